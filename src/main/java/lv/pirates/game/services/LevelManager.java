/*
 * Keeps campaign progress in the libGDX preferences file pirates-levels. It stores per-level best
 * stars, best score, open flags and bonus-chest flags, plus the last level played, a play count
 * and a puzzle index. Recording a completion saves stars and score, each only when it beats the
 * stored value, and opens the next level. Several unlock checks compare getLastScoredLevel, the
 * highest level with a positive score, with fixed level thresholds. Level numbers, tutorials and
 * rewards are hard-coded here.
 */
package lv.pirates.game.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.IntArray;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.reward.ArrayReward;
import lv.pirates.game.reward.RewardBundle;
import lv.pirates.game.menu.item.DailyChallengeItem;
import lv.pirates.game.menu.item.EnemyMineItem;
import lv.pirates.game.menu.item.LevelEditorItem;
import lv.pirates.game.menu.item.LifeItem;
import lv.pirates.game.menu.item.MenuItem;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.board.TutorialPopup;

public class LevelManager {
    /**
     * Levels whose bonus chest can be unlocked, as used by isChestUnlocked. These lists are
     * public, mutable IntArrays shared by all callers.
     */
    public static final IntArray BONUS_LEVELS = new IntArray(new int[] {31, 39, 50});
    public static final IntArray SPECIAL_LEVELS = new IntArray(new int[] {25});
    public static final IntArray REWARD_LEVELS = new IntArray(new int[] {11, 21, 30, 38, 46, 54, 61});

    /**
     * The preferences are fetched when an instance is created, so Gdx.app must be initialized
     * first. The writes below flush right away.
     */
    private Preferences prefs = Gdx.app.getPreferences("pirates-levels");

    public Preferences getPrefs() {
        return prefs;
    }

    /**
     * Finishing level 12, for example, saves its stars and score and then opens level 13.
     */
    public void recordLevelCompletion(LevelDefinition levelDefinition, ScoreResult scoreResult) {
        saveStars(levelDefinition.getNumber(), scoreResult.getStars());
        saveScore(levelDefinition.getNumber(), scoreResult.getTotalScore());
        openLevel(levelDefinition.getNumber() + 1);
    }

    public void recordLevelScore(LevelDefinition levelDefinition, ScoreResult scoreResult) {
        saveStars(levelDefinition.getNumber(), scoreResult.getStars());
        saveScore(levelDefinition.getNumber(), scoreResult.getTotalScore());
    }

    public int getTotalStars() {
        int stars = 0;

        // Sums levels 1 to 60. Levels never stored read as 0 from preferences, so they add
        // nothing.
        for (int i = 1; i < 61; i++) {
            stars += getStarsForLevel(i);
        }

        return stars;
    }

    public int getStarsForLevel(int level) {
        return prefs.getInteger(starsKey(level));
    }

    private void saveStars(int levelNumber, int stars) {
        // Counts outside 0..3 are rejected with IllegalStateException before storage is touched.
        if (stars > 3 || stars < 0) {
            throw new IllegalStateException();
        }

        String key = starsKey(levelNumber);
        int storedStars = prefs.getInteger(key);
        // Only a better result is kept: replaying for 2 stars after earning 3 leaves 3 stored.
        if (stars > storedStars) {
            prefs.putInteger(key, stars).flush();
        }
    }

    private void saveScore(int levelNumber, int score) {
        String key = scoreKey(levelNumber);
        int lastScore = prefs.getInteger(key);

        // Scores follow the same best-only rule as stars. A score of 0 is never written, because
        // the default read is already 0.
        if (score > lastScore) {
            prefs.putInteger(key, score);
            prefs.flush();
        }
    }

    private int getScore(int level) {
        return prefs.getInteger(scoreKey(level));
    }

    public void setLastLevelPlayed(int level) {
        // Values above 61 are ignored, and the previous value stays stored.
        if(level <= 61) {
            prefs.putInteger("last_level_played", level);
            prefs.flush();
        }
    }

    public int getLastLevelPlayed() {
        return prefs.getInteger("last_level_played", 0);
    }

    /** Campaign games finished, won, lost or drawn. */
    public int getPlayCount() {
        return prefs.getInteger("play_count", 0);
    }

    public void incrementPlayCount() {
        prefs.putInteger("play_count", getPlayCount() + 1).flush();
    }

    public boolean isChestUnlocked(int levelNumber) {
        return BONUS_LEVELS.contains(levelNumber) && !PiratesGame.instance.getAppConfig().isTutorialActive();
    }

    /**
     * Returns the highest level from 1 to 60 with a positive score, not the number of scored
     * levels. Scores on levels 1, 2 and 9 give 9; no scores at all give 0.
     */
    public int getLastScoredLevel() {
        int result = 0;

        for (int i = 1; i < 61; i++) {
            int score = getScore(i);
            if (score > 0) {
                result = i;
            }
        }

        return result;
    }

    /**
     * The first pass relies on LevelDefinition equality to catch two numbers that produce the same
     * level. The second pass checks that each created level reports the number it was created for.
     * Either failure throws IllegalStateException naming the level.
     */
    public void validateLevels() {
        Set<LevelDefinition> existingLevels = new HashSet<>();

        for (int i = 1; i < 61; i++) {
            LevelDefinition levelDefinition = LevelFactory.createLevel(i);

            if (existingLevels.contains(levelDefinition)) {
                throw new IllegalStateException("Duplicate level " + i);
            }

            existingLevels.add(levelDefinition);
        }

        for (int i = 1; i < 61; i++) {
            LevelDefinition level = LevelFactory.createLevel(i);

            if (i != level.getNumber()) {
                throw new IllegalStateException("Level " + i + " has wrong index");
            }
        }
    }

    /**
     * Level 1 is always open, and the config's all-levels switch opens every level without
     * changing any stored flag.
     */
    public boolean isLevelOpen(int level) {
        return level == 1 ||
                PiratesGame.instance.getAppConfig().isAllLevelsOpen()||
                prefs.getBoolean(openKey(level), false);
    }

    public void openLevel(int level) {
        prefs.putBoolean(openKey(level), true).flush();
    }

    public boolean hasTutorial(int levelNumber) {
        return levelNumber == 2 || levelNumber == 5;
    }

    public boolean hasScore(int levelNumber) {
        return getScore(levelNumber) > 0;
    }

    public boolean isRewardLevel(int levelNumber) {
        return REWARD_LEVELS.contains(levelNumber);
    }

    /**
     * Asks until the player has rated the game (the "Rate" answer sets the flag); the level number
     * is not consulted.
     */
    public boolean shouldAskForRating(int levelNumber) {
        return !PiratesGame.instance.getAppConfig().isGameRated();
    }

    /**
     * Only levels 2 and 5 are valid here, the same ones hasTutorial accepts. Any other number
     * throws, so check hasTutorial first.
     */
    public TutorialPopup.Hint getTutorialType(int levelNumber) {
        if (levelNumber == 2) {
            return TutorialPopup.Hint.WHO_BEATS_WHO;
        } else if (levelNumber == 5) {
            return TutorialPopup.Hint.HOW_TO_BEAT;
        } else {
            throw new IllegalArgumentException("Should not show tutorial here");
        }
    }

    public void openBonus(int level) {
        prefs.putBoolean(bonusKey(level), true).flush();
    }

    public boolean isBonusOpened(int level) {
        return prefs.getBoolean(bonusKey(level), false);
    }

    /**
     * Returns null for level 21 and for any level without a case, so callers must handle null.
     */
    public RewardBundle createReward(int level) {
        switch (level) {
            case 11:
                return new ArrayReward(new MenuItem[] {new LifeItem(5)});
            case 21:
                break;
            case 25:
                return new ArrayReward(new MenuItem[] {new BoosterReveal(3)});
            case 30:
                return new ArrayReward(new MenuItem[]{new EnemyMineItem()});
            case 34:
                return new ArrayReward(new MenuItem[]{new BoosterBlock(4)});
            case 38:
                return new ArrayReward(new MenuItem[]{new DailyChallengeItem()});
            case 43:
                return new ArrayReward(new MenuItem[] {new BoosterFreeze(3)});
            case 46:
                return new ArrayReward(new MenuItem[]{new LevelEditorItem()});
            case 51:
                return new ArrayReward(new MenuItem[] {new BoosterFreeze(3)});
            case 58:
                return new ArrayReward(new MenuItem[]{new BoosterFreeze(1), new BoosterBlock(1), new BoosterReveal(1)});
        }

        return null;
    }

    /**
     * Adds one to the stored puzzle index, which starts at 1. The level argument is not read.
     */
    public void incrementBrainfuckLevel(int level) {
        int index = prefs.getInteger("brainfuckLevelIndex", 1);
        prefs.putInteger("brainfuckLevelIndex", index + 1).flush();
    }

    private String bonusKey(int i) {
        return "level_" + i + "_bonus_opened";
    }

    private String starsKey(int i) {
        return "stars" + i;
    }

    private String openKey(int i) {
        return "level_" + i + "_open";
    }

    private String scoreKey(int i) {
        return "score" + i;
    }

    /**
     * Depends on the bonus flag of level 46, the level whose reward is the level editor item.
     */
    public boolean isConstructorUnlocked() {
        return isBonusOpened(46);
    }

    /**
     * Each booster unlocks at the level that rewards it: Reveal at 25, Block at 34 and Freeze at
     * 43. Any other class returns false. Every call rescans all 60 scores.
     */
    public boolean isBoosterUnlocked(Class clazz) {
        if (clazz.equals(BoosterReveal.class)) {
            if (getLastScoredLevel() < 25) {
                return false;
            }

            return true;
        } else if (clazz.equals(BoosterBlock.class)) {
            if (getLastScoredLevel() < 34) {
                return false;
            }

            return true;
        } else if (clazz.equals(BoosterFreeze.class)) {
            if (getLastScoredLevel() < 43) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Reads the same stored index that incrementBrainfuckLevel advances, and defaults to 1 before
     * any increment.
     */
    public LevelDefinition getBrainfuckLevel() {
        int index = prefs.getInteger("brainfuckLevelIndex", 1);
        return LevelFactory.createBrainfuckLevel(index);
    }

    public boolean isDailyChallengeUnlocked() {
        return getLastScoredLevel() >= 38;
    }

    public boolean isBrainTeaserUnlocked() {
        return getLastScoredLevel() >= 30;
    }

}
