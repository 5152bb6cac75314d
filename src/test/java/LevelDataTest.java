/*
 * Runs loadLevelData and loadObjectData from the main menu and checks the maps they fill. For
 * levels 1-8, every cell outside the last row and column must be non-zero in both levelMap and
 * tileMap. Small test files show how line ends and short rows are read.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The level parser, run on the game's canvas while it waits at the main menu. */
public class LevelDataTest {

	@Test
	public void bothFilesGiveEveryLevelAFullMapOfTheDeclaredSize() throws Exception {
		GameCanvas canvas = Phone.toMainMenu(Phone.RIGHT_SOFT);
		for (int level = 1; level <= 8; level++) {
			canvas.loadLevelData("Level " + level, "/levelData.udi");
			// levelMap is kept before loadObjectData runs, so its size is checked against the
			// mapRows and mapCols that the later call leaves.
			char[][] levelMap = canvas.levelMap;
			canvas.loadObjectData("Level " + level, "/objectData.udi");
			int rows = (Integer) Phone.get("mapRows"), cols = (Integer) Phone.get("mapCols");
			// the sizes read last, from objectData, match the levelData block's
			assertEquals(rows, levelMap.length);
			assertEquals(cols, levelMap[0].length);
			for (int r = 0; r < rows - 1; r++) {
				for (int c = 0; c < cols - 1; c++) {
					assertEquals("level " + level, false, levelMap[r][c] == 0 || canvas.tileMap[r][c] == 0);
				}
			}
		}
	}

	@Test
	public void linesEndAtCarriageReturnsAndAShortRowStopsTheCopy() throws Exception {
		GameCanvas canvas = Phone.toMainMenu(Phone.RIGHT_SOFT);
		// CR endings split the file into rows "ab." and "cd."; an LF-only file leaves cell [0][0]
		// zero, and a short second row leaves [1][1] zero.
		canvas.loadLevelData("Level 1", "/cr-only.udi");
		assertEquals("ab.cd.", new String(canvas.levelMap[0], 0, 3) + new String(canvas.levelMap[1], 0, 3));
		canvas.loadLevelData("Level 1", "/lf-only.udi");
		assertEquals(0, canvas.levelMap[0][0]);
		canvas.loadLevelData("Level 1", "/short-row.udi");
		assertEquals('b', canvas.levelMap[0][1]);
		assertEquals('c', canvas.levelMap[1][0]);
		assertEquals(0, canvas.levelMap[1][1]);
	}
}
