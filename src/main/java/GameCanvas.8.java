import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws a level from a character tile map. Each character is a tile kind, and the
 * static level picks which art is drawn for it.
 */
public class GameCanvas extends Canvas implements Runnable {
    public Sprite[] actors;

    public boolean running = false;

    /**
     * These images are static, so every GameCanvas shares them, and they start as null. Each tile
     * kind reads one particular sheet: enemySheet, backgroundImage, bgImage2, backgroundImage2,
     * backdropSheet or arrowSheet.
     */
    private static Image enemySheet = null, backgroundImage = null, bgImage2 = null, backgroundImage2 = null, backdropSheet = null, arrowSheet = null, bgImage9 = null;

    /**
     * active picks which branch the 'I' tile takes. bossActive is cleared inside that branch.
     */
    public boolean active = false, bossActive = false;
    public byte animTimer = 0;
    /**
     * cameraX and cameraY are pixel offsets subtracted from each cell's position.
     */
    public int cameraX, cameraY;
    /**
     * startCol, startRow, endCol and endRow bound the drawn cells; the end values are exclusive.
     * screenX and screenY are per-cell scratch values.
     */
    public int startCol, startRow, screenX, screenY, endCol, endRow;
    public char[][] tileMap;
    /**
     * level is static, so it is shared by every instance. The level switches below have cases for
     * 1, 2, 3, 4, 5, 7 and 8. For any other level, only 'y' draws, through its default branch.
     */
    public static byte level = 1;

    /**
     * The counters start at 1 or 0 and are stepped before use, so the first draw sees 2, 2 and 1.
     */
    public byte animFrame2 = 1;
    public byte animStep = 1;
    public byte animTick;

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
                                    drawClipped(graphics, screenX, screenY, bgImage2, 0, 142, 112, 56);
                                    drawClipped(graphics, screenX, screenY + 56, bgImage2, 73, 199, 21, 84);
                                    drawClipped(graphics, screenX + 91, screenY + 56, bgImage2, 95, 199, 21, 84);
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
                                    // pieces and the bgImage2 part follow.
                                    drawClipped(graphics, screenX - 28, screenY - 196, backgroundImage, 174, 58, 84, 28);
                                    drawClipped(graphics, screenX - 28, screenY - 168, backgroundImage, 174, 58, 84, 28);
                                    drawClipped(graphics, screenX - 28, screenY - 140, backgroundImage, 174, 58, 84, 28);
                                    drawClipped(graphics, screenX - 28, screenY - 112, backgroundImage, 174, 58, 84, 28);
                                    drawClipped(graphics, screenX - 28, screenY - 84, backgroundImage, 174, 58, 84, 28);
                                    drawClipped(graphics, screenX - 28, screenY - 56, backgroundImage, 174, 58, 84, 14);
                                    drawClipped(graphics, screenX, screenY - 14, backgroundImage, 183, 29, 28, 28);
                                    drawClipped(graphics, screenX, screenY + 14, backgroundImage, 183, 43, 28, 14);
                                    drawClipped(graphics, screenX - 40, screenY - 135, bgImage2, 84, 0, 104, 117);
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
                                    bossActive = false;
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
                                    drawClipped(graphics, screenX, screenY - 140 - 14, bgImage2, 188, 0, 58, 160);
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
                                    drawClipped(graphics, screenX - 8, screenY - 83, bgImage2, 0, 214, 73, 102);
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
                                    drawClipped(graphics, screenX, screenY - 84, bgImage2, 0, 0, 84, 42);
                                    drawClipped(graphics, screenX, screenY - 56, bgImage2, 0, 52, 84, 28);
                                    drawClipped(graphics, screenX, screenY - 28, bgImage2, 0, 52, 84, 28);
                                    drawClipped(graphics, screenX, screenY - 0, bgImage2, 0, 52, 84, 28);
                                    drawClipped(graphics, screenX, screenY + 28, bgImage2, 0, 52, 84, 28);
                                    drawClipped(graphics, screenX, screenY + 56, bgImage2, 0, 80, 84, 60);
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
                                    drawClipped(graphics, screenX, screenY, bgImage2, 121, 199, 140, 168);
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
                                    drawClipped(graphics, screenX, screenY, bgImage2, 113, 170, 112, 28);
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
            new StringBuffer().append("Error in DrawobjectTiles : ").append(ee.toString()).toString();
            exitGame(true);
        }
    }

}
