import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {
    /**
     * MIDlet reference
     */
    private Aladdin midlet = null;
    /**
     * Actors array; the hero is at index 0
     */
    public Sprite[] actors;
    public Enemy[] enemies;
    public JafferBoss[] pickups;
    public Vector enemyList = null;
    public Vector spikes = null;
    public Vector bulletList = null;
    public Vector blocks = null;
    /**
     * Thread used by the game
     */
    public Thread gameThread = null;
    /**
     * Default record store used to retrieve and save records by the MIDlet
     */
    private static RecordStore recordStore = null;
    public boolean running = false;
    public int actionCount = 0;
    private static Image hudImage = null;
    private static Image backdropSheet = null;
    private static Image bgImage6 = null;
    private static Image backgroundImage3 = null;
    private static Image bgImage7 = null;
    private static Image arrowSheet = null;
    private static Image bgImage9 = null;
    private static Image cachedImage11 = null;
    private static boolean hardMode = false;
    public boolean autoFire = false;
    public boolean hasLoaded = false;
    /*
     * Control flag for enabling/bypassing sounds
     */
    public static boolean cheatEnabled = false;
    public boolean attacking2 = false;
    public boolean blockedLeft = false;
    public boolean attackQueued = false;
    public boolean bossActive = false;
    public boolean invincible = false;
    public boolean dying = false;
    public boolean cameraLocked = false;
    public int direction = 1;
    /**
     * Size of the level in absolute terms
     */
    public int levelWidth;
    public int levelHeight;
    public byte cooldown = 0;

    public int bounceSpeed = 0;
    public int bounceStep = 0;
    /**
     * Map size in tiles
     */
    private int mapRows;
    private int mapCols;
    /**
     * Dimensions of the canvas
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Camera offsets for scrolling
     */
    public int cameraX;
    public int cameraY;
    public int coins = 0;
    private int checkpointIndex = 0;
    /**
     * Level map as [row][col] tile characters
     */
    public char[][] levelMap;
    public char[][] tileMap;
    /**
     * States set in this class: 4 after a level start or respawn, 10 after a load, 12 by
     * changeStateToGameOver, and 15 when the saved record holds level 20.
     */
    public static byte gameState = 0;
    /**
     * current level used to drive the game and fetch resources based on the level
     */
    public static byte level = 1;
    /**
     * Tile size in pixels
     */
    public byte tileWidth;
    public byte tileHeight;
    public Random random = new Random();
    private Player introSound;

    private Player applesMusic;

    private Player selectSound;
    private Player jumpSound;
    private Player attackSound;

    private Player dieMusic;

    private Player checkpointMusic;

    private Player bonusSound;
    private Player checkpointSound;
    private Player deathSound;

    private Player gemSound;

    private Player appleSound;
    private Player genieMusic;

    private Player duckMusic;

    private Player loseSound;

    private Player bossSound;

    public int health = 100;
    public int ammo = 100;
    public int extraLives = 6;
    public int score = 0;
    public int lives = 3;
    public boolean climbing2;
    public boolean climbing3;
    /**
     * Height of the font image
     */
    private int fontLineHeight;
    /**
     * Font glyph characters, their widths and their x offsets in the font image
     */
    private char[] charBuffer;
    private byte[] byteBuffer;
    private int[] glyphOffsets;
    public Image fontImage = null;
    /**
     * scrollX and scrollY bound which wrapped-text lines drawWrappedText shows; hudX counts lines
     * while it runs.
     */
    public int scrollX = 0;
    public int scrollY = 0;
    public int hudX;
    public int groundOffset;
    /**
     * Largest line count drawWrappedText has produced since resetTextState.
     */
    public static int frameRate;

    /**
     * Plays only when cheatEnabled is set. A player already STARTED is left alone, so repeated
     * calls do not restart it. Any exception hands over to releaseSounds.
     */
    public final void playSound(int soundId) {
        if (GameCanvas.cheatEnabled) {
            try {
                // state 400 is Player.STARTED
                switch (soundId) {
                case 1:
                    if (this.genieMusic.getState() != 400) {
                        this.genieMusic.start();
                    }
                    return;

                case 2:
                    if (this.selectSound.getState() != 400) {
                        this.selectSound.start();
                    }
                    return;

                case 3:
                    if (this.jumpSound.getState() != 400) {
                        this.jumpSound.start();
                    }
                    return;

                case 4:
                    if (this.attackSound.getState() != 400) {
                        this.attackSound.start();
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
                    if (this.checkpointSound.getState() != 400) {
                        this.checkpointSound.start();
                    }
                    return;

                case 9:
                    if (this.deathSound.getState() != 400) {
                        this.deathSound.start();
                    }
                    return;

                case 10:
                    if (this.checkpointMusic.getState() != 400) {
                        this.checkpointMusic.start();
                    }
                    return;

                case 11:
                    if (this.appleSound.getState() != 400) {
                        this.appleSound.start();
                    }
                    return;

                case 12:
                    if (this.loseSound.getState() != 400) {
                        this.loseSound.start();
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
                    if (this.bossSound.getState() != 400) {
                        this.bossSound.start();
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
     * Returns true only when cheatEnabled is set and no exception was thrown. This holds even for
     * ids that stop nothing (1, 6, 10, 12 and 14 to 16).
     */
    public final boolean stopSound(int soundId) {
        boolean stopped = false;
        if (GameCanvas.cheatEnabled) {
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
                    if (this.selectSound.getState() == 400) {
                        this.selectSound.stop();
                    }
                    break;

                case 3:
                    if (this.jumpSound.getState() == 400) {
                        this.jumpSound.stop();
                    }
                    break;

                case 4:
                    if (this.attackSound.getState() == 400) {
                        this.attackSound.stop();
                    }
                    break;

                case 5:
                    if (this.dieMusic.getState() == 400) {
                        this.dieMusic.stop();
                    }
                    break;

                case 7:
                    if (this.bonusSound.getState() == 400) {
                        this.bonusSound.stop();
                    }
                    break;

                case 8:
                    if (this.checkpointSound.getState() == 400) {
                        this.checkpointSound.stop();
                    }
                    break;

                case 9:
                    if (this.deathSound.getState() == 400) {
                        this.deathSound.stop();
                    }
                    break;

                case 11:
                    if (this.appleSound.getState() == 400) {
                        this.appleSound.stop();
                    }
                    break;

                case 13:
                    if (this.duckMusic.getState() == 400) {
                        this.duckMusic.stop();
                    }
                    break;

                case 17:
                    if (this.bossSound.getState() == 400) {
                        this.bossSound.stop();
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
            if (this.selectSound.getState() == 400) {
                this.selectSound.stop();
            }
            if (this.jumpSound.getState() == 400) {
                this.jumpSound.stop();
            }
            if (this.attackSound.getState() == 400) {
                this.attackSound.stop();
            }
            if (this.dieMusic.getState() == 400) {
                this.dieMusic.stop();
            }
            if (this.checkpointMusic.getState() == 400) {
                this.checkpointMusic.stop();
            }
            if (this.checkpointSound.getState() == 400) {
                this.checkpointSound.stop();
            }
            if (this.deathSound.getState() == 400) {
                this.deathSound.stop();
            }
            if (this.gemSound.getState() == 400) {
                this.gemSound.stop();
            }
            if (this.appleSound.getState() == 400) {
                this.appleSound.stop();
            }
            if (this.genieMusic.getState() == 400) {
                this.genieMusic.stop();
            }
            if (this.duckMusic.getState() == 400) {
                this.duckMusic.stop();
            }
            if (this.loseSound.getState() == 400) {
                this.loseSound.stop();
            }
            if (this.bossSound.getState() == 400) {
                this.bossSound.stop();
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
            this.selectSound.stop();
            this.jumpSound.stop();
            this.attackSound.stop();
            this.dieMusic.stop();
            this.bonusSound.stop();
            this.checkpointSound.stop();
            this.deathSound.stop();
            this.appleSound.stop();
            this.duckMusic.stop();
            this.bossSound.stop();
            released = true;
        } catch (Exception e) {
            this.introSound = null;
            this.selectSound = null;
            this.jumpSound = null;
            this.attackSound = null;
            this.dieMusic = null;
            this.bonusSound = null;
            this.checkpointSound = null;
            this.deathSound = null;
            this.appleSound = null;
            this.duckMusic = null;
            this.bossSound = null;
            midlet.alertError("CCCC " + e.toString());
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
            recordStr = new StringBuffer().append("Exception in openRS").append(e.toString()).toString();

            exitGame(false);
        }
    }

    /**
     * Requires recordStore to have been opened by openSaveStore. Bytes are decoded with the
     * platform default encoding. If getRecord fails, the preallocated 20-byte array is decoded
     * instead, and loadGame cannot parse it.
     */
    public static String readRecord(int i) {
        byte[] recData = new byte[20];

        String str = null;

        try {
            recData = recordStore.getRecord(i);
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
            String googoo = new StringBuffer().append(level).append("*").append(lives).append(":").append(score)
                    .append("#").append(ammo).append("!").append(extra).toString();

            savedGame = googoo;
            byte[] saveBytes = savedGame.getBytes();

            try {
                recordStore.setRecord(1, saveBytes, 0, saveBytes.length);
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
                hardMode = false;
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
        boolean spaceEncountered = true;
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
            midlet.alertError("setNewGAme " + e.toString());
        }
    }

    /**
     * endGame runs before the state becomes 12.
     */
    private void changeStateToGameOver() {
        try {
            endGame();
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
    private void startLevel() {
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
     * Respawn: resets counters, rebuilds the actor arrays (2 actors, 94 enemies, 75 pickups),
     * reloads the level and restarts from the active checkpoint, keeping checkpoint progress. Ammo
     * becomes 10 and extraLives 0, and health is refilled to 100 last.
     */
    private void repositionHero() {
        try {
            resetAllVariables();
            this.actors = new Sprite[2];
            this.enemies = new Enemy[94];
            this.pickups = new JafferBoss[75];
            this.actors[0] = new HeroSprite(40, 60, 21, 60, 1, false, screenWidth, screenHeight, this);
            this.actors[0].setVelocity(0, 0);
            this.direction = 1;
            this.actors[0].spare = 0;
            this.actors[0].drawMode = 1;
            this.checkpointIndex = 0;
            this.coins = 0;
            this.cooldown = 0;
            this.climbing3 = false;
            this.hasLoaded = false;
            this.invincible = false;
            this.dying = false;
            this.attackQueued = false;
            this.climbing2 = false;
            this.autoFire = false;
            this.ammo = 10;
            this.extraLives = 0;
            this.actionCount = 0;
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

            this.attacking2 = false;

            this.blockedLeft = false;
            this.bossActive = false;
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
}
