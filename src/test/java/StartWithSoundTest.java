/*
 * Checks that answering yes with LEFT_SOFT enables sound and starts introSound. It also checks
 * that on the menu, key 8 moves mainMenuItem forward one item and key 2 moves it back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartWithSoundTest {

	@Test
	public void yesAtThePromptReachesTheMenuWithSoundOnAndItsItemsMove() throws Exception {
		Phone.toMainMenu(Phone.LEFT_SOFT);
		assertTrue(GameCanvas.soundEnabled);
		assertEquals(Player.STARTED, ((Player) Phone.get("introSound")).getState());
		byte item = GameCanvas.mainMenuItem;
		Phone.press(56);
		Phone.waitFor(2, () -> GameCanvas.mainMenuItem == item + 1);
		// As in choose, the next press waits until menuBobActive clears.
		Phone.waitFor(3, () -> !(Boolean) Phone.get("menuBobActive"));
		Phone.press(50);
		Phone.waitFor(2, () -> GameCanvas.mainMenuItem == item);
		assertEquals(2, GameCanvas.gameState);
	}
}
