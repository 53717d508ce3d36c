/*
 * Repeatable quest that counts mines: each onMineDestroyed call adds 1 to the stored progress,
 * while wins, ships and cruisers are ignored.
 */
package lv.pirates.game.quest;

public class MineQuest extends Quest {
    public MineQuest(int target) {
        super(target);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    protected String idPattern() {
        // Formatted with the target, giving "destroy-5-mines-quest" for MineQuest(5); its progress
        // key adds the quest- prefix and the -progress suffix.
        return "destroy-%d-mines-quest";
    }

    @Override
    protected String titlePattern() {
        return "Destroy %d mines";
    }

    @Override
    public void onGameWon() {
        // nothing
    }

    @Override
    public void onShipsDestroyed(int ships) {
        // nothing
    }

    @Override
    public void onCruiserDestroyed() {
        // nothing
    }

    @Override
    public void onMineDestroyed() {
        addProgress(1);
    }
}
