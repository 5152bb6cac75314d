import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The end of level 8: the wizard P, then the snake 7 that takes its cell, both beaten with apples. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BossTest {

	@Test
	public void applesBeatTheWizardThenTheSnakeAndOkLeavesTheWinScreenForTheMenu() throws Exception {
		GameCanvas canvas = Phone.toMainMenu(Phone.LEFT_SOFT);
		canvas.saveGame(8, 3, 0, 40, 0);
		Phone.choose(2);
		Phone.waitForState(4);
		Phone.press(42);
		// the wizard brought next to the start, 168 px right of the hero
		canvas.levelMap[9][16] = 'P';
		long end = System.currentTimeMillis() + 120000;
		while (GameCanvas.gameState == 4 && System.currentTimeMillis() < end) {
			JafferBoss boss = canvas.bosses[47] != null ? canvas.bosses[47] : canvas.bosses[22];
			int dx = boss == null || boss.finished ? 999 : boss.posX - canvas.actors[0].posX;
			if (dx < 100) {
				// back off while the wizard pulls the hero in
				Phone.hold(52, 500);
			} else {
				if (canvas.direction != 1) {
					Phone.press(54);
				}
				if (dx > 165) {
					Phone.hold(54, 150);
				} else {
					Phone.press(53);
					Thread.sleep(150);
				}
			}
		}
		assertEquals(14, GameCanvas.gameState);
		assertEquals('7', canvas.levelMap[9][16]);
		assertEquals(Player.STARTED, ((Player) Phone.get("gameWinMusic")).getState());
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitForState(2);
	}

	@Test
	public void theWizardFacingRightIsDrawnWhileTheHeroIsRightOfItOutOfReach() throws Exception {
		GameCanvas canvas = Phone.playLevel(8);
		Sprite hero = canvas.actors[0];
		JafferBoss wizard = new JafferBoss(hero.posX - 250, hero.posY, 64, 22, 1, false, 240, 320, 'P', (byte) 121, canvas);
		final int[] drawn = { 0 };
		wizard.draw(new Graphics() {
			public void setClip(int x, int y, int w, int h) {
			}

			public void drawImage(Image image, int x, int y, int anchor) {
				drawn[0]++;
			}
		});
		assertEquals(1, drawn[0]);
	}
}
