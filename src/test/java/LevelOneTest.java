/*
 * Starts or continues play on level 1 and checks walking, jumping, the wall and the checkpoint by
 * holding keypad keys and reading the hero's position.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Play on level 1, whose hero starts at column 10 with its checkpoint at column 15 and a wall at 1. */
public class LevelOneTest {

	private GameCanvas canvas;

	@Before
	public void play() throws Exception {
		// A game still in play (state 4) is reused through Phone.start; otherwise a new game is
		// begun.
		canvas = GameCanvas.gameState == 4 ? Phone.start() : Phone.newGame();
	}

	@Test
	public void aNewGameReachesPlayOnLevelOne() throws Exception {
		assertEquals(4, GameCanvas.gameState);
		assertEquals(1, GameCanvas.level);
		assertTrue(canvas.actors[0] instanceof HeroSprite);
	}

	@Test
	public void walkingRightAndLeftMovesTheHeroAlongTheLevel() throws Exception {
		int start = Phone.heroX();
		Phone.hold(54, 600);
		int right = Phone.heroX();
		// Each direction must move him more than 20 px in 600 ms.
		assertTrue(start + " -> " + right, right > start + 20);
		Phone.hold(52, 600);
		assertTrue(right + " -> " + Phone.heroX(), Phone.heroX() < right - 20);
	}

	@Test
	public void aJumpRisesAndLandsBackOnTheGround() throws Exception {
		int ground = Phone.heroY();
		Phone.press(50);
		Phone.waitFor(2, () -> Phone.heroY() < ground - 20);
		Phone.waitFor(5, () -> Phone.heroY() == ground && canvas.actors[0].spare == 0);
	}

	@Test
	public void theWallLeftOfTheStartStopsTheHero() throws Exception {
		// Four seconds of walking left reach the wall: x must stay right of column 2 (56), and a
		// further 600 ms must not move him.
		Phone.hold(52, 4000);
		int x = Phone.heroX();
		assertTrue("stopped at " + x, x > 2 * 28);
		Phone.hold(52, 600);
		assertEquals(x, Phone.heroX());
	}

	@Test
	public void walkingOverTheCheckpointActivatesIt() throws Exception {
		Phone.hold(54, 3000);
		assertEquals('&', canvas.levelMap[10][15]);
	}
}
