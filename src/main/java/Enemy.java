/*
 * Animates and runs every enemy and trap of a level from one class. The byte code in state2 picks
 * a branch of draw. That branch chooses a rectangle of a shared sprite sheet, moves the enemy
 * relative to the player sprite canvas.actors[0], tests contact and pushes projectiles into the
 * canvas's lists. loadImages fills the static images slots for GameCanvas.level and must run
 * before enemies of that level are drawn, and unloadImages clears them. One call to draw is one
 * animation step: it renders the current frame, records the drawn rectangle in drawX, drawY,
 * drawWidth and drawHeight, then calls update, which advances the frame counter. Once attacking is
 * set and canvas.attemptCount reaches the state's threshold, draw plays drawDieAnimation instead,
 * which ends by marking the enemy in canvas.enemyDead.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Inherits posX, posY, direction, finished, halfWidth and halfHeight from Sprite. Nearly every
 * branch of draw rewrites halfWidth and halfHeight to the width and height of the rectangle it has
 * just drawn, so after a draw they describe the visible frame rather than the constructor values.
 */
public final class Enemy extends Sprite {

    /**
     * Behavior code chosen by the caller. draw handles 100-109, 111-114, 116, 118 and 120. Any
     * other value draws nothing, but update still advances frame for it through its default
     * branch. The value is also passed to collidesWithPlayer, where 106 and 118 are treated
     * differently.
     */
    private byte state2 = 1;
    /**
     * Shared sprite sheets indexed by slot, one set for all enemies. Which slots hold an image
     * depends on the level loadImages ran for, and every other slot stays null. Slot 4 (death
     * burst) and slot 20 (apple strip) are loaded for levels 1-5, 7 and 8 only.
     */
    public static Image[] images;
    /**
     * Game canvas this enemy acts on. Its actors[0] is cast to Sprite and treated as the player in
     * every distance and contact test. Its bullets, bulletList, enemyList and spikes vectors
     * receive the projectiles spawned here.
     */
    private GameCanvas canvas;
    /**
     * Read by draw together with canvas.attemptCount to switch to the death animation. Inside this
     * class it is only ever cleared, by states 106 and 118 when the hit arrives after frame 6.
     */
    public boolean attacking = false;
    /**
     * Swing direction of the state-107 pendulum. update adds one to frame while it is true and
     * subtracts one while it is false, and draw flips it at the two ends of the swing.
     */
    public boolean forward = true;
    /**
     * Only read here. When true, states 106 and 118 skip both the death check and the drop
     * animation and hold frame at 0.
     */
    public boolean guarded = false;
    /**
     * Only read here, by state 101. When true, the close attack and the approach walk are skipped
     * and the retreat poses from images[19] play instead.
     */
    public boolean blocked = false;
    /**
     * Set by state 111 while the statue is in its firing window, and cleared when it falls back to
     * the idle pose. The death animation for that state also requires it.
     */
    public boolean attackReady = false;
    /**
     * State 112 sets it once the extra life has been granted. From then on the statue only draws
     * its base image and no longer plays its overlay or death animation.
     */
    public boolean collected;
    /**
     * Used by states 116 and 120, which play their sinking sequence while it is true. This class
     * only ever clears it, so some other code must set it before a sequence starts.
     */
    public boolean engaged = false;
    /**
     * Bat and ghost wake-up flags. Both start idle until the player comes within 70 pixels
     * horizontally. At that moment dormant becomes false and triggered becomes true for good.
     */
    public boolean dormant = true;
    public boolean triggered = false;
    /**
     * Horizontal patrol direction of the bat and ghost. The ghost also uses it to pick which row
     * of its sheet to draw.
     */
    public boolean movingLeft = false;
    /**
     * When set, states 102, 103 and 104 play a separate short sequence and clear it on that
     * sequence's last frame. State 112 uses it, together with canvas.autoFire, to play the apple
     * strip.
     */
    public boolean attackPlaying = false;
    /**
     * Only ever written as false in this class.
     */
    public boolean drawn = false;
    /**
     * Rectangle of the last drawn frame. drawX and drawY are posX and posY plus the frame offsets,
     * and drawWidth and drawHeight are the frame size, all copied at the end of draw.
     * drawDieAnimation positions the burst from drawX and drawY.
     */
    public int drawHeight;
    public int drawWidth;
    public int drawX;
    public int drawY;
    /**
     * Grows by 11 on each update of state 106 while the player is within 70 pixels horizontally.
     * It is not read anywhere in this class.
     */
    public int spinAngle = 0;
    /**
     * Offset of the current frame's top-left corner from posX and posY. Branches set it together
     * with the frame size, so that drawX and drawY can be derived after the switch.
     */
    public int frameOffsetX = 0;
    public int frameOffsetY = 0;
    /**
     * Main animation counter. update adds one per draw call in most states, so a case covering 4-7
     * lasts four calls. The default branches of the frame switches reset it to 0 to restart a
     * cycle. As a byte it wraps to -128 after 127, and the default branches catch that value too.
     */
    private byte frame = 0;
    /**
     * Step counter of the state-116 sinking platform. draw advances it itself; update also
     * increments it for state 101.
     */
    private byte attackFrame = 0;
    /**
     * Delay counter. State 101's far idle waits until it reaches 30 on each of frames 0 and 1.
     * State 105 waits until it exceeds 20 before restarting its strike.
     */
    private byte waitFrames = 0;
    /**
     * Step counter of the state-120 sequence. It is advanced inside draw and stops advancing once
     * it passes 11.
     */
    private byte throwFrame = 0;
    /**
     * Counts the calls state 101 has spent in its guard pose (frames 12-15). After more than 10
     * calls a coin flip decides whether the attack goes on.
     */
    private byte holdTicks = 0;
    /**
     * Wing-beat counter of the bats, incremented once per draw and independent of frame.
     */
    private byte animFrame = 0;
    /**
     * posX minus the player's posX, refreshed at the start of most branches. It is positive when
     * this enemy is to the right of the player. All horizontal proximity bands test it, for
     * example |offsetX| < 70 for a close attack.
     */
    private int offsetX = 0;
    /**
     * Identifier of this enemy. When the death animation completes, drawDieAnimation sets
     * canvas.enemyDead[index - 33], so an index of 33 marks slot 0 and 40 marks slot 7.
     */
    public char index;
    /**
     * Only used through randomRange: for the state-101 coin flip and for the bat and ghost
     * vertical steps.
     */
    public Random random = new Random();
    /**
     * Current step of the death animation. It is 0 when no animation is running and is reset to 0
     * when one completes.
     */
    public byte dieFrame = 0;
    /**
     * Counts death-animation calls and is never reset in this class. Step 7 is therefore held
     * until the next call on which it is a multiple of 5.
     */
    public byte dieTick = 0;
    /**
     * Step of the apple strip in drawAppleCollision. finished is set when it reaches 3.
     */
    public byte appleFrame = 0;
    /**
     * Vertical step sign of the bat and ghost: -1, 0 or 1. The vertical step in pixels is
     * multiplied by it.
     */
    private byte verticalDir = -1;
    /**
     * Size assumed for the player in collidesWithPlayer. It is used only when testing whether the
     * enemy box's left or top edge falls inside the player.
     */
    public int hitWidth = 21;
    public int hitHeight = 60;

    /**
     * posY minus the player's posY, positive when this enemy is lower on screen. It is set by
     * states 100-104, 106, 109, 113 and 118 in draw, and by state 101 in update.
     */
    private int offsetY = 0;

    /**
     * Allocates a new 21-slot array and loads only the sheets the current GameCanvas.level needs.
     * Unlisted slots stay null, and levels 6 and any level outside 1-8 leave the whole array null.
     * If any createImage throws, the remaining loads of that level are skipped and the message is
     * printed. Reading a null slot later makes drawFrame's call fail, and drawFrame swallows that
     * failure.
     */
    public static void loadImages() {
        try {
            images = new Image[21];
            switch (GameCanvas.level) {
                case 1:
                    images[0] = Image.createImage("/enemy_JugglingKnife.png");
                    images[1] = Image.createImage("/enemy_RotatedSword.png");
                    images[2] = Image.createImage("/enemy_HitStick.png");
                    images[3] = Image.createImage("/enemy_Throwknife.png");
                    images[4] = Image.createImage("/enemy_DieAnimation.png");
                    images[7] = Image.createImage("/enemy_throw_pot.png");
                    // Slot 19 is filled only for level 1. It is read by state 101's retreat poses.
                    images[19] = Image.createImage("/enemy.png");
					images[20] = Image.createImage("/appleAnimation.png");
                    break;
                case 2:
                    images[2] = Image.createImage("/enemy_HitStick.png");
                    images[0] = Image.createImage("/enemy_JugglingKnife.png");
                    images[1] = Image.createImage("/enemy_RotatedSword.png");
                    images[3] = Image.createImage("/enemy_Throwknife.png");
                    images[4] = Image.createImage("/enemy_DieAnimation.png");
                    images[5] = Image.createImage("/enemy_Rolling.png");
                    images[6] = Image.createImage("/enemy_Snake_bite.png");
                    images[7] = Image.createImage("/enemy_throw_pot.png");
                    images[20] = Image.createImage("/appleAnimation.png");
                    break;

                case 3:
                    images[4] = Image.createImage("/enemy_DieAnimation.png");
                    images[10] = Image.createImage("/enemy_bats.png");
                    images[12] = Image.createImage("/statue.png");
                    images[13] = Image.createImage("/stillstatue.png");
                    images[14] = Image.createImage("/enemy_fish.png");
                    images[15] = Image.createImage("/enemy_ghost.png");
					images[20] = Image.createImage("/appleAnimation.png");
                    break;
                case 4:
                    images[0] = Image.createImage("/enemy_JugglingKnife.png");
                    images[1] = Image.createImage("/enemy_RotatedSword.png");
                    images[2] = Image.createImage("/enemy_HitStick.png");
                    images[3] = Image.createImage("/enemy_Throwknife.png");
                    images[4] = Image.createImage("/enemy_DieAnimation.png");
                    images[8] = Image.createImage("/enemy_hit_pendulum.png");
                    images[9] = Image.createImage("/enemy_hit_spike.png");
                    images[10] = Image.createImage("/enemy_bats.png");
					images[20] = Image.createImage("/appleAnimation.png");
                    break;

                case 5:
                    images[10] = Image.createImage("/enemy_bats.png");
                    images[4] = Image.createImage("/enemy_DieAnimation.png");
					images[20] = Image.createImage("/appleAnimation.png");
                    break;

                case 6:
                    // Level 6 loads no sheet at all, so enemies drawn on that level have nothing
                    // to show.
                    break;

                case 7:
                    images[0] = Image.createImage("/enemy_JugglingKnife.png");
                    images[1] = Image.createImage("/enemy_RotatedSword.png");
                    images[3] = Image.createImage("/enemy_Throwknife.png");
                    images[4] = Image.createImage("/enemy_DieAnimation.png");
                    images[14] = Image.createImage("/enemy_fish.png");
                    images[16] = Image.createImage("/duck.png");
                    images[2] = Image.createImage("/enemy_HitStick.png");
					images[20] = Image.createImage("/appleAnimation.png");
                    break;

                case 8:
                    images[0] = Image.createImage("/enemy_JugglingKnife.png");
                    images[1] = Image.createImage("/enemy_RotatedSword.png");
                    images[2] = Image.createImage("/enemy_HitStick.png");
                    images[3] = Image.createImage("/enemy_Throwknife.png");
                    images[4] = Image.createImage("/enemy_DieAnimation.png");
                    images[8] = Image.createImage("/enemy_hit_pendulum.png");
                    images[12] = Image.createImage("/statue.png");
					images[20] = Image.createImage("/appleAnimation.png");
                    break;
            }

        } catch (Exception e) {
            // The array stays allocated with whatever slots were loaded before the failure.
            System.out.println("Error in Enemy initResources : " + e.toString());
        }
    }

    /**
     * Drops every sheet reference and then asks the VM to collect. If loadImages never ran, images
     * is null and the first assignment throws NullPointerException, which is caught and printed.
     */
    public static void unloadImages() {
        try {
            for (int i = 0; i < 21; i++) {
                images[i] = null;
            }
            // Only a request: the VM may run collection or not.
            System.gc();
        } catch (Exception e) {
            System.out.println("Error in Enemy UnLoadImage : " + e.toString());
        }
    }

    /**
     * Builds one enemy with a behavior code and the player-facing data draw needs. The current
     * static images array is handed to Sprite, but draw always reads Enemy.images directly, so
     * sheets loaded later are still seen by draw.
     */
    public Enemy(int posX, int posY, int halfWidth, int halfHeight, int direction,
            boolean finished, int boundsWidth, int boundsHeight, char index,
			byte state2,	
            GameCanvas canvas) {
        // The two zero arguments go to Sprite parameters that this class does not set in any other
        // way.
        super(images, posX, posY, halfWidth, halfHeight, direction, finished, 0, 0, boundsWidth, boundsHeight);

        this.canvas = canvas;
        this.state2 = state2;
		// halfWidth and halfHeight are assigned again after the super call. The first draw of any
		// state that sets a frame size overwrites them.
		super.halfWidth = halfWidth;
		super.halfHeight = halfHeight;
		this.index = index;
    }

    //random number between min and max, both inclusive
    private int randomRange(int min, int max) {
        // The unsigned shift clears the sign bit, so the value before the modulo is never
        // negative. For randomRange(-1, 1) the range size is 3 and the result is -1 + (0, 1 or 2).
        // max must not be below min, and when they are equal the result is always min.
        return min + (Math.abs(random.nextInt() >>> 1) % (max - min + 1));
    }

    /**
     * One animation step for this enemy. It draws the frame for state2 and frame, applies movement
     * and contact for that step, then records the drawn rectangle and calls update to advance the
     * counter. Any exception thrown inside the switch ends the game through canvas.exitGame(true).
     * A finished enemy draws nothing but still runs the recording lines and update.
     */
    public final void draw(Graphics g) {
		try {
			// Empty statement: a finished enemy skips every state branch.
			if (finished)
				;
            else {
				// Inside the inner frame switches, "break states" leaves this outer switch at once
				// and skips the pose drawn after the inner switch. A plain "break" only leaves the
				// inner switch, so control reaches that trailing pose, which is how several frame
				// numbers share one image.
				states:
				switch (state2) {
					// State 100 draws from images[0], the sheet loaded from
					// /enemy_JugglingKnife.png. It refreshes the offsets to the player each step,
					// turns to face the player, runs a contact check and releases a projectile on
					// frame 16.
					case 100:
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						offsetY = posY - ((Sprite) canvas.actors[0]).posY;
						// The death animation replaces the normal frame once the canvas's
						// attemptCount reaches 2 while attacking is set. The burst is placed 30
						// and 15 pixels from the last recorded frame corner.
						if (attacking && canvas.attemptCount >= 2) {
							drawDieAnimation(g, drawX+30, drawY+15 );
							break;
						}
						// If the player has crossed to the right, direction is flipped. This call
						// still draws the direction -1 poses, and the next call takes the other
						// branch.
						if (direction == -1) {
							if (((Sprite) canvas.actors[0]).posX > posX) {
								direction *= -1;
							}
							// Cycle by frame: 0 runs a contact check and then draws the idle pose;
							// 1-3 draw idle; 4-7, 8-15 and 17-20 draw the throw poses; 16 may
							// release a projectile; 21 or more resets to 0.
							switch (frame) {
								case 8:
								case 9:
								case 10:
								case 11:
								case 12:
								case 13:
								case 14:
								case 15:
									frameOffsetX = 6;
									frameOffsetY = -15;
									super.halfWidth = 55;
									super.halfHeight = 69;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 109, 95, super.halfWidth, super.halfHeight);
									break states;
								case 4:
								case 5:
								case 6:
								case 7:
									frameOffsetX = 13;
									frameOffsetY = -28;
									super.halfWidth = 48;
									super.halfHeight = 82;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 61, 82, super.halfWidth, super.halfHeight);
									break states;
								case 1:
								case 2:
								case 3:
									break;
								case 0:
									// Contact box is 61 by 79 pixels, starting 25 pixels above
									// posY to match the idle pose drawn just after.
									collidesWithPlayer(posX, posY-25, 61, 79, state2);
									break;
								case 17:
								case 18:
								case 19:
								case 20:
									frameOffsetX = 11;
									frameOffsetY = -25;
									super.halfWidth = 51;
									super.halfHeight = 79;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 212, 85, super.halfWidth, super.halfHeight);
									break states;
								case 16:
									frameOffsetX = 14;
									frameOffsetY = -26;
									super.halfWidth = 48;
									super.halfHeight = 80;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 164, 84, super.halfWidth, super.halfHeight);
									// Two horizontal bands choose the projectile's last two
									// constructor arguments. A player 101-169 pixels to the left
									// gets -13 and 4, and one 1-100 pixels to the left gets -3 and
									// 15. For example, offsetX 130 with offsetY 20 takes the first
									// band. Outside both bands nothing is released.
									if ((offsetX < 170 && offsetX > 100) && (offsetY < 110 && offsetY > -50)) {
										canvas.bullets.addElement(new BgObject(posX + 20, posY - 5, 5, 5, 1, false, (byte) 2, 0, 0, canvas, -13, 4));
										break states;
									} else if ((offsetX <= 100 && offsetX > 0) && (offsetY < 110 && offsetY > -50)) {
										canvas.bullets.addElement(new BgObject(posX + 20, posY - 5, 5, 5, 1, false, (byte) 2, 0, 0, canvas, -3, 15));
										break states;
									}
									break states;
								default:
									frameOffsetX = 0;
									frameOffsetY = -25;
									super.halfWidth = 61;
									super.halfHeight = 79;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 0, 85, super.halfWidth, super.halfHeight);
									// frame is set to 0 here, and update then raises it to 1 in
									// the same draw call.
									frame = 0;
									break states;
							}
							// Trailing idle pose, reached by a plain break from frames 0-3.
							frameOffsetX = 0;
							frameOffsetY = -25;
							super.halfWidth = 61;
							super.halfHeight = 79;
							drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 0, 85, super.halfWidth, super.halfHeight);
						} else if (direction == 1) {
							// Mirror of the branch above. The poses come from the upper rows of
							// the same sheet, and the projectile bands use negative offsetX.
							if (((Sprite) canvas.actors[0]).posX < posX) {
								direction *= -1;
							}
							switch (frame) {
								case 8:
								case 9:
								case 10:
								case 11:
								case 12:
								case 13:
								case 14:
								case 15:
									frameOffsetX = 0;
									frameOffsetY = -15;
									super.halfWidth = 55;
									super.halfHeight = 69;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 109, 13, super.halfWidth, super.halfHeight);
									break states;
								case 4:
								case 5:
								case 6:
								case 7:
									frameOffsetX = 0;
									frameOffsetY = -28;
									super.halfWidth = 48;
									super.halfHeight = 82;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 61, 0, super.halfWidth, super.halfHeight);
									break states;
								case 1:
								case 2:
								case 3:
									break;
								case 0:
									collidesWithPlayer(posX, posY-25, 61, 79, state2);
									break;
								case 17:
								case 18:
								case 19:
								case 20:
									frameOffsetX = -1;
									frameOffsetY = -25;
									super.halfWidth = 51;
									super.halfHeight = 79;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 212, 3, super.halfWidth, super.halfHeight);
									break states;
								case 16:
									frameOffsetX = -1;
									frameOffsetY = -26;
									super.halfWidth = 48;
									super.halfHeight = 80;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 164, 2, super.halfWidth, super.halfHeight);
									// Bands mirrored for a player to the right. For example,
									// offsetX -130 takes the far band and offsetX -50 the near
									// band. The direction argument passed is -1 instead of 1.
									if ((offsetX > -170 && offsetX < -100) && (offsetY < 110 && offsetY > -50)) {
										canvas.bullets.addElement(new BgObject(posX + 20, posY - 5, 5, 5, -1, false, (byte) 2, 0, 0, canvas, -13, 4));
										break states;
									} else if ((offsetX >= -100 && offsetX <= -1) && (offsetY < 110 && offsetY > -50)) {
										canvas.bullets.addElement(new BgObject(posX + 20, posY - 5, 5, 5, -1, false, (byte) 2, 0, 0, canvas, -3, 15));
										break states;
									}
									break states;
								default:
									frameOffsetX = 0;
									frameOffsetY = -25;
									super.halfWidth = 61;
									super.halfHeight = 79;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 0, 3, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
							frameOffsetX = 0;
							frameOffsetY = -25;
							super.halfWidth = 61;
							super.halfHeight = 79;
							drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[0], 0, 3, super.halfWidth, super.halfHeight);
						}
						break;
					// State 101 draws from images[1], the sheet loaded from
					// /enemy_RotatedSword.png. It picks one of three behaviors from the distance
					// to the player: attack when close, walk when near, idle when far. A fourth,
					// retreat, is used while blocked. update does not advance frame for this
					// state, so each case below advances it itself.
					case 101:
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						offsetY = posY - ((Sprite) canvas.actors[0]).posY;
						// Passed the current position on every step, before the death check and
						// whatever tier is chosen.
						canvas.enemyTouchesCoal(posX, posY);
						if (attacking && canvas.attemptCount >= 2) {
							drawDieAnimation(g, drawX+25, drawY+15 );
							break;
						}
						if (direction == -1) {
							if (((Sprite) canvas.actors[0]).posX > posX) {
								direction *= -1;
							}
							// Close tier: player within 59 pixels horizontally and offsetY between
							// -9 and 19, not blocked. The attack runs 0-3 windup, 4-7 swing, 8-11
							// follow-through, 12-15 guard hold, 16-23 recovery; 24 or more resets
							// to 0.
							if (offsetX < 60 && offsetX > -60 && blocked == false && offsetY < 20 && offsetY > -10) {
								switch (frame) {
									case 8:
									case 9:
									case 10:
									case 11:
										frameOffsetX = -23;
										frameOffsetY = -24;
										super.halfWidth = 91;
										super.halfHeight = 73;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 114, 219, super.halfWidth, super.halfHeight);
										frame++;
										break;
									case 4:
										// On frame 4 only, a contact check with a 114 by 56 box
										// starting 38 pixels left of posX. It then falls through
										// to draw the swing pose.
										collidesWithPlayer(posX - 38, posY - 7, 114, 56, state2);
									case 5:
									case 6:
									case 7:
										frameOffsetX = -42;
										frameOffsetY = -7;
										super.halfWidth = 114;
										super.halfHeight = 56;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 0, 236, super.halfWidth, super.halfHeight);
										frame++;
										break;
									case 0:
									case 1:
									case 2:
									case 3:
										frameOffsetX = 29;
										frameOffsetY = -24;
										super.halfWidth = 43;
										super.halfHeight = 73;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 389, 146, super.halfWidth, super.halfHeight);
										frame++;
										break;
									case 16:
									case 17:
									case 18:
									case 19:
										frameOffsetX = -9;
										frameOffsetY = 7;
										super.halfWidth = 71;
										super.halfHeight = 42;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 257, 250, super.halfWidth, super.halfHeight);
										frame++;
										break;
									case 20:
									case 21:
									case 22:
									case 23:

										frameOffsetX = -33;
										frameOffsetY = 2;
										super.halfWidth = 95;
										super.halfHeight = 46;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 328, 246, super.halfWidth, super.halfHeight);
										frame++;
										break;
									case 12:
									case 13:
									case 14:
									case 15:
										frameOffsetX = 3;
										frameOffsetY = -3;
										super.halfWidth = 47;
										super.halfHeight = 52;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 140, 167, super.halfWidth, super.halfHeight);

										// The guard pose holds until holdTicks exceeds 10, which
										// happens on the 11th call. A coin flip from
										// randomRange(0, 1) then either moves on to the recovery
										// frames, resetting holdTicks, or restarts the attack at
										// frame 0.
										holdTicks++;
										if (holdTicks > 10) {
											if (randomRange(0, 1) == 0 && !blocked) {
												frame++;
												holdTicks = 0;
											} else {
												frame = (byte) 0;
											}
										}
										break;
									default:
										frameOffsetX = -9;
										frameOffsetY = 7;
										super.halfWidth = 71;
										super.halfHeight = 42;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 257, 250, super.halfWidth, super.halfHeight);
										frame = (byte) 0;

										break;
								}
								// While the player's spare field holds 3, the value
								// collidesWithPlayer writes on a hit, frame 1 is pushed back to 0.
								// This keeps the enemy in the start of its windup until that value
								// changes.
								if (canvas.actors[0].spare == 3) {
									if (frame == 1) {
										frame = 0;
									}
								}
								break;
							}
							// Near tier: the player is within 119 pixels but outside the close
							// band. The enemy walks toward lower x. Frame 0 steps 5 pixels and
							// frame 6 steps 8, so one 9-call cycle (frames 0-8) moves it 13
							// pixels.
							if (offsetY < 20 && offsetY > -10 && offsetX < 120 && offsetX > -120 && blocked == false) {
								switch (frame) {
									case 6:
										// Steps 8 pixels, then falls through to draw the same pose
										// as frame 7.
										posX = posX - 8;
									case 7:
										frameOffsetX = 3;
										frameOffsetY = -3;
										super.halfWidth = 47;
										super.halfHeight = 52;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 140, 167, super.halfWidth, super.halfHeight);
										frame++;
										break states;
									case 4:
									case 5:
										frameOffsetX = 6;
										frameOffsetY = -4;
										super.halfWidth = 42;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 98, 166, super.halfWidth, super.halfHeight);
										frame++;
										break states;
									case 2:
									case 3:
										frameOffsetX = 2;
										frameOffsetY = -3;
										super.halfWidth = 47;
										super.halfHeight = 52;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 51, 167, super.halfWidth, super.halfHeight);
										frame++;
										break states;
									case 0:
										// Steps 5 pixels and then uses the trailing pose below,
										// which advances the frame.
										posX = posX - 5;
										break;
									case 1:
										break;
									default:
										frameOffsetX = 0;
										frameOffsetY = -5;
										super.halfWidth = 51;
										super.halfHeight = 54;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 0, 165, super.halfWidth, super.halfHeight);
										frame = (byte) 0;
										break states;
								}
								frameOffsetX = 0;
								frameOffsetY = -5;
								super.halfWidth = 51;
								super.halfHeight = 54;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 0, 165, super.halfWidth, super.halfHeight);
								frame++;
							}
							else if (blocked) {
								switch (frame) {
									case 1:
										break;
									case 2:
										posX = posX - 3;
									case 3:
										frameOffsetX = 0;
										frameOffsetY = -7;
										super.halfWidth = 41;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[19], 0, 0, super.halfWidth, super.halfHeight);
										frame++;
										break states;
									case 0:
										posX = posX - 8;
										break;
									default:
										frameOffsetX = 0;
										frameOffsetY = 0;
										super.halfWidth = 41;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[19], 0, 0, super.halfWidth, super.halfHeight);
										frame = (byte) 0;
										break states;
								}
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 41;
								super.halfHeight = 53;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[19], 0, 0, super.halfWidth, super.halfHeight);
								frame++;
							} else {
								switch (frame) {
									case 0:
									case 1:
										frameOffsetX = 10;
										frameOffsetY = -2;
										super.halfWidth = 43;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 187, 166, super.halfWidth, super.halfHeight);
										waitFrames++;
										if (waitFrames >= 30) {
											waitFrames = 0;
											frame++;
										}
										break;
									case 6:
									case 7:
										frameOffsetX = 9;
										frameOffsetY = -2;
										super.halfWidth = 45;
										super.halfHeight = 53;
										frame++;

										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 344, 166, super.halfWidth, super.halfHeight);
										break;
									case 4:
									case 5:
										frameOffsetX = -5;
										frameOffsetY = -2;
										super.halfWidth = 59;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 285, 166, super.halfWidth, super.halfHeight);
										frame++;
										break;

									case 2:
									case 3:
										frameOffsetX = -1;
										frameOffsetY = -2;
										super.halfWidth = 55;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 230, 166, super.halfWidth, super.halfHeight);
										frame++;
										break;

									default:
										frameOffsetX = 10;
										frameOffsetY = -2;
										super.halfWidth = 43;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 187, 166, super.halfWidth, super.halfHeight);
										frame = (byte) 0;
										break;
								}

							}

						}
						else if (direction == 1) {
							if (((Sprite) canvas.actors[0]).posX < posX) {
								direction *= -1;
							}
							if (offsetX < 60 && offsetX > -60 && blocked == false && offsetY < 20 && offsetY > -10) {
								switch (frame) {
									case 16:
									case 17:
									case 18:
									case 19:
										frameOffsetX = -11;
										frameOffsetY = 7;
										super.halfWidth = 71;
										super.halfHeight = 42;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 257, 104, super.halfWidth, super.halfHeight);
										frame++;
										break;
									case 4:
										// Same 114 by 56 contact box, but starting 11 pixels left
										// of posX for this facing.
										collidesWithPlayer(posX - 11, posY - 5, 114, 56, state2);
									case 5:
									case 6:
									case 7:
										frameOffsetX = -21;
										frameOffsetY = -7;
										super.halfWidth = 114;
										super.halfHeight = 56;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 0, 90, super.halfWidth, super.halfHeight);
										frame++;
										break;
									case 20:
									case 21:
									case 22:
									case 23:
										frameOffsetX = -11;
										frameOffsetY = 2;
										super.halfWidth = 95;
										super.halfHeight = 46;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 328, 100, super.halfWidth, super.halfHeight);
										frame++;
										break;
									case 12:
									case 13:
									case 14:
									case 15:
										frameOffsetX = 1;
										frameOffsetY = -3;
										super.halfWidth = 47;
										super.halfHeight = 52;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 140, 21, super.halfWidth, super.halfHeight);

										holdTicks++;
										if (holdTicks > 10) {
											if (randomRange(0, 1) == 0 && !blocked) {
												frame++;
												holdTicks = 0;
											} else {
												frame = (byte) 0;
											}
										}
										break;
									case 0:
									case 1:
									case 2:
									case 3:
										frameOffsetX = -21;
										frameOffsetY = -24;
										super.halfWidth = 43;
										super.halfHeight = 73;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 389, 0, super.halfWidth, super.halfHeight);
										frame++;
										break;
									case 8:
									case 9:
									case 10:
									case 11:
										frameOffsetX = -17;
										frameOffsetY = -24;
										super.halfWidth = 91;
										super.halfHeight = 73;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 114, 73, super.halfWidth, super.halfHeight);
										frame++;
										break;
									default:
										frameOffsetX = -11;
										frameOffsetY = 7;
										super.halfWidth = 71;
										super.halfHeight = 42;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 257, 104, super.halfWidth, super.halfHeight);
										frame = (byte) 0;
										break;
								}
								// Same windup hold as the left-facing branch, driven by the
								// player's spare value 3.
								if (canvas.actors[0].spare == 3) {
									if (frame == 1) {
										frame = 0;
									}
								}
								break;
							}
							if (offsetY < 20 && offsetY > -10 && offsetX < 120 && offsetX > -120 && blocked == false) {
								switch (frame) {
									case 6:
										// Steps 8 pixels toward higher x, then falls through to
										// frame 7's pose. Together with frame 0's 5-pixel step, a
										// cycle moves 13 pixels.
										posX = posX + 8;
									case 7:
										frameOffsetX = 1;
										frameOffsetY = -3;
										super.halfWidth = 47;
										super.halfHeight = 52;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 140, 21, super.halfWidth, super.halfHeight);
										frame++;
										break states;

									case 4:
									case 5:
										frameOffsetX = 3;
										frameOffsetY = -4;
										super.halfWidth = 42;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 98, 20, super.halfWidth, super.halfHeight);
										frame++;
										break states;

									case 0:
										posX = posX + 5;
										break;
									case 1:
										break;
									case 2:
									case 3:
										frameOffsetX = 2;
										frameOffsetY = -3;
										super.halfWidth = 47;
										super.halfHeight = 52;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 51, 21, super.halfWidth, super.halfHeight);
										frame++;
										break states;
									default:
										frameOffsetX = 0;
										frameOffsetY = -5;
										super.halfWidth = 51;
										super.halfHeight = 54;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 0, 19, super.halfWidth, super.halfHeight);
										frame = (byte) 0;
										break states;
								}
								frameOffsetX = 0;
								frameOffsetY = -5;
								super.halfWidth = 51;
								super.halfHeight = 54;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 0, 19, super.halfWidth, super.halfHeight);
								frame++;
							}
							else if (blocked) {
								switch (frame) {
									case 1:
										break;
									case 2:
										// Retreat steps toward higher x: 8 pixels on frame 0 and 3
										// on frame 2.
										posX = posX + 3;
									case 3:
										frameOffsetX = 0;
										frameOffsetY = -7;
										super.halfWidth = 41;
										super.halfHeight = 53;

										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[19], 41, 0, super.halfWidth, super.halfHeight);
										frame++;
										break states;
									case 0:
										posX = posX + 8;
										break;
									default:
										frameOffsetX = 0;
										frameOffsetY = 0;
										super.halfWidth = 41;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[19], 41, 0, super.halfWidth, super.halfHeight);
										frame = (byte) 0;
										break states;
								}
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 41;
								super.halfHeight = 53;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[19], 41, 0, super.halfWidth, super.halfHeight);
								frame++;
							} else {
								switch (frame) {
									case 0:
									case 1:
										frameOffsetX = -2;
										frameOffsetY = -3;
										super.halfWidth = 43;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 187, 20, super.halfWidth, super.halfHeight);
										waitFrames++;
										if (waitFrames >= 30) {
											waitFrames = 0;
											frame++;
										}
										break;

									case 6:
									case 7:
										frameOffsetX = -3;
										frameOffsetY = -3;
										super.halfWidth = 45;
										super.halfHeight = 53;
										frame++;

										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 344, 20, super.halfWidth, super.halfHeight);
										break;

									case 4:
									case 5:
										frameOffsetX = -3;
										frameOffsetY = -3;
										super.halfWidth = 59;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 285, 20, super.halfWidth, super.halfHeight);
										frame++;
										break;


									case 2:

									case 3:
										frameOffsetX = -3;
										frameOffsetY = -3;
										super.halfWidth = 55;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 230, 20, super.halfWidth, super.halfHeight);
										frame++;
										break;

									default:
										frameOffsetX = -2;
										frameOffsetY = -3;
										super.halfWidth = 43;
										super.halfHeight = 53;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[1], 187, 20, super.halfWidth, super.halfHeight);
										frame = (byte) 0;
										break;
								}
							}
						}
						break;

				// State 102 draws from images[2], the sheet loaded from /enemy_HitStick.png. An
				// attackPlaying sequence takes priority. Otherwise the distance to the player
				// chooses between a strike, a walk and an idle pose, and frame is advanced by
				// update.
				case 102:
					offsetX = posX - ((Sprite) canvas.actors[0]).posX;
					offsetY = posY - ((Sprite) canvas.actors[0]).posY;
					drawn = false;
					// The death threshold is 2 attempts, like most states.
					if (attacking && canvas.attemptCount >= 2) {
						drawDieAnimation(g, drawX+23, drawY+15 );
						break;
					}
					// Sequence played while attackPlaying is set: frames 4-13 show three poses,
					// and frame 14 clears the flag. Frames 1-3 draw the pose after the switch;
					// frame 0 or anything past 14 resets frame and also draws it. This branch does
					// not update direction.
					if (attackPlaying && direction == -1) {
						drawn = false;
						switch (frame) {
							case 1:
							case 2:
							case 3:
								break;
							case 4:
							case 5:
							case 6:
							case 7:
								drawFrame(g, posX, posY - 9, images[2], 291, 219, 42, 67);
								break states;
							case 8:
							case 9:
							case 10:
							case 11:
								drawFrame(g, posX, posY - 4, images[2], 333, 224, 46, 62);
								break states;
							case 12:
							case 13:
								drawFrame(g, posX, posY + 10, images[2], 434, 238, 42, 48);
								break states;
							case 14:
								drawFrame(g, posX, posY - 16, images[2], 252, 212, 39, 74);
								attackPlaying = false;
								break states;
							default:
								frame = 0;
								break;
						}
						drawFrame(g, posX, posY - 16, images[2], 252, 212, 39, 74);
						break;
					}
					if (attackPlaying && direction == 1) {
						switch (frame) {
							case 1:
							case 2:
							case 3:
								break;
							case 4:
							case 5:
							case 6:
							case 7:
								drawFrame(g, posX, posY - 9, images[2], 291, 76, 42, 67);
								break states;
							case 8:
							case 9:
							case 10:
							case 11:
								drawFrame(g, posX, posY - 4, images[2], 333, 81, 46, 62);
								break states;
							case 12:
							case 13:
								drawFrame(g, posX, posY + 10, images[2], 434, 95, 42, 48);
								break states;
							case 14:
								drawFrame(g, posX, posY - 16, images[2], 252, 69, 39, 74);
								attackPlaying = false;
								break states;
							default:
								frame = 0;
								break;
						}
						drawFrame(g, posX, posY - 16, images[2], 252, 69, 39, 74);
						break;
					}
					// Close tier: player within 69 pixels horizontally and offsetY between -9 and
					// 19. Frames 0-7 wind up, 8-11 strike, 12-15 draw the end pose, and 16 resets.
					if (direction == -1) {
						if (((Sprite) canvas.actors[0]).posX > posX) {
							direction *= -1;
						}
						if (offsetX < 70 && offsetX > -70 && offsetY < 20 && offsetY > -10) {
							switch (frame) {
								case 0:
								case 1:
								case 2:
								case 3:
									frameOffsetX = -1;
									frameOffsetY = -1;
									super.halfWidth = 42;
									super.halfHeight = 59;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 255, 151, super.halfWidth, super.halfHeight);
									break states;
								case 4:
								case 5:
								case 6:
								case 7:
									frameOffsetX = -39;
									frameOffsetY = -2;
									super.halfWidth = 77;
									super.halfHeight = 60;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 178, 150, super.halfWidth, super.halfHeight);
									break states;
								case 8:
									// Contact is checked on frame 8 only, with an 86 by 60 box
									// starting 49 pixels left of posX. Frames 8-11 then share the
									// strike pose drawn after the switch.
									collidesWithPlayer(posX - 49, posY - 2, 86, 60, state2);
									break;
								case 9:
								case 10:
								case 11:
									break;
								case 12:
								case 13:
								case 14:
								case 15:
									frameOffsetX = -54;
									frameOffsetY = 0;
									super.halfWidth = 92;
									super.halfHeight = 58;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 0, 152, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = -1;
									frameOffsetY = 0;
									super.halfWidth = 42;
									super.halfHeight = 59;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 255, 151, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
							frameOffsetX = -49;
							frameOffsetY = -2;
							super.halfWidth = 86;
							super.halfHeight = 60;
							drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 92, 150, super.halfWidth, super.halfHeight);
							break;
						}
						// Walk toward lower x while within 119 pixels. Frames 0-1 step 5 pixels
						// each, 6-7 step 8 each and 14-15 step 10 each, so a 24-call cycle (frames
						// 0-23) covers 46 pixels before frame 24 resets. Frames 16-23 reuse
						// earlier poses.
						if (offsetY < 20 && offsetY > -10 && offsetX < 120 && offsetX > -120) {
							switch (frame) {
								case 0:
								case 1:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 45;
									super.halfHeight = 67;
									posX -= 5;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 297, 143, super.halfWidth, super.halfHeight);
									break states;
								case 2:
								case 3:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 45;
									super.halfHeight = 67;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 342, 143, super.halfWidth, super.halfHeight);
									break states;
								case 4:
								case 5:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 46;
									super.halfHeight = 66;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 387, 144, super.halfWidth, super.halfHeight);
									break states;
								case 6:
								case 7:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 44;
									super.halfHeight = 65;
									posX -= 8;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 0, 221, super.halfWidth, super.halfHeight);
									break states;
								case 8:
								case 9:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 37;
									super.halfHeight = 66;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 44, 220, super.halfWidth, super.halfHeight);
									break states;
								case 10:
								case 11:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 43;
									super.halfHeight = 68;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 81, 218, super.halfWidth, super.halfHeight);
									break states;
								case 12:
								case 13:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 50;
									super.halfHeight = 68;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 124, 218, super.halfWidth, super.halfHeight);
									break states;
								case 14:
								case 15:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 36;
									super.halfHeight = 65;
									posX -= 10;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 174, 221, super.halfWidth, super.halfHeight);
									break states;
								case 16:
								case 17:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 45;
									super.halfHeight = 67;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 342, 143, super.halfWidth, super.halfHeight);
									break states;
								case 18:
								case 19:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 46;
									super.halfHeight = 66;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 387, 144, super.halfWidth, super.halfHeight);
									break states;
								case 20:
								case 21:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 45;
									super.halfHeight = 67;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 297, 143, super.halfWidth, super.halfHeight);
									break states;
								case 22:
								case 23:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 45;
									super.halfHeight = 67;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 297, 143, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 45;
									super.halfHeight = 67;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 297, 143, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
						}
						// Idle pose for a player outside both bands. frame keeps counting through
						// update while it shows.
						frameOffsetX = -1;
						frameOffsetY = 0;
						super.halfWidth = 42;
						super.halfHeight = 59;
						drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 255, 151, super.halfWidth, super.halfHeight);
						break;
					}
					if (direction == 1) {
						if (((Sprite) canvas.actors[0]).posX < posX) {
							direction *= -1;
						}
						if (offsetX < 70 && offsetX > -70 && offsetY < 20 && offsetY > -10) {
							switch (frame) {
								case 0:
								case 1:
								case 2:
								case 3:
									frameOffsetX = 0;
									frameOffsetY = -2;
									super.halfWidth = 40;
									super.halfHeight = 59;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 255, 8, super.halfWidth, super.halfHeight);
									break states;
								case 4:
								case 5:
								case 6:
								case 7:
									frameOffsetX = 0;
									frameOffsetY = -2;
									super.halfWidth = 77;
									super.halfHeight = 60;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 178, 7, super.halfWidth, super.halfHeight);
									break states;
								case 8:
									// Same 86 by 60 strike box, starting 20 pixels left of posX
									// for the right-facing strike.
									collidesWithPlayer(posX - 20, posY - 2, 86, 60, state2);
									break;
								case 9:
								case 10:
								case 11:
									break;
								case 12:
								case 13:
								case 14:
								case 15:
									frameOffsetX = 0;
									frameOffsetY = -2;
									super.halfWidth = 92;
									super.halfHeight = 58;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 0, 9, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = 0;
									frameOffsetY = -2;
									super.halfWidth = 42;
									super.halfHeight = 59;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 255, 8, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
							frameOffsetX = 0;
							frameOffsetY = -2;
							super.halfWidth = 86;
							super.halfHeight = 60;
							drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 92, 7, super.halfWidth, super.halfHeight);
							break;
						}
						// Right-facing walk. Frames 0-1 step 5 pixels each, 6-7 step 8 each and
						// 12-13 step 10 each, again 46 pixels per cycle. This cycle ends at frame
						// 15 because frame 16 already reaches the default branch.
						if (offsetY < 20 && offsetY > -10 && offsetX < 120 && offsetX > -120) {
							switch (frame) {
								case 0:
								case 1:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 45;
									super.halfHeight = 67;
									posX += 5;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 297, 0, super.halfWidth, super.halfHeight);
									break states;
								case 2:
								case 3:
									frameOffsetX = 1;
									frameOffsetY = -11;
									super.halfWidth = 45;
									super.halfHeight = 67;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 342, 0, super.halfWidth, super.halfHeight);
									break states;
								case 4:
								case 5:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 46;
									super.halfHeight = 66;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 387, 0, super.halfWidth, super.halfHeight);
									break states;
								case 6:
								case 7:
									frameOffsetX = 4;
									frameOffsetY = -11;
									super.halfWidth = 44;
									super.halfHeight = 65;
									posX += 8;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 0, 78, super.halfWidth, super.halfHeight);
									break states;
								case 8:
								case 9:
									frameOffsetX = 3;
									frameOffsetY = -11;
									super.halfWidth = 37;
									super.halfHeight = 66;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 44, 77, super.halfWidth, super.halfHeight);
									break states;
								case 10:
								case 11:
									frameOffsetX = 2;
									frameOffsetY = -11;
									super.halfWidth = 43;
									super.halfHeight = 68;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 81, 75, super.halfWidth, super.halfHeight);
									break states;
								case 12:
								case 13:
									frameOffsetX = 2;
									frameOffsetY = -11;
									super.halfWidth = 50;
									super.halfHeight = 68;
									posX += 10;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 124, 75, super.halfWidth, super.halfHeight);
									break states;
								case 14:
								case 15:
									frameOffsetX = 2;
									frameOffsetY = -11;
									super.halfWidth = 35;
									super.halfHeight = 65;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 174, 78, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = 0;
									frameOffsetY = -11;
									super.halfWidth = 45;
									super.halfHeight = 67;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 297, 0, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
						}
						frameOffsetX = -1;
						frameOffsetY = 0;
						super.halfWidth = 42;
						super.halfHeight = 59;
						drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[2], 255, 8, super.halfWidth, super.halfHeight);
					}
					break;

				// State 103 draws from images[3], the sheet loaded from /enemy_Throwknife.png.
				// Like state 102 it has an attackPlaying sequence, then a throw tier, a walk tier
				// and an idle pose. The tier bounds depend on GameCanvas.level.
				case 103:
					offsetX = posX - ((Sprite) canvas.actors[0]).posX;
					offsetY = posY - ((Sprite) canvas.actors[0]).posY;
					drawn = false;
					if (attacking && canvas.attemptCount >= 2) {
						drawDieAnimation(g, drawX+20, drawY+10 );
						break;
					}
					// Sequence while attackPlaying is set: frames 2-10 hold one pose, frame 11
					// clears the flag, and frames 1 and 0 (or past 11) fall to the crouch pose
					// after the switch. Unlike state 102, this branch also updates direction.
					if (attackPlaying && direction == -1) {
						drawn = false;
						if (((Sprite) canvas.actors[0]).posX > posX) {
							direction *= -1;
						}
						switch (frame) {
							case 1:
								break;
							case 2:
							case 3:
							case 4:
							case 5:
							case 6:
							case 7:
							case 8:
							case 9:
							case 10:
								drawFrame(g, posX - 33, posY - 9, images[3], 453, 62, 68, 62);
								break states;
							case 11:
								drawFrame(g, posX - 33, posY - 9, images[3], 453, 62, 68, 62);
								attackPlaying = false;
								break states;
							default:
								frame = 0;
								break;
						}
						drawFrame(g, posX - 12, posY + 8, images[3], 406, 79, 47, 45);
						break;
					}
					if (attackPlaying && direction == 1) {
						switch (frame) {
							case 1:
								break;
							case 2:
							case 3:
							case 4:
							case 5:
							case 6:
							case 7:
							case 8:
							case 9:
							case 10:
								drawFrame(g, posX, posY - 9, images[3], 453, 0, 68, 62);
								break states;
							case 11:
								drawFrame(g, posX, posY - 9, images[3], 453, 0, 68, 62);
								attackPlaying = false;
								break states;
							default:
								frame = 0;
								break;
						}
						drawFrame(g, posX, posY + 8, images[3], 406, 17, 47, 45);
						break;
					}
					if (direction == -1) {
						if (((Sprite) canvas.actors[0]).posX > posX) {
							direction *= -1;
						}
						// && binds tighter than ||, so this picks one of two bands. Outside level
						// 7: |offsetX| < 100 and |offsetY| < 40. On level 7: |offsetX| < 130 with
						// offsetY between -9 and 19. For example, offsetX 120 passes only on level
						// 7, provided offsetY is in that band.
						if (offsetX < 100 && offsetX > -100 && offsetY < 40 && offsetY > -40 && GameCanvas.level != 7
								|| offsetX < 130 && offsetX > -130 && offsetY < 20 && offsetY > -10 && GameCanvas.level == 7) {
							switch (frame) {
								case 0:
									// Frame 0 checks contact with a 45 by 51 box and then, like
									// frames 1-14, draws the ready pose after the switch. Frames
									// 15-19 wind up, 20 throws, 21-25 recover, and 26 resets.
									collidesWithPlayer(posX - 5, posY + 2, 45, 51, state2);
									break;
								case 1:
								case 2:
								case 3:
								case 4:
								case 5:
								case 6:
								case 7:
								case 8:
								case 9:
								case 10:
								case 11:
								case 12:
								case 13:
								case 14:
									break;
								case 15:
								case 16:
								case 17:
								case 18:
								case 19:
									frameOffsetX = -5;
									frameOffsetY = -5;
									super.halfWidth = 57;
									super.halfHeight = 58;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 314, 66, super.halfWidth, super.halfHeight);
									break states;
								case 20:
									frameOffsetX = -3;
									frameOffsetY = 1;
									super.halfWidth = 35;
									super.halfHeight = 52;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 371, 72, super.halfWidth, super.halfHeight);
									// One projectile of type 1 is added to canvas.bulletList on
									// frame 20, starting 20 pixels left of posX. The direction
									// argument is 1 here and -1 in the mirrored branch.
									canvas.bulletList.addElement(new BgObject(posX - 20, posY - 5, 5, 5, 1, false, (byte) 1, 0, 0, canvas));
									break states;
								case 21:
								case 22:
								case 23:
								case 24:
								case 25:
									frameOffsetX = -12;
									frameOffsetY = 8;
									super.halfWidth = 47;
									super.halfHeight = 45;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 406, 79, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = -5;
									frameOffsetY = 2;
									super.halfWidth = 45;
									super.halfHeight = 51;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 269, 73, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
							frameOffsetX = -5;
							frameOffsetY = 2;
							super.halfWidth = 45;
							super.halfHeight = 51;
							drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 269, 73, super.halfWidth, super.halfHeight);
							break;
						}
						// Walk tier, skipped on levels 7 and 8 so the enemy there waits in place.
						// posX drops by 5 on frame 0 and by 8 on frames 6 and 12, 21 pixels per
						// cycle before frame 14 resets.
						if (offsetY < 40 && offsetY > -40 && offsetX < 120 && offsetX > -120 && GameCanvas.level != 7 && GameCanvas.level != 8) {
							switch (frame) {
								case 0:
									posX -= 5;
									break;
								case 1:
									break;
								case 2:
								case 3:
									frameOffsetX = -2;
									frameOffsetY = 1;
									super.halfWidth = 37;
									super.halfHeight = 52;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 35, 72, super.halfWidth, super.halfHeight);
									break states;
								case 4:
								case 5:
									frameOffsetX = 1;
									frameOffsetY = 6;
									super.halfWidth = 37;
									super.halfHeight = 47;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 72, 77, super.halfWidth, super.halfHeight);
									break states;
								case 6:
									// Steps 8 pixels, then falls through to frame 7's pose. Frame
									// 12 below does the same for frame 13.
									posX -= 8;
								case 7:
									frameOffsetX = -6;
									frameOffsetY = -3;
									super.halfWidth = 40;
									super.halfHeight = 56;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 109, 68, super.halfWidth, super.halfHeight);
									break states;
								case 8:
								case 9:
									frameOffsetX = -10;
									frameOffsetY = -8;
									super.halfWidth = 43;
									super.halfHeight = 61;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 149, 63, super.halfWidth, super.halfHeight);
									break states;
								case 10:
								case 11:
									frameOffsetX = 1;
									frameOffsetY = -2;
									super.halfWidth = 39;
									super.halfHeight = 55;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 192, 69, super.halfWidth, super.halfHeight);
									break states;
								case 12:
									posX -= 8;
								case 13:
									frameOffsetX = 1;
									frameOffsetY = 4;
									super.halfWidth = 38;
									super.halfHeight = 49;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 231, 75, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = 0;
									frameOffsetY = 0;
									super.halfWidth = 35;
									super.halfHeight = 53;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 0, 71, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
							frameOffsetX = 0;
							frameOffsetY = 0;
							super.halfWidth = 35;
							super.halfHeight = 53;
							drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 0, 71, super.halfWidth, super.halfHeight);
							break;
						}
						// Far idle zeroes frame on every call, and update then raises it to 1. A
						// later approach therefore begins at frame 1 rather than in mid-cycle.
						frameOffsetX = -5;
						frameOffsetY = 2;
						super.halfWidth = 45;
						super.halfHeight = 51;
						drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 269, 73, super.halfWidth, super.halfHeight);
						frame = 0;
						break;
					}
					if (direction == 1) {
						if (((Sprite) canvas.actors[0]).posX < posX) {
							direction *= -1;
						}
						if (offsetX < 100 && offsetX >= -100 && offsetY < 40 && offsetY > -40 && GameCanvas.level != 7
								|| offsetX < 130 && offsetX > -130 && offsetY < 20 && offsetY > -10 && GameCanvas.level == 7) {
							switch (frame) {
								case 0:
									// Same 45 by 51 contact box as the other facing, starting 2
									// pixels left of posX.
									collidesWithPlayer(posX - 2, posY + 2, 45, 51, state2);
									break;
								case 1:
								case 2:
								case 3:
								case 4:
								case 5:
								case 6:
								case 7:
								case 8:
								case 9:
								case 10:
								case 11:
								case 12:
								case 13:
								case 14:
									break;
								case 15:
								case 16:
								case 17:
								case 18:
								case 19:
									frameOffsetX = -17;
									frameOffsetY = -5;
									super.halfWidth = 57;
									super.halfHeight = 58;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 314, 4, super.halfWidth, super.halfHeight);
									break states;
								case 20:
									frameOffsetX = 3;
									frameOffsetY = 1;
									super.halfWidth = 35;
									super.halfHeight = 52;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 371, 10, super.halfWidth, super.halfHeight);
									// The mirrored throw starts its projectile 20 pixels right of
									// posX and passes -1 as the direction argument.
									canvas.bulletList.addElement(new BgObject(posX + 20, posY - 5, 5, 5, -1, false, (byte) 1, 0, 0, canvas));
									break states;
								case 21:
								case 22:
								case 23:
								case 24:
								case 25:
									frameOffsetX = 0;
									frameOffsetY = 8;
									super.halfWidth = 47;
									super.halfHeight = 45;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 406, 17, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = -5;
									frameOffsetY = 2;
									super.halfWidth = 45;
									super.halfHeight = 51;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 269, 11, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
							frameOffsetX = -5;
							frameOffsetY = 2;
							super.halfWidth = 45;
							super.halfHeight = 51;
							drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 269, 11, super.halfWidth, super.halfHeight);
							break;
						}
						// Right-facing walk: posX rises by 5 on frame 0 and by 8 on frame 6, 13
						// pixels per cycle. Frames 12-13 only change the pose.
						if (offsetY < 40 && offsetY > -40 && offsetX < 120 && offsetX > -120 && GameCanvas.level != 7 && GameCanvas.level != 8) {
							switch (frame) {
								case 0:
									posX += 5;
									break;
								case 1:
									break;
								case 2:
								case 3:
									frameOffsetX = 0;
									frameOffsetY = 1;
									super.halfWidth = 37;
									super.halfHeight = 52;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 35, 10, super.halfWidth, super.halfHeight);
									break states;
								case 4:
								case 5:
									frameOffsetX = -3;
									frameOffsetY = 6;
									super.halfWidth = 37;
									super.halfHeight = 47;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 72, 15, super.halfWidth, super.halfHeight);
									break states;
								case 6:
									posX += 8;
								case 7:
									frameOffsetX = 1;
									frameOffsetY = -3;
									super.halfWidth = 40;
									super.halfHeight = 56;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 109, 6, super.halfWidth, super.halfHeight);
									break states;
								case 8:
								case 9:
									frameOffsetX = 2;
									frameOffsetY = -8;
									super.halfWidth = 43;
									super.halfHeight = 61;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 149, 1, super.halfWidth, super.halfHeight);
									break states;
								case 10:
								case 11:
									frameOffsetX = -5;
									frameOffsetY = -2;
									super.halfWidth = 39;
									super.halfHeight = 55;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 192, 7, super.halfWidth, super.halfHeight);
									break states;
								case 12:
								case 13:
									frameOffsetX = -4;
									frameOffsetY = 4;
									super.halfWidth = 38;
									super.halfHeight = 49;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 231, 13, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = 0;
									frameOffsetY = 0;
									super.halfWidth = 35;
									super.halfHeight = 53;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 0, 9, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
							frameOffsetX = 0;
							frameOffsetY = 0;
							super.halfWidth = 35;
							super.halfHeight = 53;
							drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 0, 9, super.halfWidth, super.halfHeight);
							break;
						}
						frameOffsetX = -5;
						frameOffsetY = 2;
						super.halfWidth = 45;
						super.halfHeight = 51;
						drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[3], 269, 11, super.halfWidth, super.halfHeight);
					}
					break;

				// State 104 draws from images[5], the sheet loaded from /enemy_Rolling.png. It has
				// an attackPlaying sequence, a close tier that fires on frame 12, a roll toward
				// the player and an idle pose. It has no contact check of its own.
				case 104:
					drawn = false;
					offsetX = posX - ((Sprite) canvas.actors[0]).posX;
					offsetY = posY - ((Sprite) canvas.actors[0]).posY;
					// This enemy needs 6 attempts before its death animation plays. The canvas's
					// rollingEnemyDefeated flag is set on every call of that animation.
					if (attacking && canvas.attemptCount >= 6) {
						drawDieAnimation(g, drawX+30, drawY+20 );
						canvas.rollingEnemyDefeated = true;
						break;
					}
					// Sequence while attackPlaying is set. Frames 4-13 show three poses, frame 14
					// clears the flag, and other frames end on the curled pose after the switch.
					if (attackPlaying && direction == -1) {
						switch (frame) {
							case 1:
							case 2:
							case 3:
								break;
							case 4:
							case 5:
							case 6:
							case 7:
								drawFrame(g, posX + 3, posY + 11, images[5], 75, 151, 38, 43);
								break states;
							case 8:
							case 9:
							case 10:
							case 11:
								drawFrame(g, posX - 1, posY + 15, images[5], 113, 155, 46, 39);
								break states;
							case 12:
							case 13:
								drawFrame(g, posX - 6, posY + 28, images[5], 159, 168, 43, 26);
								break states;
							case 14:
								drawFrame(g, posX, posY + 23, images[5], 34, 166, 41, 28);
								attackPlaying = false;
								break states;
							default:
								frame = 0;
								break;
						}
						drawFrame(g, posX - 2, posY + 23, images[5], 34, 166, 41, 28);
						break;
					}
					if (attackPlaying && direction == 1) {
						switch (frame) {
							case 1:
							case 2:
							case 3:
								break;
							case 4:
							case 5:
							case 6:
							case 7:
								drawFrame(g, posX - 4, posY + 3, images[5], 75, 54, 38, 43);
								break states;
							case 8:
							case 9:
							case 10:
							case 11:
								drawFrame(g, posX - 8, posY + 15, images[5], 113, 58, 46, 39);
								break states;
							case 12:
							case 13:
								drawFrame(g, posX, posY + 28, images[5], 159, 71, 43, 26);
								break states;
							case 14:
								drawFrame(g, posX - 2, posY + 23, images[5], 34, 69, 41, 28);
								attackPlaying = false;
								break states;
							default:
								frame = 0;
								break;
						}
						drawFrame(g, posX - 2, posY + 23, images[5], 34, 69, 41, 28);
						break;
					}
					if (direction == -1) {
						if (((Sprite) canvas.actors[0]).posX > posX) {
							direction *= -1;
						}
						// Close tier: |offsetX| < 100 and offsetY between -29 and 19. A 22-frame
						// sequence of three-call poses ends in a reset at frame 22, with one
						// projectile of type 1 added to canvas.bullets on frame 12.
						if (offsetX < 100 && offsetX > -100 && offsetY < 20 && offsetY > -30) {
							switch (frame) {
								case 0:
								case 1:
								case 2:
									frameOffsetX = 0;
									frameOffsetY = 7;
									super.halfWidth = 37;
									super.halfHeight = 47;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 0, 104, super.halfWidth, super.halfHeight);
									break states;
								case 3:
								case 4:
								case 5:
									frameOffsetX = 3;
									frameOffsetY = 9;
									super.halfWidth = 33;
									super.halfHeight = 45;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 37, 106, super.halfWidth, super.halfHeight);
									break states;
								case 6:
								case 7:
								case 8:
									frameOffsetX = 3;
									frameOffsetY = 9;
									super.halfWidth = 37;
									super.halfHeight = 45;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 70, 106, super.halfWidth, super.halfHeight);
									break states;
								case 9:
								case 10:
								case 11:
									frameOffsetX = 3;
									frameOffsetY = 9;
									super.halfWidth = 35;
									super.halfHeight = 45;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 107, 106, super.halfWidth, super.halfHeight);
									break states;
								case 12:
									frameOffsetX = -5;
									frameOffsetY = 0;
									super.halfWidth = 42;
									super.halfHeight = 54;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 142, 97, super.halfWidth, super.halfHeight);
									canvas.bullets.addElement(new BgObject(posX + 20, posY - 5, 5, 5, 1, false, (byte) 1, 0, 0, canvas));
									break states;
								case 13:
								case 14:
								case 15:
									frameOffsetX = 3;
									frameOffsetY = 2;
									super.halfWidth = 47;
									super.halfHeight = 52;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 184, 99, super.halfWidth, super.halfHeight);
									break states;
								case 16:
								case 17:
								case 18:
									frameOffsetX = -6;
									frameOffsetY = 8;
									super.halfWidth = 44;
									super.halfHeight = 46;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 231, 105, super.halfWidth, super.halfHeight);
									break states;
								case 19:
								case 20:
								case 21:
									frameOffsetX = -15;
									frameOffsetY = 24;
									super.halfWidth = 57;
									super.halfHeight = 30;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 275, 121, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = 0;
									frameOffsetY = 7;
									super.halfWidth = 37;
									super.halfHeight = 47;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 0, 104, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
						}
						// Roll toward lower x while within 119 pixels. posX drops by 4 on each of
						// frames 0-5, 24 pixels per cycle, and frame 6 resets.
						if (offsetY < 20 && offsetY > -30 && offsetX < 120 && offsetX > -120) {
							switch (frame) {
								case 0:
								case 1:
									frameOffsetX = 7;
									frameOffsetY = 24;
									super.halfWidth = 30;
									super.halfHeight = 30;
									posX -= 4;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 202, 164, super.halfWidth, super.halfHeight);
									break states;
								case 2:
								case 3:
									frameOffsetX = 3;
									frameOffsetY = 27;
									super.halfWidth = 33;
									super.halfHeight = 27;
									posX -= 4;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 232, 167, super.halfWidth, super.halfHeight);
									break states;
								case 4:
								case 5:
									frameOffsetX = 8;
									frameOffsetY = 27;
									super.halfWidth = 29;
									super.halfHeight = 27;
									posX -= 4;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 265, 167, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = 7;
									frameOffsetY = 24;
									super.halfWidth = 30;
									super.halfHeight = 30;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 202, 164, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
						}
						// Idle pose outside both bands, reached only when neither tier matched
						// because every case above leaves with break states.
						frameOffsetX = 3;
						frameOffsetY = 6;
						super.halfWidth = 35;
						super.halfHeight = 45;
						drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 107, 106, super.halfWidth, super.halfHeight);
						break;
					}
					if (direction == 1) {
						if (((Sprite) canvas.actors[0]).posX < posX) {
							direction *= -1;
						}
						if (offsetX < 100 && offsetX > -100 && offsetY < 20 && offsetY > -30) {
							switch (frame) {
								case 0:
								case 1:
								case 2:
									frameOffsetX = 0;
									frameOffsetY = 7;
									super.halfWidth = 37;
									super.halfHeight = 47;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 0, 7, super.halfWidth, super.halfHeight);
									break states;
								case 3:
								case 4:
								case 5:
									frameOffsetX = 1;
									frameOffsetY = 9;
									super.halfWidth = 33;
									super.halfHeight = 45;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 37, 9, super.halfWidth, super.halfHeight);
									break states;
								case 6:
								case 7:
								case 8:
									frameOffsetX = -3;
									frameOffsetY = 9;
									super.halfWidth = 37;
									super.halfHeight = 45;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 70, 9, super.halfWidth, super.halfHeight);
									break states;
								case 9:
								case 10:
								case 11:
									frameOffsetX = -1;
									frameOffsetY = 9;
									super.halfWidth = 35;
									super.halfHeight = 45;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 107, 9, super.halfWidth, super.halfHeight);
									break states;
								case 12:
									frameOffsetX = 0;
									frameOffsetY = 0;
									super.halfWidth = 42;
									super.halfHeight = 54;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 142, 0, super.halfWidth, super.halfHeight);
									canvas.bullets.addElement(new BgObject(posX + 20, posY - 5, 5, 5, -1, false, (byte) 1, 0, 0, canvas));
									break states;
								case 13:
								case 14:
								case 15:
									frameOffsetX = -13;
									frameOffsetY = 2;
									super.halfWidth = 47;
									super.halfHeight = 52;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 184, 2, super.halfWidth, super.halfHeight);
									break states;
								case 16:
								case 17:
								case 18:
									frameOffsetX = -1;
									frameOffsetY = 9;
									super.halfWidth = 44;
									super.halfHeight = 46;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 231, 8, super.halfWidth, super.halfHeight);
									break states;
								case 19:
								case 20:
								case 21:
									frameOffsetX = -5;
									frameOffsetY = 24;
									super.halfWidth = 57;
									super.halfHeight = 30;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 275, 24, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = 0;
									frameOffsetY = 7;
									super.halfWidth = 37;
									super.halfHeight = 47;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 0, 7, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
						}
						// Right-facing roll: 4 pixels toward higher x on each of frames 0-5.
						if (offsetY < 20 && offsetY > -30 && offsetX < 120 && offsetX > -120) {
							switch (frame) {
								case 0:
								case 1:
									frameOffsetX = 0;
									frameOffsetY = 24;
									super.halfWidth = 30;
									super.halfHeight = 30;
									posX += 4;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 202, 67, super.halfWidth, super.halfHeight);
									break states;
								case 2:
								case 3:
									frameOffsetX = 1;
									frameOffsetY = 27;
									super.halfWidth = 33;
									super.halfHeight = 27;
									posX += 4;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 232, 70, super.halfWidth, super.halfHeight);
									break states;
								case 4:
								case 5:
									frameOffsetX = 0;
									frameOffsetY = 27;
									super.halfWidth = 29;
									super.halfHeight = 27;
									posX += 4;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 265, 70, super.halfWidth, super.halfHeight);
									break states;
								default:
									frameOffsetX = 0;
									frameOffsetY = 24;
									super.halfWidth = 30;
									super.halfHeight = 30;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 202, 67, super.halfWidth, super.halfHeight);
									frame = 0;
									break states;
							}
						}
						frameOffsetX = -1;
						frameOffsetY = 6;
						super.halfWidth = 35;
						super.halfHeight = 45;
						drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[5], 107, 9, super.halfWidth, super.halfHeight);
					}
					break;

						//snake
				case 105:
						// State 105 draws from images[6], the sheet loaded from
						// /enemy_Snake_bite.png. It tests only horizontal distance: a strike cycle
						// within 69 pixels and a 27-frame idle loop beyond that.
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						if (attacking && canvas.attemptCount >= 2) {
							drawDieAnimation(g, drawX+30, drawY+20 );
						} 
						else if (offsetX < 70 && offsetX > -70) {
							switch (frame) {
								case 5:
									// Contact is checked on frame 5 only, with a 70 by 39 box
									// starting 50 pixels left of posX and 13 below posY. It then
									// falls through to draw the strike pose.
									collidesWithPlayer(posX - 50, posY + 13, 70, 39, state2);
								case 6:
								case 7:
								case 8:
								case 9:
									frameOffsetX = -20;
									frameOffsetY = 13;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[6], 202, 39, 70, 39);
									break;
								case 0:
								case 1:
								case 2:
								case 3:
								case 4:
									frameOffsetX = -1;
									frameOffsetY = 13;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[6], 150, 39, 52, 39);

									break;

								case 10:
								case 11:
								case 12:
								case 13:
								case 14:
									frameOffsetX = 0;
									frameOffsetY = 13;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[6], 152, 0, 52, 39);

									break;


								default:
									frameOffsetX = -1;
									frameOffsetY = 13;
									drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[6], 50, 39, 50, 39);
									// frame keeps rising through update during the wait, but every
									// value past 14 lands here, so the rest pose stays on screen.
									waitFrames++;
									if (waitFrames > 20) {
										waitFrames = 0;
										frame = 0;
									}
									break;

							}

						} else {

							// Far idle: nine poses of three calls each over frames 0-26. Frame 27
							// or more redraws the first pose and resets.
							switch (frame) {

								case 6:
								case 7:
								case 8:

									frameOffsetY = 13;
									drawFrame(g, posX, posY + frameOffsetY, images[6], 102, 0, 50, 39);
									break;

								case 3:
								case 4:
								case 5:
									frameOffsetY = 13;
									drawFrame(g, posX, posY + frameOffsetY, images[6], 52, 0, 50, 39);
									break;

								case 21:
								case 22:
								case 23:
									frameOffsetY = 13;


									drawFrame(g, posX, posY + frameOffsetY, images[6], 50, 39, 50, 39);
									break;
								case 18:
								case 19:
								case 20:

									frameOffsetY = 13;
									drawFrame(g, posX, posY + frameOffsetY, images[6], 0, 39, 50, 39);

									break;
								case 9:
								case 10:
								case 11:
									frameOffsetY = 13;
									drawFrame(g, posX, posY + frameOffsetY, images[6], 152, 0, 52, 39);
									break;
								case 24:
								case 25:
								case 26:
									frameOffsetY = 13;
									drawFrame(g, posX, posY + frameOffsetY, images[6], 100, 39, 50, 39);
									break;
								case 0:
								case 1:
								case 2:
									frameOffsetY = 13;
									drawFrame(g, posX, posY + frameOffsetY, images[6], 0, 0, 52, 39);

									break;
								case 12:
								case 13:
								case 14:
									frameOffsetY = 13;
									drawFrame(g, posX, posY + frameOffsetY, images[6], 204, 0, 50, 39);

									break;
								case 15:
								case 16:
								case 17:
									frameOffsetY = 13;
									drawFrame(g, posX, posY + frameOffsetY, images[6], 254, 0, 50, 39);

									break;
								default:
									frameOffsetY = 13;
									drawFrame(g, posX, posY + frameOffsetY, images[6], 0, 0, 52, 39);
									frame = (byte) 0;
									break;
							}
						}
						// Whatever branch ran, the recorded rectangle uses a 50 by 39 size and no
						// horizontal offset. The vertical offset is the 13 pixels set in the
						// branch, or whatever it was before when the death animation ran.
						frameOffsetX = 0;
						super.halfWidth = 50;
						super.halfHeight = 39;
						break;

				// State 106 draws from images[7], the sheet loaded from /enemy_throw_pot.png. A
				// base pot is drawn every call. While the player is within the drop window and the
				// enemy is not guarded, a 34-frame drop animation runs whose falling piece checks
				// contact. update advances frame for this state only inside the 70-pixel band.
				case 106:
					offsetX = posX - ((Sprite) canvas.actors[0]).posX;
					offsetY = posY - ((Sprite) canvas.actors[0]).posY;
					drawn = false;
					drawFrame(g, posX, posY, images[7], 31, 0, 31, 35);
					// A hit that arrives after frame 6 is dropped: attacking is cleared and the
					// animation restarts, so the death check below does not fire for it.
					if (attacking && frame > 6 && guarded == false) {
						frame = (byte) 0;
						attacking = false;
					}
					// One attempt is enough here, and only while the enemy is not guarded.
					if (attacking && canvas.attemptCount >= 1 && guarded == false) {
						drawDieAnimation(g, drawX+23, drawY );
						break;
					}
					// Drop window: |offsetX| < 70 and offsetY between -119 and 89.
					if (offsetX < 70 && offsetX > -70 && offsetY < 90 && offsetY > -120 && guarded == false) {
						switch (frame) {
							//pot attacking animation
							case 0:
							case 1:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 31;
								super.halfHeight = 35;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 0, super.halfWidth, super.halfHeight);
								break;
							case 2:
							case 3:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 31;
								super.halfHeight = 35;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 62, 0, super.halfWidth, super.halfHeight);
								break;
							case 4:
							case 5:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 34;
								super.halfHeight = 38;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 93, 0, super.halfWidth, super.halfHeight);
								break;
							case 6:
							case 7:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 31;
								super.halfHeight = 35;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 127, 0, super.halfWidth, super.halfHeight);
								break;
							case 8:
							case 9:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 43;
								super.halfHeight = 37;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 158, 0, super.halfWidth, super.halfHeight);
								break;
							case 10:
							case 11:
								frameOffsetX = 0;
								frameOffsetY = -21;
								super.halfWidth = 64;
								super.halfHeight = 57;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 38, super.halfWidth, super.halfHeight);
								break;
							case 12:
							case 13:
								frameOffsetX = 0;
								frameOffsetY = -21;
								super.halfWidth = 59;
								super.halfHeight = 57;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 64, 38, super.halfWidth, super.halfHeight);
								break;
							case 14:
							case 15:
								frameOffsetX = 0;
								frameOffsetY = -1;
								super.halfWidth = 67;
								super.halfHeight = 47;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 123, 38, super.halfWidth, super.halfHeight);
								break;
							case 16:
							case 17:
								frameOffsetX = 30;
								frameOffsetY = 32;
								super.halfWidth = 32;
								super.halfHeight = 29;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 95, super.halfWidth, super.halfHeight);
								// Frames 16-25 check contact at the falling piece's current
								// rectangle. Each overlapping call costs 3 health, so a player
								// under the piece for all ten calls loses 30.
								collidesWithPlayer(posX + frameOffsetX, posY + frameOffsetY, super.halfWidth, super.halfHeight, state2);
								break;
							case 18:
							case 19:
								frameOffsetX = 30;
								frameOffsetY = 54;
								super.halfWidth = 36;
								super.halfHeight = 19;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 32, 95, super.halfWidth, super.halfHeight);
								collidesWithPlayer(posX + frameOffsetX, posY + frameOffsetY, super.halfWidth, super.halfHeight, state2);
								break;
							case 20:
							case 21:
								frameOffsetX = 28;
								frameOffsetY = 76;
								super.halfWidth = 28;
								super.halfHeight = 29;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 68, 95, super.halfWidth, super.halfHeight);
								collidesWithPlayer(posX + frameOffsetX, posY + frameOffsetY, super.halfWidth, super.halfHeight, state2);
								break;
							case 22:
							case 23:
								frameOffsetX = 23;
								frameOffsetY = 124;
								super.halfWidth = 49;
								super.halfHeight = 14;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 96, 95, super.halfWidth, super.halfHeight);
								collidesWithPlayer(posX + frameOffsetX, posY + frameOffsetY, super.halfWidth, super.halfHeight, state2);
								break;
							case 24:
							case 25:
								frameOffsetX = 5;
								frameOffsetY = 111;
								super.halfWidth = 75;
								super.halfHeight = 21;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 145, 95, super.halfWidth, super.halfHeight);
								collidesWithPlayer(posX + frameOffsetX, posY + frameOffsetY, super.halfWidth, super.halfHeight, state2);
								break;
							case 26:
							case 27:
								frameOffsetX = -16;
								frameOffsetY = 107;
								super.halfWidth = 100;
								super.halfHeight = 31;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 124, super.halfWidth, super.halfHeight);
								break;
							case 28:
							case 29:
								frameOffsetX = -30;
								frameOffsetY = 96;
								super.halfWidth = 130;
								super.halfHeight = 43;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 100, 124, super.halfWidth, super.halfHeight);
								break;
							case 30:
							case 31:
								frameOffsetX = -29;
								frameOffsetY = 98;
								super.halfWidth = 57;
								super.halfHeight = 42;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 167, super.halfWidth, super.halfHeight);
								break;
							case 32:
							case 33:
								frameOffsetX = -22;
								frameOffsetY = 101;
								super.halfWidth = 31;
								super.halfHeight = 35;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 57, 167, super.halfWidth, super.halfHeight);
								break;
							default:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 31;
								super.halfHeight = 35;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 0, super.halfWidth, super.halfHeight);
								frame = (byte) 0;
								break;

						}
						break;
					}
					frame = (byte) 0;//stop animation
					break;

				case 107://pendulum
						// State 107 swings from images[8], the sheet loaded from
						// /enemy_hit_pendulum.png. update moves frame up while forward is true and
						// down while it is false. Starting at 0, frame climbs to 36, where forward
						// turns false. It then descends to 2, where forward turns true, so after
						// the first swing it bounces between 2 and 36. No frame outside 0-38 has a
						// case, and such a frame draws nothing.
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						drawn = false;
						switch (frame) {
							case 0:
							case 1:
							case 2:
								drawFrame(g, posX, posY, images[8], 0, 0, 14, 45);
								forward = true;
								break;

							case 3:
							case 4:
							case 5:
								drawFrame(g, posX - 1, posY, images[8], 14, 0, 15, 47);
								break;

							case 6:
							case 7:
							case 8:
								drawFrame(g, posX - 1, posY, images[8], 29, 0, 15, 50);
								break;

							case 9:
							case 10:
							case 11:
								drawFrame(g, posX - 1, posY, images[8], 44, 0, 15, 52);
								break;

							case 12:
							case 13:
							case 14:
								drawFrame(g, posX - 1, posY, images[8], 59, 0, 16, 56);
								break;

							case 15:
							case 16:
							case 17:
								drawFrame(g, posX, posY, images[8], 75, 0, 16, 60);
								break;

							case 18:
							case 19:
							case 20:
								drawFrame(g, posX + 1, posY, images[8], 91, 0, 17, 65);
								break;

							case 21:
							case 22:
							case 23:
								drawFrame(g, posX + 1, posY, images[8], 108, 0, 25, 65);
								break;

							case 24:
							case 25:
							case 26:
								drawFrame(g, posX + 1, posY, images[8], 133, 0, 27, 63);
								break;

							case 27:
							case 28:
							case 29:
								drawFrame(g, posX + 1, posY, images[8], 160, 0, 29, 59);
								break;

							case 30:
							case 31:
							case 32:
								drawFrame(g, posX + 1, posY, images[8], 189, 0, 30, 57);
								break;

							case 33:
							case 34:
							case 35:
								drawFrame(g, posX + 1, posY, images[8], 219, 0, 31, 56);
								break;

							case 36:
								// Contact is checked only on frame 36, the end of the swing
								// reached once per round trip, with a 32 by 53 box one pixel right
								// of posX. It then falls through to the end pose.
								collidesWithPlayer(posX + 1, posY, 32, 53, state2);
							case 37:
							case 38:
								drawFrame(g, posX + 1, posY, images[8], 250, 0, 32, 53);
								forward = false;
								break;


						}
						break;

				case 108://spike
						// State 108 plays a 32-frame cycle from images[9], the sheet loaded from
						// /enemy_hit_spike.png. Poses change every four calls, and frame 32 or
						// more redraws the first pose and resets.
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						drawn = false;
						switch (frame) {
							case 0:
							case 1:
							case 2:
							case 3:
								drawFrame(g, posX, posY, images[9], 0, 0, 23, 20);


								break;
							case 4:
							case 5:
							case 6:
							case 7:
								drawFrame(g, posX, posY, images[9], 23, 0, 27, 28);

								break;
							case 8:
							case 9:
							case 10:
							case 11:
								drawFrame(g, posX, posY, images[9], 50, 0, 49, 35);

								break;
							case 12:
							case 13:
							case 14:
							case 15:
								drawFrame(g, posX, posY, images[9], 99, 0, 49, 35);

								break;
							case 16:
							case 17:
							case 18:
							case 19:
								drawFrame(g, posX, posY, images[9], 148, 0, 41, 34);
								break;

							case 20:
								// Contact is checked once per cycle, on frame 20, with a 33 by 30
								// box at posX, posY. It then falls through to the shared pose of
								// frames 20-23.
								collidesWithPlayer(posX, posY, 33, 30, state2);
							case 22:
							case 23:
							case 21:
								drawFrame(g, posX, posY, images[9], 189, 0, 33, 30);
								break;

							case 24:
							case 25:
							case 26:
							case 27:
								drawFrame(g, posX, posY, images[9], 222, 0, 25, 27);
								break;

							case 28:
							case 29:
							case 30:
							case 31:
								drawFrame(g, posX, posY, images[9], 247, 0, 23, 20);
								break;

							default:
								drawFrame(g, posX, posY, images[9], 0, 0, 23, 20);
								frame = 0;
								break;
						}
						break;
						
					case 109:				//bats
						// State 109 uses images[10], the sheet loaded from /enemy_bats.png. The
						// bat stays still until the player passes within 70 pixels horizontally.
						// After that it patrols back and forth around the player while keeping
						// within a vertical band. It has its own wing counter animFrame, and frame
						// is not used.
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						offsetY = posY - ((Sprite) canvas.actors[0]).posY;
						// Any hit starts the death animation, without the attemptCount threshold
						// the other states use.
						if (attacking) {
							drawDieAnimation(g, drawX+15, drawY );
						} 
						else if ((((Sprite) canvas.actors[0]).posY - posY) < (GameCanvas.screenHeight)) {

							// Wakes once, when the player is 1-69 pixels to either side.
							// movingLeft is set so the first leg heads toward the player, and the
							// first vertical step is downward. Equal positions do not wake it.
							if (dormant && !triggered && posX - ((Sprite) canvas.actors[0]).posX > 0 && posX - ((Sprite) canvas.actors[0]).posX < 70) {
								dormant = false;
								triggered = true;
								movingLeft = true;
								verticalDir = 1;
							} else if (dormant && !triggered && posX - ((Sprite) canvas.actors[0]).posX < 0 && posX - ((Sprite) canvas.actors[0]).posX > -70) {
								dormant = false;
								triggered = true;
								movingLeft = false;
								verticalDir = 1;
							}
							// Horizontal patrol measured against offsetX from the start of this
							// call. For example, with the player at x 100 and the bat at 150, the
							// bat moves left 5 pixels per call until offsetX is -40 or less (bat
							// at 60). It then heads right until offsetX reaches 80 or more (bat at
							// 180). Each turn picks a new vertical direction of -1, 0 or 1.
							if (triggered) {
								if (movingLeft) {
									if (offsetX > -40) {
										posX = posX - 5;
									} else {
										movingLeft = false;
										verticalDir = (byte) randomRange(-1, 1);
									}
								} else {
									if (offsetX < 80) {
										posX = posX + 5;
									} else {
										movingLeft = true;
										verticalDir = (byte) randomRange(-1, 1);
									}
								}
								// Vertical correction: more than 25 pixels below the player forces
								// upward, more than 40 above forces downward. Inside the band the
								// last verticalDir is kept, which may be 0.
								if (offsetY > 25 || offsetY < -40) {
									if (offsetY > 25) {
										verticalDir = -1;
									} else if (offsetY < -40) {
										verticalDir = 1;
									}
								}
								posY = posY + (5 * verticalDir);
							}
							// Wing cycle of eleven poses. animFrame 11 or more redraws the last
							// pose and resets to 0, and the increment below makes it 1. So after
							// the first pass the cycle runs 1-11.
							if (dormant != true) {
								switch (animFrame) {
									case 0: {
										drawFrame(g, posX - 8, posY + 1, images[10], 7, 8, 23, 16);
										frameOffsetX = -8;
										frameOffsetY = 1;
										super.halfWidth = 23;
										super.halfHeight = 16;
										break;
									}
									case 1: {
										drawFrame(g, posX - 8, posY + 1, images[10], 7, 8, 23, 16);
										frameOffsetX = -8;
										frameOffsetY = 1;
										super.halfWidth = 23;
										super.halfHeight = 16;
										break;
									}
									case 2: {
										drawFrame(g, posX - 6, posY + 9, images[10], 30, 8, 19, 16);
										frameOffsetX = -6;
										frameOffsetY = 9;
										super.halfWidth = 19;
										super.halfHeight = 16;
										break;
									}
									case 3: {
										drawFrame(g, posX - 6, posY + 9, images[10], 30, 8, 19, 16);
										frameOffsetX = -6;
										frameOffsetY = 9;
										super.halfWidth = 19;
										super.halfHeight = 16;
										break;
									}
									case 4: {
										drawFrame(g, posX, posY + 7, images[10], 49, 0, 7, 24);
										frameOffsetX = 0;
										frameOffsetY = 7;
										super.halfWidth = 7;
										super.halfHeight = 24;
										break;
									}
									case 5: {
										drawFrame(g, posX, posY + 7, images[10], 49, 0, 7, 24);
										frameOffsetX = 0;
										frameOffsetY = 7;
										super.halfWidth = 7;
										super.halfHeight = 24;
										break;
									}
									case 6: {
										drawFrame(g, posX - 12, posY + 9, images[10], 56, 8, 31, 16);
										frameOffsetX = -12;
										frameOffsetY = 9;
										super.halfWidth = 31;
										super.halfHeight = 16;
										break;
									}
									case 7: {
										drawFrame(g, posX - 12, posY + 9, images[10], 56, 8, 31, 16);
										frameOffsetX = -12;
										frameOffsetY = 9;
										super.halfWidth = 31;
										super.halfHeight = 16;
										break;
									}
									case 8: {
										// Contact is checked on animFrame 8 with the size left by
										// the previous pose, 31 by 16. It then falls through to
										// draw the pose of animFrame 9.
										collidesWithPlayer(posX, posY, super.halfWidth, super.halfHeight, state2);
									}
									case 9: {
										drawFrame(g, posX - 11, posY, images[10], 87, 7, 29, 17);
										frameOffsetX = -11;
										frameOffsetY = 0;
										super.halfWidth = 29;
										super.halfHeight = 17;
										break;
									}
									case 10: {
										drawFrame(g, posX - 3, posY - 4, images[10], 116, 1, 13, 23);
										frameOffsetX = -3;
										frameOffsetY = -4;
										super.halfWidth = 13;
										super.halfHeight = 23;
										break;
									}
									default: {
										animFrame = 0;
										drawFrame(g, posX - 3, posY - 4, images[10], 116, 1, 13, 23);
										frameOffsetX = -3;
										frameOffsetY = -4;
										super.halfWidth = 13;
										super.halfHeight = 23;
									}
								}
								animFrame++;
							} else {
								// Closed pose shown until the bat wakes.
								drawFrame(g, posX, posY, images[10], 0, 7, 7, 17);
								super.halfWidth = 7;
								super.halfHeight = 17;
							}
						}
						break;
						//statue firing 
				case 111:
						// State 111 draws from images[12], the sheet loaded from /statue.png. It
						// fires only while the player is in a horizontal band on the side it faces
						// and the canvas's own direction field matches that side. Otherwise it
						// shows the idle pose with attackReady cleared.
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						drawn = false;
						// The death animation also requires attackReady, so the statue can only be
						// destroyed while it is in its firing window.
						if (attacking && canvas.attemptCount >= 2 && attackReady) {
							drawDieAnimation(g, drawX+28, drawY+10 );
						} else if (direction == -1) {
							if (((Sprite) canvas.actors[0]).posX > posX) {
								direction *= -1;
							}
							// Firing window for a player 11-169 pixels to the left. Frames 0-3
							// idle, 4-11 wind up, frame 12 adds one object of type 4 to
							// canvas.enemyList at posX + 5, 13-16 recover, and 17 resets.
							if ((offsetX < 170 && offsetX > 10) && (offsetY < 20 && offsetY > -10) && canvas.direction == -1) {
								attackReady = true;
								switch (frame) {
									case 16:
									case 15:
									case 14:
									case 13:
										frameOffsetX = -8;
										frameOffsetY = -20;
										super.halfWidth = 59;
										super.halfHeight = 73;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 215, 3, super.halfWidth, super.halfHeight);
										break;
									case 12:
										frameOffsetX = -23;
										frameOffsetY = -22;
										super.halfWidth = 75;
										super.halfHeight = 75;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 140, 1, super.halfWidth, super.halfHeight);
										canvas.enemyList.addElement(new BgObject(posX + 5, posY, 5, 5, 1, false, (byte) 4, 0, 0, canvas));
										break;

									case 8:
									case 9:
									case 10:
									case 11:
										frameOffsetX = 9;
										frameOffsetY = -23;
										super.halfWidth = 45;
										super.halfHeight = 76;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 95, 0, super.halfWidth, super.halfHeight);
										break;
									case 4:
									case 5:
									case 6:
									case 7:
										frameOffsetX = 10;
										frameOffsetY = -23;
										super.halfWidth = 44;
										super.halfHeight = 76;
										drawFrame(g, posX + 10, posY + frameOffsetY, images[12], 51, 0, super.halfWidth, super.halfHeight);
										break;
									case 0:
									case 1:
									case 2:
									case 3:
										frameOffsetX = 0;
										frameOffsetY = -19;
										super.halfWidth = 51;
										super.halfHeight = 72;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 0, 4, super.halfWidth, super.halfHeight);
										break;
									default:
										frameOffsetX = 0;
										frameOffsetY = -19;
										super.halfWidth = 51;
										super.halfHeight = 72;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 0, 4, super.halfWidth, super.halfHeight);
										frame = (byte) 0;
										break;
								}
							}
							// Idle case: the canvas direction is 1, or the player is 0-10 pixels
							// to the left with canvas direction -1.
							if (canvas.direction == 1 || ((offsetX <= 10 && offsetX >= 0) && canvas.direction == -1)) {
								attackReady = false;
								frameOffsetX = 0;
								frameOffsetY = -19;
								super.halfWidth = 51;
								super.halfHeight = 72;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 0, 4, super.halfWidth, super.halfHeight);
							}
						} else if (direction == 1) {
							if (((Sprite) canvas.actors[0]).posX < posX) {
								direction *= -1;
							}
							// Mirrored window for a player 11-169 pixels to the right with canvas
							// direction 1. The shot starts at posX + 35 with direction argument
							// -1.
							if ((offsetX > -170 && offsetX < -10) && (offsetY < 20 && offsetY > -10) && canvas.direction == 1) {
								attackReady = true;
								switch (frame) {
									case 16:
									case 15:
									case 14:
									case 13:
										frameOffsetX = 0;
										frameOffsetY = -20;
										super.halfWidth = 59;
										super.halfHeight = 73;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 215, 79, super.halfWidth, super.halfHeight);
										break;
									case 12:
										frameOffsetX = -1;
										frameOffsetY = -22;
										super.halfWidth = 75;
										super.halfHeight = 75;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 140, 77, super.halfWidth, super.halfHeight);
										canvas.enemyList.addElement(new BgObject(posX + 35, posY, 5, 5, -1, false, (byte) 4, 0, 0, canvas));
										break;
									case 8:
									case 9:
									case 10:
									case 11:
										frameOffsetX = -3;
										frameOffsetY = -23;
										super.halfWidth = 45;
										super.halfHeight = 76;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 95, 76, super.halfWidth, super.halfHeight);
										break;
									case 4:
									case 5:
									case 6:
									case 7:
										frameOffsetX = -3;
										frameOffsetY = -23;
										super.halfWidth = 44;
										super.halfHeight = 76;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 51, 76, super.halfWidth, super.halfHeight);
										break;
									case 0:
									case 1:
									case 2:
									case 3:
										frameOffsetX = 0;
										frameOffsetY = -19;
										super.halfWidth = 51;
										super.halfHeight = 72;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 0, 80, super.halfWidth, super.halfHeight);
										break;
									default:
										frameOffsetX = 0;
										frameOffsetY = -19;
										super.halfWidth = 51;
										super.halfHeight = 72;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 0, 80, super.halfWidth, super.halfHeight);
										frame = (byte) 0;
										break;
								}
							}
							if (canvas.direction == -1 || ((offsetX >= -10 && offsetX < 0) && canvas.direction == 1)) {
								attackReady = false;
								frameOffsetX = 0;
								frameOffsetY = -19;
								super.halfWidth = 51;
								super.halfHeight = 72;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[12], 0, 80, super.halfWidth, super.halfHeight);
							}
						}
						break;
						
				case 112://still statue
					// State 112 draws from images[13], the sheet loaded from /stillstatue.png. The
					// base is drawn every call, with an overlay animation on top until the statue
					// is destroyed. Destroying it grants one extra life, and a separate apple
					// strip can end the enemy by setting finished.
					drawn = false;
						drawFrame(g, posX, posY - 19, images[13], 0, 0, 63, 72);
						// dieFrame is 0 after drawDieAnimation only on the call where the
						// animation completes and resets it, because the first call already raises
						// it to 1. That is why extraLives grows by exactly one, and collected then
						// stops further death calls.
						if (attacking && canvas.attemptCount >= 2 && collected == false) {
							drawDieAnimation(g, drawX+25, drawY+15 );
							if (dieFrame == 0) {
								canvas.extraLives += 1; //extra life bonus
								collected = true;
							}
						} else {
							if (collected == false) {
								// Overlay cycle while not collected. Frames 1-4 show only the
								// lower body, and 5-14 add one of five overlay pieces for two
								// calls each. Frame 0 or 15 and above redraw the lower body and
								// reset.
								switch (frame) {
									case 1:
									case 2:
										drawFrame(g, posX - 2, posY + 15 - 19, images[13], 63, 20, 57, 52);
										break;
									case 3:
									case 4:
										drawFrame(g, posX - 2, posY + 15 - 19, images[13], 63, 20, 57, 52);
										break;
									case 5:
									case 6:
										drawFrame(g, posX - 2, posY + 15 - 19, images[13], 63, 20, 57, 52);
										drawFrame(g, posX - 1, posY + 20 - 19, images[13], 120, 40, 31, 32);
										break;
									case 7:
									case 8:
										drawFrame(g, posX - 2, posY + 15 - 19, images[13], 63, 20, 57, 52);
										drawFrame(g, posX - 1, posY + 16 - 19, images[13], 151, 27, 40, 45);
										break;
									case 9:
									case 10:
										drawFrame(g, posX - 2, posY + 15 - 19, images[13], 63, 20, 57, 52);
										drawFrame(g, posX - 7, posY + 37 - 19, images[13], 191, 54, 18, 18);
										break;
									case 11:
									case 12:
										drawFrame(g, posX - 2, posY + 15 - 19, images[13], 63, 20, 57, 52);
										drawFrame(g, posX - 2, posY + 36 - 19, images[13], 209, 47, 23, 25);
										break;
									case 13:
									case 14:
										drawFrame(g, posX - 2, posY + 15 - 19, images[13], 63, 20, 57, 52);
										drawFrame(g, posX, posY - 19, images[13], 0, 0, 63, 72);
										break;
									default:
										drawFrame(g, posX - 2, posY + 15 - 19, images[13], 63, 20, 57, 52);
										frame = 0;
										break;
								}
							}
							// The recorded rectangle is the 57 by 52 lower body, placed directly
							// at posX, posY.
							frameOffsetX = 0;
							frameOffsetY = 0;
							super.halfWidth = 57;
							super.halfHeight = 52;
						}
						// With both attackPlaying and canvas.autoFire set, the apple strip plays
						// on top and finishes the enemy after three calls.
						if(attackPlaying && canvas.autoFire){
							drawn = false;
							drawAppleCollision(g);
						}
					break;
				case 113://ghost
						// State 113 uses images[15], the sheet loaded from /enemy_ghost.png. The
						// ghost wakes, patrols and corrects its height like the bat, but moves 2
						// pixels at a time. Its steps are uneven outside the band, it uses frame
						// for its animation, and it picks the sheet row from movingLeft.
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						offsetY = posY - ((Sprite) canvas.actors[0]).posY;
						// Like the bat, any hit starts the death animation with no attempt
						// threshold.
						if (attacking) {
							drawDieAnimation(g, drawX+15, drawY );
						} else if ((((Sprite) canvas.actors[0]).posY - posY) < (GameCanvas.screenHeight)) {
							// Same one-time wake rule as the bat: the player must be 1-69 pixels
							// to either side.
							if (dormant && !triggered && posX - ((Sprite) canvas.actors[0]).posX > 0 && posX - ((Sprite) canvas.actors[0]).posX < 70) {
								dormant = false;
								triggered = true;
								movingLeft = true;
								verticalDir = 1;
							} else if (dormant && !triggered && posX - ((Sprite) canvas.actors[0]).posX < 0 && posX - ((Sprite) canvas.actors[0]).posX > -70) {
								dormant = false;
								triggered = true;
								movingLeft = false;
								verticalDir = 1;
							}
							// Horizontal patrol with the bat's -40 and 80 turn points, at 2 pixels
							// per call.
							if (triggered) {
								if (movingLeft) {
									if (offsetX > -40) {
										posX -= 2;
									} else {
										movingLeft = false;
										verticalDir = (byte) randomRange(-1, 1);
									}
								} else {
									if (offsetX < 80) {
										posX += 2;
									} else {
										movingLeft = true;
										verticalDir = (byte) randomRange(-1, 1);
									}
								}
								if (offsetY > 25 || offsetY < -40) {
									if (offsetY > 25) {
										verticalDir = -1;
									} else if (offsetY < -40) {
										verticalDir = 1;
									}
									// Outside the band the vertical step is a random 1-4 pixels in
									// the corrected direction. Inside it the step is a steady 3
									// pixels in the last direction.
									posY = posY + (randomRange(1, 4) * verticalDir);
								} else {
									posY = posY + (3 * verticalDir);
								}
							}
							// Left-facing cycle: frames 1-2 pose A; frame 3 checks contact with
							// the size left by pose A (32 by 28) and then, like frame 4, draws
							// pose B after the switch; frame 5 draws pose C. Frame 6 reaches the
							// default branch, which zeroes frame and falls into pose C, so one
							// cycle is six calls.
							if (movingLeft) {
								switch (frame) {
									case 2:
									case 1:
										frameOffsetX = 0;
										frameOffsetY = 0;
										super.halfWidth = 32;
										super.halfHeight = 28;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[15], 0, 1, super.halfWidth, super.halfHeight);
										break states;
									case 3:
										collidesWithPlayer(posX, posY, super.halfWidth, super.halfHeight, state2);
										break;
									case 4:
										break;
									default:
										// Falls through into case 5's pose after zeroing. update
										// then makes frame 1.
										frame = 0;
									case 5:
										frameOffsetX = -1;
										frameOffsetY = 0;
										super.halfWidth = 42;
										super.halfHeight = 25;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[15], 69, 4, super.halfWidth, super.halfHeight);
										break states;
								}
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 37;
								super.halfHeight = 29;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[15], 32, 0, super.halfWidth, super.halfHeight);
							} else {
								// Right-facing cycle from the second sheet row. Here frame 5
								// itself zeroes frame, so the cycle is five calls.
								switch (frame) {
									case 2:
									case 1:
										frameOffsetX = 0;
										frameOffsetY = 0;
										super.halfWidth = 32;
										super.halfHeight = 28;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[15], 0, 30, super.halfWidth, super.halfHeight);
										break states;
									case 3:
										collidesWithPlayer(posX, posY, super.halfWidth, super.halfHeight, state2);
										break;
									case 4:
										break;
									default:
										frame = 0;
									case 5:
										frameOffsetX = -8;
										frameOffsetY = 0;
										super.halfWidth = 42;
										super.halfHeight = 25;
										drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[15], 69, 33, super.halfWidth, super.halfHeight);
										frame = 0;
										break states;
								}
								frameOffsetX = -3;
								frameOffsetY = 0;
								super.halfWidth = 37;
								super.halfHeight = 29;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[15], 32, 29, super.halfWidth, super.halfHeight);
							}
						}
						break;

				case 114:
					// State 114 plays a 45-frame cycle from images[14], the sheet loaded from
					// /enemy_fish.png. It has no distance gating, turns to face the player, and
					// releases one object of type 5 into canvas.spikes on frame 20.
					offsetX = posX - ((Sprite) canvas.actors[0]).posX;
					// One attempt is enough for this state's death animation.
					if (attacking && canvas.attemptCount >= 1) {
						drawDieAnimation(g, drawX+23, drawY );
					} else if (direction == -1) {
						if (((Sprite) canvas.actors[0]).posX > posX) {
							direction *= -1;
						}
						switch (frame) {
							case 0:
							case 1:
							case 2:
							case 3:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 32;
								super.halfHeight = 24;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 0, 68, super.halfWidth, super.halfHeight);
								break;
							case 4:
							case 5:
							case 6:
							case 7:
								frameOffsetX = 4;
								frameOffsetY = -29;
								super.halfWidth = 26;
								super.halfHeight = 42;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 32, 50, super.halfWidth, super.halfHeight);
								break;
							case 8:
							case 9:
							case 10:
							case 11:
								frameOffsetX = -1;
								frameOffsetY = -56;
								super.halfWidth = 31;
								super.halfHeight = 30;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 58, 62, super.halfWidth, super.halfHeight);
								break;
							case 12:
							case 13:
							case 14:
							case 15:
								frameOffsetX = -1;
								frameOffsetY = -62;
								super.halfWidth = 34;
								super.halfHeight = 37;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 89, 55, super.halfWidth, super.halfHeight);
								break;
							case 16:
							case 17:
							case 18:
							case 19:
								frameOffsetX = -19;
								frameOffsetY = -62;
								super.halfWidth = 71;
								super.halfHeight = 36;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 123, 56, super.halfWidth, super.halfHeight);
								break;
							case 20:
								frameOffsetX = -8;
								frameOffsetY = -70;
								super.halfWidth = 47;
								super.halfHeight = 42;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 194, 50, super.halfWidth, super.halfHeight);
								// The released object starts 8 pixels left of posX and 35 above
								// posY with direction argument 1. The mirrored branch uses posX +
								// 7 and -1.
								canvas.spikes.addElement(new BgObject(posX - 8, posY - 35, 5, 5, 1, false, (byte) 5, 0, 0, canvas));
								break;
							case 21:
							case 22:
							case 23:
							case 24:
								frameOffsetX = -1;
								frameOffsetY = -51;
								super.halfWidth = 33;
								super.halfHeight = 40;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 241, 52, super.halfWidth, super.halfHeight);
								break;
							case 25:
							case 26:
							case 27:
							case 28:
								frameOffsetX = 3;
								frameOffsetY = -27;
								super.halfWidth = 26;
								super.halfHeight = 46;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 274, 46, super.halfWidth, super.halfHeight);
								break;
							case 29:
							case 30:
							case 31:
							case 32:
								frameOffsetX = 0;
								frameOffsetY = -13;
								super.halfWidth = 31;
								super.halfHeight = 37;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 300, 55, super.halfWidth, super.halfHeight);
								break;
							case 33:
							case 34:
							case 35:
							case 36:
								frameOffsetX = 0;
								frameOffsetY = 15;
								super.halfWidth = 31;
								super.halfHeight = 9;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 331, 83, super.halfWidth, super.halfHeight);
								break;
							case 37:
							case 38:
							case 39:
							case 40:
								frameOffsetX = -3;
								frameOffsetY = 11;
								super.halfWidth = 37;
								super.halfHeight = 13;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 362, 79, super.halfWidth, super.halfHeight);
								break;
							case 41:
							case 42:
							case 43:
							case 44:
								frameOffsetX = 1;
								frameOffsetY = -13;
								super.halfWidth = 30;
								super.halfHeight = 37;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 399, 55, super.halfWidth, super.halfHeight);
								break;
							default:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 32;
								super.halfHeight = 24;
								drawFrame(g, posX, posY, images[14], 0, 68, super.halfWidth, super.halfHeight);
								frame = 0;
								break;
						}
					} else if (direction == 1) {
						if (((Sprite) canvas.actors[0]).posX < posX) {
							direction *= -1;
						}
						switch (frame) {
							case 0:
							case 1:
							case 2:
							case 3:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 32;
								super.halfHeight = 24;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 2, 22, super.halfWidth, super.halfHeight);
								break;
							case 4:
							case 5:
							case 6:
							case 7:
								frameOffsetX = 1;
								frameOffsetY = -29;
								super.halfWidth = 26;
								super.halfHeight = 42;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 34, 4, super.halfWidth, super.halfHeight);
								break;
							case 8:
							case 9:
							case 10:
							case 11:
								frameOffsetX = 1;
								frameOffsetY = -56;
								super.halfWidth = 31;
								super.halfHeight = 30;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 60, 16, super.halfWidth, super.halfHeight);
								break;
							case 12:
							case 13:
							case 14:
							case 15:
								frameOffsetX = -1;
								frameOffsetY = -62;
								super.halfWidth = 34;
								super.halfHeight = 37;
								drawFrame(g, posX - 1, posY - 62, images[14], 91, 9, super.halfWidth, super.halfHeight);
								break;
							case 16:
							case 17:
							case 18:
							case 19:
								frameOffsetX = -19;
								frameOffsetY = -62;
								super.halfWidth = 71;
								super.halfHeight = 36;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 125, 10, super.halfWidth, super.halfHeight);
								break;
							case 20:
								frameOffsetX = -7;
								frameOffsetY = -70;
								super.halfWidth = 47;
								super.halfHeight = 42;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 196, 4, super.halfWidth, super.halfHeight);
								canvas.spikes.addElement(new BgObject(posX + 7, posY - 35, 5, 5, -1, false, (byte) 5, 0, 0, canvas));
								break;
							case 21:
							case 22:
							case 23:
							case 24:
								frameOffsetX = 0;
								frameOffsetY = -51;
								super.halfWidth = 33;
								super.halfHeight = 40;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 243, 6, super.halfWidth, super.halfHeight);
								break;
							case 25:
							case 26:
							case 27:
							case 28:
								frameOffsetX = 3;
								frameOffsetY = -27;
								super.halfWidth = 26;
								super.halfHeight = 46;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 276, 0, super.halfWidth, super.halfHeight);
								break;
							case 29:
							case 30:
							case 31:
							case 32:
								frameOffsetX = 1;
								frameOffsetY = -13;
								super.halfWidth = 31;
								super.halfHeight = 37;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 302, 9, super.halfWidth, super.halfHeight);
								break;
							case 33:
							case 34:
							case 35:
							case 36:
								frameOffsetX = 1;
								frameOffsetY = 15;
								super.halfWidth = 31;
								super.halfHeight = 9;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 333, 37, super.halfWidth, super.halfHeight);
								break;
							case 37:
							case 38:
							case 39:
							case 40:
								frameOffsetX = -2;
								frameOffsetY = 11;
								super.halfWidth = 37;
								super.halfHeight = 13;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 364, 33, super.halfWidth, super.halfHeight);
								break;
							case 41:
							case 42:
							case 43:
							case 44:
								frameOffsetX = 1;
								frameOffsetY = -13;
								super.halfWidth = 30;
								super.halfHeight = 37;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 401, 9, super.halfWidth, super.halfHeight);
								break;
							default:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 32;
								super.halfHeight = 24;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[14], 2, 22, super.halfWidth, super.halfHeight);
								frame = 0;
								break;
						}
					}
					break;

				// State 116 is a platform drawn from JafferBoss.images[8]. While engaged it sinks
				// step by step and keeps the player standing on its surface. When the sequence
				// runs out, the player is sent falling unless climbing3 is set or the player's
				// spare is 45.
				case 116:
					offsetX = posX - ((Sprite) canvas.actors[0]).posX;
					drawn = false;
					if (engaged) {
						// Player spare values 2 and 45 end the sequence at once. This call still
						// runs the switch from attackFrame 0.
						if (canvas.actors[0].spare == 2 || canvas.actors[0].spare == 45) {
							engaged = false;
							attackFrame = 0;
						}

						canvas.checkBaseTileCollision();
						// Timeline with the player's y pinned to the surface. Steps 0-14 keep the
						// platform level, 15-18 lower it 5 pixels, 19-22 lower it 14, advancing
						// two steps per call, and 23-26 lower it 20. For example, with posY 200
						// and a player halfHeight of 30, the player's posY goes 170, 175, 184,
						// then 190.
						switch (attackFrame) {
							case 23:
							case 24:
							case 25:
							case 26:
								drawFrame(g, posX, posY + 20, JafferBoss.images[8], 322, 41, 58, 16);
									
								// Pinning is skipped while the canvas's climbing3 is set or the
								// player's spare is 45, so those states keep their own vertical
								// position.
								if (!canvas.climbing3 && canvas.actors[0].spare != 45) {
									((Sprite) canvas.actors[0]).posY = posY + 20 - ((Sprite) canvas.actors[0]).halfHeight;
								}

								attackFrame++;
								break;
							case 19:
							case 20:
							case 21:
							case 22:
								drawFrame(g, posX, posY + 10, JafferBoss.images[8], 322, 41, 58, 16);
									
								if (!canvas.climbing3 && canvas.actors[0].spare != 45) {
									((Sprite) canvas.actors[0]).posY = posY + 14 - ((Sprite) canvas.actors[0]).halfHeight;
								}

								attackFrame++;
								drawFrame(g, posX, posY + 15, JafferBoss.images[8], 322, 41, 58, 16);
									
								if (!canvas.climbing3 && canvas.actors[0].spare != 45) {
									((Sprite) canvas.actors[0]).posY = posY + 14 - ((Sprite) canvas.actors[0]).halfHeight;
								}

								attackFrame++;
								break;
							case 15:
							case 16:
							case 17:
							case 18:
								drawFrame(g, posX, posY + 5, JafferBoss.images[8], 322, 41, 58, 16);
									
								if (!canvas.climbing3 && canvas.actors[0].spare != 45) {
									((Sprite) canvas.actors[0]).posY = posY + 5 - ((Sprite) canvas.actors[0]).halfHeight;
								}

								attackFrame++;
								break;

							default:
								// Past step 26 the platform stops sinking. Unless climbing3 or
								// spare 45 releases the player, the canvas is switched to its
								// falling state with spare 44 and invincible set. attackFrame no
								// longer advances here, so this path repeats on every call.
								if (attackFrame > 26) {
									if (canvas.climbing3 || canvas.actors[0].spare == 45) {
										if (attackFrame > 30) {
											engaged = false;
											attackFrame = 0;
										}
										engaged = false;
										attackFrame = 0;
										break;
									}
									canvas.onGround = false;
									canvas.dying = true;

									// Once the player's posY is within 20 pixels of the screen
									// bottom, gameState becomes 17 and one life is taken. It
									// becomes 12 when no lives remain.
									if (((Sprite) canvas.actors[0]).posY > (GameCanvas.screenHeight - 20)) {
										GameCanvas.gameState = 17;

										canvas.lives -= 1;
										if (canvas.lives <= 0) {
											GameCanvas.gameState = 12;
										}

									}

									canvas.actors[0].spare = 44;
									canvas.invincible = true;

								} else {
									canvas.onGround = true;
									drawFrame(g, posX, posY, JafferBoss.images[8], 322, 41, 58, 16);
									
									if (!canvas.climbing3 && canvas.actors[0].spare != 45) {
										((Sprite) canvas.actors[0]).posY = posY - ((Sprite) canvas.actors[0]).halfHeight;
									}
									attackFrame++;

								}

								break;

						}

					} else {
						drawFrame(g, posX, posY, JafferBoss.images[8], 322, 41, 58, 16);
					}
					// The recorded rectangle is the same for every step: 43 by 15 at 5 pixels
					// below posY.
					frameOffsetX = 0;
					frameOffsetY = 5;
					super.halfWidth = 43;
					super.halfHeight = 15;
					break;

				case 118:
					// State 118 repeats state 106 with the same sheet and timing. The falling
					// piece is drawn 30 pixels lower on most frames, 25 on frames 22-23, and its
					// contact boxes move with it. update advances frame for this state on every
					// call, but the zeroing at the end keeps it at 0 or 1 outside the window.
					offsetX = posX - ((Sprite) canvas.actors[0]).posX;
					offsetY = posY - ((Sprite) canvas.actors[0]).posY;
					drawn = false;
					drawFrame(g, posX, posY, images[7], 31, 0, 31, 35);
					if (attacking && frame > 6 && guarded == false) {
						frame = (byte) 0;
						attacking = false;
					}
					if (attacking && canvas.attemptCount >= 1 && guarded == false) {
						drawDieAnimation(g, drawX+23, drawY );
						break;
					}
					if (offsetX < 70 && offsetX > -70 && offsetY < 90 && offsetY > -120 && guarded == false) {
						switch (frame) {
							case 0:
							case 1:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 31;
								super.halfHeight = 35;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 0, super.halfWidth, super.halfHeight);
								break;
							case 2:
							case 3:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 31;
								super.halfHeight = 35;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 62, 0, super.halfWidth, super.halfHeight);
								break;
							case 4:
							case 5:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 34;
								super.halfHeight = 38;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 93, 0, super.halfWidth, super.halfHeight);
								break;
							case 6:
							case 7:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 31;
								super.halfHeight = 35;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 127, 0, super.halfWidth, super.halfHeight);
								break;
							case 8:
							case 9:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 43;
								super.halfHeight = 37;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 158, 0, super.halfWidth, super.halfHeight);
								break;
							case 10:
							case 11:
								frameOffsetX = 0;
								frameOffsetY = -21;
								super.halfWidth = 64;
								super.halfHeight = 57;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 38, super.halfWidth, super.halfHeight);
								break;
							case 12:
							case 13:
								frameOffsetX = 0;
								frameOffsetY = -21;
								super.halfWidth = 59;
								super.halfHeight = 57;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 64, 38, super.halfWidth, super.halfHeight);
								break;
							case 14:
							case 15:
								frameOffsetX = 0;
								frameOffsetY = -1;
								super.halfWidth = 67;
								super.halfHeight = 47;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 123, 38, super.halfWidth, super.halfHeight);
								break;
							case 16:
							case 17:
								frameOffsetX = 30;
								frameOffsetY = 62;
								super.halfWidth = 32;
								super.halfHeight = 29;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 95, super.halfWidth, super.halfHeight);
								// Contact box follows the piece: for example, on frames 16-17 it
								// starts 30 pixels right and 62 pixels below posX, posY and
								// measures 32 by 29.
								collidesWithPlayer(posX + frameOffsetX, posY + frameOffsetY, super.halfWidth, super.halfHeight, state2);
								break;
							case 18:
							case 19:
								frameOffsetX = 30;
								frameOffsetY = 84;
								super.halfWidth = 36;
								super.halfHeight = 19;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 32, 95, super.halfWidth, super.halfHeight);
								collidesWithPlayer(posX + frameOffsetX, posY + frameOffsetY, super.halfWidth, super.halfHeight, state2);
								break;
							case 20:
							case 21:
								frameOffsetX = 28;
								frameOffsetY = 106;
								super.halfWidth = 28;
								super.halfHeight = 29;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 68, 95, super.halfWidth, super.halfHeight);
								collidesWithPlayer(posX + frameOffsetX, posY + frameOffsetY, super.halfWidth, super.halfHeight, state2);
								break;
							case 22:
							case 23:
								frameOffsetX = 23;
								frameOffsetY = 149;
								super.halfWidth = 49;
								super.halfHeight = 14;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 96, 95, super.halfWidth, super.halfHeight);
								collidesWithPlayer(posX + frameOffsetX, posY + frameOffsetY, super.halfWidth, super.halfHeight, state2);
								break;
							case 24:
							case 25:
								frameOffsetX = 5;
								frameOffsetY = 141;
								super.halfWidth = 75;
								super.halfHeight = 21;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 145, 95, super.halfWidth, super.halfHeight);
								collidesWithPlayer(posX + frameOffsetX, posY + frameOffsetY, super.halfWidth, super.halfHeight, state2);
								break;
							case 26:
							case 27:
								frameOffsetX = -16;
								frameOffsetY = 137;
								super.halfWidth = 100;
								super.halfHeight = 31;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 124, super.halfWidth, super.halfHeight);
								break;
							case 28:
							case 29:
								frameOffsetX = -30;
								frameOffsetY = 126;
								super.halfWidth = 130;
								super.halfHeight = 43;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 100, 124, super.halfWidth, super.halfHeight);
								break;
							case 30:
							case 31:
								frameOffsetX = -29;
								frameOffsetY = 128;
								super.halfWidth = 57;
								super.halfHeight = 42;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 167, super.halfWidth, super.halfHeight);
								break;
							case 32:
							case 33:
								frameOffsetX = -22;
								frameOffsetY = 131;
								super.halfWidth = 31;
								super.halfHeight = 35;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 57, 167, super.halfWidth, super.halfHeight);
								break;
							default:
								frameOffsetX = 0;
								frameOffsetY = 0;
								super.halfWidth = 31;
								super.halfHeight = 35;
								drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[7], 0, 0, super.halfWidth, super.halfHeight);
								frame = (byte) 0;
								break;
						}
						break;
					}
					frame = (byte) 0;//stop animation
					break;

				case 120://duck
					// State 120 draws from images[16], the sheet loaded from /duck.png. While
					// engaged it plays a short sinking sequence that carries the player. The
					// sequence ends only when the canvas's climbing3 is set.
					offsetX = posX - ((Sprite) canvas.actors[0]).posX;
					drawn = false;
					if (engaged) {
						canvas.checkBaseTileCollision();
						// Steps 0-3 draw the first pose 10 pixels down, 4-7 draw another 15 down
						// and 8-11 a third 20 down, each pinning the player's y to that surface.
						// For example, with posY 300 and a player halfHeight of 30, the player's
						// posY goes 280, 285, then 290. From 12 on the pose stays 24 pixels down,
						// without pinning or further steps.
						switch (throwFrame) {
							case 0:
								canvas.stopAllSounds();
								// Only step 0 silences all sounds and starts sound 13.
								canvas.playSound(13);
								break;
							case 1:
							case 2:
							case 3:
								break;
							case 4:
							case 5:
							case 6:
							case 7:
								frameOffsetX = 0;
								frameOffsetY = 15;
								super.halfWidth = 68;
								super.halfHeight = 22;
								drawFrame(g, posX, posY + frameOffsetY, images[16], 111, 24, 68, 22);
								((Sprite) canvas.actors[0]).posY = posY + frameOffsetY - ((Sprite) canvas.actors[0]).halfHeight;
								throwFrame++;
								break states;
							case 8:
							case 9:
							case 10:
							case 11:
								frameOffsetX = 0;
								frameOffsetY = 20;
								super.halfWidth = 64;
								super.halfHeight = 25;
								drawFrame(g, posX, posY + frameOffsetY, images[16], 179, 21, 64, 25);
								((Sprite) canvas.actors[0]).posY = posY + frameOffsetY - ((Sprite) canvas.actors[0]).halfHeight;
								throwFrame++;
								break states;
							// throwFrame stops advancing here, so the final pose holds until
							// climbing3 disengages the enemy and rewinds the sequence.
							default:
								if (canvas.climbing3) {
									engaged = false;
									throwFrame = 0;
								}
								drawFrame(g, posX, posY + 24, images[16], 111, 24, 68, 22);
								break states;
						}
						// Shared pose for steps 0-3, reached by the plain breaks above.
						frameOffsetX = 0;
						frameOffsetY = 10;
						super.halfWidth = 76;
						super.halfHeight = 25;
						drawFrame(g, posX + frameOffsetX, posY + frameOffsetY, images[16], 35, 21, 76, 25);
						((Sprite) canvas.actors[0]).posY = posY + frameOffsetY - ((Sprite) canvas.actors[0]).halfHeight;
						throwFrame++;
						break;
					}
					// Resting pose while not engaged.
					drawFrame(g, posX, posY, images[16], 0, 0, 35, 46);
					break;
				}
			}
		} 
		catch (Exception e) {
			// Any failure while drawing, such as an out-of-range slot, ends the game instead of
			// skipping the frame.
			canvas.exitGame(true);
		}


		// Recorded after every call, including finished and failed ones. The values come from
		// whatever offsets and size the branch left, and drawDieAnimation places its burst from
		// them on later calls.
		drawX = posX + frameOffsetX;
		drawY = posY + frameOffsetY;
		drawWidth = super.halfWidth;
		drawHeight = super.halfHeight;
		// Advances the counter after drawing, so the next call shows the next step.
		update();
	}

	/**
	 * Advances the animation counter for the step just drawn. Most states simply add one to frame.
	 * State 101 leaves frame to draw and steps attackFrame instead. State 106 advances only while
	 * the player is within 70 pixels. State 107 moves frame up or down with forward. Exceptions
	 * are printed, not rethrown.
	 */
	public final void update() {
		try {


			if (finished) {
				// A finished enemy is held at frame 0.
				frame = 0;
			} else {
				switch (state2) {
					case 101:
						// frame is not touched for this state because every branch of state 101 in
						// draw advances or resets it itself.
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						offsetY = posY - ((Sprite) canvas.actors[0]).posY;
						attackFrame++;
						break;

					case 106:
						// Uses the offsetX left by the draw call just made, so the drop animation
						// pauses while the player is outside the 70-pixel band.
						if (offsetX < 70 && offsetX > -70) {
							frame++;
							spinAngle = spinAngle + 11;
						}
						break;
					case 107:
						// The pendulum's direction of travel comes from forward, which draw flips
						// at frames 2 and 36.
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						if (forward == true) {
							frame++;
						} else {
							frame--;
						}
						break;

					default:
						offsetX = posX - ((Sprite) canvas.actors[0]).posX;
						frame++;
						break;


				}
			}
		} catch (Exception e) {

			System.out.println("Error  : " + e.toString());
		}
		return;
	}

	/**
	 * Plays the death burst from images[4] and then marks the enemy dead. dieFrame selects the
	 * piece drawn: the first call at dieFrame 0 draws nothing, and steps 1-8 draw growing and
	 * shrinking pieces. x and y come from the caller as the last recorded frame corner plus a
	 * per-state shift.
	 */
	private void drawDieAnimation(Graphics g, int x, int y) {
		int x1, y1;
		try {
			// Set on every call while the animation runs, and cleared when it completes.
			canvas.enemyDying = true;
			if (dieFrame <= 8) {

				switch (dieFrame) {
					case 1:
						frameOffsetX = 0;
						frameOffsetY = 0;
						x1 = x + frameOffsetX;
						y1 = y + frameOffsetY;
						drawFrame(g, x1, y1, images[4], 0, 0, 14, 15);
						break;
					case 2:
						frameOffsetX = -8;
						frameOffsetY = -6;
						x1 = x + frameOffsetX;
						y1 = y + frameOffsetY;
						drawFrame(g, x1, y1, images[4], 14, 0, 30, 28);
						break;
					case 3:
						frameOffsetX = -29;
						frameOffsetY = -26;
						x1 = x + frameOffsetX;
						y1 = y + frameOffsetY;
						drawFrame(g, x1, y1, images[4], 44, 0, 76, 49);
						break;
					case 4:
						frameOffsetX = -12;
						frameOffsetY = -8;
						x1 = x + frameOffsetX;
						y1 = y + frameOffsetY;
						drawFrame(g, x1, y1, images[4], 120, 0, 38, 32);
						break;
					case 5:
						frameOffsetX = -14;
						frameOffsetY = -11;
						x1 = x + frameOffsetX;
						y1 = y + frameOffsetY;
						drawFrame(g, x1, y1, images[4], 158, 0, 42, 38);
						break;
					case 6:
						frameOffsetX = -15;
						frameOffsetY = -11;
						x1 = x + frameOffsetX;
						y1 = y + frameOffsetY;
						drawFrame(g, x1, y1, images[4], 200, 0, 43, 37);
						break;
					case 7:
						frameOffsetX = -13;
						frameOffsetY = -10;
						x1 = x + frameOffsetX;
						y1 = y + frameOffsetY;
						drawFrame(g, x1, y1, images[4], 243, 0, 39, 36);
						break;
					case 8:
						frameOffsetX = -13;
						frameOffsetY = -9;
						x1 = x + frameOffsetX;
						y1 = y + frameOffsetY;
						drawFrame(g, x1, y1, images[4], 282, 0, 39, 34);
						break;

					case 9:
						frameOffsetX = -26;
						frameOffsetY = -21;
						x1 = x + frameOffsetX;
						y1 = y + frameOffsetY;
						drawFrame(g, x1, y1, images[4], 0, 28, 20, 15);
						break;
					case 10:
						frameOffsetX = 24;
						frameOffsetY = -21;
						x1 = x + frameOffsetX;
						y1 = y + frameOffsetY;
						drawFrame(g, x1, y1, images[4], 24, 28, 20, 15);

						break;
				}

				// Steps below 7 advance on every call. Step 7 advances only when dieTick, read
				// before its own increment, is a multiple of 5. Traced from dieTick 0: calls 1-7
				// raise dieFrame to 7 with dieTick at 7, and calls 8-10 wait. Call 11 reads
				// dieTick 10, reaches 8 and completes. The animation takes 11 calls in all.
				if ((dieTick % 5) == 0 || dieFrame < 7) {
					dieFrame++;
				}
				dieTick++;
				if (dieFrame == 4 && (state2 != 91 || state2 != 90 || state2 != 92 || state2 != 62 || state2 != 0 || state2 != 11)) {
					canvas.stopAllSounds();
					canvas.playSound(17);
				}
				// Completion resets the canvas's attemptCount, clears enemyDying, marks this enemy
				// in enemyDead and rewinds dieFrame. The next death animation, if any, then starts
				// again from step 0.
				if (dieFrame > 7) {
					canvas.attemptCount = 0;
					canvas.enemyDying = false;
					canvas.enemyDead[index - 33] = true;
					dieFrame = (byte) 0;
				}
			}
		} catch (Exception e) {
			System.out.println("err in EnemyDie_Animation >> " + e);
		}
						return;
	}

	/**
	 * Plays three columns of the four-column apple strip in reverse order and then finishes the
	 * enemy. The source x is (3 - appleFrame) quarters of the strip width. For a 120-pixel strip
	 * that is x 90, 60 and 30 for appleFrame 0, 1 and 2. The increment to 3 then sets finished, so
	 * draw skips this enemy from the next call on.
	 */
	private void drawAppleCollision(Graphics g) {
		try {
			if (appleFrame<=4) {
				drawFrame(g, posX-10, posY-9, images[20], (3-appleFrame)*images[20].getWidth()/4, 0,
						   images[20].getWidth()/4, images[20].getHeight());
				appleFrame++;
				if (appleFrame==3) {
					finished = true;
					
				}
			}
		} catch (Exception e) {
			System.out.println("err in enemyApple_Collision >> " + e);
		}
		return;
	}

	/**
	 * Draws one sub-rectangle of a sprite sheet. The clip is set to the target rectangle, and the
	 * whole sheet is drawn shifted so that sheet pixel (left, top) lands at (x, y). For example,
	 * left 61 and top 82 put the sheet's top-left corner at (x - 61, y - 82). Any exception, such
	 * as a null sheet, is swallowed and nothing is drawn.
	 */
	private static boolean drawFrame(Graphics g, int x, int y, Image anImage, int left, int top, int width, int height) {
	
		try {
			// Only the width by height area at (x, y) can be painted, so neighbouring frames of
			// the sheet stay hidden.
			g.setClip(x, y, width, height);
			// Anchor 0 is treated by MIDP as the top-left corner, so the shift above is measured
			// from the sheet's top-left.
			g.drawImage(anImage, x - left, y - top, 0);
			// Restores a full-screen clip so later drawing is not confined to this frame. If
			// drawImage throws, this line is skipped and the narrow clip stays in place.
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		} 
		catch (Exception e) {
		}
		// Always false, and every caller ignores the result.
		return false;
	}

	/**
	 * Tests a box against the player and applies the hit. Horizontally it overlaps when the
	 * player's posX lies in [x, x + width), or x lies within hitWidth of the player's posX. For
	 * example, a box at x 80 with width 30 hits a player at 100, and with hitWidth 21 also one at
	 * 60. The vertical test is the same with hitHeight. On overlap, health drops by 3 and true is
	 * returned.
	 */
	private boolean collidesWithPlayer(int x, int y, int width, int height, int state) {
		boolean hasHitPlayer = false;
		// The two halves cover both orders: the player's left edge inside the box, or the box's
		// left edge inside the player's assumed width.
		if ((((Sprite) canvas.actors[0]).posX >= x && ((Sprite) canvas.actors[0]).posX < (x + width)) || (x >= ((Sprite) canvas.actors[0]).posX && x <= (((Sprite) canvas.actors[0]).posX + hitWidth))) {
			if ((((Sprite) canvas.actors[0]).posY >= y && ((Sprite) canvas.actors[0]).posY < (y + height)) || (y >= ((Sprite) canvas.actors[0]).posY && y < (((Sprite) canvas.actors[0]).posY + hitHeight))) {

				// The player's spare is set to 3 only when it is not 2, 4, 7, 9, 11-16, 45, 100 or
				// 101, and the calling state is not 106 or 118. Those values and states keep their
				// own spare.
				if (canvas.actors[0].spare != 4 && canvas.actors[0].spare != 7 &&
						canvas.actors[0].spare != 9 && canvas.actors[0].spare != 11 &&
						canvas.actors[0].spare != 12 && canvas.actors[0].spare != 13 &&
						canvas.actors[0].spare != 14 && state != 106 && state != 118 && canvas.actors[0].spare != 2 &&
						canvas.actors[0].spare != 45 && canvas.actors[0].spare != 101 && canvas.actors[0].spare != 100
						&& canvas.actors[0].spare != 15 && canvas.actors[0].spare != 16) {
					canvas.actors[0].spare = 3;
				}
				// The hurt flag and the 3-point health loss apply on every overlapping call,
				// whatever the spare value or state, so a check repeated on several frames hurts
				// each time.
				canvas.heroHurt = true;
				canvas.health = canvas.health - 3;
				hasHitPlayer = true;
			}
		}
		return hasHitPlayer;
	}
}
