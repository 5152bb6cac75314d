import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The carpet ride of level 6: row 0 is .f6.Ae5.B.C.d4..* with one 240 px screen a cell. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelSixTest {

	private GameCanvas canvas;

	private void ride() throws Exception {
		canvas = Phone.playLevel(6);
	}

	private int y() {
		return canvas.actors[0].posY;
	}

	@Test
	public void anObstacleCostsALifeAndYesRestartsTheRide() throws Exception {
		ride();
		int lives = canvas.lives;
		// up into the A, which spans y 0-90
		Phone.holdUntil(50, 20, () -> GameCanvas.gameState == 17);
		assertEquals(lives - 1, canvas.lives);
		int reached = canvas.cameraX;
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitForState(4);
		assertTrue(reached + " -> " + canvas.cameraX, canvas.cameraX < 240);
		assertEquals(lives - 1, canvas.lives);
	}

	@Test
	public void holding2And8SteersTheHeroBetween0And200() throws Exception {
		ride();
		Phone.holdUntil(50, 5, () -> y() == 0);
		Phone.holdUntil(56, 5, () -> y() == 200);
		// letting go stops the carpet where it is
		Phone.holdUntil(50, 5, () -> y() < 150);
		int y = y();
		Thread.sleep(300);
		assertEquals(y, y());
	}

	@Test
	public void steeringOverTheObstaclesReachesTheExit() throws Exception {
		ride();
		int lives = canvas.lives;
		// low under the A (y 0-90), then up over B (60-150) and C (120-200)
		Phone.holdUntil(56, 20, () -> canvas.cameraX > 1000);
		Phone.holdUntil(50, 20, () -> GameCanvas.gameState == 11);
		assertEquals(lives, canvas.lives);
	}
}
