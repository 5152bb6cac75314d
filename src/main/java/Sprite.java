/*
 * Holds a moving object's position, half-size box, velocity and a bounds rectangle whose origin is
 * 0,0. update checks the box against the bounds, then advances the position by the velocity. Once
 * the box is outside, it marks the sprite finished and may zero its velocity. draw does nothing
 * here and is meant to be overridden.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite
{
    public int posX;
    public int posY;
    public int halfWidth;
    public int halfHeight;
    public int minX;
    public int minY;
    public int boundsWidth;
    public int boundsHeight;
    public int velX;
    public int velY;
    public byte drawMode = 1;
    public byte hangStep = 1;
    public byte state;
    public int spare;
    public int direction;
    public int counter = 0;
    public boolean finished = false;
    
    public Sprite(Image[] images, int x, int y, int halfWidth, int halfHeight, int direction, boolean finished, int velX, int velY, int boundsWidth, int boundsHeight)
    {
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.direction = direction;
        this.finished = finished;
        // The bounds origin is always 0. velX and velY set the initial velocity.
        this.minX = 0;
        this.minY = 0;
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
        setVelocity(velX, velY);
        setPosition(x, y);
    }

    public final void setVelocity(int x, int y)
    {
        velX = x;
        velY = y;
    }

    public final void setPosition(int x, int y)
    {
        posX = x;
        posY = y;
    }

    public void draw(Graphics graphics)
    {
    }

    public void update()
    {
        try
        {
            int i = posX;
            int j = minX;
            int k = posY;
            int l = minY;
            // The box counts as horizontally out when it lies more than a half-width past either
            // edge. Example: boundsWidth 240, halfWidth 6 and posX 250, which is past 246, so it
            // is out.
            if(i + halfWidth < j - halfWidth || i > j + boundsWidth + halfWidth)
            {
                // The clamped copy i feeds only the test below, and posX is not changed. In the
                // example i becomes 234, which is past 80 with direction 1, so the velocity is
                // zeroed.
                i = Math.max(j, Math.min(i, (j + boundsWidth) - halfWidth));
                if(direction == -1 && i < 80 || direction == 1 && i > 80)
                {
                    setVelocity(0, 0);
                }
                finished = true;
            }
            // Vertically out always zeroes the velocity and finishes the sprite, with no direction
            // test.
            if(k + halfHeight < l - halfHeight || k > l + boundsHeight + halfHeight)
            {
                k = Math.max(l, Math.min(k, (l + boundsHeight) - halfHeight));
                setVelocity(0, 0);
                finished = true;
        
            }
            // Runs even after the velocity is zeroed, so a stopped sprite stays put, while a
            // finished sprite that still has velocity keeps moving.
            setPosition(posX + velX, posY + velY);
       }
       catch(Exception ex)
       {
           System.out.println("Err in Sprite Update :" +ex);
       }
        
    }
}
