/*
 * Draws and advances the player character, whose state is the inherited spare value. draw picks a
 * cell from a shared sprite sheet for that state and for canvas.direction, moves the drawMode and
 * hangStep step counters, and ends by calling update. update runs Sprite's update, the timers
 * between states 0 and 8, and the velocity reset. The static sheets in heroFrames and fireImage
 * are filled by loadImages and emptied by unloadImages, and every hero reads the same ones.
 * Looping states cycle drawMode through fixed step bands, while one-shot actions end in a default
 * branch that resets drawMode to 1 and usually names the next state. Because draw also sets
 * GameCanvas flags, plays sounds and spawns projectiles on given steps, action timing is counted
 * in draws.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A final Sprite subclass. spare holds the state, drawMode the step within it and hangStep the
 * rope-hanging step; all three are inherited and changed by draw on each call. posX and posY are
 * the point that every x and y offset below is added to.
 */
public final class HeroSprite extends Sprite{

   // hero animation frames
    public static Image[] heroFrames = null;
    /**
     * Step of the fire overlay, kept apart from drawMode so the overlay runs at its own pace over
     * a pose. States 1, 3 and 4 pre-increment it while canvas.hasLoaded is set and
     * GameCanvas.level is 1, and their default branches put it back to 0; other states leave it
     * untouched.
     */
    public int fireFrame = 0;
    /**
     * The GameCanvas that supplies direction, level flags, sounds, actors and the projectile list,
     * and whose climbing, slash and ground flags draw writes. draw and update dereference it on
     * every call, including inside their error handlers.
     */
    private GameCanvas canvas;
    /**
     * Counts completed standing loops in state 0 and post-sequence draws in state 8; update()
     * turns five of the first into juggling and three of the second back into standing. States 2
     * and 44 zero it on each draw, and update zeroes it whenever it switches state.
     */
    public int cycleCount = 0;
    /**
     * Sheet for the fire overlay, cut into 32-by-54 cells. It is loaded at most once while it
     * stays non-null, and unloadImages sets it back to null.
     */
    public static Image fireImage = null;

    /**
     * Hands position, half sizes, direction, the finished flag and the bounds to Sprite, with 0
     * for the two arguments between finished and the bounds.
     */
    public HeroSprite(int x, int y, int halfWidth, int halfHeight, int direction, boolean finished, int boundsWidth, int boundsHeight, GameCanvas parent) {
        // The superclass receives heroFrames as it is at this moment, so loadImages() must have
        // run before a HeroSprite is built or it receives null. draw reads the static field
        // directly, not the value passed here.
        super(heroFrames, x, y, halfWidth, halfHeight, direction, finished, 0, 0, boundsWidth, boundsHeight);
        // Kept for the life of the sprite; every draw and update call reaches through it.
        canvas = parent;
        // draw also handles states 4, 7, 8, 9, 11-16, 44, 45 and 100-103. Any other value draws
        // nothing, but drawMode still advances and update() still runs.
        this.spare = 0;   // 0= hero normal; 1 = hero fire mode; 2=hero jumping , 3 = hero died
    }

    /**
     * Loads the sheets draw reads into slots 0, 3, 5 and 8-17; slots 1, 2, 4, 6 and 7 stay null.
     * The images load in order and the first failure skips all the rest, leaving those slots null.
     * The error is only printed, so a caller cannot tell a partial load from a full one.
     */
    public static void loadImages() {
        try {
            // A fresh 18-slot array on each call: images loaded by an earlier call go with the old
            // array, and slots with no createImage below stay null.
            heroFrames = new Image[18];  
            // Names start with a slash, so Image.createImage resolves them from the root of the
            // application's resources; a missing resource throws and ends the loading at this
            // point.
            heroFrames[0] = Image.createImage("/hero_walk_LR_stand_black.png");
            heroFrames[3] = Image.createImage("/herodie.png");
            heroFrames[5] = Image.createImage("/sword.png");
            heroFrames[8] = Image.createImage("/stand animation.png");
            heroFrames[9] = Image.createImage("/jump.png");
            heroFrames[10] = Image.createImage("/apple animation.png");
            heroFrames[11] = Image.createImage("/Vropeanimation.png");
            heroFrames[12] = Image.createImage("/Hropeanimation.png");
            heroFrames[13] = Image.createImage("/HorizontalRopeSword.png");
            heroFrames[14] = Image.createImage("/HorizontalRopeApple.png");
            heroFrames[15] = Image.createImage("/Hero_crouchSword.png");
            heroFrames[16] = Image.createImage("/Hero_crouchApple.png");
            heroFrames[17] = Image.createImage("/long jump.png");
            // The null check keeps an already loaded fireImage across repeated calls. It is
            // reached only after all thirteen sheets above load, so a failed sheet also skips the
            // fire image.
            if(fireImage == null){
            fireImage = Image.createImage("/fire.png");            
            }
        } catch (Exception e) {
            // The message names the exception only, not which image failed; slots filled before
            // the failure stay in heroFrames.
            System.out.println("Error in Hero Image Creation :" + e.toString());
        }
    }

    public static void unloadImages() {
        try {
            // Slots are nulled in place rather than the array being dropped, so heroFrames stays
            // an 18-slot array and later draws hand null images to drawFrame, which prints and
            // skips them. If loadImages never ran, heroFrames is null, the first access throws,
            // and the catch skips clearing fireImage and the gc request.
            for (int i = 0; i < 18; i++) {
                heroFrames[i] = null;
            }
            // Cleared here so the next loadImages call loads fire.png again; its own null check
            // would otherwise keep the old image.
            fireImage = null;
            // Requests a garbage collection so the dropped images can be reclaimed; the virtual
            // machine may treat it only as a hint.
            System.gc();
        } catch (Exception e) {
            System.out.println("Error in Hero unloadLoadImage : " + e);
        }
    }

    /**
     * Draws the hero for the state in spare, choosing a sprite-sheet cell from drawMode (or from
     * hangStep while hanging on a horizontal rope). Each sheet holds the direction == 1 poses in
     * its top row and the other facing in the row below, at sy equal to the cell height. One-shot
     * animations end in their default branch, which resets drawMode to 1 and usually sets the next
     * state.
     */
    public final void draw(Graphics g) {
        // One try covers the whole state switch. Errors inside drawFrame are caught there and
        // never arrive here; what reaches this handler are failures outside it, such as a null
        // heroFrames array, a throwing canvas call, the apple image in state 8 or the band image
        // in state 103.
        try {
            // Cases appear in the order 0/102, 9, 44, 1, 2, 4, 3, 7, 8, 11-16, 45, 100, 101, 103,
            // with states 0 and 102 sharing one branch.
            switch (this.spare) {
                   case 0: // standing animation
                   case 102:
                // Cleared on every standing draw, which sends draw's closing step down its plain
                // drawMode++ path, so the idle loop never freezes the way the rope poses can.
                this.canvas.climbing2 = false;
                // Standing timing: cell 1 on steps 1-34, cell 2 on 35-39, cell 3 on 40-74, cell 2
                // again on 75-80. At 80 the counter goes to 0 and the closing ++ makes it 1, so
                // one loop is 80 draws and adds one to cycleCount; five loops, about 400 draws,
                // start juggling.
                if (this.canvas.direction == 1) {                   
                    if(drawMode < 35){
                    // Cells are cut at sheet x 0, 45 and 88, each start being the sum of the
                    // widths before it (45, then 45+43); the x shifts +1, -3 and -7 line the
                    // differently sized cells up on screen.
                    drawFrame(g, this.posX+1, this.posY, heroFrames[8], 0, 0, 45, 60);
                    }
                    else if(drawMode < 40){
                    drawFrame(g, this.posX-3, this.posY, heroFrames[8], 45, 0, 43, 60);
                    }
                    else if(drawMode < 75){
                     drawFrame(g, this.posX-7, this.posY, heroFrames[8], 88, 0, 44, 60);
                    }
                   else {
                   drawFrame(g, this.posX-3, this.posY, heroFrames[8], 45, 0, 43, 60);
                   // Comparing with >= also catches counts far past 80. Juggling hands back with
                   // drawMode above 100, so the first standing draw after it lands in this branch,
                   // resets the counter and counts an idle loop straight away.
                   if (drawMode >= 80) {
                        drawMode = 0;
                        cycleCount++;
                    }
                }
                } else {
                       // Same timing as the direction-1 branch, taken from the lower row (sy 60)
                       // with shifts -9, -5 and -2.
                       if (drawMode < 35) {
                 drawFrame(g, this.posX-9, this.posY, heroFrames[8], 0, 60, 45, 60);
                    }
                    else if(drawMode < 40){
                      drawFrame(g, this.posX-5, this.posY, heroFrames[8], 45, 60, 43, 60);
                    }
                    else if(drawMode < 75){
                     drawFrame(g, this.posX-2, this.posY, heroFrames[8], 88, 60, 44, 60);
                    }
                    else{
                       drawFrame(g, this.posX-5, this.posY, heroFrames[8], 45, 60, 43, 60);
                      if (drawMode >= 80) {
                        drawMode = 0;
                        cycleCount++;
                                          }
                    }
                   
                }
                break;
            // Uses hangStep instead of drawMode. Six cells cover steps 1-2, 3-6, 7-10, 11-14,
            // 15-18 and 19-22. Any other value, including 0, draws the first cell and restarts at
            // 1. The cells' x positions are running sums of their widths: 0, 39, 94 (39+55), 145
            // (94+51), 182 (145+37), 225 (182+43).
            case 9: // hanging on horizontal rope
                if (this.canvas.direction == 1) {
                    // Setting hangingOnRope on every draw here is what lets hangStep advance after
                    // the switch.
                    this.canvas.hangingOnRope = true;
                    switch (hangStep) {
                        case 1:
                        case 2:
                            drawFrame(g, this.posX, this.posY, heroFrames[12], 0, 0, 39, 88);
                            break;

                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            drawFrame(g, this.posX, this.posY, heroFrames[12], 39, 0, 55, 88);
                            break;


                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            drawFrame(g, this.posX, this.posY, heroFrames[12], 94, 0, 51, 88);
                            break;
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            drawFrame(g, this.posX, this.posY, heroFrames[12], 145, 0, 37, 88);
                            break;
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                            drawFrame(g, this.posX, this.posY, heroFrames[12], 182, 0, 43, 88);

                            break;

                        case 19:
                        case 20:
                        case 21:
                        case 22:
                            drawFrame(g, this.posX, this.posY, heroFrames[12], 225, 0, 58, 88);
                            break;
                        default:
                            this.drawFrame(g, this.posX, this.posY, heroFrames[12], 0, 0, 39, 88);
                            // When canSpring or leftKey is set, the closing hangStep++ turns this
                            // 1 into 2, so later loops show the first cell on this reset step and
                            // on step 2 only.
                            this.hangStep = 1;
                            break;
                    }
                } else {
                    this.canvas.hangingOnRope = true;

                    switch (hangStep) {
                        case 1:
                        case 2:
                            // In this facing only the first cell is moved 5 right; the default
                            // below repeats that shift so the reset frame matches.
                            drawFrame(g, this.posX + 5, this.posY, heroFrames[12], 0, 88, 39, 88);
                            break;

                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            drawFrame(g, this.posX, this.posY, heroFrames[12], 39, 88, 55, 88);
                            break;


                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            drawFrame(g, this.posX, this.posY, heroFrames[12], 94, 88, 51, 88);
                            break;
                        case 11:
                        case 12:
                        case 13:
                        case 14:

                            drawFrame(g, this.posX, this.posY, heroFrames[12], 145, 88, 37, 88);

                            break;
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                            drawFrame(g, this.posX, this.posY, heroFrames[12], 182, 88, 43, 88);

                            break;

                        case 19:
                        case 20:
                        case 21:
                        case 22:
                            drawFrame(g, this.posX, this.posY, heroFrames[12], 225, 88, 58, 88);
                            break;
                        default:
                            drawFrame(g, this.posX + 5, this.posY, heroFrames[12], 0, 88, 39, 88);
                            this.hangStep = 1;
                            break;
                    }
                }
                break;
            case 44: // jump with base tile collision check
                // The canvas's base-tile check runs before the cell is drawn, on every draw of
                // this state; state 2 plays the same cells without it.
                this.canvas.checkBaseTileCollision();
                // Zeroing here means standing loops counted before the jump are lost, so juggling
                // needs five full loops after landing.
                this.cycleCount = 0;
                if (this.canvas.direction == 1) {

                    // Direction-1 bands: step 1, 2-7, 8-13, 14-19, 20-22 and 23-28, cutting sheet
                    // x 321, 267, 216, 178, 144 and 94, right to left across the sheet; bands
                    // 23-25 and 26-28 draw the same cell.
                    switch (drawMode) {

                        case 1:

                            // Every crop ends on sheet row 86 (42+44, 24+62, 12+74, 20+66, 7+79,
                            // 0+86). The y offsets put the bottom of the first four cells at
                            // posY+58, e.g. posY+14+44, and of the last two at posY+68 because of
                            // the added 10.
                            drawFrame(g, this.posX - 12, this.posY + 3 + 11, heroFrames[9], 321, 42, 56, 44);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            drawFrame(g, this.posX - 19, this.posY - 15 + 11, heroFrames[9], 267, 24, 54, 62);
                            break;
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                            drawFrame(g, this.posX - 9, this.posY - 27 + 11, heroFrames[9], 216, 12, 51, 74);
                            break;
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                            drawFrame(g, this.posX, this.posY - 19 + 11, heroFrames[9], 178, 20, 38, 66);
                            break;
                        case 20:
                        case 21:
                        case 22:
                            drawFrame(g, this.posX - 1, this.posY - 32 + 11 + 10, heroFrames[9], 144, 7, 34, 79);
                            break;
                        case 23:
                        case 24:
                        case 25:
                            drawFrame(g, this.posX - 8, this.posY - 39 + 11 + 10, heroFrames[9], 94, 0, 50, 86);
                            break;
                        case 26:
                        case 27:
                        case 28:
                            drawFrame(g, this.posX - 8, this.posY - 39 + 11 + 10, heroFrames[9], 94, 0, 50, 86);
                            break;
                        default:
                            // Step 29 draws nothing: drawMode becomes 1 and the closing ++ makes
                            // it 2, so later loops run 2-29 and the step-1 cell appears only on
                            // the first pass.
                            drawMode = 1;
                            break;

                    }

                } else {

                    // This facing draws the very same cells and row as direction 1, only on a
                    // shorter schedule: 1, 2-5, 6-10, 11-15, 16-18, 19-22, with the blank reset on
                    // step 23.
                    switch (drawMode) {

                        case 1:


                            drawFrame(g, this.posX - 12, this.posY + 3 + 11, heroFrames[9], 321, 42, 56, 44);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            drawFrame(g, this.posX - 19, this.posY - 15 + 11, heroFrames[9], 267, 24, 54, 62);
                            break;
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            drawFrame(g, this.posX - 9, this.posY - 27 + 11, heroFrames[9], 216, 12, 51, 74);
                            break;
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                            drawFrame(g, this.posX, this.posY - 19 + 11, heroFrames[9], 178, 20, 38, 66);
                            break;
                        case 16:
                        case 17:
                        case 18:
                            drawFrame(g, this.posX - 1, this.posY - 32 + 11 + 10, heroFrames[9], 144, 7, 34, 79);
                            break;
                        case 19:
                        case 20:
                        case 21:
                            drawFrame(g, this.posX - 8, this.posY - 39 + 11 + 10, heroFrames[9], 94, 0, 50, 86);
                            break;
                        case 22:
                            drawFrame(g, this.posX - 8, this.posY - 39 + 11 + 10, heroFrames[9], 94, 0, 50, 86);
                            break;
                        default:
                            drawMode = 1;
                            break;

                    }

                }
                break;
                
            case 1: //fire mode
                 // The overlay runs only while canvas.hasLoaded is set and GameCanvas.level is 1.
                 // With the pre-increment, steps 1-2, 3-4, 5-6, 7-8 and 9-10 show five cells; step
                 // 11 draws the first again, zeroes fireFrame and clears hasLoaded, so each
                 // setting of hasLoaded plays once, 11 draws long.
                 if(this.canvas.hasLoaded && GameCanvas.level == 1){
                         switch(++fireFrame){
                           case 1: case 2:
                                    // posY+6 plus the cell height 54 puts the fire's bottom at
                                    // posY+60, the same line as the 60-tall standing cells drawn
                                    // at posY and the 56-tall walk cells at posY+4.
                                    drawFrame(g, this.posX,this.posY+6, fireImage, 0, 0, 32, 54);
                                     break;
                           case 3: case 4:
                                    drawFrame(g, this.posX,this.posY+6, fireImage, 32, 0, 32, 54);
                                               break;
                          case 5: case 6:
                                    drawFrame(g, this.posX,this.posY+6, fireImage, 64, 0, 32, 54);
                                    break;
                          case 7: case 8:
                                              drawFrame(g, this.posX,this.posY+6, fireImage, 96, 0, 32, 54);
                                               break;
                          case 9: case 10:
                                             drawFrame(g, this.posX,this.posY+6, fireImage, 118, 0, 32, 54);
                                               break;
                          default: drawFrame(g, this.posX,this.posY+6, fireImage, 0, 0, 32, 54); 
                                   fireFrame=0;
                                   this.canvas.hasLoaded = false;
                                   break;
                         }
                     }
       
                    // The pose under the overlay: steps 1-2 draw the 37-wide cell at sheet x 0,
                    // steps 3-4 the 33-wide cell at 37, and step 5 redraws the first and returns
                    // to standing, so this state lasts five draws when entered at drawMode 1.
                    if (this.canvas.direction == 1) {  
                     
                            switch (this.drawMode) {
                                case 1:
                                case 2:

                                    drawFrame(g, this.posX, this.posY + 4, heroFrames[0], 0, 0, 37, 56);
                                    break;
                                case 3:
                                case 4:

                                    drawFrame(g, this.posX, this.posY + 4, heroFrames[0], 37, 0, 33, 56);
                                    break;
                                default:
                                    drawFrame(g, this.posX, this.posY + 4, heroFrames[0], 0, 0, 37, 56);
                                    this.drawMode = 1;
                                         // Leaving for standing stops the overlay in mid-play, yet
                                         // fireFrame and hasLoaded keep their values, so state 4
                                         // or 3 entered later carries the same play on from where
                                         // it stopped.
                                         this.spare=0;
                                    break;
                            }

                        } else {

                      
                            switch (this.drawMode) {
                                case 1:
                                case 2:
                                    drawFrame(g, this.posX, this.posY + 4, heroFrames[0], 0, 56, 37, 56);
                                    break;
                                case 3:
                                case 4:
                                    drawFrame(g, this.posX-3, this.posY + 4, heroFrames[0], 37, 56, 33, 56);
                                    break;
                                default:
                                    drawFrame(g, this.posX, this.posY + 4, heroFrames[0], 0, 56, 37, 56);
                                    this.drawMode = 1;
                                         this.spare=0;
                                    break;
                            }



                        }

                break;
                
                 
            case 2:  // normal jump animation
                this.cycleCount = 0;
                // No default branch: the last band sets drawMode to 2 and the closing ++ makes it
                // 3, so the jump keeps looping and nothing in this class moves state 2 elsewhere.
                if (this.canvas.direction == 1) { 
                            switch (drawMode) {

                                case 1:

                                    drawFrame(g, this.posX - 12, this.posY + 3 + 11, heroFrames[9], 321, 42, 56, 44);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    drawFrame(g, this.posX - 19, this.posY - 15 + 11, heroFrames[9], 267, 24, 54, 62);
                                    break;
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                    drawFrame(g, this.posX - 9, this.posY - 27 + 11, heroFrames[9], 216, 12, 51, 74);
                                    break;
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                case 19:
                                    drawFrame(g, this.posX, this.posY - 19 + 11, heroFrames[9], 178, 20, 38, 66);
                                    break;
                                case 20:
                                case 21:
                                case 22:
                                    drawFrame(g, this.posX - 1, this.posY - 32 + 11 + 10, heroFrames[9], 144, 7, 34, 79);
                                    break;
                                case 23:
                                case 24:
                                case 25:
                                    drawFrame(g, this.posX - 8, this.posY - 39 + 11 + 10, heroFrames[9], 94, 0, 50, 86);

                                    break;
                                case 26:
                                case 27:
                                case 28:
                                    drawFrame(g, this.posX - 8, this.posY - 39 + 11 + 10, heroFrames[9], 94, 0, 50, 86);

                                    // The reset happens on the first of steps 26-28, so 27 and 28
                                    // are never reached; the 94 cell shows for steps 23-26 and
                                    // later loops run 3-26.
                                    this.drawMode = 2;

                                    break;

                            }

                        } else {

                            switch (drawMode) {
                                case 1:

                                    drawFrame(g, this.posX - 12, this.posY + 3 + 11, heroFrames[9], 321, 42, 56, 44);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    drawFrame(g, this.posX - 19, this.posY - 15 + 11, heroFrames[9], 267, 24, 54, 62);
                                    break;
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                    drawFrame(g, this.posX - 9, this.posY - 27 + 11, heroFrames[9], 216, 12, 51, 74);
                                    break;
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                    drawFrame(g, this.posX, this.posY - 19 + 11, heroFrames[9], 178, 20, 38, 66);
                                    break;
                                case 16:
                                case 17:
                                case 18:
                                    drawFrame(g, this.posX - 1, this.posY - 32 + 11 + 10, heroFrames[9], 144, 7, 34, 79);
                                    break;

                                case 19:
                                case 20:
                                case 21:
                                    drawFrame(g, this.posX - 8, this.posY - 39 + 11 + 10, heroFrames[9], 94, 0, 50, 86);
                                    break;
                                case 22:
                                    drawFrame(g, this.posX - 8, this.posY - 39 + 11 + 10, heroFrames[9], 94, 0, 50, 86);

                                    // Same loop for this facing: the final cell shows on steps
                                    // 19-22 and the counter restarts at 3 through the reset to 2.
                                    this.drawMode = 2;

                                    break;

                            }

                        }
         
                         
                break;
                
            case 4: // walking
                
                    // gameState 13 switches the state to standing, but this draw still renders a
                    // walk cell; the standing cells begin on the next draw.
                    if(GameCanvas.gameState == 13)
                    spare = 0;
                    if (canvas.direction == 1) {
                         
                           // Walking plays the same overlay one cell per draw: steps 1-5 show the
                           // five cells and step 6 redraws the first, zeroes fireFrame and clears
                           // hasLoaded, a six-draw play, about twice the pace of states 1 and 3.
                           if(this.canvas.hasLoaded && GameCanvas.level == 1){
                         switch(++fireFrame){
                           case 1: 
                                    // The overlay sits 20 pixels left of posX in this facing and
                                    // 30 right of it in the other, while states 1 and 3 place it
                                    // at posX and posX+12 for both facings.
                                    drawFrame(g, this.posX-20,this.posY+6, fireImage, 0, 0, 32, 54);
                                     break;
                           case 2: 
                                    drawFrame(g, this.posX-20,this.posY+6, fireImage, 32, 0, 32, 54);
                                               break;
                          case 3: 
                                    drawFrame(g, this.posX-20,this.posY+6, fireImage, 64, 0, 32, 54);
                                    break;
                          case 4: 
                                              drawFrame(g, this.posX-20,this.posY+6, fireImage, 96, 0, 32, 54);
                                               break;
                          case 5: 
                                             drawFrame(g, this.posX-20,this.posY+6, fireImage, 118, 0, 32, 54);
                                               break;
                          default: drawFrame(g, this.posX-20,this.posY+6, fireImage, 0, 0, 32, 54); 
                                   fireFrame=0;
                                    this.canvas.hasLoaded = false;
                                   break;
                         }
                     }
              
              
                        
                        
                            // The walk is eight cells of three steps each, over 24 steps. Step 25
                            // draws the last cell again and resets drawMode to 1. With the
                            // advance, later passes run steps 2-25, giving the first cell two
                            // draws and the last cell four. The cells' x positions are rollingEnemyDefeated
                            // sums of their widths: 70, 110 (70+40), 158 (+48), 202 (+44), 241
                            // (+39), 275 (+34), 323 (+48), 365 (+42).
                            switch (drawMode) {
                                case 1:
                                case 2:
                                case 3:                    
                                    // Walk cells begin at sheet x 70 because the row's first 70
                                    // pixels hold the two state-1 poses, widths 37 and 33 (37+33 =
                                    // 70).
                                    drawFrame(g, posX + 5, this.posY + 4, heroFrames[0],70,0,40,56);
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                    drawFrame(g, posX, posY + 4, heroFrames[0], 110, 0, 48, 56);
                                    break;
                                case 7:
                                case 8:
                                case 9:
                                    drawFrame(g, this.posX-1, this.posY + 4, heroFrames[0], 158, 0, 44, 56);
                                    break;
                                case 10:
                                case 11:
                                case 12:
                                    drawFrame(g, this.posX+1, this.posY + 4, heroFrames[0], 202, 0, 39, 56);
                                    break;
                                case 13:
                                case 14:
                                case 15:
                                    drawFrame(g, this.posX+7, this.posY + 4, heroFrames[0], 241, 0, 34, 56);
                                    break;
                                case 16:
                                case 17:
                                case 18:
                                    drawFrame(g, this.posX, this.posY + 4, heroFrames[0], 275, 0, 48, 56);
                                    break;
                                case 19:
                                case 20:
                                case 21:
                                    drawFrame(g, this.posX+4, this.posY + 4, heroFrames[0], 323, 0, 42, 56);
                                    break;
                                case 22:
                                case 23:
                                case 24:
                                    drawFrame(g, this.posX+1, this.posY + 4, heroFrames[0], 365, 0, 40, 56);
                                    break;
                                default: drawFrame(g, this.posX+1, this.posY + 4, heroFrames[0], 365, 0, 40, 56);
                                drawMode = 1;
                                break;
                            }

                        } else {
                         
                            // Same six-draw overlay for this facing, placed at posX+30.
                            if(canvas.hasLoaded && GameCanvas.level ==1){
                             switch(++fireFrame){
                                 case 1: 
                                    drawFrame(g, this.posX+30,this.posY+6, fireImage, 0, 0, 32, 54);
                                     break;
                                 case 2: 
                                    drawFrame(g, this.posX+30,this.posY+6, fireImage, 32, 0, 32, 54);         
                                     break;
                                 case 3: 
                                    drawFrame(g, this.posX+30,this.posY+6, fireImage, 64, 0, 32, 54);            
                                     break;
                                 case 4: 
                                    drawFrame(g, this.posX+30,this.posY+6, fireImage, 96, 0, 32, 54);                   
                                     break;
                                 case 5: 
                                    drawFrame(g, this.posX+30,this.posY+6, fireImage, 118, 0, 32, 54);          
                                     break;
                                 default: 
                                         drawFrame(g, this.posX+30,this.posY+6, fireImage, 0, 0, 32, 54);      
                                         fireFrame=0;
                                          this.canvas.hasLoaded = false;
                                     break;
                             }
                          }
                            
                                 
                            
                            // Lower-row walk cells (sy 56) cut at the same sheet x positions with
                            // their own x shifts; the three-steps-per-cell schedule matches
                            // direction 1.
                            switch (drawMode) {

                                case 1:
                                case 2:
                                case 3:
                                    
                                    drawFrame(g, this.posX-2, this.posY + 4, heroFrames[0], 70, 56, 40, 56);

                                    break;
                                case 4:
                                case 5:
                                case 6:
                                    drawFrame(g, this.posX-3, this.posY + 4, heroFrames[0], 110, 56, 48, 56);

                                    break;
                                case 7:
                                case 8:
                                case 9:
                                    drawFrame(g, this.posX-2, this.posY + 4, heroFrames[0], 158, 56, 44, 56);

                                    break;
                                case 10:
                                case 11:
                                case 12:
                                    drawFrame(g, this.posX+1, this.posY + 4, heroFrames[0], 202, 56, 39, 56);

                                    break;
                                case 13:
                                case 14:
                                case 15:
                                    drawFrame(g, this.posX, this.posY + 4, heroFrames[0], 241, 56, 34, 56);

                                    break;
                                case 16:
                                case 17:
                                case 18:
                                     drawFrame(g, this.posX-4, this.posY + 4, heroFrames[0], 275, 56, 48, 56);
                                    break;
                                case 19:
                                case 20:
                                case 21:
                                   
                                    drawFrame(g, this.posX-3, this.posY + 4, heroFrames[0], 323, 56, 42, 56);
                                    break;
                                case 22:
                                case 23:
                                case 24:
                                    drawFrame(g, this.posX+1, this.posY + 4, heroFrames[0], 365, 56, 40, 56);
                                    break;
                                default: 
                                    drawFrame(g, this.posX+1, this.posY + 4, heroFrames[0], 365, 56, 40, 56);
                                    drawMode = 1;
                                    break;
                            }
                        }
                
                                          
                break;

            case 3: // death
                
                // The base-tile check runs on every death draw, before the overlay and the pose.
                this.canvas.checkBaseTileCollision();
                // Death uses the two-draws-per-cell overlay pace of state 1, placed 12 pixels
                // right of posX.
                if(this.canvas.hasLoaded && GameCanvas.level == 1){
                         switch(++fireFrame){
                           case 1: case 2:
                                    drawFrame(g, this.posX + 12,this.posY+6, fireImage, 0, 0, 32, 54);
                                     break;
                           case 3: case 4:
                                drawFrame(g, this.posX + 12,this.posY+6, fireImage, 32, 0, 32, 54);
                                               break;
                          case 5: case 6:
                                 drawFrame(g, this.posX + 12,this.posY+6, fireImage, 64, 0, 32, 54);
                                    break;
                          case 7: case 8:
                                 drawFrame(g, this.posX + 12,this.posY+6, fireImage, 96, 0, 32, 54);
                                               break;
                          case 9: case 10:
                                 drawFrame(g, this.posX + 12,this.posY+6, fireImage, 118, 0, 32, 54);
                                               break;
                          default: drawFrame(g, this.posX + 12,this.posY+6, fireImage, 0, 0, 32, 54);      
                                   fireFrame=0;
                                    this.canvas.hasLoaded = false;
                                   break;
                         }
                     }
                
                // Facing direction 1 runs 24 steps, and the other facing 16. The default stops
                // sound 5 and returns to standing only when dying is clear. While dying is
                // set, the animation restarts and step 9 starts the sound again on every pass.
                if (canvas.direction == 1) {                   
                        switch (this.drawMode) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                // Direction-1 cells come from sheet x 0, 55, 135 and 194, running
                                // sums of the widths 55, 80 and 59; the bands on steps 17-24
                                // replay the 135 and 55 cells in reverse.
                                drawFrame(g, this.posX, this.posY + 8, heroFrames[3], 0, 0, 55, 52);
                                break;
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                drawFrame(g, this.posX-20, this.posY + 11, heroFrames[3], 55, 0, 80, 52);

                                break;
                            case 9:
                               this.canvas.playSound(5);
                                
                                drawFrame(g, this.posX - 4, this.posY + 10, heroFrames[3], 135, 0, 59, 52);
                                break;
                            case 10:
                            case 11:
                            case 12:
                                drawFrame(g, this.posX - 4, this.posY + 10, heroFrames[3], 135, 0, 59, 52);
                                break;
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                                drawFrame(g, this.posX - 20, this.posY + 11, heroFrames[3], 194, 0, 58, 52);
                                break;
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                                drawFrame(g, this.posX-4, this.posY + 10, heroFrames[3], 135, 0, 59, 52);
                                break;
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                                drawFrame(g, this.posX-20, this.posY + 11, heroFrames[3], 55, 0, 80, 52);
                                break;
                            default:
                                     this.canvas.stopSound(5);
                                this.drawFrame(g, this.posX, this.posY + 8, heroFrames[3], 0, 0, 55, 52);
                                this.drawMode = 1;
                                if (!this.canvas.dying) {
                                    this.spare = 0;
                                }
                                break;
                        }

                    } else {
                       
                            // The other facing stops after step 16. Its crops all end on sheet row
                            // 104 (52+52, 55+49, 54+50), and the y offsets +8, +11 and +10 put
                            // every bottom at posY+60.
                            switch (this.drawMode) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    drawFrame(g, this.posX, this.posY + 8, heroFrames[3], 0, 52, 55, 52);
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    drawFrame(g,this.posX-5, this.posY + 11, heroFrames[3], 55, 55, 80, 49);
                                    
                                    break;
                                case 9:
                                    this.canvas.playSound(5);
                                    drawFrame(g, this.posX, this.posY + 10, heroFrames[3], 135, 54, 59, 50);
                                    break;
                                case 10:
                                case 11:
                                case 12:
                                    drawFrame(g, this.posX , this.posY + 10, heroFrames[3], 135, 54, 59, 50);
                                    break;
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                    drawFrame(g,this.posX-4, this.posY + 11, heroFrames[3], 194, 55, 59, 49);
                                    break;
                                default:
                                     this.canvas.stopSound(5);
                                    
                                    this.drawFrame(g, this.posX, this.posY + 8, heroFrames[3], 0, 52, 55, 52);
                                    this.drawMode = 1;
                                    if (!this.canvas.dying) {
                                        this.spare = 0;
                                    }
                                    break;
                            }

                        }
                break;
            case 7:  //climb V rope
                // The caught branch plays seven cells from sheet x 40 to 210 left to right, three
                // steps each; the attacking branch plays them right to left. State 7 never reads
                // canvas.direction, so both facings share the one row.
                if (this.canvas.caught) {                  
                    this.canvas.checkBaseTileCollision();
                    this.canvas.onGround =true;
                    // With climbing2 and caught both set, draw's closing step advances drawMode on
                    // every draw.
                    this.canvas.climbing2 =true;
                     switch (this.drawMode) {
                            case 1:
                            case 2:
                            case 3:
                                      drawFrame(g, this.posX+5, this.posY, heroFrames[11], 40, 11, 31, 74);                            
                                    break;
                            case 4:
                            case 5:
                            case 6:
                                     drawFrame(g, this.posX+5, this.posY, heroFrames[11], 71, 8, 27, 77);
                                break;
                           case 7:
                            case 8:
                            case 9:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 98, 0, 27, 85);                              
                              break;
                            case 10:
                            case 11:
                            case 12:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 125, 14, 27,71);                              
                               break;
                            case 13:
                            case 14:
                            case 15:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 152, 12, 31, 73);
                                 break;
                            case 16:
                            case 17:
                            case 18:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 183, 8,  27, 77);                            
                               break;
                            case 19:
                            case 20:
                            case 21:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 210, 0,  27, 85);  
                                  // Reset on the first of steps 19-21: drawMode goes to 1 and the
                                  // closing ++ makes it 2, so after the first pass the loop is
                                  // 2-19, the first cell gets two steps and the last only one.
                                  drawMode = 1;
                                 break;                            
                   }
                   
                }else if(this.canvas.attacking){
                    this.canvas.checkBaseTileCollision();
                    this.canvas.onGround =true;
                    this.canvas.climbing2 =true;
                     switch (this.drawMode) {
                            case 1:
                            case 2:
                            case 3:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 210, 0,  27, 85);  

                                break;
                            case 4:
                            case 5:
                            case 6:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 183, 8,  27, 77);                            

                              break;
                           case 7:
                            case 8:
                            case 9:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 152, 12, 31, 73);

                                break;
                            case 10:
                            case 11:
                            case 12:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 125, 14, 27,71);                              

                               break;
                            case 13:
                            case 14:
                            case 15:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 98, 0, 27, 85);                              

                                 break;
                            case 16:
                            case 17:
                            case 18:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 71, 8, 27, 77);

                               break;
                            case 19:
                            case 20:
                            case 21:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[11], 40, 11, 31, 74);                            
                                 drawMode = 1;
                                 break;                        
                   }
                    
                }else{
                     
                     // With neither flag set, one fixed cell (sheet x 125) is drawn at posX+3
                     // rather than posX+5, and climbing2 is left as it was.
                     drawFrame(g, this.posX+3, this.posY, heroFrames[11], 125, 14, 27, 71);
                    
                }

                break;
                
            


                
            case 8: // idle apple juggling
               
                // Direction 1 runs steps 1-104 and the other facing 1-108. Each band draws a body
                // cell from slot 8 and, from step 5 on, the apple image at its own offset from
                // posX and posY; several bands reuse one body cell and move only the apple.
                if (this.canvas.direction == 1) {
                       switch (drawMode) {
                            case 1:
                            case 2:
                            case 3:
                            case 4: 
                                    drawFrame(g, this.posX-21, this.posY, heroFrames[8], 133, 0, 67, 60);
                                    
                                break;
                            case 5:
                             case 6: 
                            case 7: 
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                                    // From sheet x 242 on, the juggling cells sit end to end:
                                    // 242+40 = 282, 282+42 = 324, 324+40 = 364, 364+41 = 405,
                                    // 405+38 = 443, the last being 45 wide.
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 364, 0, 41, 60);
                                    // The apple is drawn by g.drawImage with anchor 0, meaning
                                    // top-left, not through drawFrame. It is not cut from a sheet,
                                    // and an exception from it is not caught locally, so it
                                    // reaches draw's handler and exitGame(true).
                                    g.drawImage(GameCanvas.appleImage, this.posX+27, this.posY+19, 0);
                                break;
                             case 13: 
                              case 14: 
                               case 15:
                            case 16:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 405, 0, 38, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+27, this.posY-26, 0);
                                break;
                                case 17:
                             case 18:
                              case 19:
                            case 20:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 242, 0, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+28, this.posY-16, 0);
                                break;         
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 364, 0, 41, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+27, this.posY+19, 0);    
                                break;
                                 case 29:
                            case 30:
                            case 31:
                            case 32:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 242, 0, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+28, this.posY-16, 0);    
                                break;
                                  case 33:
                            case 34:
                            case 35:
                            case 36:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 405, 0, 38, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+27, this.posY-26, 0);
                                break;
                            case 37:
                            case 38:
                            case 39:
                            case 40:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 405, 0, 38, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+26, this.posY-8, 0);
                                break;
                            case 41:
                            case 42:
                            case 43:
                            case 44:
                            case 45:
                            case 46:
                            case 47:
                            case 48:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 364, 0, 41, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+27, this.posY+19, 0);          
                                break;
                                case 49:
                             case 50:
                              case 51:
                            case 52:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 405, 0, 38, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+22, this.posY-7, 0);
                                break;
                                case 53:
                             case 54:
                              case 55:
                            case 56:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 405, 0, 38, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+16, this.posY-19, 0);
                                break;
                                     case 57:
                             case 58:
                              case 59:
                            case 60:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 443, 0, 45, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+15, this.posY-14, 0);
                                break;
                                case 61:
                             case 62:
                              case 63:
                            case 64:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 282, 0, 42, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+14, this.posY+8, 0);
                                break;
                                case 65:
                             case 66:
                              case 67:
                            case 68:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 282, 0, 42, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+10, this.posY+10, 0);
                                break;
                                case 69:
                             case 70:
                              case 71:
                            case 72:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 282, 0, 42, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+3, this.posY+13, 0);
                                break;
                                case 73:
                             case 74:
                              case 75:
                            case 76:
                                    drawFrame(g, this.posX-5, this.posY, heroFrames[8], 324, 0, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+15, this.posY-12, 0);
                                break;
                                case 77:
                             case 78:
                              case 79:
                            case 80:
                                    drawFrame(g, this.posX-5, this.posY, heroFrames[8], 324, 0, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+22, this.posY-26, 0);
                                break;
                                case 81:
                             case 82:
                              case 83:
                            case 84:
                                    drawFrame(g, this.posX-5, this.posY, heroFrames[8], 324, 0, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+26, this.posY-34, 0);
                                break;
                                case 85:
                             case 86:
                              case 87:
                            case 88:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 443, 0, 45, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+28, this.posY-37, 0);
                                break;
                                case 89:
                             case 90:
                              case 91:
                            case 92:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 242, 0, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+28, this.posY-29, 0);
                                break;
                                case 93:
                             case 94:
                              case 95:
                            case 96:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 242, 0, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+28, this.posY-11, 0);
                                break;
                                case 97:
                            case 98:
                            case 99:
                            case 100:
                            case 101:
                            case 102:
                            case 103:
                            case 104:
                                    drawFrame(g, this.posX-8, this.posY, heroFrames[8], 364, 0, 41, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+27, this.posY+19, 0);          
                                break;
                                default:
                                // Past the last band each draw shows the plain walk-sheet stand
                                // cell and adds one to cycleCount while drawMode keeps rising; for
                                // direction 1 those are steps 105, 106 and 107, and the third
                                // makes update() return to standing.
                                drawFrame(g, this.posX, this.posY+4, heroFrames[0], 0, 0, 36, 56);  
                                cycleCount++;
                                break;
                            }
                       }
                   else {
                       // This facing's bands differ slightly: 49-56 form one band, 97-100 add a
                       // second 242-cell band, and the closing 364 band runs 101-108.
                       switch (drawMode) {

                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                    drawFrame(g, this.posX-6, this.posY, heroFrames[8], 133, 60, 67, 60);
                                break;
                            case 5:
                             case 6:
                              case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                                    drawFrame(g, this.posX+5, this.posY, heroFrames[8], 364, 60, 41, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+5, this.posY+19, 0);
                                break;
                             case 13:
                              case 14:
                               case 15:
                            case 16:
                                    drawFrame(g, this.posX+8, this.posY, heroFrames[8], 405, 60, 38, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+5, this.posY-26, 0);
                                break;
                                case 17:
                             case 18:
                              case 19:
                            case 20:
                                    drawFrame(g, this.posX+6, this.posY, heroFrames[8], 242, 60, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+5, this.posY-16, 0);
                                break;
                               case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                                    drawFrame(g, this.posX+5, this.posY, heroFrames[8], 364, 60, 41, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+5, this.posY+19, 0);   
                                break;
                                 case 29:
                                 case 30:
                            case 31:
                            case 32:
                                    drawFrame(g, this.posX+6, this.posY, heroFrames[8], 242, 60, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+4, this.posY-16, 0);    
                                break;
                                  case 33:
                            case 34:
                            case 35:
                            case 36:
                                    drawFrame(g, this.posX+8, this.posY, heroFrames[8], 405, 60, 38, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+5, this.posY-26, 0);
                                break;
                            case 37:
                            case 38:
                            case 39:
                            case 40:
                                    drawFrame(g, this.posX+8, this.posY, heroFrames[8], 405, 60, 38, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+5, this.posY-8, 0);
                                break;
                            case 41:
                            case 42:
                            case 43:
                            case 44:
                            case 45:
                            case 46:
                            case 47:
                            case 48:
                                    drawFrame(g, this.posX+5, this.posY, heroFrames[8], 364, 60, 41, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+5, this.posY+19, 0);          
                                break;
                                case 49:
                             case 50:
                              case 51:
                            case 52:
                             case 53:
                             case 54:
                              case 55:
                            case 56:
                                    drawFrame(g, this.posX+8, this.posY, heroFrames[8], 405, 60, 38, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+10, this.posY-7, 0);
                                break;
                                case 57:
                             case 58:
                              case 59:
                            case 60:
                                    drawFrame(g, this.posX+8, this.posY, heroFrames[8], 405, 60, 38, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+16, this.posY-19, 0);
                                break;
                                     case 61:
                             case 62:
                              case 63:
                            case 64:
                                    drawFrame(g, this.posX+3, this.posY, heroFrames[8], 443, 60, 45, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+17, this.posY-14, 0);
                                break;
                                case 65:
                             case 66:
                              case 67:
                            case 68:
                                    drawFrame(g, this.posX+5, this.posY, heroFrames[8], 282, 60, 42, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+18, this.posY+7, 0);
                                break;
                                case 69:
                             case 70:
                              case 71:
                            case 72:
                                    drawFrame(g, this.posX+5, this.posY, heroFrames[8], 282, 60, 42, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+22, this.posY+10, 0);
                                break;
                                case 73:
                             case 74:
                              case 75:
                            case 76:
                                    drawFrame(g, this.posX+5, this.posY, heroFrames[8], 282, 60, 42, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+29, this.posY+13, 0);
                                break;
                                case 77:
                             case 78:
                              case 79:
                            case 80:
                                    drawFrame(g, this.posX+5, this.posY, heroFrames[8], 324, 60, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+17, this.posY-12, 0);
                                break;
                                case 81:
                             case 82:
                              case 83:
                            case 84:
                                    drawFrame(g, this.posX+5, this.posY, heroFrames[8], 324, 60, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+10, this.posY-26, 0);
                                break;
                                case 85:
                             case 86:
                              case 87:
                            case 88:
                                    drawFrame(g, this.posX+5, this.posY, heroFrames[8], 324, 60, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+6, this.posY-34, 0);
                                break;
                                case 89:
                             case 90:
                              case 91:
                            case 92:
                                    drawFrame(g, this.posX+3, this.posY, heroFrames[8], 443, 60, 45, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+4, this.posY-37, 0);
                                break;
                                case 93:
                             case 94:
                              case 95:
                            case 96:
                                    drawFrame(g, this.posX+6, this.posY, heroFrames[8], 242, 60, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX, this.posY-29, 0);
                                break;
                                case 97:
                            case 98:
                            case 99:
                            case 100:
                                    drawFrame(g, this.posX+6, this.posY, heroFrames[8], 242, 60, 40, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX, this.posY-11, 0);
                                break;
                                case 101:
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 108:
                                    drawFrame(g, this.posX+5, this.posY, heroFrames[8], 364, 60, 41, 60);
                                    g.drawImage(GameCanvas.appleImage, this.posX+5, this.posY+19, 0);          
                                break;
                                default:
                                  // Here the post-sequence draws are steps 109, 110 and 111; the
                                  // third makes update() return to standing.
                                  drawFrame(g, this.posX, this.posY+4, heroFrames[0], 0, 56, 36, 56);  
                                 cycleCount++;
                                break;
                     }

                    }

                break;
                
            // Steps 1-11, then the default draws the first hanging cell of state 9 and returns to
            // that state. slashActive is set on steps 7-9 and cleared in the default.
            case 11:  // sword slash on horizontal rope

                if (this.canvas.direction == 1) {
                    // This facing sets canClimb and onGround on every draw; the other facing sets
                    // only canClimb.
                    this.canvas.canClimb = true;
                    this.canvas.onGround =true;
                   
                    switch (drawMode) {
                            case 1:
                            case 2:
                            case 3:
                                      drawFrame(g, this.posX-15, this.posY-3, heroFrames[13], 0, 0, 52, 84);                            
                                    break;
                            case 4:
                                // No break: step 4 plays sound 2 once and then draws the step 5-6
                                // cell, so steps 4-6 share one pose.
                                this.canvas.playSound(2);
                            case 5:
                            case 6:
                                      drawFrame(g, this.posX-12, this.posY-2, heroFrames[13], 52, 0, 55, 84);                              
                              break;
                            case 7:
                                // Also falls through: collided is cleared on step 7, just before
                                // slashActive goes up on the same draw.
                                this.canvas.collided = false;
                            case 8:
                            case 9:
                                     drawFrame(g, this.posX+11, this.posY-3, heroFrames[13], 107, 0, 61, 84);
                                    this.canvas.slashActive = true;
                                 break;
                            case 10:
                            case 11:
                                    
                                      drawFrame(g, this.posX-10, this.posY-4, heroFrames[13], 168, 0, 74, 84);                              
                               break;                          
                            default:
                                     // This facing's default draws the first hanging cell from
                                     // slot 12, so the hand-back to state 9 shows the pose that
                                     // state 9 starts with.
                                     drawFrame(g, this.posX, this.posY, heroFrames[12], 0, 0, 39, 88);
                                   this.drawMode = 1;
                                   this.spare = 9;
                                   this.canvas.slashActive = false;
                                   break;                        
                   }
                } else {
                      // Only canClimb is set in this facing; onGround is left as it was.
                      this.canvas.canClimb = true;
                      switch (drawMode) {

                            case 1:
                            case 2:
                            case 3:
                                  drawFrame(g, this.posX+7, this.posY-3, heroFrames[13], 0, 84, 52, 84);
                                break;
                            case 4:
                                this.canvas.playSound(2);
                            case 5:
                            case 6:
                                 drawFrame(g, this.posX+1, this.posY-2, heroFrames[13], 52, 84, 55, 84);
                              break;
                            case 7:
                                this.canvas.collided = false;
                            case 8:
                            case 9:
                                 drawFrame(g, this.posX-28, this.posY-3, heroFrames[13], 107, 84, 61, 84); 
                                   this.canvas.slashActive = true;
                                 break;
                            case 10:
                            case 11:
                                  drawFrame(g, this.posX-20, this.posY-4, heroFrames[13], 168, 84, 74, 84);
                               break;
                               default:
                                                    
                                     // This facing's default redraws its first slash cell from
                                     // slot 13 rather than a hanging cell before handing back to
                                     // state 9.
                                     drawFrame(g, this.posX+7, this.posY-3, heroFrames[13], 0, 84, 52, 84);
                                   this.drawMode = 1;
                                   this.spare = 9;
                                   this.canvas.slashActive = false;
                                   break;
                       }

                   }
                break;
                 case 12:  // apple throw on horizontal rope
                if (this.canvas.direction == 1) {
                    // Both facings set canClimb on every draw.
                    this.canvas.canClimb = true;                 
                    switch (this.drawMode) {
                            
                    case 1:
                    case 2:
                    case 3:
                    case 4: 
                    case 5:
                    case 6:
                                    // Bands: 1-6 first cell, 7-10 second, 11 the release, 12-18
                                    // follow-through; step 19 hands back to state 9.
                                    drawFrame(g, this.posX+1, this.posY-3, heroFrames[14], 0, 0, 37, 84);
                                    
                                break;
                            case 7:
                            case 8: 
                            case 9:
                            case 10:
                                    drawFrame(g, this.posX-4, this.posY-2, heroFrames[14], 37, 0, 42, 84);
                                break;
                            case 11:
                                    drawFrame(g, this.posX-15, this.posY-2, heroFrames[14], 79, 0, 53, 84);                              
                              // Step 11 is a single step, so one projectile is added to
                              // canvas.projectiles and ammo drops by one per throw, provided
                              // drawMode moves past 11. The fifth BgObject argument, -1 here and 1
                              // in the other facing, is the only one that differs between the
                              // facings.
                              this.canvas.projectiles.addElement(new BgObject(this.posX+20,this.posY+30, 5, 5,-1, false, (byte)0, 0, 0,this.canvas));                            
                              this.canvas.ammo--;
                               break; 
                            case 12:
                            case 13:
                             case 14:
                              case 15:
                            case 16:
                            case 17:
                            case 18:
                                  drawFrame(g, this.posX, this.posY, heroFrames[14], 132, 0, 55, 84);
                                break;                                                            
                            default:
                                   // The hand-back cell starts at sy 3 and is 81 tall, ending on
                                   // row 84 like the full cells of this row.
                                   drawFrame(g, this.posX, this.posY, heroFrames[14], 0, 3, 37, 81);
                                   this.drawMode = 1;
                                   this.spare = 9;
                                   break;                        
                    }    
                } else {
                         this.canvas.canClimb = true;
                         switch (drawMode) {
                    case 1:   
                    case 2:
                    case 3:   
                    case 4: 
                    case 5:
                    case 6:
                                    drawFrame(g, this.posX+6, this.posY-3, heroFrames[14], 0, 84, 37, 84);
                                    
                                break;
                            case 7:
                              case 8:
                              case 9:
                             case 10:
                                    drawFrame(g, this.posX+5, this.posY-2, heroFrames[14], 37, 84, 42, 84);
                                break;
                            case 11:
                                    drawFrame(g, this.posX+5, this.posY-2, heroFrames[14], 79, 84, 53, 84);                              
                              // Same spawn point posX+20, posY+30 as direction 1, with 1 as the
                              // fifth argument.
                              this.canvas.projectiles.addElement(new BgObject(this.posX+20,this.posY+30, 5, 5, 1, false, (byte)0, 0, 0,this.canvas));                            
                              this.canvas.ammo--;
                               break; 
                            case 12:
                            case 13: 
                             case 14:
                              case 15:
                            case 16:
                            case 17:
                            case 18:
                                  drawFrame(g, this.posX-15, this.posY, heroFrames[14], 134, 84, 55, 84);
                                break;
                            default:
                                   drawFrame(g, this.posX+6, this.posY-3, heroFrames[14], 0, 84, 37, 84);
                                   this.drawMode = 1;
                                   this.spare = 9;
                                   break;                        
                   }
                    
                }
                break;
                // Step 4 starts sound 2 and falls through to the next cell. Step 10 clears
                // collided and falls through, later than the other slashes, which do this at step
                // 7. slashActive is set on steps 10-11. The default clears slashActive and
                // returns to climbing state 7.
                case 13:  // sword slash on vertical rope
                if (this.canvas.direction == 1) {
                    // Direction 1 sets canGrab and onGround and runs the tile check on each draw;
                    // the other facing also sets climbing2.
                    this.canvas.canGrab = true;
                    this.canvas.onGround = true;
                    this.canvas.checkBaseTileCollision();
                   
                      switch(this.drawMode){
                         case 1:
                          case 2:
                           case 3:                          
                               drawFrame(g, this.posX-22, this.posY-4, heroFrames[13], 0, 0, 52, 84);
                             break; 
                        case 4: 
                            this.canvas.playSound(2);
                          case 5:
                           case 6: 
                               drawFrame(g, this.posX-19, this.posY-3, heroFrames[13], 52, 0, 55, 84);
                               break;
                         case 7:  
                          case 8:    
                           case 9:    
                                 drawFrame(g, this.posX+4, this.posY-3, heroFrames[13], 107, 0, 61, 84);
                            break;
                         case 10:
                             this.canvas.collided = false;
                         case 11:
                               drawFrame(g, this.posX-17, this.posY-4, heroFrames[13], 168, 0, 74, 84);
                                    this.canvas.slashActive = true;
                            break;
                         default:
                             // The hand-back draws the first slash cell 3 rows lower than its
                             // steps 1-3 version (posY-1 against posY-4), then returns to state 7
                             // with drawMode 1.
                             drawFrame(g, this.posX-22, this.posY-1, heroFrames[13], 0, 0, 52, 84);
                             this.drawMode = 1;
                             this.canvas.slashActive = false;
                             this.spare = 7;
                                break;
                     }
                    
                } else {
                    // Here climbing2 is set too, which together with the rope flags decides
                    // whether the closing step advances drawMode.
                    this.canvas.onGround =true;
                    this.canvas.checkBaseTileCollision();
                    this.canvas.canGrab = true;
                    this.canvas.climbing2 =true;
                    switch(this.drawMode){
                         case 1:
                          case 2:
                           case 3:
                                drawFrame(g, this.posX+7, this.posY-4, heroFrames[13], 0, 84, 52, 84);
                            break;
                        case 4: 
                            this.canvas.playSound(2);
                          case 5:
                           case 6:
                               drawFrame(g, this.posX+1, this.posY-3, heroFrames[13], 52, 84, 55, 84);
                               break;
                         case 7:  
                          case 8:    
                           case 9:    
                                 drawFrame(g, this.posX-28, this.posY-3, heroFrames[13], 107, 84, 61, 84);
                            break;
                         case 10:
                             this.canvas.collided = false;
                          case 11:
                               drawFrame(g, this.posX-20, this.posY-4, heroFrames[13], 168, 84, 74, 84);
                                   this.canvas.slashActive = true;
                            break;
                         default:
                                drawFrame(g, this.posX, this.posY-1, heroFrames[13], 0, 91, 52, 81);
                                this.drawMode = 1;
                                this.canvas.slashActive = false;
                                 this.spare = 7;
                                break;
                     }
                    
                }
                break;             
                case 14:  // apple throw on vertical rope
                if (this.canvas.direction == 1) {
                    this.canvas.canGrab = true;
                    this.canvas.onGround =true;
                    this.canvas.climbing2 = true;
                    // Both facings set canGrab, onGround and climbing2 and run the tile check.
                    // With climbing2 set, the closing step advances drawMode only when caught,
                    // attacking, facingLeft or dashing is set, or when canvas.actors[0].spare is
                    // 13 or 14; it reads actors[0], not this sprite's spare.
                    this.canvas.checkBaseTileCollision();
                    switch (this.drawMode) {
                            case 1:
                            case 2:
                            case 3:                    
                                    // Steps 1-3 and 4-6 draw the same cell, so the wind-up holds
                                    // one pose for six draws.
                                    drawFrame(g, this.posX-7, this.posY, heroFrames[14], 0, 0, 37, 84);
                                    
                                break;
                            case 4:
                              case 5:
                              case 6:                        
                                    drawFrame(g, this.posX-7, this.posY, heroFrames[14], 0, 0, 37, 84);
                                break;
                            case 7: 
                            case 8: 
                            case 9:
                            case 10:
                                     drawFrame(g, this.posX-11, this.posY, heroFrames[14], 37, 0, 42, 84);
                                break;
                            case 11:
                                    drawFrame(g, this.posX-22, this.posY, heroFrames[14], 79, 0, 53, 84);                              
                              // The spawn point is posY+20 here, 10 higher than the
                              // horizontal-rope throw's posY+30; ammo drops by one per pass
                              // through step 11.
                              this.canvas.projectiles.addElement(new BgObject(this.posX+20,this.posY+20, 5, 5,-1, false, (byte)0, 0, 0,this.canvas));                            
                              this.canvas.ammo--;
                              break;  
                             case 12:
                             case 13:
                             case 14:  
                             case 15:
                            case 16:
                            case 17:
                            case 18:
                                     drawFrame(g, this.posX-7, this.posY, heroFrames[14], 132, 0, 55, 84);
                                break;  
                               
                            default:
                                   // Hand-back crop from sy 3, 81 tall, ending on row 84, then
                                   // back to state 7.
                                   drawFrame(g, this.posX-7, this.posY, heroFrames[14], 0, 3, 37, 81);
                                   this.drawMode = 1;
                                   this.spare = 7;
                                   break;
                        
                    }
                    
                } else {
                    this.canvas.onGround = true;
                    this.canvas.checkBaseTileCollision();
                    this.canvas.canGrab = true;
                    this.canvas.climbing2 =true;
                    switch (drawMode) {
                            case 1:
                            case 2:
                            case 3:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[14], 0, 84, 37, 84);                            
                                break;
                            case 4:
                              case 5:
                              case 6:
                                  drawFrame(g, this.posX+5, this.posY, heroFrames[14], 0, 84, 37, 84);
                                break;
                            case 7: 
                            case 8: 
                            case 9:
                            case 10:
                                   drawFrame(g, this.posX+5, this.posY, heroFrames[14], 37, 84, 42, 84);
                                break;

                            case 11:
                             drawFrame(g, this.posX+5, this.posY, heroFrames[14], 79, 84, 53, 84);                              
                              this.canvas.projectiles.addElement(new BgObject(this.posX+20,this.posY+20, 5, 5, 1, false, (byte)0, 0, 0, this.canvas));                            
                              this.canvas.ammo--;
                              break;  
                             case 12:
                             case 13:  
                             case 14:  
                             case 15:
                            case 16:
                            case 17:
                            case 18:
                           drawFrame(g, this.posX-14, this.posY, heroFrames[14], 134, 84, 55, 84);
                                break;  
                               
                            default:
                                   drawFrame(g, this.posX+5, this.posY, heroFrames[14], 0, 86, 37, 81);
                                   this.drawMode = 1;
                                   this.spare = 7;
                                   break;
                          
                   }
                }
        
                break;
           case 15: // sword slash on crouch
                if (this.canvas.direction == 1) {
                    // Cells come from sheet x 0, 47, 92 and 163, the widths 47, 45, 71 and 92 laid
                    // end to end (0+47, 47+45, 92+71). Steps 1-9 hold, 10-11 wind up, 12-13 swing,
                    // 14-15 reach full width, then 16-19 return through the same cells.
                    switch (drawMode) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                    // posY+28 with the 34-tall cell puts the crouch's bottom at
                                    // posY+62.
                                    drawFrame(g, this.posX, this.posY+28, heroFrames[15], 0, 0, 47, 34);
                                break;
                            case 10:
                                    // Falls through: sound 2 plays once on step 10, and step 10
                                    // shares the step 11 cell.
                                    this.canvas.playSound(2);
                            case 11:
                                    drawFrame(g, this.posX, this.posY+28, heroFrames[15], 47, 0, 45, 34);
                                break;
                            case 12:
                            case 13:
                                    drawFrame(g, this.posX, this.posY+28, heroFrames[15], 92, 0, 71, 34);
                                break;
                            case 14:
                                    this.canvas.collided = false;
                            case 15:
                                    drawFrame(g, this.posX, this.posY+28, heroFrames[15], 163, 0, 92, 34);
                                    // crouchSlashActive is up only on steps 14-15, the 92-wide
                                    // cell; collided was cleared on step 14 by the fall-through
                                    // above.
                                    this.canvas.crouchSlashActive = true;
                                break;
                            case 16:
                            case 17:
                                    drawFrame(g, this.posX, this.posY+28, heroFrames[15], 92, 0, 71, 34);
                                break;
                            case 18:
                            case 19:
                                    drawFrame(g, this.posX, this.posY+28, heroFrames[15], 47, 0, 45, 34);
                                break;
                            default:
                                drawFrame(g, this.posX, this.posY+28, heroFrames[15], 0, 0, 47, 34);
                                // The default clears crouchSlashActive and attacking3 and returns
                                // to standing with drawMode 1.
                                this.canvas.crouchSlashActive = false;
                                this.drawMode = 1;
                                this.spare = 0;
                                this.canvas.attacking3 = false;
                                break;
                        }
                } else {
                    switch (drawMode) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                    // The x offsets -11, -9, -35 and -56 keep each cell's right
                                    // edge at posX+36 (for example -56+92 = 36), so in this facing
                                    // the crouch reaches to the left while direction 1 keeps its
                                    // left edge at posX.
                                    drawFrame(g, this.posX-11, this.posY+28, heroFrames[15], 0, 34, 47, 34);
                                break;
                            case 10:
                                    this.canvas.playSound(2);
                            case 11:
                                    drawFrame(g, this.posX-9, this.posY+28, heroFrames[15], 47, 34, 45, 34);
                                break;
                            case 12:
                            case 13:
                                    drawFrame(g, this.posX-35, this.posY+28, heroFrames[15], 92, 34, 71, 34);
                                break;
                            case 14:
                                    this.canvas.collided = false;
                            case 15:
                                    drawFrame(g, this.posX-56, this.posY+28, heroFrames[15], 163, 34, 92, 34);
                                    this.canvas.crouchSlashActive = true;
                                break;
                            case 16:
                            case 17:
                                    drawFrame(g, this.posX-35, this.posY+28, heroFrames[15], 92, 34, 71, 34);
                                break;
                            case 18:
                            case 19:
                                    drawFrame(g, this.posX-9, this.posY+28, heroFrames[15], 47, 34, 45, 34);
                                break;
                            default:
                                drawFrame(g, this.posX-11, this.posY+28, heroFrames[15], 0, 34, 47, 34);
                                this.canvas.crouchSlashActive = false;
                                this.drawMode = 1;
                                this.spare = 0;
                                this.canvas.attacking3 = false;
                                break;
                        }
                }
                break;
           case 16: // apple throw on crouch
                if (this.canvas.direction == 1) {                    
                   
                    // Bands: 1-7 first cell, 8 release, 9-11, 12-14 the 82-wide cell, 15, 16-18;
                    // step 19 returns to standing and clears attacking3.
                    switch (drawMode) {
                            case 1: 
                            case 2: 
                            case 3:
                            case 4:
                            case 5:
                            case 6: 
                            case 7:                                 
                                    drawFrame(g, this.posX-1, this.posY+12, heroFrames[16], 0, 0, 37, 48);
                                break;
                            case 8: 
                                    drawFrame(g, this.posX-1, this.posY+12, heroFrames[16], 37, 0, 37, 48);
                                    // Single-step release: one projectile at posX+30, posY+10 with
                                    // -1 as the fifth argument, and ammo drops by one, provided
                                    // drawMode moves past 8.
                                    this.canvas.projectiles.addElement(new BgObject(this.posX+30,this.posY+10, 5, 5,-1, false, (byte)0, 0, 0,this.canvas));
                                    this.canvas.ammo--;
                                break;
                              case 9:
                            case 10:
                            case 11:
                                    drawFrame(g, this.posX-1, this.posY+16, heroFrames[16], 74, 0, 49, 48);
                                break;
                            case 12:
                            case 13:
                            case 14:
                                    // The widest cell is moved 12 left here, where the other
                                    // facing moves it 35 left.
                                    drawFrame(g, this.posX-12, this.posY+12, heroFrames[16], 123, 0, 82, 48);
                                break;
                                case 15:
                                    drawFrame(g, this.posX-1, this.posY+16, heroFrames[16], 74, 0, 49, 48);
                                break;
                            case 16: 
                            case 17: 
                            case 18:
                                    drawFrame(g, this.posX-1, this.posY+12, heroFrames[16], 37, 0, 37, 48);
                                break;
                            default:
                                drawFrame(g, this.posX-1, this.posY+12, heroFrames[16], 0, 0, 37, 48);
                                this.drawMode = 1;
                                 this.canvas.attacking3 = false;
                                 this.spare = 0;
                                break; 
                                                 
                        }
                        
                    
                } else {
                    
                   switch (drawMode) {
                            case 1: 
                            case 2:      
                            case 3: 
                            case 4:
                            case 5:
                            case 6: 
                            case 7:                        
                                    drawFrame(g, this.posX-2, this.posY+12, heroFrames[16], 0, 48, 37, 48);
                                break;
                            case 8: 
                                    drawFrame(g, this.posX-1, this.posY+12, heroFrames[16], 37, 48, 37, 48);
                                    // This facing spawns at posX+2 with 1 as the fifth argument;
                                    // the y stays posY+10.
                                    this.canvas.projectiles.addElement(new BgObject(this.posX+2,this.posY+10, 5, 5, 1, false, (byte)0, 0, 0, this.canvas));                               
                                    this.canvas.ammo--;
                                break; 
                               case 9:
                            case 10:
                            case 11:
                                    drawFrame(g, this.posX-14, this.posY+16, heroFrames[16], 74, 48, 49, 48);
                                break;
                            case 12:
                            case 13:
                            case 14:
                                    drawFrame(g, this.posX-35, this.posY+12, heroFrames[16], 123, 48, 82, 48);
                                break;
                             case 15:
                                    drawFrame(g, this.posX-14, this.posY+16, heroFrames[16], 74, 48, 49, 48);
                                break;
                            case 16:
                            case 17:
                            case 18:
                                    drawFrame(g, this.posX-1, this.posY+12, heroFrames[16], 37, 48, 37, 48);
                                break;
                              
                           default:
                               drawFrame(g, this.posX-2, this.posY+12, heroFrames[16], 0, 48, 37, 48);
                                this.drawMode = 1;
                                this.canvas.attacking3 = false;
                                this.spare = 0;
                                break; 
                        }

                    }

                break;
           case 45: // long jump
                if (this.canvas.direction == 1) {
                    // Bands: 1-2, 3-5, 6-10, 11-15 and 16-21. Step 22 draws nothing and resets
                    // drawMode to 1, which the closing ++ makes 2, so later loops run 2-22;
                    // nothing in this class leaves state 45.
                    switch (drawMode) {
                            case 1:
                            case 2:
                                    // Every crop ends on sheet row 68 (0+68, 16+52, 31+37, 20+48,
                                    // 18+50), but all are drawn with their top at posY+11, so a
                                    // shorter cell's bottom sits higher on screen.
                                    drawFrame(g, this.posX, this.posY+11, heroFrames[17], 0, 0, 40, 68);
                                break;
                            case 3:
                            case 4:
                            case 5:
                                    drawFrame(g, this.posX, this.posY+11, heroFrames[17], 40, 16, 51, 52);
                                break;
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                                    drawFrame(g, this.posX, this.posY+11, heroFrames[17], 91, 31, 52, 37);
                                break;
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                                    drawFrame(g, this.posX, this.posY+11, heroFrames[17], 143, 20, 52, 48);
                                break;
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                                    drawFrame(g, this.posX, this.posY+11, heroFrames[17], 195, 18, 47, 50);
                                break;
                            default:
                                this.drawMode = 1;
                                break;
                        }
                } else {
                    switch (drawMode) {
                            case 1:
                            case 2:
                                    // The lower row starts at 68: each sy here is the direction-1
                                    // sy plus 68 (16+68 = 84, 31+68 = 99, 20+68 = 88, 18+68 = 86).
                                    drawFrame(g, this.posX, this.posY+11, heroFrames[17], 0, 68, 40, 68);
                                break;
                            case 3:
                            case 4:
                            case 5:
                                    drawFrame(g, this.posX, this.posY+11, heroFrames[17], 40, 84, 51, 52);
                                break;
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                                    drawFrame(g, this.posX, this.posY+11, heroFrames[17], 91, 99, 52, 37);
                                break;
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                                    drawFrame(g, this.posX, this.posY+11, heroFrames[17], 143, 88, 52, 48);
                                break;
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                                    drawFrame(g, this.posX-1, this.posY+11, heroFrames[17], 195, 86, 47, 50);
                                break;
                            default:
                                this.drawMode = 1;
                                break;
                        }
                }
                break;
                case 100: // normal throw any where
                    if (this.canvas.direction == 1) {
                             // Bands: 1-6 first cell, 7-9 second, 10 release, 11-13
                             // follow-through; step 14 ends the throw.
                             switch (drawMode) {
                            case 1:
                            case 2:
                            case 3: 
                            case 4: 
                            case 5:
                            case 6:
                                    drawFrame(g, this.posX, this.posY, heroFrames[10], 0, 0, 41, 60);
                                    
                                break;
                            case 7:
                            case 8: 
                            case 9:
                                    drawFrame(g, this.posX, this.posY, heroFrames[10], 41, 0, 38, 60);
                                break;
                            case 10:
                                    drawFrame(g, this.posX-1, this.posY, heroFrames[10], 80, 0, 45, 60);
                            // One projectile at posX+35, posY, and ammo drops by one, provided
                            // drawMode moves past 10; the other facing spawns at posX+5 with 1 as
                            // the fifth argument.
                            this.canvas.projectiles.addElement(new BgObject(this.posX+35,this.posY, 5, 5,-1, false, (byte)0, 0, 0, this.canvas));
                            this.canvas.ammo--;
                                break;  
                             case 11:
                            case 12:
                            case 13:
                                    drawFrame(g, this.posX, this.posY, heroFrames[10], 126, 0, 37, 60);
                                break;

                            default:
                                   // The closing frame is a walk-sheet crop from sy 7, 49 tall, at
                                   // posY+11, so its bottom is at posY+60 like the standing cells.
                                   drawFrame(g, this.posX, this.posY+11, heroFrames[0], 0, 7, 36, 49);
                                   this.drawMode = 1;
                                   // Hands over to state 2, the looping jump, when climbing3 is
                                   // set, and to standing otherwise; drawMode is already back at
                                   // 1.
                                   if(this.canvas.climbing3!=true)
                                   this.spare = 0;
                                else
                                   this.spare = 2;
                                break; 
                                                 
                        }
                    } else {
                        switch (drawMode) {
                            case 1:
                            case 2:
                            case 3: 
                            case 4: 
                            case 5:
                            case 6:
                                    drawFrame(g, this.posX-4, this.posY, heroFrames[10], 0, 60, 41, 60);
                                    
                                break;
                            case 7:
                            case 8: 
                            case 9:
                                    drawFrame(g, this.posX-1, this.posY, heroFrames[10], 41, 60, 38, 60);

                                break;
                            case 10:
                                    drawFrame(g, this.posX-7, this.posY, heroFrames[10], 80, 60, 45, 60);
                            this.canvas.projectiles.addElement(new BgObject(this.posX+5,this.posY, 5, 5, 1, false, (byte)0, 0, 0, this.canvas));
                            this.canvas.ammo--;
                                break;  
                             case 11:
                            case 12:
                            case 13:
                                    drawFrame(g, this.posX, this.posY, heroFrames[10], 126, 60, 37, 60);
                                break;

                            default:
                                   drawFrame(g, this.posX, this.posY+11, heroFrames[0], 0, 63, 36, 49);
                                   this.drawMode = 1;
                                   if(this.canvas.climbing3!=true)
                                   this.spare = 0;
                                else
                                   this.spare = 2;
                                break;

                        }
 
                        }
                
                break;
            // Step 4 starts sound 2 and falls through. Step 7 clears collided and falls through.
            // slashActive is set on steps 7-9 and cleared in the default, which returns to state
            // 2 when climbing3 is set and to standing otherwise.
            case 101: // slash any where
                if(this.canvas.direction == 1){
                
                     // Cells from slot 5 at sheet x 0, 48, 139 and 91. The widths 48, 43 and 48
                     // give 48+43 = 91 and 91+48 = 139, so the 78-wide cell last on the sheet is
                     // drawn third and the 91 cell closes the move.
                     switch (this.drawMode) {
                              case 1:
                              case 2:
                              case 3:
                                    // posY-11 with the 71-tall cell puts the bottom at posY+60.
                                    drawFrame(g, this.posX-9, this.posY-11, heroFrames[5], 0, 0, 48, 71);
                                break;
                             case 4:
                               this.canvas.playSound(2);
                              case 5: 
                              case 6:
                                   drawFrame(g, this.posX-3, this.posY-11, heroFrames[5], 48, 0, 43, 71);
                                break;
                              case 7:
                               this.canvas.collided = false;
                              case 8:
                              case 9:
                                     drawFrame(g, this.posX, this.posY-11, heroFrames[5], 139, 0, 78, 71);
                                   this.canvas.slashActive = true;
                                break;
                              case 10:
                              case 11:
                              case 12:
                                    drawFrame(g, this.posX-6, this.posY-11, heroFrames[5], 91, 0, 48, 71);
                                break;
                                
                              default:
                                     drawFrame(g, this.posX, this.posY+11, heroFrames[0], 0, 7, 36, 49);
                                   this.drawMode = 1;
                                   this.canvas.slashActive = false;
                                   if(this.canvas.climbing3!=true)
                                   this.spare = 0;                                   
                                else
                                   this.spare = 2;
                                break; 
                                                 
                        }
                               
                }else{
                   
                    
                    switch(this.drawMode){
                         case 1:   
                          case 2:
                           case 3:
                                      drawFrame(g, this.posX-2, this.posY-11, heroFrames[5], 0, 71, 48, 71);
                              
                                break;
                            case 4:
                                      this.canvas.playSound(2);
                            case 5:   
                            case 6:
                                     drawFrame(g, this.posX-3, this.posY-11, heroFrames[5], 48, 71, 43, 71);
                                break;
                               
                             case 7:   
                                this.canvas.collided = false;
                             case 8:                              
                             case 9:
                               // The wide cell moves 41 left in this facing so it extends to the
                               // left of posX; direction 1 draws it at posX.
                               drawFrame(g, this.posX-41, this.posY-11, heroFrames[5], 139, 71, 78, 71);
                                 this.canvas.slashActive = true;
                                break;
                            case 10:   
                            case 11:
                            case 12:                                
                               drawFrame(g, this.posX-5, this.posY-11, heroFrames[5], 91, 71, 48, 71);
                                   
                                 break;                           
                            default:
                                // This facing's closing frame comes from slot 5 itself (sy 95, 47
                                // tall, ending on row 142, twice 71) at posY+13, bottom posY+60;
                                // direction 1 uses the walk sheet instead.
                                drawFrame(g, this.posX, this.posY+13, heroFrames[5], 0, 95, 35, 47);
                                   this.drawMode = 1;
                                   this.canvas.slashActive = false;
                                   if(this.canvas.climbing3!=true)
                                   this.spare = 0;
                                else
                                   this.spare = 2;
                                break;
                                }
                               
                } 
                
                break;
                case 103: // crouch pose with overlay animation
                          
                        
                        // Draws one 21-pixel band of BgObject.bgImages[5], the image's full width,
                        // picked by this.state, 30 left of posX and 12 above posY+halfHeight.
                        // getWidth() runs as an argument, before drawFrame, so a null bgImages[5]
                        // throws outside drawFrame's catch and reaches draw's handler.
                        drawFrame(g,this.posX-30,this.posY+this.halfHeight-12, BgObject.bgImages[5], 0, this.state*21, BgObject.bgImages[5].getWidth(), 21);
                        // 0,21,42 change state
                        
                        if(this.drawMode > 2){
                            this.drawMode = 1;
                            this.state++;                            
                        }
                        // Wraps after band 2, so once running, bands 0, 1 and 2 repeat every six
                        // draws.
                        if(this.state > 2)
                            this.state=0;
                      
                       // Drawn after the band so it paints over it; the crop from sy 3, 31 tall,
                       // at posY+28 puts its bottom at posY+59.
                       drawFrame(g, this.posX, this.posY+28, heroFrames[15], 47, 3, 45, 31);
                        
                break;
          
        }
        } catch (Exception e) {
            // exitGame(true) does not end this method: drawMode, hangStep and update() below still
            // run for this draw.
            canvas.exitGame(true);
            String s  = "Error in Hero Draw  : " + e.toString();
        }

        // With climbing2 clear, drawMode moves on every draw. With it set, drawMode moves when
        // caught, attacking, facingLeft or dashing is set, for states 3 and 44, or when
        // canvas.actors[0].spare is 13 or 14; otherwise it holds and the current cell freezes.
        if (canvas.climbing2 && (canvas.caught || canvas.attacking || canvas.facingLeft || canvas.dashing)) {           
            this.drawMode++;
        }else if (canvas.climbing2) {
            // Death and the collision jump keep animating even while climbing2 stays set.
            if (this.spare == 3 || this.spare == 44) {
                drawMode++;
            } else if (canvas.climbing2 && (canvas.actors[0].spare == 13 || canvas.actors[0].spare== 14)) {              
                drawMode++;
            }
        } else {
            this.drawMode++;
        }


        // hangStep is a second counter, read only by the horizontal-rope hanging state (9). It
        // moves only while hangingOnRope is set and canSpring or leftKey is held, so the hanging
        // cycle plays while that input is held and freezes otherwise. State 9 sets hangingOnRope on
        // every draw, and nothing in this class clears it.
        if (canvas.hangingOnRope == true && (canvas.canSpring || canvas.leftKey)) {            
            hangStep++;
        }
        // update() runs after both counters move, so a state it sets, such as juggling after five
        // loops, is first drawn on the next call.
        update();

    }
    
  

    /**
     * Draws the width-by-height cell at (sx, sy) of a sheet with its top-left at (x, y). For a
     * 43-by-60 cell at sx 45, sy 60 drawn at (100, 200), the sheet's origin goes to (55, 140), and
     * the clip 100-142 by 200-259 lets only sheet pixels 45-87 by 60-119 through.
     */
    private static boolean drawFrame(Graphics graphics, int x, int y, Image image, int sx, int sy, int width, int height) {
    try{
        // The clip limits painting to the target rectangle, so the rest of the sheet, drawn in
        // full next, stays off screen.
        graphics.setClip(x, y, width, height);
        // Shifting the whole sheet by -sx and -sy moves the wanted cell onto (x, y); anchor 0 is
        // treated as top-left.
        graphics.drawImage(image, (x-sx),(y-sy),0);
        // Resets to the full screen rather than to the clip in force before the call, so any clip
        // a caller had set is gone afterward; the apple drawn directly in state 8 is painted under
        // this full-screen clip.
        graphics.setClip(0,0,GameCanvas.screenWidth,GameCanvas.screenHeight);
     }catch(Exception e){
        // A null image or any other drawing error is printed and swallowed here. A missing sheet
        // slot leaves the hero undrawn for that draw and never reaches the exitGame handler in
        // draw.
        System.out.println("Err in get_image "+e.toString());
     }
        // Always false, and draw ignores the result.
        return false;
    }

    /**
     * Runs at the end of each draw. After Sprite's update it applies the two idle timers: five
     * standing loops switch state 0 to 8, and three post-sequence draws switch 8 back to 0. Other
     * states are left alone, and any velocity is then cleared.
     */
    public final void update() {

        try {
            // Sprite's update runs first on every call, before the state checks and before the
            // velocity reset.
            super.update();
            switch (spare) {

                case 0: // standing; switch to juggling after a few cycles
                    // This fires after five completed idle loops, each one counted in draw.
                    if (cycleCount >= 5) {
                        spare = 8;
                        // Juggling starts at its first band whatever count standing had reached.
                        drawMode = 1;
                        cycleCount = 0;
                    }
                    break;
              
                case 8: // juggling; back to standing
                    // In juggling, cycleCount grows only in draw's default branch after the last
                    // toss, so this fires three draws after the sequence ends. drawMode is not
                    // reset here.
                    if (cycleCount >= 3) {
                        spare = 0;
                        // drawMode is left high here; the standing branch of draw catches it with
                        // its >= 80 test.
                        cycleCount = 0;
                    }
                    break;
            }

                    // setVelocity(0, 0) is skipped when both are already 0, and it runs after
                    // super.update(), so that call still sees any velocity set since the previous
                    // update.
                    if(velX != 0 || velY != 0)
                    setVelocity(0, 0);
        } catch (Exception e) {
            // As in draw, exitGame(true) is called and the method then returns normally.
            canvas.exitGame(true);
            String s = "Error in Hero update::" + e.toString();
        }
    }
}
