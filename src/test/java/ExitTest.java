/*
 * Chooses item 6, answers YES at prompt state 16, then waits until the emulator's current MIDlet
 * is no longer an Aladdin and the display no longer shows a GameCanvas.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void yesAtTheExitPromptEndsTheMidlet() throws Exception {
		Phone.toMainMenu(Phone.RIGHT_SOFT);
		Phone.choose(6);
		Phone.waitForState(16);
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor(5, () -> !(MIDletBridge.getCurrentMIDlet() instanceof Aladdin));
		assertFalse(Phone.display().getCurrent() instanceof GameCanvas);
	}
}
