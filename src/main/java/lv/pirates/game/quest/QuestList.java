/*
 * Holds a fixed, ordered chain of 27 quests and hands out the first one not yet marked completed,
 * so quests are done one at a time.
 */
package lv.pirates.game.quest;

public class QuestList {

    /**
     * Two mixed rounds of four quests, then win quests from 20 to 200 games in steps of 10.
     */
    private static Quest[] quests = new Quest[]{
            new WinGamesQuest(10),
            new MineQuest(5),
            new FrigateQuest(3),
            new ClutchQuest(5),

            new WinGamesQuest(15),
            new MineQuest(10),
            new FrigateQuest(5),
            new ClutchQuest(10),

            new WinGamesQuest(20),
            new WinGamesQuest(30),
            new WinGamesQuest(40),
            new WinGamesQuest(50),
            new WinGamesQuest(60),
            new WinGamesQuest(70),
            new WinGamesQuest(80),
            new WinGamesQuest(90),
            new WinGamesQuest(100),
            new WinGamesQuest(110),
            new WinGamesQuest(120),
            new WinGamesQuest(130),
            new WinGamesQuest(140),
            new WinGamesQuest(150),
            new WinGamesQuest(160),
            new WinGamesQuest(170),
            new WinGamesQuest(180),
            new WinGamesQuest(190),
            new WinGamesQuest(200),
    };

    public static Quest activeQuest() {
        for (int i = 0; i < quests.length; i++) {
            Quest quest = quests[i];
            // Checks the stored completed flag, not isComplete(), so a quest that reaches its
            // target stays active until markCompleted() is called; null comes back once all 27 are
            // flagged.
            if (!quest.isCompleted()) {
                return quest;
            }
        }
        return null;
    }

}
