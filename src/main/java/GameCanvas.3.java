import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas holding the game state, HUD drawing, level loading and the per-tile spawn handlers. The
 * actorActive and enemies arrays hold 94 slots; itemDead and pickups hold 75.
 */
public class GameCanvas extends Canvas implements Runnable
{

    public Sprite actors[];
	public Enemy enemies[];
    public JafferBoss pickups[];
    public BgObject currentSprite= null;
    public Vector projectiles = null;
    public Vector backSprites = null;
    public Vector bullets = null;
    public Vector effectSprites = null;
    public Vector enemyList = null;
    public Vector spikes = null;
    public Vector bullets2 = null;
    public Vector bulletList = null;
    public Vector blocks=null;
    public Vector doorList = null;

    public boolean running = false;
	public int actionCount = 0;
	/**
	 * Static, so the sheet loaded by paintHud is shared by every instance and survives
	 * resetAllVariables, which only clears bgImage.
	 */
	private static Image enemySheet = null;
    private static Image bgImage = null;
    public boolean facingRight = false;
    public boolean downPressed = false;
    public boolean airborne2 = false;
    public boolean downPressed2 = false;
    public boolean autoFire = false;
    public boolean hasLoaded = false;
    public boolean actorActive[] = new boolean[94];
    public boolean itemDead[] = new boolean[75];
    public boolean attacking2 = false;
    public boolean blockedLeft = false;
    public boolean attackQueued = false;
    public boolean bossActive = false;
    public boolean dying = false;
    public boolean cameraLocked = false;
    public int direction = 1;
    public int levelWidth;
    public int levelHeight;
    public byte cooldown = 0;
    public int bounceSpeed = 0;
    public int bounceStep = 0;
    private int mapRows;
    private int mapCols;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public int cameraX;
    public int cameraY;
    public int screenY;
	public int coins = 0;
    public int attemptCount = 0;
    private int checkpointIndex = 0;
	public char levelMap[][];
    public char tileMap[][];
    public static byte gameState = 0;
    public static byte level = 1;
    public byte tileWidth;
    public byte tileHeight;
    public int bonusType = 0;
    public int animFrame = 0;
    public boolean isBonusDelay = false;
    public Image bonusImage = null;
    public Image hudImage2 = null;
    public Image hudImage3 = null;
    private byte menuPhase = 0;
    public byte animFrame2 = 1;
    public char dialogLines[][];
    public char dialogLinesAlt[][];
    public int health = 100;
	public int ammo = 100;
	public int extraLives = 6;
	public int score = 0;
	public int lives = 3;
    public boolean sliding;
	public boolean hazardsHidden;
    public boolean climbing2;
    public boolean climbing3;
	public boolean exitReached = false;
    public boolean helpMenuOpen = false;
    public int groundOffset;
    private byte messageIndex = 0;

    /**
     * Images load lazily on first call. If one load throws, the rest of that batch is skipped and
     * retried on the next frame, and drawing goes ahead with whatever is still null.
     */
    public final void paintHud(Graphics g2d) {
        try {
            if (bonusImage == null) {
                bonusImage = Image.createImage("/bonus.png");
            }
            if (enemySheet == null) {
                enemySheet = Image.createImage("/allObject.png");
            }
            if (hudImage2 == null) {
                hudImage2 = Image.createImage("/point.png");
            }
            if (hudImage3 == null) {
                hudImage3 = Image.createImage("/shade.png");
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        g2d.setColor(0, 0, 0);
        g2d.fillRect(0, 0, screenWidth, screenHeight);

        animFrame++;
        drawClippedImage(g2d, 29, 43, bonusImage, 0, 0, 181, 259);
        drawClippedImage(g2d, 46, 0, hudImage3, 0, 162, 164, 76);

        // The overlay frames show on 6 of every 35 frames, giving a short periodic flash.
        if (animFrame % 35 < 6) {
            drawClippedImage(g2d, 67, 58, hudImage3, 0, 0, 141, 105);
            drawClippedImage(g2d, 67, 220, hudImage3, 0, 108, 123, 54);
            drawClippedImage(g2d, 47, 1, hudImage3, 0, 238, 162, 75);
        }


        drawWrappedText(ammo + "", g2d, 2, 198, screenHeight - 19);
        drawWrappedText(extraLives + "", g2d, 2, 133, screenHeight - 18);
        drawWrappedText(lives + "", g2d, 2, 40, screenHeight - 19);
        drawWrappedText(actionCount + "", g2d, 2, 215, screenHeight / 2 + 45);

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


        // Once actionCount reaches zero, this keeps reopening the help menu and freezing the bonus
        // every frame. On frames where animFrame is a multiple of 30 it switches to gameState 10.
        if (actionCount <= 0) {
            helpMenuOpen = true;
            isBonusDelay = true;

            if (animFrame % 30 == 0) {
                helpMenuOpen = false;
                gameState = 10;
            }
        }

        // Cases 1/7, 2/6, 3/5 and 4/8 draw the same regions, so eight rolled values map onto four
        // distinct icons.
        switch (bonusType) {
            case 1:
                drawClipped(g2d, screenWidth / 2 - 10, screenHeight / 2 + 30, hudImage2, 0, 22, 32, 33);
                break;
            case 2:
                drawClipped(g2d, screenWidth / 2 - 10, screenHeight / 2 + 30, hudImage2, 32, 23, 34, 32);
                break;
            case 3:
                drawClipped(g2d, screenWidth / 2 - 12, screenHeight / 2 + 26, hudImage2, 66, 5, 44, 50);
                break;
            case 4:
                drawClipped(g2d, screenWidth / 2 - 12, screenHeight / 2 + 26, hudImage2, 110, 0, 46, 55);
                break;
            case 5:
                drawClipped(g2d, screenWidth / 2 - 12, screenHeight / 2 + 26, hudImage2, 66, 5, 44, 50);
                break;
            case 6:
                drawClipped(g2d, screenWidth / 2 - 10, screenHeight / 2 + 30, hudImage2, 32, 23, 34, 32);
                break;
            case 7:
                drawClipped(g2d, screenWidth / 2 - 10, screenHeight / 2 + 30, hudImage2, 0, 22, 32, 33);
                break;
            case 8:
                drawClipped(g2d, screenWidth / 2 - 12, screenHeight / 2 + 26, hudImage2, 110, 0, 46, 55);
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
			actionCount = 0;
			exitReached = false;
            health = 100;
            climbing3 = false;
            attackQueued = false;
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
            coins = 0;
            actionCount = 0;
            downPressed = false;
            facingRight = false;
            dying  = false;
            downPressed2 = false;
            airborne2 = false;
            // This sets bossActive to true, but resetLevel phase 10 sets it back to false.
            bossActive = true;
            running = false;
            autoFire = false;
            hazardsHidden = false;
            attemptCount = 0;
            bounceSpeed  = 0;
            bounceStep  = 0;
            int i;
			
            // The bounds 94 and 75 must match the lengths of actorActive and itemDead.
            for (i = 0; i < 94; i++) {
                actorActive[i] = false;
            }

			enemies = null;
            actors = null;
            currentSprite= null;
            bgImage = null;
			
            for (i = 0; i < 75; i++) {
                itemDead[i] = false;
            }

			pickups  = null;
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
    public final void resetLevel() {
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
                    pickups = new JafferBoss[75];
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
                    attackQueued = false;
                    climbing2 = false;
                    break;

                case 7:
                    levelMap = (char[][]) null;
                    dialogLines  = (char[][]) null;
                    tileMap  = (char[][]) null;
                    dialogLinesAlt = (char[][]) null;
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
                                        dialogLines[i][j] = '.';
                                        clampCamera(tx - actors[0].posX, ty - actors[0].posY - 4);
                                    }
                                }
                            }
                            System.gc();
                            return;
                    }
                case 10:
                    attacking2 = false;
                    blockedLeft = false;
                    bossActive = false;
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

    public final void handleSecondFireBall(int x, int y) {
        try {
            // Same rule as handleFireBall, but for bulletList and type 7.
            if (bulletList.size() < 1) {
                if ((actors[0].posX) > x) {
                    bulletList.addElement(new BgObject(x, y, 61, 61, 1, false, (byte) 7, 0, 0, this));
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

}
