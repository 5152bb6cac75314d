import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartWithoutSoundTest {

	@Test
	public void noAtThePromptReachesTheMenuWithSoundOff() throws Exception {
		Phone.toMainMenu(Phone.RIGHT_SOFT);
		assertFalse(GameCanvas.cheatEnabled);
	}
}
