/*
 * Repeatable quest that counts cruisers: each onCruiserDestroyed call adds 1 to the stored
 * progress, while wins, ships and mines are ignored.
 */
package lv.pirates.game.quest;

public class FrigateQuest extends Quest {
    public FrigateQuest(int target) {
        super(target);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    protected String idPattern() {
        // The target goes into the id, so FrigateQuest(3) and FrigateQuest(5) keep separate
        // progress keys.
        return "destroy-%d-cruiser-quest";
    }

    @Override
    protected String titlePattern() {
        return "Destroy %d frigates";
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
        addProgress(1);
    }

    @Override
    public void onMineDestroyed() {
        // nothing
    }

}
