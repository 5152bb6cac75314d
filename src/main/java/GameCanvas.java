import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {
		
	private Graphics backBuffer;
	
	private Aladdin midlet = null;

	public Sprite[] actors;
	public BgObject currentSprite = null;
	
	public Vector bullets, enemyList, spikes, bullets2, bulletList, blocks, doorList, projectiles, backSprites, effectSprites;

	public Enemy[] enemies;
	public JafferBoss[] pickups;
	
	
	public Thread gameThread = null;
	
	private static RecordStore recordStore = null;

	public boolean running, collided;
	public int actionCount, blinkTimer, fadeCounter, fadeStep;
	public boolean dirty;
	
	private static Image hudImage, splashImage, menuTextImage, scrollCursorImage, 
						  enemySheet, bgImage, backgroundImage, bgImage2;
	private static Image backgroundImage2, backdropSheet, bgImage6, backgroundImage3, bgImage7, arrowSheet, bgImage9,
			cachedImage11;
	public static Image appleImage;
	

	private static boolean hardMode;

	
	public boolean airborne, jumpReleased, facingRight, downPressed, active, airborne2, downPressed2, autoFire;
	public static boolean musicOn;
	public boolean[] actorActive = new boolean[94], itemDead = new boolean[75];
	public static boolean cheatEnabled;
	public boolean attacking2, blockedLeft, attackQueued, canClimb, canGrab, bossActive, flipped, aboutVisible, invincible, dying, cheatEnabled2, paused, dead, fastFall, cameraLocked;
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
	
		
	public char[][] levelMap, dialogLinesAlt;
	private long frameStartTime2 = 0L;
	private long frameTime = 0;	
	
	public static byte gameState = 0;
	public static byte currentLevel = 1;
	public static byte mainMenuItem = 1;
	public byte frameIndex, frameCount;
	
	private Player introSound, applesMusic, selectSound, jumpSound, attackSound, dieMusic, checkpointMusic, bonusSound, checkpointSound, deathSound, gemSound, appleSound, genieMusic, duckMusic, loseSound, bossSound;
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
	public Image hudImage2 = null;
        public Image hudImage3 = null;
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
	
	public char[][] dialogLines, mapBuffer;
	
	public Random random = new Random();

	public int coins = 100, attemptCount, scrollXp, yOff = 100, itemTypeC = 6, invincibleTimer = 0, bossShieldTimer = 3, yOff2, bonusType;
	public boolean isBonusDelay, swinging, hasLoaded, levelLoaded, levelComplete, bonusLevel, gameOver;
	public boolean leftHeld = false, rightHeld = false, upHeld = false, downHeld = false, fireHeld = false, starHeld = false,
			aboutMenuOpen = false, helpMenuOpen = false;

	private int passColumn;

	// bitmap font data read from /f.bin
	private char[] fontChars;
	private byte[] fontWidths;
	private int[] fontOffsets;
	public Image fontImage = null;

	public int swordX = 0, swordY = 0, blockX, cooldown;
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
			Exception e = ex;
			("Exception in startThread" + e.toString()).toString();
			exitGame(true);
			e.printStackTrace();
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
				airborne = false;
				unloadImages2();
				loadMenuImages2();
				gameState = 8;
					hardMode = true;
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

			paintLogoSplash("/logo.png");
			g.drawImage(splashImage , (screenWidth - splashImage.getWidth()) / 2 , (screenHeight - splashImage.getHeight()) / 2  , 0 );

			frameTime = System.currentTimeMillis();
			// Integer division gives whole seconds, so the switch happens once 3000 ms have
			// passed. frameStartTime2 is set only when the splash image is first loaded.
			if ((frameTime - frameStartTime2) / 1000L >= 3L) {

				gameState = 1;
				// Clearing splashImage makes the next paintLogoSplash call load the second image
				// and restart the 3 second timer.
				splashImage = null;
				frameStartTime2 = 0L;
				frameTime = 0L;
				System.gc();
			}
			break;
			
		case 1:
			paintLogoSplash("/splashScreen.png");
			g.drawImage(splashImage , 0 , 0 , Graphics.TOP | Graphics.LEFT );
			
			frameTime = System.currentTimeMillis();
			if ((frameTime - frameStartTime2) / 1000L >= 3L) {

				splashImage = null;
				frameStartTime2 = 0L;
				frameTime = 0L;
				// The save store and menu images are readied before the state changes, so the
				// first state 3 paint already has backgroundImage3.
				openSaveStore();
				System.gc();
				loadMenuImages2();
				gameState = 3;
				resetTextState();
			}
			break;
		
		case 8:
		case 2:
			aboutMenuOpen = true;
			try { 
				drawMenu(g);
			} catch (Exception ex) {
				("Error  in Main Menu: " + ex.toString()).toString();
				exitGame(true);
			}
			break;
			

		 case 3:
     		aboutMenuOpen = true;
     		g.setColor(0xffffff);// white bg
     		g.fillRect(0, 0, screenWidth, screenHeight);
     		g.drawImage(backgroundImage3,0,0,20 ) ;
				drawWrappedText("PLAY SOUND" , g , 1,  70 , screenHeight/2 );
				drawWrappedText("YES" , g , 2,  2 , screenHeight - 18 );
				drawWrappedText("NO" , g , 2,  screenWidth - 24 , screenHeight - 18 );
		break;


		case 16:
			g.setColor(0xffffff);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(backgroundImage3,0,0, Graphics.TOP | Graphics.LEFT    ) ;
		 	drawWrappedText("YES" , g , 2,  2 , screenHeight - 18 );
			drawWrappedText("NO" , g , 2,  screenWidth - 25 , screenHeight - 18 );

			drawExitPrompt(g);
			
		break;
										
				
		case 5:
		case 6:
		case 7:
		case 15:
        aboutMenuOpen = true;

			try { 
				g.drawImage(backgroundImage3,0,0,20 ) ;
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
				("Error  in Settings: " + ex.toString()).toString();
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
        aboutMenuOpen = true;
		aboutMenuOpen = true;
        // helpMenuOpen chooses between drawing only the HUD and rendering a full game frame.
        if (helpMenuOpen) {
			paintHud(g);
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
	public final void loadMenuImages2() {
		try {
			if (menuTextImage == null)
				menuTextImage = Image.createImage("/menuText.png");
			if (scrollCursorImage == null)
				scrollCursorImage = Image.createImage("/scrollcursor.png");
			if (backgroundImage3 == null)
				backgroundImage3 = Image.createImage("/menubg.png");
			if (cachedImage11 == null)
				cachedImage11 = Image.createImage("/menuEffect.png");
		} catch (Exception ex) {
			("Error in loadMenuImages() : " + ex.toString()).toString();
			exitGame(true);
		}

	}

	public static void unloadMenuImages() {
		
		try {
			menuTextImage = null;
			backgroundImage3 = null;
			cachedImage11 = null;
			scrollCursorImage = null;
	
		} catch (Exception ex) {
			Exception e = ex;
			e.printStackTrace();
		}
		System.gc();
	}

	public final void unloadImages2() {
		try {
			// Sound 1 is stopped before the images are released.
			stopSound(1);
			releaseImages();
			
			HeroSprite.unloadImages();
			Enemy.unloadImages();
			JafferBoss.unloadImages();

			BgObject.unloadImages();
			
			bonusImage = null;
			enemySheet = null;
			hudImage2 = null;
			hudImage3 = null;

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
	public final void paintLogoSplash(String logoImgPath) {
		
		try {
			if (splashImage == null) {
				frameStartTime2 = System.currentTimeMillis();
				splashImage = Image.createImage(logoImgPath);
			}
		} catch (Exception ex) {
			splashImage = Image.createImage(1, 1);
			("Error in paintLogoSplash : " + ex.toString()).toString();
					exitGame(false);
		}

	}

	private void drawMenu(Graphics g) {
		try {

			int yPos = 0;
			g.drawImage(backgroundImage3,0,0, 0    ) ;
			drawClipped(g, 15, 88, cachedImage11, 0, 0, 214, 15);
			drawClipped(g, 39, 98, cachedImage11, 0, 15, 166, 12);

			// menuBobOffset is the number of 20 px middle strips. At the full 6, the bottom strip
			// sits at y 230 and the closing border at 237.
			for (int menu = 0; menu < menuBobOffset; menu++) {
				drawClipped(g, 39, 110 + menu * 20, cachedImage11, 0, 28, 166,
						20);
			}

			drawClipped(g, 39, 110 + menuBobOffset * 20, cachedImage11, 0, 49,
					166, 12);
			drawClipped(g, 15, 117 + menuBobOffset * 20, cachedImage11, 0, 0,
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
			if (cheatEnabled && musicOn) {
				drawWrappedText("SOUND ON", g, 1, 80, y4);
				drawWrappedText("SOUND OFF", g, 1, 80, y5);
				drawArrow(g, 60, y4 + 2);
			} else {
				drawWrappedText("SOUND ON", g, 1, 80, y4);
				drawWrappedText("SOUND OFF", g, 1, 80, y5);
				drawArrow(g, 60, y5 + 2);
			}
		} catch (Exception ex) {
			("Exception in menuOptions" + ex.toString()).toString();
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
			Exception e = ex;
			e.printStackTrace();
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
			("Exception in aboutScreen" + ex.toString()).toString();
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
}
