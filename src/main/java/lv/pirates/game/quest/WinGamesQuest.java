/*
 * Repeatable quest that counts wins: each onGameWon call adds 1 to the stored progress, while
 * ships, cruisers and mines are ignored.
 */
package lv.pirates.game.quest;

public class WinGamesQuest extends Quest {

    public WinGamesQuest(int target) {
        super(target);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    protected String idPattern() {
        // WinGamesQuest(10) gives id win-10-games-quest, so each of the 21 win quests in QuestList
        // counts its wins under its own key.
        return "win-%d-games-quest";
    }

    @Override
    protected String titlePattern() {
        return "Win %d games";
    }

    @Override
    public void onGameWon() {
        addProgress(1);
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
        // nothing
    }
}
