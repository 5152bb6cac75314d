import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import javax.microedition.media.Manager;
import java.io.DataInputStream;

public class GameCanvas extends Canvas implements Runnable {

	private Graphics backBuffer;
	
	private Aladdin midlet = null;

	public Sprite[] actors;
	public BgObject currentSprite = null;
	
	public Vector bullets, enemyList, spikes, bullets2, bulletList, blocks, doorList, projectiles, backSprites, effectSprites;

	public Enemy[] enemies;
	public JafferBoss[] bosses;

	public Thread gameThread = null;
	
	private static RecordStore recordStore = null;

	public boolean rollingEnemyDefeated, collided;
	public int bonusTokens, blinkTimer, fadeStep;
	public boolean enemyDying;
	
	private static Image backBufferImage, splashImage, menuTextImage, scrollCursorImage, 
						  enemySheet, bgImage, backgroundImage, extraTileSheet;
	private static Image backgroundImage2, backdropSheet, loadingImage, menuBackgroundImage, healthLampSheet, arrowSheet, checkpointSheet,
			menuEffectImage;
	public static Image appleImage;

	private static boolean gamePaused;

	public boolean moveKeyHeld, jumpReleased, panRight, panLeft, active, panDown, panUp, autoFire;
	public static boolean soundsLoaded;
	public boolean[] enemyDead = new boolean[94], bossDead = new boolean[75];
	public static boolean soundEnabled;
	public boolean wallOnLeft, wallOnRight, hangingOnRope, canClimb, canGrab, onGround, flipped, slashActive, invincible, dying, waterRockTriggered, crouchSlashActive, healthBarHidden, heroHurt, cameraLocked;
	public int direction = 1;
	public int levelWidth, levelHeight;
	public byte attackTimer, jumpTimer, menuCursorFrame, menuBlinkFrame;
	public int bounceSpeed, bounceStep;
	public byte appleCount, animTimer;
	
	private int mapRows, mapCols;
	
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	
	public int direction2, groundY2, cameraX, cameraY, startCol, startRow, screenX, screenY, endCol = 0, endRow = 0;
	
	private int horizontalShift, fallDistance;
	
	private int checkpointIndex = 0;

	public char[][] levelMap, tileMapCopy;
	private long splashStartTime = 0L;
	private long frameTime = 0;	
	
	public static byte gameState = 0;
	public static byte currentLevel = 1;
	public static byte mainMenuItem = 1;
	public byte frameIndex, frameCount;
	
	private Player introSound, applesMusic, swordSound, gameWinMusic, gameOverMusic, dieMusic, checkpointMusic, bonusSound, magicianSound, powerUpSound, gemSound, levelUpMusic, genieMusic, duckMusic, oneUpSound, enemyDieSound;
	public long sleepMillis = 0L; // amount of sleep time to yield the frame
	public long frameDelta = 0L; // Change in sleep time to reach target fps
	public long frameElapsed; // Elapsed time for the game loop
	public long frameStartTime = 0L; 
	public long frameEndTime = 0L; 
	/**
	 * 30 ms per frame is roughly 33 frames per second.
	 */
	public int targetFrameMillis = 30; // Value in milliseconds for target FPS
	private boolean menuWrapDown = false;
	private int menuBobOffset = 6;
	private boolean menuBobActive = false;
	private byte menuPhase = 0;
	public int bgOffsetA, bgOffsetB, bgOffsetC, screenShakeX, screenShakeY;
	public boolean logicUpdated;
	public Image bonusImage = null;
	public Image bonusIconSheet = null;
        public Image bonusShadeImage = null;
	private byte healthCounter = 0;
	public boolean climbing = false;
	public byte animFrame2 = 1,
            animStep = 1,
            blinkFrame = 1,
            animTick,
            spinFrame,
            animationFrame = 1;
	public int swordWidth = 43;
	public boolean ignoreInput = false;
	public int invulnerableTime = 0;
	
	public char[][] levelMapCopy, mapBuffer;
	
	public Random random = new Random();

	public int walkDirection = 100, attemptCount, scrollXp, yOff = 100, itemTypeC = 6, invincibleTimer = 0, bossShieldTimer = 3, yOff2, bonusType;
	public boolean isBonusDelay, swinging, hasLoaded, levelLoaded, levelComplete, bonusLevel, gameOver;
	public boolean leftHeld = false, rightHeld = false, upHeld = false, downHeld = false, fireHeld = false, starHeld = false,
			inputEnabled = false, bonusRoundOpen = false;

	private int passColumn;

	// bitmap font data read from /f.bin
	private char[] fontChars;
	private byte[] fontWidths;
	private int[] fontOffsets;
	public Image fontImage = null;

	public int swordX = 0, swordY = 0, blockX;
	public static int totalScore;

	public GameCanvas(Aladdin midlet) {
		super();
		setFullScreenMode( true );
		this.midlet = midlet;
		screenWidth = getWidth();
		screenHeight = getHeight();

		cooldown = 20;
		loadSounds();
		try {
			loadFontData("/f.bin");
			if (fontImage == null) {
				fontImage = Image.createImage("/f.png");
			}
		} catch (Exception ex) {
			System.out.println("Err in reading " + ex.toString());
		}
		startThread();
	}

	/**
	 * Reuses an existing thread object. Calling start() twice on the same Thread throws, and the
	 * catch then exits the MIDlet, so gameThread must be null before a restart.
	 */
	public final void startThread() {
		try {
			if (gameThread == null) {
				gameThread = new Thread(this);
			}
			gameThread.start();
		} catch (Exception ex) {
			exitGame(true);
			ex.printStackTrace();
		}
	}

	// ------------------------------------------------------------------------------------
	public void run() {
		while(true) {
				// Determine the time in milliseconds when frame processing starts
				frameStartTime=System.currentTimeMillis();
			
				// Request an update to the graphics
				repaint();
				// Blocks until paint() has finished, so the measured frame time includes the
				// drawing work and not just the repaint request.
				serviceRepaints();
				Thread.yield();
			
				// Attempt to sleep until the next frame
				try {    
					// Thread.sleep rejects negative values, which is why the adjustment below
					// never lets sleepMillis drop under 0.
					Thread.sleep(sleepMillis);
				}    
				catch(Exception iex) {
					System.err.println("main::run\n" +  iex.getMessage());
				}
				// Determine the time in milliseconds when frame processing ends
				frameEndTime=System.currentTimeMillis();
			
				// Determine how much time elapsed during this frame
				frameElapsed = frameEndTime - frameStartTime;
			
				// Check to see if our elapsed frame time is less than the
				// target milliseconds per frame and in that case we adjust our sleep
				// time for the next frame by the appropriate amount
			
				if( frameElapsed < targetFrameMillis ) { 
											
					// Calculate the amount of time we need to adjust sleep for the 
					// next frame to get desired FPS
					frameDelta = targetFrameMillis - frameElapsed;
				
					// Adjust sleep time for the desired FPS
					sleepMillis += frameDelta;
				} 
				else if( frameElapsed > targetFrameMillis ) {
												
					// Calculate the amount of time we need to adjust sleep for the 
					// next frame to get desired FPS
					frameDelta = frameElapsed - targetFrameMillis;
				
					// Adjust sleep time for the desired FPS
					if( (sleepMillis-frameDelta) > 0L ) 
						sleepMillis -= frameDelta;
					else
						sleepMillis = 0;							
				}
				
		}
	}

	/**
	 * Leaving the screen during play (state 4) stops sound, swaps game images for menu images and
	 * drops to state 8, which paints the main menu. If any step fails, the state falls back to 2,
	 * the same menu.
	 */
	public void hideNotify() {		
		try {
			if (gameState == 4) {
				
				ignoreInput = true;

				stopAllSounds();
				moveKeyHeld = false;
				unloadGameImages();
				loadMenuImages();
				gameState = 8;
					gamePaused = true;
					mainMenuItem = 0;
			}
		} catch (Exception ex) {
			gameState = 2;
		}
	}

        public void paint( Graphics g )
	{

		switch (gameState) {

		case 0:
			g.setColor(0xffffff);
			g.fillRect(0, 0, screenWidth, screenHeight);

			loadSplashImage("/logo.png");
			g.drawImage(splashImage , (screenWidth - splashImage.getWidth()) / 2 , (screenHeight - splashImage.getHeight()) / 2  , 0 );

			frameTime = System.currentTimeMillis();
			// Integer division gives whole seconds, so the switch happens once 3000 ms have
			// passed. splashStartTime is set only when the splash image is first loaded.
			if ((frameTime - splashStartTime) / 1000L >= 3L) {

				gameState = 1;
				// Clearing splashImage makes the next loadSplashImage call load the second image
				// and restart the 3 second timer.
				splashImage = null;
				splashStartTime = 0L;
				frameTime = 0L;
				System.gc();
			}
			break;
			
		case 1:
			loadSplashImage("/splashScreen.png");
			g.drawImage(splashImage , 0 , 0 , Graphics.TOP | Graphics.LEFT );
			
			frameTime = System.currentTimeMillis();
			if ((frameTime - splashStartTime) / 1000L >= 3L) {

				splashImage = null;
				splashStartTime = 0L;
				frameTime = 0L;
				// The save store and menu images are readied before the state changes, so the
				// first state 3 paint already has menuBackgroundImage.
				openSaveStore();
				System.gc();
				loadMenuImages();
				gameState = 3;
				resetTextState();
			}
			break;
		
		case 8:
		case 2:
			inputEnabled = true;
			try { 
				drawMenu(g);
			} catch (Exception ex) {
				exitGame(true);
			}
			break;

		 case 3:
     		inputEnabled = true;
     		g.setColor(0xffffff);// white bg
     		g.fillRect(0, 0, screenWidth, screenHeight);
     		g.drawImage(menuBackgroundImage,0,0,Graphics.TOP | Graphics.LEFT ) ;
				drawWrappedText("PLAY SOUND" , g , 1,  70 , screenHeight/2 );
				drawWrappedText("YES" , g , 2,  2 , screenHeight - 18 );
				drawWrappedText("NO" , g , 2,  screenWidth - 24 , screenHeight - 18 );
		break;

		case 16:
			g.setColor(0xffffff);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(menuBackgroundImage,0,0, Graphics.TOP | Graphics.LEFT    ) ;
		 	drawWrappedText("YES" , g , 2,  2 , screenHeight - 18 );
			drawWrappedText("NO" , g , 2,  screenWidth - 25 , screenHeight - 18 );

			drawExitPrompt(g);
			
		break;

		case 5:
		case 6:
		case 7:
		case 15:
        inputEnabled = true;

			try { 
				g.drawImage(menuBackgroundImage,0,0,Graphics.TOP | Graphics.LEFT ) ;
				drawWrappedText("BACK" , g , 2,  screenWidth - 40 , screenHeight - 18 );
				// A break inside the try leaves the whole switch, so exitGame below runs only
				// after an exception.
				if (gameState == 5) {
					drawOptionsMenu(g);
					break;
				}
				if (gameState == 6) {
					drawHelpScreen(g);
					break;
				}
				if (gameState == 7) {
					drawAboutScreen(g);
					break;
				}
				if (gameState != 15) break;
				g.setColor(0xffffff);
				drawWrappedText("NO GAME TO LOAD" , g , 0 ,0 , screenHeight/2);
				break;
			} catch (Exception ex) {
			}
			exitGame(true);
			break;
			
		case 4:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 17:
        inputEnabled = true;
        // bonusRoundOpen chooses between drawing the bonus round and rendering a full game frame.
        if (bonusRoundOpen) {
			drawBonusRound(g);
			break;
		} else {
		renderFrame(g);
		}
		break;
		
		default:
			// An unknown state draws nothing this frame and falls through to gameplay (state 4) on
			// the next paint.
			gameState = 4;

	}

}

	/**
	 * Loads only images that are still null, so repeated calls after the pause path cost nothing.
	 * Any load failure ends the MIDlet.
	 */
	public final void loadMenuImages() {
		try {
			if (menuTextImage == null)
				menuTextImage = Image.createImage("/menuText.png");
			if (scrollCursorImage == null)
				scrollCursorImage = Image.createImage("/scrollcursor.png");
			if (menuBackgroundImage == null)
				menuBackgroundImage = Image.createImage("/menubg.png");
			if (menuEffectImage == null)
				menuEffectImage = Image.createImage("/menuEffect.png");
		} catch (Exception ex) {
			exitGame(true);
		}

	}

	public static void unloadMenuImages() {
		
		try {
			menuTextImage = null;
			menuBackgroundImage = null;
			menuEffectImage = null;
			scrollCursorImage = null;
	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.gc();
	}

	public final void unloadGameImages() {
		try {
			// Sound 1 is stopped before the images are released.
			stopSound(1);
			releaseLevelImages();
			
			HeroSprite.unloadImages();
			Enemy.unloadImages();
			JafferBoss.unloadImages();

			BgObject.unloadImages();
			
			bonusImage = null;
			enemySheet = null;
			bonusIconSheet = null;
			bonusShadeImage = null;

		} catch (Exception ex) {
			System.out.println("Error IN unloadImages() : " + ex.toString());
		}
		System.gc();

	}

	/**
	 * Loads the image once and starts the splash timer at that moment. On failure a 1x1 image
	 * keeps drawImage from receiving null. Because exitGame(false) does nothing, the splash
	 * sequence carries on.
	 */
	public final void loadSplashImage(String logoImgPath) {
		
		try {
			if (splashImage == null) {
				splashStartTime = System.currentTimeMillis();
				splashImage = Image.createImage(logoImgPath);
			}
		} catch (Exception ex) {
			splashImage = Image.createImage(1, 1);
					exitGame(false);
		}

	}

	private void drawMenu(Graphics g) {
		try {

			int yPos = 0;
			g.drawImage(menuBackgroundImage,0,0, 0    ) ;
			drawClipped(g, 15, 88, menuEffectImage, 0, 0, 214, 15);
			drawClipped(g, 39, 98, menuEffectImage, 0, 15, 166, 12);

			// menuBobOffset is the number of 20 px middle strips. At the full 6, the bottom strip
			// sits at y 230 and the closing border at 237.
			for (int menu = 0; menu < menuBobOffset; menu++) {
				drawClipped(g, 39, 110 + menu * 20, menuEffectImage, 0, 28, 166,
						20);
			}

			drawClipped(g, 39, 110 + menuBobOffset * 20, menuEffectImage, 0, 49,
					166, 12);
			drawClipped(g, 15, 117 + menuBobOffset * 20, menuEffectImage, 0, 0,
					214, 15);

			// collapse the menu frame, then expand it again
			if (menuBobActive) {
				if (menuWrapDown) {
					menuBobOffset++;
					if (menuBobOffset >= 6) {
						menuWrapDown = false;
						menuBobActive = false;
					}

				} else {
					menuBobOffset--;
					if (menuBobOffset <= 0) {
						menuWrapDown = true;
					}
				}
			}

			if (!menuBobActive) {
				switch (mainMenuItem) {
				case 0:
					drawClipped(g, 51, 149, menuTextImage, 0, 0, 141, 30);
					break;

				case 1:
					drawClipped(g, 51, 147, menuTextImage, 0, 30, 141, 37);
					break;

				case 2:
					drawClipped(g, 51, 146, menuTextImage, 0, 67, 141, 38);
					break;

				case 3:
					drawClipped(g, 51, 149, menuTextImage, 0, 105, 141, 35);

					break;

				case 4:
					drawClipped(g, 51, 147, menuTextImage, 0, 140, 141, 40);

					break;

				case 5:
					drawClipped(g, 51, 149, menuTextImage, 0, 180, 141, 32);

					break;

				case 6:

					drawClipped(g, 51, 150, menuTextImage, 0, 212, 141, 31);
					break;
				}
			}

			drawWrappedText("SELECT", g, 2, 2, screenHeight - 18);

			// Eight-frame bob cycle: frames 0 to 3 draw at y 67 and frames 4 to 7 draw at y 65,
			// then the counter wraps to 0.
			if (menuCursorFrame <= 3) {
				drawClipped(g, screenWidth / 2 - 5, 67, scrollCursorImage, 0, 0,
						22, 27);
				menuCursorFrame++;
			} else {
				drawClipped(g, screenWidth / 2 - 5, 65, scrollCursorImage, 0, 0,
						22, 27);
				if (menuCursorFrame == 7)
					menuCursorFrame = 0;
				else
					menuCursorFrame++;
			}

			if (menuBlinkFrame <= 3) {
				drawClipped(g, screenWidth / 2 - 7, screenHeight - 72,
						scrollCursorImage, 23, 0, 22, 27);
				menuBlinkFrame++;
			} else {
				drawClipped(g, screenWidth / 2 - 7, screenHeight - 70,
						scrollCursorImage, 23, 0, 22, 27);
				if (menuBlinkFrame == 7)
					menuBlinkFrame = 0;
				else
					menuBlinkFrame++;
			}
		} catch (Exception ex) {
			System.out.println("err in drawMenu>>" + ex);
		}

	}

	public final void drawOptionsMenu(Graphics g) {
		int y4 = 120, y5 = 160;

		try {
			// The arrow marks SOUND ON only when both flags are set; otherwise it marks SOUND OFF.
			if (soundEnabled && soundsLoaded) {
				drawWrappedText("SOUND ON", g, 1, 80, y4);
				drawWrappedText("SOUND OFF", g, 1, 80, y5);
				drawArrow(g, 60, y4 + 2);
			} else {
				drawWrappedText("SOUND ON", g, 1, 80, y4);
				drawWrappedText("SOUND OFF", g, 1, 80, y5);
				drawArrow(g, 60, y5 + 2);
			}
		} catch (Exception ex) {
			exitGame(false);
		}

	}

	// draws the selection marker pointing right
	public static void drawArrow(Graphics g, int x, int y) {
		int x1 = x;
		int y1 = y;
		try{
		g.setColor(0xffb400);
		for (int i = 0; i <= 12; i++) {
			g.drawLine(x1, y1, x1+5, y1);
			if(i>5)
				x1--;
			else
				x1++;
			y1++;
		}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void drawHelpScreen(Graphics g) {
		try {
			// menuPhase selects one of eight pages, 0 to 7. Any other value draws no text, but the
			// cursors still show.
			switch (menuPhase) {
			case 0:
				drawWrappedText("Aladdin game is based on interesting arabic story.The main aim of aladdin is to kill jaffer who is the most powerful enemy, but to reach jaffer aladdin have to kill all the other enemies in the game.Aladdin have 2 weapons i.e. SWORD and APPLE by which he can kill enemies."

				, g , 1 , 22, 75);
 				break;
			case 1:
				drawWrappedText("Following are the objects which helps aladdin to reach Jaffer.~~APPLE : Collect as many apples as possible, it can be used to kill enemy.~HEART: Increases aladdin health.~LIFE : Collecting life icon aladdin gains extra life."

				, g , 1 , 22, 75);

				break;
			case 2:
				drawWrappedText("GEMS : Collect gems as many as possible these can be spent to gain one extra life or to get one bonus level.~GENIE : Collecting genie face gives Aladdin a chance to play bonus level."

				, g , 1 , 22, 85);

 				break;
			case 3:
				drawWrappedText("Controls :-" , g , 0 , 22, 75);
				drawWrappedText("WALK/RUN : key 4/6~VERTICAL JUMP : key 2~RIGHT JUMP : key 2/6~LEFT JUMP : key 2/4~LONG JUMP RIGHT : key 6/2~LONG JUMP LEFT : key 4/2~FIRE : key 5~WEAPON CHANGE : key *~VERTICAL ROPE : key 8/2"

				, g , 1 , 20, 95);

				break;
			case 4:
				drawWrappedText("VERTICAL ROPE JUMP : key 1/3~HORIZANTAL ROPE : key    4/6~CROUCH : key 8~MAGICIAN DEAL : key 5"

				, g , 1 , 20, 95);

				break;
			case 5:
				drawWrappedText("Bonus Level :-" , g , 0 , 22, 75);
				drawWrappedText("Bonus level has four objects Extra life, Apple, Gem and ghost. these objects keep of shuffling Aladdin needs to press numkey5 to select the object. if he selects extra life, apple or gem its count increases,"

				, g , 1 , 25, 95);

 				break;
			case 6:
				drawWrappedText("whereas if he selects ghost object genie level ends irrespective of genie count. number of attempts depends on number of genie faces collected by aladdin in the previous level."

				, g , 1 , 25, 95);

 				break;
   			case 7:
				drawWrappedText("Check Point :-" ,g , 0 , 22, 75);
				drawWrappedText("Player can start the game from the last visited Check Point, when Alladin looses his Life."

				, g , 1 , 25, 95);

				break;
			}
			// The upper scroll cursor is hidden on the first page, and the lower cursor is skipped
			// on the last page, page 7.
			if (menuPhase != 0) {
				if (menuCursorFrame <= 3) {
					drawClipped(g, screenWidth/2 - 5, 42, scrollCursorImage, 0, 0, 22,
							27);
					menuCursorFrame++;
				} else {
					drawClipped(g, screenWidth/2 - 5, 44, scrollCursorImage, 0, 0, 22,
							27);
					if (menuCursorFrame == 7)
						menuCursorFrame = 0;
					else
						menuCursorFrame++;
				}
			}
			if (menuPhase == 7) {
				return;
			}
			if (menuBlinkFrame <= 3) {
					drawClipped(g, screenWidth/2 - 7, screenHeight - 66, scrollCursorImage, 23, 0,
							22, 27);
					menuBlinkFrame++;
			} else {
					drawClipped(g, screenWidth/2 - 7, screenHeight - 68, scrollCursorImage, 23, 0,
							22, 27);
					if (menuBlinkFrame == 7)
						menuBlinkFrame = 0;
					else
						menuBlinkFrame++;
				}

		} catch (Exception ex) {
			System.out.println("err in helpscreen " + ex);
		}
	}

	public final void drawAboutScreen(Graphics g) {
		try {
			// Centres a 42 px block and lifts it by 10. Each following line is placed 26 px lower.
			int y = (screenHeight - 42) / 2 - 10;
			for (int i = 1; i <= 2; i++) {
				switch (i) {
				case 1:
					drawWrappedText("@ Acme Games" ,g , 2 , (screenWidth - 80)/2, y);
					break;
				case 2:
					drawWrappedText("Published By Acme Games" ,g , 2 , (screenWidth - 150)/2, y);
					break;
				}
				y += 26;
			}

		} catch (Exception ex) {
			exitGame(false);
		}
	}
	public String exitPrompt = "Do You want to exit";
	private byte hintIndex = 0;
	public String[][] hintTexts = {{"Hold 6 and press 2 for long Jump",
			"Press * for weapon switch and kill enemies with apple throw", "Press 1 for Left Jump or 3 for Right Jump",
			"Breakable tile ahead, jump quickly to avoid falling", "Press 2 to hold  the Rod",
			"Press 5 to deal with Magician for life and extra bonus level attempt"}, {"", "", ""}};

	public final void drawExitPrompt(Graphics g) {
		try {
			int y = screenHeight/2 - 7;
			drawWrappedText(exitPrompt, g, 1, 45, y);
		} catch (Exception ex) {
			System.out.println("err in helpscreen " + ex);
		}
	}

	/**
	 * Only a true argument does anything. Callers passing false just log and continue. Clearing
	 * gameThread lets startThread create a fresh thread.
	 */
	public final void exitGame(boolean isExit) {
		if (isExit) {
			gameThread = null;
			midlet.exitMIDlet();
		}
	}

	public int manaCounter = 0;
	public int blinkCounter = 0;

	private static Image enemySprite = null;

	/**
	 * One flag per enemy slot. The frame loops index enemies up to 94, so the enemies array must
	 * have at least 94 entries.
	 */
	/**
	 * One flag per boss slot. bosses must have at least 75 entries.
	 */

	public boolean swordAttack = false;

	public byte cooldown = 0;
	
	public byte healthBlinkTimer = 0;
	public byte fadeCounter = 0;

	public int runDirection = 0;
	/**
	 * levelMap and tileMap are indexed [row][col]. They must cover every row and column from
	 * startRow/startCol up to endRow/endCol.
	 */
	public char[][] tileMap;
	
	/**
	 * The frame switch draws states 4 and 13 (play), 10 (loading), and 11, 12, 14 and 17
	 * (full-screen prompts). Any other value draws nothing new.
	 */
	public static byte level = 1;
	public byte tileWidth;
	public byte tileHeight;

	public byte digitFrame = 1;
	public int health = 100;
	public int cloudX1;
	public int cloudX2;
	public int ammo = 100;
	public int extraLives = 6;
	public int score = 0;
	public int lives = 3;
	public int bgScrollX;
	public int bgScrollY;
	public boolean dashingLeft;
	public boolean sliding;
	public boolean hazardsHidden;
	public boolean dashing;
	public boolean climbing2;
	public boolean climbing3;
	public boolean exitReached = false;
	public boolean bossMode = false;
	public boolean canSpring = false;
	public boolean caught = false;
	public boolean attacking = false;
	public boolean leftKey = false;
	private byte[] byteBuffer;

	/**
	 * Renders one frame into the offscreen image, then copies it to g. Returns true only if the
	 * state's drawing finished without an exception. The offscreen image is copied either way.
	 */
	public final boolean renderFrame(Graphics g) {
		boolean wasDrawn = false;
		try {
			// The offscreen image is made once at the screen size current at that moment.
			// screenWidth and screenHeight must be set before the first frame, and the image is
			// static, so it is shared by every instance.
			if (backBufferImage == null) {
				backBufferImage = Image.createImage(screenWidth, screenHeight);
				backBuffer = backBufferImage.getGraphics();
			}
			// States 4 and 13 share the gameplay frame. State 13 also clears moveKeyHeld each frame
			// and draws the shutter overlay with an OK key.
			switch (gameState) {
			case 4:
			case 13: {
				if ((panRight || panLeft || panUp || panDown) && !hazardsHidden) {
					scrollViewport();
				}
				if (level == 5) {
					backBuffer.setColor(132, 0, 0);
				} else if (level == 3) {
					backBuffer.setColor(0, 0, 33);
				} else {
					backBuffer.setColor(191, 191, 255);
				}
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);

				// The viewport is computed here, before any movement, so the collision checks use
				// this frame's starting camera. It is computed again before tiles are drawn, after
				// the hero has moved.
				if (cameraLocked) {
					updateViewPort(mapRows, mapCols, screenWidth, screenHeight, true);
				} else {
					updateViewPort(mapRows, mapCols, tileWidth, tileHeight, false);
					checkCollision();
				}

				if (active) {
					animTimer++;
					if (animTimer == 100) {
						animTimer = 0;
						active = false;
					}
				}

				// When spare is 45, the hero moves 7 pixels per frame, kept between x 5 and
				// screenWidth - 65.
				if (actors[0].spare == 45) {
					if (climbing) {
						onGround = true;
					}
					// Operator precedence groups this as (posY < 220 and not invincible) or dying
					// or cooldown <= 0, so a rising hero (cooldown at or below zero) always moves,
					// even below row 220.
					if (actors[0].posY < 220 && !invincible || dying || cooldown <= 0) {
						// Here cooldown is the vertical speed. It starts negative to rise and goes
						// up by one per frame until it reaches 8, the top falling speed. For
						// example, -6 gives steps of -6, -5 … 0, 1 … 8, 8, 8.
						actors[0].posY += cooldown;
						if (direction == 1 && actors[0].posX < screenWidth - 65 && !wallOnRight) {
							panRight = true;
							panLeft = false;
							actors[0].posX += 7;
						} else if (actors[0].posX > 5 && direction == -1 && !wallOnLeft) {
							panRight = false;
							panLeft = true;
							actors[0].posX -= 7;
						}
					}
					// Falling below the screen costs a life and moves to state 17, which shows the
					// YES/NO screen. If no lives are left, state 12 is set instead and sound 4
					// plays. Every death check below follows this same pattern.
					if (actors[0].posY > screenHeight) {
						dying = false;
						gameState = 17;
						lives--;
						if (lives <= 0) {
							gameState = 12;
							playSound(4);
						}
					}
					if (cooldown < 8 && cooldown > 0) {
						cooldown++;
						panDown = true;
						panUp = false;
					} else if (cooldown <= 0) {
						cooldown++;
						panDown = false;
						panUp = true;
					}
					checkBaseTileCollision();
				}
				if (climbing3) {
					if (bossMode) {
						bossMode = false;
					}
					if (actors[0].posY < 220 && !invincible || dying || cooldown <= 0) {
						actors[0].posY += cooldown;
						// In this branch horizontal steps are 6 pixels, limited to x 5 through
						// 180. Each step sets appleCount to 5.
						if (sliding && !wallOnRight) {
							panRight = true;
							if (actors[0].posX < 180) {
								actors[0].posX += 6;
								appleCount = 5;
							}
						}
						if (leftHeld && !wallOnLeft) {
							panLeft = true;
							walkDirection = -1;
							if (actors[0].posX > 5) {
								actors[0].posX -= 6;
								appleCount = 5;
							}
						}
					}
					if (actors[0].posY > screenHeight) {
						dying = false;
						gameState = 17;
						lives--;
						if (lives <= 0) {
							gameState = 12;
							playSound(4);
						}
					}
					// This branch lets the fall speed grow to 10, where the branch above stops at
					// 8. The counter is a byte, so both caps stay far inside its range.
					if (cooldown < 10) {
						cooldown++;
					}
					if (cooldown > 0) {
						checkBaseTileCollision();
						panDown = true;
						panUp = false;
					} else {
						panDown = false;
						panUp = true;
					}
				}
				if (cameraLocked) {
					if (caught && actors[0].posY > 0) {
						actors[0].posY -= 10;
					}
					if (attacking && actors[0].posY < screenHeight - actors[0].halfHeight - 60) {
						actors[0].posY += 10;
					}
				}
				// caught and attacking move the hero 5 pixels up or down and clear both blocking
				// flags first.
				if (climbing2) {
					if (caught) {
						actors[0].posY -= 5;
						wallOnLeft = false;
						wallOnRight = false;
					}
					if (attacking) {
						wallOnLeft = false;
						wallOnRight = false;
						actors[0].posY += 5;
					}
					if (dashing) {
						if (actors[0].posY < 220 && !invincible || dying) {
							// In the dash branches jumpTimer is the vertical speed. It only grows,
							// up to 10, so a dash always ends in a steady fall of 10 pixels per
							// frame.
							actors[0].posY += jumpTimer;
							if (!wallOnRight && !wallOnLeft && jumpTimer < 12) {
								panRight = true;
								panLeft = false;
								actors[0].posX += 5;
							} else if (canSpring && !wallOnRight) {
								panRight = true;
								panLeft = false;
								actors[0].posX += 5;
							} else if (leftKey && !wallOnLeft) {
								panRight = false;
								panLeft = true;
								actors[0].posX -= 5;
							}
						}
						if (actors[0].posY > screenHeight) {
							dying = false;
							gameState = 17;
							lives--;
							if (lives <= 0) {
								gameState = 12;
								playSound(4);
							}
						}
						checkBaseTileCollision();
						wallOnLeft = false;
						if (jumpTimer < 10) {
							jumpTimer++;
						}
						panDown = true;
						climbing3 = false;
					}
					if (facingLeft) {
						if (jumpTimer < 10) {
							jumpTimer++;
						}
						if (actors[0].posY < 220 && !invincible || dying) {
							actors[0].posY += jumpTimer;
							if (!wallOnLeft && !wallOnRight && jumpTimer < 12 && actors[0].posX > 10) {
								panRight = false;
								panLeft = true;
								actors[0].posX -= 5;
							} else if (leftKey && !wallOnLeft && actors[0].posX > 10) {
								panRight = false;
								panLeft = true;
								actors[0].posX -= 5;
							} else if (canSpring && !wallOnRight) {
								panRight = true;
								panLeft = false;
								actors[0].posX += 5;
							}
						}
						if (actors[0].posY > screenHeight) {
							dying = false;
							gameState = 17;
							lives--;
							if (lives <= 0) {
								gameState = 12;
								playSound(4);
							}
						}
						checkBaseTileCollision();
						panDown = true;
						climbing3 = false;
					}
				}
				if (gameState == 13) {
					moveKeyHeld = false;
				}
				// The movement branches are tried in order, and only the first match runs.
					if (!onGround && (actors[0].spare != 9 && actors[0].spare != 7) && !cameraLocked) {
						updateFalling();
					} else if (actors[0].spare == 1) {
						movePlayer(2, 'W', 0);
					} else if (moveKeyHeld && walkDirection != 0 && actors[0].spare != 45 && actors[0].spare != 3 && actors[0].spare != 44) {
						movePlayer(6, 'R', 0);
					} else if (actors[0].spare == 102 || hazardsHidden || cameraLocked) {
						// The 'M' move uses bounceSpeed and bounceStep, which the ride markers
						// below set.
						movePlayer(bounceSpeed, 'M', bounceStep);
					}
				if (level == 8) {
					// Every level shares the one static bgImage, and it is loaded only while
					// bgImage is null.
					if (bgImage == null) {
						bgImage = Image.createImage("/L8BG.png");
					}
					// bgScrollX is kept within [-screenWidth, 0], so the two copies side by side
					// always cover the screen. A value past either end snaps straight to the other
					// end.
					if (bgScrollX < -screenWidth) {
						bgScrollX = 0;
					} else if (bgScrollX > 0) {
						bgScrollX = -screenWidth;
					}
					backBuffer.drawImage(bgImage, bgScrollX, 0, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, 0, 0);
				} else if (level == 7) {
					if (bgImage == null) {
						bgImage = Image.createImage("/L7BG.png");
					}
					if (bgScrollX < -screenWidth) {
						bgScrollX = 0;
					} else if (bgScrollX > 0) {
						bgScrollX = -screenWidth;
					}
					backBuffer.drawImage(bgImage, bgScrollX, 103, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, 103, 0);
				} else if (level == 6) {
					if (bgImage == null) {
						// Level 6 draws the same background file as level 5.
						bgImage = Image.createImage("/L5BG.png");
					}
					if (bgScrollX < -screenWidth) {
						// Here the wrap keeps the remainder, so the scroll stays smooth. With
						// screenWidth 240, -250 becomes -10.
						bgScrollX += screenWidth;
					}
					if (bgOffsetC < -screenWidth) {
						bgOffsetC += screenWidth;
					}
					if (bgOffsetA < -screenWidth) {
						bgOffsetA += screenWidth;
					}
					if (bgOffsetB < -screenWidth) {
						bgOffsetB += screenWidth;
					}
					// The bounce speed never drops below a floor that grows with progress through
					// the level: 18 at cameraX 0, 28 halfway and 38 at the end. The multiplication
					// comes before the integer division, and levelWidth must not be zero.
					if (bounceSpeed < 18 + 20 * cameraX / levelWidth) {
						bounceSpeed = 18 + 20 * cameraX / levelWidth;
					}
					backBuffer.drawImage(bgImage, bgScrollX, 0, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, 0, 0);
					// The x position also follows camera progress: -75 + 55 * cameraX /
					// levelWidth. animFrame2 cycles 1, 2, 3, which picks 62-pixel-wide source
					// frames at x 0, 62 and 124.
					drawClipped(backBuffer, -20 + 55 * cameraX / levelWidth - 55, 120, backgroundImage,
							(animFrame2 - 1) * 62, 0, 62, 150);
					animFrame2++;
					if (animFrame2 > 3) {
						animFrame2 = 1;
					}
					drawClipped(backBuffer, bgOffsetA, 0, backgroundImage, 0, 153, 240, 32);
					drawClipped(backBuffer, bgOffsetA + screenWidth, 0, backgroundImage, 0, 153, 240, 32);
					drawClipped(backBuffer, bgOffsetC, screenHeight - 55, backgroundImage, 0, 186, 240, 34);
					drawClipped(backBuffer, bgOffsetC + screenWidth, screenHeight - 55, backgroundImage, 0, 186, 240, 34);
					drawClipped(backBuffer, bgOffsetA, screenHeight - 45, backgroundImage, 0, 186, 240, 34);
					drawClipped(backBuffer, bgOffsetA + screenWidth, screenHeight - 45, backgroundImage, 0, 186, 240, 34);
					drawClipped(backBuffer, bgOffsetB, screenHeight - 30, backgroundImage, 0, 186, 240, 34);
					drawClipped(backBuffer, bgOffsetB + screenWidth, screenHeight - 30, backgroundImage, 0, 186, 240, 34);
				} else if (level == 5) {
					if (bgImage == null) {
						bgImage = Image.createImage("/L5BG.png");
					}
					if (bgScrollX < -screenWidth) {
						bgScrollX = 0;
					} else if (bgScrollX > 0) {
						bgScrollX = -screenWidth;
					}
					backBuffer.drawImage(bgImage, bgScrollX, 0, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, 0, 0);
				} else if (level == 4) {
					if (bgImage == null) {
						bgImage = Image.createImage("/L4BG.png");
					}
					// The wrap keeps the remainder. With screenWidth 240, -250 becomes -10 and 10
					// becomes -230. Four copies tile the screen in two directions.
					if (bgScrollX < -screenWidth) {
						bgScrollX += screenWidth;
					} else if (bgScrollX > 0) {
						bgScrollX = -screenWidth + bgScrollX;
					}
					if (bgScrollY > screenHeight) {
						bgScrollY -= screenHeight;
					} else if (bgScrollY < 0) {
						bgScrollY = screenHeight + bgScrollY;
					}
					backBuffer.drawImage(bgImage, bgScrollX, bgScrollY, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, bgScrollY, 0);
					backBuffer.drawImage(bgImage, bgScrollX, bgScrollY - screenHeight, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, bgScrollY - screenHeight, 0);
				} else if (level == 3) {
					if (bgImage == null) {
						bgImage = Image.createImage("/L3BG.png");
					}
					if (bgScrollX < -screenWidth) {
						bgScrollX = 0;
					} else if (bgScrollX > 0) {
						bgScrollX = -screenWidth;
					}
					if (bgScrollY > screenHeight) {
						bgScrollY = 0;
					} else if (bgScrollY < 0) {
						bgScrollY = screenHeight;
					}
					backBuffer.drawImage(bgImage, bgScrollX, bgScrollY, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, bgScrollY, 0);
					backBuffer.drawImage(bgImage, bgScrollX, bgScrollY - screenHeight, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, bgScrollY - screenHeight, 0);
				} else if (level == 1 || level == 2) {
					if (bgImage == null) {
						bgImage = Image.createImage("/cloud.png");
					}
					cloudX1 -= 2;
					if (cloudX1 <= -screenWidth) {
						cloudX1 = 0;
					}
					cloudX2 -= 3;
					if (cloudX2 <= -screenWidth) {
						cloudX2 = 0;
					}
					backBuffer.drawImage(bgImage, cloudX1, 20, 0);
					backBuffer.drawImage(bgImage, cloudX1 + screenWidth, 20, 0);
				}
				// This is the second viewport pass, after movement. A locked camera passes the
				// screen size as the cell size and draws the level tiles. Otherwise object tiles
				// are drawn first, then tiles, so tiles cover objects.
				if (cameraLocked) {
					updateViewPort(mapRows, mapCols, screenWidth, screenHeight, true);
					checkLevelSixCollisions(screenWidth, screenHeight);
					drawLevelSixTiles(backBuffer, screenWidth, screenHeight);
				} else {
					updateViewPort(mapRows, mapCols, tileWidth, tileHeight, false);
					drawObjectTiles(backBuffer, tileWidth, tileHeight);
					drawLevelMapTiles(backBuffer, tileWidth, tileHeight);
				}
				// Each object list takes three passes: draw the unfinished ones, test them against
				// solid tiles in view and set a flag, then drop the finished ones. The tile
				// characters that count as solid differ per list.
				for (int i = 0; i < projectiles.size(); i++) {
					currentSprite = (BgObject) projectiles.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw(backBuffer);
					}
				}
				for (int i = 0; i < projectiles.size(); i++) {
					currentSprite = (BgObject) projectiles.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								if (level != 8) {
									switch (tileMap[row][col]) {
									case '!':
									case '"':
									case '#':
									case '$':
									case '1':
									case '2':
									case '3':
									case '4':
									case '5':
									case '6':
									case '7':
									case '8':
									case '9':
									case 'G':
									case 'I':
									case 'O':
									case 'Q':
									case 'f':
									case '~':
										// The object overlaps the tile if its anchor lies inside
										// the tile, or if the tile's top-left corner lies within
										// halfWidth by halfHeight of the anchor.
										if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
												|| screenX >= ((Sprite) currentSprite).posX
												&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
												&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
												|| screenY >= ((Sprite) currentSprite).posY
												&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
											currentSprite.appleTriggered = true;
										}
										break;
									default:
										break;
									}
								} else {
									// Level 8 leaves tiles '1' and '2' out of the apple tile set.
									switch (tileMap[row][col]) {
									case '!':
									case '"':
									case '#':
									case '$':
									case '3':
									case '4':
									case '5':
									case '6':
									case '7':
									case '8':
									case '9':
									case 'G':
									case 'I':
									case 'O':
									case 'Q':
									case 'f':
									case '~':
										if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
												|| screenX >= ((Sprite) currentSprite).posX
												&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
												&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
												|| screenY >= ((Sprite) currentSprite).posY
												&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
											currentSprite.appleTriggered = true;
										}
										break;
									default:
										break;
									}
								}
							}
						}
					}
				}
				// Vector.removeElement shifts the later elements down while i still advances. A
				// finished element that sits right after a removed one therefore stays in the list
				// until a later frame. The same holds for every removal loop below.
				for (int i = 0; i < projectiles.size(); i++) {
					currentSprite = (BgObject) projectiles.elementAt(i);
					if (currentSprite.finished) {
						projectiles.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < bulletList.size(); i++) {
					currentSprite = (BgObject) bulletList.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw(backBuffer);
					}
				}
				for (int i = 0; i < blocks.size(); i++) {
					currentSprite = (BgObject) blocks.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw(backBuffer);
					}
				}
				for (int i = 0; i < bulletList.size(); i++) {
					currentSprite = (BgObject) bulletList.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case '!':
								case '1':
								case '2':
								case '3':
								case '4':
								case '5':
								case ':':
								case 'G':
								case 'I':
								case 'O':
								case 'Q':
								case 'f':
								case '~':
									if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
											|| screenX >= ((Sprite) currentSprite).posX
											&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
											&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
											|| screenY >= ((Sprite) currentSprite).posY
											&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
										currentSprite.knifeTriggered = true;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < bulletList.size(); i++) {
					currentSprite = (BgObject) bulletList.elementAt(i);
					if (currentSprite.finished) {
						bulletList.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < bullets2.size(); i++) {
					currentSprite = (BgObject) bullets2.elementAt(0);
					if (!currentSprite.finished) {
						currentSprite.draw(backBuffer);
						if (direction == 1) {
							// The hit box is 61 by 61, starting 31 pixels left of and 15 pixels
							// above the object. The hero's box is offset by +10 when facing right,
							// or by -4 otherwise.
							if (intersects(((Sprite) currentSprite).posX - 31, ((Sprite) currentSprite).posY - 15, 61, 61,
									actors[0].posX + 10, actors[0].posY + 20, actors[0].halfWidth, actors[0].halfHeight)) {
								gameState = 17;
								lives--;
								if (lives <= 0) {
									gameState = 12;
									playSound(4);
								}
							}
						} else if (intersects(((Sprite) currentSprite).posX - 31, ((Sprite) currentSprite).posY - 15, 61, 61,
								actors[0].posX - 4, actors[0].posY + 20, actors[0].halfWidth, actors[0].halfHeight)) {
							gameState = 17;
							lives--;
							if (lives <= 0) {
								gameState = 12;
								playSound(4);
							}
						}
					}
				}
				for (int i = 0; i < bullets2.size(); i++) {
					currentSprite = (BgObject) bullets2.elementAt(0);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case '#':
								case '$':
								case '6':
								case '7':
								case '8':
								case '9':
								case 'O':
								case 'Q':
									// these tiles have their surface lower inside the tile
									if (tileMap[row][col] == 'Q' || tileMap[row][col] == '#' || tileMap[row][col] == '6'
											|| tileMap[row][col] == '8') {
										screenY += 14;
									}
									if (((Sprite) currentSprite).posX + 4 >= screenX - tileWidth / 2
											&& ((Sprite) currentSprite).posX + 4 <= screenX + tileWidth
											&& ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight >= screenY
											&& ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight <= screenY + 16) {
										((Sprite) currentSprite).posY = screenY - 61;
										currentSprite.velY = 4;
										((Sprite) currentSprite).velX = 4;
									}
									break;
								case '.':
									// The object is landing when its bottom (posY + 61) lies
									// within 10 pixels below the tile top and its x lies within
									// half a tile to the left of the tile's span.
									if (((Sprite) currentSprite).posX + 4 >= screenX - tileWidth / 2
											&& ((Sprite) currentSprite).posX + 4 <= screenX + tileWidth
											&& ((Sprite) currentSprite).posY + 61 >= screenY
											&& ((Sprite) currentSprite).posY + 61 <= screenY + 10) {
										currentSprite.velY = 5;
										((Sprite) currentSprite).velX = 1;
									}
									break;
								case '2':
									if (((Sprite) currentSprite).posX + 4 >= screenX - tileWidth / 2
											&& ((Sprite) currentSprite).posX + 4 <= screenX + tileWidth
											&& ((Sprite) currentSprite).posY + 61 >= screenY
											&& ((Sprite) currentSprite).posY + 61 <= screenY + 10) {
										((Sprite) currentSprite).posY = screenY - 61;
										// Tile '2' snaps the object onto its top and sends it
										// along flat at speed 6.
										currentSprite.velY = 0;
										((Sprite) currentSprite).velX = 6;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < bullets2.size(); i++) {
					currentSprite = (BgObject) bullets2.elementAt(i);
					if (currentSprite.finished) {
						bullets2.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < doorList.size(); i++) {
					currentSprite = (BgObject) doorList.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw(backBuffer);
					}
				}
				for (int i = 0; i < doorList.size(); i++) {
					currentSprite = (BgObject) doorList.elementAt(i);
					// The hero is on the door when its bottom lies within 10 pixels below the door
					// top and posX + 4 lies between half a tile left of the door and 5 pixels
					// short of its right edge.
					if (!currentSprite.finished && actors[0].posX + 4 >= ((Sprite) currentSprite).posX - tileWidth / 2
							&& actors[0].posX + 4 <= ((Sprite) currentSprite).posX + tileWidth - 5
							&& actors[0].posY + actors[0].halfHeight >= ((Sprite) currentSprite).posY
							&& actors[0].posY + actors[0].halfHeight <= ((Sprite) currentSprite).posY + 10) {
						// After more than 3 effect frames the door carries the hero. The hero is
						// placed on it, every movement flag is cleared and both fall counters are
						// zeroed. Before that, spare is set to 44.
						if (currentSprite.effectFrame > 3) {
							climbing = false;
							actors[0].posY = ((Sprite) currentSprite).posY - actors[0].halfHeight;
							onGround = true;
							climbing3 = false;
							sliding = false;
							leftHeld = false;
							dashing = false;
							facingLeft = false;
							hangingOnRope = false;
							caught = false;
							attacking = false;
							panDown = false;
							cooldown = 0;
							jumpTimer = 0;
							if (actors[0].spare != 100 && actors[0].spare != 101) {
								if (actors[0].spare != 3 && !heroHurt) {
								}
								// spare values 100 and 101 are kept when the hero lands on the
								// door.
								actors[0].spare = 0;
								actors[0].drawMode = 1;
							}
							climbing2 = false;
						} else {
							actors[0].spare = 44;
							onGround = false;
						}
					}
				}
				for (int i = 0; i < doorList.size(); i++) {
					currentSprite = (BgObject) doorList.elementAt(i);
					if (currentSprite.finished) {
						doorList.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < backSprites.size(); i++) {
					currentSprite = (BgObject) backSprites.elementAt(0);
					if (!currentSprite.finished) {
						checkHeroOnMat(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
						currentSprite.draw(backBuffer);
					}
				}
				// While hazardsHidden is set, level-map markers under the ridden object (a 40 by
				// 50 box) set the speed and step used by the 'M' move. 'X' ends the ride.
				if (hazardsHidden) {
					for (int i = 0; i < backSprites.size(); i++) {
						currentSprite = (BgObject) backSprites.elementAt(0);
						if (!currentSprite.finished) {
							for (int row = startRow; row < endRow; row++) {
								for (int col = startCol; col < endCol; col++) {
									screenX = col * tileWidth - cameraX;
									screenY = row * tileHeight - cameraY;
									switch (levelMap[row][col]) {
									case '$':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											if (level == 3) {
												bounceSpeed = 6;
											} else {
												bounceSpeed = -6;
											}
											bounceStep = 0;
										}
										break;
									case '%':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											bounceSpeed = -5;
											bounceStep = -1;
										}
										break;
									case ':':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											switch (level) {
											case 3:
											case 5:
												bounceSpeed = 6;
												bounceStep = 0;
												break;
											default:
												bounceSpeed = 5;
												bounceStep = -1;
												break;
											}
										}
										break;
									case 'X':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											// Finishing the object and clearing hazardsHidden
											// stops these marker checks from the next frame on.
											currentSprite.finished = true;
											hazardsHidden = false;
											onGround = false;
										}
										break;
									case 'x':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											bounceSpeed = -6;
											bounceStep = 0;
										}
										break;
									case '~':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											switch (level) {
											case 3:
												bounceSpeed = 0;
												bounceStep = 4;
												break;
											default:
												bounceSpeed = 6;
												bounceStep = 0;
												break;
											}
											bounceSpeed = 6;
											bounceStep = 0;
										}
										break;
									default:
										break;
									}
								}
							}
						}
					}
				}
				for (int i = 0; i < backSprites.size(); i++) {
					currentSprite = (BgObject) backSprites.elementAt(i);
					if (currentSprite.finished) {
						backSprites.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < bullets.size(); i++) {
					currentSprite = (BgObject) bullets.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw(backBuffer);
					}
				}
				for (int i = 0; i < bullets.size(); i++) {
					currentSprite = (BgObject) bullets.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case 'G':
								case 'I':
								case 'O':
								case 'Q':
								case 'f':
									if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
											|| screenX >= ((Sprite) currentSprite).posX
											&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
											&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
											|| screenY >= ((Sprite) currentSprite).posY
											&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
										currentSprite.slowKnifeTriggered = true;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < bullets.size(); i++) {
					currentSprite = (BgObject) bullets.elementAt(i);
					if (currentSprite.finished) {
						bullets.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < effectSprites.size(); i++) {
					currentSprite = (BgObject) effectSprites.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw(backBuffer);
					}
				}
				for (int i = 0; i < effectSprites.size(); i++) {
					currentSprite = (BgObject) effectSprites.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case 'G':
								case 'I':
								case 'O':
								case 'Q':
								case 'f':
									if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
											|| screenX >= ((Sprite) currentSprite).posX
											&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
											&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
											|| screenY >= ((Sprite) currentSprite).posY
											&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
										currentSprite.fastKnifeTriggered = true;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < effectSprites.size(); i++) {
					currentSprite = (BgObject) effectSprites.elementAt(i);
					if (currentSprite.finished) {
						effectSprites.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < enemyList.size(); i++) {
					currentSprite = (BgObject) enemyList.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw(backBuffer);
					}
				}
				for (int i = 0; i < enemyList.size(); i++) {
					currentSprite = (BgObject) enemyList.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case '1':
								case '2':
								case '3':
								case '4':
								case '5':
								case 'G':
								case 'I':
								case 'O':
								case 'Q':
								case 'f':
									if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
											|| screenX >= ((Sprite) currentSprite).posX
											&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
											&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
											|| screenY >= ((Sprite) currentSprite).posY
											&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
										currentSprite.ballTriggered = true;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < enemyList.size(); i++) {
					currentSprite = (BgObject) enemyList.elementAt(i);
					if (currentSprite.finished) {
						enemyList.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < spikes.size(); i++) {
					currentSprite = (BgObject) spikes.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw(backBuffer);
					}
				}
				for (int i = 0; i < spikes.size(); i++) {
					currentSprite = (BgObject) spikes.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case '1':
								case '2':
								case '3':
								case '4':
								case '5':
								case 'G':
								case 'I':
								case 'f':
									if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
											|| screenX >= ((Sprite) currentSprite).posX
											&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
											&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
											|| screenY >= ((Sprite) currentSprite).posY
											&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
										currentSprite.fishBallTriggered = true;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < spikes.size(); i++) {
					currentSprite = (BgObject) spikes.elementAt(i);
					if (currentSprite.finished) {
						spikes.removeElement(currentSprite);
					}
				}
				// hit enemies blink for a while: drawn only on every other frame
				for (int i = 0; i < 94; i++) {
					// Enemies are drawn only if they are still alive and within 60 pixels left or
					// 40 pixels right of the screen.
					if (enemies[i] != null && !enemyDead[i] && ((Sprite) enemies[i]).posX < screenWidth + 40
							&& ((Sprite) enemies[i]).posX > -60) {
						// A hit enemy (drawn set) is skipped on odd counts. At 16 the hit state
						// ends and the counter restarts.
						if (enemies[i].drawn && !enemyDying) {
							blinkCounter++;
							if (blinkCounter % 2 != 0 || blinkCounter >= 16) {
								if (blinkCounter >= 16) {
									enemies[i].drawn = false;
									blinkCounter = 0;
								}
								continue;
							}
						}
						enemies[i].draw(backBuffer);
					}
				}
				for (int i = 0; i < 75; i++) {
					if (bosses[i] != null && !bossDead[i] && ((Sprite) bosses[i]).posX < screenWidth + 40
							&& ((Sprite) bosses[i]).posX > -60) {
						if (bosses[i].active) {
							blinkCounter++;
							// blinkCounter is shared by all blinking enemies and bosses. With
							// several of them blinking at once, each one ends its blink sooner
							// than 16 of its own frames.
							if (blinkCounter % 2 != 0 || blinkCounter >= 16) {
								if (blinkCounter >= 16) {
									bosses[i].active = false;
									blinkCounter = 0;
								}
								continue;
							}
						}
						bosses[i].draw(backBuffer);
					}
				}
				if (heroHurt) {
					manaCounter++;
					// The hero is drawn only on even counts below 10 (2, 4, 6 and 8), so the blink
					// lasts 10 frames with the hero visible in 4 of them.
					if (manaCounter % 2 != 0 || manaCounter >= 10) {
						if (manaCounter >= 10) {
							heroHurt = false;
							manaCounter = 0;
						}
					} else {
						actors[0].draw(backBuffer);
					}
				} else {
					actors[0].draw(backBuffer);
				}
				// Drawn after the hero, so these tiles cover it.
				drawForegroundObjectTiles(backBuffer, tileWidth, tileHeight);
				// The sword is checked only while slashActive is set and collided is not.
				if (slashActive && !collided) {
					for (int i = 0; i < 94; i++) {
						if (enemies[i] != null) {
							checkSwordCollision(i);
						}
					}
					for (int i = 0; i < 75; i++) {
						if (bosses[i] != null) {
							checkSwordCollision(i);
						}
					}
					checkSwordCollisionWithObjects();
					// the sword reaches 44 pixels in front of the hero
					int swordX;
					for (int i = 0; i < bullets.size(); i++) {
						currentSprite = (BgObject) bullets.elementAt(i);
						if (!currentSprite.finished) {
							swordX = direction == 1 ? actors[0].posX + actors[0].halfWidth : actors[0].posX - 44;
							if (direction == 1 || direction == -1) {
								// The deflect box is 44 pixels wide and as tall as the hero. It
								// starts at the hero's right edge when facing right, or 44 pixels
								// to the left of posX otherwise. If direction is neither 1 nor -1,
								// the flag keeps its old value.
								currentSprite.slowKnifeTriggered = intersects(swordX, actors[0].posY, 44, actors[0].halfHeight,
										((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY,
										((Sprite) currentSprite).halfWidth, ((Sprite) currentSprite).halfHeight);
							}
							if (currentSprite.slowKnifeTriggered) {
								// The speed is bumped, then both components are negated, which
								// sends the object back. For example, speed 3 and fallVelocity 2
								// become -8 and 6. deflected marks the object, and
								// only deflected objects are tested against enemies below.
								currentSprite.speed += 5;
								currentSprite.fallVelocity -= 8;
								currentSprite.speed *= -1;
								currentSprite.fallVelocity *= -1;
								currentSprite.slowKnifeTriggered = false;
								currentSprite.deflected = true;
							}
						}
					}
					for (int i = 0; i < bulletList.size(); i++) {
						currentSprite = (BgObject) bulletList.elementAt(i);
						if (!currentSprite.finished) {
							swordX = direction == 1 ? actors[0].posX + actors[0].halfWidth : actors[0].posX - 44;
							if (direction == 1 || direction == -1) {
								currentSprite.knifeTriggered = intersects(swordX, actors[0].posY, 44, actors[0].halfHeight,
										((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY,
										((Sprite) currentSprite).halfWidth, ((Sprite) currentSprite).halfHeight);
							}
							if (currentSprite.knifeTriggered) {
								currentSprite.speed += 5;
								// Thrown knives lose less vertical speed on deflection than the
								// other two kinds: 3 instead of 8.
								currentSprite.fallVelocity -= 3;
								currentSprite.speed *= -1;
								currentSprite.fallVelocity *= -1;
								currentSprite.knifeTriggered = false;
								currentSprite.deflected = true;
							}
						}
					}
					for (int i = 0; i < effectSprites.size(); i++) {
						currentSprite = (BgObject) effectSprites.elementAt(i);
						if (!currentSprite.finished) {
							swordX = direction == 1 ? actors[0].posX + actors[0].halfWidth : actors[0].posX - 44;
							if (direction == 1 || direction == -1) {
								currentSprite.fastKnifeTriggered = intersects(swordX, actors[0].posY, 44, actors[0].halfHeight,
										((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY,
										((Sprite) currentSprite).halfWidth, ((Sprite) currentSprite).halfHeight);
							}
							if (currentSprite.fastKnifeTriggered) {
								currentSprite.speed += 5;
								currentSprite.fallVelocity -= 8;
								currentSprite.speed *= -1;
								currentSprite.fallVelocity *= -1;
								currentSprite.fastKnifeTriggered = false;
								currentSprite.deflected = true;
							}
						}
					}
				}
				if (crouchSlashActive && !collided) {
					for (int i = 0; i < 94; i++) {
						if (enemies[i] != null) {
							checkCrouchSwordCollision(i);
						}
					}
					crouchSwordCollisionWithObjects();
				}
				if (blocks.size() > 0) {
					for (int i = 0; i < blocks.size(); i++) {
						currentSprite = (BgObject) blocks.elementAt(i);
						for (int k = 0; k < 75; k++) {
							if (bosses[k] != null) {
								fireHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				if (projectiles.size() > 0) {
					for (int i = 0; i < projectiles.size(); i++) {
						currentSprite = (BgObject) projectiles.elementAt(i);
						for (int k = 0; k < 94; k++) {
							// These enemy slots are never tested against apples, and neither is
							// boss slot 34 below.
							if (enemies[k] != null && !enemies[k].finished && k != 73 && k != 86 && k != 88 && k != 89
									&& k != 54 && k != 57 && k != 56 && k != 64) {
								currentSprite.finished = appleHitsEnemy(k, ((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
						for (int k = 0; k < 75; k++) {
							if (bosses[k] != null && !bosses[k].finished && k != 34) {
								currentSprite.finished = appleHitsEnemy(k, ((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				for (int i = 0; i < bullets.size(); i++) {
					currentSprite = (BgObject) bullets.elementAt(i);
					for (int k = 0; k < 94; k++) {
						// Only objects deflected by the sword (deflected set) can hit enemies.
						// Once finished, the object is not tested against the remaining slots.
						if (enemies[k] != null && !currentSprite.finished && currentSprite.deflected) {
							currentSprite.finished = checkKnifeCollision(k, ((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
						}
					}
				}
				for (int i = 0; i < bulletList.size(); i++) {
					currentSprite = (BgObject) bulletList.elementAt(i);
					for (int k = 0; k < 94; k++) {
						if (enemies[k] != null && !currentSprite.finished && currentSprite.deflected) {
							currentSprite.finished = checkKnifeCollision(k, ((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
						}
					}
				}
				for (int i = 0; i < effectSprites.size(); i++) {
					currentSprite = (BgObject) effectSprites.elementAt(i);
					for (int k = 0; k < 94; k++) {
						if (enemies[k] != null && !currentSprite.finished && currentSprite.deflected) {
							currentSprite.finished = checkKnifeCollision(k, ((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
						}
					}
				}
				if (bulletList.size() > 0) {
					for (int i = 0; i < bulletList.size(); i++) {
						currentSprite = (BgObject) bulletList.elementAt(i);
						for (int k = 0; k < 94; k++) {
							if (enemies[k] != null) {
								currentSprite.finished = knifeHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				if (bullets.size() > 0) {
					for (int i = 0; i < bullets.size(); i++) {
						currentSprite = (BgObject) bullets.elementAt(i);
						for (int k = 0; k < 94; k++) {
							if (enemies[k] != null) {
								currentSprite.finished = knifeHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				if (effectSprites.size() > 0) {
					for (int i = 0; i < effectSprites.size(); i++) {
						currentSprite = (BgObject) effectSprites.elementAt(i);
						for (int k = 0; k < 94; k++) {
							if (enemies[k] != null) {
								currentSprite.finished = knifeHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				if (enemyList.size() > 0) {
					for (int i = 0; i < enemyList.size(); i++) {
						currentSprite = (BgObject) enemyList.elementAt(i);
						for (int k = 0; k < 94; k++) {
							if (enemies[k] != null) {
								currentSprite.finished = enemyKnifeHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				if (spikes.size() > 0) {
					for (int i = 0; i < spikes.size(); i++) {
						currentSprite = (BgObject) spikes.elementAt(i);
						for (int k = 0; k < 94; k++) {
							if (enemies[k] != null) {
								currentSprite.finished = fishBallHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				// The ammo count is shown only while autoFire is on and ammo is not zero. Running
				// out switches autoFire off.
				if (autoFire && ammo != 0) {
					drawClipped(backBuffer, 10, 40, enemySheet, 156, 85, 12, 12);
					drawWrappedText("" + ammo, backBuffer, 2, 30, 37);
				} else {
					drawClipped(backBuffer, 10, 40, enemySheet, 197, 52, 15, 17);
					autoFire = false;
				}
				drawWrappedText("" + lives, backBuffer, 2, 40, screenHeight - 24);
				drawClipped(backBuffer, 10, screenHeight - 28, enemySheet, 0, 77, 22, 25);
				if (score > 0) {
					drawWrappedText("" + score, backBuffer, 2, 170, 37);
				}
				if (extraLives > 0) {
					drawWrappedText("" + extraLives, backBuffer, 2, 195, 14);
					drawClipped(backBuffer, 170, 15, enemySheet, 58, 80, 19, 17);
				}
				// low health makes the health bar flash
				if (health <= 10) {
					// Here healthBarHidden only hides the health bar for this frame; it does not end the
					// game. At health 10 or less the bar shows for 10 frames and is hidden for 1.
					// Above 10 the flag is forced back to false.
					if (!healthBarHidden) {
						healthBlinkTimer++;
						if (healthBlinkTimer >= 10) {
							healthBlinkTimer = 0;
							healthBarHidden = true;
						}
					} else {
						healthBarHidden = false;
					}
				} else if (healthBarHidden) {
					healthBarHidden = false;
				}
				// health is not reset here, so it must be restored before play resumes, or the
				// next frame takes another life.
				if (health <= 0) {
					gameState = 17;
					lives--;
					if (lives <= 0) {
						gameState = 12;
						playSound(4);
					}
				}
				// The health bar thresholds are 90, 70, 50, 30 and 10. digitFrame shows the first
				// image for four frames and the second for one, then restarts at 1. Below 10 only
				// the frame part is drawn.
				if (!healthBarHidden) {
					if (health >= 90) {
						drawClipped(backBuffer, 2, 7, healthLampSheet, 0, 0, 44, 23);
						switch (digitFrame) {
						case 1:
						case 2:
						case 3:
						case 4:
							drawClipped(backBuffer, 46, 2, healthLampSheet, 44, 7, 71, 16);
							digitFrame++;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							drawClipped(backBuffer, 46, 2, healthLampSheet, 115, 8, 71, 16);
							digitFrame = 1;
							break;
						default:
							break;
						}
					} else if (health >= 70) {
						drawClipped(backBuffer, 2, 7, healthLampSheet, 0, 0, 44, 23);
						switch (digitFrame) {
						case 1:
						case 2:
						case 3:
						case 4:
							drawClipped(backBuffer, 45, 2, healthLampSheet, 0, 24, 48, 16);
							digitFrame++;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							drawClipped(backBuffer, 45, 2, healthLampSheet, 48, 25, 49, 15);
							digitFrame = 1;
							break;
						default:
							break;
						}
					} else if (health >= 50) {
						drawClipped(backBuffer, 2, 7, healthLampSheet, 0, 0, 44, 23);
						switch (digitFrame) {
						case 1:
						case 2:
						case 3:
						case 4:
							drawClipped(backBuffer, 45, 2, healthLampSheet, 97, 25, 41, 15);
							digitFrame++;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							drawClipped(backBuffer, 45, 2, healthLampSheet, 138, 24, 40, 16);
							digitFrame = 1;
							break;
						default:
							break;
						}
					} else if (health >= 30) {
						drawClipped(backBuffer, 2, 7, healthLampSheet, 0, 0, 44, 23);
						switch (digitFrame) {
						case 1:
						case 2:
						case 3:
						case 4:
							drawClipped(backBuffer, 45, 2, healthLampSheet, 0, 40, 33, 15);
							digitFrame++;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							drawClipped(backBuffer, 45, 2, healthLampSheet, 35, 40, 30, 15);
							digitFrame = 1;
							break;
						default:
							break;
						}
					} else if (health >= 10) {
						drawClipped(backBuffer, 2, 7, healthLampSheet, 0, 0, 44, 23);
						switch (digitFrame) {
						case 1:
						case 2:
						case 3:
						case 4:
							drawClipped(backBuffer, 44, 7, healthLampSheet, 65, 47, 22, 8);
							digitFrame++;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							drawClipped(backBuffer, 44, 7, healthLampSheet, 89, 47, 23, 8);
							digitFrame = 1;
							break;
						default:
							break;
						}
					} else {
						drawClipped(backBuffer, 2, 7, healthLampSheet, 0, 0, 44, 23);
					}
				}
				drawWrappedText("MENU", backBuffer, 2, screenWidth - 48, screenHeight - 23);
				if (gameState == 13) {
					// showMessage runs only once showShutter returns true.
					if (showShutter(backBuffer)) {
						showMessage();
					}
					drawWrappedText("OK", backBuffer, 2, screenWidth - 35, screenHeight - 25);
				}
				break;
			}
			case 10:
				// A collection is requested before each loading step, so the previous level's
				// images can be freed first.
				System.gc();
				try {
					if (loadingImage == null) {
						loadingImage = Image.createImage("/L.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				backBuffer.setColor(0);
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);
				drawClipped(backBuffer, 0, 120, loadingImage, 0, 0, 240, 63);
				switch (level) {
				case 1:
					drawClipped(backBuffer, 25, 138, loadingImage, 0, 120, 191, 27);
					break;
				case 2:
					drawClipped(backBuffer, 25, 138, loadingImage, 0, 92, 191, 27);
					break;
				case 3:
					drawClipped(backBuffer, 25, 138, loadingImage, 0, 148, 191, 27);
					break;
				case 4:
					drawClipped(backBuffer, 25, 138, loadingImage, 0, 64, 191, 27);
					break;
				case 5:
					drawClipped(backBuffer, 25, 138, loadingImage, 0, 176, 191, 27);
					break;
				case 6:
					drawClipped(backBuffer, 25, 138, loadingImage, 0, 204, 191, 27);
					break;
				case 7:
					drawClipped(backBuffer, 25, 138, loadingImage, 0, 232, 191, 27);
					break;
				case 8:
					drawClipped(backBuffer, 25, 138, loadingImage, 0, 260, 191, 27);
					break;
				default:
					break;
				}
				// loading progress bar
				backBuffer.setColor(60, 65, 68);
				backBuffer.fillRect(0, screenHeight - 30, screenWidth, 3);
				backBuffer.setColor(255, 182, 0);
				// Bar width is screenWidth * menuPhase / 10. For example, 240 * 5 / 10 = 120, and
				// the bar fills at phase 10.
				backBuffer.fillRect(0, screenHeight - 30, screenWidth * menuPhase / 10, 3);
				// One loading step per frame, with menuPhase 0 to 11 going to loadLevelStep in turn.
				loadLevelStep();
				menuPhase++;
				// When resuming a paused game loading ends after step 5, skipping steps 6 to 11, and gamePaused is
				// cleared after one use.
				if (gamePaused && menuPhase == 6) {
					menuPhase = 12;
					gamePaused = false;
				}
				// After the last step, play starts in state 4 with both frame timers zeroed. The
				// splash image is dropped so it can be collected.
				if (menuPhase > 11) {
					loadingImage = null;
					menuPhase = 0;
					inputEnabled = true;
					gameState = 4;
					splashStartTime = 0L;
					frameTime = 0L;
					System.gc();
				}
				break;
			case 11:
				try {
					if (loadingImage == null) {
						loadingImage = Image.createImage("/L.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				backBuffer.setColor(0);
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);
				drawClipped(backBuffer, 0, 120, loadingImage, 0, 0, 240, 63);
				drawClipped(backBuffer, 25, 138, loadingImage, 0, 288, 191, 27);
				if (exitReached) {
					drawWrappedText("SAVE", backBuffer, 2, 3, screenHeight - 20);
				}
				g.setColor(140, 140, 140);
				g.fillRect(0, screenHeight - 22, screenWidth, 22);
				drawWrappedText("OK", backBuffer, 2, screenWidth - 24, screenHeight - 20);
				break;
			case 12:
				// Here a failed load is not caught locally. It ends the frame through the outer
				// catch, and false is returned.
				if (loadingImage == null) {
					loadingImage = Image.createImage("/L.png");
				}
				backBuffer.setColor(0);
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);
				drawClipped(backBuffer, 0, 120, loadingImage, 0, 0, 240, 63);
				drawClipped(backBuffer, 25, 138, loadingImage, 0, 316, 191, 27);
				drawWrappedText("OK", backBuffer, 2, screenWidth - 24, screenHeight - 18);
				break;
			case 14:
				if (loadingImage == null) {
					loadingImage = Image.createImage("/L.png");
				}
				backBuffer.setColor(0);
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);
				drawClipped(backBuffer, 0, 120, loadingImage, 0, 0, 240, 63);
				drawClipped(backBuffer, 25, 138, loadingImage, 0, 370, 191, 27);
				drawWrappedText("OK", backBuffer, 2, screenWidth - 30, screenHeight - 18);
				break;
			case 17:
				try {
					if (loadingImage == null) {
						loadingImage = Image.createImage("/L.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				backBuffer.setColor(0);
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);
				drawClipped(backBuffer, 0, 120, loadingImage, 0, 0, 240, 63);
				drawClipped(backBuffer, 25, 138, loadingImage, 0, 343, 191, 27);
				drawWrappedText("YES", backBuffer, 2, 5, screenHeight - 25);
				drawWrappedText("NO", backBuffer, 2, screenWidth - 25, screenHeight - 25);
				break;
			default:
				break;
			}
			wasDrawn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		g.drawImage(backBufferImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		return wasDrawn;
	}

	/**
	 * Static, so the sheet loaded by drawBonusRound is shared by every instance and survives
	 * resetAllVariables, which only clears bgImage.
	 */

    public int animFrame = 0;

    public int groundOffset;
    private byte messageIndex = 0;

    /**
     * Images load lazily on first call. If one load throws, the rest of that batch is skipped and
     * retried on the next frame, and drawing goes ahead with whatever is still null.
     */
    public final void drawBonusRound(Graphics g2d) {
        try {
            if (bonusImage == null) {
                bonusImage = Image.createImage("/bonus.png");
            }
            if (enemySheet == null) {
                enemySheet = Image.createImage("/allObject.png");
            }
            if (bonusIconSheet == null) {
                bonusIconSheet = Image.createImage("/point.png");
            }
            if (bonusShadeImage == null) {
                bonusShadeImage = Image.createImage("/shade.png");
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        g2d.setColor(0, 0, 0);
        g2d.fillRect(0, 0, screenWidth, screenHeight);

        animFrame++;
        drawClippedImage(g2d, 29, 43, bonusImage, 0, 0, 181, 259);
        drawClippedImage(g2d, 46, 0, bonusShadeImage, 0, 162, 164, 76);

        // The overlay frames show on 6 of every 35 frames, giving a short periodic flash.
        if (animFrame % 35 < 6) {
            drawClippedImage(g2d, 67, 58, bonusShadeImage, 0, 0, 141, 105);
            drawClippedImage(g2d, 67, 220, bonusShadeImage, 0, 108, 123, 54);
            drawClippedImage(g2d, 47, 1, bonusShadeImage, 0, 238, 162, 75);
        }

        drawWrappedText(ammo + "", g2d, 2, 198, screenHeight - 19);
        drawWrappedText(extraLives + "", g2d, 2, 133, screenHeight - 18);
        drawWrappedText(lives + "", g2d, 2, 40, screenHeight - 19);
        drawWrappedText(bonusTokens + "", g2d, 2, 215, screenHeight / 2 + 45);

        drawClipped(g2d, 184, screenHeight - 16, enemySheet, 156, 85, 12, 12);
        drawClipped(g2d, 108, screenHeight - 18, enemySheet, 58, 80, 19, 17);
        drawClipped(g2d, 10, screenHeight - 26, enemySheet, 0, 77, 22, 25);

        // The bonus icon is rerolled every third frame. While isBonusDelay is set it stays frozen
        // until the next frame where animFrame is a multiple of 20.
        if (!isBonusDelay) {
            if (animFrame % 3 == 0) {
                bonusType = randomBetween(1, 8);
            }
        } else if (animFrame % 20 == 0) {
            isBonusDelay = false;
        }

        // Once bonusTokens reaches zero, this keeps reopening the bonus round and freezing the bonus
        // every frame. On frames where animFrame is a multiple of 30 it switches to gameState 10.
        if (bonusTokens <= 0) {
            bonusRoundOpen = true;
            isBonusDelay = true;

            if (animFrame % 30 == 0) {
                bonusRoundOpen = false;
                unloadGameImages();
                gameState = 10;
            }
        }

        // Cases 1/7, 2/6, 3/5 and 4/8 draw the same regions, so eight rolled values map onto four
        // distinct icons.
        switch (bonusType) {
            case 1:
                drawClipped(g2d, screenWidth / 2 - 10, screenHeight / 2 + 30, bonusIconSheet, 0, 22, 32, 33);
                break;
            case 2:
                drawClipped(g2d, screenWidth / 2 - 10, screenHeight / 2 + 30, bonusIconSheet, 32, 23, 34, 32);
                break;
            case 3:
                drawClipped(g2d, screenWidth / 2 - 12, screenHeight / 2 + 26, bonusIconSheet, 66, 5, 44, 50);
                break;
            case 4:
                drawClipped(g2d, screenWidth / 2 - 12, screenHeight / 2 + 26, bonusIconSheet, 110, 0, 46, 55);
                break;
            case 5:
                drawClipped(g2d, screenWidth / 2 - 12, screenHeight / 2 + 26, bonusIconSheet, 66, 5, 44, 50);
                break;
            case 6:
                drawClipped(g2d, screenWidth / 2 - 10, screenHeight / 2 + 30, bonusIconSheet, 32, 23, 34, 32);
                break;
            case 7:
                drawClipped(g2d, screenWidth / 2 - 10, screenHeight / 2 + 30, bonusIconSheet, 0, 22, 32, 33);
                break;
            case 8:
                drawClipped(g2d, screenWidth / 2 - 12, screenHeight / 2 + 26, bonusIconSheet, 110, 0, 46, 55);
                break;
        }

        animFrame2++;

        // screenY grows on even frames below 15 (2, 4, … 14), so 7 pixels per animFrame2 cycle.
        // Nothing here resets it, so it keeps accumulating across cycles.
        if (animFrame2 % 2 == 0 && animFrame2 < 15) {
            screenY += 1;
        }

        int offsetY = 0;

        // Pose by frame: 1–5 first pose, 6–8 second, 9–11 third, then back to the first until 100.
        // At 100 the counter goes to 0, so the next call starts again at 1.
        switch (animFrame2) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                drawClipped(g2d, 208, screenHeight / 2, enemySheet, 28, 26, 33, 43);
                break;
            case 6:
            case 7:
            case 8:
                drawClipped(g2d, 208, screenHeight / 2 + 8, enemySheet, 61, 34, 37, 35);
                break;
            case 9:
            case 10:
            case 11:
                drawClipped(g2d, 208, screenHeight / 2 + 5, enemySheet, 98, 31, 39, 38);
                break;
            default:
                drawClipped(g2d, 208, screenHeight / 2, enemySheet, 28, 26, 33, 43);
                if (animFrame2 >= 100) {
                    animFrame2 = 0;
                }
                break;
        }
    }
	
	/**
	 * Always returns 1. The catch only logs, and the assignments above are already done by then.
	 * Starting ammo is 10, not the field default of 100.
	 */
	public final int setNewGameValues() {
        try {
            level = 1;
            ammo = 10;
            extraLives= 0;
            score = 0;
            lives = 3;
			bonusTokens = 0;
			exitReached = false;
            health = 100;
            climbing3 = false;
            hangingOnRope = false;
            climbing2 = false;
            sliding = false;
        } catch (Exception ex) {
            System.out.println("err in setNewGameValues " + ex);
        }
        return 1;
    }

	/**
	 * Each Vector is emptied before being dropped, so its elements are released even if another
	 * reference to the Vector is still held. Fresh Vectors are created at the end because the
	 * spawn handlers call size() and addElement on them without null checks.
	 */
	public final void resetAllVariables() {
        try {
            health = 100;
            cameraLocked = false;
            walkDirection = 0;
            bonusTokens = 0;
            panLeft = false;
            panRight = false;
            dying  = false;
            panUp = false;
            panDown = false;
            // This sets onGround to true, but loadLevelStep phase 10 sets it back to false.
            onGround = true;
            rollingEnemyDefeated = false;
            autoFire = false;
            hazardsHidden = false;
            attemptCount = 0;
            bounceSpeed  = 0;
            bounceStep  = 0;
            int i;
			
            // The bounds 94 and 75 must match the lengths of enemyDead and bossDead.
            for (i = 0; i < 94; i++) {
                enemyDead[i] = false;
            }

			enemies = null;
            actors = null;
            currentSprite= null;
            bgImage = null;
			
            for (i = 0; i < 75; i++) {
                bossDead[i] = false;
            }

			bosses  = null;
			if (projectiles != null) {
                projectiles.removeAllElements();
                projectiles = null;
            }
			if (blocks != null) {
                blocks.removeAllElements();
                blocks = null;
            }
            if (bullets2 != null) {
                bullets2.removeAllElements();
                bullets2 = null;
            }
            if (backSprites != null) {
                backSprites.removeAllElements();
                backSprites= null;
            }
            if (bullets != null) {
                bullets.removeAllElements();
                bullets= null;
            }
            if (effectSprites != null) {
                effectSprites.removeAllElements();
                effectSprites = null;
            }
            if (enemyList != null) {
                enemyList.removeAllElements();
                enemyList = null;
            }
            if (spikes != null) {
                spikes.removeAllElements();
                spikes = null;
            }
            if (doorList != null) {
                doorList.removeAllElements();
                doorList = null;
            }
            if (bulletList != null) {
                bulletList.removeAllElements();
                bulletList = null;
            }
			
            projectiles = new Vector();
			backSprites = new Vector();
			bullets = new Vector();
			effectSprites = new Vector();
			enemyList = new Vector();
			spikes = new Vector();
			doorList = new Vector();
			blocks = new Vector();
			bullets2 = new Vector();
            bulletList = new Vector();
        } catch (Exception e) {
            System.out.println("err in resetAllVariables " + e);
        }
    }

    // Runs the loading step selected by menuPhase.
    public final void loadLevelStep() {
        try {
            // Only one phase runs per call. Phases depend on earlier ones: 7 and 9 use actors[0],
            // which is created in 6, and 9 reads levelMap as loaded in 7.
            switch (menuPhase) {
                case 0:
                    resetAllVariables();
                    break;
                case 1:
                    JafferBoss.loadImages();
                    break;
                case 2:
                    HeroSprite.loadImages();
                    break;
                case 3:
                    Enemy.loadImages();
                    break;
                case 4:
                    BgObject.loadImages();
                    break;
                case 5:
                    loadLevelImages();
                    break;
                case 6:
                    hasLoaded = false;
                    actors = new Sprite[2];
                    enemies = new Enemy[94];
                    // This replaces the Vector that phase 0 just created, discarding anything
                    // added in between.
                    projectiles = new Vector();
                    actors[0] = new HeroSprite(40, 60, 21, 60, 1, false, screenWidth, screenHeight, this);
                    bosses = new JafferBoss[75];
                    actors[0].setVelocity(0, 0);
                    direction = 1;
                    messageIndex  = 0;
                    // Level 6 gets its own hero setup: spare 103, drawMode 2, a locked camera and
                    // bounceSpeed 18.
                    if ( level != 6) {
                        actors[0].spare  = 0;
                        actors[0].drawMode = 1;
                    } else {
                        actors[0].spare = 103;
                        actors[0].drawMode = 2;
                        cameraLocked = true;
                        bounceSpeed  = 18;
                        bounceStep  = 0;
                    }
                    checkpointIndex = 0;
                    cooldown  = 0;
                    climbing3 = false;
                    hangingOnRope = false;
                    climbing2 = false;
                    break;

                case 7:
                    levelMap = (char[][]) null;
                    levelMapCopy  = (char[][]) null;
                    tileMap  = (char[][]) null;
                    tileMapCopy = (char[][]) null;
                    // Puts the hero 65 pixels above the ground line: 60 for the sprite and a
                    // 5-pixel gap.
                    actors[0].setPosition(40, screenHeight - groundOffset - 60 - 5);
                    loadLevelData("Level " + level, "/levelData.udi");
                // Phase 7 has no break and falls through into this garbage-collection step.
                case 11:
                    System.gc();
                    break;

                case 8:
                    loadObjectData("Level " + level, "/objectData.udi");
                    System.gc();
                    setMapParams((byte)28, (byte)28, mapCols, mapRows);
                    cameraX = 0;
                    cameraY = 0;
                    clampCamera(0, 0);
                    break;

                case 9:

                    // Both branches return, so phase 9 never reaches phase 10 or the trailing
                    // System.gc().
                    switch ( level) {
                        case 6:
                            // On level 6 each map column counts as a full screen width, and
                            // levelHeight is left unchanged.
                            levelWidth = mapCols * screenWidth;
                            actors[0].posX = 65;
                            actors[0].posY = screenHeight - groundOffset - 150;
                            System.gc();
                            return;
                        default:
                            levelWidth = mapCols * tileWidth;
                            levelHeight = mapRows * tileHeight;

                            // The 'H' tile marks the hero's start position
                            for (int i = 0; i < mapRows - 1; i++) {
                                for (int j = 0; j < mapCols - 1; j++) {
                                    if (levelMap[i][j] == 'H') {
                                        // The camera is moved so the hero's fixed screen spot
                                        // lands on the 'H' tile. For example, with 28-pixel tiles,
                                        // column 10 and cameraX 0, tx is 280, and with posX 60 the
                                        // camera x passed in is 220.
                                        int ty = (i * tileHeight) - cameraY;
                                        int tx = (j * tileWidth) - cameraX;
                                        actors[0].posX = 60;
                                        actors[0].posY = screenHeight - groundOffset - 60 - 20;
                                        // The marker is cleared in both maps so later passes do
                                        // not find it again. If there is more than one 'H', each
                                        // one moves the camera and the last one scanned wins.
                                        levelMap[i][j] = '.';
                                        levelMapCopy[i][j] = '.';
                                        clampCamera(tx - actors[0].posX, ty - actors[0].posY - 4);
                                    }
                                }
                            }
                            System.gc();
                            return;
                    }
                case 10:
                    wallOnLeft = false;
                    wallOnRight = false;
                    onGround = false;
                    setMapParams((byte)28, (byte)28, mapCols, mapRows);
                    break;
            }
            System.gc();
        } catch (Exception ex) {
            System.out.println("Error in ResetLevel : " + ex.toString());
            ex.printStackTrace();
        }
    }

    // Enemy slots are indexed by their map character, starting at '!' (33).
    public final void handleJugglingKnife(int x, int y, char id) {
        try {
            // A missing or finished slot gets a fresh Enemy here, so the finished-reuse branch
            // further down only runs if the new Enemy itself starts finished.
            if (enemies[id - 33] == null || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y, 52, 82, -1, false, screenWidth, screenHeight, id, (byte) 100, this);
            }

            // Once the enemy is more than 50 pixels past the right edge or 80 past the left, it is
            // retired. The next call for this id then creates a replacement at x, y.
            if (enemies[id - 33].posX >= screenWidth + 50
                    || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }

            if (enemies[id - 33].finished) {
                enemies[id - 33].setPosition(x, y);
                enemies[id - 33].finished = false;
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingEnemyJugglingKnife: " + ex.toString());
        }

    }

    /**
     * Adds a type-8 tile only when it is within 40 pixels of the screen and no door already sits
     * at exactly x, y. The loop leaves currentSprite pointing at the last door it examined.
     */
    public final void handleOnOffTile(int x, int y) {
        try {
            int found = 0;
            if (x < (screenWidth + 40) && x > -40 && y < (screenHeight + 40) && y > -40) {

                for (int index = 0; index < doorList.size(); index++) {
                    currentSprite = (BgObject) doorList.elementAt(index);
                    if (currentSprite.posX == x && currentSprite.posY == y) {
                        found = 1;
                        break;
                    }
                }
                if (found == 0) {
                    doorList.addElement(new BgObject(x, y, 28, 28, 0, false, (byte) 8, 0, 0, this));
                }
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingOnOffTile: " + ex.toString());
        }

    }

    public final void handleFireBall(int x, int y) {
        try {
            // At most one type-6 fireball exists at a time, and it is spawned only while the hero
            // is to the right of x.
            if (bullets2.size() < 1) {
                if (actors[0].posX > x) {
                    bullets2.addElement(new BgObject(x, y, 61, 61, 1, false, (byte) 6, 0, 0, this));
                }
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingFireBall: " + ex.toString());
        }

    }

    public final void handleMat(int x, int y) {
        try {
            // Same rule as handleFireBall, but for backSprites and type 7.
            if (backSprites.size() < 1) {
                if ((actors[0].posX) > x) {
                    backSprites.addElement(new BgObject(x, y, 61, 61, 1, false, (byte) 7, 0, 0, this));
                }
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingFireBall: " + ex.toString());
        }

    }

    public final void handleRotatedSword(int x, int y, char id) {
        try {
            if (enemies[id - 33] == null || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y, 50, 74, -1, false, screenWidth, screenHeight, id, (byte) 101, this);
            }

            if ((enemies[id - 33].posX) >= (screenWidth + 50) || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }

            if (enemies[id - 33].finished) {
                enemies[id - 33].setPosition(x, y);
                enemies[id - 33].finished = false;
            }
        } catch (Exception ex) {
            System.out.println("Error in handlingEnemyRotatedSword : " + ex.toString());
        }

    }

    public final void handleHitStick(int x, int y, char id) {
        try {
            if (enemies[id - 33] == null || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y, 44, 64, -1, false, screenWidth, screenHeight, id, (byte) 102, this);
            }

            if ((enemies[id - 33].posX)>= (screenWidth + 50) || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }

            if (enemies[id - 33].finished) {
                enemies[id - 33].setPosition(x, y);
                enemies[id - 33].finished = false;
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingEnemyHitStick: " + ex.toString());
        }

    }

    public final void handleThrowKnife(int x, int y, char id) {
        try {
            if (enemies[id - 33] == null || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y, 43, 62, -1, false, screenWidth, screenHeight, id, (byte) 103, this);
            }

            if (enemies[id - 33].posX >= (screenWidth + 50) || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }

            if (enemies[id - 33].finished) {
                enemies[id - 33].setPosition(x, y);
                enemies[id - 33].finished = false;
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingEnemyThrowKnife: " + ex.toString());
        }

    }

    public final void handleRolling(int x, int y, char id) {
        try {
            if (enemies[id - 33] == null || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y, 42, 48, -1, false, screenWidth, screenHeight, id, (byte) 104, this);
            }

            if (enemies[id - 33].posX >= (screenWidth + 50) || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }

            if (enemies[id - 33].finished) {
                enemies[id - 33].setPosition(x, y);
                enemies[id - 33].finished = false;
            }
        } catch (Exception ex) {

            System.out.println("Error  handingEnemyRolling: " + ex.toString());
            ex.printStackTrace();
        }

    }

    public final void handleSnakeBite(int x, int y, char id) {
        try {
            if (enemies[id - 33] == null || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y, 50, 39, -1, false, screenWidth, screenHeight, id, (byte) 105, this);
            }

            if (enemies[id - 33].posX >= (screenWidth + 50) || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }

            if (enemies[id - 33].finished) {
                enemies[id - 33].setPosition(x, y);
                enemies[id - 33].finished = false;
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingEnemySnakeBite: " + ex.toString());
        }

    }

    public final void handleThrowPot(int x, int y, char id) {
        try {
            // Unlike the other handlers, a finished pot is not recreated. The same object is moved
            // back to x, y by the branch below. Its off-screen margins are wider: 80 to the right
            // and 100 to the left.
            if (enemies[id - 33] == null) {
                enemies[id - 33] = new Enemy(x, y, 48, 55, -1, false, screenWidth, screenHeight, id, (byte) 106, this);
            }

            if (enemies[id - 33].posX >= (screenWidth + 80) || enemies[id - 33].posX <= -100) {
                enemies[id - 33].finished = true;
                return;
            }

            if (enemies[id - 33].finished) {
                enemies[id - 33].setPosition(x, y);
                enemies[id - 33].finished = false;
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingEnemyThrowPot: " + ex.toString());
        }

    }

    public final void handleThrowPotAlt(int x, int y, char id) {
        try {
            // Same lifecycle as handleThrowPot, but with enemy type 118.
            if (enemies[id - 33] == null) {
                enemies[id - 33] = new Enemy(x, y, 48, 55, -1, false, screenWidth, screenHeight, id, (byte) 118, this);
            }

            if (enemies[id - 33].posX >= (screenWidth + 80) || enemies[id - 33].posX <= -100) {
                enemies[id - 33].finished = true;
                return;
            }

            if (enemies[id - 33].finished) {
                enemies[id - 33].setPosition(x, y);
                enemies[id - 33].finished = false;
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingEnemyThrowPot: " + ex.toString());
        }

    }

    public final void handleHitPendulum(int x, int y, char id) {
        try {
            if (enemies[id - 33] == null || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y, 48, 55, -1, false, screenWidth, screenHeight, id, (byte) 107, this);
            }

            // The margin is 80 pixels on both sides.
            if (enemies[id - 33].posX >= (screenWidth + 80) || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }

            if (enemies[id - 33].finished) {
                enemies[id - 33].setPosition(x, y);
                enemies[id - 33].finished = false;
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingEnemyHitPendulum: " + ex.toString());
        }

    }

    public final void handleHitSpike(int x, int y, char id) {
        try {
            if (enemies[id - 33] == null || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y, 48, 55, -1, false, screenWidth, screenHeight, id, (byte) 108, this);
            }

            // Narrower margins than the other enemies: 30 to the right and 50 to the left.
            if (enemies[id - 33].posX >= (screenWidth + 30) || enemies[id - 33].posX <= -50) {
                enemies[id - 33].finished = true;
                return;
            }

            if (enemies[id - 33].finished) {
                enemies[id - 33].setPosition(x, y);
                enemies[id - 33].finished = false;
            }
        } catch (Exception ex) {
            System.out.println("Error  handlingEnemyHitSpike: " + ex.toString());
        }

    }

    // holders for enemies
    /**
     * Indexed by map char minus 33, so '!' uses slot 0. Every handler that writes here shares one
     * slot per char, so whichever type is created first stays until it is finished.
     */
    /**
     * Uses the same char minus 33 indexing as enemies but holds JafferBoss objects, so one char
     * can own both an Enemy and a JafferBoss without clashing.
     */

    private static Image bgImage11 = null;
    
    private static Image bgImage3 = null;
    private static Image bgImage4 = null;
    private static Image bgImage5 = null;

    /**
     * Static, so every canvas shares it. While it is still 0, the right despawn edge in the handle
     * methods is just 50, 60 or 65.
     */

    // will store the level details from file to char[][] levelMap

    // will store the state of the game

    /**
     * A byte holds at most 127, so a larger tile size would wrap to a negative value.
     */

    // copies of levelMap and tileMap as read from the file

    /**
     * lives is decremented in checkLevelSixCollisions, and at 0 or below the state turns to 12.
     */
    /**
     * Set when the player touches the '*' exit tile.
     */

    /**
     * Batmen management
     * 
     * @param x
     * @param y
     * @param id : map char, its slot is id - 33
     */
    public final void handleEnemyBat(int x, int y, char id) {
        // Called with a map cell's position. It creates the bat in its slot, marks it finished
        // once it leaves the band from -80 to screenWidth + 50, and revives a finished one at (x,
        // y). A char below 33 gives a negative index, and the catch only prints the exception.
        try {
            final int ENEMY_BAT_X_SPEED = 1;
            final int ENEMY_BAT_WIDTH = 48;
            final int ENEMY_BAT_HEIGHT = 55;
            final byte ENEMY_BAT_ID = 109;
            // if there is no enemy or enemy is finished
            if (enemies[id - 33] == null
                    || enemies[id - 33].finished) {
                // A finished bat is replaced here by a new object rather than reused, so its old
                // state is dropped.
                enemies[id - 33] = new Enemy(x, y,
                        ENEMY_BAT_WIDTH, ENEMY_BAT_HEIGHT,
                        -ENEMY_BAT_X_SPEED, false, screenWidth, screenHeight,
                        id, ENEMY_BAT_ID, this);
            }

            // out of the visible range
            if (enemies[id - 33].posX >= screenWidth + 50
                    || enemies[id - 33].posX <= -80) {
                // finish it so that it can be recreated
                enemies[id - 33].finished = true;
                // Returns right after marking, so the next call for this char builds a new object.
                // For example, with screenWidth 240 this happens at posX 290 or more, or -80 or
                // less.
                return;
            }
            // Only a finished object inside the band is moved back to (x, y). A live one is left
            // to move on its own.
            if (!enemies[id - 33].finished)
                return;
            // change it's position so that it will live again
            enemies[id - 33].setPosition(x, y);

            // enable it to live another life
            enemies[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemybats: " + e.toString());
        }
    }

    /**
     * a full jaffer character
     * 
     * @param x
     * @param y
     * @param id : map char, its slot is id - 33
     */
    public final void handleMagician(int x, int y, char id) {
        // Same life cycle as handleEnemyBat, but it uses the bosses array with a 137 x 78
        // JafferBoss.
        try {
            final int JAFFER_SPEED = 1;
            final int JAFFER_WIDTH = 137;
            final int JAFFER_HEIGHT = 78;
            final byte JAFFER_Type = 110;
            // if there is no enemy or enemy is finished
            if (bosses[id - 33] == null
                    || bosses[id - 33].finished) {
                bosses[id - 33] = new JafferBoss(
                        x, y, JAFFER_WIDTH, JAFFER_HEIGHT, -JAFFER_SPEED,
                        false, screenWidth, screenHeight, id,
                        JAFFER_Type, this);
            }

            // out of the visible range
            if (bosses[id - 33].posX >= screenWidth + 50
                    || bosses[id - 33].posX <= -80) {
                bosses[id - 33].finished = true;
                return;
            }
            if (!bosses[id - 33].finished)
                return;// not finished, spare it
            bosses[id - 33].setPosition(x, y);
            bosses[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  Magician: " + e.toString());
        }
    }

    /**
     * Same life cycle as handleEnemyBat with a 30 x 72 Enemy. The right edge here is screenWidth +
     * 65, e.g. 305 on a 240 wide screen.
     */
    public final void handleEnemyFiringStatue(int x, int y, char id) {
        try {
            final int ENEMY_SNAKER_SPEED = 1;
            final int ENEMY_SNAKER_WIDTH = 30;
            final int ENEMY_SNAKER_HEIGHT = 72;
            final byte ENEMY_SnAKER_ID = 111;
            // if there is no enemy or enemy is finished
            if (enemies[id - 33] == null
                    || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y,
                        ENEMY_SNAKER_WIDTH, ENEMY_SNAKER_HEIGHT,
                        -ENEMY_SNAKER_SPEED, false, screenWidth, screenHeight,
                        id, ENEMY_SnAKER_ID, this);
            }

            // out of the visible range
            if (enemies[id - 33].posX >= screenWidth
                    + 50 + 15 || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }
            if (!enemies[id - 33].finished)
                return;// not finished, spare it
            enemies[id - 33].setPosition(x, y);
            enemies[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyStatus: " + e.toString());
        }
    }

    /**
     * A finished statue is not replaced, because it is only created when the slot is null. After
     * going off screen it is moved to (x, y) and reused.
     */
    public final void handleEnemyStillStatue(int x, int y, char id) {
        try {
            final int STATUE_SPEED = 1;
            final int STATUE_WIDTH = 30;
            final int STATUE_HEIGHT = 72;
            final byte STATUE_ID = 112;
            // if there is no enemy
            if (enemies[id - 33] == null) {
                enemies[id - 33] = new Enemy(x, y,
                        STATUE_WIDTH, STATUE_HEIGHT, -STATUE_SPEED, false,
                        screenWidth, screenHeight, id, STATUE_ID, this);
            }

            // out of the visible range
            if (enemies[id - 33].posX >= screenWidth
                    + 50 || enemies[id - 33].posX <= -80) {
                // Once posX is back inside the band, a later call revives this same object below.
                enemies[id - 33].finished = true;
                return;
            }
            if (!enemies[id - 33].finished)
                return;// not finished, spare it
            enemies[id - 33].setPosition(x, y);
            enemies[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyStillStatue: "
                    + e.toString());

        }

    }

    /**
     * Same life cycle as handleEnemyBat with a 36 x 46 Enemy.
     */
    public final void handleEnemyFish(int x, int y, char id) {
        try {
            final int FISH_SPEED = 1;
            final int FISH_WIDTH = 36;
            final int FISH_HEIGHT = 46;
            final byte FISH_TYPE_ID = 114;
            // if there is no enemy or enemy is finished
            if (enemies[id - 33] == null
                    || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y,
                        FISH_WIDTH, FISH_HEIGHT, -FISH_SPEED, false,
                        screenWidth, screenHeight, id, FISH_TYPE_ID,
                        this);
            }

            // out of the visible range
            if (enemies[id - 33].posX >= screenWidth
                    + 50 || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }
            if (!enemies[id - 33].finished)
                return;// not finished, spare it
            enemies[id - 33].setPosition(x, y);
            enemies[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyFish: " + e.toString());

        }

    }

    /**
     * Same life cycle and size as the bat. Only the id passed to Enemy differs.
     */
    public final void handleEnemyGhost(int x, int y, char id) {
        try {
            final int GHOST_X_SPEED = 1;
            final int GHOST_WIDTH = 48;
            final int GHOST_HEIGHT = 55;
            final byte GHOST_ID = 113;
            // if there is no enemy or enemy is finished
            if (enemies[id - 33] == null
                    || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y,
                        GHOST_WIDTH, GHOST_HEIGHT, -GHOST_X_SPEED, false,
                        screenWidth, screenHeight, id, GHOST_ID, this);
            }

            // out of the visible range
            if (enemies[id - 33].posX >= screenWidth
                    + 50 || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }
            if (!enemies[id - 33].finished)
                return;// not finished, spare it
            enemies[id - 33].setPosition(x, y);
            enemies[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyGhost: " + e.toString());

        }

    }

    /**
     * Same life cycle in the bosses array. The right edge here is screenWidth + 60.
     */
    public final void handleEnemyParrot(int x, int y, char id) {
        try {
            final int PARROT_SPEED = 1;
            final int PARROT_WIDTH = 36;
            final int PARROT_HEIGHT = 46;
            final byte PARROT_ID = 117;
            // if there is no enemy or enemy is finished
            if (bosses[id - 33] == null
                    || bosses[id - 33].finished) {
                bosses[id - 33] = new JafferBoss(
                        x, y, PARROT_WIDTH, PARROT_HEIGHT, -PARROT_SPEED,
                        false, screenWidth, screenHeight, id,
                        PARROT_ID, this);
            }

            // out of the visible range
            if (bosses[id - 33].posX >= screenWidth
                    + 60 || bosses[id - 33].posX <= -80) {
                bosses[id - 33].finished = true;
                return;
            }
            if (!bosses[id - 33].finished)
                return;// not finished, spare it
            bosses[id - 33].setPosition(x, y);
            bosses[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyParrot: " + e.toString());
            e.printStackTrace();

        }

    }

    /**
     * JafferBoss in bosses with the same size as handleEnemyRock's Enemy, so both can use one
     * char without clashing.
     */
    public final void handleEnemyRockWithWater(int x, int y, char id) {
        try {
            final int ROCK_SPEED = 1;
            final int ROCK_WIDTH = 65;
            final int ROCK_HEIGHT = 16;
            final byte ROCK_ID = 115;
            // if there is no enemy or enemy is finished
            if (bosses[id - 33] == null
                    || bosses[id - 33].finished) {
                bosses[id - 33] = new JafferBoss(
                        x, y, ROCK_WIDTH, ROCK_HEIGHT, -ROCK_SPEED, false,
                        screenWidth, screenHeight, id, ROCK_ID, this);
            }

            // out of the visible range
            if (bosses[id - 33].posX >= screenWidth
                    + 50 || bosses[id - 33].posX <= -80) {
                bosses[id - 33].finished = true;
                return;
            }
            if (!bosses[id - 33].finished)
                return;// not finished, spare it
            bosses[id - 33].setPosition(x, y);
            bosses[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyRockWithWater: "
                    + e.toString());

        }

    }

    public final void handleEnemyRock(int x, int y, char id) {
        try {
            final int ROCK_SPEED = 1;
            final int ROCK_WIDTH = 65;
            final int ROCK_HEIGHT = 16;
            final byte ROCK_ID = 116;
            // if there is no enemy or enemy is finished
            if (enemies[id - 33] == null
                    || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y,
                        ROCK_WIDTH, ROCK_HEIGHT, -ROCK_SPEED, false,
                        screenWidth, screenHeight, id, ROCK_ID, this);
            }

            // out of the visible range
            if (enemies[id - 33].posX >= screenWidth
                    + 50 || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }
            if (!enemies[id - 33].finished)
                return;// not finished, spare it
            enemies[id - 33].setPosition(x, y);
            enemies[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyRock: " + e.toString());

        }

    }

    /**
     * Same life cycle as handleEnemyBat with a 64 x 22 Enemy.
     */
    public final void handleEnemyDuck(int x, int y, char id) {
        try {
            final int DUCK_SPEED = 1;
            final int DUCK_WIDTH = 64;
            final int DUCK_HEIGHT = 22;
            final byte DUCK_ID = 120;
            // if there is no enemy or enemy is finished
            if (enemies[id - 33] == null
                    || enemies[id - 33].finished) {
                enemies[id - 33] = new Enemy(x, y,
                        DUCK_WIDTH, DUCK_HEIGHT, -DUCK_SPEED, false,
                        screenWidth, screenHeight, id, DUCK_ID, this);
            }

            // out of the visible range
            if (enemies[id - 33].posX >= screenWidth
                    + 50 || enemies[id - 33].posX <= -80) {
                enemies[id - 33].finished = true;
                return;
            }
            if (!enemies[id - 33].finished)
                return;// not finished, spare it
            enemies[id - 33].setPosition(x, y);
            enemies[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyDuck: " + e.toString());

        }

    }

    /**
     * Same life cycle with a 64 x 22 JafferBoss. It shares the bosses slot with handleMagician
     * for the same char.
     */
    public final void handleEnemyJaffer(int x, int y, char id) {
        try {
            final int JAFFER_SPEED = 1;
            final int JAFFER_WIDTH = 64;
            final int JAFFER_HEIGHT = 22;
            final byte JAFFER_ID = 121;
            // if there is no enemy or enemy is finished
            if (bosses[id - 33] == null
                    || bosses[id - 33].finished) {
                bosses[id - 33] = new JafferBoss(
                        x, y, JAFFER_WIDTH, JAFFER_HEIGHT, -JAFFER_SPEED,
                        false, screenWidth, screenHeight, id,
                        JAFFER_ID, this);
            }

            // out of the visible range
            if (bosses[id - 33].posX >= screenWidth
                    + 50 || bosses[id - 33].posX <= -80) {
                bosses[id - 33].finished = true;
                return;
            }
            if (!bosses[id - 33].finished)
                return;// not finished, spare it
            bosses[id - 33].setPosition(x, y);
            bosses[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyJaffer: " + e.toString());

        }

    }

    /**
     * Like the statue, the snake is created only when the slot is null, and it is reused after
     * going off screen.
     */
    public final void handleEnemySnake(int x, int y, char id) {
        try {
            final int SNAKE_SPEED = 1;
            final int SNAKE_WIDTH = 64;
            final int SNAKE_HEIGHT = 22;
            final byte SNAKE_ID = 122;
            // if there is no enemy
            if (bosses[id - 33] == null) {
                bosses[id - 33] = new JafferBoss(
                        x, y, SNAKE_WIDTH, SNAKE_HEIGHT, -SNAKE_SPEED, false,
                        screenWidth, screenHeight, id, SNAKE_ID, this);
            }

            // out of the visible range
            if (bosses[id - 33].posX >= screenWidth
                    + 50 || bosses[id - 33].posX <= -80) {
                bosses[id - 33].finished = true;
                return;
            }
            if (!bosses[id - 33].finished)
                return;// not finished, spare it
            bosses[id - 33].setPosition(x, y);
            bosses[id - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemySnake: " + e.toString());

        }

    }

    /**
     * Reads the level map that follows the given tag, with its number of rows
     * and number of columns, into levelMap.
     * 
     * @param tagName
     * @param resourcePath resource to read
     */
    public final int loadLevelData(String tagName, String resourcePath) {

        // Lines are split only at a carriage return (13), so a last line without one is never
        // processed. After the tag line the file must give a col= line, then a row= line, then
        // exactly that many map lines. A col= line placed after row= is stored as a map row.
        InputStream inStream = null;
        String[] dataMap = null;
        InputStreamReader iStreamReader = null;
        StringBuffer stringBuffer = null;
        try {
            inStream = getClass().getResourceAsStream(resourcePath);

            if (inStream == null) {

                // If exitGame returns, the null stream makes the reader below throw, and the catch
                // only prints the error.
                exitGame(true);
            }
            iStreamReader = new InputStreamReader(inStream);
            int b = -1;
            stringBuffer = new StringBuffer();
            int colWidth = 0;
            int currentRow = 0;

            boolean flag = false;
            String tempString = null;
            while ((b = iStreamReader.read()) > -1) {
                stringBuffer.append((char) b);
                // a line is complete at a carriage return
                if (b == 13) {
                    // trim drops the CR and any LF left over from the previous line, so files with
                    // CR LF endings split the same way as files with CR only.
                    tempString = stringBuffer.toString().trim();
                    stringBuffer = new StringBuffer();
                    // flag stays true after the tag, so every later line is handled until the row
                    // count reaches zero.
                    if (tempString.startsWith(tagName) || flag) {
                        // content starts from the next line
                        flag = true;

                        // A map line that itself starts with "col" or "row" is taken as a size
                        // line.
                        if (tempString.startsWith("col"))
                            mapCols = Integer.parseInt(tempString
                                    .substring(tempString.indexOf("=") + 1));
                        else if (tempString.startsWith("row")) {
                            currentRow = Integer.parseInt(tempString
                                    .substring(tempString.indexOf("=") + 1));
                            mapRows = currentRow;
                            dataMap = new String[currentRow];
                            continue;// to the next iteration of the loop
                        }

                        // The tag and col= lines see a count of zero or less, so they are not
                        // stored. Each one pushes the count further below zero, and the break
                        // below does not fire until row= resets it.
                        if (currentRow > 0) {
                            dataMap[colWidth] = tempString;
                            ++colWidth;
                        }
                        --currentRow;// a row is processed, so decrement
                        // the count
                        // the required number of rows are read
                        if (currentRow == 0)
                            break;
                    }
                }
            }
            if (inStream != null)
                inStream.close();
            iStreamReader.close();

        } catch (Exception e) {
            System.out.println("ReadLevelData : " + e);

        }
        // Sized from mapRows and mapCols, which keep their earlier values if this file lacked
        // them. If no row= line was read, dataMap is null and the copy below throws, leaving every
        // cell at char 0.
        levelMap = new char[mapRows][mapCols];
        levelMapCopy = new char[mapRows][mapCols];
        try {
            // A map line shorter than the copied width throws in charAt and stops the copy,
            // leaving all later cells at char 0.
            for (int i = 0; i < mapRows - 1; ++i) {
                for (int j = 0; j < mapCols - 1; ++j) {
                    levelMap[i][j] = dataMap[i].charAt(j);
                    levelMapCopy[i][j] = levelMap[i][j];
                }
            }
        } catch (Exception e) {
            System.out.println("ERR11 readLevelData = " + e.toString());
        }

        // Returns 1 even when reading or copying failed.
        return 1;
    }

    /**
     * Reads the object map that follows the given tag into tileMap.
     * 
     * @param tagName
     * @param resourcePath resource to read
     * @return
     */
    public final int loadObjectData(String tagName, String resourcePath) {

        // Same format and rules as loadLevelData. It fills tileMap and tileMapCopy instead, and
        // overwrites the shared mapRows and mapCols.
        InputStream inStream = null;
        String[] dataMap = null;
        InputStreamReader iStreamReader = null;
        StringBuffer stringBuffer = null;
        try {
            inStream = getClass().getResourceAsStream(resourcePath);

            if (inStream == null) {

                exitGame(true);
            }
            iStreamReader = new InputStreamReader(inStream);
            int b = -1;
            stringBuffer = new StringBuffer();
            int colWidth = 0;
            int currentRow = 0;

            boolean flag = false;
            String tempString = null;
            while ((b = iStreamReader.read()) > -1) {
                stringBuffer.append((char) b);
                // a line is complete at a carriage return
                if (b == 13) {
                    tempString = stringBuffer.toString().trim();
                    stringBuffer = new StringBuffer();
                    if (tempString.startsWith(tagName) || flag) {
                        // content starts from the next line
                        flag = true;

                        if (tempString.startsWith("col"))
                            mapCols = Integer.parseInt(tempString
                                    .substring(tempString.indexOf("=") + 1));
                        else if (tempString.startsWith("row")) {
                            currentRow = Integer.parseInt(tempString
                                    .substring(tempString.indexOf("=") + 1));
                            mapRows = currentRow;
                            dataMap = new String[currentRow];
                            continue;// to the next iteration of the loop
                        }

                        if (currentRow > 0) {
                            dataMap[colWidth] = tempString;
                            ++colWidth;
                        }
                        --currentRow;// a row is processed, so decrement
                        // the count
                        // the required number of rows are read
                        if (currentRow == 0)
                            break;
                    }
                }
            }
            if (inStream != null)
                inStream.close();
            iStreamReader.close();

        } catch (Exception e) {
            System.out.println("readObjectData : " + e);

        }
        tileMap = new char[mapRows][mapCols];
        tileMapCopy = new char[mapRows][mapCols];
        try {
            for (int i = 0; i < mapRows - 1; ++i) {
                for (int j = 0; j < mapCols - 1; ++j) {
                    // tileMap is the grid that checkLevelSixCollisions reads and changes.
                    // tileMapCopy keeps the cells as loaded.
                    tileMap[i][j] = dataMap[i].charAt(j);
                    tileMapCopy[i][j] = tileMap[i][j];
                }
            }
        } catch (Exception e) {
            System.out.println("ERR11 readObjectData = " + e.toString());
        }

        // Returns 1 even when reading or copying failed.
        return 1;
    }

    /**
     * Overrides the sizes read from the files. A later load call replaces mapCols and mapRows
     * again.
     */
    public final int setMapParams(byte twidth, byte tHeight, int cols, int rows) {
        tileWidth = twidth;
        tileHeight = tHeight;
        mapCols = cols;
        mapRows = rows;
        return 1;

    }

    /**
     * Clamps x and y to the level size, but stores only values strictly inside it. An x of 0 or
     * levelWidth, or any x outside, leaves cameraX unchanged. For example, with levelWidth 1000, x
     * = 1200 clamps to 1000 and cameraX stays as it was.
     */
    public final void clampCamera(int x, int y) {
        if (x < 0)
            x = 0;
        else if (x > levelWidth)
            x = levelWidth;
        if (x > 0) {
            if (x < levelWidth)
                cameraX = x;
        }
        if (y < 0)
            y = 0;

        else if (y > levelHeight)
            y = levelHeight;

        if (y > 0) {
            if (y < levelHeight)
                cameraY = y;
        }

    }

    /**
     * This function is for checking the collision of player sprite with map
     * tiles
     */
    private void checkLevelSixCollisions(int tileW, int tileH) {
        // checks only for a few visible tiles
        try {
            // Scans rows startRow to endRow - 1 and columns startCol to endCol - 1, which must lie
            // inside tileMap. An index outside it throws, and the catch ends the scan for this
            // call.
            for (int i = startRow; i < endRow; ++i) {
                for (int j = startCol; j < endCol; ++j) {
                    // set the current tile's x position
                    screenX = j * tileW - cameraX;
                    // set y position
                    screenY = i * tileH - cameraY;

                    // The player box is (posX - 8, posY + 27), 70 x 40. Each case tests it against
                    // a box at the tile's screen position, shifted down by a per-tile offset. For
                    // example, tileW 16, j 20 and cameraX 300 give screenX 20.
                    switch (tileMap[i][j]) {

                    // Hazards A, B and C differ only in the vertical offset (60, 119, 180) of an
                    // 80 x 59 box. The tile stays in place, so every call that finds an overlap
                    // takes another life.
                    case 'A':

                        if (intersects(
                                actors[0].posX- 8 ,
                                actors[0].posY +27 , 70, 40, screenX,
                                screenY + 60, 80, 59)) {
                            // State 17 is set on every hit and is replaced by 12 only when lives
                            // run out.
                            gameState = 17;
                            // decrease his life
                            --lives;
                            if (lives <= 0) {
                                gameState = 12;
                                playSound(4);
                            }
                        }
                        continue;
                    case 'B':
                        if (intersects(
                                actors[0].posX- 8 ,
                                actors[0].posY +27 , 70, 40, screenX,
                                screenY + 119, 80, 59)) {
                            gameState = 17;
                            // decrease his life
                            --lives;
                            if (lives <= 0) {
                                gameState = 12;
                                playSound(4);
                            }
                        }
                        continue;
                    case 'C':
                        if (intersects(
                                actors[0].posX- 8 ,
                                actors[0].posY +27 , 70, 40, screenX,
                                screenY + 180, 80, 59)) {
                            gameState = 17;
                            // decrease his life
                            --lives;
                            if (lives <= 0) {
                                gameState = 12;
                                playSound(4);
                            }
                        }
                        continue;

                    // Changing the char to uppercase means no case matches it again, so the 150
                    // points are given once.
                    case 'd':
                        if (intersects(
                                actors[0].posX- 8 ,
                                actors[0].posY +27 , 70, 40, screenX,
                                screenY+ 70, 15, 18)) {
                            tileMap[i][j] = 'D';
                            score += 150;
                        }
                        continue;
                    case 'e':
                        if (intersects(
                                actors[0].posX- 8 ,
                                actors[0].posY +27 , 70, 40, screenX,
                                screenY+ 150, 15, 18)) {
                            tileMap[i][j] = 'E';
                            score += 150;
                        }
                        continue;
                    case 'f':
                        if (intersects(
                                actors[0].posX- 8 ,
                                actors[0].posY +27 , 70, 40, screenX,
                                screenY+ 220, 15, 18)) {
                            tileMap[i][j] = 'F';
                            score += 150;
                        }
                        continue;
                    // break leaves only the switch, not the loops.
                    case '4':
                        if (intersects(
                                actors[0].posX- 8 ,
                                actors[0].posY +27 , 70, 40, screenX,
                                screenY+ 70, 33, 43)) {
                            break;
                        }
                        // With no overlap, continue skips the shared block below and moves to the
                        // next column.
                        continue;
                    case '5':
                        if (intersects(
                                actors[0].posX- 8 ,
                                actors[0].posY +27 , 70, 40, screenX,
                                screenY + 110, 33, 43)) {
                            break;
                        }
                        continue;
                        
                    case '6':
                        if (intersects(
                                actors[0].posX- 8 ,
                                actors[0].posY +27 , 70, 40, screenX,
                                screenY + 170, 33, 43)) {
                            break;
                        }
                        continue;
                    // The test box is screenWidth x screenHeight from the tile's top left, far
                    // larger than the tile itself.
                    case '*':
                        if (intersects(
                                actors[0].posX- 8 ,
                                actors[0].posY +27 , 70, 40, screenX,
                                screenY, screenWidth, screenHeight)) {
                            cameraLocked = false;
                            // Every call that finds an overlap sets state 11 and plays sound 11
                            // again.
                            gameState = 11;
                            exitReached = true;
                            playSound(11);
                        }
                        continue;
                    default:
                        continue;

                    }// end of switch
                    // reached only when a '4', '5' or '6' tile is hit
                    playSound(1);
                    // Clearing the tile to '.' stops it matching again, so its 250 points are
                    // given once.
                    tileMap[i][j] = '.';
                    score += 250;
                    ++bonusTokens;
                }// end of inner for
            }// end of first for
        } catch (Exception e) {
            System.out.println("err in checkTileCollisionLevelSix()>>" + e);
        }

    }

	//Sprite list and objects

	//Logical Variables

		public boolean        blockedRight = false, hurt = false;

	//Tile Maps, Initialisation

		public boolean        facingLeft;

		/**
		 * Runs once per frame over the visible tile window. For each cell it checks the levelMap
		 * layer first, then the tileMap layer, so one cell can trigger two effects. Any exception,
		 * such as an index past the map edge, ends the game. The method always returns 1.
		 */
		public final int checkCollision(){
			try{
				//Tile Collisions
				for (int i = startRow; i < endRow; i++){
					for(int j = startCol; j < endCol; j++){

						// Tile grid position minus camera gives the screen position. For example,
						// j = 5, tileWidth = 28 and cameraX = 100 give screenX = 40.
						screenX = j * tileWidth  - (cameraX);
						screenY = i * tileHeight - (cameraY);

						switch(levelMap[i][j]){
							case 'f': case 'g': 
							case 'h': case 'i':

							checkLandingTile(screenX, screenY, levelMap[i][j]);

							break;

							case 'M':

							checkLandingTile(screenX, screenY, levelMap[i][j]);

							if(direction == 1){
								// Damage here is one point per frame for each overlapping 'M'
								// tile, so standing across two of them costs 2 per frame.
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 4, screenX, screenY, 90, 40) && actors[0].spare != 4
									&& actors[0].spare != 45 && actors[0].spare != 2){

									hasLoaded = true;

									if(actors[0].spare != 100 && actors[0].spare != 101 && actors[0].spare != 1 && actors[0].spare != 15 && actors[0].spare != 16)actors[0].spare =  3;

									hurt = true;

									health--;

								} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 4, screenX, screenY, 90, 40)
									&& level != 1){

									hurt = true;

									health--;
								} else if(intersects((actors[0]).posX + 20, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 4, screenX + 40, screenY, 80, 40) == true && (actors[0].spare == 4 || actors[0].spare == 1)){

									hasLoaded = true;
								}

							} else{
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth - 50, (actors[0]).halfHeight + 4, screenX, screenY, 110, 40) && actors[0].spare != 4
									&& actors[0].spare != 45 && actors[0].spare != 2){

									hasLoaded = true;

									if(actors[0].spare != 100 && actors[0].spare != 101 && actors[0].spare != 1 && actors[0].spare != 15 && actors[0].spare != 16)actors[0].spare =  3;

									hurt = true;

									health--;

								} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 4, screenX, screenY, 90, 40)
									&& level != 1){

									hurt = true;

									health--;
								} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 4, screenX, screenY, 80, 40) == true && actors[0].spare == 4){

									hasLoaded = true;
								}

							}

							break;

							case 'd': case 'e':
							case 'k': case 'l':

							if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + (actors[0]).halfWidth, screenY, 15, 16) ){

								onGround = true;
							}

							break;

							case 'w':

							case 'y':

							case 'z':

							case 'j':

							if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 64, 22) ){

								onGround = true;
							}
							break;

							case '"':

							// This trigger uses the tile's screen position, not overlap with the
							// actor. It fires once the tile is more than 40 px inside both side
							// edges and in the lower half of the screen.
							if(screenX > 40 && screenX < screenWidth - 40){
								if(screenY > screenHeight / 2 && screenY < screenHeight){

									shutterHeight = 0;

									gameState = 13;

									// Clearing the tile means gameState 13 is entered only once
									// for this cell.
									levelMap[i][j] = '.';
								}

							}

							break;

							case '#':

							if(direction == 1){

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX - 10, screenY, 18, 30)){

									// The previous checkpoint is cleared before this tile becomes
									// '&', and '&' no longer matches '#', so one touch activates
									// it once.
									removePreviousCheckPoint();

									levelMap[i][j] = '&';

									animationFrame = 1;

									playSound(10);

								}

							} else{
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 18, 30)){

									removePreviousCheckPoint();

									levelMap[i][j] = '&';

									animationFrame = 1;

									playSound(10);

								}
							}
							break;

						}
						// The same characters mean different things on the two layers. For
						// example, '#' is a checkpoint in levelMap but a ceiling tile here.
						switch(tileMap[i][j]){

							case '!': 

								// This only applies while direction is -1 and not already dying.
								// It has an effect only on levels 3 and 5.
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 28, 112) && direction == -1 && !dying){

									switch(level){

										case 3: case 5:

										onGround = true;

										dying = true;

										break;

										} 

									}

							break;

							case '"':

								switch(level){

									// On level 4 the blocking boxes are 84 px wide instead of 28.
									case 4:

										if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX - 28, screenY, 84, 112)){

											wallOnRight = true;

										} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + 28, screenY, 84, 112)){

											wallOnLeft = true;
										}

									break;

									default:

										if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX - 28, screenY, 28, 112)){

											wallOnRight = true;

										} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + 28, screenY, 28, 112)){

											wallOnLeft = true;
										}

									break;

								}

							break;

							case '+':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 20, 13) && tileMap[i][j] == '+'){

									playSound(9);
									tileMap[i][j] = '.';
									// Below 50, health gains 50, so 30 becomes 80 and 49 becomes
									// 99. At 50 or more, health is set to exactly 100.
									health = (health < 50) ? health += 50 : 100;
									score += 150;
								}

							break;

							case 'c':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 8, screenX, screenY, tileWidth, tileHeight) ){

									// The cases fall through, so only levels 3, 5, 7 and 8 make
									// this tile lethal. On other levels it does nothing.
									switch(level){

										case 3: case 5:

										case 7: case 8:

										dying = true;

									}

								} 

							break;

							case ':':

								switch(level){

									case 1:

									case 2:

										if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX - 28, screenY - 20, 28, 38)){

											wallOnRight = true;

										} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX + 5, screenY - 20, 28, 38)){

											wallOnLeft = true;
										}

									break;

									case 4:

										if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX - 28, screenY - 20, 28, 48)){

											wallOnRight = true;

										} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + 28, screenY - 20, 28, 48)){

											wallOnLeft = true;
										}

									break;

								}

							break;

							case 'j':

								switch(level){

									case 7:

										if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX - 28, screenY - 20, 28, 40)){

											wallOnRight = true;

										} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX + 18, screenY - 20, 28, 40)){

											wallOnLeft = true;
										}

									break;

								}

							break;

							case '7':

							case '6':

							case 'Q':

							case 'O':

							case '#':

							case '8':

							case '9':

							case '$':

								// Ceiling collision is skipped while climbing, unless climbing3 is
								// false and spare is not 45.
								if(climbing == false || (climbing == true && (climbing3 == false && actors[0].spare != 45))){

									handleCeilingTileCollision(screenX, screenY, tileMap[i][j]);
								}
							break;

							case 'X':
								if(intersects((actors[0]).posX, (actors[0]).posY + 20, (actors[0]).halfWidth - 5, 10, screenX, screenY, 7, 28) == true && dashing == false){

									cooldown = 0;

									(actors[0]).posX = screenX - 16;
									climbing3 = false;
									climbing2 = true;
									facingLeft = false;

									dashing = false;
									onGround = true;

									moveKeyHeld = false;

									canGrab = true; 

									actors[0].spare = 7; 

								}

							break;
							case 'Z':
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, 15, screenX, screenY + 5, 7, 10) == true){
									if(cooldown >= 0 && climbing2 == true){

										onGround = false;

										actors[0].spare = 44; 
									}
								}
							break;

							case 'Y':
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, 10, screenX, screenY, 5, 4) == true){

									caught = false; 
								}
							break;

							case 'A':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth + 7, (actors[0]).halfHeight, screenX, screenY, 7, 7)){

									playSound(6);
									// Clearing the tile makes each pickup count only once.
									tileMap[i][j] = '.';  
									ammo++;
								}

							break;

							case 'N':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 22, 20) && (tileMap[i][j] == 'N')){
									playSound(12);
									tileMap[i][j] = '.'; 
									// Lives are capped at 9, but the score bonus is still given at
									// the cap.
									if(lives < 9) lives++;
									score += 150;
								}

							break;

							case 'R':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 17, 16) && (tileMap[i][j] == 'R')){
									playSound(7);
									tileMap[i][j] = '.';
									extraLives++;
									score += 150;
								}
							break;

							case 'I':

								// 'I' tiles are solid only while active is false.
								if(active == false) checkLandingTile(screenX, screenY, tileMap[i][j]);
							break;

							case 'S':

							if((intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY + 10, 30, 18) && tileMap[i][j] == 'S')){

								tileMap[i][j] = '.'; 

								// Only the first 94 entries are visited. A shorter enemies array
								// throws here, which is caught below and ends the game. Null slots
								// and finished enemies are skipped.
								for(int k = 0; k < 94; k++){
									if(enemies[k] != null){
										if(enemies[k].finished == false){
		 									enemies[k].attacking = true;
											attemptCount = 5;
											enemies[k].guarded = false;
											
										}
									}

								}

							}

							break; 

							case 'U':
							if((intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 20, screenX, screenY, 25, 30) == true)){
								playSound(1);
								tileMap[i][j] = '.';
								score += 250;
								bonusTokens++;
							}
							break; 

							case '_':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX - 18, screenY + 5, 28, 23) ){

									wallOnRight = true;
								} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + 18, screenY + 5, 28, 23) ){

									wallOnLeft = true;
								}
							checkLandingTile(screenX, screenY, tileMap[i][j]);

							break;

							case '*':

							checkExitTile(screenX, screenY, tileMap[i][j]);

							break;

							case ',':
							case '~':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX - 28, screenY - 20, 28, 40)){

									wallOnRight = true;
								} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX + 18, screenY - 20, 28, 40)){

									wallOnLeft = true;
								}

							break;

							case '-': 

							if(direction == 1){
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, tileWidth, tileHeight)){

									(actors[0]).posY = screenY - 2;

									// On level 2 the actor is placed 13 px below the tile's top
									// instead of 2 px above it.
									if(level == 2) (actors[0]).posY = screenY + 13;

									climbing3 = false;

									// hangStep is set only on the first frame of contact, because
									// hangingOnRope becomes true right after.
									if(hangingOnRope == false) (actors[0]).hangStep = 1;

									hangingOnRope = true;
									canClimb = true;
									onGround = true;

									// Spare values 11 and 12 are kept; any other value is replaced
									// by 9.
									if(actors[0].spare != 11 && actors[0].spare != 12)actors[0].spare = 9;

								}
							} else{
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, tileWidth, tileHeight)){

									(actors[0]).posY = screenY - 2;

									if(level == 2) (actors[0]).posY = screenY + 13;

									climbing3 = false; 

									if(hangingOnRope == false) (actors[0]).hangStep = 1;

									hangingOnRope = true;
									onGround = true;
									canClimb = true;

									if(actors[0].spare != 11 && actors[0].spare != 12)actors[0].spare = 9;

								}
							}
							break;

							case 'f': case '1':

							case 'G': case '2':

							case '3': case '4':

							case '5':

							checkLandingTile(screenX, screenY, tileMap[i][j]);

								break;

						}

					}
				}

			} catch(Exception e){

			    // exitGame runs before the stack trace is printed.
			    exitGame(true);
			    e.printStackTrace();
			}

			return 1;
		}

		/**
		 * Second pass over the same visible window. It hands floor tiles to
		 * handleBaseTileCollision and ceiling tiles to handleCeilingTileCollision. Any exception
		 * ends the game without printing a trace.
		 */
		public final void checkBaseTileCollision(){
			try{
				//Tile Collisions
				for (int i = startRow; i < endRow; i++){
					for(int j = startCol; j < endCol; j++){

						screenX = j * tileWidth  - (cameraX);
						screenY = i * tileHeight - (cameraY);

						switch(levelMap[i][j]){
							case 'f': case 'g': 
							case 'h': case 'i': 
							case 'M':

							handleBaseTileCollision(screenX, screenY, j, i, levelMap[i][j]);
								break;

							case 'w':
							case 'y':
							case 'z':
							case 'j':
							handleBaseTileCollision(screenX, screenY, j, i, levelMap[i][j]);
							break;

							case 'd': case 'e':
							case 'k': case 'l':
							// Touching one of these tiles snaps the actor onto the tile and clears
							// every movement flag. It then sets spare to 0 and turns on bossMode.
							if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + (actors[0]).halfWidth, screenY, 15, 16)){
								(actors[0]).posY = screenY - (actors[0]).halfHeight;
								onGround = true;

								climbing3 = false; 
								sliding = false;
								leftHeld = false;
								dashing = false;
								facingLeft = false;
								hangingOnRope = false;
								caught = false;
								attacking = false;
								cooldown = 0;
								jumpTimer = 0;

								climbing2 = false;

								waterRockTriggered = true;

								actors[0].spare = 0; 

								actors[0].drawMode = 1;  

								bossMode = true;
							}

							break;
						}

						switch(tileMap[i][j]){

							case 'I':

							if(active == false) handleBaseTileCollision(screenX, screenY, j, i, tileMap[i][j]);

							break;

							case '1': 

							case '2': 

							case '4':

							case 'G': case 'f':

							case '3': case '5':

							case '_':

							handleBaseTileCollision(screenX, screenY, j, i, tileMap[i][j]);

							break;

							case '#':

							case '$':
							case '9':
							case '6':
							case '7':
							case '8':
							case 'Q':
							case 'O':
								if(climbing == false || (climbing == true && (climbing3 == false || actors[0].spare != 45))){
									handleCeilingTileCollision(screenX, screenY, tileMap[i][j]);
								}
							break; 
						}
					}
				}

			} catch(Exception e){

				exitGame(true);
			}
		}

	//Level Tiles 

	/* Level Maps */

	 // frame counter for the disappearing tile animations
	public byte animFrame3;	
 // flags for Player States

//Level Specific booleans..

	/**
	 * Any exception here, including a bad enemy index, calls exitGame(true).
	 */
	public final void handleBaseTileCollision(int localX, int localY, int col, int row, char tileChar) 
	{
		try
		{
			// Hit test: posX+4 must lie between localX - tileWidth/2 and localX + tileWidth - 5,
			// and the feet (posY + halfHeight + 5) between localY and localY+15.
			if(( ((Sprite)actors[0]).posX + 4) >= (localX-tileWidth/2) && ((Sprite)actors[0]).posX + 4 <= ((localX+tileWidth)-5) 
			&& (((((Sprite)actors[0]).posY + ((Sprite)actors[0]).halfHeight)+5) >= localY && ((Sprite)actors[0]).posY + ((Sprite)actors[0]).halfHeight+5 <= (localY+15)))
			{	
				
				switch(tileChar)
				{
					case '_': 
					case '3':
					case '2': 
					case '1': 
					case '4': 
					case '5':
					case 'i':
					case 'h':
					case 'g':
					case 'f':
					case 'I':
					case 'G':					
					case 'M':							
			
						climbing = false;	
						((Sprite)actors[0]).posY = localY - ((Sprite)actors[0]).halfHeight ; 
						onGround = true;							
						climbing3 = false;
						sliding = false;
						leftHeld = false ;
						dashing = false ;
						facingLeft = false;
						hangingOnRope = false;
						attacking = false;
						caught = false;
					  panDown=false;				
						if(tileChar == 'I') {  active = true; animTimer = 0; }   
									
						cooldown =0;
						jumpTimer =0;	
																
						if(actors[0].spare != 3 && !heroHurt)
						{
						}
						actors[0].spare = 0;						
						
						actors[0].drawMode = 1;  						

						if(levelMap[row][col] =='f' || tileChar == 'g' || tileChar == 'h' || tileChar == 'i') 
						{		
						  ((Sprite)actors[0]).posY =  (localY-15) ; 
						  // The enemy index is the tile char minus 33, so 'g' (103) gives 70, 'h'
						  // 71 and 'i' 72. The enemies array must reach that index; an index out
						  // of range is caught below and ends the game.
						  enemies[tileChar-  33].engaged = true; 
						  invincible = true;					
						}
							climbing2 = false;	
					break;		
	    			
	    			case 'l':	
	    			case 'k':	
	    			case 'e':
	    			case 'd':
					  ((Sprite)actors[0]).posY =  localY - ((Sprite)actors[0]).halfHeight ; 
						onGround = true;							
						climbing3 = false;
						sliding = false;
						leftHeld = false ;
						dashing = false ;
						facingLeft = false;
						hangingOnRope = false;
						attacking = false;
						caught = false;
			
						cooldown =0;
						jumpTimer =0;	
																	
						climbing2 = false;	
						waterRockTriggered = true;
						
						actors[0].spare = 0;
						
						actors[0].drawMode = 1;  		
						
						bossMode = true;
  					
	    			break;	
	    			
	    			// These tiles snap with a fixed 22-pixel offset instead of halfHeight and
	    			// clear bossMode, while l, k, e and d set it.
	    			case 'y' : case 'z':case 'j' : case 'w':
	    				
    					((Sprite)actors[0]).posY =  localY - 22 ; 

						onGround = true;							
						climbing3 = false;
						sliding = false;
						leftHeld = false ;
						dashing = false ;
						facingLeft = false;
						hangingOnRope = false;
						attacking = false;
						caught = false;
			
						cooldown =0;
						jumpTimer =0;	
																	
						climbing2 = false;	
						
						waterRockTriggered = false;
						bossMode = false;

						// Same char-minus-33 indexing: 'j' gives 73, 'w' 86, 'y' 88 and 'z' 89.
						enemies[tileChar-  33].engaged = true;
								
						actors[0].spare = 0;
						actors[0].drawMode = 1;  		

	    			break;	

					default: break; 

				}//switch 
			}
		} catch (Exception ex) {  this.exitGame(true);  }  
	}

	public final void handleCeilingTileCollision(int localX, int localY, char tileChar) 
	{
		try
		{
      // For these four tiles the test window starts 14 pixels below the tile's y.
      if(tileChar == 'Q' ||tileChar == '#'  || tileChar == '6'  || tileChar == '8' ) localY = localY + 14;
      
			// Unlike the base test, no 5 is added to the feet, and the window is 16 pixels tall.
			if(( ((Sprite)actors[0]).posX + 4) >= (localX-tileWidth/2) && ((Sprite)actors[0]).posX + 4 <= ((localX+tileWidth)-5) 
			&& (((Sprite)actors[0]).posY + ((Sprite)actors[0]).halfHeight) >= localY && ((Sprite)actors[0]).posY + ((Sprite)actors[0]).halfHeight <= (localY+16))
			{
				switch(tileChar)
				{
			
		    case 'Q': case '#': case 'O': case '6':case '7':case '9': case '8':case '$': 
							climbing = true;
							((Sprite)actors[0]).posY = localY - ((Sprite)actors[0]).halfHeight ; 
							onGround = true;							
							climbing3 = false;
							sliding = false;
							leftHeld = false ;
							dashing = false ;
							facingLeft = false;
							hangingOnRope = false;
							attacking = false;
							caught = false;
			        panDown = false ;
							
							cooldown =0;
							jumpTimer =0;	
																	
							// spare values 1, 15, 16, 100 and 101, or a fast fall, survive the
							// landing; any other value is cleared.
							if( (actors[0].spare == 101) || (actors[0].spare == 100)  || (actors[0].spare == 15) || (actors[0].spare == 16) || heroHurt || actors[0].spare == 1) {}
							else{ actors[0].spare = 0;}		

						climbing2 = false;	
						wallOnLeft = false;	
						
						wallOnRight = false;

						break;						

						default: break;
					}

			}	   
			
		} catch (Exception ex) {  this.exitGame(true);  }  
	}

	public final int updateViewPort(int mapHeight, int mapWidth, int tileWidth, int tileHeight, boolean screenSizedCells) 
	{    
		try 		{    	
			if(screenSizedCells) computeViewPort(1 , tileWidth, tileHeight);			
			else 
			{
			  // Margin in tiles beyond the screen edge: 1 when screenSizedCells is set, 5 on level 7,
			  // otherwise 3.
			  if(level == 7) computeViewPort(5 , tileWidth, tileHeight);			  	
				else computeViewPort(3 , tileWidth, tileHeight);			
			}
      // Must run after computeViewPort. The clamps keep drawLevelSixTiles' map indexes in range, and
      // the loop ends are exclusive, so clamping to the map size is enough.
      if(endCol > mapWidth) endCol = mapWidth;
      if(endRow > mapHeight) endRow = mapHeight;
      if(startCol < 0) startCol = 0;
      if(startRow < 0) startRow = 0;

		} catch (Exception exception) {    this.exitGame(true);   }    	
    
		// Always returns 1, even when an exception has ended the game.
		return 1;
	}

	public final void computeViewPort(int width, int tileWidth, int tileHeight) 
	{
    // The start side gets 4 extra tiles beyond the margin. With cameraX 100, tileWidth 16 and
    // margin 3, startCol is 6-3-4 = -1, which updateViewPort clamps to 0. With screenWidth 176,
    // endCol is 276/16 + 3 = 20.
    startCol = (cameraX / tileWidth) - width;  
    startCol -= 4; 
    
    startRow = (cameraY / tileHeight) - width;
    startRow -= 4;

    endCol = ((Math.abs(cameraX)+ GameCanvas.screenWidth) /tileWidth) + width;  
    endRow = ((Math.abs(cameraY)+ GameCanvas.screenHeight) /tileHeight) + width;
    
	}

	/**
	 * Draws only the tiles inside the viewport bounds, so updateViewPort must run first. An
	 * exception is printed, and the remaining tiles are skipped for that frame.
	 */
	private void drawLevelSixTiles(Graphics g, int tileWidth, int tileHeight) 
	{
	  try {
  		for(int row= startRow;row < endRow; row++){
  	    for(int col= startCol; col < endCol; col++)	    	
  			{
  				screenX = (col*tileWidth) - cameraX;
          screenY = (row*tileHeight) - cameraY;

  				switch(tileMap[row][col])
  				{
  					case 'd':  
  							drawClipped(g, screenX, screenY + 70, extraTileSheet, 80, 41, 15, 18);
  					break;	

  					case 'e': 
            {     drawClipped(g, screenX, screenY + 150, extraTileSheet, 80, 41, 15, 18);
                         break; }  					
  					case 'f': 
                {     drawClipped(g, screenX, screenY + 220, extraTileSheet, 80, 41, 15, 18);
                             break; }  					
       					case '1': 
                {
                    // the fading tiles are drawn at a fixed screen position
			    					if(this.animTick < 5)	drawClipped(g, 134, 131, extraTileSheet, 95, 7, 45, 52);
                   	else 
                   	{
  				    			// Blink cycle: the tile is drawn while animTick is below 5 and
  				    			// hidden from 5 to 10. Once animTick passes 10 it wraps and
  				    			// animFrame3 steps; when animFrame3 passes 3, on the fourth wrap,
  				    			// the tile becomes '.' for good.
  				    			if(this.animTick > 10) {this.animTick = 0;this.animFrame3++;
  				    			        if(this.animFrame3 > 3){this.animFrame3 = 0;
 														tileMap[row][col] = '.'; }
              }
  				    }
  				    // animTick is one counter shared by every fading tile on screen, so two
  				    // visible fading tiles advance it twice per frame. A tile that finishes its
  				    // fade also resets animFrame3 for the others.
  				    this.animTick++;
                }
                break;

					case '2':  
                {		     
			        	if(this.animTick < 5)	drawClipped(g, 137, 160, extraTileSheet, 140, 7, 45, 52);
  				    	else {
  					    			if(this.animTick > 10) { this.animTick = 0;this.animFrame3++;
  					    			        if(this.animFrame3 > 3){this.animFrame3 = 0;
  															tileMap[row][col] = '.'; }
                         	}
  				      }
  				    this.animTick++;
	        		}
	        	break;

       	case '3': 
            {
             if(this.animTick < 5)	
	             {drawClipped(g, 134, 131, extraTileSheet, 95, 7, 45, 52);
							 // '3' draws both the '1' and '2' pieces and shares their blink cycle.
							 drawClipped(g, 137, 160, extraTileSheet, 140, 7, 45, 52);
		          }
					 else if(this.animTick > 10) 
					 {   this.animTick = 0;this.animFrame3++;
	   	 			         if(this.animFrame3 > 3){this.animFrame3 = 0;
			 	 									 tileMap[row][col] = '.'; }
				  } 
				 this.animTick++;
	    	  }
			  break;

     		case '?': 
  		         if(this.animTick < 5)		
  	        	   	    drawClipped(g, 134, 136, extraTileSheet, 186, 27, 15, 32);
  				     else if(this.animTick > 10) {   this.animTick = 0;this.animFrame3++;
  				        if(this.animFrame3 > 3){this.animFrame3 = 0;
   															tileMap[row][col] = '.'; }
  				    }
  		       this.animTick++;
  		     break;

					case '4' :   
            			 drawClipped(g, screenX, screenY + 70, enemySheet, 28, 26, 33, 43);
            break;	
					case '5' :   
           			 drawClipped(g, screenX, screenY + 110, enemySheet, 28, 26, 33, 43);
           break;	           
					case '6' :              
                 drawClipped(g, screenX, screenY + 170, enemySheet, 28, 26, 33, 43);
           break;					

          case 'A': 
              {                    
                             drawClipped(g, screenX, screenY + 60, extraTileSheet, 0, 0, 80, 59);
                             drawClipped(g, screenX, screenY + 90, extraTileSheet, 0, 0, 80, 59);
                 break; }
          case 'B': 
              {      drawClipped(g, screenX, screenY + 119, extraTileSheet, 0, 0, 80, 59);
                           drawClipped(g, screenX + 3, screenY + 135, extraTileSheet, 0, 0, 80, 59);
                 
              break; }                      
          case 'C': 
              {      drawClipped(g, screenX, screenY + 180, extraTileSheet, 0, 0, 80, 59);
                           drawClipped(g, screenX - 3, screenY + 205, extraTileSheet, 0, 0, 80, 59);
                 break; }                               

          case 'D': 
           {			     
                   drawClipped(g, screenX, screenY + 70, extraTileSheet, 202, 50, 19, 9);
                   // D, E and F are drawn for one frame only, since replacing them with '.' makes
                   // later passes skip them.
                   tileMap[row][col] = '.'; break;
           }
           case 'E': 
            {			     
                   drawClipped(g, screenX, screenY + 150, extraTileSheet, 202, 50, 19, 9);
                   tileMap[row][col] = '.'; break;
            }
           
           case 'F': 
            {			     
                   drawClipped(g, screenX, screenY + 220, extraTileSheet, 202, 50, 19, 9);
                   tileMap[row][col] = '.'; break;
            }
            
  				default:  break;	
  				}
  			}   }
	    }
      catch(Exception ex) { System.out.println("err in drawTilesLevelSix>>" + ex);}   

	}

	//public variables

	/**
	 * One flag for each tile character from 33 to 126 (126 - 33 + 1 = 94). It is set true when the
	 * enemy is killed and cleared again once drawLevelMapTiles handles it.
	 */
	/**
	 * Indexed by tile character minus 33, in the same way as enemyDead. A true value means the
	 * item or enemy in bosses at that index is dead.
	 */

	//images

	/**
	 * Shared by every canvas. loadLevelImages handles levels 1 to 8, and any other value loads
	 * only the common images.
	 */

	/** 
	 * Draw tiles
	 * @param g graphics context
	 * @param tileWidth width of a tile in pixels
	 * @param tileHeight height of a tile in pixels
	 */
	public final void drawLevelMapTiles(Graphics g, int tileWidth, int tileHeight)
	{
		try {			
			// The end row and end column are exclusive. The loop covers rows startRow to endRow -
			// 1 and columns startCol to endCol - 1.
			for(int currentRow = startRow; currentRow < endRow; currentRow++)
			{
				for(int currentCol = startCol; currentCol < endCol; currentCol++)
				{
					// screenX and screenY are fields that each cell overwrites. The handlers below
					// receive them as arguments, so they hold only the last cell's position once
					// the loop ends.
					screenX = currentCol * tileWidth - cameraX;
					screenY = currentRow * tileHeight - cameraY;
					// Per-cell guard. An exception here, for example from a null entry in enemies,
					// is printed and drawing continues with the next cell.
					try {
						//a tile character minus 33 indexes the enemy and boss tables
						switch(levelMap[currentRow][currentCol])
						{
						case 35: 
							drawClipped(g, screenX, screenY, checkpointSheet, 0, 4, 18, 30);
							break;
						case 38:
							// animationFrame is one counter for all tiles, and it only ever goes
							// up. Each visible tile 38 draws the next frame, so two such tiles on
							// screen show frames 1 and 2. Once it passes 9, every tile 38 draws
							// the last frame through default.
							switch(animationFrame) {
							case 1:
								drawClipped(g, screenX, screenY, checkpointSheet, 0, 4, 18, 30); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 2:
								drawClipped(g, screenX - 8, screenY + 12, checkpointSheet, 18, 16, 31, 18); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 3:
								drawClipped(g, screenX + 4, screenY - 4, checkpointSheet, 49, 0, 14, 34); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 4:
								drawClipped(g, screenX + 1, screenY + 1, checkpointSheet, 63, 5, 18, 29); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 5:
								drawClipped(g, screenX - 2, screenY + 4, checkpointSheet, 81, 8, 22, 26); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 6:
								drawClipped(g, screenX + 4, screenY, checkpointSheet, 103, 4, 18, 30); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 7:
								drawClipped(g, screenX + 1, screenY - 1, checkpointSheet, 121, 3, 21, 31); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 8:
								drawClipped(g, screenX - 4, screenY, checkpointSheet, 142, 4, 25, 30); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 9:
								drawClipped(g, screenX - 1, screenY, checkpointSheet, 167, 4, 22, 30); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break; 
							default:
								drawClipped(g, screenX - 2, screenY, checkpointSheet, 189, 4, 21, 30); //animate
							} 
							break;
						case 33:
						case 44:
						case 95:
							// For these tiles the enemy object is kept. It is flagged and still
							// drawn in the same pass, so enemies[index] must not be nulled here.
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ 
								enemies[levelMap[currentRow][currentCol] - 33].attacking = false;
								enemies[levelMap[currentRow][currentCol] - 33].guarded = true;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								handleThrowPotAlt(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							else
							{
								handleThrowPotAlt(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 36:
							// When slot 3 is not active, what gets drawn depends on the level.
							// Levels 1, 2 and 6 draw nothing for this tile.
							if(enemyDead[3] == true)
							{ 
								levelMap[currentRow][currentCol] = 46;
								enemies[3] = null;
								enemyDead[3] = false;
							}
							else
							{
								switch(level) {
								case 3:
								case 7:
								case 8:
									handleMat(screenX, screenY + 4); 
									break;
								case 5:
									handleFireBall(screenX, screenY + 4);
									break;
								case 4:
									handleOnOffTile(screenX, screenY + 4);
									break;
								}
							}
							break;
						case 40: //general case enemy
						case 41:
						case 42:
						case 43:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								// The tile must be overwritten last, because the three lines above
								// take their index from this cell's current value. Tile 46 has no
								// case, so the cell draws nothing from the next pass on.
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleJugglingKnife(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 45: //general case enemy
						case 47:
						case 48:
						case 49:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleRotatedSword(screenX, screenY + 7, levelMap[currentRow][currentCol]);
							}
							break;
						case 50: //general case enemy
						case 51:
						case 52:
						case 53:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleHitStick(screenX, screenY - 1, levelMap[currentRow][currentCol]);
							}
							break;
						case 54: //general case enemy
						case 56:
						case 57:
						case 96:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleRolling(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 55:
							if(bossDead[22] == true)
							{ //item killed?
								bosses[22] = null;
								bossDead[22] = false;
								levelMap[currentRow][currentCol] = 46;
							}
							else
							{
								handleEnemySnake(screenX, screenY + 3, (char)55);
							}
							break;
						case 59:
						case 60:
						case 61:
						case 62:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleSnakeBite(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 58:
							if(enemyDead[25] == true)
							{ //enemy killed?
								levelMap[currentRow][currentCol] = 46; //delete enemy
								enemies[25] = null;
								enemyDead[25] = false;
							}
							else
							{
								switch(level) {
								case 5:
									handleMat(screenX, screenY + 4); 
									break;
								}
							}
							break;
						case 63: //general case enemy
						case 91:
						case 93:
						case 94:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleThrowKnife(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 65:
						case 66:
						case 70:
						case 79:
							if(bossDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								bosses[levelMap[currentRow][currentCol] - 33] = null;
								bossDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleEnemyParrot(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 67:
							if(bossDead[34] == true)
							{ //item killed?
								levelMap[currentRow][currentCol] = 46;
								bosses[34] = null;
								bossDead[34] = false;
							}
							else
							{
								handleMagician(screenX, screenY + 3, (char)67);
							}
							break;
						case 68:
						case 69:
						case 73:
						case 75:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleHitPendulum(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 71:
							// A 4-pixel green strip along the top edge of the tile, as wide as one
							// tile.
							g.setColor(0, 128, 0);
							g.fillRect(screenX, screenY, tileWidth, 4);
							break;
						case 74:
						case 76:
						case 81:
						case 82:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46;
							}
							else
							{
								handleHitSpike(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 77:
							// Levels 7 and 8 repeat one clipped piece 56 pixels apart, while level
							// 3 and the default draw a single wider piece.
							switch(level) {
							case 7:
								drawClipped(g, screenX, screenY - 14, backgroundImage, 0, 144, 56, 19); 
								drawClipped(g, screenX + 56, screenY - 14, backgroundImage, 0, 144, 56, 19);
								break;
							case 8:
								drawClipped(g, screenX, screenY - 19, backgroundImage, 142, 310, 57, 18); 
								drawClipped(g, screenX + 56, screenY - 20, backgroundImage, 142, 310, 57, 18); 
								drawClipped(g, screenX, screenY - 5, backgroundImage, 142, 310, 57, 18); 
								drawClipped(g, screenX + 56, screenY - 5, backgroundImage, 142, 310, 57, 18);
								break;
							case 3:
								drawClipped(g, screenX, screenY - 25, backgroundImage, 0, 56, 135, 30);
								break;
							default: 
								drawClipped(g, screenX, screenY - 6, backgroundImage, 0, 128, 133, 38);
								break;
							}
							break;
						case 80:
							if(bossDead[47] == true)
							{ //item killed?
								bosses[47] = null;
								bossDead[47] = false;
								// Unlike the other branches, this one writes tile 55 instead of
								// 46, so from the next pass the cell is handled by the case 55
								// branch, which checks bossDead[22].
								levelMap[currentRow][currentCol] = 55;
							}
							else
							{
								handleEnemyJaffer(screenX, screenY + 3, (char)80);
							}
							break;
						case 83:
						case 84:
						case 85:
						case 86:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46;
							}
							else
							{
								handleEnemyBat(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 87:
						case 89:
						case 90:
						case 97:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46;
							}
							else
							{
								handleEnemyFiringStatue(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 98:
						case 99:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ 
								enemies[levelMap[currentRow][currentCol] - 33].attacking = false;
								enemies[levelMap[currentRow][currentCol] - 33].collected = true;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								handleEnemyStillStatue(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							else
							{
								handleEnemyStillStatue(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 100:
						case 101:
						case 107:
						case 108:
							if(bossDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								bosses[levelMap[currentRow][currentCol] - 33] = null;
								bossDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46;
							}
							else
							{
								handleEnemyRockWithWater(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 102:
						case 103:
						case 104:
						case 105:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleEnemyRock(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 106:
						case 119:
						case 121:
						case 122:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleEnemyDuck(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 109:
						case 110:
						case 111:
						case 112:
						case 113:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46;
							}
							else
							{
								handleEnemyFish(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 114:
						case 115:
						case 116:
						case 117:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46;
							}
							else
							{
								handleEnemyGhost(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 118:
							drawClipped(g, screenX - 2, screenY, checkpointSheet, 189, 4, 21, 30);
							break;
						case 123:
						case 124:
						case 125:
							if(enemyDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33].attacking = false;
								enemies[levelMap[currentRow][currentCol] - 33].guarded = true;
								enemyDead[levelMap[currentRow][currentCol] - 33] = false;
								handleThrowPot(screenX, screenY + 8, levelMap[currentRow][currentCol]);
							}
							else
							{
								handleThrowPot(screenX, screenY + 8, levelMap[currentRow][currentCol]);
							}
						}
					} catch (Exception exception) {
						exception.printStackTrace();
					}	 
				}
			}
		} catch (Exception e) {
			// Only exceptions raised outside the per-cell guard get here, and they end the game
			// through exitGame(true).
			this.exitGame(true);
		}
	}

	//public methods
	/**
	 * Load Level Images
	 * Load images for the current level
	 */
	public static void loadLevelImages()
	{
		// One failed load stops the rest of this method. The exception is printed but not
		// rethrown, so later images keep their previous values, which may be null.
		try {
			//load common images
			if(checkpointSheet == null)
				checkpointSheet = Image.createImage("/reset.png");
			if(healthLampSheet == null)
				healthLampSheet = Image.createImage("/chirag.png");
			// arrowSheet is never loaded on level 6. If it was cached on an earlier level, it
			// stays.
			if((arrowSheet == null) && (level != 6))
				arrowSheet = Image.createImage("/directions.png");
			if(appleImage == null)
				appleImage = Image.createImage("/apple.png");
			if(enemySheet == null)
				enemySheet = Image.createImage("/allObject.png");

			//load images for current level
			switch(level) {
			case 1:
				// Level 1 loads its background only when no background image is cached.
				if(backgroundImage == null)
					backgroundImage = Image.createImage("/level_1.png");
				break;
			case 2:
				// Clearing the field first makes the null check below always pass, so each of
				// these levels replaces whatever backgroundImage the previous level left.
				backgroundImage = null;
				if(backgroundImage == null)
					backgroundImage = Image.createImage("/level_1.png");
				if(backgroundImage2 == null)
					backgroundImage2 = Image.createImage("/bg2.png"); 
				break;
			case 3:
				backgroundImage = null;
				if(backgroundImage == null)
					backgroundImage = Image.createImage("/level_3.png");
				break;
			case 4:
				backgroundImage = null;
				if(backgroundImage == null)
					backgroundImage = Image.createImage("/level_4.png"); 
				break;
			case 5:
				backgroundImage = null;
				if(backgroundImage == null)
					backgroundImage = Image.createImage("/level_5.png"); 
				break;
			case 6:
				backgroundImage = null;
				// extraTileSheet is loaded only when empty, so a extraTileSheet cached on level 6 or 7 is kept
				// when entering the other of those two levels.
				if(extraTileSheet == null)
					extraTileSheet = Image.createImage("/elements_6.png"); 
				if(backgroundImage == null)
					backgroundImage = Image.createImage("/level_6.png");
				break;
			case 7:
				backgroundImage = null;
				if(backgroundImage == null)
					backgroundImage = Image.createImage("/level_7.png");
				if(extraTileSheet == null)
					extraTileSheet = Image.createImage("/bgTiles_7.png");
				if(backdropSheet == null)
					backdropSheet = Image.createImage("/pillers_7.png");
				break;
			case 8:
				backgroundImage = null;
				if(backgroundImage == null)
					backgroundImage = Image.createImage("/level_8.png");
			}
		} catch (Exception e) {
			e.printStackTrace(); //bring up stack trace
		}
	}

	/**
	 * Release Images
	 * Drop the cached images
	 */
	public static void releaseLevelImages()
	{
		// checkpointSheet, healthLampSheet and backdropSheet are not cleared here, so the next loadLevelImages
		// reuses them rather than reloading them.
		arrowSheet = null;
		appleImage = null;
		enemySheet = null;
		backgroundImage = null;
		backgroundImage2= null;
		extraTileSheet = null;
	}

    /**
     * These images are static, so every GameCanvas shares them, and they start as null. Each tile
     * kind reads one particular sheet: enemySheet, backgroundImage, extraTileSheet, backgroundImage2,
     * backdropSheet or arrowSheet.
     */

    /**
     * active picks which branch the 'I' tile takes. onGround is cleared inside that branch.
     */
    
    /**
     * cameraX and cameraY are pixel offsets subtracted from each cell's position.
     */
    /**
     * startCol, startRow, endCol and endRow bound the drawn cells; the end values are exclusive.
     * screenX and screenY are per-cell scratch values.
     */
    
    /**
     * level is static, so it is shared by every instance. The level switches below have cases for
     * 1, 2, 3, 4, 5, 7 and 8. For any other level, only 'y' draws, through its default branch.
     */

    /**
     * The counters start at 1 or 0 and are stepped before use, so the first draw sees 2, 2 and 1.
     */

    // Draws the object tiles of the visible part of the tile map for the current level.
    public final void drawObjectTiles(Graphics graphics, int cellWidth, int cellHeight) {
        // Any exception in the loops stops drawing the rest of this frame and calls
        // exitGame(true). That includes a range that reaches outside tileMap.
        try {
            // Cells run from startRow/startCol up to but not including endRow/endCol, row by row,
            // so later cells paint over earlier ones. Many tiles draw far outside their own cell;
            // for example 'q' on level 7 starts 196 px above. Such a graphic appears only while
            // its anchor cell is inside the range, and it covers whatever the cells above or left
            // of it drew.
            for (int row = startRow; row < endRow; row++) {
                for (int col = startCol; col < endCol; col++) {

                    // This gives the cell's top-left corner on screen. For example, with cellWidth
                    // 28, col 10 and cameraX 200, screenX is 280 - 200 = 80. The value goes
                    // negative for cells left of the camera. screenX and screenY are fields that
                    // are overwritten for every cell.
                    screenX = col * cellWidth - cameraX;
                    screenY = row * cellHeight - cameraY;

                    // tileMap is indexed [row][col]. Characters with no case draw nothing. In the
                    // level switches below, a level with no case also draws nothing for that
                    // character.
                    switch (tileMap[row][col]) {

                        case '+':
                            // animFrame2 is advanced once per '+' cell drawn, not once per frame.
                            // Every visible '+' cell steps the same counter, so two of them on
                            // screen make the cycle run twice as fast, and each shows a different
                            // phase. It starts at 1 and is raised before the switch, so the first
                            // draw sees 2.
                            animFrame2++;
                            switch (animFrame2) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 137, 46, 17, 23);
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    drawClipped(graphics, screenX, screenY + 1, enemySheet, 154, 47, 17, 22);
                                    break;
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 171, 46, 19, 23);
                                    break;
                                // Reached at 12. It draws the first pose and resets to 0, so the
                                // next draw sees 1. One cycle is 12 draws: first pose on 1, 2, 3
                                // and 12, second pose on 4 to 7, third pose on 8 to 11, four draws
                                // each. Case 0 is only hit if the counter held -1 before the
                                // increment.
                                default:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 137, 46, 17, 23);
                                    animFrame2 = 0;
                            }
                            break;

                        case 'u':
                            switch (level) {
                                case 1:
                                case 2:
                                    drawClipped(graphics, screenX - 8, screenY, backgroundImage, 305, 148, 8, 32);
                                    // The same 8 x 32 piece is drawn twice, 20 px apart, so the
                                    // copies overlap by 12 px.
                                    drawClipped(graphics, screenX - 8, screenY + 20, backgroundImage, 305, 148, 8, 32);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY, extraTileSheet, 0, 142, 112, 56);
                                    drawClipped(graphics, screenX, screenY + 56, extraTileSheet, 73, 199, 21, 84);
                                    drawClipped(graphics, screenX + 91, screenY + 56, extraTileSheet, 95, 199, 21, 84);
                            }
                            break;

                        case 'k':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 181, 112, 20, 37);
                                    break;
                                case 2:
                                    graphics.setColor(165, 98, 0);
                                    // The fill is two cells plus 2 px wide, for example 58 px with
                                    // cellWidth 28. Fills come first in each branch, so the images
                                    // drawn after them sit on top.
                                    graphics.fillRect(screenX + 28, screenY, (cellWidth * 2) + 2, cellHeight * 3);
                                    drawClipped(graphics, screenX + 28, screenY, backgroundImage2, 0, 0, 9, 42);
                                    graphics.setColor(66, 33, 0);
                                    graphics.fillRect(screenX + 28, screenY + 42, 36, cellHeight * 3);
                                    drawClipped(graphics, screenX + 28 + 9, screenY + 42, backgroundImage2, 10, 0, 19, 7);
                                    drawClipped(graphics, screenX + 28 + 28, screenY + 6, backgroundImage2, 0, 0, 9, 42);
                                    drawClipped(graphics, screenX + 28 + 28, screenY + 47, backgroundImage2, 0, 0, 9, 39);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 116, 87, 28, 28);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 58, 86, 28, 28);
                            }
                            break;

                        case 'g':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 202, 58, 46, 55);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 202, 58, 46, 55);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 89, 29, 41, 32);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX - 28, screenY - 13, backgroundImage, 87, 87, 28, 28);
                            }
                            break;

                        case '{':
                            graphics.setColor(165, 98, 0);
                            // This is a 28 x 86 fill. '{' puts the edge strip on its right side (x
                            // + 21) and '[' on its left.
                            graphics.fillRect(screenX, screenY, 28, 86);
                            drawClipped(graphics, screenX + 21, screenY, backgroundImage, 319, 319, 7, 54);
                            drawClipped(graphics, screenX + 21, screenY + 54, backgroundImage, 319, 319, 7, 32);
                            break;
                        case '[':
                            graphics.setColor(165, 98, 0);
                            graphics.fillRect(screenX, screenY, 28, 86);
                            drawClipped(graphics, screenX, screenY, backgroundImage, 319, 319, 7, 54);
                            drawClipped(graphics, screenX, screenY + 54, backgroundImage, 319, 319, 7, 32);
                            break;
                        case 'z':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY - 6, backgroundImage, 235, 229, 9, 17);
                                    drawClipped(graphics, screenX, screenY + 11, backgroundImage, 235, 229, 9, 17);
                                    break;
                                case 2:
                                    graphics.setColor(66, 33, 0);
                                    graphics.fillRect(screenX + 25, screenY, 4, 28);
                                    // The pieces narrow by 6 px as x moves right by 6, so the last
                                    // four all end at screenX + 28 (4+24, 10+18, 16+12, 22+6). The
                                    // first one ends at screenX + 26.
                                    drawClipped(graphics, screenX - 2, screenY - 4, backgroundImage, 298, 89, 28, 28);
                                    drawClipped(graphics, screenX + 4, screenY + 23, backgroundImage, 298, 89, 24, 28);
                                    drawClipped(graphics, screenX + 10, screenY + 50, backgroundImage, 298, 89, 18, 28);
                                    drawClipped(graphics, screenX + 16, screenY + 73, backgroundImage, 298, 89, 12, 28);
                                    drawClipped(graphics, screenX + 22, screenY + 100, backgroundImage, 298, 89, 6, 28);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX + 28, screenY, backgroundImage, 116, 87, 28, 28);
                            }
                            break;

                        case '`':
                            drawClipped(graphics, screenX, screenY, backgroundImage2, 30, 0, 67, 34);
                            break;

                        case 'X':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 193, 43, 4, 28);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 193, 43, 4, 28);
                                    break;
                                case 3:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 165, 56, 4, 28);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX - 4, screenY, backgroundImage, 117, 62, 10, 28);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX - 4, screenY, backgroundImage, 252, 87, 14, 28);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX - 4, screenY, backgroundImage, 215, 122, 13, 28);
                                    break;
                            }
                            break;

                        case 'Y':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 193, 43, 4, 28);
                                    // Draws the same pole as 'X' on this level, then the 23 x 25
                                    // piece on top of it.
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 247, 227, 23, 25);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 193, 43, 4, 28);
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 247, 227, 23, 25);
                                    break;
                                case 3:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 165, 56, 4, 28);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX - 4, screenY - 14, backgroundImage, 117, 62, 10, 28);
                                    drawClipped(graphics, screenX - 4, screenY, backgroundImage, 117, 62, 10, 28);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX - 4, screenY, backgroundImage, 252, 87, 14, 28);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX - 4, screenY, backgroundImage, 215, 122, 13, 28);
                                    break;
                            }
                            break;

                        case 'R':
                            // A fresh random pose is picked on every draw, for each 'R' cell on
                            // its own, so the pose changes frame to frame. Any result other than 1
                            // to 4 falls to the default, which repeats the first pose.
                            int randFrog = randomBetween(1, 5);
                            switch (randFrog) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 58, 80, 19, 17);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX + 2, screenY + 1, enemySheet, 77, 81, 17, 16);
                                    break;
                                case 3:
                                    drawClipped(graphics, screenX - 10, screenY - 3, enemySheet, 94, 77, 31, 20);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX - 8, screenY - 3, enemySheet, 125, 77, 31, 23);
                                    break;
                                default:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 58, 80, 19, 17);
                            }
                            break;
                        case 'N':
                            // Same per-draw random pick as 'R'. Only 2 gives the larger pose; any
                            // other result shows the first one.
                            switch (randomBetween(1, 3)) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 0, 77, 22, 25);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX - 11, screenY - 8, enemySheet, 22, 69, 38, 43);
                                    break;
                                default:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 0, 77, 22, 25);
                            }
                            break;
                        case 'n':
                            switch (level) {
                                case 1:
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 245, 124, 33, 22);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 86, 29, 28, 28);
                            }
                            break;
                        case 'Q':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY + 14, backgroundImage, 155, 45, 28, 14);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY + 14, backgroundImage, 155, 45, 28, 14);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX, screenY + 14, backgroundImage, 126, 0, 28, 31);
                                    break;
                            }
                            break;
                        case 'q':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 0, 167, 80, 137);
                                    break;
                                case 7:
                                    // Stacks 84 px wide pieces from 196 px above the cell down to
                                    // 42 px above. The last piece is half height (14 px). The cap
                                    // pieces and the extraTileSheet part follow.
                                    drawClipped(graphics, screenX - 28, screenY - 196, backgroundImage, 174, 58, 84, 28);
                                    drawClipped(graphics, screenX - 28, screenY - 168, backgroundImage, 174, 58, 84, 28);
                                    drawClipped(graphics, screenX - 28, screenY - 140, backgroundImage, 174, 58, 84, 28);
                                    drawClipped(graphics, screenX - 28, screenY - 112, backgroundImage, 174, 58, 84, 28);
                                    drawClipped(graphics, screenX - 28, screenY - 84, backgroundImage, 174, 58, 84, 28);
                                    drawClipped(graphics, screenX - 28, screenY - 56, backgroundImage, 174, 58, 84, 14);
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 183, 29, 28, 28);
                                    drawClipped(graphics, screenX, screenY + 14, backgroundImage, 183, 43, 28, 14);
                                    drawClipped(graphics, screenX - 40, screenY - 135, extraTileSheet, 84, 0, 104, 117);
                            }
                            break;
                        case 'L':
                            switch (level) {
                                case 1:
                                    graphics.setColor(165, 98, 0);
                                    graphics.fillRect(screenX, screenY, 226, 196);
                                    break;
                                case 2:
                                    graphics.setColor(165, 98, 0);
                                    graphics.fillRect(screenX, screenY, 170, 200);
                            }
                            break;

                        case 'H':
                            switch (level) {
                                case 1:
                                    graphics.setColor(132, 65, 0);
                                    graphics.fillRect(screenX, screenY - 13, 202, 89);
                                    break;
                                case 2:
                                    graphics.setColor(132, 65, 0);
                                    graphics.fillRect(screenX, screenY, 200, 225);
                                    break;
                            }
                            break;
                        case '~':
                            switch (level) {
                                case 1:
                                    graphics.setColor(132, 65, 0);
                                    // This fill is three cells tall. For example, with cellHeight
                                    // 28 it is 28 + 56 = 84 px.
                                    graphics.fillRect(screenX, screenY, cellWidth, cellHeight + (cellHeight * 2));
                                    break;
                                case 2:
                                    graphics.setColor(132, 65, 0);
                                    graphics.fillRect(screenX, screenY, cellWidth, cellHeight + (cellHeight * 2));
                            }
                            break;

                        case 'I':
                            // While active is false the closed image is always drawn, whatever
                            // animTimer holds.
                            if (!active) {
                                drawClipped(graphics, screenX, screenY, backgroundImage, 155, 45, 46, 22);
                            } else {
                                // This method only reads animTimer. Up to 15 it shows the closed
                                // image. From 16 to 19 it shows the second image 2 px lower, and
                                // from 20 to 24 the third image 4 px lower.
                                if (animTimer <= 15) {
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 155, 45, 46, 22);
                                } else if (animTimer > 15 && animTimer < 20) {
                                    drawClipped(graphics, screenX, screenY + 2, backgroundImage, 202, 302, 54, 25);
                                } else if (animTimer > 19 && animTimer < 25) {
                                    drawClipped(graphics, screenX, screenY + 4, backgroundImage, 202, 329, 54, 23);
                                } else if (actors[0].spare != 2 && actors[0].spare != 45) {
                                    onGround = false;
                                }
                            }
                            break;
                        case 'O':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 155, 45, 28, 22);
                                    drawClipped(graphics, screenX, screenY + 10, backgroundImage, 82, 169, 28, 18);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 155, 45, 28, 22);
                                    drawClipped(graphics, screenX, screenY + 10, backgroundImage, 82, 169, 28, 18);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 126, 0, 28, 31);
                                    break;
                            }
                            break;
                        case 'P':
                            drawClipped(graphics, screenX, screenY, backgroundImage, 82, 169, 28, 28);
                            break;
                        case 'U':
                            // animStep is shared by every 'U' cell and advanced per cell drawn,
                            // not per frame. It starts at 1, so the first draw sees 2.
                            animStep++;
                            // On even steps from 2 to 14, this cell is drawn 1 px lower. Only the
                            // field screenY changes, and it is recomputed for the next cell, so
                            // the offset never builds up. Steps 12 and 14 fall in the default pose
                            // but still get the 1 px drop.
                            if ((animStep % 2) == 0 && animStep < 15) {
                                screenY++;
                            }
                            switch (animStep) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 28, 26, 33, 43);
                                    break;
                                case 6:
                                case 7:
                                case 8:
                                    drawClipped(graphics, screenX, screenY + 8, enemySheet, 61, 34, 37, 35);
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                    drawClipped(graphics, screenX, screenY + 5, enemySheet, 98, 31, 39, 38);
                                    break;
                                // Covers steps 12 to 100. At 100 the counter goes back to 0, so
                                // the next draw sees 1. One cycle is therefore 100 draws, and the
                                // pose changes only in the first 11. The reset at 100 keeps the
                                // byte below its limit of 127.
                                default:
                                    drawClipped(graphics, screenX, screenY, enemySheet, 28, 26, 33, 43);
                                    if (animStep >= 100) {
                                        animStep = 0;
                                    }
                            }
                            break;
                        case 'F':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY + 7, backgroundImage, 0, 304, 200, 72);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY + 7, backgroundImage, 100, 304, 66, 72);
                                    break;
                            }
                            break;
                        case 'S':
                            drawClipped(graphics, screenX, screenY + 10, enemySheet, 168, 82, 30, 18);
                            break;
                        case 'G':
                            switch (level) {
                                case 1:
                                    // The same image is drawn twice, 2 px apart horizontally.
                                    drawClipped(graphics, screenX - 2, screenY - 8, backgroundImage, 258, 304, 50, 50);
                                    drawClipped(graphics, screenX, screenY - 8, backgroundImage, 258, 304, 50, 50);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY - 8, backgroundImage, 258, 304, 50, 50);
                                    break;
                                case 3:
                                    drawClipped(graphics, screenX, screenY - 15, backgroundImage, 0, 0, 56, 56);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY - 42, backgroundImage, 0, 130, 84, 85);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX, screenY - 10, backgroundImage, 126, 43, 28, 30);
                                    // Two 30 px pieces 20 px apart overlap by 10 px.
                                    drawClipped(graphics, screenX, screenY + 10, backgroundImage, 126, 43, 28, 30);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 241, 0, 28, 28);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 113, 0, 28, 42);
                                    break;
                            }
                            break;
                        case 'M':
                            switch (level) {
                                case 1:
                                    graphics.setColor(66, 33, 0);
                                    graphics.fillRect(screenX, screenY, 30, 60);
                                    break;
                                case 2:
                                    graphics.setColor(66, 33, 0);
                                    graphics.fillRect(screenX, screenY, 30, 84);
                                    // Same stepped piece as 'K', here moving 8 and then 6 px right
                                    // as it goes down. It is drawn over the dark 30 x 84 fill.
                                    drawClipped(graphics, screenX - 22, screenY - 3, backgroundImage, 298, 89, 28, 28);
                                    drawClipped(graphics, screenX - 14, screenY + 24, backgroundImage, 298, 89, 28, 28);
                                    drawClipped(graphics, screenX - 8, screenY + 24 + 27, backgroundImage, 298, 89, 28, 28);
                                    break;
                            }
                            break;
                        case 'A':
                            drawClipped(graphics, screenX, screenY, enemySheet, 156, 85, 12, 12);
                            break;
                        case 'B':
                            drawClipped(graphics, screenX, screenY + 5, backgroundImage, 247, 227, 23, 25);
                            break;
                        case 'C':
                            drawClipped(graphics, screenX, screenY, backgroundImage2, 64, 42, 24, 20);
                            break;
                        case 'D':
                            drawClipped(graphics, screenX, screenY, backgroundImage, 298, 224, 26, 46);
                            break;

                        case 'c':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 203, 0, 66, 57);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY - 16, backgroundImage, 105, 0, 48, 72);
                                    break;
                                case 3:
                                    // setColor(int) takes a packed 0xRRGGBB value. The same 198 is
                                    // used by '4' on level 3, so the two fills match.
                                    graphics.setColor(198);
                                    graphics.fillRect(screenX, screenY, cellWidth * 2, cellHeight);
                                    break;
                                case 7:
                                    graphics.setColor(10855143);
                                    graphics.fillRect(screenX + 20, screenY, cellWidth, cellHeight);
                            }
                            break;

                        case 'Z':
                            switch (level) {
                                case 7:
                                    drawClipped(graphics, screenX - 4, screenY, backgroundImage, 232, 87, 19, 36);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX - 4, screenY, backgroundImage, 213, 85, 16, 36);
                                    break;
                                case 3:
                                    drawClipped(graphics, screenX, screenY - 15, backgroundImage, 170, 56, 2, 28);
                                    break;
                            }
                            break;
                        case 'm':
                            switch (level) {
                                case 1:
                                case 2:
                                    // Eight 11 px pieces are stacked with no gaps, 88 px in all.
                                    // The 1 to 2 px x shifts give the column a slight wobble.
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 233, 125, 7, 11);
                                    drawClipped(graphics, screenX + 1, screenY + 11, backgroundImage, 233, 125, 7, 11);
                                    drawClipped(graphics, screenX + 1, screenY + 22, backgroundImage, 233, 125, 7, 11);
                                    drawClipped(graphics, screenX + 2, screenY + 33, backgroundImage, 233, 125, 7, 11);
                                    drawClipped(graphics, screenX + 1, screenY + 44, backgroundImage, 233, 125, 7, 11);
                                    drawClipped(graphics, screenX, screenY + 55, backgroundImage, 233, 125, 7, 11);
                                    drawClipped(graphics, screenX - 1, screenY + 66, backgroundImage, 233, 125, 7, 11);
                                    drawClipped(graphics, screenX, screenY + 77, backgroundImage, 233, 125, 7, 11);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 116, 87, 28, 14);
                            }
                            break;

                        case '4':
                            switch (level) {
                                case 2:
                                    drawClipped(graphics, screenX - 1, screenY - 2, backgroundImage, 292, 50, 30, 7);
                                    break;
                                case 3:
                                    // On level 3, when the cell to the right is 'c', this fills 56
                                    // x 28 with color 198. That is the value 'c' uses on level 3,
                                    // so the image below lands on that fill. The fill must come
                                    // before drawClipped or it would cover the image.
                                    if (tileMap[row][col + 1] == 'c') {
                                        graphics.setColor(198);
                                        graphics.fillRect(screenX, screenY, 56, 28);
                                    }
                                    drawClipped(graphics, screenX, screenY - 15, backgroundImage, 112, 0, 28, 56);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 148, 106, 28, 19);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX - 5, screenY - 10, backgroundImage, 93, 211, 90, 56);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 86, 0, 28, 57);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 172, 259, 56, 46);
                                    break;
                            }
                            break;
                        case '5':
                            switch (level) {
                                case 3:
                                    drawClipped(graphics, screenX, screenY - 15, backgroundImage, 140, 0, 28, 56);
                                    break;
                                case 2:
                                    graphics.setColor(165, 98, 0);
                                    graphics.fillRect(screenX, screenY, 28, 28);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 90, 106, 28, 19);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX - 5, screenY - 14, backgroundImage, 184, 197, 90, 56);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 241, 0, 28, 28);
                                    drawClipped(graphics, screenX + 28, screenY - 14, backgroundImage, 241, 0, 28, 28);
                                    // This lands 140 + 14 = 154 px above the cell, so the 160 px
                                    // strip ends 6 px below the cell top.
                                    drawClipped(graphics, screenX, screenY - 140 - 14, extraTileSheet, 188, 0, 58, 160);
                            }
                            break;
                        case '6':
                            switch (level) {
                                case 5:
                                    // '6' and '8' put their 124 px strip 108 - 28 = 80 px above
                                    // the cell, so it ends 44 px below the cell top.
                                    drawClipped(graphics, screenX, screenY - 108 + 28, backgroundImage, 168, 0, 28, 124);
                            }
                            break;
                        case '7':
                            switch (level) {
                                case 5:
                                    // This lands 108 + 14 - 28 = 94 px above the cell, the same
                                    // height '9' reaches with -108 + 14.
                                    drawClipped(graphics, screenX, screenY - 108 - 14 + 28, backgroundImage, 168, 0, 28, 124);
                            }
                            break;

                        case '8':
                            switch (level) {
                                case 5:
                                    drawClipped(graphics, screenX, screenY - 108 + 28, backgroundImage, 196, 0, 28, 124);
                            }
                            break;
                        case '9':
                            switch (level) {
                                case 5:
                                    drawClipped(graphics, screenX, screenY - 108 + 14, backgroundImage, 196, 0, 28, 124);
                            }
                            break;
                        // Blinking arrows: drawn still, hidden for one tick, then drawn shifted.
                        case '?':
                            // animTick is one counter shared by the '?', '=', '<' and '>' cases
                            // and advanced once per cell drawn. Arrows on screen therefore speed
                            // each other up and run out of phase. One cycle is 11 draws: ticks 1
                            // to 4 at rest, tick 5 blank, ticks 6 to 11 shifted.
                            animTick++;
                            if (animTick < 5) {
                                drawClipped(graphics, screenX, screenY, arrowSheet, 52, 0, 15, 26);
                            } else if (animTick > 5) {
                                drawClipped(graphics, screenX - 2, screenY - 4, arrowSheet, 52, 0, 15, 26);
                            }
                            // The reset comes after drawing, so tick 11 is still drawn shifted
                            // before the counter goes back to 0.
                            if (animTick > 10) {
                                animTick = 0;
                            }
                            break;
                        case ']':
                            switch (level) {
                                case 2:
                                    graphics.setColor(132, 65, 0);
                                    // ']' and ')' are the darker pair of '{' and '['. They use the
                                    // same right (x + 23) and left (x) edge placement, with a 53
                                    // px strip and then a 34 px strip.
                                    graphics.fillRect(screenX, screenY, 28, 86);
                                    drawClipped(graphics, screenX + 23, screenY, backgroundImage, 309, 319, 7, 53);
                                    drawClipped(graphics, screenX + 23, screenY + 52, backgroundImage, 309, 319, 7, 34);
                            }
                            break;
                        case '(':
                            switch (level) {
                                case 2:
                                    graphics.setColor(132, 65, 0);
                                    graphics.fillRect(screenX, screenY, 58, 58);
                            }
                            break;
                        case ')':
                            switch (level) {
                                case 2:
                                    graphics.setColor(132, 65, 0);
                                    graphics.fillRect(screenX, screenY, 28, 86);
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 309, 319, 7, 53);
                                    drawClipped(graphics, screenX, screenY + 52, backgroundImage, 309, 319, 7, 34);
                            }
                            break;
                        case '3':
                            switch (level) {
                                case 7:
                                    drawClipped(graphics, screenX - 8, screenY - 83, extraTileSheet, 0, 214, 73, 102);
                                    break;

                                case 4:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 119, 106, 28, 19);
                                    break;
                                case 2:
                                    graphics.setColor(165, 98, 0);
                                    graphics.fillRect(screenX, screenY, 29, 28);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 0, 313, 56, 15);
                                    break;
                            }
                            break;
                        case '=':
                            // Same shared counter and 11-draw cycle as '?', but the shifted image
                            // moves 2 px right and 4 px down.
                            animTick++;
                            if (animTick < 5) {
                                drawClipped(graphics, screenX, screenY, arrowSheet, 67, 0, 15, 26);
                            } else if (animTick > 5) {
                                drawClipped(graphics, screenX + 2, screenY + 4, arrowSheet, 67, 0, 15, 26);
                            }
                            if (animTick > 10) {
                                animTick = 0;
                            }
                            break;

                        case '2':
                            switch (level) {
                                case 3:
                                    drawClipped(graphics, screenX, screenY - 15, backgroundImage, 56, 0, 56, 56);
                                    break;
                                case 2:
                                    graphics.setColor(132, 65, 0);
                                    graphics.fillRect(screenX, screenY, 28, 56);
                                    drawClipped(graphics, screenX - 1, screenY, backgroundImage, 229, 367, 30, 7);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 89, 90, 28, 11);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX, screenY - 102, backgroundImage, 224, 0, 28, 132);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 57, 0, 28, 57);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 0, 0, 84, 42);
                                    drawClipped(graphics, screenX - 25, screenY - 127, backgroundImage, 142, 0, 67, 127);
                                    drawClipped(graphics, screenX + 42, screenY - 127, backgroundImage, 141, 128, 67, 127);
                            }
                            break;

                        case 'E':
                            drawClipped(graphics, screenX, screenY, backgroundImage, 151, 268, 44, 25);
                            break;
                        case 'i':
                            switch (level) {
                                case 3:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 43, 88, 63, 151);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY - 21, backgroundImage, 209, 0, 102, 107);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 125, 168, 112, 28);
                                    break;

                                case 7:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 116, 58, 28, 28);
                                    break;

                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 155, 68, 28, 43);
                            }
                            break;

                        case 'h':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 250, 61, 47, 23);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 250, 61, 47, 23);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 178, 108, 52, 54);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 63, 43, 62, 167);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 183, 29, 28, 28);
                                    drawClipped(graphics, screenX, screenY + 14, backgroundImage, 183, 43, 28, 14);
                                    // On level 7, when the cell to the right is 'X', the cap
                                    // pieces are repeated one cell (28 px) to the right.
                                    if (tileMap[row][col + 1] == 'X') {
                                        drawClipped(graphics, screenX + 28, screenY - 14, backgroundImage, 183, 29, 28, 28);
                                        drawClipped(graphics, screenX + 28, screenY + 14, backgroundImage, 183, 43, 28, 14);
                                        // Uses the same source region as 'X' on level 7, at that
                                        // neighbour's x - 4, but 28 px higher than 'X' draws it.
                                        drawClipped(graphics, screenX - 4 + 28, screenY - 28, backgroundImage, 252, 87, 14, 28);
                                    }
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX - 19, screenY, backgroundImage, 86, 54, 56, 59);
                                    break;
                            }
                            break;

                        case 'f':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 155, 45, 46, 22);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX - 6, screenY - 8, backgroundImage, 0, 116, 84, 28);
                                    graphics.setColor(10855143);
                                    // The strip is three cells wide and 8 px tall, 20 px below the
                                    // cell top.
                                    graphics.fillRect(screenX - 6, screenY + 20, (cellWidth * 3), 8);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY - 5, backgroundImage, 155, 45, 46, 22);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY - 42, backgroundImage, 84, 130, 84, 85);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX - 5, screenY - 8, backgroundImage, 0, 211, 92, 71);
                                    break;
                            }
                            break;
                        case 'j':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY - 2, backgroundImage, 0, 121, 132, 36);
                                    break;
                                case 2:
                                    graphics.setColor(79, 21, 15);
                                    graphics.fillRect(screenX - 4, screenY, 75, cellHeight * 3);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 231, 108, 52, 54);
                                    break;
                                case 5:
                                    // 0 is black. The cell is filled first so the image drawn
                                    // after it sits on black.
                                    graphics.setColor(0);
                                    graphics.fillRect(screenX, screenY, 28, 28);
                                    drawClipped(graphics, screenX + 10, screenY - 16, backgroundImage, 42, 0, 41, 42);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 145, 87, 28, 28);
                                    drawClipped(graphics, screenX + 8, screenY, backgroundImage, 124, 87, 19, 28);
                                    break;

                            }
                            break;
                        case 'l':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 216, 124, 14, 64);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY + 18, backgroundImage, 218, 124, 10, 54);
                                    drawClipped(graphics, screenX, screenY + 68, backgroundImage, 218, 124, 10, 54);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY - 14, backdropSheet, 47, 78, 56, 42);
                            }
                            break;

                        case 'd':
                            switch (level) {
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 281, 0, 48, 42);
                                    break;
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 282, 1, 48, 43);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX - 9, screenY - 103, backdropSheet, 0, 78, 47, 137);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 85, 0, 28, 28);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 0, 43, 62, 168);
                            }
                            break;

                        case '<':
                            // Same shared counter and 11-draw cycle as '?', but the shifted image
                            // moves 4 px left and 2 px up.
                            animTick++;
                            if (animTick < 5) {
                                drawClipped(graphics, screenX, screenY, arrowSheet, 0, 11, 26, 15);
                            } else if (animTick > 5) {
                                drawClipped(graphics, screenX - 4, screenY - 2, arrowSheet, 0, 11, 26, 15);
                            }
                            if (animTick > 10) {
                                animTick = 0;
                            }
                            break;

                        case '>':
                            // Same shared counter and 11-draw cycle as '?', but the shifted image
                            // moves 4 px right and 2 px up.
                            animTick++;
                            if (animTick < 5) {
                                drawClipped(graphics, screenX, screenY, arrowSheet, 26, 11, 26, 15);
                            } else if (animTick > 5) {
                                drawClipped(graphics, screenX + 4, screenY - 2, arrowSheet, 26, 11, 26, 15);
                            }
                            if (animTick > 10) {
                                animTick = 0;
                            }
                            break;

                        case 'r':
                            switch (level) {
                                case 1:
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 82, 169, 35, 29);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 212, 29, 56, 28);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 0, 57, 84, 28);
                            }
                            break;
                        case 's':
                            switch (level) {
                                case 1:
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 134, 171, 80, 81);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 212, 0, 28, 28);
                            }
                            break;
                        case ':':
                            graphics.setColor(165, 98, 0);
                            graphics.fillRect(screenX, screenY, 29, 28);
                            break;

                        case 'y':
                            switch (level) {
                                case 7:
                                    drawClipped(graphics, screenX + 28, screenY, backgroundImage, 116, 58, 28, 28);
                                    break;

                                default:
                                    // Every level except 7 takes this branch, including levels
                                    // that no other case handles.
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 298, 185, 27, 37);
                            }
                            break;
                        case 'p':
                            switch (level) {
                                case 1:
                                case 2:
                                    // Eight 8 px pieces are stacked with no gaps, 64 px in all,
                                    // with the same kind of small x shifts as 'm'.
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 192, 153, 4, 8);
                                    drawClipped(graphics, screenX + 1, screenY + 8, backgroundImage, 192, 153, 4, 8);
                                    drawClipped(graphics, screenX + 1, screenY + 16, backgroundImage, 192, 153, 4, 8);
                                    drawClipped(graphics, screenX + 2, screenY + 24, backgroundImage, 192, 153, 4, 8);
                                    drawClipped(graphics, screenX + 1, screenY + 32, backgroundImage, 192, 153, 4, 8);
                                    drawClipped(graphics, screenX, screenY + 40, backgroundImage, 192, 153, 4, 8);
                                    drawClipped(graphics, screenX, screenY + 48, backgroundImage, 192, 153, 4, 8);
                                    drawClipped(graphics, screenX - 1, screenY + 56, backgroundImage, 192, 153, 4, 8);
                                    break;
                                case 7:
                                    // Builds a column from 84 px above the cell. A 42 px top is
                                    // followed by 28 px pieces at -56, -28, 0 and +28, and a 60 px
                                    // base at +56, so the column reaches 116 px below the cell
                                    // top.
                                    drawClipped(graphics, screenX, screenY - 84, extraTileSheet, 0, 0, 84, 42);
                                    drawClipped(graphics, screenX, screenY - 56, extraTileSheet, 0, 52, 84, 28);
                                    drawClipped(graphics, screenX, screenY - 28, extraTileSheet, 0, 52, 84, 28);
                                    drawClipped(graphics, screenX, screenY - 0, extraTileSheet, 0, 52, 84, 28);
                                    drawClipped(graphics, screenX, screenY + 28, extraTileSheet, 0, 52, 84, 28);
                                    drawClipped(graphics, screenX, screenY + 56, extraTileSheet, 0, 80, 84, 60);
                                    break;
                            }

                            break;
                        case '1':
                            switch (level) {
                                case 1:
                                    graphics.setColor(165, 98, 0);
                                    graphics.fillRect(screenX, screenY, 116, 28);

                                    // Pieces start at 0, 52 and 102. The first two overlap by 2 px
                                    // (52 < 54), and the last ends at 102 + 14 = 116, the width of
                                    // the fill.
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 229, 358, 54, 7);
                                    drawClipped(graphics, screenX + 52, screenY, backgroundImage, 229, 358, 54, 7);
                                    drawClipped(graphics, screenX + 102, screenY, backgroundImage, 229, 358, 14, 7);
                                    break;
                                case 2:
                                    graphics.setColor(165, 98, 0);
                                    graphics.fillRect(screenX, screenY, 29, 28);
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 229, 358, 28, 7);
                                    break;
                            }
                            break;

                        case '_':
                            graphics.setColor(66, 33, 0);
                            // The two dark fills sit left of the cell (30 and 26 px back). The
                            // second starts 50 px lower and is two cells tall minus 3 px.
                            graphics.fillRect(screenX - 30, screenY, cellWidth + 5, cellHeight + 2);
                            graphics.fillRect(screenX - 26, screenY + 50, cellWidth + 1, (cellHeight * 2) - 3);
                            break;

                        case '^':
                            graphics.setColor(66, 33, 0);
                            graphics.fillRect(screenX, screenY, 5, 86);
                            graphics.setColor(198, 98, 0);
                            graphics.fillRect(screenX + 5, screenY, 8, 86);
                            break;

                        // '&' and '-' always look the same.
                        case '&':
                        case '-':
                            switch (level) {
                                case 2:
                                    graphics.setColor(119, 60, 0);
                                    graphics.fillRect(screenX - 19, screenY + 15, 47, 2);
                                    break;
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 292, 51, 30, 7);
                                    break;
                                case 3:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 0, 86, 28, 19);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 159, 116, 28, 8);
                                    break;
                            }
                            break;

                        case 'v':
                            switch (level) {
                                case 7:
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 0, 0, 28, 28);
                                    break;
                                case 2:
                                    graphics.setColor(165, 98, 0);
                                    // The fill is 1 px larger than the cell in each direction.
                                    graphics.fillRect(screenX, screenY, cellWidth + 1, cellHeight + 1);
                                    drawClipped(graphics, screenX, screenY - 13, backgroundImage, 284, 124, 44, 20);
                                    break;
                                case 1:
                                    graphics.setColor(66, 33, 0);
                                    // The fill is two cells wide and as tall as the 93 px image
                                    // drawn over it.
                                    graphics.fillRect(screenX, screenY, cellWidth * 2, 93);
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 82, 201, 50, 93);
                                    break;
                            }
                            break;
                        case '}':
                            switch (level) {
                                case 2:
                                    graphics.setColor(165, 98, 0);
                                    graphics.fillRect(screenX, screenY, 60, 58);
                                    break;

                                case 1:
                                    graphics.setColor(165, 98, 0);
                                    graphics.fillRect(screenX, screenY, 226, 196);
                                    break;
                            }
                            break;
                        case '#':
                            switch (level) {
                                case 5:
                                    drawClipped(graphics, screenX, screenY + 4, backgroundImage, 84, 0, 41, 42);
                            }
                            break;
                        case '$':
                            switch (level) {
                                case 5:
                                    drawClipped(graphics, screenX, screenY - 10, backgroundImage, 84, 0, 41, 42);
                            }
                            break;

                        case 'x':
                            switch (level) {
                                case 7:
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 183, 29, 28, 28);
                                    drawClipped(graphics, screenX, screenY + 14, backgroundImage, 183, 43, 28, 14);
                                    graphics.setColor(0);
                                    // The black 56 x 14 strip starts one cell (28 px) left of and
                                    // above this cell, covering the two cells up and to the left.
                                    graphics.fillRect(screenX - 28, screenY - 28, 56, 14);
                                    break;
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 236, 195, 56, 30);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 236, 195, 56, 30);
                            }
                            break;
                        case '*':
                            if (level == 4) {
                                drawClipped(graphics, screenX, screenY - 45, backgroundImage, 131, 0, 77, 100);
                            }
                            break;

                        case 'K':
                            graphics.setColor(66, 33, 0);
                            graphics.fillRect(screenX + 6, screenY, 54, 112);
                            drawClipped(graphics, screenX - 18, screenY, backgroundImage, 298, 89, 28, 28);
                            // Each step sits 6 px further right and 27 px lower, one pixel less
                            // than the 28 px piece height, so neighbouring steps overlap by 1 px.
                            drawClipped(graphics, screenX - 18 + 6, screenY + 27, backgroundImage, 298, 89, 28, 28);
                            drawClipped(graphics, screenX - 18 + 12, screenY + 54, backgroundImage, 298, 89, 28, 28);
                            drawClipped(graphics, screenX - 18 + 18, screenY + 81, backgroundImage, 298, 89, 28, 28);
                            break;
                        case 'b':
                            switch (level) {
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 0, 0, 102, 94);
                                    break;
                                case 3:
                                    drawClipped(graphics, screenX - 26, screenY, backgroundImage, 0, 105, 43, 106);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX, screenY + 7, backgroundImage, 84, 0, 28, 35);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY - 16, backgroundImage, 85, 0, 28, 28);
                                    // Two 28 px pieces 16 px apart overlap by 12 px. The wide 84 x
                                    // 15 piece is drawn last, so it sits on top.
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 85, 0, 28, 28);
                                    drawClipped(graphics, screenX - 30, screenY - 16, backgroundImage, 0, 0, 84, 15);
                                    break;
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 154, 0, 49, 43);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY - 19, backgroundImage, 0, 0, 28, 28);
                                    drawClipped(graphics, screenX, screenY + 9, backgroundImage, 29, 9, 28, 19);
                                    drawClipped(graphics, screenX + 28, screenY - 19, backgroundImage, 0, 0, 28, 28);
                                    drawClipped(graphics, screenX + 28, screenY + 9, backgroundImage, 29, 9, 28, 19);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX - 12, screenY, backgroundImage, 0, 0, 41, 42);
                            }
                            break;
                        case 'o':
                            switch (level) {
                                case 2:
                                    graphics.setColor(79, 21, 15);
                                    graphics.fillRect(screenX, screenY, 80, 80);
                                    break;
                                case 7:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 29, 87, 28, 28);
                                    // On level 7, when the right neighbour is 'X', the same piece
                                    // is repeated 28 px to the right.
                                    if (tileMap[row][col + 1] == 'X') {
                                        drawClipped(graphics, screenX + 28, screenY, backgroundImage, 29, 87, 28, 28);
                                    }

                                    break;
                                case 1:
                                    drawClipped(graphics, screenX, screenY - 13, backgroundImage, 284, 124, 44, 20);
                                    break;
                            }
                            break;

                        case 'a':
                            switch (level) {
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 305, 148, 8, 32);
                                    // Two copies 25 px apart, so the 32 px pieces overlap by 7 px.
                                    drawClipped(graphics, screenX, screenY + 25, backgroundImage, 305, 148, 8, 32);
                                    break;
                                case 3:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 135, 56, 28, 28);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX - 73, screenY + 8, backgroundImage, 171, 163, 101, 20);
                                    break;
                                case 5:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 42, 0, 41, 42);
                                    break;
                                case 7:
                                    graphics.setColor(10855143);
                                    // This fill covers a 2 x 2 block of cells starting at this
                                    // one.
                                    graphics.fillRect(screenX, screenY, cellWidth * 2, cellHeight * 2);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 113, 0, 28, 42);
                                    drawClipped(graphics, screenX + 28, screenY - 14, backgroundImage, 113, 0, 28, 42);
                                    drawClipped(graphics, screenX + 56, screenY - 14, backgroundImage, 113, 0, 28, 42);
                                    drawClipped(graphics, screenX + 84, screenY - 14, backgroundImage, 113, 0, 28, 42);
                                    drawClipped(graphics, screenX, screenY - 19, backgroundImage, 142, 310, 57, 18);
                                    drawClipped(graphics, screenX + 56, screenY - 20, backgroundImage, 142, 310, 57, 18);
                                    drawClipped(graphics, screenX, screenY - 5, backgroundImage, 142, 310, 57, 18);
                                    drawClipped(graphics, screenX + 56, screenY - 5, backgroundImage, 142, 310, 57, 18);
                                    break;
                            }
                            break;

                        case 'e':
                            switch (level) {
                                case 7:
                                    drawClipped(graphics, screenX + 14, screenY - 13, backdropSheet, 0, 0, 142, 78);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 156, 151, 14, 8);
                                    break;
                                case 4:
                                    drawClipped(graphics, screenX, screenY - 18, backgroundImage, 0, 45, 88, 84);
                                    break;
                                case 5:
                                    graphics.setColor(0);
                                    graphics.fillRect(screenX, screenY, cellWidth, cellHeight);
                                    break;
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 0, 58, 154, 58);
                                    break;
                            }
                            break;

                        case 't':
                            switch (level) {
                                case 7:
                                    drawClipped(graphics, screenX, screenY, extraTileSheet, 121, 199, 140, 168);
                                    break;
                                case 2:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 232, 148, 72, 39);
                                    break;
                                case 8:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 0, 200, 140, 112);
                                    break;
                                case 1:
                                    drawClipped(graphics, screenX, screenY, backgroundImage, 232, 148, 72, 39);
                                    break;
                            }
                            break;
                        case 'w':
                            switch (level) {
                                case 7:
                                    drawClipped(graphics, screenX, screenY, extraTileSheet, 113, 170, 112, 28);
                                    break;
                                case 1:
                                case 2:
                                    drawClipped(graphics, screenX, screenY + 7, backgroundImage, 219, 193, 10, 40);
                                    break;
                            }
                            break;
                    }
                }
            }
        } catch (Exception ee) {
            exitGame(true);
        }
    }

    /**
     * Static, so every instance shares it, and it is null until something assigns it. Every
     * image-based case below reads its regions from this one image, so replacing the image means
     * revisiting each source coordinate below.
     */

    /**
     * Pixel offset of the view into the map. It is subtracted from each cell's map position to get
     * that cell's screen position.
     */
    
    /**
     * Visible cell range: the start is inclusive and the end is exclusive. The end values must not
     * exceed the tileMap dimensions, or the draw loop throws and the game exits.
     */
    
    /**
     * Overwritten for every visited cell. After drawForegroundObjectTiles returns they hold the position of the
     * last cell walked, not a stable value.
     */

    /**
     * Indexed [row][column]. A char with no case in drawForegroundObjectTiles draws nothing.
     */
    /**
     * Static, so all instances draw with the same level. A level with no case under a tile char
     * leaves that tile blank.
     */
    
    // Draws the object tiles of the visible map area; what each tile looks like depends on the level.
    public final void drawForegroundObjectTiles(final Graphics g, final int tileWidth, final int tileHeight) {
        // Walks the visible cells row by row, left to right. Many objects are drawn well outside
        // their own cell, up to 112 px above and 56 px to the left. Later cells therefore paint
        // over earlier ones where they overlap, so changing the loop order changes what ends up on
        // top.
        try {
            for (int i = startRow; i < this.endRow; ++i) {
                for (int j = startCol; j < this.endCol; ++j) {
                    // For example, column 3 with tileWidth 28 and cameraX 50 gives screenX 34. The
                    // pixel offsets below are fixed and do not scale with tileWidth or tileHeight.
                    this.screenX = j * tileWidth - this.cameraX;
                    this.screenY = i * tileHeight - this.cameraY;
                    final char c = this.tileMap[i][j];
                    // Every continue below moves straight to the next column. Chars without a case
                    // reach the end of the loop body, which has the same effect.
                    switch (c) {
                        case '"': {
                            switch (level) {
                                case 1: {
                                    g.setColor(132, 65, 0);
                                    // Starts 7 px above the cell and is 120 px tall, so it reaches
                                    // 113 px below the cell's top edge.
                                    g.fillRect(screenX, screenY - 7, 8, 120);
                                    g.setColor(66, 0, 0);
                                    g.fillRect(screenX + 8, screenY - 7, 20, 120);
                                    continue;
                                }
                                case 2: {
                                    drawClipped(g, screenX, screenY - 15, backgroundImage, 22, 166, 58, 53);
                                    g.setColor(198, 98, 0);
                                    g.fillRect(screenX + 33, screenY + 38, 24, 66);
                                    g.setColor(66, 33, 0);
                                    g.fillRect(screenX, screenY + 38, 33, 56);
                                    continue;
                                }
                                case 3: {
                                    drawClipped(g, screenX, screenY, backgroundImage, 135, 56, 28, 28);
                                    continue;
                                }
                                case 4: {
                                    // Four copies of the same 28-px-high region, stacked at 0, 28,
                                    // 56 and 84, build a 112-px column. The level 7 and 8 cases
                                    // use the same pattern.
                                    drawClipped(g, screenX, screenY, backgroundImage, 0, 16, 84, 28);
                                    drawClipped(g, screenX, screenY + 28, backgroundImage, 0, 16, 84, 28);
                                    drawClipped(g, screenX, screenY + 56, backgroundImage, 0, 16, 84, 28);
                                    drawClipped(g, screenX, screenY + 84, backgroundImage, 0, 16, 84, 28);
                                    continue;
                                }
                                case 7: {
                                    drawClipped(g, screenX, screenY, backgroundImage, 0, 87, 28, 28);
                                    drawClipped(g, screenX, screenY + 28, backgroundImage, 0, 87, 28, 28);
                                    drawClipped(g, screenX, screenY + 56, backgroundImage, 0, 87, 28, 28);
                                    drawClipped(g, screenX, screenY + 84, backgroundImage, 0, 87, 28, 28);
                                    continue;
                                }
                                case 8: {
                                    drawClipped(g, screenX, screenY, backgroundImage, 29, 86, 28, 28);
                                    drawClipped(g, screenX, screenY + 28, backgroundImage, 29, 86, 28, 28);
                                    drawClipped(g, screenX, screenY + 56, backgroundImage, 29, 86, 28, 28);
                                    drawClipped(g, screenX, screenY + 84, backgroundImage, 29, 86, 28, 28);
                                    continue;
                                }
                            }
                            continue;
                        }
                        case '!': {
                            switch (level) {
                                case 1:
                                    g.setColor(66, 0, 0);
                                    g.fillRect(screenX, screenY - 7, 4, 120);
                                    g.setColor(230, 120, 0);
                                    g.fillRect(screenX + 3, screenY - 7, 17, 120);
                                    continue;
                                case 2:
                                    g.setColor(66, 33, 0);
                                    g.fillRect(screenX, screenY + 45, 17, 90);
                                    g.setColor(198, 98, 0);
                                    g.fillRect(screenX + 16, screenY + 37, 8, 100);
                                    continue;
                                case 3:
                                    drawClipped(g, screenX, screenY, backgroundImage, 135, 56, 28, 28);
                                    continue;
                                case 4:
                                    drawClipped(g, screenX, screenY, backgroundImage, 85, 0, 28, 28);
                                    drawClipped(g, screenX, screenY + 28, backgroundImage, 85, 0, 28, 28);
                                    drawClipped(g, screenX, screenY + 56, backgroundImage, 85, 0, 28, 28);
                                    drawClipped(g, screenX, screenY + 84, backgroundImage, 85, 0, 28, 28);
                                    continue;
                                case 7: {
                                    // Starts 112 px above the cell, so this column covers four
                                    // 28-px steps above the cell as well as the cell itself.
                                    drawClipped(g, screenX, screenY - 112, backgroundImage, 0, 58, 28, 28);
                                    drawClipped(g, screenX, screenY - 84, backgroundImage, 0, 58, 28, 28);
                                    drawClipped(g, screenX, screenY - 56, backgroundImage, 0, 58, 28, 28);
                                    drawClipped(g, screenX, screenY - 28, backgroundImage, 0, 58, 28, 28);
                                    drawClipped(g, screenX, screenY, backgroundImage, 0, 58, 28, 28);
                                    drawClipped(g, screenX, screenY + 28, backgroundImage, 0, 58, 28, 28);
                                    drawClipped(g, screenX, screenY + 56, backgroundImage, 0, 58, 28, 28);
                                    // Drawn at +70 rather than +84, so it overlaps the piece at
                                    // +56 by 14 px. Being drawn last, it covers that overlap, and
                                    // the column ends at screenY + 98.
                                    drawClipped(g, screenX, screenY + 70, backgroundImage, 0, 87, 28, 28);
                                    continue;
                                }
								case 8: {
                                    drawClipped(g, screenX, screenY, backgroundImage, 0, 86, 28, 28);
                                    drawClipped(g, screenX, screenY + 28, backgroundImage, 0, 86, 28, 28);
                                    drawClipped(g, screenX, screenY + 56, backgroundImage, 0, 86, 28, 28);
									// Only the bottom piece of the four uses the second region.
									drawClipped(g, screenX, screenY + 84, backgroundImage, 29, 86, 28, 28);
                                    continue;
                                }
                            }
                            continue;
                        }
                        case '_': {
                            switch (level) {
                                case 2: {
                                    drawClipped(g, this.screenX + 3, this.screenY, backgroundImage, 55, 200, 25, 20);
                                    // The fill starts right below the 20-px image drawn at +3 and
                                    // runs 112 px further down.
                                    g.setColor(198, 98, 0);
                                    g.fillRect(this.screenX + 3, this.screenY + 20, 24, 112);
                                    drawClipped(g, this.screenX - 22, this.screenY + 103, backgroundImage, 298, 90, 25, 28);
                                    continue;
                                }
                            }
                            continue;
                        }
                        case '|': {
                            switch (level) {
                                case 1: {
                                    g.setColor(66, 33, 0);
                                    g.fillRect(this.screenX, this.screenY, 58, 29);
                                    continue;
                                }
                                case 2: {
                                    drawClipped(g, this.screenX, this.screenY - 9, backgroundImage, 22, 253, 58, 50);
                                    g.setColor(66, 33, 0);
                                    g.fillRect(this.screenX + 20, this.screenY - 19, 13, 19);
                                    continue;
                                }
                            }
                            continue;
                        }
                        case 'a': {
                            switch (level) {
                                case 2: {
                                    drawClipped(g, screenX, screenY, backgroundImage, 202, 272, 120, 28);
                                    g.setColor(165, 98, 0);
                                    // All three fills use the color set above. The two side fills
                                    // stick out 30 px left and 29 px right of the 120-px-wide
                                    // image.
                                    g.fillRect(screenX, screenY + 28, 120, 28);
                                    g.fillRect(screenX - 30, screenY + 5, 31, 23);
                                    g.fillRect(screenX + 118, screenY + 5, 31, 23);
                                    continue;
                                }
                            }
                            continue;
                        }
                        case 'e': {
                            switch (level) {
                                case 2: {
                                    g.setColor(165, 98, 0);
                                    // The fill is drawn first so the strips drawn after it show on
                                    // top. The fill at +88 further down relies on this same color.
                                    g.fillRect(screenX, screenY, 112, 28);
                                    drawClipped(g, screenX, screenY, backgroundImage, 229, 358, 50, 7);
                                    drawClipped(g, screenX + 40, screenY, backgroundImage, 229, 358, 50, 7);
                                    drawClipped(g, screenX + 62, screenY, backgroundImage, 229, 358, 50, 7);
                                    drawClipped(g, screenX, screenY + 21, backgroundImage, 229, 358, 50, 7);
                                    drawClipped(g, screenX + 38, screenY + 21, backgroundImage, 229, 358, 50, 7);
                                    g.fillRect(screenX + 88, screenY, 24, 84);
                                    drawClipped(g, screenX + 105, screenY, backgroundImage, 319, 319, 7, 54);
                                    drawClipped(g, screenX + 105, screenY + 50, backgroundImage, 319, 319, 7, 54);
                                    drawClipped(g, screenX + 88, screenY + 28, backgroundImage, 319, 319, 7, 54);
                                    continue;
                                }
                            }
                            continue;
                        }
                        case 'i': {
                            switch (level) {
                                case 2:
                                    drawClipped(g, screenX, screenY + 10, backgroundImage, 155, 68, 28, 43);
                                    continue;
                            }
                            continue;
                        }
                        case 'o': {
                            switch (level) {
                                case 2: {
                                    g.setColor(165, 98, 0);
                                    // All fills come first and the image strips afterwards, so the
                                    // strips show over the fill.
                                    g.fillRect(screenX, screenY - 50, 84, 75);
                                    g.fillRect(screenX, screenY + 25, 15, 69);
                                    g.fillRect(screenX + 36, screenY + 25, 12, 69);
                                    g.fillRect(screenX + 69, screenY + 25, 70, 69);
                                    g.fillRect(screenX, screenY + 70, 84, 18);
                                    drawClipped(g, screenX, screenY, backgroundImage, 322, 319, 5, 54);
                                    drawClipped(g, screenX, screenY + 54, backgroundImage, 322, 319, 5, 30);
                                    drawClipped(g, screenX + 12, screenY + 25, backgroundImage, 322, 319, 3, 45);
                                    drawClipped(g, screenX + 36, screenY + 25, backgroundImage, 322, 319, 3, 45);
                                    drawClipped(g, screenX + 45, screenY + 25, backgroundImage, 322, 319, 3, 45);
                                    drawClipped(g, screenX + 69, screenY + 25, backgroundImage, 322, 319, 3, 45);
                                    drawClipped(g, screenX + 79, screenY, backgroundImage, 322, 319, 5, 54);
                                    drawClipped(g, screenX + 79, screenY + 54, backgroundImage, 322, 319, 5, 30);
                                    drawClipped(g, screenX + 15, screenY + 22, backgroundImage, 229, 362, 21, 3);
                                    drawClipped(g, screenX + 15, screenY + 70, backgroundImage, 229, 362, 21, 3);
                                    drawClipped(g, screenX + 48, screenY + 22, backgroundImage, 229, 362, 21, 3);
                                    drawClipped(g, screenX + 48, screenY + 70, backgroundImage, 229, 362, 21, 3);
                                    continue;
                                }
                            }
                            continue;
                        }
                        case 'q': {
                            switch (level) {
                                case 2: {
                                    g.setColor(132, 65, 0);
                                    g.fillRect(screenX, screenY - 50, 117, 75);
                                    g.fillRect(screenX, screenY + 25, 15, 67);
                                    g.fillRect(screenX + 36, screenY + 25, 12, 67);
                                    g.fillRect(screenX + 69, screenY + 25, 12, 67);
                                    g.fillRect(screenX + 102, screenY + 25, 15, 67);
                                    g.fillRect(screenX, screenY + 70, 117, 15);
                                    g.setColor(79, 21, 15);
                                    // This second color is set once and used by all seven fills
                                    // below it.
                                    g.fillRect(screenX - 8, screenY - 45, 8, 134);
                                    g.fillRect(screenX + 28, screenY + 25, 8, 45);
                                    g.fillRect(screenX + 61, screenY + 25, 8, 45);
                                    g.fillRect(screenX + 94, screenY + 25, 8, 45);
                                    g.fillRect(screenX + 15, screenY + 25, 21, 8);
                                    g.fillRect(screenX + 48, screenY + 25, 21, 8);
                                    g.fillRect(screenX + 81, screenY + 25, 21, 8);
                                    // The image strips come after both fill colors, so they lie on
                                    // top. Each tall edge is split into 54, 54 and 26 px pieces
                                    // reaching from -50 to +84.
                                    drawClipped(g, screenX, screenY - 50, backgroundImage, 312, 319, 5, 54);
                                    drawClipped(g, screenX, screenY + 4, backgroundImage, 312, 319, 5, 54);
                                    drawClipped(g, screenX, screenY + 58, backgroundImage, 312, 319, 5, 26);
                                    drawClipped(g, screenX + 12, screenY + 25, backgroundImage, 312, 319, 3, 45);
                                    drawClipped(g, screenX + 36, screenY + 25, backgroundImage, 312, 319, 3, 45);
                                    drawClipped(g, screenX + 45, screenY + 25, backgroundImage, 312, 319, 3, 45);
                                    drawClipped(g, screenX + 69, screenY + 25, backgroundImage, 312, 319, 3, 45);
                                    drawClipped(g, screenX + 78, screenY + 25, backgroundImage, 312, 319, 3, 45);
                                    drawClipped(g, screenX + 102, screenY + 25, backgroundImage, 312, 319, 3, 45);
                                    drawClipped(g, screenX + 115, screenY - 50, backgroundImage, 312, 319, 5, 54);
                                    drawClipped(g, screenX + 115, screenY + 4, backgroundImage, 312, 319, 5, 54);
                                    drawClipped(g, screenX + 115, screenY + 58, backgroundImage, 312, 319, 5, 26);
                                    drawClipped(g, screenX + 15, screenY + 22, backgroundImage, 229, 372, 21, 3);
                                    drawClipped(g, screenX + 15, screenY + 70, backgroundImage, 229, 372, 21, 3);
                                    drawClipped(g, screenX + 48, screenY + 22, backgroundImage, 229, 372, 21, 3);
                                    drawClipped(g, screenX + 48, screenY + 70, backgroundImage, 229, 372, 21, 3);
                                    drawClipped(g, screenX + 81, screenY + 22, backgroundImage, 229, 372, 21, 3);
                                    drawClipped(g, screenX + 81, screenY + 70, backgroundImage, 229, 372, 21, 3);
                                    drawClipped(g, screenX + 8, screenY - 18, backgroundImage, 247, 227, 23, 25);
                                    drawClipped(g, screenX + 31, screenY - 18, backgroundImage, 247, 227, 23, 25);
                                    drawClipped(g, screenX + 54, screenY - 18, backgroundImage, 247, 227, 23, 25);
                                    drawClipped(g, screenX + 77, screenY - 18, backgroundImage, 247, 227, 23, 25);
                                    drawClipped(g, screenX + 100, screenY - 18, backgroundImage, 247, 227, 23, 25);
                                    continue;
                                }
                            }
                            continue;
                        }
                        case '%': {
                            switch (level) {
                                case 2: {
                                    drawClipped(g, screenX, screenY + 18, backgroundImage, 215, 123, 14, 54);
                                    drawClipped(g, screenX, screenY + 68, backgroundImage, 215, 123, 14, 44);
                                    continue;
                                }
                                case 7: {
                                    drawClipped(g, screenX, screenY - 14, backgroundImage, 183, 29, 28, 28);
                                    // Each of the three columns, spaced 28 px apart, stacks a
                                    // 28-px piece at -14, a 14-px piece at +14 and a 14-px piece
                                    // from another region at +28.
                                    drawClipped(g, screenX, screenY + 14, backgroundImage, 183, 43, 28, 14);
                                    drawClipped(g, screenX + 28, screenY - 14, backgroundImage, 183, 29, 28, 28);
                                    drawClipped(g, screenX + 28, screenY + 14, backgroundImage, 183, 43, 28, 14);
                                    drawClipped(g, screenX, screenY + 28, backgroundImage, 116, 87, 28, 14);
                                    drawClipped(g, screenX + 28, screenY + 28, backgroundImage, 116, 87, 28, 14);
                                    drawClipped(g, screenX + 56, screenY - 14, backgroundImage, 183, 29, 28, 28);
                                    drawClipped(g, screenX + 56, screenY + 14, backgroundImage, 183, 43, 28, 14);
                                    drawClipped(g, screenX + 56, screenY + 28, backgroundImage, 116, 87, 28, 14);
                                    continue;
                                }
                                case 8: {
                                    // A 140-px-wide block drawn starting 42 px left of the cell
                                    // and 56 px above it.
                                    drawClipped(g, screenX - 42, screenY - 56, backgroundImage, 0, 115, 140, 84);
									// Reads the cell five columns to each side, so at this level
									// every '%' needs at least five columns on both sides within
									// its row. An index outside the row throws, and the catch ends
									// the game. A '%' exactly five columns away suppresses that
									// side's edge.
									if (tileMap[i][j - 5] != '%')
										drawClipped(g, screenX - 56, screenY - 56, backgroundImage, 215, 0, 14, 84);
									// These left pillar pieces are drawn whatever the neighbour
									// check gives. On the right, the pillar is skipped together
									// with its edge.
									drawClipped(g, screenX - 56, screenY + 28, backgroundImage, 0, 86, 28, 28);
									drawClipped(g, screenX - 56, screenY + 56, backgroundImage, 0, 86, 28, 28);
									drawClipped(g, screenX - 56, screenY + 84, backgroundImage, 0, 86, 28, 28);
									drawClipped(g, screenX - 56, screenY + 112, backgroundImage, 29, 86, 28, 28);
									// When a '%' sits five columns to the right, the edge and the
									// pillar on that side are both omitted.
									if (tileMap[i][j + 5] != '%') {
										drawClipped(g, screenX + 98, screenY - 56, backgroundImage, 215, 0, 14, 84);
										drawClipped(g, screenX + 84, screenY + 28, backgroundImage, 0, 86, 28, 28);
										drawClipped(g, screenX + 84, screenY + 56, backgroundImage, 0, 86, 28, 28);
										drawClipped(g, screenX + 84, screenY + 84, backgroundImage, 0, 86, 28, 28);
										drawClipped(g, screenX + 84, screenY + 112, backgroundImage, 29, 86, 28, 28);
									}
                                    continue;
                                }
                            }
                            continue;
                        }
                        case 'j': {
                            switch (level) {
                                case 2:
                                    g.setColor(165, 98, 0);
                                    g.fillRect(screenX + 25, screenY - 10, 75, 25);
                                    g.fillRect(screenX + 23, screenY + 15, 10, 70);
                                    g.fillRect(screenX + 43, screenY + 15, 10, 70);
                                    g.fillRect(screenX + 63, screenY + 15, 10, 70);
                                    g.fillRect(screenX + 83, screenY + 15, 10, 70);
                                    g.setColor(132, 65, 0);
                                    g.fillRect(screenX + 18, screenY - 5, 5, 89);
                                    g.fillRect(screenX + 38, screenY + 15, 5, 69);
                                    g.fillRect(screenX + 58, screenY + 15, 5, 69);
                                    g.fillRect(screenX + 78, screenY + 15, 5, 69);
									drawClipped(g, screenX + 48, screenY + 15, backgroundImage, 322, 319, 5, 54);
									drawClipped(g, screenX + 48, screenY + 69, backgroundImage, 322, 319, 5, 16);
									drawClipped(g, screenX + 68, screenY + 15, backgroundImage, 322, 319, 5, 54);
									drawClipped(g, screenX + 68, screenY + 69, backgroundImage, 322, 319, 5, 16);
									// The right strip is split into 54 and 40 px pieces covering
									// -10 to +84.
									drawClipped(g, screenX + 88, screenY - 10, backgroundImage, 322, 319, 5, 54);
									drawClipped(g, screenX + 88, screenY + 44, backgroundImage, 322, 319, 5, 40);
									drawClipped(g, screenX + 18, screenY, backgroundImage, 229, 358, 50, 7);
									drawClipped(g, screenX + 68, screenY, backgroundImage, 229, 358, 25, 7);
                                    continue;
                            }
                            continue;
                        }
						case ':': {
							switch (level) {
								case 4:
									// Two copies 14 px apart overlap by half, giving one piece 42
									// px tall from -14 to +28.
									drawClipped(g, screenX, screenY - 14, backgroundImage, 89, 62, 28, 28);
									drawClipped(g, screenX, screenY, backgroundImage, 89, 62, 28, 28);
									continue;
							}
							continue;
						}
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure while drawing, including an index out of range, ends the game here
            // instead of being passed to the caller.
            exitGame(true);
        }
    }

    /**
     * 1 when facing right.
     */

    /**
     * Set true by sword, crouch and pickup hits; nothing here clears it.
     */
//check the attack via sword 
    /**
     * Counts 'U' items collected by either item scan.
     */
    
    /**
     * Enemy slots indexed by enemy number; slots may be null. The bomb item walks indices 0 to 93.
     */
    /**
     * Pickup slots. The sword check reads only indices below 75 and skips null slots.
     */
    /**
     * actors[0] is the hero in every check here.
     */

    /**
     * Set when the hero lands on a mat; the mat check never clears it.
     */

    /**
     * startRow and startCol are inclusive, and endRow and endCol are exclusive, bounds of the tile
     * window scanned for items.
     */
    
    /**
     * Scratch screen position of the tile being tested, overwritten for each tile.
     */

    /**
     * Raised by one per sword, crouch or knife hit; a bomb sets it to 5.
     */
    /**
     * Indexed [row][col]. The item tiles are 'U', '+', 'R', 'A', 'N' and 'S', and a collected item
     * is overwritten with 46.
     */
    
    /**
     * Sword reach in pixels for the standing item scan.
     */

    // game stats
    
    /**
     * Item pickups apply no upper bound to this.
     */
    
    /**
     * Item pickups stop raising this at 9.
     */

    /**
     * Set while the hero stands on a mat, and cleared when a mat check misses.
     */

    /**
     * Tests the standing sword against enemy slot enemyIndex and, below 75, boss slot
     * enemyIndex. Facing right the enemy reach starts at posX and is halfWidth + 30 wide; facing
     * left it is shifted 30 pixels left. Returns true when any box overlapped, whether or not
     * state changed.
     */
    public final boolean checkSwordCollision(int enemyIndex) {
        boolean collisionDetected = false;
        try {
            //sword reach while facing right
            if (this.direction == 1) {
                // Null slots are skipped. Enemies are tested by their draw rectangle.
                if ((this.enemies[enemyIndex] != null) && (this.intersects(actors[0].posX,
                        actors[0].posY,
                        actors[0].halfWidth + 30,
                        actors[0].halfHeight,
                        enemies[enemyIndex].drawX,
                        enemies[enemyIndex].drawY,
                        enemies[enemyIndex].drawWidth,
                        enemies[enemyIndex].drawHeight))) {
                    // Enters when the index is outside {54, 56, 57, 64}, or is one of them without
                    // attackReady. Those four then fall into the empty branch below, so they only
                    // react through the else branch, while attackReady is set.
                    if ((!((enemyIndex == 54) || (enemyIndex == 56)
                            || (enemyIndex == 57)
                            || (enemyIndex == 64)) || !enemies[enemyIndex].attackReady)) {
                        // Indices 54, 56, 57, 64, 73, 86, 88 and 89 get no effect here.
                        // collisionDetected is still set below, so the caller sees a hit with no
                        // state change.
                        if ((enemyIndex == 54)
                                || (enemyIndex == 56) || (enemyIndex == 57) || (enemyIndex == 64) || (enemyIndex == 73) || (enemyIndex == 86) || (enemyIndex == 89) || (enemyIndex == 88)) {
                            // nothing
                        } else {
                            enemies[enemyIndex].attacking = true;
                            enemies[enemyIndex].attackPlaying = true;
                            enemies[enemyIndex].drawn = true;
                            attemptCount++;
                            collided = true;
                        }
                    } else {
                        // Reached only for 54, 56, 57 or 64 with attackReady set. Unlike an
                        // ordinary hit, attackPlaying is left as it was.
                        enemies[enemyIndex].attacking = true;
                        attemptCount++;
                        collided = true;
                        enemies[enemyIndex].drawn = true;
                    }
                    // Set for any overlap, including the indices whose state was left untouched.
                    collisionDetected = true;
                }
                //to check for the boss collision
                if (enemyIndex < 75) {
                    // Facing right the boss reach starts at posX and is halfWidth + 40 wide.
                    if (((this.bosses[enemyIndex]) != null) && (this.intersects(this.actors[0].posX,
                            this.actors[0].posY,
                            this.actors[0].halfWidth + 40,
                            this.actors[0].halfHeight,
                            this.bosses[enemyIndex].drawX,
                            this.bosses[enemyIndex].drawY,
                            this.bosses[enemyIndex].drawWidth,
                            this.bosses[enemyIndex].drawHeight))) {
                        // Only these four bosses start their death sequence; an overlap with any
                        // other still reports a hit.
                        if ((enemyIndex == 37)
                                || (enemyIndex == 32)
                                || (enemyIndex == 33)
                                || (enemyIndex == 46)) {
                            // deathStep restarts at 0 so the sequence runs from its first step.
                            this.bosses[enemyIndex].dying = true;
                            this.bosses[enemyIndex].deathStep = 0;
                            collided = true;
                            attemptCount++;
                        }
                        collisionDetected = true;
                    }
                }
            } else {
                //sword reach while facing left
                if (this.enemies[enemyIndex] != null
                        && (this.intersects(this.actors[0].posX - 30,
                                        this.actors[0].posY,
                                        this.actors[0].halfWidth + 30,
                                        this.actors[0].halfHeight,
                                        this.enemies[enemyIndex].drawX,
                                        this.enemies[enemyIndex].drawY,
                                        this.enemies[enemyIndex].drawWidth,
                                        this.enemies[enemyIndex].drawHeight))) {
                    // Same rule as the right-facing case: the four special indices react only
                    // while attackReady.
                    if (!((enemyIndex == 54)
                            || (enemyIndex == 56)
                            || (enemyIndex == 57)
                            || (enemyIndex == 64))
                            || !this.enemies[enemyIndex].attackReady) {
                        if ((enemyIndex == 54) || (enemyIndex == 56) || (enemyIndex == 57) || (enemyIndex == 64) || (enemyIndex == 73) || (enemyIndex == 86) || (enemyIndex == 89) || (enemyIndex == 88)) {
                            // nothing
                        } else {
                            this.enemies[enemyIndex].attacking = true;
                            this.enemies[enemyIndex].drawn = true;
                            this.enemies[enemyIndex].attackPlaying = true;
                            collided = true;
                            attemptCount++;
                        }
                    } else {
                        this.enemies[enemyIndex].attacking = true;
                        this.enemies[enemyIndex].drawn = true;
                        collided = true;
                        attemptCount++;
                    }
                    collisionDetected = true;
                }
                if (enemyIndex < 75) {
                    // Facing left the boss box starts 30 pixels left of posX and is halfWidth +
                    // 30 wide.
                    if (this.bosses[enemyIndex] != null
                            && (this.intersects(this.actors[0].posX - 30,
                                            this.actors[0].posY,
                                            this.actors[0].halfWidth + 30,
                                            this.actors[0].halfHeight,
                                            this.bosses[enemyIndex].drawX,
                                            this.bosses[enemyIndex].drawY,
                                            this.bosses[enemyIndex].drawWidth,
                                            this.bosses[enemyIndex].drawHeight))) {
                        //check if collected 
                        if ((enemyIndex == 37)
                                || (enemyIndex == 32)
                                || (enemyIndex == 33)
                                || (enemyIndex == 46)) {
                            this.bosses[enemyIndex].dying = true;
                            this.bosses[enemyIndex].deathStep = 0;
                            collided = true;
                            attemptCount++;
                        }
                        collisionDetected = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null actors[0] or an index past an array end, is logged and
            // the method returns what was found before it. An enemy hit followed by a failure in
            // the boss test still returns true.
            System.out.println("err in aladdinSwordCollision .." + e);
            e.printStackTrace();
        }
        return collisionDetected;
    }

    /**
     * Tests the crouching sword against enemy slot enemyIndex, using the enemy's Sprite position
     * and half sizes rather than its draw rectangle. The outer box is halfWidth + 60 wide and
     * starts 30 below posY. Indices 7 to 10 ignore it and are hit only by the shorter inner box.
     * Returns true only for an outer-box overlap.
     */
    public final boolean checkCrouchSwordCollision(int enemyIndex) {
        boolean required = false;
        try {
            if (direction == 1) //facing right
            {
                // The enemy slot is not null-checked here. An empty slot throws, the catch below
                // logs it, and false is returned.
                if (intersects(actors[0].posX,
                        actors[0].posY + 30,
                        actors[0].halfWidth + 60,
                        30,
                        ((Sprite) enemies[enemyIndex]).posX,
                        ((Sprite) enemies[enemyIndex]).posY,
                        ((Sprite) enemies[enemyIndex]).halfWidth,
                        ((Sprite) enemies[enemyIndex]).halfHeight)) {
                    // && binds tighter than ||, so indices 54, 56 and 57 take this branch whatever
                    // attackReady holds, and 64 only when attackReady is true. This branch leaves
                    // attackPlaying unset.
                    if ((enemyIndex == 54) ||
                            (enemyIndex == 56) ||
                            (enemyIndex == 57)
                            || enemyIndex == 64 && enemies[enemyIndex].attackReady) {
                        enemies[enemyIndex].attacking = true;
                        enemies[enemyIndex].drawn = true;
                        collided = true;
                        this.attemptCount++;
                    } else if ((enemyIndex == 54)
                            || (enemyIndex == 56)
                            || (enemyIndex == 57)
                            || enemyIndex == 64
                            || enemyIndex == 7
                            || enemyIndex == 8
                            || enemyIndex == 9
                            || enemyIndex == 10
                            || (enemyIndex == 73) || (enemyIndex == 86) || (enemyIndex == 89) || (enemyIndex == 88)) {
                        //nothing
                    } else {
                        enemies[enemyIndex].attacking = true;
                        enemies[enemyIndex].drawn = true;
                        enemies[enemyIndex].attackPlaying = true;
                        collided = true;
                        this.attemptCount++;
                    }
                    required = true;
                }
                // The inner box reaches only halfWidth + 30, so indices 7 to 10 must be closer to
                // be hit. This test never sets required.
                if (intersects(actors[0].posX,
                        actors[0].posY + 30,
                        actors[0].halfWidth + 30,
                        30,
                        ((Sprite) enemies[enemyIndex]).posX,
                        ((Sprite) enemies[enemyIndex]).posY,
                        ((Sprite) enemies[enemyIndex]).halfWidth,
                        ((Sprite) enemies[enemyIndex]).halfHeight)) {
                    if (enemyIndex == 7
                            || enemyIndex == 8
                            || enemyIndex == 9
                            || enemyIndex == 10) {
                        enemies[enemyIndex].attacking = true;
                        enemies[enemyIndex].drawn = true;
                        enemies[enemyIndex].attackPlaying = true;
                        collided = true;
                        this.attemptCount++;
                    }
                }
            } else //facing left
            {
                // Facing left, both boxes extend left of posX by their extra reach: 60 here and 30
                // in the inner test.
                if (intersects(actors[0].posX - 60,
                        actors[0].posY + 30,
                        actors[0].halfWidth + 60,
                        actors[0].halfHeight + 30,
                        ((Sprite) enemies[enemyIndex]).posX,
                        ((Sprite) enemies[enemyIndex]).posY,
                        ((Sprite) enemies[enemyIndex]).halfWidth,
                        ((Sprite) enemies[enemyIndex]).halfHeight)) {
                    // Same precedence as the right-facing test: on a hit, 54, 56 and 57 always
                    // land here, and 64 only when attackReady is true.
                    if ((enemyIndex == 54)
                            || (enemyIndex == 56) || (enemyIndex == 57) || enemyIndex == 64 && enemies[enemyIndex].attackReady) {
                        enemies[enemyIndex].attacking = true;
                        enemies[enemyIndex].drawn = true;
                        collided = true;
                        this.attemptCount++;
                    } else if ((enemyIndex == 54) || (enemyIndex == 56) || (enemyIndex == 57) || enemyIndex == 64 || enemyIndex == 7 || enemyIndex == 8 || enemyIndex == 9
                            || enemyIndex == 10
                            || (enemyIndex == 73) || (enemyIndex == 86) || (enemyIndex == 89) || (enemyIndex == 88)) {
                        //nothing
                    } else {
                        enemies[enemyIndex].attacking = true;
                        enemies[enemyIndex].drawn = true;
                        enemies[enemyIndex].attackPlaying = true;
                        collided = true;
                        this.attemptCount++;
                    }
                    required = true;
                }
                if (intersects(actors[0].posX - 30,
                        actors[0].posY + 30,
                        actors[0].halfWidth + 30,
                        actors[0].halfHeight + 30,
                        ((Sprite) enemies[enemyIndex]).posX,
                        ((Sprite) enemies[enemyIndex]).posY,
                        ((Sprite) enemies[enemyIndex]).halfWidth,
                        ((Sprite) enemies[enemyIndex]).halfHeight)) {
                    if (enemyIndex == 7
                            || enemyIndex == 8
                            || enemyIndex == 9
                            || enemyIndex == 10) {
                        enemies[enemyIndex].attacking = true;
                        enemies[enemyIndex].attackPlaying = true;
                        enemies[enemyIndex].drawn = true;
                        collided = true;
                        this.attemptCount++;
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the check and returns required as set so far.
            System.out.println("err in aladdinCrouchSwordCollision .." + e);
        }
        return required;
    }

    /**
     * Checks the crouching hero against the item tiles on screen.
     */
    public final void crouchSwordCollisionWithObjects() {
        try {

            // Scans the visible tile window: rows startRow to endRow - 1 and columns startCol to
            // endCol - 1. tileMap must be at least that large.
            int nRowCount = this.startRow;
            int nColCount = this.startCol;

            while (nRowCount < this.endRow) {

                while (nColCount < this.endCol) //check collisions for all the tiles which we have created
                {
                    // Tile position in screen pixels. For example, column 5 with tileWidth 16 and
                    // cameraX 40 gives 5 * 16 - 40 = 40.
                    this.screenX = nColCount * (int) this.tileWidth - this.cameraX;
                    this.screenY = nRowCount * (int) this.tileHeight - this.cameraY;

                    switch (this.tileMap[nRowCount][nColCount]) {

                        case 'U'                   :
                        {
                            if (this.direction == 1) {
                                // The crouch reach is a fixed 92 by 31 box starting 25 below posY;
                                // facing left it starts 45 pixels left of posX. Each item case
                                // tests it against that item's own size at the tile position.
                                if (intersects(this.actors[0].posX,
                                        this.actors[0].posY + 25,
                                        92,
                                        31,
                                        this.screenX,
                                        this.screenY,
                                        25,
                                        30)) {
                                    playSound(1);                                // Picking Game Item
                                    // Writing 46 replaces the item. No case label matches 46, so
                                    // each tile is collected only once.
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    this.score += 250;
                                    this.bonusTokens++;
                                }
                            } else if (intersects(this.actors[0].posX - 45,
                                    this.actors[0].posY + 25,
                                    92,
                                    31,
                                    this.screenX,
                                    this.screenY,
                                    25,
                                    30)) {
                                playSound(1);                                // Picking Game Item
                                this.tileMap[nRowCount][nColCount] = 46;
                                this.score += 250;
                                this.bonusTokens++;
                            }
                        }
                        break;

                        case '+'                    ://health
                        {
                            if (this.direction == 1) {
                                if (intersects(this.actors[0].posX,
                                        this.actors[0].posY + 25,
                                        92,
                                        31,
                                        this.screenX,
                                        this.screenY,
                                        20,
                                        13)) {
                                    playSound(9);                                // Picking Game Item
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    // Below 50 the pickup adds exactly 50: 30 becomes 80 and 49
                                    // becomes 99. From 50 up, health is set to 100, so this never
                                    // raises health past 100.
                                    if (health < 50) {
                                        health += 50;
                                    } else {
                                        health = 100;
                                    }
                                    this.score += 150;
                                }
                            } else if (intersects(this.actors[0].posX - 45,
                                    this.actors[0].posY + 25,
                                    92,
                                    31,
                                    this.screenX,
                                    this.screenY,
                                    20,
                                    13)) {
                                playSound(9);                                // Picking Game Item
                                this.tileMap[nRowCount][nColCount] = 46;
                                if (health < 50) {
                                    health += 50;
                                } else {
                                    health = 100;
                                }
                                this.score += 150;
                            }
                        }
                        break;

                        case 'R'                :
                        {
                            if (this.direction == 1) {
                                if (intersects(this.actors[0].posX,
                                        this.actors[0].posY + 25,
                                        92,
                                        31,
                                        this.screenX,
                                        this.screenY,
                                        17,
                                        16)) {
                                    playSound(7);                                       // Picking Game Item
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    // extraLives has no upper bound here.
                                    this.extraLives++;
                                    this.score += 150;
                                }
                            } else if (intersects(this.actors[0].posX - 45,
                                    this.actors[0].posY + 25,
                                    92,
                                    31,
                                    this.screenX,
                                    this.screenY,
                                    17,
                                    16)) {
                                playSound(7);                                // Picking Game Item
                                this.tileMap[nRowCount][nColCount] = 46;
                                this.extraLives++;
                                this.score += 150;
                            }
                        }
                        break;

                        case 'A'                ://ammo
                        {
                            if (this.direction == 1) {
                                if (intersects(this.actors[0].posX,
                                        this.actors[0].posY + 25,
                                        92,
                                        31,
                                        this.screenX,
                                        this.screenY,
                                        7,
                                        7)) {
                                    playSound(6);                                    // Picking Game Item                    
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    // Ammo rises by one and no points are given.
                                    this.ammo++;
                                }
                            } else if (intersects(this.actors[0].posX - 45,
                                    this.actors[0].posY + 25,
                                    92,
                                    31,
                                    this.screenX,
                                    this.screenY,
                                    7,
                                    7)) {
                                playSound(6);                                    // Picking Game Item                    
                                this.tileMap[nRowCount][nColCount] = 46;
                                this.ammo++;
                            }
                        }
                        break;

                        case 'N'                     ://life
                        {
                            if (this.direction == 1) {
                                if (intersects(this.actors[0].posX,
                                        this.actors[0].posY + 25,
                                        92,
                                        31,
                                        this.screenX,
                                        this.screenY,
                                        22,
                                        20)) {
                                    playSound(12);                                          // Picking Game Item
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    // lives stops at 9, but the 150 points are still given at the
                                    // cap.
                                    if (this.lives < 9) {
                                        this.lives++;
                                    }
                                    this.score += 150;
                                }
                            } else if (intersects(this.actors[0].posX - 45,
                                    this.actors[0].posY + 25,
                                    92,
                                    31,
                                    this.screenX,
                                    this.screenY,
                                    22,
                                    20)) {
                                playSound(12);                                // Picking Game Item
                                this.tileMap[nRowCount][nColCount] = 46;
                                if (this.lives < 9) {
                                    this.lives++;
                                }
                                this.score += 150;
                            }
                        }
                        break;

                        case 'S'                 ://bomb

                        {
                            if (this.direction == 1) {
                                // The bomb box sits 10 pixels below the tile top and is 30 by 18.
                                // No sound is played for it.
                                if (intersects(this.actors[0].posX,
                                        this.actors[0].posY + 25,
                                        92,
                                        31,
                                        this.screenX,
                                        this.screenY + 10,
                                        30,
                                        18)) {
                                    // The bomb tile is cleared before the loop, so it is spent
                                    // even if the loop throws. The loop visits slots 0 to 93, so
                                    // enemies must hold at least 94 entries.
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    for (int i = 0; i < 94; i++) {
                                        if (enemies[i] != null) {
                                            if (!enemies[i].finished) {
                                                enemies[i].attacking = true;
                                                // attemptCount is assigned, not incremented, so
                                                // after any live enemy it is 5 whatever it held
                                                // before. Every enemy that is not finished is set
                                                // attacking and loses guarded, wherever it is.
                                                this.attemptCount = 5;
                                                enemies[i].guarded = false;
                                            }
                                        }
                                    }
                                }
                            } else if (intersects(this.actors[0].posX - 45,
                                    this.actors[0].posY + 25,
                                    92,
                                    31,
                                    this.screenX,
                                    this.screenY + 10,
                                    30,
                                    18)) {
                                this.tileMap[nRowCount][nColCount] = 46;
                                for (int i = 0; i < 94; i++) {
                                    if (enemies[i] != null) {
                                        if (!enemies[i].finished) {
                                            enemies[i].attacking = true;
                                            this.attemptCount = 5;
                                            enemies[i].guarded = false;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    nColCount++;
                }
                nRowCount++;
                // Resetting the column is needed; without it every row after the first would start
                // at endCol and be skipped.
                nColCount = this.startCol;
            }
        } catch (Exception e) {
            // An exception stops the scan, so later tiles are not checked on this call. Items
            // already collected stay collected.
            System.out.println("err in aladdinCrouchSwordCollisionWithObject .." + e);
        }
    }

    /**
     * Checks a thrown knife at (x, y) against one enemy.
     */
    public final boolean checkKnifeCollision(int enemyIndex, int x, int y) {
        boolean btenemyCol = false;
        try {
            // Both direction branches apply the same test, so direction does not change the
            // result. An empty or out-of-range slot ends in the catch and returns false. Unlike
            // the sword checks, collided is not set.
            if (this.direction == 1) //facing right
            {
                // The knife is treated as a small box. Horizontally it hits when x lies in [drawX,
                // drawX + drawWidth) or drawX lies in [x, x + 6]. For example, drawX 100 with
                // drawWidth 20 is hit for x from 94 to 119.
                if (((x >= enemies[enemyIndex].drawX) && (x < enemies[enemyIndex].drawX + enemies[enemyIndex].drawWidth)) || ((enemies[enemyIndex].drawX >= x) && (enemies[enemyIndex].drawX <= x + 6))) {
                    // Vertically the second test is exclusive, so drawY must lie in [y, y + 7).
                    // For example, drawY 50 with drawHeight 30 is hit for y from 44 to 79.
                    if (((y >= enemies[enemyIndex].drawY) && (y < enemies[enemyIndex].drawY + enemies[enemyIndex].drawHeight)) || ((enemies[enemyIndex].drawY >= y) && (enemies[enemyIndex].drawY < y + 7))) {
                        enemies[enemyIndex].attacking = true;
                        enemies[enemyIndex].drawn = true;
                        btenemyCol = true;
                        attemptCount++;
                    }
                }
            } else if (((x >= enemies[enemyIndex].drawX) && (x < enemies[enemyIndex].drawX + enemies[enemyIndex].drawWidth)) || ((enemies[enemyIndex].drawX >= x) && (enemies[enemyIndex].drawX <= x + 6))) {
                if (((y >= enemies[enemyIndex].drawY) && (y < enemies[enemyIndex].drawY + enemies[enemyIndex].drawHeight)) || ((enemies[enemyIndex].drawY >= y) && (enemies[enemyIndex].drawY < y + 7))) {
                    enemies[enemyIndex].attacking = true;
                    enemies[enemyIndex].drawn = true;
                    btenemyCol = true;
                    attemptCount++;
                }
            }
        } catch (Exception e) {
            System.out.println("err in aladdinKnifeCollisionWithEnemy...." + e);
        }
        return btenemyCol;
    }

    /**
     * Checks the hero's sword reach against the item tiles on screen.
     */
    public final void checkSwordCollisionWithObjects() {

        try {

            // Same window scan as the crouch version; only the hit box differs.
            int nRowCount = this.startRow;
            int nColCount = this.startCol;

            while (nRowCount < this.endRow) {

                while (nColCount < this.endCol) //check collisions for all the tiles which we have created
                {
                    // Same tile-to-screen conversion as the crouch scan.
                    this.screenX = nColCount * (int) this.tileWidth - this.cameraX;
                    this.screenY = nRowCount * (int) this.tileHeight - this.cameraY;

                    switch (this.tileMap[nRowCount][nColCount]) {

                        case 'U'                   :
                            if (this.direction == 1) {
                                // Facing right, the sword box begins at posX + halfWidth and is
                                // swordWidth wide and halfHeight tall. Facing left, it spans posX
                                // - swordWidth to posX. Items use the same sizes and effects as
                                // the crouch scan.
                                if (intersects(this.actors[0].posX + this.actors[0].halfWidth, this.actors[0].posY,
                                        this.swordWidth, this.actors[0].halfHeight,
                                        this.screenX,
                                        this.screenY,
                                        25,
                                        30)) {
                                    playSound(1); // Pick Reward
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    this.score += 250;
                                    this.bonusTokens++;
                                }
                            } else if (intersects(this.actors[0].posX - this.swordWidth,
                                    this.actors[0].posY,
                                    this.swordWidth, this.actors[0].halfHeight,
                                    this.screenX,
                                    this.screenY,
                                    25,
                                    30)) {
                                playSound(1); // Pick Reward
                                this.tileMap[nRowCount][nColCount] = 46;
                                this.score += 250;
                                this.bonusTokens++;
                            }
                            break;

                        case '+'                    ://health
                            if (this.direction == 1) {
                                if (intersects(this.actors[0].posX + this.actors[0].halfWidth, this.actors[0].posY,
                                        this.swordWidth, this.actors[0].halfHeight,
                                        this.screenX,
                                        this.screenY,
                                        20,
                                        13)) {
                                    playSound(9); // Pick Reward
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    if (health < 50) {
                                        health += 50;
                                    } else {
                                        health = 100;
                                    }
                                    this.score += 150;
                                }
                            } else if (intersects(this.actors[0].posX - this.swordWidth,
                                    this.actors[0].posY,
                                    this.swordWidth, this.actors[0].halfHeight,
                                    this.screenX,
                                    this.screenY,
                                    20,
                                    13)) {
                                playSound(9); // Pick Reward
                                this.tileMap[nRowCount][nColCount] = 46;
                                if (health < 50) {
                                    health += 50;
                                } else {
                                    health = 100;
                                }
                                this.score += 150;
                            }
                            break;

                        case 'R'                :
                            if (this.direction == 1) {
                                if (intersects(this.actors[0].posX + this.actors[0].halfWidth, this.actors[0].posY, this.swordWidth, this.actors[0].halfHeight,
                                        this.screenX,
                                        this.screenY,
                                        17,
                                        16)) {
                                    playSound(7); // Pick Reward
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    this.extraLives++;
                                    this.score += 150;
                                }
                            } else if (intersects(this.actors[0].posX - this.swordWidth, this.actors[0].posY, this.swordWidth, this.actors[0].halfHeight,
                                    this.screenX,
                                    this.screenY,
                                    17,
                                    16)) {
                                playSound(7); // Pick Reward
                                this.tileMap[nRowCount][nColCount] = 46;
                                this.extraLives++;
                                this.score += 150;
                            }
                            break;

                        case 'A'                    ://ammo
                            if (this.direction == 1) {
                                if (intersects(this.actors[0].posX + this.actors[0].halfWidth, this.actors[0].posY, this.swordWidth, this.actors[0].halfHeight,
                                        this.screenX,
                                        this.screenY,
                                        7,
                                        7)) {
                                    playSound(6); // Picking Game Item
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    this.ammo++;
                                }
                            } else if (intersects(this.actors[0].posX - this.swordWidth, this.actors[0].posY, this.swordWidth, this.actors[0].halfHeight,
                                    this.screenX,
                                    this.screenY,
                                    7,
                                    7)) {
                                playSound(6); // Picking Game Item
                                this.tileMap[nRowCount][nColCount] = 46;
                                this.ammo++;
                            }
                            break;

                        case 'N'                     ://life
                            if (this.direction == 1) {
                                if (intersects(this.actors[0].posX + this.actors[0].halfWidth, this.actors[0].posY, this.swordWidth, this.actors[0].halfHeight,
                                        this.screenX,
                                        this.screenY,
                                        22,
                                        20)) {
                                    playSound(12); // Pick Reward
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    if (this.lives < 9) {
                                        this.lives++;
                                    }
                                    this.score += 150;
                                }
                            } else if (intersects(this.actors[0].posX - this.swordWidth, this.actors[0].posY, this.swordWidth, this.actors[0].halfHeight,
                                    this.screenX,
                                    this.screenY,
                                    22,
                                    20)) {
                                playSound(12); // Pick Reward
                                this.tileMap[nRowCount][nColCount] = 46;
                                if (this.lives < 9) {
                                    this.lives++;
                                }
                                this.score += 150;
                            }
                            break;

                        case 'S'                ://bomb
                            if (this.direction == 1) {
                                if (intersects(this.actors[0].posX + this.actors[0].halfWidth, this.actors[0].posY, this.swordWidth, this.actors[0].halfHeight,
                                        this.screenX,
                                        this.screenY + 10,
                                        30,
                                        18)) {
                                    this.tileMap[nRowCount][nColCount] = 46;
                                    for (int i = 0; i < 94; i++) {
                                        if (enemies[i] != null) {
                                            if (!enemies[i].finished) {
                                                enemies[i].attacking = true;
                                                // Same bomb effect as the crouch scan: attemptCount
                                                // ends at 5, and every live enemy is set attacking
                                                // with guarded cleared.
                                                this.attemptCount = 5;
                                                enemies[i].guarded = false;
                                            }
                                        }
                                    }
                                }
                            } else if (intersects(this.actors[0].posX - this.swordWidth, this.actors[0].posY, this.swordWidth, this.actors[0].halfHeight,
                                    this.screenX,
                                    this.screenY + 10,
                                    30,
                                    18)) {
                                this.tileMap[nRowCount][nColCount] = 46;
                                for (int i = 0; i < 94; i++) {
                                    if (enemies[i] != null) {
                                        if (!enemies[i].finished) {
                                            enemies[i].attacking = true;
                                            this.attemptCount = 5;
                                            enemies[i].guarded = false;
                                        }
                                    }
                                }
                            }
                            break;

                        default:
                            break;
                    }
                    nColCount++;
                }
                nRowCount++;
                // Column reset as in the crouch scan; without it only the first row would be
                // checked.
                nColCount = this.startCol;
            }
        } catch (Exception e) {
            // An exception stops the rest of the scan for this call.
            System.out.println("err in heroCollisionWordcollision .." + e);
        }
    }

    /**
     * Snaps the hero onto a mat whose top-left is (x, y). It catches when posX + 5 lies within x +
     * 10 to x + 80 and the feet (posY + halfHeight) lie within y to y + 10. For example, a mat at
     * (200, 300) catches posX 205 to 275 with feet between 300 and 310.
     */
    private void checkHeroOnMat(int x, int y) {
        try {
            if (actors[0].posX + 5 >= (x + 10)
                    && actors[0].posX + 5 <= (x + 80)
                    && actors[0].posY + actors[0].halfHeight >= y
                    && actors[0].posY + actors[0].halfHeight <= y + 10) {

                // spare is forced to 102 unless it already holds 102, 101, 15, 100 or 16, so those
                // five values survive landing.
                if (actors[0].spare != 102 && actors[0].spare != 101 && actors[0].spare != 15 && actors[0].spare != 100 && this.actors[0].spare != 16) {
                    actors[0].spare = 102;
                }
                hazardsHidden = true;
                onGround = true;
                // Feet are placed exactly on y and posX is fixed at x + 30, which is inside the
                // catch range. A later call with the hero unmoved matches again.
                actors[0].posY = y - actors[0].halfHeight;
                actors[0].posX = x + 30;
                climbing3 = false;
                sliding = false;
                // All movement and attack flags are cleared together; the chained assignment gives
                // each the same false.
                leftHeld
                        = dashing =
                        facingLeft =
                        hangingOnRope =
                        caught =
                        attacking =
                        panDown = false;

                // cooldown and jumpTimer restart from 0 on landing.
                cooldown
                        = jumpTimer
                        = 0;
                climbing2 = false;
            } else {
                // Off the mat only hazardsHidden is reset; onGround keeps its value.
                hazardsHidden = false;
            }
        } catch (Exception e) {
            // An exception, such as a null actors[0], is logged and leaves any fields already
            // changed as they are.
            System.out.println("err in checkHeroCollisionWithMat>>" + e);
        }
    }

	private static Image menuImage = null;
	private static Image overlayImage = null;

	 // background scrolling 1
 // background scrolling 2

	/**
	 * The projectile is a 7x7 box from (x, y). It hits when its origin lies inside the target box,
	 * or the target origin lies inside the projectile box. direction only changes which of enemy
	 * or boss is tested first. Only boss indices below 75 are tested. An index outside either
	 * array is caught and reported, and hit keeps any earlier result.
	 */
	public final boolean appleHitsEnemy(int slot, int x, int y) {
		boolean hit = false;
		try {
			if (direction == 1) {
				if (enemies[slot] != null
						&& ((x >= enemies[slot].drawX && x < enemies[slot].drawX
								+ enemies[slot].drawWidth) || (enemies[slot].drawX >= x && enemies[slot].drawX <= x + 6))
						&& ((y >= enemies[slot].drawY && y < enemies[slot].drawY
								+ enemies[slot].drawHeight) || (enemies[slot].drawY >= y && enemies[slot].drawY < y + 7))) {
					enemies[slot].attacking = true;
					enemies[slot].attackPlaying = true;
					// Enemies 0, 11, 62, 90, 91 and 92 only get the attack flags on a hit; every
					// other index also gets drawn set to true.
					if (slot != 62 && slot != 90
							&& slot != 92 && slot != 91
							&& slot != 0 && slot != 11) {
						enemies[slot].drawn = true;
					}
					projectiles.removeElement(currentSprite);
					hit = true;
					attemptCount++;
				}
				// Enemy and boss share the index, so one call can hit both and raise
				// attemptCount by 2. Vector.removeElement returns false when the sprite is already
				// gone, so the second removal does nothing.
				if (slot < 75 && bosses[slot] != null
						&& ((x >= bosses[slot].drawX && x < bosses[slot].drawX
								+ bosses[slot].drawWidth) || (bosses[slot].drawX >= x && bosses[slot].drawX <= x + 6))
						&& ((y >= bosses[slot].drawY && y < bosses[slot].drawY
								+ bosses[slot].drawHeight) || (bosses[slot].drawY >= y && bosses[slot].drawY < y + 7))) {
					bosses[slot].dying = true;
					bosses[slot].active = true;
					projectiles.removeElement(currentSprite);
					hit = true;
					attemptCount++;
				}
			} else {
				if ((slot < 75 && bosses[slot] != null)
						&& ((x >= bosses[slot].drawX && x < bosses[slot].drawX
								+ bosses[slot].drawWidth) || (bosses[slot].drawX >= x && bosses[slot].drawX <= x + 6))
						&& ((y >= bosses[slot].drawY && y < bosses[slot].drawY
								+ bosses[slot].drawHeight) || (bosses[slot].drawY >= y && bosses[slot].drawY < y + 7))) {
					bosses[slot].dying = true;
					bosses[slot].active = true;
					projectiles.removeElement(currentSprite);
					hit = true;
					attemptCount++;
				}
				if (enemies[slot] != null
						&& ((x >= enemies[slot].drawX && x < enemies[slot].drawX
								+ enemies[slot].drawWidth) || (enemies[slot].drawX >= x && enemies[slot].drawX <= x + 6))
						&& ((y >= enemies[slot].drawY && y < enemies[slot].drawY
								+ enemies[slot].drawHeight) || (enemies[slot].drawY >= y && enemies[slot].drawY < y + 7))) {
					enemies[slot].attacking = true;
					enemies[slot].attackPlaying = true;
					if (slot != 62 && slot != 90
							&& slot != 92 && slot != 91
							&& slot != 0 && slot != 11) {
						enemies[slot].drawn = true;
					}
					projectiles.removeElement(currentSprite);
					hit = true;
					attemptCount++;
				}
			}
		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in aladdinAppleCollisionWithEnemy ..")
							.append(exception).toString());
		}
		return hit;
	}

	/**
	 * The hero box runs from posX to posX+halfWidth and from posY to posY+halfHeight. Health drops
	 * by 1 on every overlapping call, not once per hit. Both direction branches apply the same
	 * test.
	 */
	public final boolean knifeHitsHero(int x, int y) {
		boolean hit = false;
		try {
			if (direction == 1) {
				if (((x >= (actors[0]).posX && x < (actors[0]).posX
						+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
						&& ((y >= (actors[0]).posY && y < (actors[0]).posY
								+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
					// spare becomes 3 unless it already holds one of the listed values.
					if (actors[0].spare != 4 && actors[0].spare != 2
							&& actors[0].spare != 45 && actors[0].spare != 7
							&& actors[0].spare != 9 && actors[0].spare != 11
							&& actors[0].spare != 12 && actors[0].spare != 13
							&& actors[0].spare != 14 && actors[0].spare != 100
							&& actors[0].spare != 101 && actors[0].spare != 15
							&& actors[0].spare != 16) {
						actors[0].spare = 3;
					}
					heroHurt = true;

					health--;

					hit = true;
				}
			} else if (((x >= (actors[0]).posX && x < (actors[0]).posX
					+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
					&& ((y >= (actors[0]).posY && y < (actors[0]).posY
							+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
				if (actors[0].spare != 4 && actors[0].spare != 2
						&& actors[0].spare != 45 && actors[0].spare != 7
						&& actors[0].spare != 9 && actors[0].spare != 11
						&& actors[0].spare != 12 && actors[0].spare != 13
						&& actors[0].spare != 14 && actors[0].spare != 100
						&& actors[0].spare != 101 && actors[0].spare != 15
						&& actors[0].spare != 16) {
					actors[0].spare = 3;
				}
				heroHurt = true;

				health--;

				hit = true;
			}
		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in enemyKnifeCollisionWithHero ..")
							.append(exception).toString());
		}
		return hit;
	}

	/**
	 * Only enemies 12, 14, 15 and 16 are tested, against the visible tile window. The probe is a
	 * 2-pixel strip along the bottom of the enemy. The result is always false, so blocked is the
	 * only effect.
	 */
	public final boolean enemyTouchesCoal(int x, int y) {
		try {
			for (int i = 0; i <= 93; i++) {
				if (enemies[i] != null
						&& (i == 12 || i == 14 || i == 15 || i == 16)) {
					for (int row = startRow; row < endRow; row++) {
						for (int col = startCol; col < endCol; col++) {
							// Tile position in screen pixels. For example, col 5 with tileWidth 24
							// and cameraX 100 gives sx 20.
							int sx = col * tileWidth - cameraX;
							int sy = row * tileHeight - cameraY;
							// Tiles are scanned row by row, so the last overlapping tile decides:
							// a later ordinary tile clears what an earlier 'M' set. 'N' tiles
							// leave blocked unchanged.
							if (levelMap[row][col] == 'M') {
								if (intersects(enemies[i].drawX,
										enemies[i].drawY
												+ enemies[i].halfHeight - 2,
										enemies[i].halfWidth, 2, sx, sy, 120,
										40)) {
									enemies[i].blocked = true;
								}
							} else if (levelMap[row][col] != 'M'
									&& levelMap[row][col] != 'N') {
								if (intersects(enemies[i].drawX,
										enemies[i].drawY
												+ enemies[i].halfHeight - 2,
										enemies[i].halfWidth, 2, sx, sy, 28,
										28)) {
									enemies[i].blocked = false;
								}
							}
						}
					}
				}
			}

		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in enemyCollisionWithCoal ..")
							.append(exception).toString());
		}
		return false;
	}

	public final boolean enemyKnifeHitsHero(int x, int y) {
		boolean hit = false;
		try {
			if (direction == 1) {
				if (((x >= (actors[0]).posX && x < (actors[0]).posX
						+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
						&& ((y >= (actors[0]).posY && y < (actors[0]).posY
								+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
					if (actors[0].spare != 4 && actors[0].spare != 2
							&& actors[0].spare != 45 && actors[0].spare != 7
							&& actors[0].spare != 9 && actors[0].spare != 11
							&& actors[0].spare != 12 && actors[0].spare != 13
							&& actors[0].spare != 14 && actors[0].spare != 100
							&& actors[0].spare != 101 && actors[0].spare != 15
							&& actors[0].spare != 16) {
						actors[0].spare = 3;
					}
					heroHurt = true;

					health--;

					hit = true;
				}
			} else if (((x >= (actors[0]).posX && x < (actors[0]).posX
					+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
					&& ((y >= (actors[0]).posY && y < (actors[0]).posY
							+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
				if (actors[0].spare != 4 && actors[0].spare != 2
						&& actors[0].spare != 45 && actors[0].spare != 7
						&& actors[0].spare != 9 && actors[0].spare != 11
						&& actors[0].spare != 12 && actors[0].spare != 13
						&& actors[0].spare != 14 && actors[0].spare != 100
						&& actors[0].spare != 101 && actors[0].spare != 15
						&& actors[0].spare != 16) {
					actors[0].spare = 3;
				}
				heroHurt = true;

				health--;

				hit = true;
			}
		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in enemyKnifeCollisionWithHero ..")
							.append(exception).toString());
		}
		return hit;
	}

	public final boolean fishBallHitsHero(int x, int y) {
		boolean hit = false;
		try {
			if (direction == 1) {
				if (((x >= (actors[0]).posX && x < (actors[0]).posX
						+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
						&& ((y >= (actors[0]).posY && y < (actors[0]).posY
								+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
					if (actors[0].spare != 4 && actors[0].spare != 2
							&& actors[0].spare != 45 && actors[0].spare != 7
							&& actors[0].spare != 9 && actors[0].spare != 11
							&& actors[0].spare != 12 && actors[0].spare != 13
							&& actors[0].spare != 14 && actors[0].spare != 100
							&& actors[0].spare != 101 && actors[0].spare != 15
							&& actors[0].spare != 16) {
						actors[0].spare = 3;
					}
					heroHurt = true;

					health--;

					hit = true;
				}
			} else if (((x >= (actors[0]).posX && x < (actors[0]).posX
					+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
					&& ((y >= (actors[0]).posY && y < (actors[0]).posY
							+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
				if (actors[0].spare != 4 && actors[0].spare != 2
						&& actors[0].spare != 45 && actors[0].spare != 7
						&& actors[0].spare != 9 && actors[0].spare != 11
						&& actors[0].spare != 12 && actors[0].spare != 13
						&& actors[0].spare != 14 && actors[0].spare != 100
						&& actors[0].spare != 101 && actors[0].spare != 15
						&& actors[0].spare != 16) {
					actors[0].spare = 3;
				}
				heroHurt = true;

				health--;

				hit = true;
			}
		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in enemyFishBallCollisionWithHero ..")
							.append(exception).toString());
		}
		return hit;
	}

	/**
	 * This box is larger than the knife and ball checks: the hero's origin matches from x+10 to
	 * x+49 across and from y to y+29 down. Unlike those checks, spare values 100 and 101 are not
	 * exempt here, so they are overwritten with 3.
	 */
	public final boolean fireHitsHero(int x, int y) {
		boolean hit = false;
		try {
			if (direction == 1) {
				if (((x >= (actors[0]).posX && x < (actors[0]).posX
						+ (actors[0]).halfWidth) || ((actors[0]).posX >= x + 10 && (actors[0]).posX <= x + 49))
						&& ((y >= (actors[0]).posY && y < (actors[0]).posY
								+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 30))) {
					if (actors[0].spare != 4 && actors[0].spare != 2
							&& actors[0].spare != 45 && actors[0].spare != 7
							&& actors[0].spare != 9 && actors[0].spare != 11
							&& actors[0].spare != 12 && actors[0].spare != 13
							&& actors[0].spare != 14 && actors[0].spare != 15
							&& actors[0].spare != 16) {
						actors[0].spare = 3;
					}
					heroHurt = true;

					health--;

					hit = true;
				}
			} else if (((x >= (actors[0]).posX && x < (actors[0]).posX
					+ (actors[0]).halfWidth) || ((actors[0]).posX >= x + 10 && (actors[0]).posX <= x + 49))
					&& ((y >= (actors[0]).posY && y < (actors[0]).posY
							+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 30))) {
				if (actors[0].spare != 4 && actors[0].spare != 2
						&& actors[0].spare != 45 && actors[0].spare != 7
						&& actors[0].spare != 9 && actors[0].spare != 11
						&& actors[0].spare != 12 && actors[0].spare != 13
						&& actors[0].spare != 14 && actors[0].spare != 15
						&& actors[0].spare != 16) {
					actors[0].spare = 3;
				}
				heroHurt = true;

				health--;

				hit = true;
			}
		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in enemyFireCollisionWithHero ..")
							.append(exception).toString());
		}
		return hit;
	}

	public final void checkExitTile(int tilePixelX, int tilePixelY,
			char tileChar) {
		try {
			// Return unless the hero and the tile overlap. Either the hero's origin lies inside
			// the tile, or the tile's corner lies inside the hero's span.
			if (((actors[0]).posX < tilePixelX || (actors[0]).posX >= tilePixelX
					+ tileWidth)
					&& (tilePixelX < (actors[0]).posX || tilePixelX > (actors[0]).posX
							+ (actors[0]).halfWidth)) {
				return;
			}
			if (((actors[0]).posY < tilePixelY || (actors[0]).posY >= tilePixelY
					+ tileHeight)
					&& (tilePixelY < (actors[0]).posY || tilePixelY >= (actors[0]).posY
							+ (actors[0]).halfHeight)) {
				return;
			}
			switch (tileChar) {
			case '*':
				// On level 2 the exit only triggers while rollingEnemyDefeated is true.
				if (level == 2) {
					if (rollingEnemyDefeated) {
						gameState = 11;
						exitReached = true;
						playSound(11);
					}
				} else {
					gameState = 11;
					exitReached = true;
					playSound(11);
				}
				break;
			}
		} catch (Exception exception) {
			System.out.println(new StringBuffer()
					.append("Err in exitTileCollision :").append(exception)
					.toString());
		}
	}

	public final void checkLandingTile(int tilePixelX, int tilePixelY,
			char tileChar) {
		try {
			// Horizontal tolerance: with tileWidth 24 and a tile at 48, posX may range from 36 to
			// 67.
			if ((actors[0]).posX < tilePixelX - tileWidth / 2
					|| (actors[0]).posX > tilePixelX + tileWidth - 5) {
				return;
			}
			// The hero's feet must sit exactly on the tile top or one pixel below it.
			if ((actors[0]).posY + (actors[0]).halfHeight != tilePixelY
					&& (actors[0]).posY + (actors[0]).halfHeight != tilePixelY + 1) {
				return;
			}
			switch (tileChar) {
			case '2':
			case '3':
			case '4':
			case '_':
			case '1':
			case '5': {
				climbing = false;
				dying = false;
				onGround = true;
				break;
			}
			case 'G': {
				climbing = false;
				dying = false;
				onGround = true;
				break;
			}
			case 'I': {
				climbing = false;
				dying = false;
				onGround = true;
				break;
			}
			case 'M': {
				climbing = false;
				dying = false;
				onGround = true;
				break;
			}
			case 'f': {
				climbing = false;
				dying = false;
				onGround = true;
				break;
			}
			}
		} catch (Exception exception) {
			// Any exception here ends the game through exitGame(true).
			new StringBuffer().append("Err in fallCollision :")
					.append(exception).toString();
			exitGame(true);
			exception.printStackTrace();
		}
	}

	public final void movePlayer(int moveDistance, char moveMode,
			int verticalDistance) {
		try {
			// For 'M', the camera moves by both deltas and every sprite moves the opposite way, so
			// sprites keep their map positions.
			if (moveMode == 'M') {
				clampCamera(cameraX + moveDistance, cameraY + verticalDistance);
				moveAllSprites(-moveDistance, -verticalDistance);
			} else if (walkDirection == 1) {
				bgOffsetA++;
				bgOffsetB += 2;

				// The hero walks on his own while in the left part of the screen or near the right
				// map edge. Otherwise the camera scrolls and the sprites shift. With screenWidth
				// 240, the threshold is posX below 70.
				if ((actors[0].posX < screenWidth / 2 - 50 && !wallOnRight)
						|| cameraX >= mapCols * tileWidth
								- (screenWidth + 40)
						&& !wallOnRight) {
					actors[0].setVelocity(moveDistance, verticalDistance);
					actors[0].direction = 1;

					wallOnLeft = false;
				} else if (!wallOnRight) {
					clampCamera(cameraX + moveDistance, cameraY);
					moveAllSprites(-moveDistance, verticalDistance);
				}
			} else if (walkDirection == -1) {
				if (actors[0].posX > 0) {
					bgOffsetA--;
					bgOffsetB -= 2;

					// Moving left, the hero walks on his own past x 112 or within 20 pixels of the
					// map's left edge. Otherwise the world scrolls instead.
					if ((actors[0].posX > 112 && !wallOnLeft)
							|| cameraX <= 20 && !wallOnLeft) {
						actors[0].setVelocity(-moveDistance, verticalDistance);
						// 0xffffffff is -1 as an int.
						actors[0].direction = 0xffffffff;

						wallOnRight = false;
					} else if (!wallOnLeft) {
						clampCamera(cameraX - moveDistance, cameraY);
						moveAllSprites(moveDistance, verticalDistance);
					}
				}
			}
			// onGround is cleared on every move, whatever the side. Only 'R' updates spare.
			onGround = false;
			if (moveMode != 'R') {
				return;
			}
			if (hangingOnRope) {
				actors[0].spare = 9;
			} else if (!climbing2) {
				actors[0].spare = 4;
			} else {
				actors[0].spare = 7;
			}
		} catch (Exception exception) {
			new StringBuffer().append("Error in playerIsMoving :")
					.append(exception).toString();
			exitGame(true);
		}
	}

	public final void updateFalling() {
		try {
			climbing3 = false;
			if (!climbing) {
				if ((actors[0]).spare != 2 && (actors[0]).spare != 45) {
					(actors[0]).spare = 44;
				}
			}
			horizontalShift = 0;

			panDown = true;
			// The hero falls 4 pixels per call with heroHurt and 7 without. This happens only
			// above y 220 and when not invincible, but always while dying.
			if ((actors[0]).posY < 220 && !invincible || dying) {
				fallDistance = 0;
				if (heroHurt) {
					(actors[0]).posY = (actors[0]).posY + 4;
				} else {
					(actors[0]).posY = (actors[0]).posY + 7;
				}
				// Leaving the screen bottom costs a life. When lives reach 0, state 12 replaces
				// 17.
				if ((actors[0]).posY > screenHeight) {
					dying = false;
					gameState = 17;

					lives--;
					if (lives <= 0) {
						gameState = 12;
						playSound(4);
					}
				}
			}
			if (sliding && !wallOnRight) {
				panRight = true;
				// Each sliding step pushes 5 pixels and stops once posX reaches 180, so posX can
				// end as high as 184.
				if ((actors[0]).posX < 180) {
					(actors[0]).posX += 5;
				}
			}
			if (leftHeld && !wallOnLeft) {
				panLeft = true;
				walkDirection = -1;
				// Each step pushes 5 pixels left while posX is above 55, so posX can end as low as
				// 51.
				if ((actors[0]).posX > 55) {
					(actors[0]).posX -= 5;
				}
			}
			clampCamera(cameraX - horizontalShift, cameraY + fallDistance);
			moveAllSprites(0, -fallDistance);
		} catch (Exception exception) {
			new StringBuffer().append("Err in PlayerisFalling :")
					.append(exception).toString();
			exitGame(true);
		}
	}

    /**
     * moveAllSprites walks 75 slots, the same size as bossDead.
     */

    public BgObject projectileSprite = null;

    private static Image scrollingImage4 = null;
    private static Image bgImage10 = null;
    private static Image scrollingImage5 = null;
    private static Image hudElementImage = null;
    private static Image mainMenuImage = null;
    private static Image panelImage = null;

    public boolean movingLeft = false;

    /**
     * Its size matches the 75 boss slots walked in moveAllSprites.
     */

    public boolean attacking3 = false;
    public boolean upKeyFlag = false;

    /**
     * Always 1 or -1 in the key handlers.
     */
    /**
     * Set negative when a move starts. A new move from the idle states needs it at 0.
     */

    /**
     * 1-based, and the help texts are indexed with level - 1.
     */
    /**
     * Ranges from 1 to 6, or from 0 to 6 while gamePaused is set.
     */

    private Player nokiaTone;
    /**
     * Every menu move and menu exit resets this to 6.
     */

    /**
     * Bonus types 1 and 7 add 5 each time.
     */

    /**
     * The bonus handling in keyPressed never raises this above 9.
     */

    /**
     * Applies a position offset to all active game sprites (enemies, bosses, projectiles, etc.).
     * Used to simulate scrolling or movement relative to the player/camera.
     */
    public final void moveAllSprites(int dx, int dy) {
        try {
            // The actor arrays are null-checked and walked to fixed bounds: enemies must hold at
            // least 94 slots and bosses at least 75. The Vectors below are not null-checked. Any
            // exception ends the game through exitGame(false).
            if (enemies != null) {
                for (int i = 0; i < 94; i++) {
                    if (enemies[i] != null) {
                        enemies[i].setPosition(((Sprite) enemies[i]).posX + dx, ((Sprite) enemies[i]).posY + dy);
                    }
                }
            }
            if (bosses != null) {
                for (int i2 = 0; i2 < 75; i2++) {
                    if (bosses[i2] != null) {
                        bosses[i2].setPosition(((Sprite) bosses[i2]).posX + dx, ((Sprite) bosses[i2]).posY + dy);
                    }
                }
            }
            // level 4 scrolls the background at full speed, the others at half speed
            if (level == 4) {
                bgScrollX += dx;
                bgScrollY += dy;
            } else {
                // Half speed truncates toward zero, so an odd step drops its remainder every call:
                // dx = 5 and dx = -5 both move the background by 2 and -2.
                bgScrollX += dx / 2;
                bgScrollY += dy / 2;
            }
            // The three layers move at different rates: for dx = 8, bgOffsetC moves 6, bgOffsetA
            // moves 8 and bgOffsetB moves 10. Integer division truncates toward zero, so for dx =
            // 3 all three move 3, and for dx = -5 they move -4, -5 and -6.
            bgOffsetC = (bgOffsetC + dx) - (dx / 4);
            bgOffsetA += dx;
            bgOffsetB = bgOffsetB + dx + (dx / 4);
            // projectileSprite serves as the loop cursor, so after this method it holds the last
            // element visited.
            for (int i = 0; i < projectiles.size(); i++) {
                projectileSprite = (BgObject) projectiles.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < blocks.size(); i++) {
                projectileSprite = (BgObject) blocks.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < bullets2.size(); i++) {
                projectileSprite = (BgObject) bullets2.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            // While hazardsHidden is set, backSprites stay fixed on screen as everything
            // else shifts.
            if (!hazardsHidden) {
                for (int i = 0; i < backSprites.size(); i++) {
                    projectileSprite = (BgObject) backSprites.elementAt(i);
                    ((Sprite) projectileSprite).posX += dx;
                    ((Sprite) projectileSprite).posY += dy;
                }
            }
            for (int i = 0; i < bulletList.size(); i++) {
                projectileSprite = (BgObject) bulletList.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < bullets.size(); i++) {
                projectileSprite = (BgObject) bullets.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < effectSprites.size(); i++) {
                projectileSprite = (BgObject) effectSprites.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < enemyList.size(); i++) {
                projectileSprite = (BgObject) enemyList.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < spikes.size(); i++) {
                projectileSprite = (BgObject) spikes.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < doorList.size(); i++) {
                projectileSprite = (BgObject) doorList.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
        } catch (Exception e) {
            exitGame(false);
        }
    }

    /**
     * Checks if two rectangles intersect.
     * Returns true if the rectangles overlap on both X and Y axes.
     */
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Intervals are half-open, so boxes that only touch do not intersect: x1 = 0, w1 = 10, x2
        // = 10 gives false. A box of zero width still hits when its origin lies inside the other
        // box.
        return ((x2 >= x1 && x2 < x1 + w1) || (x1 >= x2 && x1 < x2 + w2)) &&
               ((y2 >= y1 && y2 < y1 + h1) || (y1 >= y2 && y1 < y2 + h2));
    }

    /**
     * Handles keyboard input events.
     * Processes menu selection, game control inputs, and specific input overrides for different game states (e.g., menus, gameplay, state transitions).
     */
    public void keyPressed(int keyCode) {
        // All key handling depends on inputEnabled. While it is false every key press is ignored.
        if (this.inputEnabled) {
            try {
                switch (gameState) {
                    case 0:
                    case 1:
                        return;
                    case 2:
                        selectMainMenu(keyCode);
                        resetTextState();
                        return;
                    case 3:
                        switch (keyCode) {
                            case -7:
                                soundEnabled = false;
                                break;
                            // This is the same flag that selectSettings toggles and checks before
                            // playing sound 0.
                            case -6:
                                soundEnabled = true;
                                break;
                            default:
                                return;
                        }
                        gameState = 2;
                        playSound(0);
                        resetTextState();
                        return;
                    case 4:
                    case 11:
                    case 12:
                    case 14:
                    case 17:
                        if (this.bonusRoundOpen) {
                            switch (keyCode) {
                                case -5:
                                case 53:
                                    // The screen stays open for a moment after the last attempt.
                                    if (this.bonusTokens <= 0) {
                                        return;
                                    }
                                    this.isBonusDelay = true;
                                    this.animTimer = (byte) 0;
                                    // bonusTokens is decremented before the bonus is applied, so
                                    // types 4 and 8 leave it at 0 whatever it held. Types outside
                                    // 1 to 8 only do this decrement.
                                    this.bonusTokens--;
                                    switch (this.bonusType) {
                                        case 1:
                                            this.ammo += 5;
                                            return;
                                        case 2:
                                            this.extraLives++;
                                            return;
                                        case 3:
                                            // Lives are capped here, so a bonus never raises lives
                                            // above 9.
                                            if (this.lives < 9) {
                                                this.lives++;
                                            }
                                            return;
                                        case 4:
                                            this.bonusTokens = 0;
                                            return;
                                        case 5:
                                            if (this.lives < 9) {
                                                this.lives++;
                                            }
                                            return;
                                        case 6:
                                            this.extraLives++;
                                            return;
                                        case 7:
                                            this.ammo += 5;
                                            return;
                                        case 8:
                                            this.bonusTokens = 0;
                                            return;
                                        default:
                                            return;
                                    }
                                default:
                                    return;
                            }
                        } else if (this.cameraLocked) {
                            // While cameraLocked is set, gameplay keys go to handleLevelSixKey
                            // instead of handleGameKey.
                            handleLevelSixKey(keyCode);
                            return;
                        } else {
                            handleGameKey(keyCode);
                            return;
                        }
                    case 5:
                        selectSettings(keyCode);
                        return;
                    case 6:
                        // There is no return after this, but the checks below only match other
                        // keys, so -7 does nothing more.
                        if (keyCode == -7) {
                            gameState = 2;
                        }
                        // menuPhase stays in the range 0 to 7.
                        if ((keyCode == -1 || keyCode == 50) && this.menuPhase > 0) {
                            byte b = (byte) (this.menuPhase - 1);
                            this.menuPhase = b;
                        }
                        if ((keyCode == -2 || keyCode == 56) && this.menuPhase < 7) {
                            this.menuPhase = (byte) (this.menuPhase + 1);
                            return;
                        }
                        return;
                    case 7:
                        if (keyCode == -7) {
                            gameState = 2;
                            return;
                        }
                        // Other keys leave the switch and are ignored, as in state 15.
                        break;
                    case 8:
                        selectContinue(keyCode);
                        return;
                    case 13:
                        switch (keyCode) {
                            case -7:
                                gameState = 4;
                                // level is 1-based, hence the -1. messageIndex stops at the length
                                // of the current level's text array and never goes past it.
                                if (this.messageIndex < this.hintTexts[level - 1].length) {
                                    this.messageIndex = (byte) (this.messageIndex + 1);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    case 15:
                        if (keyCode == -7) {
                            gameState = 2;
                            return;
                        }
                        break;
                    case 16:
                        switch (keyCode) {
                            case -7:
                                gameState = 2;
                                resetTextState();
                                return;
                            case -6:
                                // In state 16 the -6 key ends the application through the MIDlet.
                                this.midlet.exitMIDlet();
                                return;
                            default:
                                return;
                        }
                    default:
                        handleGameKey(keyCode);
                        return;
                }
            } catch (Exception e) {
                // Unlike the other key handlers, this one passes true to exitGame.
                exitGame(true);
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles keyboard input for the main menu.
     * Allows navigation through menu options using directional keys and selection using fire key.
     */
    public final void selectMainMenu(int keyCode) {
        try {
            switch (keyCode) {
                case -6:
                case -5:
                case 53:
                    activateMenuItem();
                    return;
                case -2:
                case 56:
                    // menuBobActive admits one step per press. It is only set here, so later moves
                    // are ignored until selectContinue or a game-state exit clears it.
                    if (!this.menuBobActive) {
                        this.menuBobActive = true;
                        this.menuBobOffset = 6;
                        mainMenuItem = (byte) (mainMenuItem + 1);
                        // Wrap-around depends on gamePaused: while a game is paused the items run 0 to 6 and 6
                        // wraps to 0, otherwise they run 1 to 6 and 6 wraps to 1.
                        if (gamePaused && mainMenuItem >= 7) {
                            mainMenuItem = 0;
                            return;
                        } else if (!gamePaused && mainMenuItem >= 7) {
                            mainMenuItem = 1;
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                case -1:
                case 50:
                    if (!this.menuBobActive) {
                        this.menuBobActive = true;
                        this.menuBobOffset = 6;
                        mainMenuItem = (byte) (mainMenuItem - 1);
                        if (gamePaused && mainMenuItem < 0) {
                            mainMenuItem = 6;
                            return;
                        } else if (!gamePaused && mainMenuItem < 1) {
                            mainMenuItem = 6;
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            exitGame(false);
            e.printStackTrace();
        }
    }

    /**
     * Handles keyboard input for the settings menu, toggling the sound setting.
     */
    public final void selectSettings(int keyCode) {
        try {
            switch (keyCode) {
                case -7:
                    gameState = 2;
                    return;
                case -2:
                case -1:
                case 50:
                case 56:
                    // Both direction pairs toggle the flag, so a single press flips it. Sound 0
                    // starts only when the flag becomes true and soundsLoaded is set. Every other case
                    // stops introSound, so introSound must exist by then.
                    soundEnabled = !soundEnabled;
                    if (soundEnabled && soundsLoaded) {
                        playSound(0);
                        return;
                    }
                    this.introSound.stop();
                    break;
                default:
                    // Any key other than -7 or the toggle keys calls exitGame(false) in the
                    // settings state.
                    exitGame(false);
                    break;
            }
        } catch (Exception e) {
            exitGame(false);
            e.printStackTrace();
        }
    }

    /**
     * Handles keyboard input for the continue menu.
     * Allows navigation through continue options using directional keys and selection using fire key.
     */
    public final void selectContinue(int keyCode) {
        try {
            switch (keyCode) {
                case -6:
                case -5:
                case 53:
                    // Fire resets the bob state and clears ignoreInput before acting, so
                    // keyRepeated is live again after leaving this menu.
                    this.menuBobOffset = 6;
                    this.menuBobActive = false;
                    this.ignoreInput = false;
                    activateMenuItem();
                    return;
                case -2:
                case 56:
                    if (!this.menuBobActive) {
                        this.menuBobActive = true;
                        this.menuBobOffset = 6;
                        mainMenuItem = (byte) (mainMenuItem + 1);
                        if (gamePaused && mainMenuItem >= 7) {
                            mainMenuItem = 0;
                            return;
                        } else if (!gamePaused && mainMenuItem >= 7) {
                            mainMenuItem = 1;
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                case -1:
                case 50:
                    if (!this.menuBobActive) {
                        this.menuBobActive = true;
                        this.menuBobOffset = 6;
                        mainMenuItem = (byte) (mainMenuItem - 1);
                        if (gamePaused && mainMenuItem < 0) {
                            mainMenuItem = 6;
                            return;
                        } else if (!gamePaused && mainMenuItem < 1) {
                            mainMenuItem = 6;
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            exitGame(false);
            e.printStackTrace();
        }
    }

    /**
     * Handles keyboard input during the main gameplay.
     * Processes player movement, directional inputs, and action triggers like jumping and attacking.
     */
    public final void handleGameKey(int keyCode) {
        try {
            switch (keyCode) {
                case -7:
                    switch (gameState) {
                        case 4:
                            stopSound(1);
                            unloadGameImages();
                            loadMenuImages();
                            gameState = 8;
                            playSound(0);
                            // Item 0 can only be reached while gamePaused is set, and only this exit
                            // to state 8 sets it, so item 0 exists only in that menu.
                            gamePaused = true;
                            mainMenuItem = 0;
                            return;
                        case 11:
                            if (this.bonusTokens == 0) {
                                stopSound(11);
                                unloadGameImages();
                                // The collection is requested after the images are unloaded and
                                // before anything else is loaded.
                                System.gc();
                                level++;
                                // Levels run 1 to 8. Advancing past 8 returns to the main menu in
                                // state 2 with normal mode and item 1.
                                if (level <= 8) {
                                    gameState = 10;
                                } else {
                                    unloadGameImages();
                                    loadMenuImages();
                                    gameState = 2;
                                    playSound(0);
                                    gamePaused = false;
                                    mainMenuItem = 1;
                                }
                                this.menuBobOffset = 6;
                                this.menuBobActive = false;
                                return;
                            }
                            // When bonusTokens is not zero the level still advances, but
                            // bonusRoundOpen routes the next fire press in keyPressed to the bonus
                            // handling instead of leaving the state.
                            this.bonusRoundOpen = true;
                            System.gc();
                            level++;
                            return;
                        case 12:
                            stopSound(4);
                            unloadGameImages();
                            System.gc();
                            loadMenuImages();
                            gameState = 2;
                            playSound(0);
                            gamePaused = false;
                            mainMenuItem = 1;
                            return;
                        case 14:
                            stopSound(3);
                            // Only this exit clears hudElementImage, in addition to the images
                            // that unloadGameImages drops.
                            hudElementImage = null;
                            unloadGameImages();
                            System.gc();
                            loadMenuImages();
                            gameState = 2;
                            playSound(0);
                            gamePaused = false;
                            mainMenuItem = 1;
                            this.menuBobOffset = 6;
                            this.menuBobActive = false;
                            return;
                        case 17:
                            changeStateToGameOver();
                            return;
                        default:
                            return;
                    }
                case -6:
                    switch (gameState) {
                        case 11:
                            if (this.exitReached) {
                                // The saved level is one ahead of the current one. exitReached is
                                // cleared right after, so a second press in state 11 does not save
                                // again.
                                saveGame(level + 1, this.lives, this.score, this.ammo, this.extraLives);
                                this.exitReached = false;
                                return;
                            }
                            return;
                        case 17:
                            repositionHero();
                            return;
                        default:
                            return;
                    }
                case -5:
                case 53:
                    stopSound(2);
                    // actors[0].spare selects the action, and each change of it here sets drawMode
                    // to 1.
                    switch (actors[0].spare) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 8:
                        case 102:
                        case 106:
                            if (!this.facingLeft && !this.dashing && !this.autoFire) {
                                actors[0].spare = 101;
                                actors[0].drawMode = 1;
                            }
                            // When autoFire is on but ammo is 0, neither state is set and the
                            // press has no effect. With autoFire off, the first branch picks 101.
                            if (this.autoFire && this.ammo > 0 && !this.facingLeft && !this.dashing) {
                                actors[0].spare = 100;
                                actors[0].drawMode = 1;
                                return;
                            }
                            return;
                        case 7:
                            if (this.onGround) {
                                actors[0].spare = 13;
                                actors[0].drawMode = 1;
                                if (this.autoFire && this.ammo > 0) {
                                    actors[0].spare = 14;
                                }
                            }
                            return;
                        case 9:
                            // From state 9 the attack needs canClimb, just as state 7 needs
                            // onGround.
                            if (this.canClimb) {
                                actors[0].spare = 11;
                                actors[0].drawMode = 1;
                                if (this.autoFire && this.ammo > 0) {
                                    actors[0].spare = 12;
                                }
                            }
                            return;
                        default:
                            return;
                    }
                case -4:
                case 54:
                    if (this.hangingOnRope) {
                        this.canSpring = true;
                    }
                    // In states 2, 100, 101 and 15 the turn happens at once without stopWalk or
                    // startWalk. In other states a press against the current direction calls
                    // stopWalk, and a press along it calls startWalk unless the state is 45.
                    if (actors[0].spare != 2 && actors[0].spare != 100 && actors[0].spare != 101 && actors[0].spare != 15) {
                        if (this.direction == -1) {
                            stopWalk(1);
                            this.panRight = true;
                            return;
                        } else if (actors[0].spare != 45) {
                            startWalk(1);
                            return;
                        } else {
                            return;
                        }
                    }
                    if (this.direction == -1) {
                        this.direction = 1;
                    }
                    this.panRight = true;
                    this.panLeft = false;
                    this.sliding = true;
                    this.wallOnRight = false;
                    return;
                case -3:
                case 52:
                    if (this.hangingOnRope) {
                        this.leftKey = true;
                    }
                    if (actors == null) {
                        return;
                    }
                    // This mirrors the right-key branch, with direction -1 in place of 1 and
                    // panLeft in place of panRight.
                    if (actors[0].spare != 2 && actors[0].spare != 100 && actors[0].spare != 101 && actors[0].spare != 15) {
                        if (this.direction == 1) {
                            stopWalk(-1);
                            this.panLeft = true;
                            return;
                        } else if (actors[0].spare != 45) {
                            startWalk(-1);
                            return;
                        } else {
                            return;
                        }
                    }
                    if (this.direction == 1) {
                        this.direction = -1;
                    }
                    this.panRight = false;
                    this.panLeft = true;
                    this.leftHeld = true;
                    this.wallOnLeft = false;
                    return;
                case -2:
                case 56:
                    stopSound(2);
                    if (actors == null) {
                        return;
                    }
                    switch (actors[0].spare) {
                        case 0:
                        case 1:
                        case 8:
                        case 102:
                            this.climbing2 = false;
                            this.attacking3 = true;
                            actors[0].spare = 15;
                            actors[0].drawMode = 1;
                            if (this.autoFire && this.ammo > 0) {
                                actors[0].spare = 16;
                            }
                            return;
                        case 7:
                            this.climbing3 = false;
                            this.climbing2 = true;
                            this.attacking = true;
                            this.panDown = true;
                            this.panUp = false;
                            actors[0].spare = 7;
                            actors[0].drawMode = 1;
                            return;
                        case 9:
                            this.hangingOnRope = false;
                            this.onGround = false;
                            // Leaving state 9 this way moves the actor 30 pixels down in screen
                            // coordinates before it enters state 44.
                            actors[0].posY += 30;
                            actors[0].spare = 44;
                            return;
                        default:
                            return;
                    }
                case -1:
                case 50:
                    this.upKeyFlag = false;
                    // An up press always clears upKeyFlag and walkDirection, even when the actor is
                    // missing or climbing3 blocks the rest.
                    this.walkDirection = 0;
                    if (actors == null || this.climbing3) {
                        return;
                    }
                    switch (actors[0].spare) {
                        case 0:
                        case 1:
                        case 3:
                        case 8:
                        case 102:
                            // A move needs cooldown at 0. Setting it to -11 blocks another press
                            // until the counter is back at 0. facingLeft and panLeft also
                            // block it.
                            if (this.cooldown == 0 && !this.facingLeft && !this.dashing) {
                                this.cooldown = (byte) -11;
                                this.climbing3 = true;
                                this.hasLoaded = false;
                                actors[0].spare = 2;
                                actors[0].drawMode = 1;
                            }
                            this.wallOnLeft = false;
                            this.wallOnRight = false;
                            return;
                        case 4:
                            actors[0].spare = 45;
                            this.onGround = true;
                            actors[0].drawMode = 1;
                            this.hasLoaded = false;
                            // State 45 is entered without the zero-cooldown check used above, and
                            // its cooldown is one step shorter.
                            this.cooldown = (byte) -10;
                            return;
                        case 5:
                            actors[0].spare = 0;
                            return;
                        case 7:
                            this.climbing3 = false;
                            this.climbing2 = true;
                            this.caught = true;
                            this.panDown = false;
                            this.panUp = true;
                            actors[0].spare = 7;
                            actors[0].drawMode = 1;
                            return;
                        default:
                            return;
                    }
                case 42:
                    this.autoFire = !this.autoFire;
                    return;
                case 49:
                    if (!this.facingLeft && (actors[0].spare == 7 || actors[0].spare == 13 || actors[0].spare == 14)) {
                        this.jumpTimer = (byte) -5;
                        // facingLeft stays set after this, and it also blocks the fire and key '2'
                        // actions in handleGameKey and the climbing branch of keyRepeated.
                        this.facingLeft = true;
                        actors[0].spare = 2;
                        actors[0].drawMode = 0;
                        this.caught = false;
                        this.attacking = false;
                        this.panUp = false;
                        this.direction = -1;
                    }
                    return;
                case 51:
                    if (!this.dashing && (actors[0].spare == 7 || actors[0].spare == 13 || actors[0].spare == 14)) {
                        this.jumpTimer = (byte) -5;
                        // dashing stays set after this, and it blocks the same actions as
                        // facingLeft does for key '1'.
                        this.dashing = true;
                        actors[0].spare = 2;
                        actors[0].drawMode = 0;
                        this.caught = false;
                        this.attacking = false;
                        this.panUp = false;
                        this.direction = 1;
                    }
                    return;
                case 55:
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            exitGame(false);
            e.printStackTrace();
        }
    }

    /**
     * Handles keyboard input for Level 6.
     * Manages key events specific to Level 6, including handling menu interactions and gameplay controls.
     */
    public final void handleLevelSixKey(int keyCode) {
        try {

            switch (keyCode) {
                case -7:

                    switch (gameState) {
                        case 4:
                            this.menuBobOffset = 6;
                            this.menuBobActive = false;
                            stopSound(1);
                            unloadGameImages();
                            loadMenuImages();
                            gameState = 8;
                            playSound(0);
                            gamePaused = true;
                            mainMenuItem = 0;
                            return;
                        case 12:
                            stopSound(4);
                            unloadGameImages();
                            System.gc();
                            loadMenuImages();
                            gameState = 2;
                            playSound(0);
                            gamePaused = false;
                            mainMenuItem = 1;
                            return;
                        case 17:
                            changeStateToGameOver();
                            return;
                        default:
                            return;
                    }
                case -6:
                    switch (gameState) {
                        case 17:
                            // Here -6 in state 17 restarts the level through restartLevelSix, where
                            // handleGameKey calls repositionHero.
                            restartLevelSix();
                            return;
                        default:
                            return;
                    }
                case -2:
                case 56:
                    // caught and attacking are always set opposite to each other by these two
                    // keys.
                    this.attacking = true;
                    this.caught = false;
                    return;
                case -1:
                case 50:
                    this.caught = true;
                    this.attacking = false;
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            exitGame(false);
            e.printStackTrace();
        }
    }

    /**
     * Handles repeated key events for continuous input like moving when key is held.
     * Manages ongoing actions like movement, attacks, and game state interactions while keys are being held down.
     */
    public void keyRepeated(int keyCode) {
        // Repeats are ignored unless inputEnabled is set, ignoreInput is clear and the game is
        // not in state 13. selectContinue clears ignoreInput on fire.
        if (this.inputEnabled && !this.ignoreInput && gameState != 13) {
            switch (keyCode) {
                case -4:
                case 54:
                    if (actors != null && !this.cameraLocked) {
                        // Repeats move the hero only when direction already matches. The first
                        // press (handleGameKey) does the turn and later repeats walk, so a repeat
                        // never turns the hero.
                        if (!(actors[0].spare == 2 || this.direction != 1 || actors[0].spare == 45 || this.climbing3 || this.climbing2 || actors[0].spare == 44 || actors[0].spare == 102)) {
                            startMove(1);
                        }
                        // While climbing3 is set or the actor is in state 44, the repeat only
                        // records that the key is held and does not start a move.
                        if (this.climbing3 || actors[0].spare == 44) {
                            this.sliding = true;
                            return;
                        }
                        return;
                    }
                    return;
                case -3:
                case 52:
                    if (actors != null && !this.cameraLocked) {
                        if (!(actors[0].spare == 2 || actors[0].spare == 45 || this.direction != -1 || this.climbing3 || this.climbing2 || actors[0].spare == 44 || actors[0].spare == 102)) {
                            startMove(-1);
                            return;
                        } else if (this.climbing3 || actors[0].spare == 44) {
                            this.leftHeld = true;
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                case -2:
                case 56:
                    if (this.cameraLocked) {
                        this.attacking = true;
                        return;
                    } else if (this.climbing2) {
                        this.attacking = true;
                        this.panUp = false;
                        this.panDown = true;
                        return;
                    } else {
                        if (this.attacking3) {
                            this.attacking3 = true;
                            return;
                        }
                        return;
                    }
                case -1:
                case 50:
                    if (this.cameraLocked) {
                        this.caught = true;
                        return;
                    } else if (this.climbing2 && !this.facingLeft && !this.dashing) {
                        this.caught = true;
                        this.panUp = true;
                        this.panDown = false;
                        return;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        }
    }

    // for repeated horizontal moving.
    public final boolean startMove(int dirX) {
        // With hangingOnRope set, canSpring and leftKey are set opposite to each other from the
        // direction, so exactly one of them is true.
        if (this.hangingOnRope) {
            actors[0].spare = 9;
            if (dirX == 1) {
                this.canSpring = true;
                this.leftKey = false;
            } else {
                this.canSpring = false;
                this.leftKey = true;
            }
        } else {
            if (this.climbing2) {
                actors[0].spare = 7;
            } else {
                actors[0].spare = 4;
            }
        }

        // Only the flag for the side being moved toward is cleared: a move left clears wallOnLeft
        // and a move right clears wallOnRight. Any dirX other than -1 counts as right here but is
        // stored unchanged in direction and walkDirection.
        if (dirX == -1) {
            this.wallOnLeft = false;
        } else {
            this.wallOnRight = false;
        }
        this.direction = dirX;

        // walkDirection holds the last direction, so it is 1 or -1 after a move, and the key '2' branch of
        // handleGameKey resets it to 0.
        this.walkDirection = dirX;
        this.moveKeyHeld = true;
        // This always returns true, so a caller learns nothing from the result.
        return true;
    }

    private Graphics gx;

    public int scrollSpeed = 0;
    
    private static Image bgImage1 = null;

    public boolean keyDown = false;
    public boolean scrollRight = false;
    public boolean scrollLeft = false;
    public boolean scrollDown = false;
    public boolean scrollUp = false;
    
    public boolean leftLocked = false;
    public boolean rightLocked = false;
    
    public boolean crouchHeld = false;
    public boolean stateLocked = false;
    public boolean attackHeld = false;
    public int mapWidth;
    public int mapHeight;
    public byte subState = 0;
    private int tileRows;

    public int moveDirection = 0;

    
    private Player gemsSound;
    private Player genieFaceSound;
    private Player duckSound;
    public int fgScrollX = 0;
    private byte gameStarted = 0;
    public int shutterHeight = 0;
    public int bgOffsetX;
    public int bgOffsetY;
    public boolean throwHeld;
    public boolean jumpHeld;
    public boolean bulletsFrozen;
    public boolean hanging;

    public boolean levelEnded = false;

    /**
     * Any key release clears every held-key flag, not just the one for the released key. A second
     * key that is still physically pressed therefore counts as released until it sends a new
     * press.
     */
    public void keyReleased(int keyCode) {
        caught = false;
        attacking = false;
        sliding = false;
        leftHeld = false;
        fireHeld = false;
        jumpHeld = false;
        throwHeld = false;
        crouchHeld = false;
        attackHeld = false;
        if (moveKeyHeld) {
            moveKeyHeld = false;
        }
        try {
            // Only game state 4 reacts to which key was released. In every other state the release
            // just clears the flags above.
            switch (gameState) {
                case 4:
                    switch (keyCode) {
                        // 54 is the MIDP code for the 6 key. It shares this branch with -4.
                        case -4:
                        case 54:
                            // State 4 drops back to state 0 at frame 1. State 9 only rewinds its
                            // climb animation and keeps the state.
                            if (actors[0].spare == 4) {
                                actors[0].spare = 0;
                                actors[0].drawMode = 1;
                            } else if (actors[0].spare == 9) {
                                actors[0].hangStep = 1;
                            } else if (actors[0].spare == 7) {
                                actors[0].spare = 7;
                            }
                            break;
                        // 52 is the MIDP code for the 4 key. It shares this branch with -3.
                        case -3:
                        case 52:
                            if (actors[0].spare == 4) {
                                actors[0].spare = 0;
                                actors[0].drawMode = 1;
                            } else if (actors[0].spare == 9) {
                                actors[0].hangStep = 1;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e1) {
            System.out.println(new StringBuffer().append("err in key released>>").append(e1).toString());
        }
    }

    /**
     * Starts movement in the given direction (-1 or 1). Climbing takes precedence over hanging,
     * and state 102 is left untouched. The returned value is always true.
     */
    public final boolean startWalk(int direction) {
        this.direction = direction;
        if (hangingOnRope) {
            actors[0].spare = 9;
        } else if (climbing2) {
            actors[0].spare = 7;
        } else if (actors[0].spare != 102) {
            actors[0].spare = 1;
            actors[0].drawMode = 1;
        }
        // Only the lock for the side being walked towards is cleared. Any direction other than -1
        // counts as right.
        if (direction == -1) {
            wallOnLeft = false;
        } else {
            wallOnRight = false;
        }
        walkDirection = direction;
        return true;
    }

    /**
     * Stops movement and may start a camera pan. The player returns to state 0 only when
     * dying is off and the state is none of 45, 102, 7, 13 or 14.
     */
    public final boolean stopWalk(int direction) {
        this.direction = direction;
        if (!dying && actors[0].spare != 45 && actors[0].spare != 102 && actors[0].spare != 7 && actors[0].spare != 13 && actors[0].spare != 14) {
            actors[0].spare = 0;
        }
        moveKeyHeld = false;
        walkDirection = 0;
        // start scrolling the view towards the side the player was facing
        if (this.direction == 1 && cameraX < levelWidth - 110) {
            if (hangingOnRope && sliding) {
                actors[0].spare = 9;
            }
            if (climbing2 && sliding) {
                actors[0].spare = 7;
            }
            panRight = true;
            panLeft = false;
        } else if (cameraX > 110) {
            if (hangingOnRope && leftHeld) {
                actors[0].spare = 9;
            }
            if (climbing2 && leftHeld) {
                actors[0].spare = 7;
            }
            panLeft = true;
            panRight = false;
        }
        return true;
    }

    /**
     * Draws one step of the closing letterbox. Each call grows the top band by 10 until it reaches
     * 70, and the bottom band is always half the top band. Starting from 0, seven calls reach 70,
     * and only the eighth call and later ones return true. Callers must keep calling until it
     * returns true and reset shutterHeight before reuse.
     */
    private boolean showShutter(Graphics graphics) {
        boolean done = false;
        try {
            if (shutterHeight < 70) {
                shutterHeight += 10;
            } else {
                done = true;
            }
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, shutterHeight);
            // Bottom band: at shutterHeight 70 it covers the last 35 pixels of the screen.
            graphics.fillRect(0, screenHeight - shutterHeight / 2, screenWidth, shutterHeight / 2);
            graphics.setColor(10420882);
            // Two one-pixel lines in different colours edge each band on the side facing the
            // screen centre.
            graphics.drawLine(0, shutterHeight - 2, screenWidth, shutterHeight - 2);
            graphics.drawLine(0, screenHeight - shutterHeight / 2 + 2, screenWidth, screenHeight - shutterHeight / 2 + 2);
            graphics.setColor(16450791);
            graphics.drawLine(0, shutterHeight - 1, screenWidth, shutterHeight - 1);
            graphics.drawLine(0, screenHeight - shutterHeight / 2 + 1, screenWidth, screenHeight - shutterHeight / 2 + 1);
        } catch (Exception e1) {
            System.out.println(new StringBuffer().append("err in showShutter>>").append(e1).toString());
        }
        return done;
    }

    /**
     * level is 1-based, so row level-1 holds that level's messages. An index out of range is
     * caught and only printed.
     */
    private void showMessage() {
        try {
            drawWrappedText(hintTexts[level - 1][messageIndex], backBuffer, 1, 10, 10);
        } catch (Exception e1) {
            System.out.println(new StringBuffer().append("err in showMessage>>").append(e1).toString());
        }
    }

    /**
     * Pans the camera by one step for each active scroll flag. The camera moves one way and every
     * object moves the other way by the same amount, so positions stay consistent on screen. Right
     * is checked before left and down before up, so at most one horizontal and one vertical step
     * happens per call.
     */
    public final boolean scrollViewport() {
        try {
            // The pan stops once the camera is within 280 of the map width on the right or below 5
            // on the left. These checks run before the step, so the last step can overshoot the
            // limit by up to one step.
            if (cameraX > levelWidth - 280) {
                panRight = false;
            } else if (cameraX < 5) {
                panLeft = false;
            }
            if (cameraY < 5) {
                panUp = false;
            } else if (cameraY > levelHeight - 5) {
                panDown = false;
            }
            // Any speed of 5 or less becomes exactly 5, so a pan always moves at least 5 pixels.
            if (scrollSpeed <= 5) {
                scrollSpeed = 5;
            }
            if (panRight) {
                // A right pan runs only while the player is still more than 26 pixels from the
                // left screen edge. Once the player is shifted that far, the flag is cleared.
                if (actors[0].posX > 26) {
                    cameraX += scrollSpeed;
                    // Parallax: the background moves 3 pixels per step while the foreground
                    // moves at scrollSpeed. Level 4 moves bgScrollX at full foreground speed
                    // instead.
                    actors[0].posX -= scrollSpeed;
                    bgScrollX -= (level != 4) ? 3 : scrollSpeed;
                    for (int i2 = 0; i2 < enemies.length; i2++) {
                        if (enemies[i2] != null) {
                            enemies[i2].posX -= scrollSpeed;
                        }
                    }
                    for (int i2 = 0; i2 < bosses.length; i2++) {
                        if (bosses[i2] != null) {
                            bosses[i2].posX -= scrollSpeed;
                        }
                    }
                    for (int i2 = 0; i2 < projectiles.size(); i2++) {
                        // Every Vector holds BgObject elements. Any other element type throws, and
                        // the catch below ends the game. currentSprite is reused as a scratch slot
                        // and is left pointing at the last object shifted.
                        currentSprite = (BgObject) projectiles.elementAt(i2);
                        currentSprite.posX -= scrollSpeed;
                    }
                    for (int i2 = 0; i2 < bullets2.size(); i2++) {
                        currentSprite = (BgObject) bullets2.elementAt(i2);
                        currentSprite.posX -= scrollSpeed;
                    }
                    // While hazardsHidden is set, these bullets keep their screen position during
                    // a pan, so they drift relative to the world.
                    if (!hazardsHidden) {
                        for (int i2 = 0; i2 < bulletList.size(); i2++) {
                            currentSprite = (BgObject) bulletList.elementAt(i2);
                            currentSprite.posX -= scrollSpeed;
                        }
                    }
                    for (int i2 = 0; i2 < backSprites.size(); i2++) {
                        currentSprite = (BgObject) backSprites.elementAt(i2);
                        currentSprite.posX -= scrollSpeed;
                    }
                    for (int i2 = 0; i2 < bullets.size(); i2++) {
                        currentSprite = (BgObject) bullets.elementAt(i2);
                        currentSprite.posX -= scrollSpeed;
                    }
                    for (int i2 = 0; i2 < effectSprites.size(); i2++) {
                        currentSprite = (BgObject) effectSprites.elementAt(i2);
                        currentSprite.posX -= scrollSpeed;
                    }
                    for (int i2 = 0; i2 < enemyList.size(); i2++) {
                        currentSprite = (BgObject) enemyList.elementAt(i2);
                        currentSprite.posX -= scrollSpeed;
                    }
                    for (int i2 = 0; i2 < spikes.size(); i2++) {
                        currentSprite = (BgObject) spikes.elementAt(i2);
                        currentSprite.posX -= scrollSpeed;
                    }
                    for (int i2 = 0; i2 < doorList.size(); i2++) {
                        currentSprite = (BgObject) doorList.elementAt(i2);
                        currentSprite.posX -= scrollSpeed;
                    }
                    for (int i2 = 0; i2 < blocks.size(); i2++) {
                        currentSprite = (BgObject) blocks.elementAt(i2);
                        currentSprite.posX -= scrollSpeed;
                    }
                } else {
                    panRight = false;
                }
            } else if (panLeft) {
                // A left pan runs only while the player is more than 65 pixels from the right
                // screen edge.
                if (actors[0].posX < screenWidth - 65) {
                    cameraX -= 5;
                    actors[0].posX += scrollSpeed;
                    bgScrollX += (level != 4) ? 3 : scrollSpeed;
                    for (int i2 = 0; i2 < enemies.length; i2++) {
                        if (enemies[i2] != null) {
                            enemies[i2].posX += scrollSpeed;
                        }
                    }
                    for (int i2 = 0; i2 < bosses.length; i2++) {
                        if (bosses[i2] != null) {
                            bosses[i2].posX += scrollSpeed;
                        }
                    }
                    for (int i2 = 0; i2 < projectiles.size(); i2++) {
                        currentSprite = (BgObject) projectiles.elementAt(i2);
                        currentSprite.posX += scrollSpeed;
                    }
                    for (int i2 = 0; i2 < bullets2.size(); i2++) {
                        currentSprite = (BgObject) bullets2.elementAt(i2);
                        currentSprite.posX += scrollSpeed;
                    }
                    if (!hazardsHidden) {
                        for (int i2 = 0; i2 < bulletList.size(); i2++) {
                            currentSprite = (BgObject) bulletList.elementAt(i2);
                            currentSprite.posX += scrollSpeed;
                        }
                    }
                    for (int i2 = 0; i2 < backSprites.size(); i2++) {
                        currentSprite = (BgObject) backSprites.elementAt(i2);
                        currentSprite.posX += scrollSpeed;
                    }
                    for (int i2 = 0; i2 < bullets.size(); i2++) {
                        currentSprite = (BgObject) bullets.elementAt(i2);
                        currentSprite.posX += scrollSpeed;
                    }
                    for (int i2 = 0; i2 < effectSprites.size(); i2++) {
                        currentSprite = (BgObject) effectSprites.elementAt(i2);
                        currentSprite.posX += scrollSpeed;
                    }
                    for (int i2 = 0; i2 < enemyList.size(); i2++) {
                        currentSprite = (BgObject) enemyList.elementAt(i2);
                        currentSprite.posX += 5;
                    }
                    for (int i2 = 0; i2 < spikes.size(); i2++) {
                        currentSprite = (BgObject) spikes.elementAt(i2);
                        currentSprite.posX += scrollSpeed;
                    }
                    for (int i2 = 0; i2 < doorList.size(); i2++) {
                        currentSprite = (BgObject) doorList.elementAt(i2);
                        currentSprite.posX += scrollSpeed;
                    }
                    for (int i2 = 0; i2 < blocks.size(); i2++) {
                        currentSprite = (BgObject) blocks.elementAt(i2);
                        currentSprite.posX += scrollSpeed;
                    }
                } else {
                    panLeft = false;
                }
            }
            if (panDown) {
                // A down pan needs the player below the top third of the screen, and the camera
                // must stay above the bottom limit. For example, with mapRows 20, tileHeight 16
                // and screenHeight 208, the limit is 18*16 - 208 - 16 = 64.
                if (actors[0].posY > screenHeight / 3 && cameraY < (mapRows - 2) * tileHeight - screenHeight - 16) {
                    cameraY += 6;
                    actors[0].posY -= 6;
                    bgScrollY -= (level != 4) ? 3 : 6;
                    for (int i2 = 0; i2 < enemies.length; i2++) {
                        if (enemies[i2] != null) {
                            enemies[i2].posY -= 6;
                        }
                    }
                    for (int i2 = 0; i2 < bosses.length; i2++) {
                        if (bosses[i2] != null) {
                            bosses[i2].posY -= 6;
                        }
                    }
                    for (int i2 = 0; i2 < projectiles.size(); i2++) {
                        currentSprite = (BgObject) projectiles.elementAt(i2);
                        currentSprite.posY -= 6;
                    }
                    for (int i2 = 0; i2 < bullets2.size(); i2++) {
                        currentSprite = (BgObject) bullets2.elementAt(i2);
                        currentSprite.posY -= 6;
                    }
                    if (!hazardsHidden) {
                        for (int i2 = 0; i2 < bulletList.size(); i2++) {
                            currentSprite = (BgObject) bulletList.elementAt(i2);
                            currentSprite.posY -= 6;
                        }
                    }
                    for (int i2 = 0; i2 < backSprites.size(); i2++) {
                        currentSprite = (BgObject) backSprites.elementAt(i2);
                        currentSprite.posY -= 6;
                    }
                    for (int i2 = 0; i2 < bullets.size(); i2++) {
                        currentSprite = (BgObject) bullets.elementAt(i2);
                        currentSprite.posY -= 6;
                    }
                    for (int i2 = 0; i2 < effectSprites.size(); i2++) {
                        currentSprite = (BgObject) effectSprites.elementAt(i2);
                        currentSprite.posY -= 6;
                    }
                    for (int i2 = 0; i2 < enemyList.size(); i2++) {
                        currentSprite = (BgObject) enemyList.elementAt(i2);
                        currentSprite.posY -= 6;
                    }
                    for (int i2 = 0; i2 < spikes.size(); i2++) {
                        currentSprite = (BgObject) spikes.elementAt(i2);
                        currentSprite.posY -= 6;
                    }
                    for (int i2 = 0; i2 < doorList.size(); i2++) {
                        currentSprite = (BgObject) doorList.elementAt(i2);
                        currentSprite.posY -= 6;
                    }
                    for (int i2 = 0; i2 < blocks.size(); i2++) {
                        currentSprite = (BgObject) blocks.elementAt(i2);
                        currentSprite.posY -= 6;
                    }
                } else {
                    panDown = false;
                }
            } else if (panUp) {
                // An up pan runs only while the player is in the upper half of the screen.
                if (actors[0].posY < screenHeight / 2) {
                    cameraY -= 5;
                    actors[0].posY += 5;
                    bgScrollY += (level != 4) ? 3 : 5;
                    for (int i2 = 0; i2 < enemies.length; i2++) {
                        if (enemies[i2] != null) {
                            enemies[i2].posY += 5;
                        }
                    }
                    for (int i2 = 0; i2 < bosses.length; i2++) {
                        if (bosses[i2] != null) {
                            bosses[i2].posY += 5;
                        }
                    }
                    for (int i2 = 0; i2 < projectiles.size(); i2++) {
                        currentSprite = (BgObject) projectiles.elementAt(i2);
                        currentSprite.posY += 5;
                    }
                    for (int i2 = 0; i2 < bullets2.size(); i2++) {
                        currentSprite = (BgObject) bullets2.elementAt(i2);
                        currentSprite.posY += 5;
                    }
                    if (!hazardsHidden) {
                        for (int i2 = 0; i2 < bulletList.size(); i2++) {
                            currentSprite = (BgObject) bulletList.elementAt(i2);
                            currentSprite.posY += 5;
                        }
                    }
                    for (int i2 = 0; i2 < backSprites.size(); i2++) {
                        currentSprite = (BgObject) backSprites.elementAt(i2);
                        currentSprite.posY += 5;
                    }
                    for (int i2 = 0; i2 < bullets.size(); i2++) {
                        currentSprite = (BgObject) bullets.elementAt(i2);
                        currentSprite.posY += 5;
                    }
                    for (int i2 = 0; i2 < effectSprites.size(); i2++) {
                        currentSprite = (BgObject) effectSprites.elementAt(i2);
                        currentSprite.posY += 5;
                    }
                    for (int i2 = 0; i2 < enemyList.size(); i2++) {
                        currentSprite = (BgObject) enemyList.elementAt(i2);
                        currentSprite.posY += 5;
                    }
                    for (int i2 = 0; i2 < spikes.size(); i2++) {
                        currentSprite = (BgObject) spikes.elementAt(i2);
                        currentSprite.posY += 5;
                    }
                    for (int i2 = 0; i2 < doorList.size(); i2++) {
                        currentSprite = (BgObject) doorList.elementAt(i2);
                        currentSprite.posY += 5;
                    }
                    for (int i2 = 0; i2 < blocks.size(); i2++) {
                        currentSprite = (BgObject) blocks.elementAt(i2);
                        currentSprite.posY += 5;
                    }
                } else {
                    panUp = false;
                }
            }
        } catch (Exception e1) {
            exitGame(true);
            e1.printStackTrace();
        }
        return true;
    }

    /**
     * Carries out the selected main menu item. Items 0 to 2 stop sound 0 first. Items 3 to 6 only
     * switch the game state, and item 6 leaves the menu selection as it is.
     */
    public final void activateMenuItem() {
        try {
            switch (mainMenuItem) {
                case 0:
                    stopSound(0);
                    if (actors[0].spare == 4) {
                        actors[0].spare = 0;
                        actors[0].drawMode = 1;
                    }
                    moveKeyHeld = false;
                    walkDirection = 0;
                    resetKeys();
                    // menuPhase is set before unloadMenuImagesForResume runs, so the load sees the game as
                    // already started.
                    menuPhase = 1;
                    unloadMenuImagesForResume();
                    gameState = 10;
                    break;
                case 1:
                    stopSound(0);
                    gameState = 10;
                    exitReached = false;
                    menuPhase = 0;
                    // A fresh game always clears gamePaused and menuPhase before the level is
                    // rebuilt.
                    gamePaused = false;
                    setNewGameValues();
                    resetMenu();
                    break;
                case 2:
                    stopSound(0);
                    resetMenu();
                    loadGame();
                    break;
                case 3:
                    gameState = 5;
                    resetMenu();
                    break;
                case 4:
                    gameState = 6;
                    resetMenu();
                    break;
                case 5:
                    gameState = 7;
                    resetMenu();
                    break;
                case 6:
                    gameState = 16;
                    break;
                default:
                    break;
            }
        } catch (Exception e1) {
            // Any exception while acting on a menu choice ends the game.
            exitGame(true);
        }
    }

    /**
     * Draws the width by height region of image found at (srcX, srcY) onto the screen at (x, y).
     * The clip limits drawing to the target rectangle, and the image is offset so the source
     * corner lands on (x, y). The clip is then reset to the full screen. If drawing throws, it
     * returns false and the narrowed clip stays in place.
     */
    public static boolean drawClipped(Graphics graphics, int x, int y, Image image, int srcX, int srcY, int width, int height) {
        boolean drawn = true;
        try {
            graphics.setClip(x, y, width, height);
            graphics.drawImage(image, x - srcX, y - srcY, 0);
            graphics.setClip(0, 0, screenWidth, screenHeight);
        } catch (Exception e1) {
            drawn = false;
        }
        return drawn;
    }

    /**
     * Creates all MIDI players from resources. soundsLoaded is set first and cleared on any failure.
     * Players created before a failure stay assigned, and the rest stay null, so later playback
     * must tolerate null players.
     */
    public final void loadSounds() {
        soundsLoaded = true;
        try {
            // One content type serves every resource because all of them are MIDI files.
            String s = "audio/midi";
            introSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/menu.mid"), s);
            applesMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/apples.mid"), s);
            swordSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/sword.mid"), s);
            gameWinMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/GameWin.mid"), s);
            gameOverMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/GameOver.mid"), s);
            dieMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/aladdinDie.mid"), s);
            checkpointMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/checkPoint.mid"), s);
            magicianSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/magician.mid"), s);
            powerUpSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/powerUp.mid"), s);
            gemSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/gems.mid"), s);
            levelUpMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/levelUp.mid"), s);
            genieMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/genieface.mid"), s);
            duckMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/duck.mid"), s);
            oneUpSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/one up.mid"), s);
            enemyDieSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/EnemyDie.mid"), s);
        } catch (Exception e1) {
            System.out.println(new StringBuffer().append("Err 205").append(e1.toString()).toString());
            midlet.logError(new StringBuffer().append("ZZZ ").append(e1.toString()).toString());
            soundsLoaded = false;
            soundEnabled = false;
        }
    }

    /**
     * MIDlet reference
     */
    /**
     * Actors array; the hero is at index 0
     */

    /**
     * Thread used by the game
     */
    /**
     * Default record store used to retrieve and save records by the MIDlet
     */

    /*
     * Control flag for enabling/bypassing sounds
     */

    /**
     * Size of the level in absolute terms
     */

    /**
     * Map size in tiles
     */
    
    /**
     * Dimensions of the canvas
     */
    
    /**
     * Camera offsets for scrolling
     */

    /**
     * Level map as [row][col] tile characters
     */
    
    /**
     * States set in this class: 4 after a level start or respawn, 10 after a load, 12 by
     * changeStateToGameOver, and 15 when the saved record holds level 20.
     */
    /**
     * current level used to drive the game and fetch resources based on the level
     */
    /**
     * Tile size in pixels
     */

    /**
     * Height of the font image
     */
    private int fontLineHeight;
    /**
     * Font glyph characters, their widths and their x offsets in the font image
     */
    private char[] charBuffer;
    private int[] glyphOffsets;
    /**
     * scrollX and scrollY bound which wrapped-text lines drawWrappedText shows; hudX counts lines
     * while it runs.
     */
    public int scrollX = 0;
    public int scrollY = 0;
    public int hudX;
    /**
     * Largest line count drawWrappedText has produced since resetTextState.
     */
    public static int frameRate;

    /**
     * Plays only when soundEnabled is set. A player already STARTED is left alone, so repeated
     * calls do not restart it. Any exception hands over to releaseSounds.
     */
    public final void playSound(int soundId) {
        if (GameCanvas.soundEnabled) {
            try {
                // state 400 is Player.STARTED
                switch (soundId) {
                case 1:
                    if (this.genieMusic.getState() != 400) {
                        this.genieMusic.start();
                    }
                    return;

                case 2:
                    if (this.swordSound.getState() != 400) {
                        this.swordSound.start();
                    }
                    return;

                case 3:
                    if (this.gameWinMusic.getState() != 400) {
                        this.gameWinMusic.start();
                    }
                    return;

                case 4:
                    if (this.gameOverMusic.getState() != 400) {
                        this.gameOverMusic.start();
                    }
                    return;

                case 5:
                    if (this.dieMusic.getState() != 400) {
                        this.dieMusic.start();
                    }
                    return;

                case 6:
                    if (this.applesMusic.getState() != 400) {
                        this.applesMusic.start();
                    }
                    return;

                case 7:
                    if (this.gemSound.getState() != 400) {
                        this.gemSound.start();
                    }
                    return;

                case 8:
                    if (this.magicianSound.getState() != 400) {
                        this.magicianSound.start();
                    }
                    return;

                case 9:
                    if (this.powerUpSound.getState() != 400) {
                        this.powerUpSound.start();
                    }
                    return;

                case 10:
                    if (this.checkpointMusic.getState() != 400) {
                        this.checkpointMusic.start();
                    }
                    return;

                case 11:
                    if (this.levelUpMusic.getState() != 400) {
                        this.levelUpMusic.start();
                    }
                    return;

                case 12:
                    if (this.oneUpSound.getState() != 400) {
                        this.oneUpSound.start();
                    }
                    return;

                case 13:
                    if (this.duckMusic.getState() != 400) {
                        this.duckMusic.start();
                    }
                    return;

                // These ids play nothing.
                case 14:
                case 15:
                case 16:
                    return;

                case 17:
                    if (this.enemyDieSound.getState() != 400) {
                        this.enemyDieSound.start();
                    }
                    return;

                // Any id not listed, 0 included, plays the intro on an endless loop (loop count
                // -1).
                default:
                    if (this.introSound.getState() != 400) {
                        this.introSound.setLoopCount(-1);
                        this.introSound.realize();
                        this.introSound.start();
                    }
                    break;
                }
                return;

            } catch (Exception e) {
                System.out.println("err in play sound " + e);
                releaseSounds();
            }
        }
    }

    /**
     * Returns true only when soundEnabled is set and no exception was thrown. This holds even for
     * ids that stop nothing (1, 6, 10, 12 and 14 to 16).
     */
    public final boolean stopSound(int soundId) {
        boolean stopped = false;
        if (GameCanvas.soundEnabled) {
            try {
                switch (soundId) {
                case 1:
                case 6:
                case 10:
                case 12:
                case 14:
                case 15:
                case 16:
                    break;

                case 2:
                    if (this.swordSound.getState() == 400) {
                        this.swordSound.stop();
                    }
                    break;

                case 3:
                    if (this.gameWinMusic.getState() == 400) {
                        this.gameWinMusic.stop();
                    }
                    break;

                case 4:
                    if (this.gameOverMusic.getState() == 400) {
                        this.gameOverMusic.stop();
                    }
                    break;

                case 5:
                    if (this.dieMusic.getState() == 400) {
                        this.dieMusic.stop();
                    }
                    break;

                case 7:
                    if (this.gemSound.getState() == 400) {
                        this.gemSound.stop();
                    }
                    break;

                case 8:
                    if (this.magicianSound.getState() == 400) {
                        this.magicianSound.stop();
                    }
                    break;

                case 9:
                    if (this.powerUpSound.getState() == 400) {
                        this.powerUpSound.stop();
                    }
                    break;

                case 11:
                    if (this.levelUpMusic.getState() == 400) {
                        this.levelUpMusic.stop();
                    }
                    break;

                case 13:
                    if (this.duckMusic.getState() == 400) {
                        this.duckMusic.stop();
                    }
                    break;

                case 17:
                    if (this.enemyDieSound.getState() == 400) {
                        this.enemyDieSound.stop();
                    }
                    break;

                default:
                    if (this.introSound.getState() == 400) {
                        this.introSound.stop();
                    }
                    break;
                }
                stopped = true;
            } catch (Exception e) {
                System.out.println("Err 225" + e.toString());
            }
        }
        return stopped;
    }

    /**
     * Stops each listed player that is STARTED. A single exception ends the pass, leaving the
     * later players as they were.
     */
    public final void stopAllSounds() {
        try {
            if (this.introSound.getState() == 400) {
                this.introSound.stop();
            }
            if (this.swordSound.getState() == 400) {
                this.swordSound.stop();
            }
            if (this.gameWinMusic.getState() == 400) {
                this.gameWinMusic.stop();
            }
            if (this.gameOverMusic.getState() == 400) {
                this.gameOverMusic.stop();
            }
            if (this.dieMusic.getState() == 400) {
                this.dieMusic.stop();
            }
            if (this.checkpointMusic.getState() == 400) {
                this.checkpointMusic.stop();
            }
            if (this.magicianSound.getState() == 400) {
                this.magicianSound.stop();
            }
            if (this.powerUpSound.getState() == 400) {
                this.powerUpSound.stop();
            }
            if (this.gemSound.getState() == 400) {
                this.gemSound.stop();
            }
            if (this.levelUpMusic.getState() == 400) {
                this.levelUpMusic.stop();
            }
            if (this.genieMusic.getState() == 400) {
                this.genieMusic.stop();
            }
            if (this.duckMusic.getState() == 400) {
                this.duckMusic.stop();
            }
            if (this.oneUpSound.getState() == 400) {
                this.oneUpSound.stop();
            }
            if (this.enemyDieSound.getState() == 400) {
                this.enemyDieSound.stop();
            }
        } catch (Exception e) {
            System.out.println("err in stopAllSounds>>" + e);
        }
    }

    /**
     * Returns true only if every stop() succeeds. On the first failure all these players are set
     * to null and the error is shown through the MIDlet.
     */
    public final boolean releaseSounds() {
        boolean released = false;
        try {
            this.introSound.stop();
            this.swordSound.stop();
            this.gameWinMusic.stop();
            this.gameOverMusic.stop();
            this.dieMusic.stop();
            this.gemSound.stop();
            this.magicianSound.stop();
            this.powerUpSound.stop();
            this.levelUpMusic.stop();
            this.duckMusic.stop();
            this.enemyDieSound.stop();
            released = true;
        } catch (Exception e) {
            this.introSound = null;
            this.swordSound = null;
            this.gameWinMusic = null;
            this.gameOverMusic = null;
            this.dieMusic = null;
            this.gemSound = null;
            this.magicianSound = null;
            this.powerUpSound = null;
            this.levelUpMusic = null;
            this.duckMusic = null;
            this.enemyDieSound = null;
            midlet.logError("CCCC " + e.toString());
        }
        return released;
    }

    /**
     * Draws the clipWidth x clipHeight region of img at (clipX, clipY) onto (x, y). The clip
     * bounds the destination and the image is shifted so its point (clipX, clipY) lands at (x, y).
     * For example, x=100, clipX=30 and width 8 draw the image at 70 and show its columns 30 to 37.
     * The clip is reset to the full screen afterwards.
     */
    private static boolean drawClippedImage(Graphics g, int x, int y, Image img,
            int clipX, int clipY, int clipWidth, int clipHeight) {
        boolean drawn = false;
        try {
            g.setClip(x, y, clipWidth, clipHeight);
            g.drawImage(img, x - clipX, y - clipY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        } catch (Exception e) {
            System.out.println("9 " + e.toString());
        }
        return drawn;
    }

    public final void openSaveStore() {
        String recordStr = null;

        try {
            recordStore = RecordStore.openRecordStore("Aladdin", true);

            int count = recordStore.getNumRecords();

            // Only an empty store gets the default record, so it becomes record 1, the first
            // record ID in a MIDP record store, which saveGame and loadGame address.
            if (count == 0) {

                String defaultSave = "20*0:0#0!0"; // [Level*Lives:Score#Ammo!Extra]
                recordStr = defaultSave;
                byte[] bytes = recordStr.getBytes();

                recordStore.addRecord(bytes, 0, bytes.length);
            }
        } catch (Exception e) {

            exitGame(false);
        }
    }

    /**
     * Requires recordStore to have been opened by openSaveStore. Bytes are decoded with the
     * platform default encoding. If getRecord fails, the preallocated 20-byte array is decoded
     * instead, and loadGame cannot parse it.
     */
    public static String readRecord(int recordId) {
        byte[] recData = new byte[20];

        String str = null;

        try {
            recData = recordStore.getRecord(recordId);
        } catch (Exception e) {
            System.out.println("Err in getHSRecord : " + e.toString());
        }
        str = new String(recData);
        recData = null;
        return str;
    }

    public final void saveGame(int level, int lives, int score, int ammo, int extra) {
        String savedGame = null;
        try {
            // Reopening the store creates record 1 first if the store is empty, so setRecord(1,
            // ...) has a record to replace.
            openSaveStore();
            // This is the same layout openSaveStore writes and loadGame parses. Level 3, lives 2,
            // score 450, ammo 10 and extra 1 give "3*2:450#10!1".
            savedGame = new StringBuffer().append(level).append("*").append(lives).append(":").append(score)
                    .append("#").append(ammo).append("!").append(extra).toString();

            byte[] saveBytes = savedGame.getBytes();

            try {
                recordStore.setRecord(1, saveBytes, 0, saveBytes.length);
                recordStore.closeRecordStore();
                saveBytes = null;
            } catch (Exception e) {
                System.out.println(new StringBuffer().append("Error in Save Game1111 ").append(e.toString()).toString());
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("Error in Save Game ").append(e.toString()).toString());
        }
    }

    public final void loadGame() {
        try {
            openSaveStore();
            String str = null;
            str = readRecord(1);
            try {
                recordStore.closeRecordStore();
            } catch (Exception e) {
                System.out.println(new StringBuffer().append("Err 195").append(e.toString()).toString());
            }
            int level = 1;
            int lives = 6;
            int score = 6;
            int ammo = 6;
            int morelive = 0;
            int a1 = 0;
            int a2 = 0;

            int a3 = 0;

            int a4 = 0;

            a1 = str.indexOf(42);
            a2 = str.indexOf(58);
            a3 = str.indexOf(35);
            a4 = str.indexOf(33);

            // Example: "3*2:450#10!1" splits into level 3, lives 2, score 450, ammo 10 and extra
            // 1. A missing separator makes indexOf return -1, and substring then throws into the
            // catch.
            String levelStr = str.substring(0, a1);
            String livesStr = str.substring(a1 + 1, a2);
            String scoreStr = str.substring(a2 + 1, a3);

            String ammoStr = str.substring(a3 + 1, a4);
            String moreStr = str.substring(a4 + 1);
            // Everything is parsed before any field changes, so a malformed record leaves the
            // current game values untouched.
            level = Integer.parseInt(levelStr);
            lives = Integer.parseInt(livesStr);
            score = Integer.parseInt(scoreStr);
            ammo = Integer.parseInt(ammoStr);
            morelive = Integer.parseInt(moreStr);
            levelStr = null;
            livesStr = null;
            scoreStr = null;
            ammoStr = null;
            moreStr = null;
            // Level 20 is what the default record from openSaveStore holds, and it is treated as
            // no saved game: only state 15 is set and no other value changes.
            if (level == 20) {
                gameState = 15;
            } else {
                // Id 0 falls to the default case, which stops the looping intro.
                stopSound(0);
                // The local level shadows the static field, hence the class-qualified name.
                GameCanvas.level = (byte) level;
                this.lives = lives;
                this.score = score;
                this.ammo = ammo;
                this.extraLives = morelive;
                unloadMenuImages();
                gamePaused = false;
                gameState = 10;
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("Eror in LOAD GAME ").append(e.toString()).toString());
        }
    }

    /**
     * Resource layout: an int glyph count, then for each glyph a char and its width byte, then an
     * int length and that many bytes of image data. Those bytes are read past and dropped; the
     * glyph image itself comes from /f.png and is loaded only once.
     */
    public final void loadFontData(String fontName) throws IOException {
        try {
            // The name is resolved through String's class, so it needs a leading '/' to be found
            // from the resource root rather than relative to java/lang.
            InputStream is = fontName.getClass().getResourceAsStream(fontName);

            DataInputStream dis = new DataInputStream(is);

            int charCount = dis.readInt();

            this.charBuffer = new char[charCount];
            this.byteBuffer = new byte[charCount];
            this.glyphOffsets = new int[charCount];
            for (int i = 0; i < charCount; i++) {
                this.charBuffer[i] = dis.readChar();
                this.byteBuffer[i] = dis.readByte();
            }
            int imgDataLen = dis.readInt();

            byte[] imgData = new byte[imgDataLen];

            dis.readFully(imgData, 0, imgDataLen);
            imgData = null;
            try {
                if (this.fontImage == null) {
                    this.fontImage = Image.createImage("/f.png");
                }
            } catch (Exception e) {
                System.out.println(new StringBuffer().append("Err in loading the FONT image").append(e).toString());
            }

            // Offsets are the running sum of widths: widths 5, 7, 4 give offsets 0, 5, 12. If the
            // image failed to load, the offsets stay 0.
            if (this.fontImage != null) {
                this.fontLineHeight = this.fontImage.getHeight();
                int currentX = 0;
                for (int k = 0; k < charCount; k++) {
                    this.glyphOffsets[k] = currentX;
                    currentX += this.byteBuffer[k];
                }
            }
            if (is != null) {
                is.close();
            }

        } catch (Exception e) {
            System.out.println(new StringBuffer().append("Err in initialisation of binary file ").append(e.toString())
                    .toString());
        }
    }

    /**
     * Characters missing from the font are skipped and take no width, the same as in
     * getStringWidth, so centred text lines up.
     */
    public final void drawText(String text, Graphics g, int x, int y) {
        try {
            int length = text.length();
            int[] indices = new int[length];

            int currX = x;
            for (int k = 0; k < length; k++) {
                char big = text.charAt(k);
                indices[k] = findGlyphIndex(big);
            }
            for (int j = 0; j < indices.length; j++) {
                int idx = indices[j];
                if (idx != -1) {
                    // Shows a strip of the font image byteBuffer[idx] px wide starting at
                    // glyphOffsets[idx], then advances by that width.
                    drawClipped(g, currX, y, this.fontImage, this.glyphOffsets[idx], 0, this.byteBuffer[idx],
                            this.fontLineHeight);
                    currX += this.byteBuffer[idx];
                }
            }
        } catch (Exception e) {
            System.out.println("Err in get_Char_Image " + e.toString());
        }
    }

    public final int getStringWidth(String text) {
        int width = 0;
        try {
            int length = text.length();
            for (int k = 0; k < length; k++) {
                char ch = text.charAt(k);
                int idx = findGlyphIndex(ch);
                if (idx != -1) {
                    width += this.byteBuffer[idx];
                }
            }
        } catch (Exception e) {
            System.out.println("Err in getStringWidth " + e.toString());
        }
        return width;
    }

    /**
     * Linear search. If a character appears twice, the first entry wins, and -1 means the
     * character is not in the font.
     */
    private int findGlyphIndex(char ch) {
        int idx = 0;
        boolean found = false;
        while (!found && idx < this.charBuffer.length) {
            if (this.charBuffer[idx] == ch) {
                found = true;
                break;
            }
            idx++;
        }
        return (found ? idx : -1);
    }

    /**
     * Breaks the text into lines of at most 27 characters; '~' forces a line break.
     */
    public final boolean drawWrappedText(String fullText, Graphics g, int mode, int x, int y) {
        char[] chars = fullText.toCharArray();
        int lastSpaceIdx = 0;
        int charIdx = 0;
        int charCount = 0;
        boolean newLine = false;
        boolean spaceEncountered = false;
        boolean lineBreak = false;
        int textIdx = 0;
        int index = 0;
        int temp = 0;
        int oy = y;
        int ox = x;
        char[] tempArray = new char[27];
        char[] lineArray = new char[27];

        hudX = 0;
        try {
            while (true) {
                // Fills up to 27 characters starting at textIdx. It stops early at the end of the
                // text, which gives the last line, or at a '~'.
                for (charIdx = 0; charIdx < 27; charIdx++) {
                    if (textIdx > chars.length - 1) {
                        charCount = charIdx;
                        newLine = true;
                        break;
                    }
                    if (chars[textIdx] == '~') {
                        charCount = charIdx;
                        lineBreak = true;
                        break;
                    }
                    tempArray[charIdx] = chars[textIdx];
                    // Remembers the last space in this chunk, both its place in the line and its
                    // place in the text, so the line can end there.
                    if (tempArray[charIdx] == ' ') {
                        lastSpaceIdx = charIdx;
                        index = textIdx;
                        spaceEncountered = true;
                    }
                    textIdx++;
                }
                if (lineBreak) {
                    for (temp = 0; temp < charCount; temp++) {
                        lineArray[temp] = tempArray[temp];
                    }
                    // Steps over the '~' so the next line starts after it.
                    textIdx++;
                    lineBreak = false;
                } else if (newLine) {
                    for (temp = 0; temp < charCount; temp++) {
                        lineArray[temp] = tempArray[temp];
                    }
                } else if (spaceEncountered) {
                    // In a full chunk that contains a space, the line ends before that space and
                    // the next line starts just after it.
                    temp = 0;
                    while (temp < lastSpaceIdx) {
                        lineArray[temp] = tempArray[temp];
                        temp++;
                    }
                    textIdx = index + 1;
                } else {
                    // With no space in 27 characters, 26 are kept and a '-' is added. textIdx
                    // steps back one so the 27th character starts the next line.
                    for (temp = 0; temp < 26; temp++) {
                        lineArray[temp] = tempArray[temp];
                    }
                    lineArray[temp] = '-';
                    textIdx--;
                }
                String strLine = new String(lineArray);
                // Blanking to spaces lets trim() drop leftovers from a longer earlier line.
                for (temp = 0; temp < 27; temp++) {
                    lineArray[temp] = ' ';
                }
                // hudX counts lines from 1. frameRate keeps the highest count seen, i.e. the line
                // total of the longest text drawn since resetTextState.
                hudX++;
                String lineToDraw = strLine.trim();
                if (hudX > frameRate) {
                    frameRate = hudX;
                }
                // Modes 0 (centred) and 1 (left-aligned) draw only lines strictly between scrollX
                // and scrollY, 16 px apart; after resetTextState that is lines 1 to 17. Mode 2
                // draws every line at the same y.
                switch (mode) {
                case 0:
                    if (hudX > scrollX && hudX < scrollY) {
                        drawText(lineToDraw, g, (screenWidth - getStringWidth(lineToDraw)) / 2, oy);
                        oy += 16;
                    }
                    break;

                case 1:
                    if (hudX > scrollX && hudX < scrollY) {
                        drawText(lineToDraw, g, ox, oy);
                        oy += 16;
                    }
                    break;

                case 2:
                    drawText(lineToDraw, g, ox, oy);
                    break;
                }
                // Reached only after the last line. The result is false on every path.
                if (newLine) {
                    return false;
                }
                spaceEncountered = false;
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("exception in textBreak ").append(e.toString()).toString());
        }
        return false;
    }

    /**
     * Sets the visible-line window used by drawWrappedText to scrollX 0 and scrollY 18, and clears
     * the line counters.
     */
    public final void resetTextState() {
        try {
            this.scrollX = 0;
            this.scrollY = 18;

            this.hudX = 0;
            frameRate = 0;
        } catch (Exception e) {
            midlet.logError("setNewGAme " + e.toString());
        }
    }

    /**
     * stopGameSounds runs before the state becomes 12.
     */
    private void changeStateToGameOver() {
        try {
            stopGameSounds();
            gameState = 12;
            playSound(4);
            this.actors[0].spare = 0;
            this.actors[0].drawMode = 1;
        } catch (Exception e) {
            System.out.println("err in changeStateToGameOver>>" + e);
        }
    }

    /**
     * Level resources in both data files are looked up by the key "Level " + level, e.g. "Level
     * 3". The map parameters use 28 x 28 px tiles, and the game is left in state 4.
     */
    private void restartLevelSix() {
        this.direction = 1;
        this.actors[0].spare = 103;
        this.actors[0].drawMode = 2;
        this.cameraLocked = true;
        this.bounceSpeed = 18;

        this.bounceStep = 0;
        this.bulletList = new Vector();
        this.actors[0].setPosition(40, screenHeight - this.groundOffset - 60 - 5);
        loadLevelData("Level " + level, "/levelData.udi");
        loadObjectData("Level " + level, "/objectData.udi");
        setMapParams((byte) 28, (byte) 28, this.mapCols, this.mapRows);
        this.cameraX = 0;
        this.cameraY = 0;

        clampCamera(0, 0);
        this.actors[0].posX = 65;
        this.actors[0].posY = screenHeight - this.groundOffset - 150;
        gameState = 4;
    }

    /**
     * Respawn: resets counters, rebuilds the actor arrays (2 actors, 94 enemies, 75 bosses),
     * reloads the level and restarts from the active checkpoint, keeping checkpoint progress. Ammo
     * becomes 10 and extraLives 0, and health is refilled to 100 last.
     */
    private void repositionHero() {
        try {
            resetAllVariables();
            this.actors = new Sprite[2];
            this.enemies = new Enemy[94];
            this.bosses = new JafferBoss[75];
            this.actors[0] = new HeroSprite(40, 60, 21, 60, 1, false, screenWidth, screenHeight, this);
            this.actors[0].setVelocity(0, 0);
            this.direction = 1;
            this.actors[0].spare = 0;
            this.actors[0].drawMode = 1;
            this.checkpointIndex = 0;
            this.walkDirection = 0;
            this.cooldown = 0;
            this.climbing3 = false;
            this.hasLoaded = false;
            this.invincible = false;
            this.dying = false;
            this.hangingOnRope = false;
            this.climbing2 = false;
            this.autoFire = false;
            this.ammo = 10;
            this.extraLives = 0;
            this.bonusTokens = 0;
            int prevR = 0;
            int prevC = 0;
            // keep checkpoints, empty tiles and collected items across the reload
            char[][] holdMap = new char[this.mapRows][this.mapCols];
            for (int r = 0; r < this.mapRows - 1; r++) {
                for (int c = 0; c < this.mapCols - 1; c++) {
                    if ((this.levelMap[r][c] == '&') || (this.levelMap[r][c] == 'v') || (this.levelMap[r][c] == '"')) {
                        holdMap[r][c] = this.levelMap[r][c];
                    }
                }
            }
            this.actors[0].setPosition(40, screenHeight - this.groundOffset - 60 - 5);
            loadLevelData("Level " + level, "/levelData.udi");
            loadObjectData("Level " + level, "/objectData.udi");
            setMapParams((byte) 28, (byte) 28, this.mapCols, this.mapRows);
            this.cameraX = 0;
            this.cameraY = 0;
            clampCamera(0, 0);
            for (int r = 0; r < this.mapRows - 1; r++) {
                for (int c = 0; c < this.mapCols - 1; c++) {
                    // Only '&' and 'v' are written back. The last '&' in row-major order becomes
                    // the restart point.
                    if ((holdMap[r][c] == '&') || (holdMap[r][c] == 'v')) {
                        this.levelMap[r][c] = holdMap[r][c];
                        if (holdMap[r][c] == '&') {
                            prevR = r;
                            prevC = c;
                        }
                    }
                    // A '"' tile in the reloaded map survives only where the old map still held
                    // one. Elsewhere it becomes '.', so a tile cleared before the respawn stays
                    // cleared.
                    if ((this.levelMap[r][c] == '"') && (holdMap[r][c] == 0)) {
                        this.levelMap[r][c] = '.';
                    }
                }
            }
            // Level size in pixels: for example, 100 columns with tileWidth 28 give 2800.
            this.levelWidth = this.mapCols * this.tileWidth;

            // With no active checkpoint, prevR and prevC stay 0 and the camera is aimed at the 'H'
            // tile instead. A checkpoint at row 0, column 0 cannot be told apart from none.
            this.levelHeight = this.mapRows * this.tileHeight;if ((prevR == 0) && (prevC == 0)) { 
                for (int r = 0; r < this.mapRows - 1; r++) {
                    for (int c = 0; c < this.mapCols - 1; c++) {
                        if (this.levelMap[r][c] == 'H') {
                            // cameraX and cameraY are 0 here, so these are world pixels. With
                            // 28-px tiles, column 10 gives 280, and the offset passed is that
                            // minus the hero's screen x of 60, i.e. 220. Every 'H' tile is
                            // visited, so the last one in scan order decides.
                            int checkTempX = c * this.tileWidth - this.cameraX;

                            int checkTempY = r * this.tileHeight - this.cameraY;
                            this.actors[0].posX = 60;
                            this.actors[0].posY = screenHeight - this.groundOffset - 60 - 20;
                            clampCamera(checkTempX - this.actors[0].posX, checkTempY - this.actors[0].posY - 4);
                        }
                    }
                }
            } else {
                int checkTempX = prevC * this.tileWidth - this.cameraX;

                // Aims one row above the checkpoint tile, with the same 4 px of extra lift as the
                // 'H' case.
                int checkTempY = (prevR - 1) * this.tileHeight - this.cameraY;
                this.actors[0].posX = 60;
                this.actors[0].posY = screenHeight - this.groundOffset - 60 - 20;

                this.levelMap[prevR][prevC] = '&';
                clampCamera(checkTempX - this.actors[0].posX, checkTempY - this.actors[0].posY - 4);
            }

            this.wallOnLeft = false;

            this.wallOnRight = false;
            this.onGround = false;
            setMapParams((byte) 28, (byte) 28, this.mapCols, this.mapRows);
            gameState = 4;
            System.gc();
            this.health = 100;

        } catch (Exception e) {
            System.out.println("err in repositionHero " + e);
            e.printStackTrace();
        }
    }

    /**
     * Demotes every active checkpoint '&' to a passed one 'v', so a checkpoint set after this is
     * the only restart point.
     */
    private void removePreviousCheckPoint() {
        try {
            for (int l = 0; l < this.mapRows - 1; l++) {
                for (int m = 0; m < this.mapCols - 1; m++) {
                    if (this.levelMap[l][m] == '&') {
                        this.levelMap[l][m] = 'v';
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("err in removePreviousCheckPoint>>" + e);
        }
    }

    /**
     * Inclusive on both ends: min 3 and max 7 give 5 possible values, 3 to 7. The unsigned shift
     * keeps the value non-negative before the modulus. Requires max >= min, since max = min - 1
     * divides by zero.
     */
    public final int randomBetween(int min, int max) {
        int value = 0;
        value = min + Math.abs(this.random.nextInt() >>> 1) % (max - min + 1);
        return value;
    }

    /**
     * Leaves the main menu: the bob state and the menu page or loader phase start again.
     */
    private void resetMenu() {
        menuBobOffset = 6;
        menuBobActive = false;
        menuPhase = 0;
    }

    /**
     * Resumes the paused level: the loader, with menuPhase already 1, keeps the hero and enemies.
     */
    private void unloadMenuImagesForResume() {
        unloadMenuImages();
    }

    private void resetKeys() {
        keyReleased(0);
    }

    private void stopGameSounds() {
        stopAllSounds();
    }
}
