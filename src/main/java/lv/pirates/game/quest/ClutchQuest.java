/*
 * Repeatable quest that counts ships: each onShipsDestroyed call adds its ship count to the stored
 * progress, and wins, cruisers and mines leave it unchanged.
 */
package lv.pirates.game.quest;

public class ClutchQuest extends Quest {
    public ClutchQuest(int target) {
        super(target);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    protected String idPattern() {
        return "clutch-%d-enemy-ships-quest";
    }

    @Override
    protected String titlePattern() {
        return "Block %d ships";
    }

    @Override
    public void onGameWon() {
        // nothing
    }

    @Override
    public void onShipsDestroyed(int ships) {
        // With target 5, calls with 3 and then 2 bring progress to 5, so isComplete() holds.
        addProgress(ships);
    }

    @Override
    public void onCruiserDestroyed() {
        // nothing
    }

    @Override
    public void onMineDestroyed() {
        // nothing
    }

}
