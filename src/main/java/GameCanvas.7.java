import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Renders the level map tile by tile, relative to cameraX and cameraY, and owns the static image
 * cache for the current level.
 */
public class GameCanvas extends Canvas implements Runnable {

	//public variables
	public Sprite actors[];
	public Enemy enemies[];
	public JafferBoss pickups[];
	public Vector enemyList = null, bulletList = null, bullets2 = null, spikes = null, blocks = null, doorList = null;
	/**
	 * One flag for each tile character from 33 to 126 (126 - 33 + 1 = 94). It is set true when the
	 * enemy is killed and cleared again once drawTiles handles it.
	 */
	public boolean actorActive[] = new boolean[94];
	/**
	 * Indexed by tile character minus 33, in the same way as actorActive. A true value means the
	 * item or enemy in pickups at that index is dead.
	 */
	public boolean itemDead[] = new boolean[75];

	//images
	private static Image bgImage, backgroundImage, bgImage2, backgroundImage2, backdropSheet, bgImage6, backgroundImage3, bgImage7, arrowSheet, bgImage9, cachedImage11, enemySheet;
	public static Image appleImage = null;
	public boolean invincible = false;
	public int cameraX, cameraY, startCol, startRow, screenX, screenY, endCol, endRow;
	public char levelMap[][];
	/**
	 * Shared by every canvas. loadLevelImages handles levels 1 to 8, and any other value loads
	 * only the common images.
	 */
	public static byte level = 1;
	public byte animationFrame = 1;

	/** 
	 * Draw tiles
	 * @param g graphics context
	 * @param tileWidth width of a tile in pixels
	 * @param tileHeight height of a tile in pixels
	 */
	public final void drawTiles(Graphics g, int tileWidth, int tileHeight)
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
						//a tile character minus 33 indexes the enemy and pickup tables
						switch(levelMap[currentRow][currentCol])
						{
						case 35: 
							drawClipped(g, screenX, screenY, bgImage9, 0, 4, 18, 30);
							break;
						case 38:
							// animationFrame is one counter for all tiles, and it only ever goes
							// up. Each visible tile 38 draws the next frame, so two such tiles on
							// screen show frames 1 and 2. Once it passes 9, every tile 38 draws
							// the last frame through default.
							switch(animationFrame) {
							case 1:
								drawClipped(g, screenX, screenY, bgImage9, 0, 4, 18, 30); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 2:
								drawClipped(g, screenX - 8, screenY + 12, bgImage9, 18, 16, 31, 18); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 3:
								drawClipped(g, screenX + 4, screenY - 4, bgImage9, 49, 0, 14, 34); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 4:
								drawClipped(g, screenX + 1, screenY + 1, bgImage9, 63, 5, 18, 29); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 5:
								drawClipped(g, screenX - 2, screenY + 4, bgImage9, 81, 8, 22, 26); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 6:
								drawClipped(g, screenX + 4, screenY, bgImage9, 103, 4, 18, 30); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 7:
								drawClipped(g, screenX + 1, screenY - 1, bgImage9, 121, 3, 21, 31); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 8:
								drawClipped(g, screenX - 4, screenY, bgImage9, 142, 4, 25, 30); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break;
							case 9:
								drawClipped(g, screenX - 1, screenY, bgImage9, 167, 4, 22, 30); //animate
								animationFrame = (byte)(animationFrame + 1); //increment
								break; 
							default:
								drawClipped(g, screenX - 2, screenY, bgImage9, 189, 4, 21, 30); //animate
							} 
							break;
						case 33:
						case 44:
						case 95:
							// For these tiles the enemy object is kept. It is flagged and still
							// drawn in the same pass, so enemies[index] must not be nulled here.
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ 
								enemies[levelMap[currentRow][currentCol] - 33].attacking = false;
								enemies[levelMap[currentRow][currentCol] - 33].guarded = true;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(actorActive[3] == true)
							{ 
								levelMap[currentRow][currentCol] = 46;
								enemies[3] = null;
								actorActive[3] = false;
							}
							else
							{
								switch(level) {
								case 3:
								case 7:
								case 8:
									handleSecondFireBall(screenX, screenY + 4); 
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleRolling(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 55:
							if(itemDead[22] == true)
							{ //item killed?
								pickups[22] = null;
								itemDead[22] = false;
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleSnakeBite(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 58:
							if(actorActive[25] == true)
							{ //enemy killed?
								levelMap[currentRow][currentCol] = 46; //delete enemy
								enemies[25] = null;
								actorActive[25] = false;
							}
							else
							{
								switch(level) {
								case 5:
									handleSecondFireBall(screenX, screenY + 4); 
									break;
								}
							}
							break;
						case 63: //general case enemy
						case 91:
						case 93:
						case 94:
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(itemDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								pickups[levelMap[currentRow][currentCol] - 33] = null;
								itemDead[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46; //delete enemy
							}
							else
							{
								handleEnemyParrot(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 67:
							if(itemDead[34] == true)
							{ //item killed?
								levelMap[currentRow][currentCol] = 46;
								pickups[34] = null;
								itemDead[34] = false;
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(itemDead[47] == true)
							{ //item killed?
								pickups[47] = null;
								itemDead[47] = false;
								// Unlike the other branches, this one writes tile 55 instead of
								// 46, so from the next pass the cell is handled by the case 55
								// branch, which checks itemDead[22].
								levelMap[currentRow][currentCol] = 55;
							}
							else
							{
								handleEnemyGuard(screenX, screenY + 3, (char)80);
							}
							break;
						case 83:
						case 84:
						case 85:
						case 86:
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46;
							}
							else
							{
								handleSecondSpike(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 87:
						case 89:
						case 90:
						case 97:
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46;
							}
							else
							{
								handleEnemyStatus(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 98:
						case 99:
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ 
								enemies[levelMap[currentRow][currentCol] - 33].attacking = false;
								enemies[levelMap[currentRow][currentCol] - 33].collected = true;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(itemDead[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								pickups[levelMap[currentRow][currentCol] - 33] = null;
								itemDead[levelMap[currentRow][currentCol] - 33] = false;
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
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
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{
								enemies[levelMap[currentRow][currentCol] - 33] = null;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
								levelMap[currentRow][currentCol] = 46;
							}
							else
							{
								handleEnemyGhost(screenX, screenY + 3, levelMap[currentRow][currentCol]);
							}
							break;
						case 118:
							drawClipped(g, screenX - 2, screenY, bgImage9, 189, 4, 21, 30);
							break;
						case 123:
						case 124:
						case 125:
							if(actorActive[levelMap[currentRow][currentCol] - 33] == true)
							{ //enemy killed?
								enemies[levelMap[currentRow][currentCol] - 33].attacking = false;
								enemies[levelMap[currentRow][currentCol] - 33].guarded = true;
								actorActive[levelMap[currentRow][currentCol] - 33] = false;
								handleEnemyJaffer(screenX, screenY + 8, levelMap[currentRow][currentCol]);
							}
							else
							{
								handleEnemyJaffer(screenX, screenY + 8, levelMap[currentRow][currentCol]);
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
			String errorMessage = "Error in DrawTiles : " + e.toString();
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
			if(bgImage9 == null)
				bgImage9 = Image.createImage("/reset.png");
			if(bgImage7 == null)
				bgImage7 = Image.createImage("/chirag.png");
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
				// bgImage2 is loaded only when empty, so a bgImage2 cached on level 6 or 7 is kept
				// when entering the other of those two levels.
				if(bgImage2 == null)
					bgImage2 = Image.createImage("/elements_6.png"); 
				if(backgroundImage == null)
					backgroundImage = Image.createImage("/level_6.png");
				break;
			case 7:
				backgroundImage = null;
				if(backgroundImage == null)
					backgroundImage = Image.createImage("/level_7.png");
				if(bgImage2 == null)
					bgImage2 = Image.createImage("/bgTiles_7.png");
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
	public static void releaseImages()
	{
		// bgImage9, bgImage7 and backdropSheet are not cleared here, so the next loadLevelImages
		// reuses them rather than reloading them.
		arrowSheet = null;
		appleImage = null;
		enemySheet = null;
		backgroundImage = null;
		backgroundImage2= null;
		bgImage2 = null;
		bgImage2 = null;
	}
}
