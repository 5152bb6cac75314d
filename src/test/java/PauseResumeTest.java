/*
 * Checks that leaving play, by the right soft key or by showing another screen, reaches state 8
 * with menu item 0 selected. It also checks that SELECT there returns to play with the same hero
 * sprite, position, camera and level 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseResumeTest {

	private static GameCanvas play() throws Exception {
		// In state 4, start() only returns the canvas it already built; otherwise newGame plays
		// through to level 1.
		return GameCanvas.gameState == 4 ? Phone.start() : Phone.newGame();
	}

	private static void resumeWhereItWas(GameCanvas canvas) throws Exception {
		Sprite hero = canvas.actors[0];
		// posX is a screen position, so cameraX is kept too.
		int x = hero.posX, y = hero.posY, cameraX = canvas.cameraX;
		Phone.press(Phone.SELECT);
		Phone.waitForState(4);
		assertSame(hero, canvas.actors[0]);
		assertEquals(x, hero.posX);
		assertEquals(y, hero.posY);
		assertEquals(cameraX, canvas.cameraX);
		assertEquals(1, GameCanvas.level);
	}

	@Test
	public void menuInPlayPausesWithAResumeItemThatReturnsToTheSamePlace() throws Exception {
		GameCanvas canvas = play();
		Phone.hold(54, 800);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(8);
		assertEquals(0, GameCanvas.mainMenuItem);
		// with a paused game the items run 0 to 6
		Phone.press(50);
		// From item 0, key 2 wraps round to item 6.
		assertEquals(6, GameCanvas.mainMenuItem);
		Phone.waitFor(3, () -> !(Boolean) Phone.get("menuBobActive"));
		// Key 8 then wraps back to item 0.
		Phone.press(56);
		assertEquals(0, GameCanvas.mainMenuItem);
		Phone.waitFor(3, () -> !(Boolean) Phone.get("menuBobActive"));
		resumeWhereItWas(canvas);
	}

	@Test
	public void hidingTheCanvasPausesTheSameWay() throws Exception {
		GameCanvas canvas = play();
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		display.setCurrent(new Form("call"));
		Phone.waitForState(8);
		display.setCurrent(canvas);
		Phone.waitFor(3, () -> display.getCurrent() == canvas);
		assertEquals(0, GameCanvas.mainMenuItem);
		resumeWhereItWas(canvas);
	}
}
