import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Main game canvas. It holds the player, enemies, per-level object lists, camera state and sound
 * players. All objects are kept in screen coordinates, so moving the camera means shifting every
 * object by the same amount.
 */
public class GameCanvas extends Canvas implements Runnable {
    private Graphics gx;
    private Aladdin midlet = null;
    public Sprite[] actors;
    public Enemy[] enemies;
    public JafferBoss[] pickups;
    public BgObject currentSprite = null;
    public Vector projectiles = null;
    public Vector backSprites = null;
    public Vector bullets = null;
    public Vector effectSprites = null;
    public Vector enemyList = null;
    public Vector spikes = null;
    public Vector bullets2 = null;
    public Vector bulletList = null;
    public Vector blocks = null;
    public Vector doorList = null;
    public int scrollSpeed = 0;
    private static Image hudImage = null;
    private static Image bgImage = null;
    private static Image bgImage1 = null;
    private static Image bgImage2 = null;
    private static Image bgImage3 = null;
    private static Image backgroundImage2 = null;
    private static Image backgroundImage3 = null;
    private static boolean hardMode = false;
    public boolean keyDown = false;
    public boolean scrollRight = false;
    public boolean scrollLeft = false;
    public boolean scrollDown = false;
    public boolean scrollUp = false;
    public static boolean musicOn = false;
    public static boolean cheatEnabled = false;
    public boolean leftLocked = false;
    public boolean rightLocked = false;
    public boolean climbing = false;
    public boolean fireHeld = false;
    public boolean crouchHeld = false;
    public boolean stateLocked = false;
    public boolean attackHeld = false;
    public int direction = 1;
    public int mapWidth;
    public int mapHeight;
    public byte subState = 0;
    private int tileRows;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public int cameraX;
    public int cameraY;
    public int moveDirection = 0;
    public static byte gameState = 0;
    public static byte level = 1;
    public static byte mainMenuItem = 1;
    public byte tileHeight;
    private Player introSound;
    private Player applesMusic;
    private Player swordSound;
    private Player gameWinMusic;
    private Player gameOverMusic;
    private Player dieMusic;
    private Player checkpointSound;
    private Player magicianSound;
    private Player powerUpSound;
    private Player gemsSound;
    private Player levelUpMusic;
    private Player genieFaceSound;
    private Player duckSound;
    private Player oneUpSound;
    private Player enemyDieSound;
    public int bgScrollX = 0;
    public int fgScrollX = 0;
    private byte gameStarted = 0;
    public int shutterHeight = 0;
    public int bgOffsetX;
    public int bgOffsetY;
    public boolean throwHeld;
    public boolean jumpHeld;
    public boolean bulletsFrozen;
    public boolean hanging;
    public boolean rightHeld = false;
    public boolean upHeld = false;
    public boolean downHeld = false;
    public boolean leftHeld = false;
    public boolean levelEnded = false;
    private byte messageIndex = 0;

    /**
     * Any key release clears every held-key flag, not just the one for the released key. A second
     * key that is still physically pressed therefore counts as released until it sends a new
     * press.
     */
    public void keyReleased(int keyCode) {
        upHeld = false;
        downHeld = false;
        rightHeld = false;
        leftHeld = false;
        fireHeld = false;
        jumpHeld = false;
        throwHeld = false;
        crouchHeld = false;
        attackHeld = false;
        if (keyDown) {
            keyDown = false;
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
                            if (actors[0].state == 4) {
                                actors[0].state = 0;
                                actors[0].frame = 1;
                            } else if (actors[0].state == 9) {
                                actors[0].climbFrame = 1;
                            } else if (actors[0].state == 7) {
                                actors[0].state = 7;
                            }
                            break;
                        // 52 is the MIDP code for the 4 key. It shares this branch with -3.
                        case -3:
                        case 52:
                            if (actors[0].state == 4) {
                                actors[0].state = 0;
                                actors[0].frame = 1;
                            } else if (actors[0].state == 9) {
                                actors[0].climbFrame = 1;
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
        if (climbing) {
            actors[0].state = 9;
        } else if (hanging) {
            actors[0].state = 7;
        } else if (actors[0].state != 102) {
            actors[0].state = 1;
            actors[0].frame = 1;
        }
        // Only the lock for the side being walked towards is cleared. Any direction other than -1
        // counts as right.
        if (direction == -1) {
            leftLocked = false;
        } else {
            rightLocked = false;
        }
        moveDirection = direction;
        return true;
    }

    /**
     * Stops movement and may start a camera pan. The player returns to state 0 only when
     * stateLocked is off and the state is none of 45, 102, 7, 13 or 14.
     */
    public final boolean stopWalk(int direction) {
        this.direction = direction;
        if (!stateLocked && actors[0].state != 45 && actors[0].state != 102 && actors[0].state != 7 && actors[0].state != 13 && actors[0].state != 14) {
            actors[0].state = 0;
        }
        keyDown = false;
        moveDirection = 0;
        // start scrolling the view towards the side the player was facing
        if (this.direction == 1 && cameraX < mapWidth - 110) {
            if (climbing && rightHeld) {
                actors[0].state = 9;
            }
            if (hanging && rightHeld) {
                actors[0].state = 7;
            }
            scrollRight = true;
            scrollLeft = false;
        } else if (cameraX > 110) {
            if (climbing && leftHeld) {
                actors[0].state = 9;
            }
            if (hanging && leftHeld) {
                actors[0].state = 7;
            }
            scrollLeft = true;
            scrollRight = false;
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
            drawText(levelMessages[level - 1][messageIndex], gx, 1, 10, 10);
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
            if (cameraX > mapWidth - 280) {
                scrollRight = false;
            } else if (cameraX < 5) {
                scrollLeft = false;
            }
            if (cameraY < 5) {
                scrollUp = false;
            } else if (cameraY > mapHeight - 5) {
                scrollDown = false;
            }
            // Any speed of 5 or less becomes exactly 5, so a pan always moves at least 5 pixels.
            if (scrollSpeed <= 5) {
                scrollSpeed = 5;
            }
            if (scrollRight) {
                // A right pan runs only while the player is still more than 26 pixels from the
                // left screen edge. Once the player is shifted that far, the flag is cleared.
                if (actors[0].posX > 26) {
                    cameraX += scrollSpeed;
                    // Parallax: the far background moves 3 pixels per step while the foreground
                    // moves at scrollSpeed. Level 4 moves bgOffsetX at full foreground speed
                    // instead.
                    bgScrollX += 3;
                    fgScrollX += scrollSpeed;
                    actors[0].posX -= scrollSpeed;
                    bgOffsetX -= (level != 4) ? 3 : scrollSpeed;
                    for (int i2 = 0; i2 < enemies.length; i2++) {
                        if (enemies[i2] != null) {
                            enemies[i2].posX -= scrollSpeed;
                        }
                    }
                    for (int i2 = 0; i2 < pickups.length; i2++) {
                        if (pickups[i2] != null) {
                            pickups[i2].posX -= scrollSpeed;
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
                    // While bulletsFrozen is set, these bullets keep their screen position during
                    // a pan, so they drift relative to the world.
                    if (!bulletsFrozen) {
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
                    scrollRight = false;
                }
            } else if (scrollLeft) {
                // A left pan runs only while the player is more than 65 pixels from the right
                // screen edge.
                if (actors[0].posX < screenWidth - 65) {
                    bgScrollX -= 3;
                    fgScrollX -= scrollSpeed;
                    cameraX -= 5;
                    actors[0].posX += scrollSpeed;
                    bgOffsetX += (level != 4) ? 3 : scrollSpeed;
                    for (int i2 = 0; i2 < enemies.length; i2++) {
                        if (enemies[i2] != null) {
                            enemies[i2].posX += scrollSpeed;
                        }
                    }
                    for (int i2 = 0; i2 < pickups.length; i2++) {
                        if (pickups[i2] != null) {
                            pickups[i2].posX += scrollSpeed;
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
                    if (!bulletsFrozen) {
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
                    scrollLeft = false;
                }
            }
            if (scrollDown) {
                // A down pan needs the player below the top third of the screen, and the camera
                // must stay above the bottom limit. For example, with tileRows 20, tileHeight 16
                // and screenHeight 208, the limit is 18*16 - 208 - 16 = 64.
                if (actors[0].posY > screenHeight / 3 && cameraY < (tileRows - 2) * tileHeight - screenHeight - 16) {
                    cameraY += 6;
                    actors[0].posY -= 6;
                    bgOffsetY -= (level != 4) ? 3 : 6;
                    for (int i2 = 0; i2 < enemies.length; i2++) {
                        if (enemies[i2] != null) {
                            enemies[i2].posY -= 6;
                        }
                    }
                    for (int i2 = 0; i2 < pickups.length; i2++) {
                        if (pickups[i2] != null) {
                            pickups[i2].posY -= 6;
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
                    if (!bulletsFrozen) {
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
                    scrollDown = false;
                }
            } else if (scrollUp) {
                // An up pan runs only while the player is in the upper half of the screen.
                if (actors[0].posY < screenHeight / 2) {
                    cameraY -= 5;
                    actors[0].posY += 5;
                    bgOffsetY += (level != 4) ? 3 : 6;
                    for (int i2 = 0; i2 < enemies.length; i2++) {
                        if (enemies[i2] != null) {
                            enemies[i2].posY += 5;
                        }
                    }
                    for (int i2 = 0; i2 < pickups.length; i2++) {
                        if (pickups[i2] != null) {
                            pickups[i2].posY += 5;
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
                    if (!bulletsFrozen) {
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
                    scrollUp = false;
                }
            }
        } catch (Exception e1) {
            new StringBuffer().append("Exception in scroll viewport function").append(e1.toString()).toString();
            exitGame(true);
            e1.printStackTrace();
        }
        return true;
    }

    /**
     * Carries out the selected main menu item. Items 0 to 2 stop sound 0 first. Items 3 to 6 only
     * switch the game state, and item 6 leaves the menu selection as it is.
     */
    public final void menuOptions() {
        try {
            switch (mainMenuItem) {
                case 0:
                    stopSound(0);
                    if (actors[0].state == 4) {
                        actors[0].state = 0;
                        actors[0].frame = 1;
                    }
                    keyDown = false;
                    moveDirection = 0;
                    resetKeys();
                    // gameStarted is set before loadLevel runs, so the load sees the game as
                    // already started.
                    gameStarted = 1;
                    loadLevel();
                    gameState = 10;
                    break;
                case 1:
                    stopSound(0);
                    gameState = 10;
                    levelEnded = false;
                    gameStarted = 0;
                    // A fresh game always clears hardMode and gameStarted before the level is
                    // rebuilt.
                    hardMode = false;
                    restartLevel();
                    resetMenu();
                    break;
                case 2:
                    stopSound(0);
                    resetMenu();
                    initHelp();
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
            new StringBuffer().append("Exception in menuOptions").append(e1.toString()).toString();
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
     * Creates all MIDI players from resources. musicOn is set first and cleared on any failure.
     * Players created before a failure stay assigned, and the rest stay null, so later playback
     * must tolerate null players.
     */
    public final void loadSounds() {
        musicOn = true;
        try {
            // One content type serves every resource because all of them are MIDI files.
            String s = "audio/midi";
            introSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/menu.mid"), s);
            applesMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/apples.mid"), s);
            swordSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/sword.mid"), s);
            gameWinMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/GameWin.mid"), s);
            gameOverMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/GameOver.mid"), s);
            dieMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/aladdinDie.mid"), s);
            checkpointSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/checkPoint.mid"), s);
            magicianSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/magician.mid"), s);
            powerUpSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/powerUp.mid"), s);
            gemsSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/gems.mid"), s);
            levelUpMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/levelUp.mid"), s);
            genieFaceSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/genieface.mid"), s);
            duckSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/duck.mid"), s);
            oneUpSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/one up.mid"), s);
            enemyDieSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/EnemyDie.mid"), s);
        } catch (Exception e1) {
            System.out.println(new StringBuffer().append("Err 205").append(e1.toString()).toString());
            midlet.alertError(new StringBuffer().append("ZZZ ").append(e1.toString()).toString());
            musicOn = false;
            cheatEnabled = false;
        }
    }
}
