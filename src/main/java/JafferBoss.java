/*
 * Draws, animates and runs the player interactions of five level objects, one per instance, and
 * writes results straight into the shared GameCanvas: health, lives, gems, camera pan, player
 * position, boss flags. loadImages fills a static sheet array for the current level, and each
 * constructor hands that array to Sprite, so images must be loaded before objects are built. The
 * game calls draw once per frame. It runs the branch chosen by state3, stores the resulting box in
 * drawX to drawHeight, and then calls update, which advances the frame counters every branch reads
 * on the next call. The wizard turns itself into the snake-fire object once its death animation
 * ends.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Several level objects in one class. state3 picks the behaviour in draw: 122 snake-fire, 121
 * wizard, 110 magician shop, 115 water rock platform, 117 parrot. Other values draw nothing.
 */
public final class JafferBoss extends Sprite {
	/**
	 * Branch selector read by draw on every call; the wizard branch sets it to 122 when its death
	 * animation finishes.
	 */
	public byte state3 = 1;
	/**
	 * One array shared by every instance. Slot numbers are fixed roles used by draw (0 wizard
	 * sheet, 1 snake, 2 flames, 4 parrot, 6 apple hit, 7 magician, 8 water rock); slots that
	 * loadImages does not fill stay null.
	 */
	public static Image[] images = null;

	/**
	 * This object's posX minus the player's posX, so a positive value means the player is to the
	 * left; draw and update both recompute it.
	 */
	public int playerDx = 0;
	public int playerDy = 0;
	private GameCanvas canvas;
	
	/**
	 * Set from outside; inside this class only drawAppleHit clears it, when its animation runs
	 * past its last frame.
	 */
	public boolean dying = false;
	/**
	 * Shop latch: while true no further trade or message is started, so holding the key does one
	 * trade per message cycle.
	 */
	public boolean messageShown = false;
	/**
	 * Wizard latch: while true the attack branch is skipped and only the idle frame and the
	 * contact check run.
	 */
	public boolean attackLanded = false;
	public boolean active = false;

	/**
	 * Box of the frame last drawn, taken from posX + offsetX, posY + offsetY, halfWidth and
	 * halfHeight at the end of every draw.
	 */
	public int drawHeight, drawWidth, drawX, drawY;
	/**
	 * Shift of the current frame's top-left corner from posX and posY; each branch sets it
	 * together with halfWidth and halfHeight.
	 */
	public int offsetX = 0, offsetY = 0;

	/**
	 * Incremented by update after every draw; each branch maps ranges of it to frames and resets
	 * it in its default case.
	 */
	private byte animFrame = 0;
	/**
	 * Wizard attack frame. Values 0 to 7 each advance it by one per draw, so each pose shows for
	 * two draws; at 8 it holds until stepCounter passes 30.
	 */
	private byte attackPhase = 0;
	/**
	 * Counts draws spent in a held frame: more than 40 ends the snake's rest, more than 30 ends
	 * the wizard's last attack frame.
	 */
	private byte stepCounter = 0;
	/**
	 * Flame frame index for the snake-fire object; update increments it and the flame switch's
	 * default returns it to 0.
	 */
	private byte frameCounter = 0;
	/**
	 * Counts shop idle draws in the final pose; above 100 it sends animFrame back to 15.
	 */
	private byte waitCounter = 0;
	/**
	 * Water-rock steps: slamStep lifts the rock, raiseStep animates the piece above it, and
	 * retreatStep lowers it again. Each mode resets the counters of the other.
	 */
	private byte retreatStep = 0;
	private byte raiseStep = 0;
	private byte slamStep = 0;
	
	/**
	 * Counts draws while a shop message is shown; the text stays until it reaches 50.
	 */
	public int messageTimer = 0;
	public String message = "";
	/**
	 * Used as bossDead[letter - 33] when this object's death animation finishes.
	 */
	public char letter;
	public Random random = new Random();
	/**
	 * deathStep is drawDeath's frame index and returns to 0 only when the animation ends, which
	 * callers test for; deathTick counts drawDeath calls and is never reset.
	 */
	public byte deathStep = 0;
	public byte deathTick = 0;
	/**
	 * Fixed player box used only by checkHit, in place of the actor's own sizes.
	 */
	public int playerWidth = 21;
	public int playerHeight = 60;

	/*****************************************************
	 *     Class  functions            *
	/*****************************************************/
	public static void loadImages(){
		try{
			// A fresh nine-slot array on each call, so sheets from an earlier level are dropped.
			// Slot 7 is loaded for every level; the level number decides the rest, and levels with
			// no case get only slot 7.
			images = new Image[9];
			images[7] = Image.createImage("/magician.png");
			switch(GameCanvas.level){
				case 8:{
					images[0] = Image.createImage("/jaffer.png");
					images[1] = Image.createImage("/snake.png");
					images[2] = Image.createImage("/snakefire.png");
					images[4] = Image.createImage("/enemy_parrot.png");
					images[6] = Image.createImage("/apple1Animation.png");
					break;
				}
				case 7:
				case 2:
				case 1: images[4] = Image.createImage("/enemy_parrot.png"); break;
				case 3: images[8] = Image.createImage("/enemy_rock_water.png"); break;
			}
		}
		catch(Exception ex){System.out.println("Error in Jaffer initResources : " + ex.toString());}
	}

	public static void unloadImages() {
		try{
			// Runs on the array as it is. If loadImages never ran, images is null and the
			// resulting exception is only printed.
			for(int i=0;i<9;i++)
				images[i] = null;
			System.gc();
		}catch(Exception ex){System.out.println("Error in Jaffer UnLoadImage : " + ex.toString());}
	}

	/*****************************************************
	 *     Class  constructors          *
	/*****************************************************/

	public JafferBoss(int x,int y,int halfWidth,int halfHeight,int direction,boolean finished,int boundsWidth,int boundsHeight,char letter,byte state3,GameCanvas canvas){
		// Passes the images array current at this moment, which is why loadImages must run first.
		super(images, x, y, halfWidth, halfHeight, direction,finished , 0, 0, boundsWidth, boundsHeight);
		this.canvas = canvas;
		this.state3 = state3;
		super.halfWidth = halfWidth;
		super.halfHeight = halfHeight;
		this.letter = letter;
	}


	private int randomRange(int smallest, int biggest) {
		// nextInt() >>> 1 is already non-negative, so the remainder lies in 0..(biggest -
		// smallest). Example: randomRange(1, 2) gives 1 + (n % 2), that is 1 or 2.
		return smallest + Math.abs(random.nextInt() >>> 1) % (biggest - smallest + 1);
	}

	public final void draw(Graphics g) {
		// Any exception thrown in the branches below ends the game through canvas.exitGame(true).
		try {
            // A finished object draws nothing, but the draw box and update() below still run.
            if (finished == false) {
                switch (state3) {
		/***************Snake -Fire Room ***************/
                    case 122:
					    playerDx = super.posX - canvas.actors[0].posX;
   						// Death needs more than 6 hits on this object; fewer hits play only the
   						// apple-hit flash. The wizard needs more than 9, the parrot at least 1.
   						if(dying && canvas.attemptCount>6 ) {
							drawDeath(g);
							// deathStep is already 1 after the first drawDeath call and only falls
							// back to 0 when the animation ends, so game state 14 and sound 3 fire
							// once, on the last frame.
							if(deathStep==0){
								GameCanvas.gameState = 14;
								canvas.playSound(3);
							}
							break;
						}
						else if(dying && canvas.attemptCount<=6 ) {
							drawAppleHit(g);
							break;
						}
	 					// Left-facing. When the player passes to the right, direction flips, but
	 					// the rest of this draw still uses the left-facing frames.
	 					if(direction==-1){
							if(canvas.actors[0].posX > super.posX)
								direction *= -1;
							// Flame sequence: frames 0, 1, 2, then the default redraws frame 0 and
							// resets to 0. update then makes the next value 1, so the flames loop
							// over three images. The 41x26 size set here remains the draw box
							// whenever the player is out of range.
							switch(frameCounter){
								case 0:	offsetX = 0;
										offsetY = 0;
										halfWidth = 41;
										halfHeight = 26;
										drawRegion(g,posX,posY +25,images[2],0,4,27,48);
										break;
								case 1: offsetX = 0;
										offsetY = 0;
										halfWidth = 41;
										halfHeight = 26;
										drawRegion(g,posX+1,posY+21,images[2],27,0,27,52);
										break;
								case 2: offsetX = 0;
										offsetY = 0;
										halfWidth = 41;
										halfHeight = 26;
										drawRegion(g,posX+3,posY+22,images[2],54,1,25,51);
										break;
								default:offsetX = 0;
										offsetY = 0;
										halfWidth = 41;
										halfHeight = 26;
										drawRegion(g,posX,posY +25,images[2],0,4,27,48);
										frameCounter = 0;
										break;
							}
							// The snake only animates while the player is within 199 px
							// horizontally. Otherwise it shows a still frame, but update keeps
							// advancing animFrame, so the attack can resume mid-cycle or in the
							// default rest.
							if(playerDx < 200 && playerDx > -200){
								// Poses last about four draws each. case 8 adds one fire object to
								// canvas.blocks and falls through to the firing pose, so each pass
								// spawns exactly one. The default rests for 41 draws before
								// animFrame returns to 0, which update makes 1. A full cycle is
								// therefore 18 posed draws plus 41 resting draws, 59 in all.
								switch(animFrame){
									case 0:case 1:case 2:case 3:	offsetX = 0;
																	offsetY = 0;
																	halfWidth = 63;
																	halfHeight = 74;
																	drawRegion(g,posX+offsetX,posY+offsetY,images[1],0,74,halfWidth,halfHeight);break;
									case 4:case 5:case 6:case 7:	offsetX = -31;
																	offsetY = 20;
																	halfWidth = 65;
																	halfHeight = 54;
																	drawRegion(g,posX+offsetX,posY+offsetY,images[1],63,94,halfWidth,halfHeight);break;
									// spawns the fire, then shows the firing frame
									case 8: canvas.blocks.addElement(new BgObject(posX - 20, posY-5,75,48,1,false,(byte)9,0,0,canvas,0,7));
									case 9:case 10:case 11: offsetX = -24;
															offsetY = 22;
															halfWidth = 63;
															halfHeight = 52;
															drawRegion(g,posX+offsetX,posY+offsetY,images[1],128,96,halfWidth,halfHeight);
															break;
									case 12:case 13:case 14:case 15:offsetX = -8;
																	offsetY = 15;
																	halfWidth = 58;
																	halfHeight = 59;
																	drawRegion(g,posX+offsetX,posY+offsetY,images[1],191,89,halfWidth,halfHeight);break;
									case 16:case 17:case 18:offsetX = 5;
																	offsetY = 9;
																	halfWidth = 64;
																	halfHeight = 65;
																	drawRegion(g,posX+offsetX,posY+offsetY,images[1],249,83,halfWidth,halfHeight);break;
									default:offsetX = 0;
											offsetY = 0;
											halfWidth = 63;
											halfHeight = 74;
											drawRegion(g,posX+offsetX,posY+offsetY,images[1],0,74,halfWidth,halfHeight);
											stepCounter++;
											if(stepCounter>40){
												stepCounter = 0;
												animFrame = 0;
											}											
											break;
								}
							}else
								drawRegion(g,posX,posY,images[1],0,74,63,74);
						}else if(direction==1){
							// Mirror of the left-facing branch: frames come from the upper rows of
							// the snake sheet, the flames sit 30 px further right, and the spawned
							// fire starts at posX + 20 with -1 in place of 1.
							if(canvas.actors[0].posX < super.posX)
								direction *= -1;
							switch(frameCounter){
								case 0:	offsetX = 0;
										offsetY = 0;
										halfWidth = 41;
										halfHeight = 26;
										drawRegion(g,posX + 30,posY +25,images[2],0,4,27,48);
										break;
								case 1: offsetX = 0;
										offsetY = 0;
										halfWidth = 41;
										halfHeight = 26;
										drawRegion(g,posX+32,posY+21,images[2],27,0,27,52);
										break;
								case 2: offsetX = 0;
										offsetY = 0;
										halfWidth = 41;
										halfHeight = 26;
										drawRegion(g,posX+34,posY+22,images[2],54,1,25,51);
										break;
								default:offsetX = 0;
										offsetY = 0;
										halfWidth = 41;
										halfHeight = 26;
										drawRegion(g,posX + 30,posY +25,images[2],0,4,27,48);
										frameCounter = 0;
										break;
							}
							if(playerDx <200 && playerDx > -200){
								switch(animFrame){
									case 0:case 1:case 2: case 3:	offsetX = 0;
																	offsetY = 0;
																	halfWidth = 63;
																	halfHeight = 74;
																	drawRegion(g,posX+offsetX,posY+offsetY, images[1],0,0,halfWidth,halfHeight);
																	break;
									case 4:case 5:case 6:case 7: offsetX = 29;
																	offsetY = 20;
																	halfWidth = 65;
																	halfHeight = 54;
																	drawRegion(g,posX+offsetX,posY+offsetY, images[1],63,20,halfWidth,halfHeight);
																	break;
									// spawns the fire, then shows the firing frame
									case 8: canvas.blocks.addElement(new BgObject(posX + 20, posY-5,75,48,-1,false,(byte)9,0,0,canvas,0,7));
									case 9:case 10:case 11: offsetX = 29;
															offsetY = 22;
															halfWidth = 63;
															halfHeight = 52;
															drawRegion(g,posX+offsetX,posY+offsetY, images[1],128,22,halfWidth,halfHeight);
															break;
									case 12:case 13:case 14:case 15:offsetX = 17;
																	offsetY = 15;
																	halfWidth = 58;
																	halfHeight = 59;
																	drawRegion(g,posX+offsetX,posY+offsetY,images[1],191,15,halfWidth,halfHeight);break;
									case 16:case 17:case 18:offsetX = -1;
																	offsetY = 9;
																	halfWidth = 64;
																	halfHeight = 65;
					 												drawRegion(g,posX+offsetX,posY+offsetY,images[1],249,9,halfWidth,halfHeight);break;
									default:offsetX = 0;
											offsetY = 0;
											halfWidth = 63;
											halfHeight = 74;
											drawRegion(g,posX+offsetX,posY+offsetY, images[1],0,0,halfWidth,halfHeight);
											stepCounter++;
											if(stepCounter>40){
												stepCounter = 0;
												animFrame = 0;
											}
											
											break;
								}
							}else
								drawRegion(g,posX,posY, images[1],0,0,63,74);
						}
						break;
		/***************wizard ***************/
                    case 121:playerDx = super.posX - canvas.actors[0].posX;
                            playerDy = super.posY - canvas.actors[0].posY;
                            // At zero distance the player is pushed one pixel right. playerDx
                            // stays 0 for the rest of this draw, and 0 passes neither side's range
                            // or contact test.
                            if (playerDx == 0) {
                                 canvas.actors[0].posX += 1;
                            }
							if(dying && canvas.attemptCount>9 ) {
								drawDeath(g);
								// drawDeath has just reset attemptCount to 0 while dying is still
								// true, so the object continues as the snake-fire object, runs
								// that branch's apple-hit flash until dying clears, and then
								// starts shooting.
								if(deathStep==0)
									state3 = 122;
								break;
							}else if(dying && canvas.attemptCount<=9 ) {
								drawAppleHit(g);
								break;
							}							
							if(direction==-1){
								if(canvas.actors[0].posX > super.posX)
									direction *= -1;
								// The attack runs while the player is 1 to 179 px to the left and
								// within -39..109 px vertically, and no hit has landed. These pull
								// checks come before the frame switch, so they act from the draw
								// after attackPhase reaches 8: 6..99 px away pulls the player 6 px
								// toward the wizard, 100..179 px pulls 2 px, and 1..5 px hurts for
								// 1 health.
								if((playerDx>0 && playerDx <180) && (playerDy <110 && playerDy > -40) && !attackLanded){
									if(playerDx > 5 && playerDx < 100 && attackPhase==8){
										canvas.panRight = true;
										canvas.actors[0].posX += 6;
									}else if(playerDx >= 100 && playerDx <180 && attackPhase==8){
										canvas.panRight = true;
										canvas.actors[0].posX += 2;
									}else if(attackPhase==8){
										canvas.actors[0].spare = 3;
										canvas.health-=1;
										canvas.onGround = false;
										canvas.heroHurt = true;
										attackLanded = true;
									}
									// Poses 0 to 7 run two draws each, then pose 8 holds for 31
									// draws (stepCounter 1 to 31) before the cycle restarts.
									// During the hold, three 7x7 pieces cut from (173,197) are
									// drawn at one of two random sets of positions, higher when
									// the player is above.
									switch(attackPhase){
										case 0:case 1:offsetX = 6;
													  offsetY = 1;
													  halfWidth = 57;
													  halfHeight = 70;
													  drawRegion(g,posX+offsetX,posY+offsetY, images[0],0,142,halfWidth,halfHeight); attackPhase++;break;
										case 2:case 3:offsetX = 11;
													  offsetY = 3;
													  halfWidth = 52;
													  halfHeight = 68;
													  drawRegion(g,posX+offsetX,posY+offsetY, images[0],57,144,halfWidth,halfHeight); attackPhase++;break;
										case 4:case 5:offsetX = -1;
													; offsetY = 2;
													  halfWidth = 64;
													  halfHeight = 69;
													  drawRegion(g,posX+offsetX,posY+offsetY, images[0],109,143,halfWidth,halfHeight);attackPhase++;break;
										case 6:case 7:offsetX = -22;
													;	offsetY = 2;
													  halfWidth = 85;
													  halfHeight = 69;
													  drawRegion(g,posX+offsetX,posY+offsetY, images[0],0,215,halfWidth,halfHeight);attackPhase++;break;
										case 8:offsetX = -19;
													;	offsetY = 2;
													  halfWidth = 82;
													  halfHeight = 69;
													  drawRegion(g,posX+offsetX,posY+offsetY,images[0],85,215,halfWidth,halfHeight);
													  if(canvas.actors[0].posY < super.posY){
														  switch(randomRange(1,2)){
																case 1:drawRegion(g, (int)posX- 26, (int)posY+17, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX- 35, (int)posY+25, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX- 44, (int)posY+20, images[0], 173,197, 7,7);
																break;
																case 2:drawRegion(g, (int)posX- 33, (int)posY+21, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX- 37, (int)posY+13, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX- 54, (int)posY+19, images[0], 173,197, 7,7);
																break;
														  }
													  }else{
														  switch(randomRange(1,2)){
																case 1:drawRegion(g, (int)posX- 23, (int)posY+22, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX- 35, (int)posY+25, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX- 42, (int)posY+36, images[0], 173,197, 7,7);
																break;
																case 2:drawRegion(g, (int)posX- 25, (int)posY+30, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX- 31, (int)posY+37, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX- 35, (int)posY+45, images[0], 173,197, 7,7);
																break;
														  }
													  }
													  stepCounter++;
													  if(stepCounter>30){
														stepCounter = 0;
														attackPhase = 0;
													  }
													  break;
									}
								}else{
									offsetX = 0;
									offsetY = 0;
									halfWidth = 63;
									halfHeight = 71;
									drawRegion(g,posX+offsetX,posY+offsetY, images[0],167,71,halfWidth,halfHeight);
									if(playerDx < 5 && playerDx > 0){
										canvas.actors[0].spare = 3;
										canvas.onGround = false;
										canvas.health-=1;
										canvas.heroHurt = true;
										attackLanded = true;
									}else
										attackLanded = false;
								}
							}else if(direction==1){
								if(canvas.actors[0].posX < super.posX)
									direction *= -1;
								// Mirror for a player on the right, covering -199..-1 px. Pull
								// strength and the hurt zone follow the same distance bands, with
								// the signs reversed.
								if((playerDx<0 && playerDx >-200)&& (playerDy <110 && playerDy > -40) && !attackLanded){
									if(playerDx < -6 && playerDx >-100 && attackPhase==8){
										canvas.panLeft = true;
										canvas.actors[0].posX -= 6;
									}else if(playerDx <= -100 && playerDx>=-200 && attackPhase==8){
										canvas.panLeft = true;
										canvas.actors[0].posX -=2;
									}else if(attackPhase==8){
										canvas.actors[0].spare = 3;
										canvas.heroHurt = true;
										canvas.health-=1;
										attackLanded = true;
									}
									switch(attackPhase){
										case 0:case 1:offsetX = -1;
													;	offsetY = 1;
													  halfWidth = 57;
													  halfHeight = 70;
													  drawRegion(g,posX+offsetX,posY+offsetY,images[0],63,1,halfWidth,halfHeight); attackPhase++;break;
										case 2:case 3:offsetX = -1;
													;	offsetY = 3;
													  halfWidth = 52;
													  halfHeight = 68;
													  drawRegion(g,posX+offsetX,posY+offsetY, images[0],120,3,halfWidth,halfHeight); attackPhase++;break;
										case 4:case 5:offsetX = 0;
													;	offsetY = 2;
													  halfWidth = 64;
													  halfHeight = 69;
													  drawRegion(g,posX+offsetX,posY+offsetY,  images[0],172,2,halfWidth,halfHeight);attackPhase++;break;
										case 6:case 7:offsetX = 0;
													;	offsetY = 2;
													  halfWidth = 85;
													  halfHeight = 69;
													  drawRegion(g,posX+offsetX,posY+offsetY, images[0],0,71,halfWidth,halfHeight);attackPhase++;break;
										case 8:offsetX = 0;
													;	offsetY = 2;
													  halfWidth = 82;
													  halfHeight = 69;
													  drawRegion(g,posX+offsetX,posY+offsetY, images[0],85,71,halfWidth,halfHeight);
													  if(canvas.actors[0].posY < super.posY){
														  switch(randomRange(1,2)){
																case 1:drawRegion(g, (int)posX+82, (int)posY+17, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX+93, (int)posY+13, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX+104, (int)posY+10, images[0], 173,197, 7,7);
																break;
																case 2:drawRegion(g, (int)posX+89, (int)posY+21, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX+100, (int)posY+20, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX+110, (int)posY+19, images[0], 173,197, 7,7);
																break;
														  }
													  }else{
														  switch(randomRange(1,2)){
																case 1:drawRegion(g, (int)posX+79, (int)posY+22, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX+91, (int)posY+25, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX+98, (int)posY+36, images[0], 173,197, 7,7);
																break;
																case 2:drawRegion(g, (int)posX+81, (int)posY+30, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX+87, (int)posY+37, images[0], 173,197, 7,7);
																	drawRegion(g, (int)posX+91, (int)posY+45, images[0], 173,197, 7,7);
																break;
														  }
													  }
													  stepCounter++;
													  if(stepCounter>30){
														stepCounter = 0;
														attackPhase = 0;
													  }
													  break;
									}
								}else{	
										offsetX = 0;
										offsetY = 0;
										halfWidth = 63;
										halfHeight = 71;
										drawRegion(g,posX+offsetX,posY+offsetY, images[0],0,0,halfWidth,halfHeight);
										if(playerDx > -5 && playerDx <0){
											canvas.actors[0].spare = 3;
											canvas.onGround = false;
											canvas.health-=1;
											canvas.heroHurt = true;
											attackLanded = true;
										}else
											attackLanded = false;
								}
							}
                        		
                            // The same box is written again at the end of draw, so these four
                            // lines do not change the result.
                            drawX =  posX + offsetX;
			              	drawY =  posY + offsetY;
							drawWidth = halfWidth;
							drawHeight = halfHeight;
							break;
		/***************Magician shop ***************/
                    case 110:
                            playerDx = super.posX - canvas.actors[0].posX;
                            playerDy = super.posY - canvas.actors[0].posY;
							// The shop reacts while the player is within 129 px horizontally and
							// 39 px vertically; otherwise the magician only idles.
							if(playerDx < 130&& playerDx > -130&& playerDy <40 && playerDy > -40){
								// There are two spots below the magician. This left one trades 5
								// extraLives for a life, up to 9 lives; the one at posX - 10
								// trades 10 for one bonusTokens. Each acts only while the player's
								// spare is 100 or 101.
								if(GameCanvas.intersects(canvas.actors[0].posX, canvas.actors[0].posY, canvas.actors[0].halfWidth, canvas.actors[0].halfHeight, super.posX - 45, super.posY + 47, 25,20)){
									if(canvas.extraLives >= 5 && canvas.lives < 9 && (canvas.actors[0].spare == 101 || 
										canvas.actors[0].spare == 100) && !messageShown){
									message = "Its a Deal";
									canvas.lives++;
									canvas.extraLives -= 5;
									messageShown = true;
									}else if(canvas.extraLives < 5 && canvas.lives < 9 && (canvas.actors[0].spare == 101 || 
										canvas.actors[0].spare == 100) && !messageShown){
										message = "Find more Gems";
										messageShown = true;
									}else if(canvas.lives >=9 && (canvas.actors[0].spare == 101 || 
										canvas.actors[0].spare == 100) && !messageShown){
										message = "Sold Out";
										messageShown = true;
									}
								}else if(GameCanvas.intersects(canvas.actors[0].posX, canvas.actors[0].posY, canvas.actors[0].halfWidth, canvas.actors[0].halfHeight, super.posX - 10, super.posY + 47, 25,20)){
									if(canvas.extraLives >= 10 && (canvas.actors[0].spare == 101 || 
										canvas.actors[0].spare == 100) && !messageShown){
									message = "Its a Deal";
									canvas.extraLives -= 10;
									canvas.bonusTokens++;
									messageShown = true;
									}else if(canvas.extraLives < 10 && (canvas.actors[0].spare == 101 || 
										canvas.actors[0].spare == 100) && !messageShown){
										message = "Find more Gems";
										messageShown = true;
									}else if(canvas.lives >=9 && (canvas.actors[0].spare == 101 || 
										canvas.actors[0].spare == 100) && !messageShown){
										message = "Sold Out";
										messageShown = true;
									}

								}
								// The timer only grows while a message is shown, because the else
								// branch clears it on every draw without one. A message therefore
								// lasts 49 draws, after which messageShown clears and a new trade
								// can happen if the player is still on a spot.
								messageTimer++;
								if(messageShown && messageTimer<50){
									// drawWidth and drawHeight here still hold the values set at
									// the end of the previous draw call.
									canvas.drawWrappedText(message,g,2,(drawWidth-40),(drawHeight-10));
								}else{
									messageTimer = 0;
									messageShown = false;}
								
							// Appearance sequence, three draws per pose. case 0 restarts sound 8
							// and falls through to the first pose. The default holds the final
							// pose, and after 101 draws it sends animFrame back to 15 so the last
							// two poses alternate.
							switch(animFrame){
								case 0: canvas.stopAllSounds();
									canvas.playSound(8);
								case 1:case 2:
										drawRegion(g,posX-58,posY-32,images[7],55,0,90,88);
										break;
								case 3:case 4:case 5:	
										drawRegion(g,posX-38,posY-18,images[7],145,14,97,74);
										break;
								case 6:case 7:case 8:
										drawRegion(g,posX-40,posY-16,images[7],0,88,136,77);
										break;
								case 9:case 10:case 11:
										drawRegion(g,posX-35,posY+8,images[7],136,117,115,48);
										break;
								case 12:case 13:case 14:
										drawRegion(g,posX-43,posY-12,images[7],0,165,79,68);
										break;
								case 15:case 16:case 17:
										drawRegion(g,posX-44,posY-12,images[7],79,165,80,68);
										drawRegion(g,posX+30,posY+6,images[7],159,183,52,50);
										break;
								default:
										drawRegion(g,posX-44,posY-12,images[7],79,165,80,68);
										drawRegion(g,posX+30,posY,images[7],0,32,27,56);
										drawRegion(g,posX+29,posY,images[7],27,32,28,56);
										waitCounter++;
										if(waitCounter>100){
											waitCounter = 0;
											animFrame = 15;
										}
										break;
							}
						}else{
							// Away from the player the magician alternates two small frames every
							// four draws, and the default restarts the count from 0.
							switch(animFrame){
								case 0:case 1:case 2:case 3:
										drawRegion(g,posX,posY,images[7],0,32,27,56);break;  
								case 4:case 5:case 6:case 7:
										drawRegion(g,posX-1,posY,images[7],27,32,28,56);break;
								case 8:case 9:case 10:case 11:
										drawRegion(g,posX,posY,images[7],0,32,27,56);	 break; 
								case 12:case 13:case 14:case 15:
										drawRegion(g,posX-1,posY,images[7],27,32,28,56);  
										break;
								default:
										drawRegion(g,posX,posY,images[7],0,32,27,56);
										animFrame = 0;
										break;
							}
						}				
						// The end of draw overwrites drawWidth and drawHeight with halfWidth and
						// halfHeight, which this branch never changes. The message position
						// therefore comes from those sizes, not from 123x71.
						drawX =  posX + offsetX;
						drawY =  posY + offsetY;
						drawWidth = 123;
						drawHeight = 71;
						break;
		
		/*********** Water rock platform ******************/
                    case 115: playerDx = super.posX - canvas.actors[0].posX;
						// Three modes: resting (neither flag set) draws the rock in place, rising
						// (both flags set) lifts it with the player on top, and any other
						// combination lowers it.
						if(!canvas.waterRockTriggered && !canvas.bossMode){
						drawRegion(g,posX+1,posY,images[8],319,41,64,16);}
						else if(canvas.waterRockTriggered && canvas.bossMode){
							canvas.checkBaseTileCollision();
							retreatStep = 0;
							// Over 15 draws the rock climbs from -10 to -40 px, and from the
							// second step on the player is moved so their bottom sits on its top:
							// posY = rock top - halfHeight. After that the contact check decides
							// every draw: if the player has left, bossMode is cleared and the next
							// draw takes the lowering branch.
							switch(slamStep){
								case 0:case 1:case 2:offsetY = -10;drawRegion(g,posX+offsetX,posY+offsetY,images[8],319,41,64,16);slamStep++;break;
								case 3:case 4:case 5:offsetY = -15;drawRegion(g,posX,posY-15,images[8],319,41,64,16);canvas.actors[0].posY = posY-15 - canvas.actors[0].halfHeight;slamStep++;break;
								case 6:case 7:case 8:offsetY = -20;drawRegion(g,posX,posY-20,images[8],319,41,64,16);canvas.actors[0].posY = posY-20 - canvas.actors[0].halfHeight;slamStep++;break;
								case 9:case 10:case 11:offsetY = -25;drawRegion(g,posX,posY-25,images[8],319,41,64,16);canvas.actors[0].posY = posY-25 - canvas.actors[0].halfHeight;slamStep++;break;
								case 12:case 13:case 14:offsetY = -40;drawRegion(g,posX,posY-40,images[8],319,41,64,16);canvas.actors[0].posY = posY-40 - canvas.actors[0].halfHeight;slamStep++;break;
								default:offsetY = -40;drawRegion(g,posX,posY-40,images[8],319,41,64,16);
										 canvas.actors[0].posY = posY-40 - canvas.actors[0].halfHeight;
										 // player still standing on the rock?
										 if(GameCanvas.intersects(canvas.actors[0].posX, canvas.actors[0].posY, canvas.actors[0].halfWidth, canvas.actors[0].halfHeight+2, posX, posY + offsetY, halfWidth,halfHeight))
											 canvas.onGround = true;
										 else{
											 canvas.bossMode = false;
											 canvas.actors[0].spare = 0;
											 canvas.onGround = false;
										 }
							}
							// This switch runs after the slam switch, so its offsetY (-10 to -30)
							// replaces the -40. That is the value the draw box at the end of draw
							// uses.
							switch(raiseStep){
										case 0:case 1:case 2:offsetY = -10;drawRegion(g,posX+1,posY-10,images[8],0,11,67,20);raiseStep++;break;
										case 3:case 4:case 5:offsetY = -15;drawRegion(g,posX,posY-15,images[8],67,5,66,30);raiseStep++;break;
										case 6:case 7:case 8:offsetY = -20;drawRegion(g,posX-2,posY-20,images[8],133,0,58,40);raiseStep++;break;
										case 9:case 10:case 11:offsetY = -25;drawRegion(g,posX-2,posY-25,images[8],191,4,63,53);raiseStep++;break;
										case 12:case 13:case 14:offsetY = -30;drawRegion(g,posX-2,posY-30,images[8],191,4,63,53);raiseStep++;break;
										// Once it passes 14, raiseStep jumps back to 9 on every
										// reading of 15, so the piece keeps looping over its last
										// two images.
										default:offsetY = -30;drawRegion(g,posX+1,posY-30,images[8],0,11,67,20); if(raiseStep == 15) raiseStep = 9;break;
							}
						}else{
							slamStep = 0;
							raiseStep = 0;
							
							// Lowers the rock from -40 to -10 over 15 draws, carrying the player
							// down unless canvas.climbing3 is set. Afterwards the default clears
							// both flags, which returns the object to the resting mode.
							switch(retreatStep){
								case 0:case 1:case 2:offsetY = -40;drawRegion(g,posX,posY-40,images[8],319,41,64,16);if(!canvas.climbing3)canvas.actors[0].posY = posY-40 - canvas.actors[0].halfHeight;retreatStep++;break;
								case 3:case 4:case 5:offsetY = -25;drawRegion(g,posX,posY-25,images[8],319,41,64,16);if(!canvas.climbing3)canvas.actors[0].posY = posY-25 - canvas.actors[0].halfHeight;retreatStep++;break;
								case 6:case 7:case 8:offsetY = -20;drawRegion(g,posX,posY-20,images[8],319,41,64,16);if(!canvas.climbing3)canvas.actors[0].posY = posY-20 - canvas.actors[0].halfHeight;retreatStep++;break;
								case 9:case 10:case 11:offsetY = -15;drawRegion(g,posX,posY-15,images[8],319,41,64,16);if(!canvas.climbing3)canvas.actors[0].posY = posY-15 - canvas.actors[0].halfHeight;retreatStep++;break;
								case 12:case 13:case 14:offsetY = -10;drawRegion(g,posX,posY-10,images[8],319,41,64,16);retreatStep++;break;
								default:canvas.bossMode = false; canvas.waterRockTriggered = false;break;
							}
						}

						// The rock's box is always 64x16. The contact test above reads halfWidth
						// and halfHeight before these lines, so on the very first rising draw it
						// uses the constructor's sizes.
						offsetX = 0;
						halfWidth = 64;
						halfHeight = 16;
						break;
		/************Parrot Boss********************/
                    case 117: if(dying && canvas.attemptCount>=1 ) {
								drawDeath(g);
								break;
							  }else if(direction==-1){
								// counter records the patrol offset: 5 px and 5 units per draw
								// between -80 and 80, so each 160 px leg takes 32 draws. On the
								// draw that reaches a limit the parrot turns and draws nothing.
								if(counter > -80){
									counter -= 5;
									// Facing left, the player is checked against the parrot box at
									// animFrame 9 to 12; facing right, only at 12. case 12 checks
									// with the previous frame's box and then falls through to
									// draw.
									switch(animFrame){
										case 0:case 1:case 2:	posX -= 5;
																offsetX = 0;
																offsetY = 0;
																halfWidth = 41;
																halfHeight = 26;
																drawRegion(g,posX+offsetX,posY+offsetY,images[4],0,63,halfWidth,halfHeight);
																break;
										case 3:case 4:case 5:	posX -= 5;
																offsetX = 0;
																offsetY = 10;
																halfWidth = 41;
																halfHeight = 22;
																drawRegion(g,posX+offsetX,posY+offsetY,images[4],41,67,halfWidth,halfHeight);
																break;
										case 6:case 7:case 8:	posX -= 5;
																offsetX = 1;
																offsetY = 12;
																halfWidth = 40;
																halfHeight = 25;
																drawRegion(g,posX+offsetX,posY+offsetY,images[4],82,64,halfWidth,halfHeight);
																break;
										case 9:case 10:case 11:	posX -= 5;
															   offsetX = 0;
															   offsetY = 10;
															   halfWidth = 42;
															   halfHeight = 17;
															   drawRegion(g,posX+offsetX,posY+offsetY,images[4],122,72,halfWidth,halfHeight);
																checkHit(posX+offsetX,posY+offsetY,halfWidth,halfHeight);
																break;
										case 12:checkHit(posX+offsetX,posY+offsetY,halfWidth,halfHeight);
										case 13:case 14:posX -= 5;
														offsetX = 0;
														offsetY = 1;
														halfWidth = 41;
														halfHeight = 21;
														drawRegion(g,posX+offsetX,posY+offsetY,images[4],164,68,halfWidth,halfHeight);
														break;
										default:posX -= 5;
														offsetX = 0;
														offsetY = 0;
														halfWidth = 41;
														halfHeight = 26;
														drawRegion(g,posX+offsetX,posY+offsetY,images[4],0,63,halfWidth,halfHeight);
														animFrame = 0;
														break;
									}
								}else{
									direction = 1;
								}
							}else if(direction ==1){
								if(counter < 80){
									counter += 5;
									switch(animFrame){
										case 0:case 1:case 2:	posX += 5;
																offsetX = 0;
																offsetY = 0;
																halfWidth = 41;
																halfHeight = 26;
																drawRegion(g,posX+offsetX,posY+offsetY,images[4],0,21,halfWidth,halfHeight);
																break;
										case 3:case 4:case 5:	posX += 5;
																offsetX = 0;
																offsetY = 10;
																halfWidth = 41;
																halfHeight = 22;
																drawRegion(g,posX+offsetX,posY+offsetY,images[4],41,25,halfWidth,halfHeight);
																break;
										case 6:case 7:case 8:	posX += 5;
																offsetX = 1;
																offsetY = 12;
																halfWidth = 40;
																halfHeight = 25;
																drawRegion(g,posX+offsetX,posY+offsetY,images[4],82,22,halfWidth,halfHeight);
																break;
										case 9:case 10:case 11:	posX += 5;
																offsetX = -1;
																offsetY = 10;
																halfWidth = 42;
																halfHeight = 17;
																drawRegion(g,posX+offsetX,posY+offsetY,images[4],122,30,halfWidth,halfHeight);
																break;
										case 12:checkHit(posX+offsetX,posY+offsetY,halfWidth,halfHeight);
										case 13:case 14:posX += 5;
														offsetX = 0;
														offsetY = 1;
														halfWidth = 41;
														halfHeight = 21;
														drawRegion(g,posX+offsetX,posY+offsetY,images[4],164,26,halfWidth,halfHeight);
														break;
										default:posX += 5;
														offsetX = 0;
														offsetY = 0;
														halfWidth = 41;
														halfHeight = 26;
														drawRegion(g,posX+offsetX,posY+offsetY,images[4],0,21,halfWidth,halfHeight);
														animFrame = 0;
														break;
									}
								}else{
										direction =-1;
								}
							}else
								direction = -1;
							break;
                }
            }
        }
        catch (Exception ex) {
			canvas.exitGame(true);
        }
		// The box is written even when finished or when state3 has no branch, using whatever
		// offsets and sizes were set last.
		drawX =  posX + offsetX;
		drawY =  posY + offsetY;
		drawWidth = halfWidth;
		drawHeight = halfHeight;
        // Advances the counters after drawing, so every branch sees values incremented once per
        // frame.
        this.update();
	}

	/**
	 * Called once per draw. animFrame and frameCounter are bytes, so long runs wrap to negative
	 * values, which every switch sends to its default case. While finished, animFrame is held at
	 * 0.
	 */
	final public void update() {
        try {
            if (finished == false) {
                playerDx = super.posX - canvas.actors[0].posX;
                animFrame++;
                frameCounter++;
            }
            else {
                animFrame = 0;
            }

        }
        catch (Exception ex) {
			System.out.println("Error "+ " : " + ex.toString());
        }
    }
	
	/****** Special Functions ************/
	/* enemy Death gets called when Enemy is Dead **********/
	private void drawDeath(Graphics g) {
		try {
			// enemyDying stays true from the first death frame until the animation ends below.
			canvas.enemyDying = true;
			if (deathStep <= 8) {
				// Frames come from Enemy.images[4], the Enemy class's sheet, not this class's own
				// images.
				switch(deathStep){
					case 1:offsetX = 0;
						   offsetY = 0;
					drawRegion(g, posX + offsetX, posY + offsetY, Enemy.images[4], 0, 0, 14, 15);
					break;
					case 2:offsetX = -8;
						   offsetY = -6;
					drawRegion(g, posX + offsetX, posY + offsetY, Enemy.images[4], 14, 0, 30, 28);
					break;
					case 3:offsetX = -29;
						   offsetY = -26;
					drawRegion(g, posX + offsetX, posY + offsetY, Enemy.images[4], 44, 0, 76, 49);
					break;
					case 4:offsetX = -12;
						   offsetY = -8;
					drawRegion(g, posX + offsetX, posY + offsetY, Enemy.images[4], 120, 0, 38, 32);
					break;
					case 5:offsetX = -14;
						   offsetY = -11;
					drawRegion(g, posX + offsetX, posY + offsetY, Enemy.images[4], 158, 0, 42, 38);
					break;
					case 6:offsetX = -15;
						   offsetY = -11;
					drawRegion(g, posX + offsetX, posY + offsetY, Enemy.images[4], 200, 0, 43, 37);
					break;
					case 7:offsetX = -13;
						   offsetY = -10;
					drawRegion(g, posX + offsetX, posY + offsetY, Enemy.images[4], 243, 0, 39, 36);
					break;
					case 8:offsetX = -13;
						   offsetY = -9;
					drawRegion(g, posX + offsetX, posY + offsetY, Enemy.images[4], 282, 0, 39, 34);
					break;
					case 9:offsetX = -26;
						   offsetY = -21;
					drawRegion(g, posX + offsetX, posY + offsetY, Enemy.images[4], 0, 28, 20, 15);
					break;
					case 10:offsetX = 24;
						   offsetY = -21;
					drawRegion(g, posX + offsetX, posY + offsetY, Enemy.images[4], 24, 28, 20, 15);
					break;
				}
				// deathStep goes up by one on every call until it reaches 7, then waits until
				// deathTick is a multiple of five. Because deathTick is never reset, that wait
				// lasts between one and five calls.
				if (deathTick % 5 == 0||deathStep<7) {
					deathStep ++;
				}
				deathTick++;

					// deathStep is 4 for a single call, just after that increment, so the other
					// sounds stop and sound 17 starts only once.
					if(deathStep == 4 && (state3!=91||state3!=90||state3!=92||state3!=62||state3!=0||state3!=11)){
							canvas.stopAllSounds();
							canvas.playSound(17);
					}

				// End of the animation: the hit count and enemyDying are cleared, the boss is
				// marked dead, and deathStep returns to 0, which the callers read as finished.
				if (deathStep > 7) {
					canvas.attemptCount = 0;
					canvas.enemyDying = false;
					// letter - 33 indexes bossDead, so letter must be at least 33.
					canvas.bossDead[letter-33] = true;
					deathStep = 0;
				}
			}
		}
		catch (Exception ex) {
			System.out.println("err in EnemyDie_Animation" + " >> " +  ex);
		}
	}

	/** Draws the apple hit animation and clears the dying flag when it ends. */
	private void drawAppleHit(Graphics g) {
			try {
				// Uses animFrame, which update keeps advancing, so frames 0 to 9 show once each.
				// If animFrame is already past 9 or negative when the hit starts, the default
				// clears dying on the first call.
				switch(animFrame){
					case 0:drawRegion(g, posX, posY, images[4], 0, 28, 28, 29);
							break;
					case 1:drawRegion(g, posX-6, posY-4, images[6], 28, 19 , 37, 38);
							break;
					case 2:drawRegion(g, posX-24, posY-10, images[6], 65, 17, 72, 40);
							break;
					case 3:drawRegion(g, posX-33, posY-17, images[6], 137, 4, 90,53);
							break;
					case 4:drawRegion(g, posX-42, posY-15, images[6], 227, 2, 108, 55);
							break;
					case 5:drawRegion(g, posX-42, posY-14, images[6], 335, 0, 109, 57);
							break;
					case 6:drawRegion(g, posX-9, posY-10, images[6], 444, 14, 43,43);
							break;
					case 7:drawRegion(g, posX-9, posY-6, images[6], 487, 19, 42, 38);
							break;
					case 8:drawRegion(g, posX-8, posY-4, images[6], 529, 19, 41,38);
							break;
					case 9:drawRegion(g, posX, posY+3, images[6], 570, 34, 25, 23);
							break;
					default:drawRegion(g, posX, posY, images[6], 28, 19 , 37, 38);
							dying = false;
							break;
				}

			}
			catch (Exception ex) {
				System.out.println("err in enemyApple_Collision" +" >> " +  ex);
			}
	}

	/**
	 * Clips to the destination rectangle and draws the whole sheet shifted by the source corner,
	 * so only the wanted region shows. Example: x = 100 and srcx = 63 draw the sheet at 37 with
	 * the clip spanning 100..162. The clip is then set to the full screen, replacing any clip the
	 * caller had. Failures are ignored, and the result is always false.
	 */
	private static boolean drawRegion(final Graphics g, final int x, final int y, final Image image,final int srcx, final int srcy, final int width, final int height){
		try{
			g.setClip(x, y, width, height);
			g.drawImage(image, x - srcx, y - srcy, 0);
			g.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
		}catch(Exception e){}
		return false;
	}
 /* Checks the player against the given rectangle; on a hit the player loses health. */
	private boolean checkHit(int x, int y, int width, int height) {
			boolean result = false;
		// The player's box uses the fixed playerWidth of 21 and playerHeight of 60, not the
		// actor's halfWidth and halfHeight.
		if((canvas.actors[0].posX >= x && canvas.actors[0].posX < x + width ||
				x >= canvas.actors[0].posX && x <= canvas.actors[0].posX + playerWidth) &&
				(canvas.actors[0].posY >= y && canvas.actors[0].posY < y + height ||
				y >= canvas.actors[0].posY && y < canvas.actors[0].posY + playerHeight)) {
						// Only the assignment of spare 3 depends on this test: spare values 4, 7,
						// 9, 11, 12, 13 and 14 are kept. heroHurt, the loss of 3 health and the
						// true result follow any overlap.
						if(canvas.actors[0].spare != 4 && canvas.actors[0].spare != 7  && canvas.actors[0].spare != 9 && canvas.actors[0].spare != 11  && canvas.actors[0].spare != 12 && canvas.actors[0].spare != 13 && canvas.actors[0].spare != 14 )
									canvas.actors[0].spare = 3;
									canvas.heroHurt = true;
									canvas.health-=3;
									result = true;
						}
					return result;
	}
}
