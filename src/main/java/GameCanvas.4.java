import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Canvas that holds the level and object maps, the enemy slots, and the player's score and lives.
 * Map chars pick both a tile's behaviour and an enemy's slot.
 */
public class GameCanvas extends Canvas implements Runnable {

    // holders for enemies
    public Sprite[] actors;
    /**
     * Indexed by map char minus 33, so '!' uses slot 0. Every handler that writes here shares one
     * slot per char, so whichever type is created first stays until it is finished.
     */
    public Enemy[] enemies;
    /**
     * Uses the same char minus 33 indexing as enemies but holds JafferBoss objects, so one char
     * can own both an Enemy and a JafferBoss without clashing.
     */
    public JafferBoss[] pickups;
    public Vector enemyList = null;
    public Vector spikes = null;
    public Vector blocks = null;
    public int actionCount = 0;

    private static Image bgImage11 = null;
    private static Image bgImage = null, backgroundImage = null;
    private static Image bgImage2 = null, backgroundImage2 = null;
    private static Image bgImage3 = null, backgroundImage3 = null;
    private static Image backdropSheet = null;
    private static Image bgImage4 = null;
    private static Image bgImage5 = null;
    private static Image bgImage6 = null;

    public boolean invincible = false, cameraLocked = false;
    public int levelWidth, levelHeight;
    private int mapRows, mapCols;
    /**
     * Static, so every canvas shares it. While it is still 0, the right despawn edge in the handle
     * methods is just 50, 60 or 65.
     */
    public static int screenWidth = 0, screenHeight = 0;
    public int cameraX, cameraY, startCol, startRow, screenX, screenY,
            endCol, endRow;

    // will store the level details from file to char[][] levelMap
    public char[][] levelMap, tileMap;

    // will store the state of the game
    public static byte gameState = 0;

    /**
     * A byte holds at most 127, so a larger tile size would wrap to a negative value.
     */
    public byte tileWidth, tileHeight;

    // copies of levelMap and tileMap as read from the file
    public char[][] dialogLines, dialogLinesAlt;

    /**
     * lives is decremented in checkTileCollisions, and at 0 or below the state turns to 12.
     */
    public int score = 0, lives = 3;
    /**
     * Set when the player touches the '*' exit tile.
     */
    public boolean exitReached = false;

    /**
     * Batmen management
     * 
     * @param x
     * @param y
     * @param level_number : map char, its slot is level_number - 33
     */
    public final void handleEnemyBat(int x, int y, char level_number) {
        // Called with a map cell's position. It creates the bat in its slot, marks it finished
        // once it leaves the band from -80 to screenWidth + 50, and revives a finished one at (x,
        // y). A char below 33 gives a negative index, and the catch only prints the exception.
        try {
            final int ENEMY_BAT_X_SPEED = 1;
            final int ENEMY_BAT_WIDTH = 48;
            final int ENEMY_BAT_HEIGHT = 55;
            final byte ENEMY_BAT_ID = 109;
            // if there is no enemy or enemy is finished
            if (enemies[level_number - 33] == null
                    || enemies[level_number - 33].finished) {
                // A finished bat is replaced here by a new object rather than reused, so its old
                // state is dropped.
                enemies[level_number - 33] = new Enemy(x, y,
                        ENEMY_BAT_WIDTH, ENEMY_BAT_HEIGHT,
                        -ENEMY_BAT_X_SPEED, false, screenWidth, screenHeight,
                        level_number, ENEMY_BAT_ID, this);
            }

            // out of the visible range
            if (enemies[level_number - 33].posX >= screenWidth + 50
                    || enemies[level_number - 33].posX <= -80) {
                // finish it so that it can be recreated
                enemies[level_number - 33].finished = true;
                // Returns right after marking, so the next call for this char builds a new object.
                // For example, with screenWidth 240 this happens at posX 290 or more, or -80 or
                // less.
                return;
            }
            // Only a finished object inside the band is moved back to (x, y). A live one is left
            // to move on its own.
            if (!enemies[level_number - 33].finished)
                return;
            // change it's position so that it will live again
            enemies[level_number - 33].setPosition(x, y);

            // enable it to live another life
            enemies[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemybats: " + e.toString());
        }
    }

    /**
     * a full jaffer character
     * 
     * @param x
     * @param y
     * @param level_number : map char, its slot is level_number - 33
     */
    public final void handleMagician(int x, int y, char level_number) {
        // Same life cycle as handleEnemyBat, but it uses the pickups array with a 137 x 78
        // JafferBoss.
        try {
            final int JAFFER_SPEED = 1;
            final int JAFFER_WIDTH = 137;
            final int JAFFER_HEIGHT = 78;
            final byte JAFFER_Type = 110;
            // if there is no enemy or enemy is finished
            if (pickups[level_number - 33] == null
                    || pickups[level_number - 33].finished) {
                pickups[level_number - 33] = new JafferBoss(
                        x, y, JAFFER_WIDTH, JAFFER_HEIGHT, -JAFFER_SPEED,
                        false, screenWidth, screenHeight, level_number,
                        JAFFER_Type, this);
            }

            // out of the visible range
            if (pickups[level_number - 33].posX >= screenWidth + 50
                    || pickups[level_number - 33].posX <= -80) {
                pickups[level_number - 33].finished = true;
                return;
            }
            if (!pickups[level_number - 33].finished)
                return;// not finished, spare it
            pickups[level_number - 33].setPosition(x, y);
            pickups[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  Magician: " + e.toString());
        }
    }

    /**
     * Same life cycle as handleEnemyBat with a 30 x 72 Enemy. The right edge here is screenWidth +
     * 65, e.g. 305 on a 240 wide screen.
     */
    public final void handleEnemyStatus(int x, int y, char level_number) {
        try {
            final int ENEMY_SNAKER_SPEED = 1;
            final int ENEMY_SNAKER_WIDTH = 30;
            final int ENEMY_SNAKER_HEIGHT = 72;
            final byte ENEMY_SnAKER_ID = 111;
            // if there is no enemy or enemy is finished
            if (enemies[level_number - 33] == null
                    || enemies[level_number - 33].finished) {
                enemies[level_number - 33] = new Enemy(x, y,
                        ENEMY_SNAKER_WIDTH, ENEMY_SNAKER_HEIGHT,
                        -ENEMY_SNAKER_SPEED, false, screenWidth, screenHeight,
                        level_number, ENEMY_SnAKER_ID, this);
            }

            // out of the visible range
            if (enemies[level_number - 33].posX >= screenWidth
                    + 50 + 15 || enemies[level_number - 33].posX <= -80) {
                enemies[level_number - 33].finished = true;
                return;
            }
            if (!enemies[level_number - 33].finished)
                return;// not finished, spare it
            enemies[level_number - 33].setPosition(x, y);
            enemies[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyStatus: " + e.toString());
        }
    }

    /**
     * A finished statue is not replaced, because it is only created when the slot is null. After
     * going off screen it is moved to (x, y) and reused.
     */
    public final void handleEnemyStillStatue(int x, int y, char level_number) {
        try {
            final int STATUE_SPEED = 1;
            final int STATUE_WIDTH = 30;
            final int STATUE_HEIGHT = 72;
            final byte STATUE_ID = 112;
            // if there is no enemy
            if (enemies[level_number - 33] == null) {
                enemies[level_number - 33] = new Enemy(x, y,
                        STATUE_WIDTH, STATUE_HEIGHT, -STATUE_SPEED, false,
                        screenWidth, screenHeight, level_number, STATUE_ID, this);
            }

            // out of the visible range
            if (enemies[level_number - 33].posX >= screenWidth
                    + 50 || enemies[level_number - 33].posX <= -80) {
                // Once posX is back inside the band, a later call revives this same object below.
                enemies[level_number - 33].finished = true;
                return;
            }
            if (!enemies[level_number - 33].finished)
                return;// not finished, spare it
            enemies[level_number - 33].setPosition(x, y);
            enemies[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyStillStatue: "
                    + e.toString());

        }

    }

    /**
     * Same life cycle as handleEnemyBat with a 36 x 46 Enemy.
     */
    public final void handleEnemyFish(int x, int y, char level_number) {
        try {
            final int FISH_SPEED = 1;
            final int FISH_WIDTH = 36;
            final int FISH_HEIGHT = 46;
            final byte FISH_TYPE_ID = 114;
            // if there is no enemy or enemy is finished
            if (enemies[level_number - 33] == null
                    || enemies[level_number - 33].finished) {
                enemies[level_number - 33] = new Enemy(x, y,
                        FISH_WIDTH, FISH_HEIGHT, -FISH_SPEED, false,
                        screenWidth, screenHeight, level_number, FISH_TYPE_ID,
                        this);
            }

            // out of the visible range
            if (enemies[level_number - 33].posX >= screenWidth
                    + 50 || enemies[level_number - 33].posX <= -80) {
                enemies[level_number - 33].finished = true;
                return;
            }
            if (!enemies[level_number - 33].finished)
                return;// not finished, spare it
            enemies[level_number - 33].setPosition(x, y);
            enemies[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyFish: " + e.toString());

        }

    }

    /**
     * Same life cycle and size as the bat. Only the id passed to Enemy differs.
     */
    public final void handleEnemyGhost(int x, int y, char level_number) {
        try {
            final int GHOST_X_SPEED = 1;
            final int GHOST_WIDTH = 48;
            final int GHOST_HEIGHT = 55;
            final byte GHOST_ID = 113;
            // if there is no enemy or enemy is finished
            if (enemies[level_number - 33] == null
                    || enemies[level_number - 33].finished) {
                enemies[level_number - 33] = new Enemy(x, y,
                        GHOST_WIDTH, GHOST_HEIGHT, -GHOST_X_SPEED, false,
                        screenWidth, screenHeight, level_number, GHOST_ID, this);
            }

            // out of the visible range
            if (enemies[level_number - 33].posX >= screenWidth
                    + 50 || enemies[level_number - 33].posX <= -80) {
                enemies[level_number - 33].finished = true;
                return;
            }
            if (!enemies[level_number - 33].finished)
                return;// not finished, spare it
            enemies[level_number - 33].setPosition(x, y);
            enemies[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyGhost: " + e.toString());

        }

    }

    /**
     * Same life cycle in the pickups array. The right edge here is screenWidth + 60.
     */
    public final void handleEnemyParrot(int x, int y, char level_number) {
        try {
            final int PARROT_SPEED = 1;
            final int PARROT_WIDTH = 36;
            final int PARROT_HEIGHT = 46;
            final byte PARROT_ID = 117;
            // if there is no enemy or enemy is finished
            if (pickups[level_number - 33] == null
                    || pickups[level_number - 33].finished) {
                pickups[level_number - 33] = new JafferBoss(
                        x, y, PARROT_WIDTH, PARROT_HEIGHT, -PARROT_SPEED,
                        false, screenWidth, screenHeight, level_number,
                        PARROT_ID, this);
            }

            // out of the visible range
            if (pickups[level_number - 33].posX >= screenWidth
                    + 60 || pickups[level_number - 33].posX <= -80) {
                pickups[level_number - 33].finished = true;
                return;
            }
            if (!pickups[level_number - 33].finished)
                return;// not finished, spare it
            pickups[level_number - 33].setPosition(x, y);
            pickups[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyParrot: " + e.toString());
            e.printStackTrace();

        }

    }

    /**
     * JafferBoss in pickups with the same size as handleEnemyRock's Enemy, so both can use one
     * char without clashing.
     */
    public final void handleEnemyRockWithWater(int x, int y, char level_number) {
        try {
            final int ROCK_SPEED = 1;
            final int ROCK_WIDTH = 65;
            final int ROCK_HEIGHT = 16;
            final byte ROCK_ID = 115;
            // if there is no enemy or enemy is finished
            if (pickups[level_number - 33] == null
                    || pickups[level_number - 33].finished) {
                pickups[level_number - 33] = new JafferBoss(
                        x, y, ROCK_WIDTH, ROCK_HEIGHT, -ROCK_SPEED, false,
                        screenWidth, screenHeight, level_number, ROCK_ID, this);
            }

            // out of the visible range
            if (pickups[level_number - 33].posX >= screenWidth
                    + 50 || pickups[level_number - 33].posX <= -80) {
                pickups[level_number - 33].finished = true;
                return;
            }
            if (!pickups[level_number - 33].finished)
                return;// not finished, spare it
            pickups[level_number - 33].setPosition(x, y);
            pickups[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyRockWithWater: "
                    + e.toString());

        }

    }

    public final void handleEnemyRock(int x, int y, char level_number) {
        try {
            final int ROCK_SPEED = 1;
            final int ROCK_WIDTH = 65;
            final int ROCK_HEIGHT = 16;
            final byte ROCK_ID = 116;
            // if there is no enemy or enemy is finished
            if (enemies[level_number - 33] == null
                    || enemies[level_number - 33].finished) {
                enemies[level_number - 33] = new Enemy(x, y,
                        ROCK_WIDTH, ROCK_HEIGHT, -ROCK_SPEED, false,
                        screenWidth, screenHeight, level_number, ROCK_ID, this);
            }

            // out of the visible range
            if (enemies[level_number - 33].posX >= screenWidth
                    + 50 || enemies[level_number - 33].posX <= -80) {
                enemies[level_number - 33].finished = true;
                return;
            }
            if (!enemies[level_number - 33].finished)
                return;// not finished, spare it
            enemies[level_number - 33].setPosition(x, y);
            enemies[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyRock: " + e.toString());

        }

    }

    /**
     * Same life cycle as handleEnemyBat with a 64 x 22 Enemy.
     */
    public final void handleEnemyDuck(int x, int y, char level_number) {
        try {
            final int DUCK_SPEED = 1;
            final int DUCK_WIDTH = 64;
            final int DUCK_HEIGHT = 22;
            final byte DUCK_ID = 120;
            // if there is no enemy or enemy is finished
            if (enemies[level_number - 33] == null
                    || enemies[level_number - 33].finished) {
                enemies[level_number - 33] = new Enemy(x, y,
                        DUCK_WIDTH, DUCK_HEIGHT, -DUCK_SPEED, false,
                        screenWidth, screenHeight, level_number, DUCK_ID, this);
            }

            // out of the visible range
            if (enemies[level_number - 33].posX >= screenWidth
                    + 50 || enemies[level_number - 33].posX <= -80) {
                enemies[level_number - 33].finished = true;
                return;
            }
            if (!enemies[level_number - 33].finished)
                return;// not finished, spare it
            enemies[level_number - 33].setPosition(x, y);
            enemies[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyDuck: " + e.toString());

        }

    }

    /**
     * Same life cycle with a 64 x 22 JafferBoss. It shares the pickups slot with handleMagician
     * for the same char.
     */
    public final void handleEnemyJaffer(int x, int y, char level_number) {
        try {
            final int JAFFER_SPEED = 1;
            final int JAFFER_WIDTH = 64;
            final int JAFFER_HEIGHT = 22;
            final byte JAFFER_ID = 121;
            // if there is no enemy or enemy is finished
            if (pickups[level_number - 33] == null
                    || pickups[level_number - 33].finished) {
                pickups[level_number - 33] = new JafferBoss(
                        x, y, JAFFER_WIDTH, JAFFER_HEIGHT, -JAFFER_SPEED,
                        false, screenWidth, screenHeight, level_number,
                        JAFFER_ID, this);
            }

            // out of the visible range
            if (pickups[level_number - 33].posX >= screenWidth
                    + 50 || pickups[level_number - 33].posX <= -80) {
                pickups[level_number - 33].finished = true;
                return;
            }
            if (!pickups[level_number - 33].finished)
                return;// not finished, spare it
            pickups[level_number - 33].setPosition(x, y);
            pickups[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemyJaffer: " + e.toString());

        }

    }

    /**
     * Like the statue, the snake is created only when the slot is null, and it is reused after
     * going off screen.
     */
    public final void handleEnemySnake(int x, int y, char level_number) {
        try {
            final int SNAKE_SPEED = 1;
            final int SNAKE_WIDTH = 64;
            final int SNAKE_HEIGHT = 22;
            final byte SNAKE_ID = 122;
            // if there is no enemy
            if (pickups[level_number - 33] == null) {
                pickups[level_number - 33] = new JafferBoss(
                        x, y, SNAKE_WIDTH, SNAKE_HEIGHT, -SNAKE_SPEED, false,
                        screenWidth, screenHeight, level_number, SNAKE_ID, this);
            }

            // out of the visible range
            if (pickups[level_number - 33].posX >= screenWidth
                    + 50 || pickups[level_number - 33].posX <= -80) {
                pickups[level_number - 33].finished = true;
                return;
            }
            if (!pickups[level_number - 33].finished)
                return;// not finished, spare it
            pickups[level_number - 33].setPosition(x, y);
            pickups[level_number - 33].finished = false;

        } catch (Exception e) {
            System.out.println("Error  handlingEnemySnake: " + e.toString());

        }

    }

    /**
     * Reads the level map that follows the given tag, with its number of rows
     * and number of columns, into levelMap.
     * 
     * @param tagName
     * @param levelName resource to read
     */
    public final int loadLevelData(String tagName, String levelName) {

        // Lines are split only at a carriage return (13), so a last line without one is never
        // processed. After the tag line the file must give a col= line, then a row= line, then
        // exactly that many map lines. A col= line placed after row= is stored as a map row.
        InputStream inStream = null;
        String[] dataMap = null;
        InputStreamReader iStreamReader = null;
        StringBuffer stringBuffer = null;
        try {
            inStream = getClass().getResourceAsStream(levelName);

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
        dialogLines = new char[mapRows][mapCols];
        try {
            // A map line shorter than the copied width throws in charAt and stops the copy,
            // leaving all later cells at char 0.
            for (int i = 0; i < mapRows - 1; ++i) {
                for (int j = 0; j < mapCols - 1; ++j) {
                    levelMap[i][j] = dataMap[i].charAt(j);
                    dialogLines[i][j] = levelMap[i][j];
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
     * @param tName
     * @param lName resource to read
     * @return
     */
    public final int loadObjectData(String tName, String lName) {

        // Same format and rules as loadLevelData. It fills tileMap and dialogLinesAlt instead, and
        // overwrites the shared mapRows and mapCols.
        InputStream inStream = null;
        String[] dataMap = null;
        InputStreamReader iStreamReader = null;
        StringBuffer stringBuffer = null;
        try {
            inStream = getClass().getResourceAsStream(lName);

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
                    if (tempString.startsWith(tName) || flag) {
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
        dialogLinesAlt = new char[mapRows][mapCols];
        try {
            for (int i = 0; i < mapRows - 1; ++i) {
                for (int j = 0; j < mapCols - 1; ++j) {
                    // tileMap is the grid that checkTileCollisions reads and changes.
                    // dialogLinesAlt keeps the cells as loaded.
                    tileMap[i][j] = dataMap[i].charAt(j);
                    dialogLinesAlt[i][j] = tileMap[i][j];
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
    private void checkTileCollisions(int tileW, int tileH) {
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
                    ++actionCount;
                }// end of inner for
            }// end of first for
        } catch (Exception e) {
            System.out.println("err in checkTileCollisionLevelSix()>>" + e);
        }

    }
    
 
}// ................ end of class
