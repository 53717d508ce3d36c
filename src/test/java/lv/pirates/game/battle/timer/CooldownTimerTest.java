/*
 * Tests that the chest countdown carries on across a restart, shortened by the time the game was
 * away, and that a chest that came due while away is ready on start. comeBackAfter pauses the game
 * so that its timers are saved, backdates the saved exit time in preferences, and restarts. The
 * new game then works out the time away from the saved exit time.
 */
package lv.pirates.game.battle.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;

public class CooldownTimerTest {

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
    }

    /** Leaves the game (it saves its timers), as if it had been away this long, and starts it again. */
    private static PiratesGame comeBackAfter(PiratesGame game, long awayMillis) {
        game.pause();
        // The exit time is written after pause, so anything pause saves cannot replace the
        // backdated value.
        Gdx.app.getPreferences("flagman-preferences")
                .putLong("last.exit.time", System.currentTimeMillis() - awayMillis).flush();
        TestGame.restart();
        return TestGame.start();
    }

    @Test
    public void theChestCountdownCarriesOnAcrossARestartLessTheTimeAway() {
        PiratesGame game = TestGame.start();
        TestGame.frames(125);
        int left = game.getChestTimer().getRemainingSeconds();
        // After 125 frames the countdown has begun and is already below its full 14400 seconds.
        assertTrue(left < 14400);

        game = comeBackAfter(game, 3600 * 1000L);

        // Example: with 14390 seconds left and an hour away, about 10790 seconds should remain;
        // the 2-second slack covers the time the restart takes.
        assertEquals(left - 3600, game.getChestTimer().getRemainingSeconds(), 2);
        assertFalse(game.getRewardCollector().isChestReady());
    }

    @Test
    public void aChestThatCameDueWhileAwayIsReadyOnStart() {
        // Five hours away is longer than the full 14400-second cooldown of four hours, so the
        // chest must have come due.
        PiratesGame game = comeBackAfter(TestGame.start(), 5 * 3600 * 1000L);

        assertTrue(game.getRewardCollector().isChestReady());
        // the next cooldown has begun, as when it runs out during play
        assertEquals(14400, game.getChestTimer().getRemainingSeconds());
    }
}
