package lv.pirates.game.levelmap;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.topbar.CoinCounter;
import lv.pirates.game.ui.topbar.LivesWidget;
import lv.pirates.game.ui.topbar.StarsCounter;

/**
 * Top panel showing lives, stars and coins.
 */
public class StatusBar extends Group implements IndexListener {
    /**
     * The horizontal margin of the counters inside the panel
     */
    public final static float MARGIN = 0.037f * ScreenConfig.width;
    /**
     * Width of the panel
     */
    public final static float ROW_HEIGHT = ScreenConfig.width;
    /**
     * Height of the panel
     */
    public final static float ROW_WIDTH = 0.1703f * ScreenConfig.width;
    /**
     * Y coordinate of the panel
     */
    public final static float PANEL_X = ScreenConfig.height - ROW_WIDTH;

    private CoinCounter coins;
    private StarsCounter progress;
    private LivesWidget lives;
    private int lastLevel;

    public StatusBar() {
        // ROW_HEIGHT holds the full ScreenConfig.width and ROW_WIDTH 0.1703 of it, passed in that
        // order.
        setSize(ROW_HEIGHT, ROW_WIDTH);
        // With height 1920 and width 1080, PANEL_X is 1920 − 183.9 = 1736.1.
        setY(PANEL_X);

        // Progress must be built last: it reads the lives and coins positions.
        buildCoins();
        buildLives();
        buildProgress();

        // Needs lives built first.
        updateLives();
    }

    private void buildCoins() {
        coins = new CoinCounter();
        coins.setX( getWidth() - coins.getWidth() - MARGIN);
        coins.setY((getHeight() - coins.getHeight()) / 2);
        addActor( coins );
    }

    private void buildProgress() {
        progress = new StarsCounter();
        progress.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // centre the stars counter between the lives widget and the coins counter
        float x = lives.getRight() + (coins.getX() - lives.getRight()) / 2f;
        progress.setX(x - progress.getWidth() / 2);

        addActor( progress );
    }

    private void buildLives() {
        lives = new LivesWidget();
        lives.setX(MARGIN);
        lives.setY((getHeight() - lives.getHeight()) / 2);
        addActor(lives);
    }

    @Override
    public void act(float delta) {
        // Refreshes only when the seconds value changes, not every frame; lastLevel holds that
        // seconds value.
        int cl = PiratesGame.instance.getAdsHandler().getRemainingSeconds();
        if ( cl != lastLevel ) {
            lastLevel = cl;
            updateLives();
        }
        super.act(delta);
    }

    private void updateLives() {
        setLives( PiratesGame.instance.getLives().getLivesCount() );
        if ( PiratesGame.instance.getLives().hasMaximumLives() ) {
            // At maximum lives there is no countdown, so the timer text is cleared.
            lives.setTimerText( "" );
        } else {
            int remaining = PiratesGame.instance.getAdsHandler().getRemainingSeconds();
            String text = PiratesGame.instance.getBundle().get( "next-life-text" ) + " " +
                    TextUtil.formatDuration(remaining)
            ;
            lives.setTimerText(text);
        }
    }

    public void setLives(int value) {
        lives.setLives( value );
    }

    public void setCoins(int value,float duration) {
        coins.setCoins( value );
    }
    public void setProgress(int value,float duration) {
        progress.setStars( value );
    }


    public void addBackground(){
        Image img = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bg_top_panel", 37, 37, 2, 48);
        img.setSize(getWidth(), getHeight()*1.15f);
        img.setY(getHeight()-img.getHeight());
        addActor(img);
        img.toBack();
    }

    public void setLivesFontSize(int size) {
        lives.setLives( size );
    }

    /**
     * The coin value is set from a custom Action that returns true, so it runs once, after the
     * step built with 1f.
     */
    @Override
    public void onIndex(final int index) {
        addAction(Actions.sequence(
            Actions.delay(1f),
            new Action() {
                @Override
                public boolean act(float delta) {
                    setCoins(index, 1f);
                    return true;
                }
            }
        ));
    }

    public void setProgressTo(int index) {
        setProgress(index, 1f);
    }

    /**
     * Passes the session coins through onIndex, so the coin counter updates after that same step.
     */
    public void refresh() {
        onIndex(PiratesGame.instance.getSession().getCoins());
        updateLives();

        setProgressTo(PiratesGame.instance.getInventory().getTotalStars());
    }
}
