import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable
{
	private Graphics backBuffer;
	private Aladdin midlet = null;
	public Sprite[] actors;
	public Enemy[] enemies;
	public JafferBoss[] pickups;
	public BgObject currentSprite = null;
	public Vector projectiles = null;
	public Vector bulletList = null;
	public Vector bullets = null;
	public Vector effectSprites = null;
	public Vector enemyList = null;
	public Vector spikes = null;
	public Vector bullets2 = null;
	public Vector backSprites = null;
	public Vector blocks = null;
	public Vector doorList = null;
	public boolean collided = false;
	public int manaCounter = 0;
	public int blinkCounter = 0;
	public int appleCount = 0;
	public boolean dirty = false;
	private static Image hudImage = null;
	private static Image enemySheet = null;
	private static Image bgImage = null;
	private static Image backgroundImage = null;
	private static Image bgImage2 = null;
	private static Image bgImage6 = null;
	private static Image bgImage7 = null;
	private static Image arrowSheet = null;
	private static Image enemySprite = null;
	private static boolean hardMode = false;
	public boolean airborne = false;
	public boolean facingRight = false;
	public boolean downPressed = false;
	public boolean active = false;
	public boolean airborne2 = false;
	public boolean downPressed2 = false;
	public boolean autoFire = false;
	/**
	 * One flag per enemy slot. The frame loops index enemies up to 94, so the enemies array must
	 * have at least 94 entries.
	 */
	public boolean[] actorActive = new boolean[94];
	/**
	 * One flag per pickup slot. pickups must have at least 75 entries.
	 */
	public boolean[] itemDead = new boolean[75];
	public static boolean cheatEnabled = false;
	public boolean attacking2 = false;
	public boolean blockedLeft = false;
	public boolean attackQueued = false;
	public boolean bossActive = false;
	public boolean swordAttack = false;
	public boolean invincible = false;
	public boolean dying = false;
	public boolean paused = false;
	public boolean dead = false;
	public boolean fastFall = false;
	public boolean cameraLocked = false;
	public int direction = 1;
	public int levelWidth;
	public byte cooldown = 0;
	public byte jumpTimer = 0;
	public int bounceSpeed = 0;
	public int bounceStep = 0;
	public byte healthBlinkTimer = 0;
	public byte fadeCounter = 0;
	private int mapRows;
	private int mapCols;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public int cameraX;
	public int cameraY;
	public int startCol;
	public int startRow;
	public int screenX;
	public int screenY;
	public int endCol;
	public int endRow;
	public int runDirection = 0;
	private int coins = 0;
	/**
	 * levelMap and tileMap are indexed [row][col]. They must cover every row and column from
	 * startRow/startCol up to endRow/endCol.
	 */
	public char[][] levelMap;
	public char[][] tileMap;
	private long frameStartTime2 = 0L;
	private long frameTime = 0L;
	/**
	 * The frame switch draws states 4 and 13 (play), 10 (loading), and 11, 12, 14 and 17
	 * (full-screen prompts). Any other value draws nothing new.
	 */
	public static byte gameState = 0;
	public static byte level = 1;
	public byte tileWidth;
	public byte tileHeight;
	public int bgOffsetA = 0;
	public int bgOffsetB = 0;
	public int bgOffsetC = 0;
	private byte menuPhase = 0;
	public boolean climbing = false;
	public byte animFrame2 = 1;
	public byte digitFrame = 1;
	public int health = 100;
	public int cloudX1;
	public int cloudX2;
	public int ammo = 100;
	public int extraLives = 6;
	public int score = 0;
	public int lives = 3;
	public int bgScrollX;
	public int bgScrollY;
	public boolean leftHeld;
	public boolean dashingLeft;
	public boolean sliding;
	public boolean hazardsHidden;
	public boolean dashing;
	public boolean climbing2;
	public boolean climbing3;
	public boolean exitReached = false;
	public boolean bossMode = false;
	public boolean canSpring = false;
	public boolean caught = false;
	public boolean attacking = false;
	public boolean leftKey = false;
	public boolean aboutMenuOpen = false;
	private byte[] byteBuffer;

	/**
	 * Renders one frame into the offscreen image, then copies it to g. Returns true only if the
	 * state's drawing finished without an exception. The offscreen image is copied either way.
	 */
	public final boolean renderFrame(Graphics g) {
		boolean wasDrawn = false;
		try {
			// The offscreen image is made once at the screen size current at that moment.
			// screenWidth and screenHeight must be set before the first frame, and the image is
			// static, so it is shared by every instance.
			if (hudImage == null) {
				hudImage = Image.createImage(screenWidth, screenHeight);
				backBuffer = hudImage.getGraphics();
			}
			// States 4 and 13 share the gameplay frame. State 13 also clears airborne each frame
			// and draws the shutter overlay with an OK key.
			switch (gameState) {
			case 4:
			case 13: {
				if ((facingRight || downPressed || downPressed2 || airborne2) && !hazardsHidden) {
					scrollCamera();
				}
				if (level == 5) {
					backBuffer.setColor(132, 0, 0);
				} else if (level == 3) {
					backBuffer.setColor(0, 0, 33);
				} else {
					backBuffer.setColor(191, 191, 255);
				}
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);

				// The viewport is computed here, before any movement, so the collision checks use
				// this frame's starting camera. It is computed again before tiles are drawn, after
				// the hero has moved.
				if (cameraLocked) {
					updateViewPort(mapRows, mapCols, screenWidth, screenHeight, true);
				} else {
					updateViewPort(mapRows, mapCols, tileWidth, tileHeight, false);
					checkCollision();
				}

				if (active) {
					fadeCounter++;
					if (fadeCounter == 100) {
						fadeCounter = 0;
						active = false;
					}
				}

				// When spare is 45, the hero moves 7 pixels per frame, kept between x 5 and
				// screenWidth - 65.
				if (actors[0].spare == 45) {
					if (climbing) {
						bossActive = true;
					}
					// Operator precedence groups this as (posY < 220 and not invincible) or dying
					// or cooldown <= 0, so a rising hero (cooldown at or below zero) always moves,
					// even below row 220.
					if (actors[0].posY < 220 && !invincible || dying || cooldown <= 0) {
						// Here cooldown is the vertical speed. It starts negative to rise and goes
						// up by one per frame until it reaches 8, the top falling speed. For
						// example, -6 gives steps of -6, -5 … 0, 1 … 8, 8, 8.
						actors[0].posY += cooldown;
						if (direction == 1 && actors[0].posX < screenWidth - 65 && !blockedLeft) {
							facingRight = true;
							downPressed = false;
							actors[0].posX += 7;
						} else if (actors[0].posX > 5 && direction == -1 && !attacking2) {
							facingRight = false;
							downPressed = true;
							actors[0].posX -= 7;
						}
					}
					// Falling below the screen costs a life and moves to state 17, which shows the
					// YES/NO screen. If no lives are left, state 12 is set instead and sound 4
					// plays. Every death check below follows this same pattern.
					if (actors[0].posY > screenHeight) {
						dying = false;
						gameState = 17;
						lives--;
						if (lives <= 0) {
							gameState = 12;
							playSound(4);
						}
					}
					if (cooldown < 8 && cooldown > 0) {
						cooldown++;
						airborne2 = true;
						downPressed2 = false;
					} else if (cooldown <= 0) {
						cooldown++;
						airborne2 = false;
						downPressed2 = true;
					}
					checkBaseTileCollision();
				}
				if (climbing3) {
					if (bossMode) {
						bossMode = false;
					}
					if (actors[0].posY < 220 && !invincible || dying || cooldown <= 0) {
						actors[0].posY += cooldown;
						// In this branch horizontal steps are 6 pixels, limited to x 5 through
						// 180. Each step sets appleCount to 5.
						if (sliding && !blockedLeft) {
							facingRight = true;
							if (actors[0].posX < 180) {
								actors[0].posX += 6;
								appleCount = 5;
							}
						}
						if (leftHeld && !attacking2) {
							downPressed = true;
							runDirection = -1;
							if (actors[0].posX > 5) {
								actors[0].posX -= 6;
								appleCount = 5;
							}
						}
					}
					if (actors[0].posY > screenHeight) {
						dying = false;
						gameState = 17;
						lives--;
						if (lives <= 0) {
							gameState = 12;
							playSound(4);
						}
					}
					// This branch lets the fall speed grow to 10, where the branch above stops at
					// 8. The counter is a byte, so both caps stay far inside its range.
					if (cooldown < 10) {
						cooldown++;
					}
					if (cooldown > 0) {
						checkBaseTileCollision();
						airborne2 = true;
						downPressed2 = false;
					} else {
						airborne2 = false;
						downPressed2 = true;
					}
				}
				if (cameraLocked) {
					if (caught && actors[0].posY > 0) {
						actors[0].posY -= 10;
					}
					if (attacking && actors[0].posY < screenHeight - actors[0].halfHeight - 60) {
						actors[0].posY += 10;
					}
				}
				// caught and attacking move the hero 5 pixels up or down and clear both blocking
				// flags first.
				if (climbing2) {
					if (caught) {
						actors[0].posY -= 5;
						attacking2 = false;
						blockedLeft = false;
					}
					if (attacking) {
						attacking2 = false;
						blockedLeft = false;
						actors[0].posY += 5;
					}
					if (dashing) {
						if (actors[0].posY < 220 && !invincible || dying) {
							// In the dash branches jumpTimer is the vertical speed. It only grows,
							// up to 10, so a dash always ends in a steady fall of 10 pixels per
							// frame.
							actors[0].posY += jumpTimer;
							if (!blockedLeft && !attacking2 && jumpTimer < 12) {
								facingRight = true;
								downPressed = false;
								actors[0].posX += 5;
							} else if (canSpring && !blockedLeft) {
								facingRight = true;
								downPressed = false;
								actors[0].posX += 5;
							} else if (leftKey && !attacking2) {
								facingRight = false;
								downPressed = true;
								actors[0].posX -= 5;
							}
						}
						if (actors[0].posY > screenHeight) {
							dying = false;
							gameState = 17;
							lives--;
							if (lives <= 0) {
								gameState = 12;
								playSound(4);
							}
						}
						checkBaseTileCollision();
						attacking2 = false;
						if (jumpTimer < 10) {
							jumpTimer++;
						}
						airborne2 = true;
						climbing3 = false;
					}
					if (dashingLeft) {
						if (jumpTimer < 10) {
							jumpTimer++;
						}
						if (actors[0].posY < 220 && !invincible || dying) {
							actors[0].posY += jumpTimer;
							if (!attacking2 && !blockedLeft && jumpTimer < 12 && actors[0].posX > 10) {
								facingRight = false;
								downPressed = true;
								actors[0].posX -= 5;
							} else if (leftKey && !attacking2 && actors[0].posX > 10) {
								facingRight = false;
								downPressed = true;
								actors[0].posX -= 5;
							} else if (canSpring && !blockedLeft) {
								facingRight = true;
								downPressed = false;
								actors[0].posX += 5;
							}
						}
						if (actors[0].posY > screenHeight) {
							dying = false;
							gameState = 17;
							lives--;
							if (lives <= 0) {
								gameState = 12;
								playSound(4);
							}
						}
						checkBaseTileCollision();
						airborne2 = true;
						climbing3 = false;
					}
				}
				if (gameState == 13) {
					airborne = false;
				}
				// The movement branches are tried in order, and only the first match runs. Nothing
				// moves while coins is -1 or 1.
				if (coins != -1 && coins != 1) {
					if (!bossActive && (actors[0].spare != 9 || actors[0].spare != 7) && !cameraLocked) {
						updateFalling();
					} else if (actors[0].spare == 1) {
						movePlayer(2, 'W', 0);
					} else if (airborne && runDirection != 0 && actors[0].spare != 45 && actors[0].spare != 3 && actors[0].spare != 44) {
						movePlayer(6, 'R', 0);
					} else if (actors[0].spare == 102 || hazardsHidden || cameraLocked) {
						// The 'M' move uses bounceSpeed and bounceStep, which the ride markers
						// below set.
						movePlayer(bounceSpeed, 'M', bounceStep);
					}
				}
				if (level == 8) {
					// Every level shares the one static bgImage, and it is loaded only while
					// bgImage is null.
					if (bgImage == null) {
						bgImage = Image.createImage("/L8BG.png");
					}
					// bgScrollX is kept within [-screenWidth, 0], so the two copies side by side
					// always cover the screen. A value past either end snaps straight to the other
					// end.
					if (bgScrollX < -screenWidth) {
						bgScrollX = 0;
					} else if (bgScrollX > 0) {
						bgScrollX = -screenWidth;
					}
					backBuffer.drawImage(bgImage, bgScrollX, 0, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, 0, 0);
				} else if (level == 7) {
					if (bgImage == null) {
						bgImage = Image.createImage("/L7BG.png");
					}
					if (bgScrollX < -screenWidth) {
						bgScrollX = 0;
					} else if (bgScrollX > 0) {
						bgScrollX = -screenWidth;
					}
					backBuffer.drawImage(bgImage, bgScrollX, 103, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, 103, 0);
				} else if (level == 6) {
					if (bgImage == null) {
						// Level 6 draws the same background file as level 5.
						bgImage = Image.createImage("/L5BG.png");
					}
					if (bgScrollX < -screenWidth) {
						// Here the wrap keeps the remainder, so the scroll stays smooth. With
						// screenWidth 240, -250 becomes -10.
						bgScrollX += screenWidth;
					}
					if (bgOffsetC < -screenWidth) {
						bgOffsetC += screenWidth;
					}
					if (bgOffsetA < -screenWidth) {
						bgOffsetA += screenWidth;
					}
					if (bgOffsetB < -screenWidth) {
						bgOffsetB += screenWidth;
					}
					// The bounce speed never drops below a floor that grows with progress through
					// the level: 18 at cameraX 0, 28 halfway and 38 at the end. The multiplication
					// comes before the integer division, and levelWidth must not be zero.
					if (bounceSpeed < 18 + 20 * cameraX / levelWidth) {
						bounceSpeed = 18 + 20 * cameraX / levelWidth;
					}
					backBuffer.drawImage(bgImage, bgScrollX, 0, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, 0, 0);
					// The x position also follows camera progress: -75 + 55 * cameraX /
					// levelWidth. animFrame2 cycles 1, 2, 3, which picks 62-pixel-wide source
					// frames at x 0, 62 and 124.
					drawClipped(backBuffer, -20 + 55 * cameraX / levelWidth - 55, 120, backgroundImage,
							(animFrame2 - 1) * 62, 0, 62, 150);
					animFrame2++;
					if (animFrame2 > 3) {
						animFrame2 = 1;
					}
					drawClipped(backBuffer, bgOffsetA, 0, backgroundImage, 0, 153, 240, 32);
					drawClipped(backBuffer, bgOffsetA + screenWidth, 0, backgroundImage, 0, 153, 240, 32);
					drawClipped(backBuffer, bgOffsetC, screenHeight - 55, backgroundImage, 0, 186, 240, 34);
					drawClipped(backBuffer, bgOffsetC + screenWidth, screenHeight - 55, backgroundImage, 0, 186, 240, 34);
					drawClipped(backBuffer, bgOffsetA, screenHeight - 45, backgroundImage, 0, 186, 240, 34);
					drawClipped(backBuffer, bgOffsetA + screenWidth, screenHeight - 45, backgroundImage, 0, 186, 240, 34);
					drawClipped(backBuffer, bgOffsetB, screenHeight - 30, backgroundImage, 0, 186, 240, 34);
					drawClipped(backBuffer, bgOffsetB + screenWidth, screenHeight - 30, backgroundImage, 0, 186, 240, 34);
				} else if (level == 5) {
					if (bgImage == null) {
						bgImage = Image.createImage("/L5BG.png");
					}
					if (bgScrollX < -screenWidth) {
						bgScrollX = 0;
					} else if (bgScrollX > 0) {
						bgScrollX = -screenWidth;
					}
					backBuffer.drawImage(bgImage, bgScrollX, 0, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, 0, 0);
				} else if (level == 4) {
					if (bgImage == null) {
						bgImage = Image.createImage("/L4BG.png");
					}
					// The wrap keeps the remainder. With screenWidth 240, -250 becomes -10 and 10
					// becomes -230. Four copies tile the screen in two directions.
					if (bgScrollX < -screenWidth) {
						bgScrollX += screenWidth;
					} else if (bgScrollX > 0) {
						bgScrollX = -screenWidth + bgScrollX;
					}
					if (bgScrollY > screenHeight) {
						bgScrollY -= screenHeight;
					} else if (bgScrollY < 0) {
						bgScrollY = screenHeight - bgScrollY;
					}
					backBuffer.drawImage(bgImage, bgScrollX, bgScrollY, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, bgScrollY, 0);
					backBuffer.drawImage(bgImage, bgScrollX, bgScrollY - screenHeight, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, bgScrollY - screenHeight, 0);
				} else if (level == 3) {
					if (bgImage == null) {
						bgImage = Image.createImage("/L3BG.png");
					}
					if (bgScrollX < -screenWidth) {
						bgScrollX = 0;
					} else if (bgScrollX > 0) {
						bgScrollX = -screenWidth;
					}
					if (bgScrollY > screenHeight) {
						bgScrollY = 0;
					} else if (bgScrollY < 0) {
						bgScrollY = screenHeight;
					}
					backBuffer.drawImage(bgImage, bgScrollX, bgScrollY, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, bgScrollY, 0);
					backBuffer.drawImage(bgImage, bgScrollX, bgScrollY - screenHeight, 0);
					backBuffer.drawImage(bgImage, bgScrollX + screenWidth, bgScrollY - screenHeight, 0);
				} else if (level == 1 || level == 2) {
					if (bgImage == null) {
						bgImage = Image.createImage("/cloud.png");
					}
					cloudX1 -= 2;
					if (cloudX1 <= -screenWidth) {
						cloudX1 = 0;
					}
					cloudX2 -= 3;
					if (cloudX2 <= -screenWidth) {
						cloudX2 = 0;
					}
					backBuffer.drawImage(bgImage, cloudX1, 20, 0);
					backBuffer.drawImage(bgImage, cloudX1 + screenWidth, 20, 0);
				}
				// This is the second viewport pass, after movement. A locked camera passes the
				// screen size as the cell size and draws the level tiles. Otherwise object tiles
				// are drawn first, then tiles, so tiles cover objects.
				if (cameraLocked) {
					updateViewPort(mapRows, mapCols, screenWidth, screenHeight, true);
					checkTileCollisions(screenWidth, screenHeight);
					drawLevelTiles(backBuffer, screenWidth, screenHeight);
				} else {
					updateViewPort(mapRows, mapCols, tileWidth, tileHeight, false);
					drawObjectTiles(backBuffer, tileWidth, tileHeight);
					drawTiles(backBuffer, tileWidth, tileHeight);
				}
				// Each object list takes three passes: draw the unfinished ones, test them against
				// solid tiles in view and set a flag, then drop the finished ones. The tile
				// characters that count as solid differ per list.
				for (int i = 0; i < projectiles.size(); i++) {
					currentSprite = (BgObject) projectiles.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw2(backBuffer);
					}
				}
				for (int i = 0; i < projectiles.size(); i++) {
					currentSprite = (BgObject) projectiles.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								if (level != 8) {
									switch (tileMap[row][col]) {
									case '!':
									case '"':
									case '#':
									case '$':
									case '1':
									case '2':
									case '3':
									case '4':
									case '5':
									case '6':
									case '7':
									case '8':
									case '9':
									case 'G':
									case 'I':
									case 'O':
									case 'Q':
									case 'f':
									case '~':
										// The object overlaps the tile if its anchor lies inside
										// the tile, or if the tile's top-left corner lies within
										// halfWidth by halfHeight of the anchor.
										if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
												|| screenX >= ((Sprite) currentSprite).posX
												&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
												&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
												|| screenY >= ((Sprite) currentSprite).posY
												&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
											currentSprite.appleTriggered = true;
										}
										break;
									default:
										break;
									}
								} else {
									// Level 8 leaves tiles '1' and '2' out of the apple tile set.
									switch (tileMap[row][col]) {
									case '!':
									case '"':
									case '#':
									case '$':
									case '3':
									case '4':
									case '5':
									case '6':
									case '7':
									case '8':
									case '9':
									case 'G':
									case 'I':
									case 'O':
									case 'Q':
									case 'f':
									case '~':
										if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
												|| screenX >= ((Sprite) currentSprite).posX
												&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
												&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
												|| screenY >= ((Sprite) currentSprite).posY
												&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
											currentSprite.appleTriggered = true;
										}
										break;
									default:
										break;
									}
								}
							}
						}
					}
				}
				// Vector.removeElement shifts the later elements down while i still advances. A
				// finished element that sits right after a removed one therefore stays in the list
				// until a later frame. The same holds for every removal loop below.
				for (int i = 0; i < projectiles.size(); i++) {
					currentSprite = (BgObject) projectiles.elementAt(i);
					if (currentSprite.finished) {
						projectiles.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < bulletList.size(); i++) {
					currentSprite = (BgObject) bulletList.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw2(backBuffer);
					}
				}
				for (int i = 0; i < blocks.size(); i++) {
					currentSprite = (BgObject) blocks.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw2(backBuffer);
					}
				}
				for (int i = 0; i < bulletList.size(); i++) {
					currentSprite = (BgObject) bulletList.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case '!':
								case '1':
								case '2':
								case '3':
								case '4':
								case '5':
								case ':':
								case 'G':
								case 'I':
								case 'O':
								case 'Q':
								case 'f':
								case '~':
									if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
											|| screenX >= ((Sprite) currentSprite).posX
											&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
											&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
											|| screenY >= ((Sprite) currentSprite).posY
											&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
										currentSprite.knifeTriggered = true;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < bulletList.size(); i++) {
					currentSprite = (BgObject) bulletList.elementAt(i);
					if (currentSprite.finished) {
						bulletList.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < bullets2.size(); i++) {
					currentSprite = (BgObject) bullets2.elementAt(0);
					if (!currentSprite.finished) {
						currentSprite.draw2(backBuffer);
						if (direction == 1) {
							// The hit box is 61 by 61, starting 31 pixels left of and 15 pixels
							// above the object. The hero's box is offset by +10 when facing right,
							// or by -4 otherwise.
							if (intersects(((Sprite) currentSprite).posX - 31, ((Sprite) currentSprite).posY - 15, 61, 61,
									actors[0].posX + 10, actors[0].posY + 20, actors[0].halfWidth, actors[0].halfHeight)) {
								gameState = 17;
								lives--;
								if (lives <= 0) {
									gameState = 12;
									playSound(4);
								}
							}
						} else if (intersects(((Sprite) currentSprite).posX - 31, ((Sprite) currentSprite).posY - 15, 61, 61,
								actors[0].posX - 4, actors[0].posY + 20, actors[0].halfWidth, actors[0].halfHeight)) {
							gameState = 17;
							lives--;
							if (lives <= 0) {
								gameState = 12;
								playSound(4);
							}
						}
					}
				}
				for (int i = 0; i < bullets2.size(); i++) {
					currentSprite = (BgObject) bullets2.elementAt(0);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case '#':
								case '$':
								case '6':
								case '7':
								case '8':
								case '9':
								case 'O':
								case 'Q':
									// these tiles have their surface lower inside the tile
									if (tileMap[row][col] == 'Q' || tileMap[row][col] == '#' || tileMap[row][col] == '6'
											|| tileMap[row][col] == '8') {
										screenY += 14;
									}
									if (((Sprite) currentSprite).posX + 4 >= screenX - tileWidth / 2
											&& ((Sprite) currentSprite).posX + 4 <= screenX + tileWidth
											&& ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight >= screenY
											&& ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight <= screenY + 16) {
										((Sprite) currentSprite).posY = screenY - 61;
										currentSprite.velY = 4;
										((Sprite) currentSprite).velX = 4;
									}
									break;
								case '.':
									// The object is landing when its bottom (posY + 61) lies
									// within 10 pixels below the tile top and its x lies within
									// half a tile to the left of the tile's span.
									if (((Sprite) currentSprite).posX + 4 >= screenX - tileWidth / 2
											&& ((Sprite) currentSprite).posX + 4 <= screenX + tileWidth
											&& ((Sprite) currentSprite).posY + 61 >= screenY
											&& ((Sprite) currentSprite).posY + 61 <= screenY + 10) {
										currentSprite.velY = 5;
										((Sprite) currentSprite).velX = 1;
									}
									break;
								case '2':
									if (((Sprite) currentSprite).posX + 4 >= screenX - tileWidth / 2
											&& ((Sprite) currentSprite).posX + 4 <= screenX + tileWidth
											&& ((Sprite) currentSprite).posY + 61 >= screenY
											&& ((Sprite) currentSprite).posY + 61 <= screenY + 10) {
										((Sprite) currentSprite).posY = screenY - 61;
										// Tile '2' snaps the object onto its top and sends it
										// along flat at speed 6.
										currentSprite.velY = 0;
										((Sprite) currentSprite).velX = 6;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < bullets2.size(); i++) {
					currentSprite = (BgObject) bullets2.elementAt(i);
					if (currentSprite.finished) {
						bullets2.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < doorList.size(); i++) {
					currentSprite = (BgObject) doorList.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw2(backBuffer);
					}
				}
				for (int i = 0; i < doorList.size(); i++) {
					currentSprite = (BgObject) doorList.elementAt(i);
					// The hero is on the door when its bottom lies within 10 pixels below the door
					// top and posX + 4 lies between half a tile left of the door and 5 pixels
					// short of its right edge.
					if (!currentSprite.finished && actors[0].posX + 4 >= ((Sprite) currentSprite).posX - tileWidth / 2
							&& actors[0].posX + 4 <= ((Sprite) currentSprite).posX + tileWidth - 5
							&& actors[0].posY + actors[0].halfHeight >= ((Sprite) currentSprite).posY
							&& actors[0].posY + actors[0].halfHeight <= ((Sprite) currentSprite).posY + 10) {
						// After more than 3 effect frames the door carries the hero. The hero is
						// placed on it, every movement flag is cleared and both fall counters are
						// zeroed. Before that, spare is set to 44.
						if (currentSprite.effectFrame > 3) {
							climbing = false;
							actors[0].posY = ((Sprite) currentSprite).posY - actors[0].halfHeight;
							bossActive = true;
							climbing3 = false;
							sliding = false;
							leftHeld = false;
							dashing = false;
							dashingLeft = false;
							attackQueued = false;
							caught = false;
							attacking = false;
							airborne2 = false;
							cooldown = 0;
							jumpTimer = 0;
							if (actors[0].spare != 100 && actors[0].spare != 101) {
								if (actors[0].spare != 3 && !fastFall) {
								}
								// spare values 100 and 101 are kept when the hero lands on the
								// door.
								actors[0].spare = 0;
								actors[0].drawMode = 1;
							}
							climbing2 = false;
						} else {
							actors[0].spare = 44;
							bossActive = false;
						}
					}
				}
				for (int i = 0; i < doorList.size(); i++) {
					currentSprite = (BgObject) doorList.elementAt(i);
					if (currentSprite.finished) {
						doorList.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < backSprites.size(); i++) {
					currentSprite = (BgObject) backSprites.elementAt(0);
					if (!currentSprite.finished) {
						checkHeroOnMat(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
						currentSprite.draw2(backBuffer);
					}
				}
				// While hazardsHidden is set, level-map markers under the ridden object (a 40 by
				// 50 box) set the speed and step used by the 'M' move. 'X' ends the ride.
				if (hazardsHidden) {
					for (int i = 0; i < backSprites.size(); i++) {
						currentSprite = (BgObject) backSprites.elementAt(0);
						if (!currentSprite.finished) {
							for (int row = startRow; row < endRow; row++) {
								for (int col = startCol; col < endCol; col++) {
									screenX = col * tileWidth - cameraX;
									screenY = row * tileHeight - cameraY;
									switch (levelMap[row][col]) {
									case '$':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											if (level == 3) {
												bounceSpeed = 6;
											} else {
												bounceSpeed = -6;
											}
											bounceStep = 0;
										}
										break;
									case '%':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											bounceSpeed = -5;
											bounceStep = -1;
										}
										break;
									case ':':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											switch (level) {
											case 3:
											case 5:
												bounceSpeed = 6;
												bounceStep = 0;
												break;
											default:
												bounceSpeed = 5;
												bounceStep = -1;
												break;
											}
										}
										break;
									case 'X':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											// Finishing the object and clearing hazardsHidden
											// stops these marker checks from the next frame on.
											currentSprite.finished = true;
											hazardsHidden = false;
											bossActive = false;
										}
										break;
									case 'x':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											bounceSpeed = -6;
											bounceStep = 0;
										}
										break;
									case '~':
										if (intersects(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY, 40, 50, screenX, screenY,
												tileWidth, tileHeight)) {
											switch (level) {
											case 3:
												bounceSpeed = 0;
												bounceStep = 4;
												break;
											default:
												bounceSpeed = 6;
												bounceStep = 0;
												break;
											}
											bounceSpeed = 6;
											bounceStep = 0;
										}
										break;
									default:
										break;
									}
								}
							}
						}
					}
				}
				for (int i = 0; i < backSprites.size(); i++) {
					currentSprite = (BgObject) backSprites.elementAt(i);
					if (currentSprite.finished) {
						backSprites.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < bullets.size(); i++) {
					currentSprite = (BgObject) bullets.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw2(backBuffer);
					}
				}
				for (int i = 0; i < bullets.size(); i++) {
					currentSprite = (BgObject) bullets.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case 'G':
								case 'I':
								case 'O':
								case 'Q':
								case 'f':
									if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
											|| screenX >= ((Sprite) currentSprite).posX
											&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
											&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
											|| screenY >= ((Sprite) currentSprite).posY
											&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
										currentSprite.slowKnifeTriggered = true;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < bullets.size(); i++) {
					currentSprite = (BgObject) bullets.elementAt(i);
					if (currentSprite.finished) {
						bullets.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < effectSprites.size(); i++) {
					currentSprite = (BgObject) effectSprites.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw2(backBuffer);
					}
				}
				for (int i = 0; i < effectSprites.size(); i++) {
					currentSprite = (BgObject) effectSprites.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case 'G':
								case 'I':
								case 'O':
								case 'Q':
								case 'f':
									if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
											|| screenX >= ((Sprite) currentSprite).posX
											&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
											&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
											|| screenY >= ((Sprite) currentSprite).posY
											&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
										currentSprite.fastKnifeTriggered = true;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < effectSprites.size(); i++) {
					currentSprite = (BgObject) effectSprites.elementAt(i);
					if (currentSprite.finished) {
						effectSprites.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < enemyList.size(); i++) {
					currentSprite = (BgObject) enemyList.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw2(backBuffer);
					}
				}
				for (int i = 0; i < enemyList.size(); i++) {
					currentSprite = (BgObject) enemyList.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case '1':
								case '2':
								case '3':
								case '4':
								case '5':
								case 'G':
								case 'I':
								case 'O':
								case 'Q':
								case 'f':
									if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
											|| screenX >= ((Sprite) currentSprite).posX
											&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
											&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
											|| screenY >= ((Sprite) currentSprite).posY
											&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
										currentSprite.drawn = true;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < enemyList.size(); i++) {
					currentSprite = (BgObject) enemyList.elementAt(i);
					if (currentSprite.finished) {
						enemyList.removeElement(currentSprite);
					}
				}
				for (int i = 0; i < spikes.size(); i++) {
					currentSprite = (BgObject) spikes.elementAt(i);
					if (!currentSprite.finished) {
						currentSprite.draw2(backBuffer);
					}
				}
				for (int i = 0; i < spikes.size(); i++) {
					currentSprite = (BgObject) spikes.elementAt(i);
					if (!currentSprite.finished) {
						for (int row = startRow; row < endRow; row++) {
							for (int col = startCol; col < endCol; col++) {
								screenX = col * tileWidth - cameraX;
								screenY = row * tileHeight - cameraY;
								switch (tileMap[row][col]) {
								case '1':
								case '2':
								case '3':
								case '4':
								case '5':
								case 'G':
								case 'I':
								case 'f':
									if ((((Sprite) currentSprite).posX >= screenX && ((Sprite) currentSprite).posX < screenX + tileWidth
											|| screenX >= ((Sprite) currentSprite).posX
											&& screenX <= ((Sprite) currentSprite).posX + ((Sprite) currentSprite).halfWidth)
											&& (((Sprite) currentSprite).posY >= screenY && ((Sprite) currentSprite).posY < screenY + tileHeight
											|| screenY >= ((Sprite) currentSprite).posY
											&& screenY < ((Sprite) currentSprite).posY + ((Sprite) currentSprite).halfHeight)) {
										currentSprite.fishBallTriggered = true;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
				for (int i = 0; i < spikes.size(); i++) {
					currentSprite = (BgObject) spikes.elementAt(i);
					if (currentSprite.finished) {
						spikes.removeElement(currentSprite);
					}
				}
				// hit enemies blink for a while: drawn only on every other frame
				for (int i = 0; i < 94; i++) {
					// Enemies are drawn only if they are still alive and within 60 pixels left or
					// 40 pixels right of the screen.
					if (enemies[i] != null && !actorActive[i] && ((Sprite) enemies[i]).posX < screenWidth + 40
							&& ((Sprite) enemies[i]).posX > -60) {
						// A hit enemy (drawn set) is skipped on odd counts. At 16 the hit state
						// ends and the counter restarts.
						if (enemies[i].drawn && !dirty) {
							blinkCounter++;
							if (blinkCounter % 2 != 0 || blinkCounter >= 16) {
								if (blinkCounter >= 16) {
									enemies[i].drawn = false;
									blinkCounter = 0;
								}
								continue;
							}
						}
						enemies[i].draw2(backBuffer);
					}
				}
				for (int i = 0; i < 75; i++) {
					if (pickups[i] != null && !itemDead[i] && ((Sprite) pickups[i]).posX < screenWidth + 40
							&& ((Sprite) pickups[i]).posX > -60) {
						if (pickups[i].active) {
							blinkCounter++;
							// blinkCounter is shared by all blinking enemies and pickups. With
							// several of them blinking at once, each one ends its blink sooner
							// than 16 of its own frames.
							if (blinkCounter % 2 != 0 || blinkCounter >= 16) {
								if (blinkCounter >= 16) {
									pickups[i].active = false;
									blinkCounter = 0;
								}
								continue;
							}
						}
						pickups[i].draw2(backBuffer);
					}
				}
				if (fastFall) {
					manaCounter++;
					// The hero is drawn only on even counts below 10 (2, 4, 6 and 8), so the blink
					// lasts 10 frames with the hero visible in 4 of them.
					if (manaCounter % 2 != 0 || manaCounter >= 10) {
						if (manaCounter >= 10) {
							fastFall = false;
							manaCounter = 0;
						}
					} else {
						actors[0].draw2(backBuffer);
					}
				} else {
					actors[0].draw2(backBuffer);
				}
				// Drawn after the hero, so these tiles cover it.
				drawTiles2(backBuffer, tileWidth, tileHeight);
				// The sword is checked only while swordAttack is set and collided is not.
				if (swordAttack && !collided) {
					for (int i = 0; i < 94; i++) {
						if (enemies[i] != null) {
							checkSwordCollision(i);
						}
					}
					for (int i = 0; i < 75; i++) {
						if (pickups[i] != null) {
							checkSwordCollision(i);
						}
					}
					checkHeroWordCollisions();
					// the sword reaches 44 pixels in front of the hero
					int swordX;
					for (int i = 0; i < bullets.size(); i++) {
						currentSprite = (BgObject) bullets.elementAt(i);
						if (!currentSprite.finished) {
							swordX = direction == 1 ? actors[0].posX + actors[0].halfWidth : actors[0].posX - 44;
							if (direction == 1 || direction == -1) {
								// The deflect box is 44 pixels wide and as tall as the hero. It
								// starts at the hero's right edge when facing right, or 44 pixels
								// to the left of posX otherwise. If direction is neither 1 nor -1,
								// the flag keeps its old value.
								currentSprite.slowKnifeTriggered = intersects(swordX, actors[0].posY, 44, actors[0].halfHeight,
										((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY,
										((Sprite) currentSprite).halfWidth, ((Sprite) currentSprite).halfHeight);
							}
							if (currentSprite.slowKnifeTriggered) {
								// The speed is bumped, then both components are negated, which
								// sends the object back. For example, speed 3 and fallVelocity 2
								// become -8 and 6. extraFlag marks the object as deflected, and
								// only deflected objects are tested against enemies below.
								currentSprite.speed += 5;
								currentSprite.fallVelocity -= 8;
								currentSprite.speed *= -1;
								currentSprite.fallVelocity *= -1;
								currentSprite.slowKnifeTriggered = false;
								currentSprite.extraFlag = true;
							}
						}
					}
					for (int i = 0; i < bulletList.size(); i++) {
						currentSprite = (BgObject) bulletList.elementAt(i);
						if (!currentSprite.finished) {
							swordX = direction == 1 ? actors[0].posX + actors[0].halfWidth : actors[0].posX - 44;
							if (direction == 1 || direction == -1) {
								currentSprite.knifeTriggered = intersects(swordX, actors[0].posY, 44, actors[0].halfHeight,
										((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY,
										((Sprite) currentSprite).halfWidth, ((Sprite) currentSprite).halfHeight);
							}
							if (currentSprite.knifeTriggered) {
								currentSprite.speed += 5;
								// Thrown knives lose less vertical speed on deflection than the
								// other two kinds: 3 instead of 8.
								currentSprite.fallVelocity -= 3;
								currentSprite.speed *= -1;
								currentSprite.fallVelocity *= -1;
								currentSprite.knifeTriggered = false;
								currentSprite.extraFlag = true;
							}
						}
					}
					for (int i = 0; i < effectSprites.size(); i++) {
						currentSprite = (BgObject) effectSprites.elementAt(i);
						if (!currentSprite.finished) {
							swordX = direction == 1 ? actors[0].posX + actors[0].halfWidth : actors[0].posX - 44;
							if (direction == 1 || direction == -1) {
								currentSprite.fastKnifeTriggered = intersects(swordX, actors[0].posY, 44, actors[0].halfHeight,
										((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY,
										((Sprite) currentSprite).halfWidth, ((Sprite) currentSprite).halfHeight);
							}
							if (currentSprite.fastKnifeTriggered) {
								currentSprite.speed += 5;
								currentSprite.fallVelocity -= 8;
								currentSprite.speed *= -1;
								currentSprite.fallVelocity *= -1;
								currentSprite.fastKnifeTriggered = false;
								currentSprite.extraFlag = true;
							}
						}
					}
				}
				if (paused && !collided) {
					for (int i = 0; i < 94; i++) {
						if (enemies[i] != null) {
							checkCrouchSwordCollision(i);
						}
					}
					crouchSwordCollisionWithObjects();
				}
				if (blocks.size() > 0) {
					for (int i = 0; i < blocks.size(); i++) {
						currentSprite = (BgObject) blocks.elementAt(i);
						for (int k = 0; k < 75; k++) {
							if (pickups[k] != null) {
								fireHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				if (projectiles.size() > 0) {
					for (int i = 0; i < projectiles.size(); i++) {
						currentSprite = (BgObject) projectiles.elementAt(i);
						for (int k = 0; k < 94; k++) {
							// These enemy slots are never tested against apples, and neither is
							// pickup slot 34 below.
							if (enemies[k] != null && !enemies[k].finished && k != 73 && k != 86 && k != 88 && k != 89
									&& k != 54 && k != 55 && k != 56 && k != 64) {
								currentSprite.finished = appleHitsEnemy(k, ((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
						for (int k = 0; k < 75; k++) {
							if (pickups[k] != null && !pickups[k].finished && k != 34) {
								currentSprite.finished = appleHitsEnemy(k, ((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				for (int i = 0; i < bullets.size(); i++) {
					currentSprite = (BgObject) bullets.elementAt(i);
					for (int k = 0; k < 94; k++) {
						// Only objects deflected by the sword (extraFlag set) can hit enemies.
						// Once finished, the object is not tested against the remaining slots.
						if (enemies[k] != null && !currentSprite.finished && currentSprite.extraFlag) {
							currentSprite.finished = checkKnifeCollision(k, ((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
						}
					}
				}
				for (int i = 0; i < bulletList.size(); i++) {
					currentSprite = (BgObject) bulletList.elementAt(i);
					for (int k = 0; k < 94; k++) {
						if (enemies[k] != null && !currentSprite.finished && currentSprite.extraFlag) {
							currentSprite.finished = checkKnifeCollision(k, ((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
						}
					}
				}
				for (int i = 0; i < effectSprites.size(); i++) {
					currentSprite = (BgObject) effectSprites.elementAt(i);
					for (int k = 0; k < 94; k++) {
						if (enemies[k] != null && !currentSprite.finished && currentSprite.extraFlag) {
							currentSprite.finished = checkKnifeCollision(k, ((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
						}
					}
				}
				if (bulletList.size() > 0) {
					for (int i = 0; i < bulletList.size(); i++) {
						currentSprite = (BgObject) bulletList.elementAt(i);
						for (int k = 0; k < 94; k++) {
							if (enemies[k] != null) {
								currentSprite.finished = knifeHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				if (bullets.size() > 0) {
					for (int i = 0; i < bullets.size(); i++) {
						currentSprite = (BgObject) bullets.elementAt(i);
						for (int k = 0; k < 94; k++) {
							if (enemies[k] != null) {
								currentSprite.finished = knifeHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				if (effectSprites.size() > 0) {
					for (int i = 0; i < effectSprites.size(); i++) {
						currentSprite = (BgObject) effectSprites.elementAt(i);
						for (int k = 0; k < 94; k++) {
							if (enemies[k] != null) {
								currentSprite.finished = knifeHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				if (enemyList.size() > 0) {
					for (int i = 0; i < enemyList.size(); i++) {
						currentSprite = (BgObject) enemyList.elementAt(i);
						for (int k = 0; k < 94; k++) {
							if (enemies[k] != null) {
								currentSprite.finished = enemyKnifeHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				if (spikes.size() > 0) {
					for (int i = 0; i < spikes.size(); i++) {
						currentSprite = (BgObject) spikes.elementAt(i);
						for (int k = 0; k < 94; k++) {
							if (enemies[k] != null) {
								currentSprite.finished = fishBallHitsHero(((Sprite) currentSprite).posX, ((Sprite) currentSprite).posY);
							}
						}
					}
				}
				// The ammo count is shown only while autoFire is on and ammo is not zero. Running
				// out switches autoFire off.
				if (autoFire && ammo != 0) {
					drawClipped(backBuffer, 10, 40, enemySheet, 156, 85, 12, 12);
					drawText("" + ammo, backBuffer, 2, 30, 37);
				} else {
					drawClipped(backBuffer, 10, 40, enemySheet, 197, 52, 15, 17);
					autoFire = false;
				}
				drawText("" + lives, backBuffer, 2, 40, screenHeight - 24);
				drawClipped(backBuffer, 10, screenHeight - 28, enemySheet, 0, 77, 22, 25);
				if (score > 0) {
					drawText("" + score, backBuffer, 2, 170, 37);
				}
				if (extraLives > 0) {
					drawText("" + extraLives, backBuffer, 2, 195, 14);
					drawClipped(backBuffer, 170, 15, enemySheet, 58, 80, 19, 17);
				}
				// low health makes the health bar flash
				if (health <= 10) {
					// Here dead only hides the health bar for this frame; it does not end the
					// game. At health 10 or less the bar shows for 10 frames and is hidden for 1.
					// Above 10 the flag is forced back to false.
					if (!dead) {
						healthBlinkTimer++;
						if (healthBlinkTimer >= 10) {
							healthBlinkTimer = 0;
							dead = true;
						}
					} else {
						dead = false;
					}
				} else if (dead) {
					dead = false;
				}
				// health is not reset here, so it must be restored before play resumes, or the
				// next frame takes another life.
				if (health <= 0) {
					gameState = 17;
					lives--;
					if (lives <= 0) {
						gameState = 12;
						playSound(4);
					}
				}
				// The health bar thresholds are 90, 70, 50, 30 and 10. digitFrame shows the first
				// image for four frames and the second for one, then restarts at 1. Below 10 only
				// the frame part is drawn.
				if (!dead) {
					if (health >= 90) {
						drawClipped(backBuffer, 2, 7, bgImage7, 0, 0, 44, 23);
						switch (digitFrame) {
						case 1:
						case 2:
						case 3:
						case 4:
							drawClipped(backBuffer, 46, 2, bgImage7, 44, 7, 71, 16);
							digitFrame++;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							drawClipped(backBuffer, 46, 2, bgImage7, 115, 8, 71, 16);
							digitFrame = 1;
							break;
						default:
							break;
						}
					} else if (health >= 70) {
						drawClipped(backBuffer, 2, 7, bgImage7, 0, 0, 44, 23);
						switch (digitFrame) {
						case 1:
						case 2:
						case 3:
						case 4:
							drawClipped(backBuffer, 45, 2, bgImage7, 0, 24, 48, 16);
							digitFrame++;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							drawClipped(backBuffer, 45, 2, bgImage7, 48, 25, 49, 15);
							digitFrame = 1;
							break;
						default:
							break;
						}
					} else if (health >= 50) {
						drawClipped(backBuffer, 2, 7, bgImage7, 0, 0, 44, 23);
						switch (digitFrame) {
						case 1:
						case 2:
						case 3:
						case 4:
							drawClipped(backBuffer, 45, 2, bgImage7, 97, 25, 41, 15);
							digitFrame++;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							drawClipped(backBuffer, 45, 2, bgImage7, 138, 24, 40, 16);
							digitFrame = 1;
							break;
						default:
							break;
						}
					} else if (health >= 30) {
						drawClipped(backBuffer, 2, 7, bgImage7, 0, 0, 44, 23);
						switch (digitFrame) {
						case 1:
						case 2:
						case 3:
						case 4:
							drawClipped(backBuffer, 45, 2, bgImage7, 0, 40, 33, 15);
							digitFrame++;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							drawClipped(backBuffer, 45, 2, bgImage7, 35, 40, 30, 15);
							digitFrame = 1;
							break;
						default:
							break;
						}
					} else if (health >= 10) {
						drawClipped(backBuffer, 2, 7, bgImage7, 0, 0, 44, 23);
						switch (digitFrame) {
						case 1:
						case 2:
						case 3:
						case 4:
							drawClipped(backBuffer, 44, 7, bgImage7, 65, 47, 22, 8);
							digitFrame++;
							break;
						case 5:
						case 6:
						case 7:
						case 8:
							drawClipped(backBuffer, 44, 7, bgImage7, 89, 47, 23, 8);
							digitFrame = 1;
							break;
						default:
							break;
						}
					} else {
						drawClipped(backBuffer, 2, 7, bgImage7, 0, 0, 44, 23);
					}
				}
				drawText("MENU", backBuffer, 2, screenWidth - 48, screenHeight - 23);
				if (gameState == 13) {
					// drawMessage runs only once drawShutter returns true.
					if (drawShutter(backBuffer)) {
						drawMessage();
					}
					drawText("OK", backBuffer, 2, screenWidth - 35, screenHeight - 25);
				}
				break;
			}
			case 10:
				// A collection is requested before each loading step, so the previous level's
				// images can be freed first.
				System.gc();
				try {
					if (bgImage6 == null) {
						bgImage6 = Image.createImage("/L.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				backBuffer.setColor(0);
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);
				drawClipped(backBuffer, 0, 120, bgImage6, 0, 0, 240, 63);
				switch (level) {
				case 1:
					drawClipped(backBuffer, 25, 138, bgImage6, 0, 120, 191, 27);
					break;
				case 2:
					drawClipped(backBuffer, 25, 138, bgImage6, 0, 92, 191, 27);
					break;
				case 3:
					drawClipped(backBuffer, 25, 138, bgImage6, 0, 148, 191, 27);
					break;
				case 4:
					drawClipped(backBuffer, 25, 138, bgImage6, 0, 64, 191, 27);
					break;
				case 5:
					drawClipped(backBuffer, 25, 138, bgImage6, 0, 176, 191, 27);
					break;
				case 6:
					drawClipped(backBuffer, 25, 138, bgImage6, 0, 204, 191, 27);
					break;
				case 7:
					drawClipped(backBuffer, 25, 138, bgImage6, 0, 232, 191, 27);
					break;
				case 8:
					drawClipped(backBuffer, 25, 138, bgImage6, 0, 260, 191, 27);
					break;
				default:
					break;
				}
				// loading progress bar
				backBuffer.setColor(60, 65, 68);
				backBuffer.fillRect(0, screenHeight - 30, screenWidth, 3);
				backBuffer.setColor(255, 182, 0);
				// Bar width is screenWidth * menuPhase / 10. For example, 240 * 5 / 10 = 120, and
				// the bar fills at phase 10.
				backBuffer.fillRect(0, screenHeight - 30, screenWidth * menuPhase / 10, 3);
				// One loading step per frame, with menuPhase 0 to 11 going to resetLevel in turn.
				resetLevel();
				menuPhase++;
				// In hard mode loading ends after step 5, skipping steps 6 to 11, and hardMode is
				// cleared after one use.
				if (hardMode && menuPhase == 6) {
					menuPhase = 12;
					hardMode = false;
				}
				// After the last step, play starts in state 4 with both frame timers zeroed. The
				// splash image is dropped so it can be collected.
				if (menuPhase > 11) {
					bgImage6 = null;
					menuPhase = 0;
					aboutMenuOpen = true;
					gameState = 4;
					frameStartTime2 = 0L;
					frameTime = 0L;
					System.gc();
				}
				break;
			case 11:
				try {
					if (bgImage6 == null) {
						bgImage6 = Image.createImage("/L.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				backBuffer.setColor(0);
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);
				drawClipped(backBuffer, 0, 120, bgImage6, 0, 0, 240, 63);
				drawClipped(backBuffer, 25, 138, bgImage6, 0, 288, 191, 27);
				if (exitReached) {
					drawText("SAVE", backBuffer, 2, 3, screenHeight - 20);
				}
				g.setColor(140, 140, 140);
				g.fillRect(0, screenHeight - 22, screenWidth, 22);
				drawText("OK", backBuffer, 2, screenWidth - 24, screenHeight - 20);
				break;
			case 12:
				// Here a failed load is not caught locally. It ends the frame through the outer
				// catch, and false is returned.
				if (bgImage6 == null) {
					bgImage6 = Image.createImage("/L.png");
				}
				backBuffer.setColor(0);
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);
				drawClipped(backBuffer, 0, 120, bgImage6, 0, 0, 240, 63);
				drawClipped(backBuffer, 25, 138, bgImage6, 0, 316, 191, 27);
				drawText("OK", backBuffer, 2, screenWidth - 24, screenHeight - 18);
				break;
			case 14:
				if (bgImage6 == null) {
					bgImage6 = Image.createImage("/L.png");
				}
				backBuffer.setColor(0);
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);
				drawClipped(backBuffer, 0, 120, bgImage6, 0, 0, 240, 63);
				drawClipped(backBuffer, 25, 138, bgImage6, 0, 370, 191, 27);
				drawText("OK", backBuffer, 2, screenWidth - 30, screenHeight - 18);
				break;
			case 17:
				try {
					if (bgImage6 == null) {
						bgImage6 = Image.createImage("/L.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				backBuffer.setColor(0);
				backBuffer.fillRect(0, 0, screenWidth, screenHeight);
				drawClipped(backBuffer, 0, 120, bgImage6, 0, 0, 240, 63);
				drawClipped(backBuffer, 25, 138, bgImage6, 0, 343, 191, 27);
				drawText("YES", backBuffer, 2, 5, screenHeight - 25);
				drawText("NO", backBuffer, 2, screenWidth - 25, screenHeight - 25);
				break;
			default:
				break;
			}
			wasDrawn = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		g.drawImage(hudImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		return wasDrawn;
	}
}
