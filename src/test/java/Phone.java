import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet Aladdin in MicroEmulator's headless device at 240x320, once per
 * JVM (Surefire forks one JVM a test class), and presses its keys.
 */
public class Phone {

	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	public interface Condition {
		boolean holds() throws Exception;
	}

	private static GameCanvas canvas;

	/** The game's canvas, shown after the MIDlet's startApp. */
	public static GameCanvas start() throws Exception {
		if (canvas == null) {
			Headless.main(new String[] { "--rms", "memory", "--resizableDevice", "240", "320",
					"--appclassloader", "system", "Aladdin" });
			waitFor(120, new Condition() {
				public boolean holds() {
					return display() != null && display().getCurrent() instanceof GameCanvas;
				}
			});
			canvas = (GameCanvas) display().getCurrent();
		}
		return canvas;
	}

	/** Starts the game and answers the PLAY SOUND prompt: LEFT_SOFT for yes, RIGHT_SOFT for no. */
	public static GameCanvas toMainMenu(int answer) throws Exception {
		if (canvas != null && GameCanvas.gameState == 2) {
			return canvas;
		}
		start();
		waitFor(15, new Condition() {
			public boolean holds() throws Exception {
				return GameCanvas.gameState == 3 && (Boolean) get("inputEnabled");
			}
		});
		press(answer);
		waitFor(5, new Condition() {
			public boolean holds() {
				return GameCanvas.gameState == 2;
			}
		});
		return canvas;
	}

	/** Moves the menu cursor with 8 until it stands on the item, then selects it. */
	public static void choose(int item) throws Exception {
		while (GameCanvas.mainMenuItem != item) {
			waitFor(3, new Condition() {
				public boolean holds() throws Exception {
					return !(Boolean) get("menuBobActive");
				}
			});
			press(56);
		}
		waitFor(3, new Condition() {
			public boolean holds() throws Exception {
				return !(Boolean) get("menuBobActive");
			}
		});
		press(SELECT);
	}

	/** New game from the main menu, waiting for play on level 1. */
	public static GameCanvas newGame() throws Exception {
		toMainMenu(RIGHT_SOFT);
		choose(1);
		waitForState(4);
		return canvas;
	}

	/** The hero's x on the level: the camera plus its place on the screen. */
	public static int heroX() {
		return canvas.cameraX + canvas.actors[0].posX;
	}

	public static int heroY() {
		return canvas.cameraY + canvas.actors[0].posY;
	}

	/**
	 * Play on level 1 with its hints cleared and full health, the hero standing between the
	 * apples and the first enemy at column 28, facing right.
	 */
	public static GameCanvas standingOnLevelOne() throws Exception {
		if (GameCanvas.gameState != 4) {
			newGame();
		}
		for (char[] row : canvas.levelMap) {
			for (int c = 0; c < row.length; c++) {
				if (row[c] == '"') {
					row[c] = '.';
				}
			}
		}
		canvas.health = 100;
		waitFor(5, new Condition() {
			public boolean holds() {
				return standing();
			}
		});
		if (heroX() > 420) {
			holdUntil(52, 10, new Condition() {
				public boolean holds() {
					return heroX() < 400;
				}
			});
		} else if (heroX() < 200) {
			holdUntil(54, 10, new Condition() {
				public boolean holds() {
					return heroX() > 250;
				}
			});
		}
		if (canvas.direction == -1) {
			tap(54);
		}
		waitFor(5, new Condition() {
			public boolean holds() {
				return standing() && canvas.direction == 1;
			}
		});
		canvas.health = 100;
		return canvas;
	}

	/** Standing or walking on the floor of a level whose floor is row 11. */
	public static boolean standing() {
		int s = canvas.actors[0].spare;
		return (s == 0 || s == 8) && heroY() == 248 && !canvas.climbing2;
	}

	/** Presses and releases at once, for the keys a game frame takes on press. */
	public static void tap(int key) {
		display().keyPressed(key);
		display().keyReleased(key);
	}

	/** Loads the level through a saved record and Load, from play, a prompt or the menu. */
	public static GameCanvas playLevel(int level) throws Exception {
		start();
		if (GameCanvas.gameState == 17) {
			press(RIGHT_SOFT);
			waitForState(12);
		}
		if (GameCanvas.gameState == 12) {
			press(RIGHT_SOFT);
			waitForState(2);
		}
		if (GameCanvas.gameState == 4) {
			press(RIGHT_SOFT);
			waitForState(8);
		} else if (GameCanvas.gameState != 8) {
			toMainMenu(RIGHT_SOFT);
		}
		canvas.saveGame(level, 3, 0, 10, 0);
		choose(2);
		waitForState(4);
		return canvas;
	}

	public static void waitForState(final int state) throws Exception {
		waitFor(20, new Condition() {
			public boolean holds() {
				return GameCanvas.gameState == state;
			}
		});
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Presses and releases a key, then leaves a few frames for the game to take it in. */
	public static void press(int key) throws Exception {
		display().keyPressed(key);
		Thread.sleep(60);
		display().keyReleased(key);
		Thread.sleep(120);
	}

	public static void hold(int key, long millis) throws Exception {
		display().keyPressed(key);
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(50);
			display().keyRepeated(key);
		}
		display().keyReleased(key);
		Thread.sleep(100);
	}

	/** Holds the key, repeating it, until the condition holds, then releases it. */
	public static void holdUntil(final int key, int seconds, final Condition c) throws Exception {
		display().keyPressed(key);
		try {
			waitFor(seconds, new Condition() {
				public boolean holds() throws Exception {
					display().keyRepeated(key);
					return c.holds();
				}
			});
		} finally {
			display().keyReleased(key);
			Thread.sleep(100);
		}
	}

	/** Waits up to the given seconds for the condition; fails the test when it never holds. */
	public static void waitFor(int seconds, Condition c) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			try {
				if (c.holds()) {
					return;
				}
			} catch (NullPointerException e) {
				// not there yet
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not reached in " + seconds + " s");
	}

	/** Reads a field of the canvas, private ones included. */
	public static Object get(String name) throws Exception {
		Field f = GameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(canvas);
	}

	public static void set(String name, Object value) throws Exception {
		Field f = GameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(canvas, value);
	}
}
