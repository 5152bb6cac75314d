import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable{

	//Sprite list and objects
		public Sprite[ ]      actors;
		public Enemy[ ]       enemies;
		public Vector 	      effectSprites = null;
		public Vector 	      enemyList = null;
		public Vector 	      spikes = null, bullets2 = null;
		public Vector         blocks = null;
		public Vector         doorList = null;

	//Logical Variables
		public boolean        collided = false;
		public int            actionCount = 0;
		
		private static Image  bgImage = null, backgroundImage = null, bgImage2 = null, bgImage9 = null;
		public boolean        airborne = false, active = false, hasLoaded = false, blockedRight = false, blockedLeft = false, attackQueued = false, canClimb = false, canGrab = false,
                 bossActive = false, dying = false, grounded = false, paused = false, hurt = false;
		public static boolean cheatEnabled = false;
 		public int            direction = 1;
        public byte           cooldown = 0, jumpTimer = 0;
		public static int     screenWidth = 0, screenHeight = 0;
		public int            cameraX, cameraY, startCol, startRow, screenX, screenY, endCol, endRow;
		public int			  attemptCount = 0;
		
	//Tile Maps, Initialisation
		public char           levelMap[ ][ ], tileMap[ ][ ]; 
		public static byte    gameState = 0, level = 1;
		public byte  		  tileWidth, tileHeight;
		public boolean        climbing = false; 
		public byte   	      animationFrame = 1;
		public int            invulnerableTime = 0, health = 100, ammo = 100, extraLives = 6;
		public int            score = 0, lives = 3; 
		public boolean        leftHeld, facingLeft, sliding, dashing, climbing2, climbing3;
		public boolean        bossMode = false, caught = false, attacking = false;

		/**
		 * Runs once per frame over the visible tile window. For each cell it checks the levelMap
		 * layer first, then the tileMap layer, so one cell can trigger two effects. Any exception,
		 * such as an index past the map edge, ends the game. The method always returns 1.
		 */
		public final int checkCollision(){
			try{
				//Tile Collisions
				for (int i = startRow; i < endRow; i++){
					for(int j = startCol; j < endCol; j++){

						// Tile grid position minus camera gives the screen position. For example,
						// j = 5, tileWidth = 28 and cameraX = 100 give screenX = 40.
						screenX = j * tileWidth  - (cameraX);
						screenY = i * tileHeight - (cameraY);

						switch(levelMap[i][j]){
							case 'f': case 'g': 
							case 'h': case 'i':

							checkLandingTile(screenX, screenY, levelMap[i][j]);

							break;

							case 'M':

							checkLandingTile(screenX, screenY, levelMap[i][j]);

							if(direction == 1){
								// Damage here is one point per frame for each overlapping 'M'
								// tile, so standing across two of them costs 2 per frame.
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 4, screenX, screenY, 90, 40) && actors[0].spare != 4
									&& actors[0].spare != 45 && actors[0].spare != 2){

									hasLoaded = true;

									if(actors[0].spare != 100 && actors[0].spare != 101 && actors[0].spare != 1 && actors[0].spare != 15 && actors[0].spare != 16)actors[0].spare =  3;

									hurt = true;

									health--;

								} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 4, screenX, screenY, 90, 40)
									&& level != 1){

									hurt = true;

									health--;
								} else if(intersects((actors[0]).posX + 20, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 4, screenX + 40, screenY, 80, 40) == true && (actors[0].spare == 4 || actors[0].spare == 1)){

									hasLoaded = true;
								}

							} else{
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth - 50, (actors[0]).halfHeight + 4, screenX, screenY, 110, 40) && actors[0].spare != 4
									&& actors[0].spare != 45 && actors[0].spare != 2){

									hasLoaded = true;

									if(actors[0].spare != 100 && actors[0].spare != 101 && actors[0].spare != 1 && actors[0].spare != 15 && actors[0].spare != 16)actors[0].spare =  3;

									hurt = true;

									health--;

								} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 4, screenX, screenY, 90, 40)
									&& level != 1){

									hurt = true;

									health--;
								} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 4, screenX, screenY, 80, 40) == true && actors[0].spare == 4){

									hasLoaded = true;
								}

							}

							break;

							case 'd': case 'e':
							case 'k': case 'l':

							if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + (actors[0]).halfWidth, screenY, 15, 16) ){

								bossActive = true;
							}

							break;

							case 'w':

							case 'y':

							case 'z':

							case 'j':

							if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 64, 22) ){

								bossActive = true;
							}
							break;

							case '"':

							// This trigger uses the tile's screen position, not overlap with the
							// actor. It fires once the tile is more than 40 px inside both side
							// edges and in the lower half of the screen.
							if(screenX > 40 && screenX < screenWidth - 40){
								if(screenY > screenHeight / 2 && screenY < screenHeight){

									invulnerableTime = 0;

									gameState = 13;

									// Clearing the tile means gameState 13 is entered only once
									// for this cell.
									levelMap[i][j] = '.';
								}

							}

							break;

							case '#':

							if(direction == 1){

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX - 10, screenY, 18, 30)){

									// The previous checkpoint is cleared before this tile becomes
									// '&', and '&' no longer matches '#', so one touch activates
									// it once.
									removePreviousCheckPoint();

									levelMap[i][j] = '&';

									animationFrame = 1;

									playSound(10);

								}

							} else{
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 18, 30)){

									removePreviousCheckPoint();

									levelMap[i][j] = '&';

									animationFrame = 1;

									playSound(10);

								}
							}
							break;

						}
						// The same characters mean different things on the two layers. For
						// example, '#' is a checkpoint in levelMap but a ceiling tile here.
						switch(tileMap[i][j]){

							case '!': 

								// This only applies while direction is -1 and not already dying.
								// It has an effect only on levels 3 and 5.
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 28, 112) && direction == -1 && !dying){

									switch(level){

										case 3: case 5:

										bossActive = true;

										dying = true;

										break;

										} 

									}

							break;

							case '"':

								switch(level){

									// On level 4 the blocking boxes are 84 px wide instead of 28.
									case 4:

										if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX - 28, screenY, 84, 112)){

											blockedLeft = true;

										} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + 28, screenY, 84, 112)){

											blockedRight = true;
										}

									break;

									default:

										if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX - 28, screenY, 28, 112)){

											blockedLeft = true;

										} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + 28, screenY, 28, 112)){

											blockedRight = true;
										}

									break;

								}

							break;

							case '+':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 20, 13) && tileMap[i][j] == '+'){

									playSound(9);
									tileMap[i][j] = '.';
									// Below 50, health gains 50, so 30 becomes 80 and 49 becomes
									// 99. At 50 or more, health is set to exactly 100.
									health = (health < 50) ? health += 50 : 100;
									score += 150;
								}

							break;

							case 'c':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight + 8, screenX, screenY, tileWidth, tileHeight) ){

									// The cases fall through, so only levels 3, 5, 7 and 8 make
									// this tile lethal. On other levels it does nothing.
									switch(level){

										case 3: case 5:

										case 7: case 8:

										dying = true;

									}

								} 

							break;

							case ':':

								switch(level){

									case 1:

									case 2:

										if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX - 28, screenY - 20, 28, 38)){

											blockedLeft = true;

										} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX + 5, screenY - 20, 28, 38)){

											blockedRight = true;
										}

									break;

									case 4:

										if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX - 28, screenY - 20, 28, 48)){

											blockedLeft = true;

										} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + 28, screenY - 20, 28, 48)){

											blockedRight = true;
										}

									break;

								}

							break;

							case 'j':

								switch(level){

									case 7:

										if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX - 28, screenY - 20, 28, 40)){

											blockedLeft = true;

										} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX + 18, screenY - 20, 28, 40)){

											blockedRight = true;
										}

									break;

								}

							break;

							case '7':

							case '6':

							case 'Q':

							case 'O':

							case '#':

							case '8':

							case '9':

							case '$':

								// Ceiling collision is skipped while climbing, unless climbing3 is
								// false and spare is not 45.
								if(climbing == false || (climbing == true && (climbing3 == false && actors[0].spare != 45))){

									handleCeilingTileCollision(screenX, screenY, tileMap[i][j]);
								}
							break;

							case 'X':
								if(intersects((actors[0]).posX, (actors[0]).posY + 20, (actors[0]).halfWidth - 5, 10, screenX, screenY, 7, 28) == true && dashing == false){

									cooldown = 0;

									(actors[0]).posX = screenX - 16;
									climbing3 = false;
									climbing2 = true;
									facingLeft = false;

									dashing = false;
									bossActive = true;

									airborne = false;

									canGrab = true; 

									actors[0].spare = 7; 

								}

							break;
							case 'Z':
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, 15, screenX, screenY + 5, 7, 10) == true){
									if(cooldown >= 0 && climbing2 == true){

										bossActive = false;

										actors[0].spare = 44; 
									}
								}
							break;

							case 'Y':
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, 10, screenX, screenY, 5, 4) == true){

									caught = false; 
								}
							break;

							case 'A':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth + 7, (actors[0]).halfHeight, screenX, screenY, 7, 7)){

									playSound(6);
									// Clearing the tile makes each pickup count only once.
									tileMap[i][j] = '.';  
									ammo++;
								}

							break;

							case 'N':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 22, 20) && (tileMap[i][j] == 'N')){
									playSound(12);
									tileMap[i][j] = '.'; 
									// Lives are capped at 9, but the score bonus is still given at
									// the cap.
									if(lives < 9) lives++;
									score += 150;
								}

							break;

							case 'R':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, 17, 16) && (tileMap[i][j] == 'R')){
									playSound(7);
									tileMap[i][j] = '.';
									extraLives++;
									score += 150;
								}
							break;

							case 'I':

								// 'I' tiles are solid only while active is false.
								if(active == false) checkLandingTile(screenX, screenY, tileMap[i][j]);
							break;

							case 'S':

							if((intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY + 10, 30, 18) && tileMap[i][j] == 'S')){

								tileMap[i][j] = '.'; 

								// Only the first 94 entries are visited. A shorter enemies array
								// throws here, which is caught below and ends the game. Null slots
								// and finished enemies are skipped.
								for(int k = 0; k < 94; k++){
									if(enemies[k] != null){
										if(enemies[k].finished == false){
		 									enemies[k].attacking = true;
											attemptCount = 5;
											enemies[k].guarded = false;
											
										}
									}

								}

							}

							break; 

							case 'U':
							if((intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 20, screenX, screenY, 25, 30) == true)){
								playSound(1);
								tileMap[i][j] = '.';
								score += 250;
								actionCount++;
							}
							break; 

							case '_':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX - 18, screenY + 5, 28, 23) ){

									blockedLeft = true;
								} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + 18, screenY + 5, 28, 23) ){

									blockedRight = true;
								}
							checkLandingTile(screenX, screenY, tileMap[i][j]);

							break;

							case '*':

							checkExitTile(screenX, screenY, tileMap[i][j]);

							break;

							case ',':
							case '~':

								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX - 28, screenY - 20, 28, 40)){

									blockedLeft = true;
								} else if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight - 5, screenX + 18, screenY - 20, 28, 40)){

									blockedRight = true;
								}

							break;

							case '-': 

							if(direction == 1){
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, tileWidth, tileHeight)){

									(actors[0]).posY = screenY - 2;

									// On level 2 the actor is placed 13 px below the tile's top
									// instead of 2 px above it.
									if(level == 2) (actors[0]).posY = screenY + 13;

									climbing3 = false;

									// drawFlag is set only on the first frame of contact, because
									// attackQueued becomes true right after.
									if(attackQueued == false) (actors[0]).drawFlag = 1;

									attackQueued = true;
									canClimb = true;
									bossActive = true;

									// Spare values 11 and 12 are kept; any other value is replaced
									// by 9.
									if(actors[0].spare != 11 && actors[0].spare != 12)actors[0].spare = 9;

								}
							} else{
								if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX, screenY, tileWidth, tileHeight)){

									(actors[0]).posY = screenY - 2;

									if(level == 2) (actors[0]).posY = screenY + 13;

									climbing3 = false; 

									if(attackQueued == false) (actors[0]).drawFlag = 1;

									attackQueued = true;
									bossActive = true;
									canClimb = true;

									if(actors[0].spare != 11 && actors[0].spare != 12)actors[0].spare = 9;


								}
							}
							break;

							case 'f': case '1':

							case 'G': case '2':

							case '3': case '4':

							case '5':

							checkLandingTile(screenX, screenY, tileMap[i][j]);

								break;


						}

					}
				}

			} catch(Exception e){

			    // exitGame runs before the stack trace is printed.
			    exitGame(true);
			    e.printStackTrace();
			}

			return 1;
		}

		/**
		 * Second pass over the same visible window. It hands floor tiles to
		 * handleBaseTileCollision and ceiling tiles to handleCeilingTileCollision. Any exception
		 * ends the game without printing a trace.
		 */
		public final void checkBaseTileCollision(){
			try{
				//Tile Collisions
				for (int i = startRow; i < endRow; i++){
					for(int j = startCol; j < endCol; j++){

						screenX = j * tileWidth  - (cameraX);
						screenY = i * tileHeight - (cameraY);

						switch(levelMap[i][j]){
							case 'f': case 'g': 
							case 'h': case 'i': 
							case 'M':

							handleBaseTileCollision(screenX, screenY, j, i, levelMap[i][j]);
								break;

							case 'w':
							case 'y':
							case 'z':
							case 'j':
							handleBaseTileCollision(screenX, screenY, j, i, levelMap[i][j]);
							break;

							case 'd': case 'e':
							case 'k': case 'l':
							// Touching one of these tiles snaps the actor onto the tile and clears
							// every movement flag. It then sets spare to 0 and turns on bossMode.
							if(intersects((actors[0]).posX, (actors[0]).posY, (actors[0]).halfWidth, (actors[0]).halfHeight, screenX + (actors[0]).halfWidth, screenY, 15, 16)){
								(actors[0]).posY = screenY - (actors[0]).halfHeight;
								bossActive = true;

								climbing3 = false; 
								sliding = false;
								leftHeld = false;
								dashing = false;
								facingLeft = false;
								attackQueued = false;
								caught = false;
								attacking = false;
								cooldown = 0;
								jumpTimer = 0;

								climbing2 = false;

								grounded = true;

								actors[0].spare = 0; 

								actors[0].drawMode = 1;  

								bossMode = true;
							}

							break;
						}

						switch(tileMap[i][j]){

							case 'I':

							if(active == false) handleBaseTileCollision(screenX, screenY, j, i, tileMap[i][j]);

							break;

							case '1': 

							case '2': 

							case '4':

							case 'G': case 'f':

							case '3': case '5':

							case '_':

							handleBaseTileCollision(screenX, screenY, j, i, tileMap[i][j]);

							break;

							case '#':

							case '$':
							case '9':
							case '6':
							case '7':
							case '8':
							case 'Q':
							case 'O':
								if(climbing == false || (climbing == true && (climbing3 == false || actors[0].spare != 45))){
									handleCeilingTileCollision(screenX, screenY, tileMap[i][j]);
								}
							break; 
						}
					}
				}

			} catch(Exception e){

				exitGame(true);
			}
		}
}
