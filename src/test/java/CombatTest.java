import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each kind of enemy on level 1, put into levelMap beside the hero: it spawns, hurts him, and dies. */
public class CombatTest {

	private static final int GROUND = 248;

	private GameCanvas canvas;
	private final List<int[]> placed = new ArrayList<int[]>();

	@Before
	public void play() throws Exception {
		canvas = GameCanvas.gameState == 4 ? Phone.start() : Phone.newGame();
		for (char[] row : canvas.levelMap) {
			for (int c = 0; c < row.length; c++) {
				if (row[c] == '"') {
					row[c] = '.';
				}
			}
		}
		canvas.health = 100;
		canvas.autoFire = false;
		canvas.attemptCount = 0;
		Phone.waitFor(5, () -> standing());
		// back between the apples and the first enemy at column 28, facing right
		if (Phone.heroX() > 420) {
			holdUntil(52, () -> Phone.heroX() < 400);
		} else if (Phone.heroX() < 200) {
			holdUntil(54, () -> Phone.heroX() > 250);
		}
		if (canvas.direction == -1) {
			tap(54);
		}
		Phone.waitFor(5, () -> standing() && canvas.direction == 1);
		canvas.health = 100;
	}

	@After
	public void restore() {
		for (int[] p : placed) {
			char c = canvas.levelMap[p[0]][p[1]];
			if (c == 'A') {
				canvas.pickups[c - 33] = null;
			} else if (c != '.') {
				canvas.enemies[c - 33] = null;
			}
			canvas.levelMap[p[0]][p[1]] = (char) p[2];
		}
	}

	private boolean standing() {
		int s = canvas.actors[0].spare;
		return (s == 0 || s == 8) && Phone.heroY() == GROUND && !canvas.climbing2;
	}

	private static void tap(int key) {
		Phone.display().keyPressed(key);
		Phone.display().keyReleased(key);
	}

	private void holdUntil(int key, Phone.Condition c) throws Exception {
		Phone.display().keyPressed(key);
		try {
			Phone.waitFor(10, () -> {
				Phone.display().keyRepeated(key);
				return c.holds();
			});
		} finally {
			Phone.display().keyReleased(key);
		}
	}

	/** Puts the character into levelMap at least dx pixels right of the hero (left for dx < 0); returns its column. */
	private int put(int row, int dx, char c) {
		int col = dx >= 0 ? (Phone.heroX() + dx + 27) / 28 : (Phone.heroX() + dx) / 28;
		placed.add(new int[] { row, col, canvas.levelMap[row][col] });
		canvas.levelMap[row][col] = c;
		return col;
	}

	/** Presses the key whenever the hero can take it, until the condition holds. */
	private void attackUntil(int key, Phone.Condition c) throws Exception {
		Phone.waitFor(20, () -> {
			int s = canvas.actors[0].spare;
			if (s == 0 || s == 8 || (s == 3 && key == 53)) {
				tap(key);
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
		canvas.ammo = 10;
		Phone.press(42);
		attackUntil(53, () -> canvas.levelMap[9][col] == '.');
		assertTrue(canvas.ammo < 10);
	}

	@Test
	public void theKnifeThrowerThrowsKnivesIntoBulletListThatHurtAndDiesToTheSword() throws Exception {
		int col = put(9, 30, '?');
		Phone.waitFor(5, () -> canvas.enemies['?' - 33] != null);
		Phone.waitFor(10, () -> canvas.bulletList.size() > 0);
		Phone.waitFor(10, () -> canvas.health < 100);
		attackUntil(53, () -> canvas.levelMap[9][col] == '.');
	}

	@Test
	public void thePotThrowerInTheHerosRowDropsAPotOnHimOnceHeIsPastAndAnAppleStopsIt() throws Exception {
		put(9, -30, '{');
		Phone.waitFor(5, () -> canvas.enemies['{' - 33] != null);
		Phone.waitFor(10, () -> canvas.health < 100);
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
		Phone.waitFor(5, () -> canvas.pickups['A' - 33] != null);
		Phone.waitFor(10, () -> canvas.health < 100);
		attackUntil(53, () -> canvas.levelMap[8][col] == '.');
	}
}
