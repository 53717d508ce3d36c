package lv.pirates.game.board2;

import com.badlogic.gdx.g.a.c.j;
import com.badlogic.gdx.utils.ab;

import lv.pirates.game.PiratesGame;

public class WaterTile extends com.badlogic.gdx.g.a.b.b_2 {
    private j tile;

    public WaterTile() {
        tile= new j();
        a(tile);
        a(ab.fit);
    }

    @Override
    protected void s() {
        super.s();
        c(1);
        e(1);
    }

    /**
     * Index 3 loads the region "water-tile-3" from the "new-game-screen" atlas.
     */
    public void setTileIndex(int index) {
        setRegion("water-tile-" + index);
    }

    public void setRegion(String water) {
        tile.a(PiratesGame.instance.getAtlases().getRegion("new-game-screen", water));
    }
}
