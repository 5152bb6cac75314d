import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable
{
	
	//Level Tiles 
	public Sprite[] actors; 	
	public Enemy[] enemies; 
	public Vector enemyList = null;	
	private static Image enemySheet = null;
	private static Image bgImage2 = null;	
	

	public boolean active = false;
	public boolean airborne2 = false;
	public boolean attacking2 = false;
	public boolean blockedLeft = false;
	public boolean attackQueued = false;
	public boolean bossActive = false;
  public boolean invincible = false;
  public boolean dying = false;
  public boolean cheatEnabled2 = false;
  public boolean fastFall = false;
  public byte cooldown =0;
	public byte jumpTimer =0;
  public byte animTimer = 0;
  public static int screenWidth =0;	
	public static int screenHeight =0;
	
	public int cameraX; 
  public int cameraY;	
  
  public int startCol; 
  public int startRow; 
  
  public int screenX; 
  public int screenY;
  
  public int endCol;
  public int endRow;
  public char[][] levelMap;
  
  
	
	/* Level Maps */
	public char[][] tileMap; 
	public static byte level = 1;

	public byte tileWidth;

	public boolean climbing = false;
	public byte animTick; // frame counter for the disappearing tile animations
	public byte animFrame3;	
	public boolean leftHeld; // flags for Player States
	public boolean facingLeft;
	public boolean sliding;
	public boolean dashing;
	public boolean climbing2;
	public boolean climbing3;	
	
	
//Level Specific booleans..
	public boolean bossMode = false;
	public boolean attacking = false ;
	public boolean caught = false;
		
	
	/**
	 * Any exception here, including a bad enemy index, calls exitGame(true).
	 */
	public final void handleBaseTileCollision(int localX, int localY, int col, int row, char cCurrentTile) 
	{
		try
		{
			// Hit test: posX+4 must lie between localX - tileWidth/2 and localX + tileWidth - 5,
			// and the feet (posY + halfHeight + 5) between localY and localY+15.
			if(( ((Sprite)actors[0]).posX + 4) >= (localX-tileWidth/2) && ((Sprite)actors[0]).posX + 4 <= ((localX+tileWidth)-5) 
			&& (((((Sprite)actors[0]).posY + ((Sprite)actors[0]).halfHeight)+5) >= localY && ((Sprite)actors[0]).posY + ((Sprite)actors[0]).halfHeight+5 <= (localY+15)))
			{	
				
				switch(cCurrentTile)
				{
					case '_': 
					case '3':
					case '2': 
					case '1': 
					case '4': 
					case '5':
					case 'i':
					case 'h':
					case 'g':
					case 'f':
					case 'I':
					case 'G':					
					case 'M':							
			
						climbing = false;	
						((Sprite)actors[0]).posY = localY - ((Sprite)actors[0]).halfHeight ; 
						bossActive = true;							
						climbing3 = false;
						sliding = false;
						leftHeld = false ;
						dashing = false ;
						facingLeft = false;
						attackQueued = false;
						attacking = false;
						caught = false;
					  airborne2=false;				
						if(cCurrentTile == 'I') {  active = true; animTimer = 0; }   
									
						cooldown =0;
						jumpTimer =0;	
																
						if(actors[0].spare != 3 && !fastFall)
						{
						}
						actors[0].spare = 0;						
						
						actors[0].drawMode = 1;  						

		
						if(levelMap[row][col] =='f' || cCurrentTile == 'g' || cCurrentTile == 'h' || cCurrentTile == 'i') 
						{		
						  ((Sprite)actors[0]).posY =  (localY-15) ; 
						  // The enemy index is the tile char minus 33, so 'g' (103) gives 70, 'h'
						  // 71 and 'i' 72. The enemies array must reach that index; an index out
						  // of range is caught below and ends the game.
						  enemies[cCurrentTile-  33].engaged = true; 
						  invincible = true;					
						}
							climbing2 = false;	
					break;		
	    			
	    			case 'l':	
	    			case 'k':	
	    			case 'e':
	    			case 'd':
					  ((Sprite)actors[0]).posY =  localY - ((Sprite)actors[0]).halfHeight ; 
						bossActive = true;							
						climbing3 = false;
						sliding = false;
						leftHeld = false ;
						dashing = false ;
						facingLeft = false;
						attackQueued = false;
						attacking = false;
						caught = false;
			
						cooldown =0;
						jumpTimer =0;	
																	
						climbing2 = false;	
						cheatEnabled2 = true;
						
						actors[0].spare = 0;
						
						actors[0].drawMode = 1;  		
						
						bossMode = true;
  					
	    			break;	
	    			
	    			// These tiles snap with a fixed 22-pixel offset instead of halfHeight and
	    			// clear bossMode, while l, k, e and d set it.
	    			case 'y' : case 'z':case 'j' : case 'w':
	    				
    					((Sprite)actors[0]).posY =  localY - 22 ; 
    					
						
						bossActive = true;							
						climbing3 = false;
						sliding = false;
						leftHeld = false ;
						dashing = false ;
						facingLeft = false;
						attackQueued = false;
						attacking = false;
						caught = false;
			
						cooldown =0;
						jumpTimer =0;	
																	
						climbing2 = false;	
						
						cheatEnabled2 = false;
						bossMode = false;
						

						// Same char-minus-33 indexing: 'j' gives 73, 'w' 86, 'y' 88 and 'z' 89.
						enemies[cCurrentTile-  33].engaged = true;
								
						actors[0].spare = 0;
						actors[0].drawMode = 1;  		

	    			break;	

	    				    				    			
					default: break; 
				
				
				
				
				}//switch 
			}
		} catch (Exception ex) {  this.exitGame(true);  }  
	}


	public final void handleCeilingTileCollision(int localX, int localY, char cCurrentTile) 
	{
		try
		{
      // For these four tiles the test window starts 14 pixels below the tile's y.
      if(cCurrentTile == 'Q' ||cCurrentTile == '#'  || cCurrentTile == '6'  || cCurrentTile == '8' ) localY = localY + 14;
      
			// Unlike the base test, no 5 is added to the feet, and the window is 16 pixels tall.
			if(( ((Sprite)actors[0]).posX + 4) >= (localX-tileWidth/2) && ((Sprite)actors[0]).posX + 4 <= ((localX+tileWidth)-5) 
			&& (((Sprite)actors[0]).posY + ((Sprite)actors[0]).halfHeight) >= localY && ((Sprite)actors[0]).posY + ((Sprite)actors[0]).halfHeight <= (localY+16))
			{
				switch(cCurrentTile)
				{
			
		    case 'Q': case '#': case 'O': case '6':case '7':case '9': case '8':case '$': 
							climbing = true;
							((Sprite)actors[0]).posY = localY - ((Sprite)actors[0]).halfHeight ; 
							bossActive = true;							
							climbing3 = false;
							sliding = false;
							leftHeld = false ;
							dashing = false ;
							facingLeft = false;
							attackQueued = false;
							attacking = false;
							caught = false;
			        airborne2 = false ;
							
							cooldown =0;
							jumpTimer =0;	
																	
							// spare values 1, 15, 16, 100 and 101, or a fast fall, survive the
							// landing; any other value is cleared.
							if( (actors[0].spare == 101) || (actors[0].spare == 100)  || (actors[0].spare == 15) || (actors[0].spare == 16) || fastFall || actors[0].spare == 1) {}
							else{ actors[0].spare = 0;}		
							
			
						climbing2 = false;	
						attacking2 = false;	
						
						blockedLeft = false;
						
					
					
						
						break;						
						
						
						default: break;
					}
				
				 
			}	   
			
		} catch (Exception ex) {  this.exitGame(true);  }  
	}


	
	public final int updateViewPort(int mapHeight, int mapWidth, int tileWidth, int tileHeight, boolean tileSize) 
	{    
		try 		{    	
			if(tileSize) computeViewPort(1 , tileWidth, tileHeight);			
			else 
			{
			  // Margin in tiles beyond the screen edge: 1 when tileSize is set, 5 on level 7,
			  // otherwise 3.
			  if(level == 7) computeViewPort(5 , tileWidth, tileHeight);			  	
				else computeViewPort(3 , tileWidth, tileHeight);			
			}
      // Must run after computeViewPort. The clamps keep drawLevelTiles' map indexes in range, and
      // the loop ends are exclusive, so clamping to the map size is enough.
      if(endCol > mapWidth) endCol = mapWidth;
      if(endRow > mapHeight) endRow = mapHeight;
      if(startCol < 0) startCol = 0;
      if(startRow < 0) startRow = 0;

		    			
		} catch (Exception exception) {    this.exitGame(true);   }    	
    
		// Always returns 1, even when an exception has ended the game.
		return 1;
	}


	public final void computeViewPort(int width, int tileWidth, int tileHeight) 
	{
    // The start side gets 4 extra tiles beyond the margin. With cameraX 100, tileWidth 16 and
    // margin 3, startCol is 6-3-4 = -1, which updateViewPort clamps to 0. With screenWidth 176,
    // endCol is 276/16 + 3 = 20.
    startCol = (cameraX / tileWidth) - width;  
    startCol -= 4; 
    
    startRow = (cameraY / tileHeight) - width;
    startRow -= 4;

    endCol = ((Math.abs(cameraX)+ GameCanvas.screenWidth) /tileWidth) + width;  
    endRow = ((Math.abs(cameraY)+ GameCanvas.screenHeight) /tileHeight) + width;
    
	}




	
	
	
	/**
	 * Draws only the tiles inside the viewport bounds, so updateViewPort must run first. An
	 * exception is printed, and the remaining tiles are skipped for that frame.
	 */
	private void drawLevelTiles(Graphics g0, int tileWidth, int tileHeight) 
	{
	  try {
  		for(int row= startRow;row < endRow; row++){
  	    for(int col= startCol; col < endCol; col++)	    	
  			{
  				screenX = (col*tileWidth) - cameraX;
          screenY = (row*tileHeight) - cameraY;

  				switch(tileMap[row][col])
  				{
  					case 'd':  
  							drawClipped(g0, screenX, screenY + 70, bgImage2, 80, 41, 15, 18);
  					break;	

  					case 'e': 
            {     drawClipped(g0, screenX, screenY + 150, bgImage2, 80, 41, 15, 18);
                         break; }  					
  					case 'f': 
                {     drawClipped(g0, screenX, screenY + 220, bgImage2, 80, 41, 15, 18);
                             break; }  					
       					case '1': 
                {
                    // the fading tiles are drawn at a fixed screen position
			    					if(this.animTick < 5)	drawClipped(g0, 134, 131, bgImage2, 95, 7, 45, 52);
                   	else 
                   	{
  				    			// Blink cycle: the tile is drawn while animTick is below 5 and
  				    			// hidden from 5 to 10. Once animTick passes 10 it wraps and
  				    			// animFrame3 steps; when animFrame3 passes 3, on the fourth wrap,
  				    			// the tile becomes '.' for good.
  				    			if(this.animTick > 10) {this.animTick = 0;this.animFrame3++;
  				    			        if(this.animFrame3 > 3){this.animFrame3 = 0;
 														tileMap[row][col] = '.'; }
              }
  				    }
  				    // animTick is one counter shared by every fading tile on screen, so two
  				    // visible fading tiles advance it twice per frame. A tile that finishes its
  				    // fade also resets animFrame3 for the others.
  				    this.animTick++;
                }
                break;


					case '2':  
                {		     
			        	if(this.animTick < 5)	drawClipped(g0, 137, 160, bgImage2, 140, 7, 45, 52);
  				    	else {
  					    			if(this.animTick > 10) { this.animTick = 0;this.animFrame3++;
  					    			        if(this.animFrame3 > 3){this.animFrame3 = 0;
  															tileMap[row][col] = '.'; }
                         	}
  				      }
  				    this.animTick++;
	        		}
	        	break;

       	case '3': 
            {
             if(this.animTick < 5)	
	             {drawClipped(g0, 134, 131, bgImage2, 95, 7, 45, 52);
							 // '3' draws both the '1' and '2' pieces and shares their blink cycle.
							 drawClipped(g0, 137, 160, bgImage2, 140, 7, 45, 52);
		          }
					 else if(this.animTick > 10) 
					 {   this.animTick = 0;this.animFrame3++;
	   	 			         if(this.animFrame3 > 3){this.animFrame3 = 0;
			 	 									 tileMap[row][col] = '.'; }
				  } 
				 this.animTick++;
	    	  }
			  break;




     		case '?': 
  		         if(this.animTick < 5)		
  	        	   	    drawClipped(g0, 134, 136, bgImage2, 186, 27, 15, 32);
  				     else if(this.animTick > 10) {   this.animTick = 0;this.animFrame3++;
  				        if(this.animFrame3 > 3){this.animFrame3 = 0;
   															tileMap[row][col] = '.'; }
  				    }
  		       this.animTick++;
  		     break;


	      	
					case '4' :   
            			 drawClipped(g0, screenX, screenY + 70, enemySheet, 28, 26, 33, 43);
            break;	
					case '5' :   
           			 drawClipped(g0, screenX, screenY + 110, enemySheet, 28, 26, 33, 43);
           break;	           
					case '6' :              
                 drawClipped(g0, screenX, screenY + 170, enemySheet, 28, 26, 33, 43);
           break;					

          case 'A': 
              {                    
                             drawClipped(g0, screenX, screenY + 60, bgImage2, 0, 0, 80, 59);
                             drawClipped(g0, screenX, screenY + 90, bgImage2, 0, 0, 80, 59);
                 break; }
          case 'B': 
              {      drawClipped(g0, screenX, screenY + 119, bgImage2, 0, 0, 80, 59);
                           drawClipped(g0, screenX + 3, screenY + 135, bgImage2, 0, 0, 80, 59);
                 
              break; }                      
          case 'C': 
              {      drawClipped(g0, screenX, screenY + 180, bgImage2, 0, 0, 80, 59);
                           drawClipped(g0, screenX - 3, screenY + 205, bgImage2, 0, 0, 80, 59);
                 break; }                               

          case 'D': 
           {			     
                   drawClipped(g0, screenX, screenY + 70, bgImage2, 202, 50, 19, 9);
                   // D, E and F are drawn for one frame only, since replacing them with '.' makes
                   // later passes skip them.
                   tileMap[row][col] = '.'; break;
           }
           case 'E': 
            {			     
                   drawClipped(g0, screenX, screenY + 150, bgImage2, 202, 50, 19, 9);
                   tileMap[row][col] = '.'; break;
            }
           
           case 'F': 
            {			     
                   drawClipped(g0, screenX, screenY + 220, bgImage2, 202, 50, 19, 9);
                   tileMap[row][col] = '.'; break;
            }
            
  				default:  break;	
  				}
  			}   }
	    }
      catch(Exception ex) { System.out.println("err in drawTilesLevelSix>>" + ex);}   

	
	}
	
}
