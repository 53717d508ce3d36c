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

    private boolean active = true;
    private float speed = 1f;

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
    public void act(float delta) {
        // While inactive the parent's act() is skipped entirely; otherwise speed scales the
        // frame time, so a speed of 10 runs the queued moves ten times as fast.
        if (active) {
            super.act( speed * delta );
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * SpawnPoint turns this off on reaching a spawn and on again when the popup closes.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
