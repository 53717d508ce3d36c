package lv.pirates.game.d.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.j;

// Image drawn from a region split into nine parts; borders are scaled by screen width / refWidth.
public class NinePatchImage extends com.badlogic.gdx.g.a.b.b_2 {

    private int regionHeight;
    private int regionWidth;

    private int leftBorder;
    private int rightBorder;
    private int topBorder;
    private int bottomBorder;

    private int centerWidth;
    private int centerHeight;

    private float scale;

    private j topLeft;
    private j topCenter;
    private j topRight;

    private j middleLeft;
    private j center;
    private j middleRight;

    private j bottomLeft;
    private j bottomCenter;
    private j bottomRight;


    /**
     * Borders are in region pixels, and the center is what the four borders leave. A 100-wide
     * region with 37 and 37 borders has a centerWidth of 26, so borders larger than the region
     * give a negative center.
     */
    public NinePatchImage(j region, int refWidth, int leftBorder, int rightBorder, int topBorder, int bottomBorder) {
        regionHeight = region.g();
        regionWidth = region.f();

        this.leftBorder = leftBorder;
        this.rightBorder = rightBorder;
        this.topBorder = topBorder;
        this.bottomBorder = bottomBorder;

        centerWidth = regionWidth - leftBorder - rightBorder;
        centerHeight = regionHeight - topBorder - bottomBorder;

        // This maps refWidth to the current screen width. A refWidth of 720 on a 1080-wide screen
        // gives 1.5, so a 37 border draws 55.5 wide.
        scale = (float) Gdx.graphics.a() / refWidth;

        // Pieces are cut row by row from the region's top, at y offsets 0, topBorder and topBorder
        // + centerHeight.
        topLeft = new j(region, 0, 0, leftBorder, topBorder);
        topCenter = new j(region, leftBorder, 0, centerWidth, topBorder);
        topRight = new j(region, leftBorder + centerWidth, 0, rightBorder, topBorder);

        middleLeft = new j(region, 0, topBorder, leftBorder, centerHeight);
        center = new j(region, leftBorder, topBorder, centerWidth, centerHeight);
        middleRight = new j(region, leftBorder + centerWidth, topBorder, rightBorder, centerHeight);

        bottomLeft = new j(region, 0, topBorder + centerHeight, leftBorder, bottomBorder);
        bottomCenter = new j(region, leftBorder, topBorder + centerHeight, centerWidth, bottomBorder);
        bottomRight = new j(region, leftBorder + centerWidth, topBorder + centerHeight, rightBorder, bottomBorder);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        com.badlogic.gdx.graphics.b_2 color = z();
        // The fourth value multiplies the actor's alpha by parentAlpha.
        batch.a(color.I, color.J, color.K, color.L * parentAlpha);

        // Only the borders keep a fixed scaled size; the center fills whatever size the actor has.
        float h = topBorder * scale;

        // The top row starts h below the upper bound p(), and the bottom row starts at m().
        float top = p() - h;
        float left = l();
        float right = q();
        float bottom = m();

        float leftWidth = leftBorder * scale;
        float rightWidth = rightBorder * scale;

        float bottomHeight = bottomBorder * scale;


        float rightBorderOffset = right - rightWidth;
        // The center goes negative when the actor is smaller than its scaled borders.
        float centerWidth = n() - leftWidth - rightWidth;
        float centerHeight = o() - h - bottomHeight;

        batch.a(topLeft, left, top, leftWidth, h);
        batch.a(topRight, rightBorderOffset, top, rightWidth, h);
        batch.a(topCenter, left + leftWidth, top, centerWidth, h);

        batch.a(bottomLeft, left, bottom, leftWidth, bottomHeight);
        batch.a(bottomRight, rightBorderOffset, bottom, rightWidth, bottomHeight);
        batch.a(bottomCenter, left + leftWidth, bottom, centerWidth, bottomHeight);

        batch.a(middleLeft, left, bottom + bottomHeight, leftWidth, centerHeight);
        batch.a(middleRight, rightBorderOffset, bottom + bottomHeight, rightWidth, centerHeight);
        batch.a(center, left + leftWidth, bottom + bottomHeight, centerWidth, centerHeight);
    }
}
