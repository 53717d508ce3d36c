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
public class StatusBar extends Group implements CoinsListener {
    /**
     * The horizontal margin of the counters inside the panel
     */
    public final static float MARGIN = 0.037f * ScreenConfig.width;
    /**
     * Width of the panel
     */
    public final static float PANEL_WIDTH = ScreenConfig.width;
    /**
     * Height of the panel
     */
    public final static float PANEL_HEIGHT = 0.1703f * ScreenConfig.width;
    /**
     * Y coordinate of the panel
     */
    public final static float PANEL_Y = ScreenConfig.height - PANEL_HEIGHT;

    private CoinCounter coins;
    private StarsCounter stars;
    private LivesWidget lives;
    private int lastSeconds;

    public StatusBar() {
        setSize(PANEL_WIDTH, PANEL_HEIGHT);
        // With height 1920 and width 1080, PANEL_Y is 1920 − 183.9 = 1736.1.
        setY(PANEL_Y);

        // The stars counter must be built last: it reads the lives and coins positions.
        buildCoins();
        buildLives();
        buildStars();

        // Needs lives built first.
        updateLives();
    }

    private void buildCoins() {
        coins = new CoinCounter();
        coins.setX( getWidth() - coins.getWidth() - MARGIN);
        coins.setY((getHeight() - coins.getHeight()) / 2);
        addActor( coins );
    }

    private void buildStars() {
        stars = new StarsCounter();
        stars.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // centre the stars counter between the lives widget and the coins counter
        float x = lives.getRight() + (coins.getX() - lives.getRight()) / 2f;
        stars.setX(x - stars.getWidth() / 2);

        addActor( stars );
    }

    private void buildLives() {
        lives = new LivesWidget();
        lives.setX(MARGIN);
        lives.setY((getHeight() - lives.getHeight()) / 2);
        addActor(lives);
    }

    @Override
    public void act(float delta) {
        // Refreshes only when the seconds value changes, not every frame; lastSeconds holds that
        // value.
        int seconds = PiratesGame.instance.getLifeTimer().getRemainingSeconds();
        if ( seconds != lastSeconds ) {
            lastSeconds = seconds;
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
            int remaining = PiratesGame.instance.getLifeTimer().getRemainingSeconds();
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
    public void setStars(int value,float duration) {
        stars.setStars( value );
    }


    public void addBackground(){
        Image img = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bg_top_panel", 37, 37, 2, 48);
        img.setSize(getWidth(), getHeight()*1.15f);
        img.setY(getHeight()-img.getHeight());
        addActor(img);
        img.toBack();
    }

    /**
     * The coin value is set from a custom Action that returns true, so it runs once, after the
     * step built with 1f.
     */
    @Override
    public void onCoinsChanged(final int coins) {
        addAction(Actions.sequence(
            Actions.delay(1f),
            new Action() {
                @Override
                public boolean act(float delta) {
                    setCoins(coins, 1f);
                    return true;
                }
            }
        ));
    }

    public void setStarsTo(int count) {
        setStars(count, 1f);
    }

    /**
     * Passes the session coins through onCoinsChanged, so the coin counter updates after that same
     * step.
     */
    public void refresh() {
        onCoinsChanged(PiratesGame.instance.getSession().getCoins());
        updateLives();

        setStarsTo(PiratesGame.instance.getLevelManager().getTotalStars());
    }
}
