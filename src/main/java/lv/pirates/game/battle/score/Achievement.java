/*
 * Fixed set of battle achievements, each carrying a key, a display description and a point value.
 * The score evaluator adds an achievement's points to the bonus score and lists the achievement in
 * the result.
 */
package lv.pirates.game.battle.score;

import java.util.Arrays;
import java.util.List;

public enum Achievement {
    ALL_ENEMY_SHIPS_DESTROYED("all_enemy_destroyed", "All enemy ships destroyed", 10),
    ALL_ENEMY_SHIPS_CLUTCHED("all_enemy_destroyed", "Enemy ships clutched", 15),
    ALL_YOUR_SHIPS_SAVED("all_yours_saved",  "All your ships saved", 10);


    private static List<Achievement> ALL_ACHIEVEMENTS = Arrays.asList(
            ALL_ENEMY_SHIPS_DESTROYED, ALL_ENEMY_SHIPS_CLUTCHED, ALL_YOUR_SHIPS_SAVED
    );

    private String key;
    private String description;
    /**
     * Added to the bonus score whenever this achievement's condition holds in an evaluation.
     */
    private int points;

    Achievement(String key, String description, int points)
    {
        this.key = key;
        this.description = description;
        this.points = points;
    }

    public int getPoints() {
        return points;
    }

    public String getDescription() {
        return description;
    }
}
