import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. The canvas is created once: its constructor starts the game thread.
 */
public class Aladdin extends MIDlet {

	private GameCanvas canvas = null;

	protected void startApp() {
		if (canvas == null) {
			canvas = new GameCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void exitMIDlet() {
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Logs the message only: an Alert would hide the canvas and pause play.
	 */
	public void logError(String message) {
		System.out.println(message);
	}
}
