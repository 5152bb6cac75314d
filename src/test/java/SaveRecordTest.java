/*
 * Checks that saveGame writes record 1 as one string with the separators * : # !, and that a level
 * 20 record or a wrongly separated record loads nothing.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveRecordTest {

	@Test
	public void theSaveRecordIsLevelLivesScoreApplesGemsAndAMalformedOneLoadsNothing() throws Exception {
		GameCanvas canvas = Phone.toMainMenu(Phone.RIGHT_SOFT);
		canvas.saveGame(3, 2, 450, 10, 1);
		canvas.openSaveStore();
		assertEquals("3*2:450#10!1", GameCanvas.readRecord(1));
		canvas.saveGame(20, 0, 0, 0, 0);
		canvas.loadGame();
		assertEquals("no saved game", 15, GameCanvas.gameState);
		// Resetting the state and lives lets the second load show that it changed nothing.
		GameCanvas.gameState = 2;
		byte[] bad = "3*2#450".getBytes();
		RecordStore store = RecordStore.openRecordStore("Aladdin", false);
		store.setRecord(1, bad, 0, bad.length);
		store.closeRecordStore();
		canvas.lives = 5;
		canvas.loadGame();
		assertEquals(2, GameCanvas.gameState);
		assertEquals(5, canvas.lives);
	}
}
