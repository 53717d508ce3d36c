/*
 * Wraps the libGDX preferences file flagman-preferences with typed getters and setters for
 * counters, settings, timers, achievements and editor data. Each setter writes its key and flushes
 * at once, so values survive the process being killed. Counters are read, increased and written
 * back, starting from 0. Getters supply defaults for keys never written: settings default to on,
 * the rating flag to false and the two timers to -1. Three methods return false without reading
 * the file.
 */
package lv.pirates.game.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import lv.pirates.game.battle.Achievement;

public class GamePreferences {
    /**
     * Bound when the object is constructed, so Gdx.app must already exist.
     */
    private Preferences prefs = Gdx.app.getPreferences("flagman-preferences");

    /**
     * Reads the stored count and writes it back plus one, e.g. 4 becomes 5.
     */
    public void incrementAdsPlayed() {
        int adsPlayed = prefs.getInteger("number-of-ads-played", 0);
        prefs.putInteger("number-of-ads-played", adsPlayed + 1).flush();
    }

    public int getAdsPlayed() {
        return prefs.getInteger("number-of-ads-played", 0);
    }

    public void incrementGamesWon() {
        prefs.putInteger("total-games-won-count", getGamesWon() + 1).flush();
    }

    public int getGamesWon() {
        return prefs.getInteger("total-games-won-count", 0);
    }

    public void setMusicEnabled(boolean musicEnabled) {
        prefs.putBoolean("music.enabled", musicEnabled).flush();
    }

    public boolean isMusicEnabled() {
        return prefs.getBoolean("music.enabled", true);
    }

    public void setVibroEnabled(boolean vibroEnabled) {
        prefs.putBoolean("vibro.enabled", vibroEnabled).flush();
    }

    public boolean isVibroEnabled() {
        return prefs.getBoolean("vibro.enabled", true);
    }

    public boolean isHintsEnabled() {
        return prefs.getBoolean("hints.enabled", true);
    }

    /**
     * Always false: nothing in this class marks the player as ad-free.
     */
    public boolean isAdFree() {
        return false;
    }

    public boolean isAllLevelsOpen() {
        // Always false, like isAdFree: levels open only through the stored flags.
        return false;
    }

    public boolean isTutorialActive() {
        // Always false, like isAdFree.
        return false;
    }

    /**
     * Generic boolean store for callers' own keys, sharing one key space with the named settings
     * in this file.
     */
    public boolean getFlag(String flag, boolean defaultValue) {
        return prefs.getBoolean(flag, defaultValue);
    }

    public void setFlag(String flag, boolean value) {
        prefs.putBoolean(flag, value).flush();
    }

    public void saveExitTime() {
        prefs.putLong("last.exit.time", System.currentTimeMillis()).flush();
    }

    public long getExitTime() {
        // Defaults to the current time when no exit was saved, so the time since exit comes out
        // near zero on a first launch.
        return prefs.getLong("last.exit.time", System.currentTimeMillis());
    }

    public void setHeartRestoreTime(int seconds) {
        prefs.putInteger("time.to.restore.heart", seconds).flush();
    }

    public int getHeartRestoreTime() {
        // -1 means no restore time has been stored yet.
        return prefs.getInteger("time.to.restore.heart", -1);
    }

    public int getNextChestTime() {
        // -1 likewise means no chest time has been stored.
        return prefs.getInteger("time.to.next.chest", -1);
    }
    public void setNextChestTime(int seconds) {
         prefs.putInteger("time.to.next.chest", seconds).flush();
    }


    public void incrementRegularGamePlayCount() {
        prefs.putInteger("total-regular-game-play-count", getRegularGamePlayCount() + 1).flush();
    }

    public int getRegularGamePlayCount() {
        return prefs.getInteger("total-regular-game-play-count", 0);
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        prefs.putBoolean("sound", enabled);
        prefs.flush();
    }

    public void setGameRated(boolean rated) {
        prefs.putBoolean("game-rated", rated).flush();
    }

    public boolean isGameRated() {
        return prefs.getBoolean("game-rated", false);
    }


    /**
     * Keeps a running total and returns it: a stored 120 plus a score of 30 writes and returns
     * 150.
     */
    public int addLeaderboardScore(int score) {
        int newScore = prefs.getInteger("leaderboard-score", 0) + score;
        prefs.putInteger("leaderboard-score", newScore);
        prefs.flush();
        return newScore;
    }


    public void setAchieved(Achievement achievement) {
        // The key is achieved- followed by the achievement's toString, so a change to that text
        // stops earlier unlocks from being found.
        prefs.putBoolean("achieved-" + achievement, true);
        prefs.flush();
    }

    public boolean isAchieved(Achievement achievement) {
        return prefs.getBoolean("achieved-" + achievement, false);
    }

    public int getLaunchCount() {
        return prefs.getInteger("launch-count", 0);
    }

    public void incrementDestroyedOnMines() {
        prefs.putInteger("destroyed-on-mines", getDestroyedOnMines() + 1).flush();
    }

    public int getDestroyedOnMines() {
        return prefs.getInteger("destroyed-on-mines", 0);
    }

    public void incrementCruisersDestroyed() {
        prefs.putInteger("destroyed-cruiser-count", getCruisersDestroyed() + 1).flush();
    }

    public int getCruisersDestroyed() {
        return prefs.getInteger("destroyed-cruiser-count", 0);
    }

    public void incrementMinesDestroyed() {
        prefs.putInteger("destroyed-mine-count", getMinesDestroyed() + 1).flush();
    }

    public int getClutchedEnemyShips() {
        return prefs.getInteger("clutched-enemy-ship-count", 0);
    }

    public void addClutchedEnemyShips(int count) {
        // Adds count rather than one, so a negative count lowers the total.
        prefs.putInteger("clutched-enemy-ship-count", getClutchedEnemyShips() + count).flush();
    }

    public int getMinesDestroyed() {
        return prefs.getInteger("destroyed-mine-count", 0);
    }

    public void setEditorLevel(String level) {
        prefs.putString("editor.level", level).flush();
    }

    public String getEditorLevel() {
        // Null when no level has been saved.
        return prefs.getString("editor.level", null);
    }


    public void incrementAdmobPlayCount() {
        int count = prefs.getInteger("admob-play-count", 0);
        prefs.putInteger("admob-play-count", count + 1).flush();
    }
    public int getAdmobPlayCount() {
        return prefs.getInteger("admob-play-count", 0);
    }
    public void resetAdmobPlayCount() {
        // Writes 0 directly instead of counting down.
        prefs.putInteger("admob-play-count", 0).flush();
    }

    public void save() {
        prefs.flush();
    }
}
