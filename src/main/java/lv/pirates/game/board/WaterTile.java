/*
 * Displays a water tile image whose texture is switched by region name from the "new-game-screen"
 * atlas; the constructor installs one drawable that every later setRegion call updates in place,
 * and each resize recentres its origin and alignment.
 */
package lv.pirates.game.board;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;

public class WaterTile extends Image {
    private TextureRegionDrawable tile;

    public WaterTile() {
        tile= new TextureRegionDrawable();
        setDrawable(tile);
        setScaling(Scaling.fit);
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // The centre origin is worked out from the current size, so it has to be set again after
        // every resize.
        setOrigin(Align.center);
        setAlign(Align.center);
    }

    /**
     * Index 3 loads the region "water-tile-3" from the "new-game-screen" atlas.
     */
    public void setTileIndex(int index) {
        setRegion("water-tile-" + index);
    }

    public void setRegion(String water) {
        tile.setRegion(PiratesGame.instance.getAtlases().getRegion("new-game-screen", water));
    }
}
