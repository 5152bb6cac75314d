import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
	public Actor actors[];
	public Enemy enemies[];
	public JafferBoss pickups[];
	public BgObject currentSprite = null;
	public Vector projectiles = null;
	public Vector enemyList = null;
	public Vector spikes = null;
	public Vector blocks = null;
	public Vector doorList = null;
	public boolean running = false, paused, dying, dead, facingRight,
			airborne2, attacking2, blockedLeft, attackQueued, bossActive,
			downPressed, invincible, cheatEnabled2, fastFall;
	private static Image splashImage = null;
	private static Image menuImage = null;
	private static Image hudImage = null;
	private static Image overlayImage = null;
	public int endRow, endCol, startCol, startRow, cameraX, cameraY,
			blinkTimer, fadeCounter, fadeStep, coins = 0, direction = 1,
			attemptCount = 0;
	private int mapCols, horizontalShift, fallDistance;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public char levelMap[][];
	public static byte gameState = 0, level = 1;
	public byte tileWidth, tileHeight;
	public int bgOffsetA = 0; // background scrolling 1
	public int bgOffsetB = 0; // background scrolling 2
	public boolean climbing = false;
	public int health = 100;
	public int lives = 3;
	public boolean leftHeld, sliding, climbing2, climbing3;
	public boolean exitReached = false;

	/**
	 * The projectile is a 7x7 box from (x, y). It hits when its origin lies inside the target box,
	 * or the target origin lies inside the projectile box. direction only changes which of enemy
	 * or pickup is tested first. Only pickup indices below 75 are tested. An index outside either
	 * array is caught and reported, and hit keeps any earlier result.
	 */
	public final boolean appleHitsEnemy(int pickupOffset, int x, int y) {
		boolean hit = false;
		try {
			if (direction == 1) {
				if (enemies[pickupOffset] != null
						&& ((x >= enemies[pickupOffset].drawX && x < enemies[pickupOffset].drawX
								+ enemies[pickupOffset].drawWidth) || (enemies[pickupOffset].drawX >= x && enemies[pickupOffset].drawX <= x + 6))
						&& ((y >= enemies[pickupOffset].drawY && y < enemies[pickupOffset].drawY
								+ enemies[pickupOffset].drawHeight) || (enemies[pickupOffset].drawY >= y && enemies[pickupOffset].drawY < y + 7))) {
					enemies[pickupOffset].attacking = true;
					enemies[pickupOffset].attackPlaying = true;
					// Enemies 0, 11, 62, 90, 91 and 92 only get the attack flags on a hit; every
					// other index also gets drawn set to true.
					if (pickupOffset != 62 && pickupOffset != 90
							&& pickupOffset != 92 && pickupOffset != 91
							&& pickupOffset != 0 && pickupOffset != 11) {
						enemies[pickupOffset].drawn = true;
					}
					projectiles.removeElement(currentSprite);
					hit = true;
					attemptCount++;
				}
				// Enemy and pickup share the index, so one call can hit both and raise
				// attemptCount by 2. Vector.removeElement returns false when the sprite is already
				// gone, so the second removal does nothing.
				if (pickupOffset < 75 && pickups[pickupOffset] != null
						&& ((x >= pickups[pickupOffset].drawX && x < pickups[pickupOffset].drawX
								+ pickups[pickupOffset].drawWidth) || (pickups[pickupOffset].drawX >= x && pickups[pickupOffset].drawX <= x + 6))
						&& ((y >= pickups[pickupOffset].drawY && y < pickups[pickupOffset].drawY
								+ pickups[pickupOffset].drawHeight) || (pickups[pickupOffset].drawY >= y && pickups[pickupOffset].drawY < y + 7))) {
					pickups[pickupOffset].dying = true;
					pickups[pickupOffset].active = true;
					projectiles.removeElement(currentSprite);
					hit = true;
					attemptCount++;
				}
			} else {
				if ((pickupOffset < 75 && pickups[pickupOffset] != null)
						&& ((x >= pickups[pickupOffset].drawX && x < pickups[pickupOffset].drawX
								+ pickups[pickupOffset].drawWidth) || (pickups[pickupOffset].drawX >= x && pickups[pickupOffset].drawX <= x + 6))
						&& ((y >= pickups[pickupOffset].drawY && y < pickups[pickupOffset].drawY
								+ pickups[pickupOffset].drawHeight) || (pickups[pickupOffset].drawY >= y && pickups[pickupOffset].drawY < y + 7))) {
					pickups[pickupOffset].dying = true;
					pickups[pickupOffset].active = true;
					projectiles.removeElement(currentSprite);
					hit = true;
					attemptCount++;
				}
				if (enemies[pickupOffset] != null
						&& ((x >= enemies[pickupOffset].drawX && x < enemies[pickupOffset].drawX
								+ enemies[pickupOffset].drawWidth) || (enemies[pickupOffset].drawX >= x && enemies[pickupOffset].drawX <= x + 6))
						&& ((y >= enemies[pickupOffset].drawY && y < enemies[pickupOffset].drawY
								+ enemies[pickupOffset].drawHeight) || (enemies[pickupOffset].drawY >= y && enemies[pickupOffset].drawY < y + 7))) {
					enemies[pickupOffset].attacking = true;
					enemies[pickupOffset].attackPlaying = true;
					if (pickupOffset != 62 && pickupOffset != 90
							&& pickupOffset != 92 && pickupOffset != 91
							&& pickupOffset != 0 && pickupOffset != 11) {
						enemies[pickupOffset].drawn = true;
					}
					projectiles.removeElement(currentSprite);
					hit = true;
					attemptCount++;
				}
			}
		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in aladdinAppleCollisionWithEnemy ..")
							.append(exception).toString());
		}
		return hit;
	}

	/**
	 * The hero box runs from posX to posX+halfWidth and from posY to posY+halfHeight. Health drops
	 * by 1 on every overlapping call, not once per hit. Both direction branches apply the same
	 * test.
	 */
	public final boolean knifeHitsHero(int x, int y) {
		boolean hit = false;
		try {
			if (direction == 1) {
				if (((x >= (actors[0]).posX && x < (actors[0]).posX
						+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
						&& ((y >= (actors[0]).posY && y < (actors[0]).posY
								+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
					// spare becomes 3 unless it already holds one of the listed values.
					if (actors[0].spare != 4 && actors[0].spare != 2
							&& actors[0].spare != 45 && actors[0].spare != 7
							&& actors[0].spare != 9 && actors[0].spare != 11
							&& actors[0].spare != 12 && actors[0].spare != 13
							&& actors[0].spare != 14 && actors[0].spare != 100
							&& actors[0].spare != 101 && actors[0].spare != 15
							&& actors[0].spare != 16) {
						actors[0].spare = 3;
					}
					fastFall = true;

					health--;

					hit = true;
				}
			} else if (((x >= (actors[0]).posX && x < (actors[0]).posX
					+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
					&& ((y >= (actors[0]).posY && y < (actors[0]).posY
							+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
				if (actors[0].spare != 4 && actors[0].spare != 2
						&& actors[0].spare != 45 && actors[0].spare != 7
						&& actors[0].spare != 9 && actors[0].spare != 11
						&& actors[0].spare != 12 && actors[0].spare != 13
						&& actors[0].spare != 14 && actors[0].spare != 100
						&& actors[0].spare != 101 && actors[0].spare != 15
						&& actors[0].spare != 16) {
					actors[0].spare = 3;
				}
				fastFall = true;

				health--;

				hit = true;
			}
		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in enemyKnifeCollisionWithHero ..")
							.append(exception).toString());
		}
		return hit;
	}

	/**
	 * Only enemies 12, 14, 15 and 16 are tested, against the visible tile window. The probe is a
	 * 2-pixel strip along the bottom of the enemy. The result is always false, so blocked is the
	 * only effect.
	 */
	public final boolean enemyTouchesCoal(int x, int y) {
		try {
			for (int i = 0; i <= 93; i++) {
				if (enemies[i] != null
						&& (i == 12 || i == 14 || i == 15 || i == 16)) {
					for (int row = startRow; row < endRow; row++) {
						for (int col = startCol; col < endCol; col++) {
							// Tile position in screen pixels. For example, col 5 with tileWidth 24
							// and cameraX 100 gives sx 20.
							int sx = col * tileWidth - cameraX;
							int sy = row * tileHeight - cameraY;
							// Tiles are scanned row by row, so the last overlapping tile decides:
							// a later ordinary tile clears what an earlier 'M' set. 'N' tiles
							// leave blocked unchanged.
							if (levelMap[row][col] == 'M') {
								if (intersects(enemies[i].drawX,
										enemies[i].drawY
												+ enemies[i].halfHeight - 2,
										enemies[i].halfWidth, 2, sx, sy, 120,
										40)) {
									enemies[i].blocked = true;
								}
							} else if (levelMap[row][col] != 'M'
									&& levelMap[row][col] != 'N') {
								if (intersects(enemies[i].drawX,
										enemies[i].drawY
												+ enemies[i].halfHeight - 2,
										enemies[i].halfWidth, 2, sx, sy, 28,
										28)) {
									enemies[i].blocked = false;
								}
							}
						}
					}
				}
			}

		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in enemyCollisionWithCoal ..")
							.append(exception).toString());
		}
		return false;
	}

	public final boolean enemyKnifeHitsHero(int x, int y) {
		boolean hit = false;
		try {
			if (direction == 1) {
				if (((x >= (actors[0]).posX && x < (actors[0]).posX
						+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
						&& ((y >= (actors[0]).posY && y < (actors[0]).posY
								+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
					if (actors[0].spare != 4 && actors[0].spare != 2
							&& actors[0].spare != 45 && actors[0].spare != 7
							&& actors[0].spare != 9 && actors[0].spare != 11
							&& actors[0].spare != 12 && actors[0].spare != 13
							&& actors[0].spare != 14 && actors[0].spare != 100
							&& actors[0].spare != 101 && actors[0].spare != 15
							&& actors[0].spare != 16) {
						actors[0].spare = 3;
					}
					fastFall = true;

					health--;

					hit = true;
				}
			} else if (((x >= (actors[0]).posX && x < (actors[0]).posX
					+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
					&& ((y >= (actors[0]).posY && y < (actors[0]).posY
							+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
				if (actors[0].spare != 4 && actors[0].spare != 2
						&& actors[0].spare != 45 && actors[0].spare != 7
						&& actors[0].spare != 9 && actors[0].spare != 11
						&& actors[0].spare != 12 && actors[0].spare != 13
						&& actors[0].spare != 14 && actors[0].spare != 100
						&& actors[0].spare != 101 && actors[0].spare != 15
						&& actors[0].spare != 16) {
					actors[0].spare = 3;
				}
				fastFall = true;

				health--;

				hit = true;
			}
		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in enemyKnifeCollisionWithHero ..")
							.append(exception).toString());
		}
		return hit;
	}

	public final boolean fishBallHitsHero(int x, int y) {
		boolean hit = false;
		try {
			if (direction == 1) {
				if (((x >= (actors[0]).posX && x < (actors[0]).posX
						+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
						&& ((y >= (actors[0]).posY && y < (actors[0]).posY
								+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
					if (actors[0].spare != 4 && actors[0].spare != 2
							&& actors[0].spare != 45 && actors[0].spare != 7
							&& actors[0].spare != 9 && actors[0].spare != 11
							&& actors[0].spare != 12 && actors[0].spare != 13
							&& actors[0].spare != 14 && actors[0].spare != 100
							&& actors[0].spare != 101 && actors[0].spare != 15
							&& actors[0].spare != 16) {
						actors[0].spare = 3;
					}
					fastFall = true;

					health--;

					hit = true;
				}
			} else if (((x >= (actors[0]).posX && x < (actors[0]).posX
					+ (actors[0]).halfWidth) || ((actors[0]).posX >= x && (actors[0]).posX <= x + 6))
					&& ((y >= (actors[0]).posY && y < (actors[0]).posY
							+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 7))) {
				if (actors[0].spare != 4 && actors[0].spare != 2
						&& actors[0].spare != 45 && actors[0].spare != 7
						&& actors[0].spare != 9 && actors[0].spare != 11
						&& actors[0].spare != 12 && actors[0].spare != 13
						&& actors[0].spare != 14 && actors[0].spare != 100
						&& actors[0].spare != 101 && actors[0].spare != 15
						&& actors[0].spare != 16) {
					actors[0].spare = 3;
				}
				fastFall = true;

				health--;

				hit = true;
			}
		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in enemyFishBallCollisionWithHero ..")
							.append(exception).toString());
		}
		return hit;
	}

	/**
	 * This box is larger than the knife and ball checks: the hero's origin matches from x+10 to
	 * x+49 across and from y to y+29 down. Unlike those checks, spare values 100 and 101 are not
	 * exempt here, so they are overwritten with 3.
	 */
	public final boolean fireHitsHero(int x, int y) {
		boolean hit = false;
		try {
			if (direction == 1) {
				if (((x >= (actors[0]).posX && x < (actors[0]).posX
						+ (actors[0]).halfWidth) || ((actors[0]).posX >= x + 10 && (actors[0]).posX <= x + 49))
						&& ((y >= (actors[0]).posY && y < (actors[0]).posY
								+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 30))) {
					if (actors[0].spare != 4 && actors[0].spare != 2
							&& actors[0].spare != 45 && actors[0].spare != 7
							&& actors[0].spare != 9 && actors[0].spare != 11
							&& actors[0].spare != 12 && actors[0].spare != 13
							&& actors[0].spare != 14 && actors[0].spare != 15
							&& actors[0].spare != 16) {
						actors[0].spare = 3;
					}
					fastFall = true;

					health--;

					hit = true;
				}
			} else if (((x >= (actors[0]).posX && x < (actors[0]).posX
					+ (actors[0]).halfWidth) || ((actors[0]).posX >= x + 10 && (actors[0]).posX <= x + 49))
					&& ((y >= (actors[0]).posY && y < (actors[0]).posY
							+ (actors[0]).halfHeight) || ((actors[0]).posY >= y && (actors[0]).posY < y + 30))) {
				if (actors[0].spare != 4 && actors[0].spare != 2
						&& actors[0].spare != 45 && actors[0].spare != 7
						&& actors[0].spare != 9 && actors[0].spare != 11
						&& actors[0].spare != 12 && actors[0].spare != 13
						&& actors[0].spare != 14 && actors[0].spare != 15
						&& actors[0].spare != 16) {
					actors[0].spare = 3;
				}
				fastFall = true;

				health--;

				hit = true;
			}
		} catch (Exception exception) {
			System.out
					.println(new StringBuffer()
							.append("err in enemyFireCollisionWithHero ..")
							.append(exception).toString());
		}
		return hit;
	}

	public final void checkExitTile(int tilePixelX, int tilePixelY,
			char tileChar) {
		try {
			// Return unless the hero and the tile overlap. Either the hero's origin lies inside
			// the tile, or the tile's corner lies inside the hero's span.
			if (((actors[0]).posX < tilePixelX || (actors[0]).posX >= tilePixelX
					+ tileWidth)
					&& (tilePixelX < (actors[0]).posX || tilePixelX > (actors[0]).posX
							+ (actors[0]).halfWidth)) {
				return;
			}
			if (((actors[0]).posY < tilePixelY || (actors[0]).posY >= tilePixelY
					+ tileHeight)
					&& (tilePixelY < (actors[0]).posY || tilePixelY >= (actors[0]).posY
							+ (actors[0]).halfHeight)) {
				return;
			}
			switch (tileChar) {
			case '*':
				// On level 2 the exit only triggers while running is true.
				if (level == 2) {
					if (running) {
						gameState = 11;
						exitReached = true;
						playSound(11);
					}
				} else {
					gameState = 11;
					exitReached = true;
					playSound(11);
				}
				break;
			}
		} catch (Exception exception) {
			System.out.println(new StringBuffer()
					.append("Err in exitTileCollision :").append(exception)
					.toString());
		}
	}

	public final void checkLandingTile(int tilePixelX, int tilePixelY,
			char tileChar) {
		try {
			// Horizontal tolerance: with tileWidth 24 and a tile at 48, posX may range from 36 to
			// 67.
			if ((actors[0]).posX < tilePixelX - tileWidth / 2
					|| (actors[0]).posX > tilePixelX + tileWidth - 5) {
				return;
			}
			// The hero's feet must sit exactly on the tile top or one pixel below it.
			if ((actors[0]).posY + (actors[0]).halfHeight != tilePixelY
					&& (actors[0]).posY + (actors[0]).halfHeight != tilePixelY + 1) {
				return;
			}
			switch (tileChar) {
			case '2':
			case '3':
			case '4':
			case '_':
			case '1':
			case '5': {
				climbing = false;
				dying = false;
				bossActive = true;
				break;
			}
			case 'G': {
				climbing = false;
				dying = false;
				bossActive = true;
				break;
			}
			case 'I': {
				climbing = false;
				dying = false;
				bossActive = true;
				break;
			}
			case 'M': {
				climbing = false;
				dying = false;
				bossActive = true;
				break;
			}
			case 'f': {
				climbing = false;
				dying = false;
				bossActive = true;
				break;
			}
			}
		} catch (Exception exception) {
			// Any exception here ends the game through exitGame(true).
			new StringBuffer().append("Err in fallCollision :")
					.append(exception).toString();
			exitGame(true);
			exception.printStackTrace();
		}
	}

	public final void movePlayer(int moveDistance, char tableMovementSide,
			int moveDistance2) {
		try {
			// For 'M', the camera moves by both deltas and every sprite moves the opposite way, so
			// sprites keep their map positions.
			if (tableMovementSide == 'M') {
				clampCamera(cameraX + moveDistance, cameraY + moveDistance2);
				moveAllSprites(-moveDistance, -moveDistance2);
			} else if (coins == 1) {
				bgOffsetA++;
				bgOffsetB += 2;

				// The hero walks on his own while in the left part of the screen or near the right
				// map edge. Otherwise the camera scrolls and the sprites shift. With screenWidth
				// 240, the threshold is posX below 70.
				if ((actors[0].posX < screenWidth / 2 - 50 && !blockedLeft)
						|| cameraX >= mapCols * tileWidth
								- (screenWidth + 40)
						&& !blockedLeft) {
					actors[0].setVelocity(moveDistance, moveDistance2);
					actors[0].direction = 1;

					attacking2 = false;
				} else if (!blockedLeft) {
					clampCamera(cameraX + moveDistance, cameraY);
					moveAllSprites(-moveDistance, moveDistance2);
				}
			} else if (coins == -1) {
				if (actors[0].posX > 0) {
					bgOffsetA--;
					bgOffsetB -= 2;

					// Moving left, the hero walks on his own past x 112 or within 20 pixels of the
					// map's left edge. Otherwise the world scrolls instead.
					if ((actors[0].posX > 112 && !attacking2)
							|| cameraX <= 20 && !attacking2) {
						actors[0].setVelocity(-moveDistance, moveDistance2);
						// 0xffffffff is -1 as an int.
						actors[0].direction = 0xffffffff;

						blockedLeft = false;
					} else if (!attacking2) {
						clampCamera(cameraX - moveDistance, cameraY);
						moveAllSprites(moveDistance, moveDistance2);
					}
				}
			}
			// bossActive is cleared on every move, whatever the side. Only 'R' updates spare.
			bossActive = false;
			if (tableMovementSide != 'R') {
				return;
			}
			if (attackQueued) {
				actors[0].spare = 9;
			} else if (!climbing2) {
				actors[0].spare = 4;
			} else {
				actors[0].spare = 7;
			}
		} catch (Exception exception) {
			new StringBuffer().append("Error in playerIsMoving :")
					.append(exception).toString();
			exitGame(true);
		}
	}

	public final void updateFalling() {
		try {
			climbing3 = false;
			if (!climbing) {
				if ((actors[0]).spare != 2 && (actors[0]).spare != 45) {
					(actors[0]).spare = 44;
				}
			}
			horizontalShift = 0;

			airborne2 = true;
			// The hero falls 4 pixels per call with fastFall and 7 without. This happens only
			// above y 220 and when not invincible, but always while dying.
			if ((actors[0]).posY < 220 && !invincible || dying) {
				fallDistance = 0;
				if (fastFall) {
					(actors[0]).posY = (actors[0]).posY + 4;
				} else {
					(actors[0]).posY = (actors[0]).posY + 7;
				}
				// Leaving the screen bottom costs a life. When lives reach 0, state 12 replaces
				// 17.
				if ((actors[0]).posY > screenHeight) {
					dying = false;
					gameState = 17;

					lives--;
					if (lives <= 0) {
						gameState = 12;
						playSound(4);
					}
				}
			}
			if (sliding && !blockedLeft) {
				facingRight = true;
				// Each sliding step pushes 5 pixels and stops once posX reaches 180, so posX can
				// end as high as 184.
				if ((actors[0]).posX < 180) {
					(actors[0]).posX += 5;
				}
			}
			if (leftHeld && !attacking2) {
				downPressed = true;
				coins = -1;
				// Each step pushes 5 pixels left while posX is above 55, so posX can end as low as
				// 51.
				if ((actors[0]).posX > 55) {
					(actors[0]).posX -= 5;
				}
			}
			clampCamera(cameraX - horizontalShift, cameraY + fallDistance);
			moveAllSprites(0, -fallDistance);
		} catch (Exception exception) {
			new StringBuffer().append("Err in PlayerisFalling :")
					.append(exception).toString();
			exitGame(true);
		}
	}

}
