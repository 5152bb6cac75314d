/*
 * From the main menu (state 2), each test opens an item with choose, checks the state it reaches
 * and what keys do there, then returns. Item 2 leads to 15 when no game is saved, 3 to settings
 * (5), 4 to help (6), 5 to 7 and 6 to the exit prompt (16).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

/** The screens the main menu reaches, each left again with BACK or NO. */
public class MenuTest {

	@Before
	public void mainMenuWithSound() throws Exception {
		Phone.toMainMenu(Phone.LEFT_SOFT);
	}

	/**
	 * Serves items whose screen is left by the right soft key alone, back to state 2.
	 */
	private static void openAndGoBack(int item, int screen) throws Exception {
		Phone.choose(item);
		Phone.waitForState(screen);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(2);
	}

	@Test
	public void settingsTurnSoundOffStoppingTheMenuTuneAndOnAgain() throws Exception {
		Player tune = (Player) Phone.get("introSound");
		Phone.choose(3);
		Phone.waitForState(5);
		// 8 turns sound off and stops introSound; 2 turns it back on and restarts it.
		Phone.press(56);
		assertFalse(GameCanvas.soundEnabled);
		assertNotEquals(Player.STARTED, tune.getState());
		Phone.press(50);
		assertTrue(GameCanvas.soundEnabled);
		assertEquals(Player.STARTED, tune.getState());
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(2);
	}

	@Test
	public void helpPagesTurnWithTwoAndEightWithinEightPages() throws Exception {
		Phone.choose(4);
		Phone.waitForState(6);
		for (int page = 1; page <= 8; page++) {
			Phone.press(56);
		}
		// Eight presses of 8 leave menuPhase at 7 rather than beyond it, and 2 goes back one page.
		assertEquals(7, ((Byte) Phone.get("menuPhase")).intValue());
		Phone.press(50);
		assertEquals(6, ((Byte) Phone.get("menuPhase")).intValue());
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(2);
	}

	@Test
	public void aboutAndBack() throws Exception {
		openAndGoBack(5, 7);
	}

	@Test
	public void exitPromptNoReturnsToTheMenu() throws Exception {
		openAndGoBack(6, 16);
	}

	@Test
	public void loadWithNoSavedGameSaysSoAndGoesBack() throws Exception {
		openAndGoBack(2, 15);
	}

	@Test
	public void menuItemsRunOneToSixAndWrapWithoutAPausedGame() throws Exception {
		// Steps from the current item to past 6: from item 1 that is six presses, 1→2 up to 5→6
		// and then 6→1; each press waits for menuBobActive to clear first.
		for (int item = GameCanvas.mainMenuItem; item <= 6; item++) {
			Phone.waitFor(3, () -> !(Boolean) Phone.get("menuBobActive"));
			Phone.press(56);
		}
		assertEquals(1, GameCanvas.mainMenuItem);
		Phone.waitFor(3, () -> !(Boolean) Phone.get("menuBobActive"));
		Phone.press(50);
		assertEquals(6, GameCanvas.mainMenuItem);
	}
}
