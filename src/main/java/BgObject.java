/*
 * Moves and draws background objects whose look and motion are chosen by the byte type. Their
 * images come from one shared static table, with slots such as apple, knife, ball, fish ball, fire
 * ball, mat and wall strips. loadImages must run for the current GameCanvas.level before any
 * instance draws. Drawing also reads Enemy.images[20] and JafferBoss.images[2]. Each draw call
 * renders the current frame and then calls update, so one draw is one movement tick. Public
 * trigger flags, which nothing here sets to true, switch a flying object into a short hit effect
 * that ends by setting finished.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BgObject extends Sprite 
{     public boolean appleTriggered = false;
    public boolean knifeTriggered = false;
    public boolean fastKnifeTriggered = false;
    public boolean slowKnifeTriggered = false;
    public boolean ballTriggered = false;
    public boolean fishBallTriggered = false;
    public boolean deflected= false;
    private GameCanvas canvas;
    /**
     * Horizontal step per tick for types 0 to 5 and 9. update subtracts speed*direction, so
     * direction -1 moves the object right by speed pixels.
     */
    public int speed = 15;
    /**
     * Downward step added to posY each tick. update raises it by one first, so it accelerates like
     * gravity. Example: starting from 0, three ticks move the object 1+2+3 = 6 pixels down.
     */
    public int fallVelocity = 0;
    public int tickCount = 0; 
    /**
     * Shared by all instances: slot 0 apple, 1 knife strip, 2 ball, 3 fish ball, 4 fire ball, 5
     * mat, 6 wall, 7 knife hit strip. Which slots hold images depends on the level loadImages ran
     * for.
     */
    public static Image[] bgImages;
    /**
     * Counter with several uses: the hit-effect step for types 0, 4 and 5, the animation frame for
     * types 6 and 7, and the wall size index from 0 to 20 for type 8.
     */
    public int effectFrame = 0;
    /**
     * Flight frame from 0 to 6 for type 1, then its hit frame after a trigger. For type 8 it
     * counts ticks to pace the wall's size changes.
     */
    public int knifeFrame = 0;
    public int fastKnifeFrame = 0;
    public int slowKnifeFrame = 0;
    public byte type;
    /**
     * Pose counter for type 9, advanced once per update. Each pose spans three values, and a value
     * of 15 or more wraps to 0.
     */
    public int stepIndex = 0;
    
    /**
     * Uses the default speed of 15 and a fall velocity of zero. velX and velY only matter for
     * types that fall through to Sprite.update.
     */
    public BgObject(int x, int y, int halfWidth, int halfHeight, int direction, boolean finished, byte objectType, int velX, int velY, GameCanvas parent) {
        super(bgImages, x, y, halfWidth, halfHeight, direction, finished, velX, velY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        type = objectType;
        canvas = parent;
    // Each type 8 wall starts at a random size index from randomBetween(0, 13), so walls created
    // separately toggle out of phase.
    if(type == 8) effectFrame = parent.randomBetween(0, 13);    
    }

   /**
    * Same as the first constructor, but takes a caller-chosen fall velocity and speed, and does
    * not randomize effectFrame for type 8.
    */
   public BgObject(int x, int y, int halfWidth, int halfHeight, int direction, boolean finished, byte objectType, int velX, int velY, GameCanvas parent, int fallVel, int startSpeed) {

        super(bgImages, x, y, halfWidth, halfHeight, direction, finished, velX, velY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        type = objectType;
        this.canvas = parent;
        fallVelocity = fallVel;
        speed = startSpeed;
       
    }

    /**
     * Fills bgImages for the current GameCanvas.level, so it must run after the level is set and
     * before instances draw. A failing createImage skips all remaining loads and is only printed,
     * which leaves the later slots null.
     */
    public static void loadImages()
    {             try{
        // A fresh array on each call, so slot 7 is always null at the check below and the hit
        // strip loads except on level 6. Images from an earlier level are dropped.
        bgImages = new Image[8];
        if(bgImages[7]==null)
        {
        if(GameCanvas.level!=6)
             bgImages[7] = Image.createImage("/knifeCollision.png");
       
           
        }
        // Levels without a case load nothing more. Drawing a type whose slot is null exits the
        // game through draw's catch if draw reads the image size first. Otherwise drawClipped only
        // prints the error.
        switch(GameCanvas.level){
                    case 1 :
                             bgImages[0] = Image.createImage("/apple.png");
                             bgImages[1] = Image.createImage("/knife.png");
                             break;
                             
                    case 2 :  {
                             bgImages[0] = Image.createImage("/apple.png");
                             bgImages[1] = Image.createImage("/knife.png");
                              }break;
                                                          
                    case 3 :
                             bgImages[0] = Image.createImage("/apple.png");
                             bgImages[2] = Image.createImage("/ball.png");
                             bgImages[3] = Image.createImage("/fish_ball.png");
                             bgImages[5] = Image.createImage("/mat.png");
                             break;
                    case 4 :
                             bgImages[0] = Image.createImage("/apple.png");
                             bgImages[1] = Image.createImage("/knife.png");
                             bgImages[6] = Image.createImage("/OnOffWallImg.png");
                             break;
                    case 5 : 
                             bgImages[0] = Image.createImage("/apple.png");
                             bgImages[4] = Image.createImage("/fire-ball.png");
                             bgImages[5] = Image.createImage("/mat.png");
                             break;             
                    case 6 : 
                             bgImages[5] = Image.createImage("/mat.png");
                             break;             
                    case 7 :
                             bgImages[0] = Image.createImage("/apple.png");
                            bgImages[1] = Image.createImage("/knife.png"); 
                            bgImages[3] = Image.createImage("/fish_ball.png");
                             bgImages[5] = Image.createImage("/mat.png");
                             break;
                    case 8 :
                             bgImages[0] = Image.createImage("/apple.png");
                             bgImages[1] = Image.createImage("/knife.png");
                             bgImages[2] = Image.createImage("/ball.png"); 
                             bgImages[5] = Image.createImage("/mat.png");
                             break; 
                        
                    default:
                             break;
                }
         
      
  } catch (Exception ex) {
           System.out.println("Err in load Bg Objects:" + ex.toString());
       }  
    }
    /**
     * Clears all eight slots. If bgImages was never allocated, the resulting exception is printed.
     * Always returns 1.
     */
    public static int unloadImages(){
        try{
       for(int i = 0; i <  8; i++)
        {
          bgImages[i] = null;
        }
        }catch(Exception e)
        {
              System.out.println("Error in Hero LoadImage : " + e.toString());
        }  
        return 1;
    }

    /**
     * Draws the object for its type unless it is finished, then always calls update, even when
     * finished or after an exception. Calling update separately as well would move the object
     * twice per frame.
     */
    public final void draw(Graphics g){
 try{
           if(finished != true){
        
               switch(type){
                   // Apple in flight: drawn whole with a 6 by 7 half-size box, and finished once
                   // it is past the right screen edge by its own width.
                   case 0: if(!appleTriggered){g.drawImage(bgImages[0], posX, posY, 0);
                   halfWidth = 6;
                   halfHeight = 7;
               if(posX > canvas.screenWidth+bgImages[0].getWidth()) finished = true;
                }
              else 
          {         if(effectFrame>2+2)
                        break;
                    // Hit effect: a four-frame strip from Enemy.images[20] played backwards at
                    // column 3-effectFrame, so effectFrame 0, 1 and 2 show columns 3, 2 and 1. The
                    // guard above skips drawing once effectFrame is past 4.
                    drawClipped(g, posX-10, posY-9, Enemy.images[20], ((3-effectFrame)*Enemy.images[20].getWidth()/4), 0, Enemy.images[20].getWidth()/4, Enemy.images[20].getHeight());
                    effectFrame++;
                    // After the third drawn frame effectFrame is 3 and the object ends, so column
                    // 0 is never shown.
                    if(effectFrame == 3)
                    {
                        finished = true;
                    }
                }
                
                   break;
         
        
         
                // Knife in flight: one of seven equal frames of the knife strip, cycling from 0 to
                // 6, with a 28 by 28 half-size box.
                case 1:if(!knifeTriggered){drawClipped(g, posX, posY, bgImages[1], knifeFrame*bgImages[1].getWidth()/7, 0, bgImages[1].getWidth()/7, bgImages[1].getHeight());
                  knifeFrame++;
                  if(posX > canvas.screenWidth+bgImages[1].getWidth()) finished = true;
                   halfWidth = 28;
                   halfHeight = 28;
                    if(knifeFrame > 6) {knifeFrame = 0;}}else{
                        // On a hit, knifeFrame carries over from the flight animation. Above 2, it
                        // restarts at 1 and skips the draw. Example: hit at 5, reset to 1, then
                        // frames 1 and 2 draw, and the count reaches 3 and finishes.
                        if(knifeFrame>2) 
                            {  
                            knifeFrame = 1;
                           break;
                            }
                       drawClipped(g, posX-10, posY+2, bgImages[7], ((knifeFrame)*bgImages[7].getWidth()/4), 0, bgImages[7].getWidth()/4, bgImages[7].getHeight());
                        knifeFrame++;
                        if(knifeFrame == 3)
                        {
                        finished = true;
                        }

                        
                     }
                  break;
                
                  
                case 2:if(!slowKnifeTriggered){drawClipped(g, posX, posY, bgImages[1], slowKnifeFrame*bgImages[1].getWidth()/7, 0, bgImages[1].getWidth()/7, bgImages[1].getHeight());
                  slowKnifeFrame++;
                  // Unlike types 1 and 3, the off-screen test adds one frame width, a seventh of
                  // the strip, instead of the whole strip width, so a slow knife finishes sooner
                  // past the right edge.
                  if(posX > canvas.screenWidth+bgImages[1].getWidth()/7) finished = true;
                  halfWidth = 28;
                  halfHeight = 28;
                   if(slowKnifeFrame > 6) {slowKnifeFrame = 0;}}else{
                         if(slowKnifeFrame>2) 
                            {  
                            slowKnifeFrame = 1;
                           break;
                            }
                       drawClipped(g, posX, posY, bgImages[7], ((slowKnifeFrame)*bgImages[7].getWidth()/4), 0, bgImages[7].getWidth()/4, bgImages[7].getHeight());
                        slowKnifeFrame++;
                       if(slowKnifeFrame == 3)
                        {
                        finished = true;
                        }
                     }
                  break;
              
                   // Same frames and box as type 1. This hit frame draws 9 pixels higher, the slow
                   // knife's draws at the object position, and the plain knife's is shifted 10
                   // left and 2 down.
                   case 3:if(!fastKnifeTriggered){drawClipped(g, posX, posY, bgImages[1], fastKnifeFrame*bgImages[1].getWidth()/7, 0, bgImages[1].getWidth()/7, bgImages[1].getHeight());
                  fastKnifeFrame++;
                  if(posX > canvas.screenWidth+bgImages[1].getWidth()) finished = true;
                  halfWidth = 28;
                  halfHeight = 28;
                   if(fastKnifeFrame > 6) {fastKnifeFrame = 0;}
                }
                        else{
                         if(fastKnifeFrame>2) 
                            {  
                            fastKnifeFrame = 1;
                           break;
                            }
                       drawClipped(g, posX, posY-9, bgImages[7], ((fastKnifeFrame)*bgImages[7].getWidth()/4), 0, bgImages[7].getWidth()/4, bgImages[7].getHeight());
                        fastKnifeFrame++;
                       if(fastKnifeFrame == 3)
                        {
                        finished = true;
                        }
                        
                     }
                  break;
                
                case 4:  
                    
                     // Ball: drawn from slot 2 with a 6 by 7 half-size box. Its hit effect matches
                     // the apple's but sits 18 pixels above the object instead of 9.
                     if(!ballTriggered) { 
                     g.drawImage(bgImages[2], posX, posY, 0);
                     halfWidth = 6;
                     halfHeight = 7;
                     if(posX > canvas.screenWidth+bgImages[2].getWidth()) finished = true;}
                    else {
                       if(effectFrame>2+2)
                       break;
                      drawClipped(g, posX-10, posY-18, Enemy.images[20], ((3-effectFrame)*Enemy.images[20].getWidth()/4), 0, Enemy.images[20].getWidth()/4, Enemy.images[20].getHeight());
                      effectFrame++;
                                
                     if(effectFrame == 3) finished = true;
                 }  
                break;
                case 5:
                    // Fish ball: an 8 by 8 cell chosen by direction, at x 8 for direction 1 and x
                    // 0 otherwise, with a 16 by 8 half-size box. Its hit effect is the same as the
                    // ball's.
                    if(!fishBallTriggered){if(direction==1)drawClipped(g, posX, posY, bgImages[3], 8, 0, 8, 8);               
                               else drawClipped(g, posX, posY, bgImages[3], 0, 0, 8, 8);
                               halfWidth=16;
                               halfHeight=8;
                                if(posX > canvas.screenWidth+bgImages[3].getWidth()) finished = true;}
                    else{ if(effectFrame>2+2){
                            break;
                               }
                            drawClipped(g, posX-10, posY-18, Enemy.images[20], ((3-effectFrame)*Enemy.images[20].getWidth()/4), 0, Enemy.images[20].getWidth()/4, Enemy.images[20].getHeight());
                            effectFrame++;
                            
                            if(effectFrame == 3) finished = true;
                           }
                    break;
                 case 6:
                     // Four 61 by 61 frames side by side, drawn 30 pixels left of posX. The loop
                     // never sets finished here, so the object ends only through Sprite.update's
                     // bounds check.
                     drawClipped(g, posX-30,posY,bgImages[4], effectFrame*61, 0, 61, 61); 
                      effectFrame++;
                          if(effectFrame>3)effectFrame = 0;
                        break;
                case 7:
                   // Two 21-pixel rows of slot 5: effectFrame 0 to 2 draws the top row, 3 and 4
                   // the lower row, and 5 draws nothing and resets. With the increment after it,
                   // later cycles run 1 to 5, giving four drawn frames and one blank.
                   if(effectFrame<3)
                     drawClipped(g, posX, posY-9, bgImages[5], 0, 0, bgImages[5].getWidth(), 21);
                   else if(effectFrame<5) {drawClipped(g, posX, posY-9, bgImages[5], 0, 21, bgImages[5].getWidth(), 21);}
                   else {effectFrame=0;}
                   effectFrame++;break;
                case 8:
                    
              switch(effectFrame)//clip the current frame from the wall image
               {
                case 0: drawClipped(g, posX+2, posY, bgImages[6], 0, 0,25,13);//smallest frame
               break;
                case 1: drawClipped(g, posX-1, posY, bgImages[6], 26, 0,29,14);
               break;
                case 2: drawClipped(g, posX-3, posY-1, bgImages[6], 56, 0,32,17);
               break;
                case 3: drawClipped(g, posX-7, posY-1, bgImages[6],89, 0,39,21);
               break;
            // Every index from 4 to 20 shows the largest frame, so the wall stays at full size for
            // most of its cycle.
            default:
                  drawClipped(g, posX-7, posY-1, bgImages[6],129, 0,39,25);//largest frame
                  break;
               }
                // The size index moves one step only when this counter passes 4, which is once
                // every five draws.
                knifeFrame += 1;
               if (knifeFrame >4)  {
                   // With direction 1 the index grows up to 20 and then direction flips to -1.
                   // With -1 it shrinks, and going below 0 sets it to 1 and flips back. Example:
                   // index 20 with direction 1 becomes 21, is clamped to 20, and direction turns
                   // -1.
                   if (direction == 1) {                               
                       effectFrame += 1;
                   if(effectFrame>20) {effectFrame=20;
                   direction = -1;}
                   }
                   else{
                       effectFrame-=1;
                       if(effectFrame<0) {effectFrame=1;
                       direction = 1;} 
                   }
                   knifeFrame = 0;
               }
                 break;
                case 9:
                    if (direction == 1){
                     // For direction 1, stepIndex 0-2, 3-5, 6-8, 9-11 and 12-14 each select one
                     // region of JafferBoss.images[2], each with its own offset from posX and
                     // posY.
                     switch(stepIndex){
                      
                         case 0:
                         case 1:
                         case 2:drawClipped(g,posX -10, posY + 45, JafferBoss.images[2], 0, 107, 59, 43); break;
                         case 3: 
                         case 4:
                         case 5:drawClipped(g,posX -5, posY + 39, JafferBoss.images[2], 59, 101, 64, 49);break;
                         case 6: 
                         case 7:
                         case 8:drawClipped(g,posX -13, posY + 39, JafferBoss.images[2], 123, 101, 64, 49); break;
                         case 9:
                         case 10:
                         case 11:drawClipped(g,posX -18, posY + 40, JafferBoss.images[2], 0, 150, 75, 48); break;
                         case 12:
                         case 13:
                         case 14:drawClipped(g,posX -14, posY + 60, JafferBoss.images[2], 75, 170, 62, 28); break;
                         // At 15 or more, the first pose draws and stepIndex resets to 0, then
                         // update raises it to 1. The first pose therefore still holds for three
                         // draws, counting this one.
                         default: drawClipped(g,posX -10, posY + 45, JafferBoss.images[2], 0, 107, 59, 43); stepIndex = 0;break;
                         
                     }
                    
                     }
                    else{
                             // Other direction: the same timing with a second set of regions and x
                             // offsets of opposite sign.
                             switch(stepIndex){
                             case 0:
                             case 1:
                             case 2:drawClipped(g,posX +10, posY + 45, JafferBoss.images[2], 79, 9, 59, 43); break;
                             case 3: 
                             case 4:
                             case 5:drawClipped(g,posX +5, posY + 39, JafferBoss.images[2], 138, 3, 64, 49);break;
                             case 6: 
                             case 7:
                             case 8:drawClipped(g,posX +13, posY + 39, JafferBoss.images[2], 0, 52, 65, 49); break;
                             case 9:
                             case 10:
                             case 11:drawClipped(g,posX +18, posY + 40, JafferBoss.images[2], 65, 53, 75, 48); break;
                             case 12:
                             case 13:
                             case 14:drawClipped(g,posX +14, posY + 60, JafferBoss.images[2], 140, 73, 62, 28); break;
                             default: drawClipped(g,posX +10, posY + 45, JafferBoss.images[2], 79, 9, 59, 43); stepIndex = 0;break;
                             }
                        }
                    break;         
               }

           }
               
           }
        catch(Exception e){
            // Any exception while drawing, such as from a missing image, ends the game through the
            // canvas.
            canvas.exitGame(true);
              e.printStackTrace();}
             update();
         }
    /**
     * Shows only the clipW by clipH region at (clipX, clipY) of image, placed at (tx, ty). It sets
     * the clip to the target rectangle and offsets the whole image so the region lands there.
     * Example: clipX 61 with tx 100 draws the image at x 39 and shows its second 61-pixel column.
     * Errors are printed, not thrown, the return value is always false, and the clip stays set
     * afterwards.
     */
    private static boolean drawClipped(Graphics g, int tx, int ty, Image image, int clipX, int clipY, int clipW, int clipH) 
    {
        try{
        g.setClip(tx, ty, clipW, clipH);
        g.drawImage(image, tx-clipX, ty-clipY, 0);}
        catch(Exception e){
            System.out.println("9 " + e.toString());}
        return false;
    }
     public final void update() {
  
   // Both counters rise on every call, triggered or not, so fallVelocity keeps growing while an
   // object plays its hit effect.
   try {  tickCount++;
             fallVelocity++;}
             catch(Exception e){ System.out.println("Err update BgObj " +e);}
        switch(type) {
            case 0: 
                   // Types 0 to 5 move only while untriggered, so a hit effect stays where the hit
                   // happened.
                   if(!appleTriggered) {posX -= speed*direction;
                   posY += fallVelocity;}
                  
                   break;
           case 1: 
               if(!knifeTriggered){
                   posX -= speed*direction;
                   posY += fallVelocity;
               }
                break;
          case 2: 
              if(!slowKnifeTriggered){posX -= speed*direction;
                   posY += fallVelocity;}
               break;
           case 3: 
               if(!fastKnifeTriggered){
               // fallVelocity is forced to 30 on each tick, so the fast knife drops 30 pixels per
               // tick at a constant rate instead of accelerating.
               fallVelocity = 30;
               
                posX -= speed*direction;
                   posY += fallVelocity;}
               break;
            case 4: 
                   if(!ballTriggered) {posX -= speed*direction;
                   posY += fallVelocity;}
                   break;
            case 5: 
                   if(!fishBallTriggered) {posX -= speed*direction;
                   posY += fallVelocity;}
                   break;
                   
              // Moves horizontally with no fall and advances the pose counter.
              case 9: posX -= speed*direction;
                   stepIndex++;
                   break;
                   
            // Types 6, 7, 8 and any other value move by velX and velY and finish through Sprite's
            // bounds check.
            default:try{super.update();}catch(Exception e){e.printStackTrace();}
        }
     
 }
  
}
