/*
 * Each test writes one enemy character into levelMap near the hero on level 1. It then waits for
 * the matching slot to fill, in enemies or, for 'A', in bosses, and for health to fall below 100.
 * Last it attacks until the cell reads '.' or another condition holds. Slots are indexed by
 * character code minus 33, so '(' (code 40) lands at index 7. put records each cell it changes in
 * placed, and restore, run after every test, empties any slot still held and writes the old
 * characters back.
 */
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each kind of enemy on level 1, put into levelMap beside the hero: it spawns, hurts him, and dies. */
public class CombatTest {

	private GameCanvas canvas;
	private final List<int[]> placed = new ArrayList<int[]>();

	@Before
	public void play() throws Exception {
		canvas = Phone.start();
		// Cleared before standingOnLevelOne so that 5 swings the sword instead of throwing and
		// attemptCount starts at zero.
		canvas.autoFire = false;
		canvas.attemptCount = 0;
		canvas = Phone.standingOnLevelOne();
	}

	@After
	public void restore() {
		for (int[] p : placed) {
			// A cell still showing its character means the enemy outlived the test, so its slot is
			// emptied; a killed enemy leaves '.', and then no slot is touched.
			char c = canvas.levelMap[p[0]][p[1]];
			if (c == 'A') {
				canvas.bosses[c - 33] = null;
			} else if (c != '.') {
				canvas.enemies[c - 33] = null;
			}
			canvas.levelMap[p[0]][p[1]] = (char) p[2];
		}
	}

	/** Puts the character into levelMap at least dx pixels right of the hero (left for dx < 0); returns its column. */
	private int put(int row, int dx, char c) {
		// Rounds up for placements to the right and down for those to the left, so the column's
		// left edge is at least |dx| from the hero: with the hero at x 280 and dx 40,
		// (280+40+27)/28 = 12, whose x 336 is 56 px right.
		int col = dx >= 0 ? (Phone.heroX() + dx + 27) / 28 : (Phone.heroX() + dx) / 28;
		placed.add(new int[] { row, col, canvas.levelMap[row][col] });
		canvas.levelMap[row][col] = c;
		return col;
	}

	/** Presses the key whenever the hero can take it, until the condition holds. */
	private void attackUntil(int key, Phone.Condition c) throws Exception {
		Phone.waitFor(20, () -> {
			int s = canvas.actors[0].spare;
			// Taps only while spare is 0 or 8, or 3 when the key is 53, checking every 150 ms.
			if (s == 0 || s == 8 || (s == 3 && key == 53)) {
				Phone.tap(key);
			}
			Thread.sleep(150);
			return c.holds();
		});
	}

	@Test
	public void theJugglerThrowsAtTheHeroAndDiesToTheSword() throws Exception {
		int col = put(9, 40, '(');
		Phone.waitFor(5, () -> canvas.enemies['(' - 33] != null);
		Phone.waitFor(10, () -> canvas.health < 100);
		attackUntil(53, () -> canvas.levelMap[9][col] == '.');
	}

	@Test
	public void theSwordSpinnerHurtsTheHeroAndDiesToTheCrouchingSword() throws Exception {
		int col = put(9, 40, '-');
		Phone.waitFor(5, () -> canvas.enemies['-' - 33] != null);
		Phone.waitFor(10, () -> canvas.health < 100);
		attackUntil(56, () -> canvas.levelMap[9][col] == '.');
	}

	@Test
	public void theStickManHurtsTheHeroAndApplesKillIt() throws Exception {
		int col = put(9, 40, '2');
		Phone.waitFor(5, () -> canvas.enemies['2' - 33] != null);
		Phone.waitFor(10, () -> canvas.health < 100);
		// Ten apples and a press of 42 switch to throwing; ammo below 10 at the end shows apples
		// were thrown during the attack.
		canvas.ammo = 10;
		Phone.press(42);
		attackUntil(53, () -> canvas.levelMap[9][col] == '.');
		assertTrue(canvas.ammo < 10);
	}

	@Test
	public void theKnifeThrowerThrowsKnivesIntoBulletListThatHurtAndDiesToTheSword() throws Exception {
		int col = put(9, 30, '?');
		Phone.waitFor(5, () -> canvas.enemies['?' - 33] != null);
		// The knife thrower is seen working once bulletList holds a knife, before any damage is
		// required.
		Phone.waitFor(10, () -> canvas.bulletList.size() > 0);
		Phone.waitFor(10, () -> canvas.health < 100);
		attackUntil(53, () -> canvas.levelMap[9][col] == '.');
	}

	@Test
	public void thePotThrowerInTheHerosRowDropsAPotOnHimOnceHeIsPastAndAnAppleStopsIt() throws Exception {
		// A thrower 30 px to the left is one the hero is already past, so it drops its pot on him;
		// the second one, 80 px right, is fought with apples until guarded is set.
		put(9, -30, '{');
		Phone.waitFor(5, () -> canvas.enemies['{' - 33] != null);
		Phone.waitFor(10, () -> canvas.health < 100);
		// restore empties the first thrower's slot and cell, and clearing placed keeps the @After
		// run from restoring it a second time.
		restore();
		placed.clear();
		put(9, 80, '{');
		Phone.waitFor(5, () -> canvas.enemies['{' - 33] != null);
		canvas.ammo = 10;
		Phone.press(42);
		attackUntil(53, () -> canvas.enemies['{' - 33].guarded);
	}

	@Test
	public void thePotThrowerARowUpDropsAPotOnTheHeroOnceHeIsPastAndAnAppleStopsIt() throws Exception {
		put(8, -30, '!');
		Phone.waitFor(5, () -> canvas.enemies['!' - 33] != null);
		Phone.waitFor(10, () -> canvas.health < 100);
		restore();
		placed.clear();
		put(8, 80, '!');
		Phone.waitFor(5, () -> canvas.enemies['!' - 33] != null);
		canvas.ammo = 10;
		Phone.press(42);
		attackUntil(53, () -> canvas.enemies['!' - 33].guarded);
	}

	@Test
	public void theParrotFliesIntoTheHeroAndDiesToTheSword() throws Exception {
		int col = put(8, 40, 'A');
		// 'A' spawns into bosses rather than enemies, which is why restore checks for it.
		Phone.waitFor(5, () -> canvas.bosses['A' - 33] != null);
		Phone.waitFor(10, () -> canvas.health < 100);
		attackUntil(53, () -> canvas.levelMap[8][col] == '.');
	}
}
