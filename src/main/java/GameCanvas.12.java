import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * Canvas that owns the game's sprite lists and dispatches key input on the static gameState.
 * gameState, level, mainMenuItem, hardMode, cheatEnabled and musicOn are static, so they are
 * shared by every instance.
 */
public class GameCanvas extends Canvas implements Runnable {

    private Aladdin midlet = null;

    public Sprite[] actors;
    public Enemy[] enemies;

    /**
     * moveAllSprites walks 75 slots, the same size as itemDead.
     */
    public JafferBoss[] pickups;

    public ProjectileSprite projectileSprite = null;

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

    public int actionCount = 0;

    public boolean dirty = false;

    private static Image scrollingImage4 = null;
    private static Image bgImage10 = null;
    private static Image scrollingImage5 = null;
    private static Image hudElementImage = null;
    private static Image mainMenuImage = null;
    private static Image overlayImage = null;
    private static Image panelImage = null;

    private static boolean hardMode = false;

    public boolean airborne = false;
    public boolean facingRight = false;
    public boolean movingLeft = false;
    public boolean airborne2 = false;
    public boolean downPressed2 = false;
    public boolean autoFire = false;
    public boolean hasLoaded = false;
    public static boolean musicOn = false;

    /**
     * Its size matches the 75 pickup slots walked in moveAllSprites.
     */
    public boolean[] itemDead = new boolean[75];

    public static boolean cheatEnabled = false;

    public boolean attacking2 = false;
    public boolean blockedLeft = false;
    public boolean attackQueued = false;
    public boolean canGrab = false;
    public boolean bossActive = false;
    public boolean invincible = false;
    public boolean attacking3 = false;
    public boolean upKeyFlag = false;
    public boolean dead = false;
    public boolean cameraLocked = false;

    /**
     * Always 1 or -1 in the key handlers.
     */
    public int direction = 1;
    /**
     * Set negative when a move starts. A new move from the idle states needs it at 0.
     */
    public byte cooldown = 0;
    public byte jumpTimer = 0;
    public byte animTimer = 0;

    public int coins = 0;

    public static byte gameState = 0;
    /**
     * 1-based, and the help texts are indexed with level - 1.
     */
    public static byte level = 1;
    /**
     * Ranges from 1 to 6, or from 0 to 6 while hardMode is set.
     */
    public static byte mainMenuItem = 1;

    private Player nokiaTone;
    /**
     * Every menu move and menu exit resets this to 6.
     */
    private int menuBobOffset = 6;
    private boolean menuBobActive = false;
    private byte healthCounter = 0;

    public int bgOffsetA = 0;
    public int bgOffsetB = 0;
    public int bgOffsetC = 0;
    public int bonusType = 0;

    public boolean isBonusDelay = false;
    public boolean ignoreInput = false;

    /**
     * Bonus types 1 and 7 add 5 each time.
     */
    public int ammo = 100;
    public int extraLives = 6;

    public int score = 0;
    /**
     * The bonus handling in keyPressed never raises this above 9.
     */
    public int lives = 3;

    public int bgScrollX;
    public int bgScrollY;

    public boolean leftHeld;
    public boolean facingLeft;
    public boolean rightHeld;
    public boolean hazardsHidden;
    public boolean downPressed;
    public boolean climbing2;
    public boolean climbing3;

    public boolean exitReached = false;
    public boolean canSpring = false;
    public boolean caught = false;
    public boolean attacking = false;
    public boolean leftKey = false;
    public boolean aboutMenuOpen = false;
    public boolean helpMenuOpen = false;

    private byte messageIndex = 0;

    /**
     * Applies a position offset to all active game sprites (enemies, pickups, projectiles, etc.).
     * Used to simulate scrolling or movement relative to the player/camera.
     */
    public final void moveAllSprites(int dx, int dy) {
        try {
            // The actor arrays are null-checked and walked to fixed bounds: enemies must hold at
            // least 94 slots and pickups at least 75. The Vectors below are not null-checked. Any
            // exception ends the game through exitGame(false).
            if (enemies != null) {
                for (int i = 0; i < 94; i++) {
                    if (enemies[i] != null) {
                        enemies[i].setPosition(((Sprite) enemies[i]).posX + dx, ((Sprite) enemies[i]).posY + dy);
                    }
                }
            }
            if (pickups != null) {
                for (int i2 = 0; i2 < 75; i2++) {
                    if (pickups[i2] != null) {
                        pickups[i2].setPosition(((Sprite) pickups[i2]).posX + dx, ((Sprite) pickups[i2]).posY + dy);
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
                projectileSprite = (ProjectileSprite) projectiles.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < blocks.size(); i++) {
                projectileSprite = (ProjectileSprite) blocks.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < bullets2.size(); i++) {
                projectileSprite = (ProjectileSprite) bullets2.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            // While hazardsHidden is set, bulletList sprites stay fixed on screen as everything
            // else shifts.
            if (!hazardsHidden) {
                for (int i = 0; i < bulletList.size(); i++) {
                    projectileSprite = (ProjectileSprite) bulletList.elementAt(i);
                    ((Sprite) projectileSprite).posX += dx;
                    ((Sprite) projectileSprite).posY += dy;
                }
            }
            for (int i = 0; i < backSprites.size(); i++) {
                projectileSprite = (ProjectileSprite) backSprites.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < bullets.size(); i++) {
                projectileSprite = (ProjectileSprite) bullets.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < effectSprites.size(); i++) {
                projectileSprite = (ProjectileSprite) effectSprites.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < enemyList.size(); i++) {
                projectileSprite = (ProjectileSprite) enemyList.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < spikes.size(); i++) {
                projectileSprite = (ProjectileSprite) spikes.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
            for (int i = 0; i < doorList.size(); i++) {
                projectileSprite = (ProjectileSprite) doorList.elementAt(i);
                ((Sprite) projectileSprite).posX += dx;
                ((Sprite) projectileSprite).posY += dy;
            }
        } catch (Exception e) {
            new StringBuffer().append("Error in otherSpriteMove :").append(e).toString();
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
    public void keyPressed(int i) {
        // All key handling depends on aboutMenuOpen. While it is false every key press is ignored.
        if (this.aboutMenuOpen) {
            try {
                switch (gameState) {
                    case 0:
                    case 1:
                        return;
                    case 2:
                        selectMainMenu(i);
                        resetTextState();
                        return;
                    case 3:
                        switch (i) {
                            case -7:
                                cheatEnabled = false;
                                break;
                            // This is the same flag that selectSettings toggles and checks before
                            // playing sound 0.
                            case -6:
                                cheatEnabled = true;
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
                        if (this.helpMenuOpen) {
                            switch (i) {
                                case -5:
                                case 53:
                                    this.isBonusDelay = true;
                                    this.animTimer = (byte) 0;
                                    // actionCount is decremented before the bonus is applied, so
                                    // types 4 and 8 leave it at 0 whatever it held. Types outside
                                    // 1 to 8 only do this decrement.
                                    this.actionCount--;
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
                                            this.actionCount = 0;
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
                                            this.actionCount = 0;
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
                            handleLevelSixKey(i);
                            return;
                        } else {
                            handleGameKey(i);
                            return;
                        }
                    case 5:
                        selectSettings(i);
                        return;
                    case 6:
                        // There is no return after this, but the checks below only match other
                        // keys, so -7 does nothing more.
                        if (i == -7) {
                            gameState = 2;
                        }
                        // healthCounter stays in the range 0 to 7.
                        if ((i == -1 || i == 50) && this.healthCounter > 0) {
                            byte b = (byte) (this.healthCounter - 1);
                            this.healthCounter = b;
                        }
                        if ((i == -2 || i == 56) && this.healthCounter < 7) {
                            this.healthCounter = (byte) (this.healthCounter + 1);
                            return;
                        }
                        return;
                    case 7:
                        if (i == -7) {
                            gameState = 2;
                            return;
                        }
                        // Other keys leave the switch and are ignored, as in state 15.
                        break;
                    case 8:
                        selectContinue(i);
                        return;
                    case 13:
                        switch (i) {
                            case -7:
                                gameState = 4;
                                // level is 1-based, hence the -1. messageIndex stops at the length
                                // of the current level's text array and never goes past it.
                                if (this.messageIndex < this.helpTexts[level - 1].length) {
                                    this.messageIndex = (byte) (this.messageIndex + 1);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    case 15:
                        if (i == -7) {
                            gameState = 2;
                            return;
                        }
                        break;
                    case 16:
                        switch (i) {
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
                        handleGameKey(i);
                        return;
                }
            } catch (Exception e) {
                new StringBuffer().append("Exception in keyPressed").append(e.toString()).toString();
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
                    handleMenuOptions();
                    return;
                case -2:
                case 56:
                    // menuBobActive admits one step per press. It is only set here, so later moves
                    // are ignored until selectContinue or a game-state exit clears it.
                    if (!this.menuBobActive) {
                        this.menuBobActive = true;
                        this.menuBobOffset = 6;
                        mainMenuItem = (byte) (mainMenuItem + 1);
                        // Wrap-around depends on hardMode: in hard mode the items run 0 to 6 and 6
                        // wraps to 0, otherwise they run 1 to 6 and 6 wraps to 1.
                        if (hardMode && mainMenuItem >= 7) {
                            mainMenuItem = 0;
                            return;
                        } else if (!hardMode && mainMenuItem >= 7) {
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
                        if (hardMode && mainMenuItem < 0) {
                            mainMenuItem = 6;
                            return;
                        } else if (!hardMode && mainMenuItem < 1) {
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
            new StringBuffer().append("Exception in mainMenuSelect").append(e.toString()).toString();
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
                    // starts only when the flag becomes true and musicOn is set. Every other case
                    // stops nokiaTone, so nokiaTone must exist by then.
                    cheatEnabled = !cheatEnabled;
                    if (cheatEnabled && musicOn) {
                        playSound(0);
                        return;
                    }
                    this.nokiaTone.stop();
                    break;
                default:
                    // Any key other than -7 or the toggle keys calls exitGame(false) in the
                    // settings state.
                    exitGame(false);
                    break;
            }
        } catch (Exception e) {
            new StringBuffer().append("Exception in settingsSelect").append(e.toString()).toString();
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
                    handleMenuOptions();
                    return;
                case -2:
                case 56:
                    if (!this.menuBobActive) {
                        this.menuBobActive = true;
                        this.menuBobOffset = 6;
                        mainMenuItem = (byte) (mainMenuItem + 1);
                        if (hardMode && mainMenuItem >= 7) {
                            mainMenuItem = 0;
                            return;
                        } else if (!hardMode && mainMenuItem >= 7) {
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
                        if (hardMode && mainMenuItem < 0) {
                            mainMenuItem = 6;
                            return;
                        } else if (!hardMode && mainMenuItem < 1) {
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
            new StringBuffer().append("Exception in continueSelect").append(e.toString()).toString();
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
                            unloadImages2();
                            loadMenuImages2();
                            gameState = 8;
                            playSound(0);
                            // Item 0 can only be reached while hardMode is set, and only this exit
                            // to state 8 sets it, so item 0 exists only in that menu.
                            hardMode = true;
                            mainMenuItem = 0;
                            return;
                        case 11:
                            if (this.actionCount == 0) {
                                stopSound(11);
                                unloadImages2();
                                // The collection is requested after the images are unloaded and
                                // before anything else is loaded.
                                System.gc();
                                level++;
                                // Levels run 1 to 8. Advancing past 8 returns to the main menu in
                                // state 2 with normal mode and item 1.
                                if (level <= 8) {
                                    gameState = 10;
                                } else {
                                    unloadImages2();
                                    loadMenuImages2();
                                    gameState = 2;
                                    playSound(0);
                                    hardMode = false;
                                    mainMenuItem = 1;
                                }
                                this.menuBobOffset = 6;
                                this.menuBobActive = false;
                                return;
                            }
                            // When actionCount is not zero the level still advances, but
                            // helpMenuOpen routes the next fire press in keyPressed to the bonus
                            // handling instead of leaving the state.
                            this.helpMenuOpen = true;
                            System.gc();
                            level++;
                            return;
                        case 12:
                            stopSound(4);
                            unloadImages2();
                            System.gc();
                            loadMenuImages2();
                            gameState = 2;
                            playSound(0);
                            hardMode = false;
                            mainMenuItem = 1;
                            return;
                        case 14:
                            stopSound(3);
                            // Only this exit clears hudElementImage, in addition to the images
                            // that unloadImages2 drops.
                            hudElementImage = null;
                            unloadImages2();
                            System.gc();
                            loadMenuImages2();
                            gameState = 2;
                            playSound(0);
                            hardMode = false;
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
                            if (!this.facingLeft && !this.downPressed && !this.autoFire) {
                                actors[0].spare = 101;
                                actors[0].drawMode = 1;
                            }
                            // When autoFire is on but ammo is 0, neither state is set and the
                            // press has no effect. With autoFire off, the first branch picks 101.
                            if (this.autoFire && this.ammo > 0 && !this.facingLeft && !this.downPressed) {
                                actors[0].spare = 100;
                                actors[0].drawMode = 1;
                                return;
                            }
                            return;
                        case 7:
                            if (this.bossActive) {
                                actors[0].spare = 13;
                                actors[0].drawMode = 1;
                                if (this.autoFire && this.ammo > 0) {
                                    actors[0].spare = 14;
                                }
                            }
                            return;
                        case 9:
                            // From state 9 the attack needs canGrab, just as state 7 needs
                            // bossActive.
                            if (this.canGrab) {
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
                    if (this.attackQueued) {
                        this.canSpring = true;
                    }
                    // In states 2, 100, 101 and 15 the turn happens at once without onKeyUp or
                    // onKeyDown. In other states a press against the current direction calls
                    // onKeyUp, and a press along it calls onKeyDown unless the state is 45.
                    if (actors[0].spare != 2 && actors[0].spare != 100 && actors[0].spare != 101 && actors[0].spare != 15) {
                        if (this.direction == -1) {
                            onKeyUp(1);
                            this.facingRight = true;
                            return;
                        } else if (actors[0].spare != 45) {
                            onKeyDown(1);
                            return;
                        } else {
                            return;
                        }
                    }
                    if (this.direction == -1) {
                        this.direction = 1;
                    }
                    this.facingRight = true;
                    this.movingLeft = false;
                    this.rightHeld = true;
                    this.blockedLeft = false;
                    return;
                case -3:
                case 52:
                    if (this.attackQueued) {
                        this.leftKey = true;
                    }
                    if (actors == null) {
                        return;
                    }
                    // This mirrors the right-key branch, with direction -1 in place of 1 and
                    // movingLeft in place of facingRight.
                    if (actors[0].spare != 2 && actors[0].spare != 100 && actors[0].spare != 101 && actors[0].spare != 15) {
                        if (this.direction == 1) {
                            onKeyUp(-1);
                            this.movingLeft = true;
                            return;
                        } else if (actors[0].spare != 45) {
                            onKeyDown(-1);
                            return;
                        } else {
                            return;
                        }
                    }
                    if (this.direction == 1) {
                        this.direction = -1;
                    }
                    this.facingRight = false;
                    this.movingLeft = true;
                    this.leftHeld = true;
                    this.attacking2 = false;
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
                            this.airborne2 = true;
                            this.downPressed2 = false;
                            actors[0].spare = 7;
                            actors[0].drawMode = 1;
                            return;
                        case 9:
                            this.attackQueued = false;
                            this.invincible = false;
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
                    // An up press always clears upKeyFlag and coins, even when the actor is
                    // missing or climbing3 blocks the rest.
                    this.coins = 0;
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
                            // until the counter is back at 0. facingLeft and downPressed also
                            // block it.
                            if (this.cooldown == 0 && !this.facingLeft && !this.downPressed) {
                                this.cooldown = (byte) -11;
                                this.climbing3 = true;
                                this.hasLoaded = false;
                                actors[0].spare = 2;
                                actors[0].drawMode = 1;
                            }
                            this.attacking2 = false;
                            this.blockedLeft = false;
                            return;
                        case 4:
                            actors[0].spare = 45;
                            this.invincible = true;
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
                            this.airborne2 = false;
                            this.downPressed2 = true;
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
                        this.downPressed2 = false;
                        this.direction = -1;
                    }
                    return;
                case 51:
                    if (!this.downPressed && (actors[0].spare == 7 || actors[0].spare == 13 || actors[0].spare == 14)) {
                        this.jumpTimer = (byte) -5;
                        // downPressed stays set after this, and it blocks the same actions as
                        // facingLeft does for key '1'.
                        this.downPressed = true;
                        actors[0].spare = 2;
                        actors[0].drawMode = 0;
                        this.caught = false;
                        this.attacking = false;
                        this.downPressed2 = false;
                        this.direction = 1;
                    }
                    return;
                case 55:
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            new StringBuffer().append("Exception in gameKey").append(e.toString()).toString();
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
                            unloadImages2();
                            loadMenuImages2();
                            gameState = 8;
                            playSound(0);
                            hardMode = true;
                            mainMenuItem = 0;
                            return;
                        case 12:
                            stopSound(4);
                            unloadImages2();
                            System.gc();
                            loadMenuImages2();
                            gameState = 2;
                            playSound(0);
                            hardMode = false;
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
                            // Here -6 in state 17 restarts the level through startLevel, where
                            // handleGameKey calls repositionHero.
                            startLevel();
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
            new StringBuffer().append("Exception in LevelSixKey").append(e.toString()).toString();
            exitGame(false);
            e.printStackTrace();
        }
    }

    /**
     * Handles repeated key events for continuous input like moving when key is held.
     * Manages ongoing actions like movement, attacks, and game state interactions while keys are being held down.
     */
    public void keyRepeated(int i) {
        // Repeats are ignored unless aboutMenuOpen is set, ignoreInput is clear and the game is
        // not in state 13. selectContinue clears ignoreInput on fire.
        if (this.aboutMenuOpen && !this.ignoreInput && gameState != 13) {
            switch (i) {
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
                            this.rightHeld = true;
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
                        this.downPressed2 = false;
                        this.airborne2 = true;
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
                    } else if (this.climbing2 && !this.facingLeft && !this.downPressed) {
                        this.caught = true;
                        this.downPressed2 = true;
                        this.airborne2 = false;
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
        // With attackQueued set, canSpring and leftKey are set opposite to each other from the
        // direction, so exactly one of them is true.
        if (this.attackQueued) {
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

        // Only the flag for the side being moved toward is cleared: a move left clears attacking2
        // and a move right clears blockedLeft. Any dirX other than -1 counts as right here but is
        // stored unchanged in direction and coins.
        if (dirX == -1) {
            this.attacking2 = false;
        } else {
            this.blockedLeft = false;
        }
        this.direction = dirX;

        // coins holds the last direction, so it is 1 or -1 after a move, and the key '2' branch of
        // handleGameKey resets it to 0.
        this.coins = dirX;
        this.airborne = true;
        // This always returns true, so a caller learns nothing from the result.
        return true;
    }
}
