import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelCompleteTest {

	@Test
	public void reachingTheExitCompletesTheLevelSaveKeepsTheNextAndOkLoadsIt() throws Exception {
		GameCanvas canvas = Phone.newGame();
		// the exit brought next to the start, before the genie face that would open a bonus round
		canvas.tileMap[9][12] = '*';
		canvas.tileMap[10][12] = '*';
		Phone.hold(54, 1500);
		Phone.waitForState(11);
		Phone.press(Phone.LEFT_SOFT);
		canvas.openSaveStore();
		assertEquals('2', GameCanvas.readRecord(1).charAt(0));
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(10);
		Phone.waitForState(4);
		assertEquals(2, GameCanvas.level);
		assertEquals(10 * 28, Phone.heroX());
	}
}
