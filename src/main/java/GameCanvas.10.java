import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Game canvas holding the hero in actors[0], the enemy and pickup slots, the visible tile window
 * and the player stats. The methods here test the hero's sword, knife and mat contact against
 * them. Any direction other than 1 counts as facing left. An exception inside a check is caught
 * and printed and never reaches the caller.
 */
public class GameCanvas extends Canvas implements Runnable {

    /**
     * 1 when facing right.
     */
    public int direction = 1;
    public Vector enemyList = null;
    public Vector spikes = null, bullets2 = null, blocks = null;
    public Vector doorList = null;
    /**
     * Set true by sword, crouch and pickup hits; nothing here clears it.
     */
    public boolean collided = false;//check the attack via sword 
    /**
     * Counts 'U' items collected by either item scan.
     */
    public int actionCount = 0;
    private static Image bgImage = null,
            backgroundImage = null,
            bgImage2 = null;
    /**
     * Enemy slots indexed by enemy number; slots may be null. The bomb item walks indices 0 to 93.
     */
    public Enemy[] enemies;
    /**
     * Pickup slots. The sword check reads only indices below 75 and skips null slots.
     */
    public JafferBoss[] pickups;
    /**
     * actors[0] is the hero in every check here.
     */
    public Sprite[] actors;
    public boolean airborne2 = false;
    public static boolean cheatEnabled = false;
    public boolean attackQueued = false;
    /**
     * Set when the hero lands on a mat; the mat check never clears it.
     */
    public boolean bossActive = false;
    public byte cooldown = 0;
    public byte jumpTimer = 0;
    public int cameraX;
    public int cameraY;
    /**
     * startRow and startCol are inclusive, and endRow and endCol are exclusive, bounds of the tile
     * window scanned for items.
     */
    public int startCol;
    public int startRow;
    /**
     * Scratch screen position of the tile being tested, overwritten for each tile.
     */
    public int screenX;
    public int screenY;
    public int endCol;
    public int endRow;
    /**
     * Raised by one per sword, crouch or knife hit; a bomb sets it to 5.
     */
    public int attemptCount = 0;
    /**
     * Indexed [row][col]. The item tiles are 'U', '+', 'R', 'A', 'N' and 'S', and a collected item
     * is overwritten with 46.
     */
    public char tileMap[][];
    public byte tileWidth;
    public byte tileHeight;
    /**
     * Sword reach in pixels for the standing item scan.
     */
    public int swordWidth = 43;

    // game stats
    public int health = 100;
    public int ammo = 100;
    /**
     * Item pickups apply no upper bound to this.
     */
    public int extraLives = 6;
    public int score = 0;
    /**
     * Item pickups stop raising this at 9.
     */
    public int lives = 3;
    public boolean leftHeld;
    public boolean facingLeft;
    public boolean sliding;
    /**
     * Set while the hero stands on a mat, and cleared when a mat check misses.
     */
    public boolean hazardsHidden;
    public boolean dashing;
    public boolean climbing2;
    public boolean climbing3;
    public boolean caught = false;
    public boolean attacking = false;

    /**
     * Tests the standing sword against enemy slot enemyIndex and, below 75, pickup slot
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
                //to check for the pickup collision
                if (enemyIndex < 75) {
                    // Facing right the pickup reach starts at posX and is halfWidth + 40 wide.
                    if (((this.pickups[enemyIndex]) != null) && (this.intersects(this.actors[0].posX,
                            this.actors[0].posY,
                            this.actors[0].halfWidth + 40,
                            this.actors[0].halfHeight,
                            this.pickups[enemyIndex].drawX,
                            this.pickups[enemyIndex].drawY,
                            this.pickups[enemyIndex].drawWidth,
                            this.pickups[enemyIndex].drawHeight))) {
                        // Only these four pickups start their death sequence; an overlap with any
                        // other still reports a hit.
                        if ((enemyIndex == 37)
                                || (enemyIndex == 32)
                                || (enemyIndex == 33)
                                || (enemyIndex == 46)) {
                            // deathStep restarts at 0 so the sequence runs from its first step.
                            this.pickups[enemyIndex].dying = true;
                            this.pickups[enemyIndex].deathStep = 0;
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
                    // Facing left the pickup box starts 30 pixels left of posX and is halfWidth +
                    // 30 wide.
                    if (this.pickups[enemyIndex] != null
                            && (this.intersects(this.actors[0].posX - 30,
                                            this.actors[0].posY,
                                            this.actors[0].halfWidth + 30,
                                            this.actors[0].halfHeight,
                                            this.pickups[enemyIndex].drawX,
                                            this.pickups[enemyIndex].drawY,
                                            this.pickups[enemyIndex].drawWidth,
                                            this.pickups[enemyIndex].drawHeight))) {
                        //check if collected 
                        if ((enemyIndex == 37)
                                || (enemyIndex == 32)
                                || (enemyIndex == 33)
                                || (enemyIndex == 46)) {
                            this.pickups[enemyIndex].dying = true;
                            this.pickups[enemyIndex].deathStep = 0;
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
            // the pickup test still returns true.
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
                                    this.actionCount++;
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
                                this.actionCount++;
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
    public final boolean checkKnifeCollision(int btrowCount, int x, int y) {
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
                if (((x >= enemies[btrowCount].drawX) && (x < enemies[btrowCount].drawX + enemies[btrowCount].drawWidth)) || ((enemies[btrowCount].drawX >= x) && (enemies[btrowCount].drawX <= x + 6))) {
                    // Vertically the second test is exclusive, so drawY must lie in [y, y + 7).
                    // For example, drawY 50 with drawHeight 30 is hit for y from 44 to 79.
                    if (((y >= enemies[btrowCount].drawY) && (y < enemies[btrowCount].drawY + enemies[btrowCount].drawHeight)) || ((enemies[btrowCount].drawY >= y) && (enemies[btrowCount].drawY < y + 7))) {
                        enemies[btrowCount].attacking = true;
                        enemies[btrowCount].drawn = true;
                        btenemyCol = true;
                        attemptCount++;
                    }
                }
            } else if (((x >= enemies[btrowCount].drawX) && (x < enemies[btrowCount].drawX + enemies[btrowCount].drawWidth)) || ((enemies[btrowCount].drawX >= x) && (enemies[btrowCount].drawX <= x + 6))) {
                if (((y >= enemies[btrowCount].drawY) && (y < enemies[btrowCount].drawY + enemies[btrowCount].drawHeight)) || ((enemies[btrowCount].drawY >= y) && (enemies[btrowCount].drawY < y + 7))) {
                    enemies[btrowCount].attacking = true;
                    enemies[btrowCount].drawn = true;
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
    public final void checkHeroWordCollisions() {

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
                                    this.actionCount++;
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
                                this.actionCount++;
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
                bossActive = true;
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
                        attackQueued =
                        caught =
                        attacking =
                        airborne2 = false;

                // cooldown and jumpTimer restart from 0 on landing.
                cooldown
                        = jumpTimer
                        = 0;
                climbing2 = false;
            } else {
                // Off the mat only hazardsHidden is reset; bossActive keeps its value.
                hazardsHidden = false;
            }
        } catch (Exception e) {
            // An exception, such as a null actors[0], is logged and leaves any fields already
            // changed as they are.
            System.out.println("err in checkHeroCollisionWithMat>>" + e);
        }
    }

}
