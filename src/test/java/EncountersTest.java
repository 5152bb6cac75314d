/*
 * Loads a level and plants characters into tileMap and levelMap around the hero. It then walks,
 * jumps or presses keys and waits for the counters, flags or game state the encounter changes.
 * levelMap characters spawn objects that appear in enemies, bosses, backSprites or doorList, while
 * tileMap holds pickups, exits, breakable tiles and water. The keys are keypad codes: 54 walks
 * right, 52 left, 50 jumps and 53 is the 5 key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Encounters in play. Each test loads its level afresh through a saved record and Load: the hero
 * stands at column 10 (x 280) with his body in rows 9-10 (y 248) and the floor in row 11.
 */
public class EncountersTest {

	private GameCanvas canvas;

	private void play(int level) throws Exception {
		canvas = Phone.playLevel(level);
		assertEquals(level, GameCanvas.level);
	}

	@Test
	public void walkingOverThePickupsRaisesTheirCounts() throws Exception {
		play(1);
		// The five pickups sit in row 10, columns 9 down to 5, so walking left from column 10
		// crosses them all; the walk stops once the bonus token is counted.
		canvas.tileMap[10][9] = 'A';
		canvas.tileMap[10][8] = 'R';
		canvas.tileMap[10][7] = '+';
		canvas.tileMap[10][6] = 'N';
		canvas.tileMap[10][5] = 'U';
		canvas.health = 40;
		Phone.holdUntil(52, 20, () -> canvas.bonusTokens == 1);
		assertEquals(11, canvas.ammo);
		assertEquals(1, canvas.extraLives);
		// Health goes from the 40 set above to 90, and lives go from the 3 a level starts with (as
		// the ten-gem test shows) to 4.
		assertEquals(90, canvas.health);
		assertEquals(4, canvas.lives);
	}

	@Test
	public void aBombKillsTheEnemiesOnScreen() throws Exception {
		play(1);
		canvas.levelMap[9][15] = '(';
		Phone.waitFor(5, () -> canvas.enemies['(' - 33] != null);
		// The bomb tile is one column right of the hero; walking stops once it is taken, and the
		// enemy at column 15 must then die.
		canvas.tileMap[10][11] = 'S';
		Phone.holdUntil(54, 20, () -> canvas.tileMap[10][11] == '.');
		Phone.waitFor(10, () -> canvas.levelMap[9][15] == '.');
	}

	@Test
	public void standingOnCoalsLowersHealth() throws Exception {
		play(1);
		// Row 11 is the floor row, so the coals lie under the hero's feet once his x reaches 12 *
		// 28 = 336.
		canvas.levelMap[11][12] = 'M';
		Phone.holdUntil(54, 20, () -> Phone.heroX() >= 12 * 28);
		Phone.waitFor(5, () -> canvas.health < 80);
	}

	@Test
	public void aBreakableTileGivesWayUnderTheHeroAndClosesAgain() throws Exception {
		play(1);
		canvas.tileMap[9][10] = 'I';
		Phone.press(50);
		// On the tile in row 9 the hero's y is 9 * 28 - 60 = 192, the same 60 px above a surface
		// as 248 is above the row-11 floor at 308.
		Phone.waitFor(5, () -> canvas.active && Phone.heroY() == 9 * 28 - 60);
		// The tile gives way and drops him back to the floor while active is still set; active
		// clears only later.
		Phone.waitFor(5, () -> Phone.heroY() == 248);
		assertTrue(canvas.active);
		Phone.waitFor(10, () -> !canvas.active);
	}

	@Test
	public void theFirstHintShowsTheLetterboxWithItsTextAndOkReturnsToPlay() throws Exception {
		play(1);
		Phone.holdUntil(54, 20, () -> GameCanvas.gameState == 13);
		Phone.waitFor(3, () -> canvas.shutterHeight == 70);
		assertEquals((byte) 0, Phone.get("messageIndex"));
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(3, () -> GameCanvas.gameState == 4 && (Byte) Phone.get("messageIndex") == 1);
	}

	@Test
	public void fiveUnderTheMagicianTradesFiveGemsForALifeAndNothingForFewer() throws Exception {
		play(1);
		canvas.extraLives = 7;
		// Column 12 is the spot that trades five gems for a life: 7 becomes 2 and lives go from 3
		// to 4; with only 2 gems left, the second press only shows the message.
		canvas.levelMap[8][12] = 'C';
		Phone.waitFor(5, () -> canvas.bosses['C' - 33] != null);
		JafferBoss magician = canvas.bosses['C' - 33];
		Phone.press(53);
		Phone.waitFor(3, () -> canvas.extraLives == 2);
		assertEquals(4, canvas.lives);
		// The second press is sent only after the first message has gone.
		Phone.waitFor(10, () -> !magician.messageShown);
		Phone.press(53);
		Phone.waitFor(3, () -> magician.messageShown);
		assertEquals("Find more Gems", magician.message);
		assertEquals(4, canvas.lives);
		assertEquals(2, canvas.extraLives);
	}

	@Test
	public void fiveUnderTheMagiciansOtherSpotTradesTenGemsForABonusAttempt() throws Exception {
		play(1);
		canvas.extraLives = 10;
		// Column 10, over the hero, is the spot that trades ten gems for a bonus token, leaving
		// lives at 3.
		canvas.levelMap[8][10] = 'C';
		Phone.waitFor(5, () -> canvas.bosses['C' - 33] != null);
		Phone.press(53);
		Phone.waitFor(3, () -> canvas.bonusTokens == 1);
		assertEquals(0, canvas.extraLives);
		assertEquals(3, canvas.lives);
	}

	@Test
	public void aGenieFaceOpensTheBonusRoundWhosePickEndsInTheNextLevel() throws Exception {
		play(1);
		// the exit just past the genie face at column 16
		canvas.tileMap[9][17] = '*';
		canvas.tileMap[10][17] = '*';
		Phone.holdUntil(54, 20, () -> GameCanvas.gameState == 11);
		assertEquals(1, canvas.bonusTokens);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor(3, () -> (Boolean) Phone.get("bonusRoundOpen"));
		// Counts are taken before the pick so that the wait below can add what each bonusType
		// gives.
		int ammo = canvas.ammo, gems = canvas.extraLives, lives = canvas.lives;
		Phone.press(53);
		// a second press while the screen is still open picks nothing more
		Phone.press(53);
		// bonusType stays as picked: 1, 7 give 5 apples, 2, 6 a gem, 3, 5 a life, 4, 8 nothing more
		Phone.waitFor(3, () -> {
			int type = canvas.bonusType;
			return canvas.bonusTokens == 0
					&& canvas.ammo == ammo + (type == 1 || type == 7 ? 5 : 0)
					&& canvas.extraLives == gems + (type == 2 || type == 6 ? 1 : 0)
					&& canvas.lives == lives + (type == 3 || type == 5 ? 1 : 0);
		});
		// State 10 comes between the pick and play on level 2.
		Phone.waitForState(10);
		Phone.waitForState(4);
		assertEquals(2, GameCanvas.level);
		assertFalse((Boolean) Phone.get("bonusRoundOpen"));
	}

	@Test
	public void aMatCarriesTheHeroWhoJumpsOntoItToTheEndOfItsRide() throws Exception {
		play(3);
		// '$' spawns the mat one column left of the hero; the '~' and 'X' cells go at columns 10
		// and 16.
		canvas.levelMap[10][9] = '$';
		canvas.levelMap[10][10] = '~';
		canvas.levelMap[10][16] = 'X';
		Phone.waitFor(5, () -> canvas.backSprites.size() == 1);
		Sprite mat = (Sprite) canvas.backSprites.elementAt(0);
		assertFalse(canvas.hazardsHidden);
		Phone.press(50);
		// Riding, the hero's y is the mat's y less 60 and hazardsHidden is set.
		Phone.waitFor(3, () -> canvas.hazardsHidden && canvas.actors[0].posY == mat.posY - 60);
		Phone.waitFor(5, () -> mat.finished);
		// Landing past x 380 shows the ride carried him more than 100 px from column 10.
		assertTrue(Phone.heroX() > 280 + 100);
		Phone.waitFor(3, () -> Phone.heroY() == 248 && !canvas.hazardsHidden);
	}

	@Test
	public void aMatTheHeroHasWalkedPastDoesNotCatchHisJump() throws Exception {
		play(3);
		canvas.levelMap[10][11] = '$';
		// Walks until the hero's x plus 5 passes the mat's x plus 90, so the jump starts beyond
		// the mat; he then lands where he rose, with hazardsHidden still clear.
		Phone.holdUntil(54, 20, () -> canvas.backSprites.size() == 1
				&& canvas.actors[0].posX + 5 > ((Sprite) canvas.backSprites.elementAt(0)).posX + 90);
		int x = Phone.heroX();
		Phone.press(50);
		Phone.waitFor(2, () -> Phone.heroY() < 248 - 20);
		Phone.waitFor(5, () -> Phone.heroY() == 248 && canvas.actors[0].spare == 0);
		assertFalse(canvas.hazardsHidden);
		assertEquals(x, Phone.heroX());
	}

	@Test
	public void walkingIntoWaterCostsALife() throws Exception {
		play(3);
		// Water replaces the floor at columns 12-13, so he sinks below 248 and one of his 3 lives
		// is lost.
		canvas.tileMap[11][12] = 'c';
		canvas.tileMap[11][13] = 'c';
		Phone.holdUntil(54, 20, () -> Phone.heroY() > 248);
		Phone.waitFor(10, () -> GameCanvas.gameState == 17 && canvas.lives == 2);
	}

	@Test
	public void theOnOffWallHoldsTheHeroWhileOpenAndDropsHimWhenItCloses() throws Exception {
		play(4);
		canvas.levelMap[9][10] = '$';
		Phone.waitFor(5, () -> canvas.doorList.size() == 1);
		BgObject wall = (BgObject) canvas.doorList.elementAt(0);
		// Jumps only once effectFrame reaches 10 and lands on the wall at 9 * 28 + 4 - 60 = 196;
		// when effectFrame falls to 3 or less, he drops to 248.
		Phone.waitFor(20, () -> wall.effectFrame >= 10);
		Phone.press(50);
		Phone.waitFor(3, () -> Phone.heroY() == 9 * 28 + 4 - 60 && canvas.actors[0].spare == 0);
		Phone.waitFor(20, () -> wall.effectFrame <= 3);
		Phone.waitFor(3, () -> Phone.heroY() == 248);
	}
}
