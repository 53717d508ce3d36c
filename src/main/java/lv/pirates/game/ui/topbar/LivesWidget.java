/*
 * Shows up to five life hearts and a countdown label on a shared top-bar panel. The table holds
 * one row of cells: an expanding spacer, five expanding heart cells and another spacer, which
 * spreads the hearts evenly. The background and timer are added as plain actors, not cells.
 * setLives fills the first N hearts, and pulseHeart animates one heart and ends by emptying it.
 */
package lv.pirates.game.ui.topbar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;

public class LivesWidget extends Table {
    /**
     * Also sets the panel height in CoinCounter and StarsCounter. As a static field it reads
     * ScreenConfig.width once, when this class is initialized.
     */
    public static final float BAR_HEIGHT = ScreenConfig.width * 0.085f;
    private Label timerLabel;
    /**
     * Indexed left to right; its length of 5 matches the clamp in setLives.
     */
    private LifeHeart[] hearts;

    public LivesWidget() {
        setSize(ScreenConfig.width * 0.334f, BAR_HEIGHT);
        buildBackground();
        buildHearts();
        buildTimerLabel();
    }

    private void buildBackground() {
        Image image = PiratesGame.instance.getAtlases()
                .getNinePatchImage("new-menu-screen", "bg_topbar_counters", 21, 21, 21, 21);
        image.setSize(getWidth(), getHeight());
        // Added with addActor rather than add, so the table layout does not move it and it stays
        // covering the whole widget.
        addActor(image);
    }

    private void buildHearts() {
        hearts = new LifeHeart[5];
        // Seven cells all expand, so the spare width is split evenly around the hearts.
        add().expand();
        for(int i = 0; i < hearts.length; i++) {
            LifeHeart heart = new LifeHeart();
            hearts[i] = heart;
            // Each cell is fixed to the size the heart set in its constructor.
            add(heart).size(heart.getWidth(), heart.getHeight()).expand();
        }
        add().expand();
    }

    class LifeHeart extends Image {
        private TextureRegion fullIcon, emptyIcon;

        public LifeHeart() {
            fullIcon = PiratesGame.instance.getAtlases()
                    .getRegion("new-menu-screen", "icon_life");
            emptyIcon = PiratesGame.instance.getAtlases()
                    .getRegion("new-menu-screen", "icon_life0");
            final float scale = 0.7f;
            // The heart size is 0.7 × the widget's getHeight(). The widget's own setSize call must
            // therefore run before buildHearts.
            setSize(LivesWidget.this.getHeight() * scale, LivesWidget.this.getHeight() * scale);
            // Fit keeps each icon's aspect ratio inside the square.
            setScaling(Scaling.fit);
        }

        public void setFilled(boolean filled) {
            // Builds a new drawable on every call.
            setDrawable(new TextureRegionDrawable(filled ? fullIcon : emptyIcon));
        }
    }

    private void buildTimerLabel() {
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.shadowColor = Colors.SHADOW_LIGHT;
        param.shadowOffsetY = 2;
        // Only these characters get glyphs, so text given to setTimerText must keep to them.
        param.characters = "Next life in: 0123456789hms";
        param.size = ScreenConfig.width / 37;
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Next life in: 0123456789hms", param);
        timerLabel = new Label("Next life in: 1h 30m 28s",
                new Label.LabelStyle(font, Color.WHITE));
        timerLabel.setTouchable(Touchable.disabled);
        // Not a cell and given no position, so it sits at the widget's origin, spanning its width
        // with text aligned center and top.
        timerLabel.setSize(getWidth(), 0);
        timerLabel.setAlignment(Align.center | Align.top);
        addActor(timerLabel);
    }

    public void setTimerText(String text) {
        timerLabel.setText(text);
    }

    public void setLives(int lives) {
        // setLives(7) fills all five; setLives(-1) empties all. setLives(3) fills hearts 0–2, and
        // the second loop continues from i = 3 to empty 3–4.
        lives = MathUtils.clamp(lives, 0, 5);
        int i = 0;

        for(; i < lives; i++)
            hearts[i].setFilled(true);

        for(; i < hearts.length; i++)
            hearts[i].setFilled(false);
    }

    /**
     * heartIndex must be 0–4, or the array access throws.
     */
    public void pulseHeart(int heartIndex) {
        hearts[heartIndex].addAction(buildHeartPulse(hearts[heartIndex]));
    }

    /**
     * Over 0.14 s it scales to 1.2 while moving by (−1.4%, −1%) of the widget width, then takes
     * 0.14 s back to scale 1 with the opposite move. After 0.28 s the heart is set to empty.
     */
    private SequenceAction buildHeartPulse(final LifeHeart heart) {
        return Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1.2f, 1.2f, 0.14f),
                        Actions.moveBy(-getWidth() * 0.014f, -getWidth() * 0.01f, 0.14f)
                ),
                Actions.parallel(
                        Actions.scaleTo(1, 1, 0.14f),
                        Actions.moveBy(getWidth() * 0.014f, getWidth() * 0.01f, 0.14f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        heart.setFilled(false);
                    }
                }));
    }
}
