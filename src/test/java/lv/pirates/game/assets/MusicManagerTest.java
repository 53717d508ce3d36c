/*
 * Checks that MusicManager keeps the menu track at full music volume in two cases: when music was
 * paused before any track existed, and when the menu music is asked for again while it is already
 * playing. Gdx.audio is swapped for a proxy whose tracks remember their volume, and the finally
 * block restores it so later tests get the headless audio back. The waits run on wall-clock time,
 * so any volume change the manager makes over time has had time to take place.
 */
package lv.pirates.game.assets;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.lang.reflect.Proxy;

import org.junit.Test;

import lv.pirates.game.TestGame;

public class MusicManagerTest {

    /** Tracks that keep the volume they are given, since the headless backend's music has none. */
    private static Audio audioKeepingVolume() {
        // Every Audio call returns a fresh Music proxy with its own volume slot, so each loaded
        // track keeps its own volume.
        return (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[]{Audio.class},
                (audio, call, args) -> {
                    float[] volume = {0};
                    return Proxy.newProxyInstance(Music.class.getClassLoader(), new Class[]{Music.class},
                            (music, method, values) -> {
                                switch (method.getName()) {
                                    case "setVolume": volume[0] = (float) values[0]; return null;
                                    case "getVolume": return volume[0];
                                    // Every track claims to be playing, so on the second request
                                    // the manager sees the menu track as already playing.
                                    case "isPlaying": return true;
                                    // Equality is by identity, so tracks are told apart by
                                    // reference.
                                    case "equals": return music == values[0];
                                    // Other boolean methods answer false, so their results can be
                                    // unboxed; every other method returns null.
                                    default: return method.getReturnType() == boolean.class ? false : null;
                                }
                            });
                });
    }

    private static void waitSeconds(float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        // The condition tests only the clock, so waitFor simply holds until the end time has
        // passed.
        TestGame.waitFor(() -> System.currentTimeMillis() > end, 5);
    }

    @Test
    public void pausingBeforeAnyTrackAndAskingForThePlayingTrackAgainKeepItsVolume() throws Exception {
        TestGame.newUser();
        TestGame.start();
        Audio audio = Gdx.audio;
        Gdx.audio = audioKeepingVolume();
        try {
            MusicManager manager = new MusicManager("sounds/wav");
            // The first case under test: pausing before any track has been loaded or played.
            manager.pauseMusic();
            Music menu = manager.loadMusic("pirate_menu");

            manager.playMenuMusic();
            waitSeconds(1.5f);
            assertEquals(MusicManager.MUSIC_VOLUME, menu.getVolume(), 0.001f);
            // back in the menu while its music plays
            manager.playMenuMusic();
            waitSeconds(1.5f);
            assertEquals(MusicManager.MUSIC_VOLUME, menu.getVolume(), 0.001f);
        } finally {
            Gdx.audio = audio;
        }
    }
}
