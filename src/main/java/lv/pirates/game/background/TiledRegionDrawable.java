package lv.pirates.game.background;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TiledRegionDrawable extends TextureRegionDrawable
{
    private TextureRegion region;
    private float tileHeight;

    public TiledRegionDrawable(TextureRegion region)
    {
        this.region = region;
        this.tileHeight = region.getRegionHeight();
    }
    
    // Repeats the region vertically until the area is filled
    @Override
    public void draw(Batch batch, float x, float y, float width, float height)
    {
        float tileY = y, yMax = y + height;
        
        // The last tile can pass the top: height 250 with tileHeight 100 draws three tiles, ending
        // at 300.
        while(tileY < yMax)
        {
            batch.draw(region, x, tileY, width, tileHeight);
            tileY += tileHeight;
        }
    }
}
