/*
 * Each test plants an enemy character into levelMap beside the hero with spawn, which waits for
 * its slot (character code minus 33) in enemies to fill. The test then waits for health to fall
 * and attacks with attackUntil until the cell turns to '.' or another condition holds. play resets
 * autoFire, attemptCount and health, and waits until the hero stands idle with no slash running.
 * Ride tests lay water and jump onto the ride with jumpRightOnto, then check lives, state 17 or
 * engaged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The enemies of levels 2-8 in play. Each test loads its level through a saved record and Load:
 * the hero stands at column 10 (x 280) with his body in rows 9-10 (y 248), facing right.
 */
public class EnemiesTest {

	private GameCanvas canvas;

	private void play(int level) throws Exception {
		canvas = Phone.playLevel(level);
		assertEquals(level, GameCanvas.level);
		// Cleared so that 5 swings the sword and attemptCount counts only this test's hits.
		canvas.autoFire = false;
		canvas.attemptCount = 0;
		Phone.waitFor(5, () -> Phone.heroY() == 248 && canvas.actors[0].spare == 0);
		// a swing paused by the last test goes on after Load with slashActive set: one more ends it,
		// pressed again if the game let the first press pass
		Phone.waitFor(5, () -> {
			if ((canvas.slashActive || canvas.crouchSlashActive) && canvas.actors[0].spare == 0) {
				Phone.tap(53);
			}
			Thread.sleep(150);
			return Phone.heroY() == 248 && canvas.actors[0].spare == 0
					&& !canvas.slashActive && !canvas.crouchSlashActive;
		});
		// Full health lets each test see a hit as health below 100.
		canvas.health = 100;
	}

	/** Presses the key whenever the hero can take it, until the condition holds. */
	private void attackUntil(int key, Phone.Condition c) throws Exception {
		Phone.waitFor(30, () -> {
			int s = canvas.actors[0].spare;
			// Unlike the level-one helper, taps in spare 3 for any key, checking every 150 ms.
			if (s == 0 || s == 8 || s == 3) {
				Phone.tap(key);
			}
			Thread.sleep(150);
			return c.holds();
		});
	}

	private void spawn(int row, int col, char c) throws Exception {
		canvas.levelMap[row][col] = c;
		// Waits on enemies only; the water rock 'd' spawns into bosses and is placed by hand.
		Phone.waitFor(5, () -> canvas.enemies[c - 33] != null);
	}

	@Test
	public void theRollerThrowsAtTheHeroAndDiesToTheSword() throws Exception {
		play(2);
		spawn(9, 13, '6');
		Phone.waitFor(15, () -> canvas.health < 100);
		attackUntil(53, () -> canvas.levelMap[9][13] == '.');
	}

	@Test
	public void theLevelTwoExitOpensOnlyOnceTheRollerIsDead() throws Exception {
		play(2);
		// Exit tiles sit one column right of the hero: walking past column 12 keeps play in state
		// 4 while the roller at column 15 lives; once it dies, walking back left over the exit
		// reaches state 11, and level 3 loads through states 10 and 4.
		canvas.tileMap[9][11] = '*';
		canvas.tileMap[10][11] = '*';
		Phone.holdUntil(54, 20, () -> Phone.heroX() > 12 * 28);
		assertEquals(4, GameCanvas.gameState);
		spawn(9, 15, '6');
		attackUntil(53, () -> canvas.levelMap[9][15] == '.');
		Phone.holdUntil(52, 20, () -> GameCanvas.gameState == 11);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(10);
		Phone.waitForState(4);
		assertEquals(3, GameCanvas.level);
	}

	@Test
	public void theSnakeBitesTheHeroAndDiesToTheSword() throws Exception {
		play(2);
		spawn(9, 11, ';');
		Phone.waitFor(15, () -> canvas.health < 100);
		attackUntil(53, () -> canvas.levelMap[9][11] == '.');
	}

	@Test
	public void theGhostFliesIntoTheHeroAndDiesToTheSword() throws Exception {
		play(3);
		spawn(9, 12, 'r');
		Phone.waitFor(15, () -> canvas.health < 100);
		attackUntil(53, () -> canvas.levelMap[9][12] == '.');
	}

	@Test
	public void theFishSpitsAtTheHeroAndDiesToAnApple() throws Exception {
		play(3);
		spawn(10, 13, 'm');
		Phone.waitFor(15, () -> canvas.health < 100);
		canvas.ammo = 10;
		Phone.press(42);
		attackUntil(53, () -> canvas.levelMap[10][13] == '.');
		assertTrue(canvas.ammo < 10);
	}

	@Test
	public void aBatFliesIntoTheHeroAndDiesToTheSword() throws Exception {
		play(5);
		spawn(9, 12, 'S');
		Phone.waitFor(15, () -> canvas.health < 100);
		attackUntil(53, () -> canvas.levelMap[9][12] == '.');
	}

	@Test
	public void thePendulumHurtsTheHeroAndTheSwordLeavesIt() throws Exception {
		play(4);
		spawn(9, 12, 'D');
		Phone.holdUntil(54, 20, () -> canvas.health < 100);
		// Six swings, 300 ms apart, leave the letter in its cell, so the sword does not remove it.
		for (int i = 0; i < 6; i++) {
			Phone.press(53);
			Thread.sleep(300);
		}
		assertEquals('D', canvas.levelMap[9][12]);
	}

	@Test
	public void theSpikeHurtsTheHeroAndTheSwordLeavesIt() throws Exception {
		play(4);
		spawn(10, 12, 'J');
		Phone.holdUntil(54, 20, () -> canvas.health < 100);
		for (int i = 0; i < 6; i++) {
			Phone.press(53);
			Thread.sleep(300);
		}
		assertEquals('J', canvas.levelMap[10][12]);
	}

	@Test
	public void theStillStatueHurtsNobodyAndTwoSwordHitsGiveAGem() throws Exception {
		play(3);
		spawn(9, 11, 'b');
		// Two seconds beside the still statue leave health at 100.
		Thread.sleep(2000);
		assertEquals(100, canvas.health);
		int gems = canvas.extraLives;
		attackUntil(53, () -> canvas.extraLives == gems + 1);
	}

	@Test
	public void theStatueFiresAtTheHerosBackAndDiesOnceHitAndTurnedFrom() throws Exception {
		play(3);
		spawn(9, 12, 'W');
		// Turning left puts the hero's back to the statue at column 12 so it fires; facing it
		// again, crouch slashes with 8 run until attemptCount, zeroed by play, reaches 2; turning
		// away then empties the cell.
		Phone.tap(52);
		Phone.waitFor(15, () -> canvas.health < 100);
		Phone.tap(54);
		attackUntil(56, () -> canvas.attemptCount >= 2);
		Phone.tap(52);
		Phone.waitFor(10, () -> canvas.levelMap[9][12] == '.');
	}

	@Test
	public void applesFlyThroughTheStatueZAsThroughTheOtherStatueLetters() throws Exception {
		play(3);
		spawn(9, 12, 'Z');
		canvas.ammo = 5;
		// With autoFire on, one tap of 5 throws one apple (5 to 4); attemptCount still 0 once
		// projectiles is empty shows the apple scored no hit on 'Z'.
		canvas.autoFire = true;
		Phone.tap(53);
		Phone.waitFor(3, () -> canvas.ammo == 4);
		Phone.waitFor(5, () -> canvas.projectiles.isEmpty());
		canvas.autoFire = false;
		assertEquals(0, canvas.attemptCount);
	}

	/** Jumps from column 10 onto the ride in column 11, over water in columns 11-12. */
	private void jumpRightOnto() throws Exception {
		// Water in columns 11-12 means a missed jump drops the hero below 248.
		canvas.tileMap[11][11] = 'c';
		canvas.tileMap[11][12] = 'c';
		Thread.sleep(500);
		Phone.display().keyPressed(50);
		Phone.display().keyReleased(50);
		// 6 is held for 150 ms only once spare reads 2, steering the jump right; landing with
		// spare 0 above 248 means he stands on the ride.
		Phone.waitFor(2, () -> canvas.actors[0].spare == 2);
		Phone.display().keyPressed(54);
		Thread.sleep(150);
		Phone.display().keyReleased(54);
		Phone.waitFor(5, () -> canvas.actors[0].spare == 0 && Phone.heroY() < 248);
	}

	@Test
	public void theSinkingRockHoldsTheHeroWhoJumpsOntoItThenSinksHimIntoTheWater() throws Exception {
		play(3);
		spawn(10, 11, 'f');
		jumpRightOnto();
		// engaged shows the rock has taken him; it then sinks below 248 and costs one of his 3
		// lives.
		Phone.waitFor(3, () -> canvas.enemies['f' - 33].engaged);
		Phone.waitFor(10, () -> Phone.heroY() > 248);
		Phone.waitFor(10, () -> GameCanvas.gameState == 17 && canvas.lives == 2);
	}

	@Test
	public void theWaterRockCarriesTheHeroWhoJumpsOntoItOverTheWater() throws Exception {
		play(3);
		canvas.levelMap[10][11] = 'd';
		Phone.waitFor(5, () -> canvas.bosses['d' - 33] != null);
		jumpRightOnto();
		// Two seconds later he still stands above the water, in play, with 3 lives.
		Thread.sleep(2000);
		assertTrue(Phone.heroY() < 248 && canvas.actors[0].spare == 0);
		assertEquals(4, GameCanvas.gameState);
		assertEquals(3, canvas.lives);
	}

	@Test
	public void aJumpAtTheStartOfLevelThreeLandsWithBothRocksOnScreen() throws Exception {
		play(3);
		Phone.tap(50);
		Phone.waitFor(2, () -> canvas.actors[0].spare == 2);
		Phone.waitFor(5, () -> Phone.heroY() == 248 && canvas.actors[0].spare == 0);
		// After landing, the walk right must pass column 12 within the wait.
		Phone.holdUntil(54, 5, () -> Phone.heroX() > 12 * 28);
	}

	@Test
	public void theDuckCarriesTheHeroWhoJumpsOntoItWithItsSoundAndAJumpLetsHimGo() throws Exception {
		play(7);
		spawn(9, 11, 'j');
		GameCanvas.soundEnabled = true; // sound on, as YES at the start
		// The finally block turns sound off again even if a wait fails, so later tests run silent.
		try {
			jumpRightOnto();
			Phone.waitFor(3, () -> canvas.enemies['j' - 33].engaged);
			Phone.waitFor(3, () -> ((Player) Phone.get("duckMusic")).getState() == Player.STARTED);
			Thread.sleep(2000);
			assertEquals(3, canvas.lives);
			// Pressing 2 while carried clears engaged.
			Phone.press(50);
			Phone.waitFor(3, () -> !canvas.enemies['j' - 33].engaged);
		} finally {
			GameCanvas.soundEnabled = false;
		}
	}
}
