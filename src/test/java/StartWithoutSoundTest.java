import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartWithoutSoundTest {

	@Test
	public void noAtThePromptReachesTheMenuWithSoundOff() throws Exception {
		Phone.toMainMenu(Phone.RIGHT_SOFT);
		assertFalse(GameCanvas.soundEnabled);
		// playSound(0) ran at the prompt, and sound off leaves the menu tune unstarted
		assertNotEquals(Player.STARTED, ((Player) Phone.get("introSound")).getState());
	}
}
