import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Map view state is kept in public fields, so the drawing code here reads whatever the caller last
 * stored in them.
 */
public class GameCanvas extends Canvas implements Runnable
{
    /**
     * Static, so every instance shares it, and it is null until something assigns it. Every
     * image-based case below reads its regions from this one image, so replacing the image means
     * revisiting each source coordinate below.
     */
    private static Image backgroundImage = null;

    /**
     * Pixel offset of the view into the map. It is subtracted from each cell's map position to get
     * that cell's screen position.
     */
    public int cameraX;
    public int cameraY;
    /**
     * Visible cell range: the start is inclusive and the end is exclusive. The end values must not
     * exceed the tileMap dimensions, or the draw loop throws and the game exits.
     */
    public int startCol;
    public int startRow;
    /**
     * Overwritten for every visited cell. After drawTiles2 returns they hold the position of the
     * last cell walked, not a stable value.
     */
    public int screenX;
    public int screenY;
    public int endCol;
    public int endRow;
    /**
     * Indexed [row][column]. A char with no case in drawTiles2 draws nothing.
     */
    public char[][] tileMap;
    /**
     * Static, so all instances draw with the same level. A level with no case under a tile char
     * leaves that tile blank.
     */
    public static byte level = 1;
    
    // Draws the object tiles of the visible map area; what each tile looks like depends on the level.
    public final void drawTiles2(final Graphics g, final int tileWidth, final int tileHeight) {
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
            new StringBuffer().append("Error in DrawobjectTiles : ").append(e.toString()).toString();
            // Any failure while drawing, including an index out of range, ends the game here
            // instead of being passed to the caller.
            exitGame(true);
        }
    }
}
