/*
 * Sends keypad presses on level 1 and watches actors[0].spare, which these tests expect at 2 after
 * a jump press, 7 on a vertical rope and 9 on a horizontal one. They also read the hero's position
 * and the slash flags. Ropes and cleared cells are written with put, which records each old
 * character in placed so that restore puts them back after every test. Flags that last only
 * briefly are read with seen, which polls every 3 ms. The last two tests call
 * GameCanvas.intersects directly on boxes given as x, y, width, height.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The hero's moves on level 1, whose floor is row 11: standing, the hero is at y 248. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MovesTest {

	private GameCanvas canvas;
	private final List<Object[]> placed = new ArrayList<Object[]>();

	@Before
	public void play() throws Exception {
		canvas = Phone.standingOnLevelOne();
	}

	@After
	public void restore() {
		for (Object[] p : placed) {
			((char[][]) p[0])[(Integer) p[1]][(Integer) p[2]] = (Character) p[3];
		}
	}

	private int heroCol() {
		// Integer division by the 28 px tile: x 300 gives column 10.
		return Phone.heroX() / 28;
	}

	private void put(char[][] map, int row, int col, char c) {
		placed.add(new Object[] { map, row, col, map[row][col] });
		map[row][col] = c;
	}

	/** Polls every few milliseconds, for flags that stay set for a frame or two only. */
	private static boolean seen(int millis, Phone.Condition c) throws Exception {
		// Returns false rather than failing, so the caller's assertTrue reports a flag that never
		// showed.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (c.holds()) {
				return true;
			}
			Thread.sleep(3);
		}
		return false;
	}

	/** Puts a vertical rope (Y X X Z, rows 6-9) two columns right and jumps onto it; returns its x. */
	private int grabVerticalRope() throws Exception {
		// With the hero in column 10, this puts Y in row 6, X in rows 7 and 8 and Z in row 9 of
		// column 12, and returns 336.
		int col = heroCol() + 2;
		put(canvas.tileMap, 6, col, 'Y');
		put(canvas.tileMap, 7, col, 'X');
		put(canvas.tileMap, 8, col, 'X');
		put(canvas.tileMap, 9, col, 'Z');
		// 6 goes down before the jump so the jump carries right; holdUntil keeps it down until
		// spare reaches 7.
		Phone.display().keyPressed(54);
		Phone.display().keyPressed(50);
		Phone.display().keyReleased(50);
		Phone.holdUntil(54, 5, () -> canvas.actors[0].spare == 7);
		return col * 28;
	}

	/** Puts a horizontal rope in row 7 over the hero and jumps up to it. */
	private void grabHorizontalRope() throws Exception {
		int col = heroCol();
		// Nine cells, columns col-2 to col+6, so the rope stays over the hero as he moves right
		// along it.
		for (int c = col - 2; c <= col + 6; c++) {
			put(canvas.tileMap, 7, c, '-');
		}
		Phone.press(50);
		Phone.waitFor(5, () -> canvas.actors[0].spare == 9);
	}

	@Test
	public void aLongJumpCoversMoreGroundThanAPlainJumpSteeredWith6() throws Exception {
		int x = Phone.heroX();
		Phone.display().keyPressed(50);
		Phone.display().keyReleased(50);
		Phone.waitFor(2, () -> canvas.actors[0].spare == 2);
		// Holding 6 while spare is 2 steers the jump; its distance is the baseline.
		Phone.holdUntil(54, 5, () -> canvas.actors[0].spare != 2);
		Phone.waitFor(2, () -> Phone.standing());
		int plain = Phone.heroX() - x;

		Phone.display().keyPressed(54);
		// Repeats 54 until spare becomes 4; a jump from there shows spare 45 and must beat the
		// plain jump, which itself must exceed one 28 px tile.
		Phone.waitFor(5, () -> {
			Phone.display().keyRepeated(54);
			return canvas.actors[0].spare == 4;
		});
		int from = Phone.heroX();
		Phone.display().keyPressed(50);
		Phone.display().keyReleased(50);
		Phone.display().keyReleased(54);
		Phone.waitFor(2, () -> canvas.actors[0].spare == 45);
		Phone.waitFor(5, () -> Phone.standing());
		int longJump = Phone.heroX() - from;
		assertTrue(plain + " < " + longJump, plain > 28 && longJump > plain);
	}

	@Test
	public void aPlainJumpSteeredWith4LandsLeftOfWhereItRose() throws Exception {
		int x = Phone.heroX();
		Phone.display().keyPressed(50);
		Phone.display().keyReleased(50);
		Phone.waitFor(2, () -> canvas.actors[0].spare == 2);
		Phone.holdUntil(52, 5, () -> canvas.actors[0].spare != 2);
		Phone.waitFor(2, () -> Phone.standing());
		// He must land more than a tile left of his take-off x.
		assertTrue(x + " -> " + Phone.heroX(), Phone.heroX() < x - 28);
	}

	@Test
	public void onTheVerticalRope2ClimbsAnd3JumpsOffToTheRightAndLands() throws Exception {
		int ropeX = grabVerticalRope();
		int y = Phone.heroY();
		// Holding 2 raises him more than 10 px while he stays on the rope (spare 7); 3 then lands
		// him more than a tile right of the rope.
		Phone.holdUntil(50, 2, () -> Phone.heroY() < y - 10);
		assertEquals(7, canvas.actors[0].spare);
		Phone.press(51);
		Phone.waitFor(5, () -> Phone.standing());
		assertTrue(Phone.heroX() > ropeX + 28);
	}

	@Test
	public void onTheVerticalRope1JumpsOffToTheLeftAndLands() throws Exception {
		int ropeX = grabVerticalRope();
		Phone.press(49);
		Phone.waitFor(5, () -> Phone.standing());
		// Measured from his hanging x, 16 px left of the rope, less a tile: with the rope at 336
		// he must land left of 292.
		assertTrue(Phone.heroX() < ropeX - 16 - 28);
	}

	@Test
	public void theRopeHoldsTheHero16PixelsToItsLeftAnd8ClimbsDownToTheFloor() throws Exception {
		int ropeX = grabVerticalRope();
		// He hangs 16 px left of the rope's x; climbing down with 8 changes only y.
		assertEquals(ropeX - 16, Phone.heroX());
		int y = Phone.heroY();
		Phone.holdUntil(56, 5, () -> Phone.standing());
		assertTrue(Phone.heroY() > y);
		assertEquals(ropeX - 16, Phone.heroX());
	}

	@Test
	public void onTheVerticalRope5SlashesAndTheHeroHangsOn() throws Exception {
		grabVerticalRope();
		Phone.tap(53);
		// spare 13 and slashActive each last briefly, hence seen; afterwards spare returns to 7,
		// and 3 still jumps off.
		assertTrue(seen(2000, () -> canvas.actors[0].spare == 13));
		assertTrue(seen(2000, () -> canvas.slashActive));
		Phone.waitFor(3, () -> canvas.actors[0].spare == 7 && !canvas.slashActive);
		Phone.press(51);
		Phone.waitFor(5, () -> Phone.standing());
	}

	@Test
	public void onTheHorizontalRope6MovesAlongItAnd8DropsToTheFloor() throws Exception {
		grabHorizontalRope();
		// His hanging y is the rope row's top less 2: 7 * 28 - 2 = 194, kept while 6 moves him
		// more than a tile.
		assertEquals(7 * 28 - 2, Phone.heroY());
		int x = Phone.heroX();
		Phone.holdUntil(54, 3, () -> Phone.heroX() > x + 28);
		assertEquals(9, canvas.actors[0].spare);
		assertEquals(7 * 28 - 2, Phone.heroY());
		Phone.press(56);
		Phone.waitFor(5, () -> Phone.standing());
	}

	@Test
	public void onTheHorizontalRope5SlashesAndTheHeroHangsOn() throws Exception {
		grabHorizontalRope();
		Phone.tap(53);
		// On the horizontal rope the slash shows as spare 11 and returns to 9.
		assertTrue(seen(2000, () -> canvas.actors[0].spare == 11));
		assertTrue(seen(2000, () -> canvas.slashActive));
		Phone.waitFor(3, () -> canvas.actors[0].spare == 9 && !canvas.slashActive);
		Phone.press(56);
		Phone.waitFor(5, () -> Phone.standing());
	}

	@Test
	public void eightCrouchesAndStandsUpAgain() throws Exception {
		Phone.tap(56);
		// The crouch shows as spare 15 with crouchSlashActive, both cleared once he stands.
		assertTrue(seen(2000, () -> canvas.actors[0].spare == 15));
		assertTrue(seen(2000, () -> canvas.crouchSlashActive));
		Phone.waitFor(3, () -> Phone.standing() && !canvas.crouchSlashActive);
	}

	@Test
	public void starSwitchesToApplesThat5And8ThrowOneByOneAndStarSwitchesBack() throws Exception {
		// Clears every 'A' in row 10, columns 0-29, which put restores later, so the ammo counts
		// below change only through throws.
		for (int c = 0; c < 30; c++) {
			if (canvas.tileMap[10][c] == 'A') {
				put(canvas.tileMap, 10, c, '.');
			}
		}
		canvas.ammo = 5;
		// 42 turns autoFire on: 5 throws standing (spare 100) and 8 throws crouched (spare 16),
		// one apple each; after 42 again, 5 gives spare 101 and ammo stays at 3.
		Phone.press(42);
		assertTrue(canvas.autoFire);
		Phone.tap(53);
		assertTrue(seen(2000, () -> canvas.actors[0].spare == 100));
		assertTrue(seen(2000, () -> canvas.projectiles.size() == 1));
		assertEquals(4, canvas.ammo);
		Phone.waitFor(5, () -> Phone.standing() && canvas.projectiles.isEmpty());
		Phone.tap(56);
		assertTrue(seen(2000, () -> canvas.actors[0].spare == 16));
		assertTrue(seen(2000, () -> canvas.projectiles.size() == 1));
		assertEquals(3, canvas.ammo);
		Phone.waitFor(5, () -> Phone.standing() && canvas.projectiles.isEmpty());
		Phone.press(42);
		assertFalse(canvas.autoFire);
		Phone.tap(53);
		assertTrue(seen(2000, () -> canvas.actors[0].spare == 101));
		Phone.waitFor(3, () -> Phone.standing());
		assertEquals(3, canvas.ammo);
	}

	@Test
	public void withNoApplesTheHudTurnsTheSwitchBackAndFiveSlashes() throws Exception {
		canvas.ammo = 0;
		// With ammo at 0, pressing 42 ends with autoFire false, and 5 then takes the spare 101
		// path.
		Phone.press(42);
		Phone.waitFor(2, () -> !canvas.autoFire);
		Phone.tap(53);
		assertTrue(seen(2000, () -> canvas.actors[0].spare == 101));
		Phone.waitFor(3, () -> Phone.standing());
	}

	@Test
	public void boxesThatOnlyTouchDoNotIntersect() {
		// Overlap must be strict: boxes meeting on x = 10 or y = 10 miss, while a 1 px overlap at
		// (9, 9) and full containment either way hit.
		assertFalse(GameCanvas.intersects(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(GameCanvas.intersects(10, 0, 10, 10, 0, 0, 10, 10));
		assertFalse(GameCanvas.intersects(0, 0, 10, 10, 0, 10, 10, 10));
		assertTrue(GameCanvas.intersects(0, 0, 10, 10, 9, 9, 10, 10));
		assertTrue(GameCanvas.intersects(0, 0, 30, 30, 10, 10, 5, 5));
		assertTrue(GameCanvas.intersects(10, 10, 5, 5, 0, 0, 30, 30));
	}

	@Test
	public void aBoxOfZeroWidthHitsOnlyWhenItsOriginLiesInside() {
		// A zero-size box hits when it lies at (5, 5) or at the other box's origin, but misses at
		// x 10 or y 10 on the far edges.
		assertTrue(GameCanvas.intersects(5, 5, 0, 0, 0, 0, 10, 10));
		assertTrue(GameCanvas.intersects(0, 0, 10, 10, 0, 0, 0, 0));
		assertFalse(GameCanvas.intersects(10, 5, 0, 0, 0, 0, 10, 10));
		assertFalse(GameCanvas.intersects(5, 10, 0, 0, 0, 0, 10, 10));
	}
}
