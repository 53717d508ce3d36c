package lv.pirates.game.quest;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import lv.pirates.game.PiratesGame;

/**
 * Progress is kept in the level manager preferences, and the completion flag in the app config. The
 * two are read and written separately.
 */
public abstract class Quest {
    protected int target;

    public Quest(int target) {
        this.target = target;
    }

    // Progress has reached the target.
    public boolean isComplete() {
        return getProgress() >= getTarget();
    }

    /**
     * For example, progress 3 with target 10 gives 0.3, and progress 12 is clamped to 1.
     */
    public float progressFraction() {
        return MathUtils.clamp((float) getProgress() / (float) getTarget(), 0f, 1f);
    }

    public abstract void onShipsDestroyed(int ships);

    public abstract boolean isRepeatable();

    public int getTarget() {
        return target;
    }

    public abstract void onGameWon();

    // The quest has been marked as completed in the stored settings.
    public boolean isCompleted() {
        return PiratesGame.instance.getAppConfig().getFlag("quest-" + questId(), false);
    }

    public abstract void onCruiserDestroyed();

    public abstract void onMineDestroyed();

    /**
     * In libGDX, getInteger without a default gives 0 for a missing key, and flush() writes the
     * value at once. Progress is never capped at the target.
     */
    protected void addProgress(int amount) {
        Preferences prefs = PiratesGame.instance.getLevelManager().getPrefs();
        int progress = prefs.getInteger(progressKey());
        prefs.putInteger(progressKey(), progress + amount).flush();
    }

    public int getProgress() {
        return PiratesGame.instance.getLevelManager().getPrefs().getInteger(progressKey(), 0);
    }

    private String progressKey() {
        return "quest-" + questId() + "-progress";
    }

    protected abstract String idPattern();

    protected abstract String titlePattern();

    public String getDescription() {
        return formatDescription();
    }

    public void markCompleted() {
        PiratesGame.instance.getAppConfig().setFlag("quest-" + questId(), true);
    }

    /**
     * Two quests of the same type and target get the same id and so share progress.
     */
    private String questId() {
        return String.format(idPattern(), target);
    }

    private String formatDescription() {
        return String.format(titlePattern(), target);
    }
}
