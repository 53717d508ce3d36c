/*
 * Cuts the source region into nine sub-regions once, in the constructor, and draws them on every
 * frame to fill the actor's bounds. The corners keep their border size times the scale. The top
 * and bottom edges stretch horizontally, the side edges stretch vertically, and the centre
 * stretches both ways. The scale is fixed when the object is built, so a later change of screen
 * width does not change the border size. The actor's colour, multiplied by parentAlpha, tints all
 * nine parts.
 */
package lv.pirates.game.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

// Image drawn from a region split into nine parts; borders are scaled by screen width / refWidth.
public class NinePatchImage extends Image {

    private int regionHeight;
    private int regionWidth;

    private int leftBorder;
    private int rightBorder;
    private int topBorder;
    private int bottomBorder;

    private int centerWidth;
    private int centerHeight;

    private float scale;

    private TextureRegion topLeft;
    private TextureRegion topCenter;
    private TextureRegion topRight;

    private TextureRegion middleLeft;
    private TextureRegion center;
    private TextureRegion middleRight;

    private TextureRegion bottomLeft;
    private TextureRegion bottomCenter;
    private TextureRegion bottomRight;


    public NinePatchImage(TextureRegion region, int refWidth, int leftBorder, int rightBorder, int topBorder, int bottomBorder) {
        regionHeight = region.getRegionHeight();
        regionWidth = region.getRegionWidth();

        this.leftBorder = leftBorder;
        this.rightBorder = rightBorder;
        this.topBorder = topBorder;
        this.bottomBorder = bottomBorder;

        // For example, a 100-wide region with 27-pixel left and right borders has a 46-pixel
        // centre. Borders that add up to more than the region give a negative size.
        centerWidth = regionWidth - leftBorder - rightBorder;
        centerHeight = regionHeight - topBorder - bottomBorder;

        // Float division of an int reference width, e.g. a 1080 screen with refWidth 720 gives
        // 1.5.
        scale = (float) Gdx.graphics.getWidth() / refWidth;

        // Sub-region offsets are relative to the region's top-left corner, so the first row is cut
        // from the top of the image.
        topLeft = new TextureRegion(region, 0, 0, leftBorder, topBorder);
        topCenter = new TextureRegion(region, leftBorder, 0, centerWidth, topBorder);
        topRight = new TextureRegion(region, leftBorder + centerWidth, 0, rightBorder, topBorder);

        middleLeft = new TextureRegion(region, 0, topBorder, leftBorder, centerHeight);
        center = new TextureRegion(region, leftBorder, topBorder, centerWidth, centerHeight);
        middleRight = new TextureRegion(region, leftBorder + centerWidth, topBorder, rightBorder, centerHeight);

        bottomLeft = new TextureRegion(region, 0, topBorder + centerHeight, leftBorder, bottomBorder);
        bottomCenter = new TextureRegion(region, leftBorder, topBorder + centerHeight, centerWidth, bottomBorder);
        bottomRight = new TextureRegion(region, leftBorder + centerWidth, topBorder + centerHeight, rightBorder, bottomBorder);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        float topHeight = topBorder * scale;

        // The top row starts topHeight below the upper bound getTop(), and the bottom row starts at getY().
        float top = getTop() - topHeight;
        float left = getX();
        float right = getRight();
        float bottom = getY();

        float leftWidth = leftBorder * scale;
        float rightWidth = rightBorder * scale;

        float bottomHeight = bottomBorder * scale;


        float rightBorderOffset = right - rightWidth;
        // Shadows the field: this is the stretched width on screen, not the source width. A
        // 200-wide actor with 40.5 borders on each side gets 119. An actor narrower than its two
        // borders gives a negative width.
        float centerWidth = getWidth() - leftWidth - rightWidth;
        float centerHeight = getHeight() - topHeight - bottomHeight;

        batch.draw(topLeft, left, top, leftWidth, topHeight);
        batch.draw(topRight, rightBorderOffset, top, rightWidth, topHeight);
        batch.draw(topCenter, left + leftWidth, top, centerWidth, topHeight);

        batch.draw(bottomLeft, left, bottom, leftWidth, bottomHeight);
        batch.draw(bottomRight, rightBorderOffset, bottom, rightWidth, bottomHeight);
        batch.draw(bottomCenter, left + leftWidth, bottom, centerWidth, bottomHeight);

        // The middle row fills the space between the top of the bottom row and the start of the
        // top row.
        batch.draw(middleLeft, left, bottom + bottomHeight, leftWidth, centerHeight);
        batch.draw(middleRight, rightBorderOffset, bottom + bottomHeight, rightWidth, centerHeight);
        batch.draw(center, left + leftWidth, bottom + bottomHeight, centerWidth, centerHeight);
    }
}
