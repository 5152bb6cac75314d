/*
 * Drives health to zero and follows the states that come after. With lives left the game enters
 * 17, where the left soft key resumes play (4) and the right one leads to 12 and then the main
 * menu (2). On the last life it goes straight to 12.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContinueTest {

	@Test
	public void continueNoEndsTheGame() throws Exception {
		GameCanvas canvas = Phone.newGame();
		canvas.health = 0;
		Phone.waitForState(17);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(12);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(2);
	}

	@Test
	public void continueYesPutsTheHeroBackAtTheCheckpoint() throws Exception {
		GameCanvas canvas = Phone.newGame();
		// Three seconds of walking right pass column 15, whose checkpoint turns to '&', so the
		// restart puts the hero at 15 * 28 = 420.
		Phone.hold(54, 3000);
		assertEquals('&', canvas.levelMap[10][15]);
		int lives = canvas.lives;
		canvas.health = 0;
		Phone.waitFor(5, () -> GameCanvas.gameState == 17 && canvas.lives == lives - 1);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitForState(4);
		assertEquals(15 * 28, Phone.heroX());
	}

	@Test
	public void losingTheLastLifeShowsGameOverAndOkReturnsToTheMenuTune() throws Exception {
		GameCanvas canvas = Phone.start();
		// Sound is turned on so the menu tune can be seen playing again after OK.
		GameCanvas.soundEnabled = true;
		canvas.lives = 1;
		canvas.health = 0;
		Phone.waitForState(12);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(2);
		assertEquals(Player.STARTED, ((Player) Phone.get("introSound")).getState());
	}
}
