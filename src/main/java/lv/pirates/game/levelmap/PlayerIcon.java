package lv.pirates.game.levelmap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

import lv.pirates.game.PiratesGame;

public class PlayerIcon extends Group {

    /**
     * For 1080 this is 291 by 282.
     */
    public final static float ICON_WIDTH = 970f / 3600 * Gdx.graphics.getWidth();
    public final static float ICON_HEIGHT = 940f / 3600 * Gdx.graphics.getWidth();

    private boolean visible = true;
    private float alpha = 1f;

    public PlayerIcon() {
        setTransform(false);

        setSize(ICON_WIDTH, ICON_HEIGHT);
        addImage("player-icon");
    }


    private void addImage(String name) {
        Image img = PiratesGame.instance.getAtlases().getImage("new-level-screen", name);
        img.setSize(getWidth(), getHeight());
        img.setScaling(Scaling.fit);

        addActor(img);
    }

    @Override
    public void act(float parentAlpha) {
        // While inactive the parent's act() is skipped entirely; otherwise own alpha scales the
        // incoming one, 0.5 × 0.8 gives 0.4.
        if (visible) {
            super.act( alpha * parentAlpha );
        }
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * SpawnPoint turns this off on reaching a spawn and on again when the popup closes.
     */
    public void setActive(boolean active) {
        visible = active;
    }
}
