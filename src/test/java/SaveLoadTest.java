/*
 * Writes a save record for level 3, 2 lives, score 450, ammo 10 and 1 extra life, loads it through
 * menu item 2, and checks that state 10 carries those values.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SaveLoadTest {

	@Test
	public void loadFromTheMenuStartsTheSavedLevelWithItsValues() throws Exception {
		GameCanvas canvas = Phone.toMainMenu(Phone.RIGHT_SOFT);
		// as SAVE on the level-complete screen of level 2 writes it
		canvas.saveGame(3, 2, 450, 10, 1);
		Phone.choose(2);
		Phone.waitForState(10);
		assertEquals(3, GameCanvas.level);
		assertEquals(2, canvas.lives);
		assertEquals(450, canvas.score);
		assertEquals(10, canvas.ammo);
		assertEquals(1, canvas.extraLives);
	}
}
