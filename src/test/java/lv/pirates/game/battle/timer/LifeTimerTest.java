package lv.pirates.game.battle.timer;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;

public class LifeTimerTest {

    private PiratesGame game;

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        game = TestGame.start();
    }

    @Test
    public void aSpentLifeComesBackAfter1500Seconds() {
        game.getLifeTimer().reset();
        game.getLives().consumeLife();

        tick(1499);
        assertEquals(4, game.getLives().getLivesCount());
        tick(1);
        assertEquals(5, game.getLives().getLivesCount());
        assertEquals(1500, game.getLifeTimer().getRemainingSeconds());
    }

    @Test
    public void timeAwayAcrossARestartGivesItsLivesAndKeepsTheRestOfThePeriod() {
        for (int i = 0; i < 3; i++) {
            game.getLives().consumeLife();
        }
        game.pause();
        int remaining = game.getAppConfig().getHeartRestoreTime();
        assertEquals(game.getLifeTimer().getRemainingSeconds(), remaining);

        // Away for the saved wait, one more period and 400 s of the next.
        Preferences saved = Gdx.app.getPreferences("flagman-preferences");
        saved.putLong("last.exit.time", saved.getLong("last.exit.time") - (remaining + 1500 + 400) * 1000L).flush();
        TestGame.restart();
        game = TestGame.start();

        assertEquals(4, game.getLives().getLivesCount());
        assertEquals(1100, game.getLifeTimer().getRemainingSeconds(), 2);
    }

    /** The game's timer advances one second per update, whatever the frame's length. */
    private void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            game.getLifeTimer().update(1f);
        }
    }
}
