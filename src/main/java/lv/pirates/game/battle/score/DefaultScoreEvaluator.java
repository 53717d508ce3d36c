/*
 * Scores a battle from the full unit list of both sides. evaluate fills a ScoreResult with a base
 * score, a bonus from achievements when the level enables bonus scoring, and a star rating from
 * their sum against the combined fleet power less unscored power. Evaluation only reads the units,
 * so it can run any number of times. The turn count is kept apart from the units and advances only
 * through nextTurn, which the caller must invoke once per turn for the result to carry the right
 * count.
 */
package lv.pirates.game.battle.score;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.world.unit.GameUnit;

public class DefaultScoreEvaluator implements ScoreEvaluator {

    private LevelDefinition level;
    private BoardLogic rules;
    /**
     * Read from the level once, in the constructor. When false, the bonus is 0, the achievement
     * list is empty and stars rest on the base score alone.
     */
    private boolean starsEnabled;
    /**
     * Counts nextTurn calls from 0; evaluate reports it but never resets it.
     */
    private int turns;

    public DefaultScoreEvaluator(LevelDefinition level, BoardLogic boardLogic) {
        this.level = level;
        this.starsEnabled = level.hasBonusScore();
        this.turns = 0;
        this.rules = boardLogic;
    }


    @Override
    public int getTurns() {
        return turns;
    }

    @Override
    public ScoreResult evaluate(Array<GameUnit> units) {
        // Each compute step rescans the units itself, and computeStars recomputes base and bonus,
        // so these setters may run in any order.
        ScoreResult scoreResult = new ScoreResult();
        scoreResult.setStars(computeStars(units));
        scoreResult.setScore(computeBaseScore(units));
        scoreResult.setTurns(turns);
        scoreResult.setAchievements(collectAchievements(units));
        scoreResult.setBonusScore(computeBonusScore(units));
        return scoreResult;
    }

    @Override
    public void nextTurn() {
        turns++;
    }

    //Scoring
    private boolean hasEnemiesAfloat(Array<GameUnit> units) {

        // Returns on the first match; an empty unit list yields false, which counts as all enemies
        // destroyed.
        for (GameUnit unit : units)
        {
            // Only opponent units reach isMine; it and isFlag must both return false
            // to count as afloat.
            if(unit.getSide().isOpponent() && !unit.isMine() && !unit.isFlag())
            {
                return true;
            }
        }
        return false;
    }

    private int countSurvivors(Array<GameUnit> units)
    {
        int survivors = 0;

        for (GameUnit unit : units)
        {
            // Ships of size 0 or less add nothing to the survivor count.
            if(unit.getSide().isYou() && unit.getSize() > 0)
            {
                survivors += unit.getSize();
            }
        }
        return survivors;
    }

    private int computeStars(Array<GameUnit> units)
    {
        // Example: opponent power 8, your power 6, unscored power 2 gives 12.
        int longestEdge = level.getOpponentFleetPower() + level.getYourFleetPower() - level.getUnscoredPower();
        int stars;

        double ratio = ((double) (computeBaseScore(units) + computeBonusScore(units)) / (double) (longestEdge));
        System.out.println(computeBaseScore(units)+" "+longestEdge);
        // Thresholds are strict: base 9 plus bonus 0 over 12 is 0.75 for 3 stars, while exactly
        // 0.6 gives only 1 star. A longestEdge of 0 makes the double ratio infinite for a positive
        // sum (3 stars) or NaN for a zero sum (0 stars).
        if (ratio > 0.7d)
            stars = 3;
        else if (ratio > 0.6d)
            stars = 2;
        else if (ratio > 0.4d)
            stars = 1;
        else
            stars = 0;

        return stars;
    }


    /**
     * Enemy total minus the sizes of enemies still alive, plus the sizes of the player's surviving ships.
     */
    private int computeBaseScore(Array<GameUnit> units) {
        // Example: opponent power 10, alive enemy sizes 3, player ship sizes 2 and 1 give 10 - 3 + 3 = 10.
        int score = level.getOpponentFleetPower();

        int saved = 0;

        for (GameUnit unit : units) {
            if (unit.getSide().isOpponent())
            {
                // Only opponent units that have a parent are subtracted; opponents without one
                // leave the enemy total untouched.
                if (unit.hasParent())
                {
                    score -= unit.getSize();
                }
            }

            if (unit.getSide().isYou())
            {
                if (unit.getSize() > 0)
                {
                    saved += unit.getSize();
                }
            }
        }

        return score + saved;
    }

    private int computeBonusScore(Array<GameUnit> units) {

        int bonusScore = 0;

        // With every bonus earned this totals 25 (saved 10 plus clutched 15) or 20 (saved 10 plus
        // destroyed 10), never all three.
        if (starsEnabled) {

            bonusScore += destroyedBonus(units);
            bonusScore += clutchedBonus(units);
            bonusScore += savedBonus(units);

        }
        return bonusScore;
    }

    private List<Achievement> collectAchievements(Array<GameUnit> units) {

        List<Achievement> achievements;

        if (!starsEnabled) {
            achievements = Collections.emptyList();
        } else {
            achievements = new ArrayList<>();

            if (allShipsSaved(units)) {
                achievements.add(Achievement.ALL_YOUR_SHIPS_SAVED);
            }

            // Clutched needs enemies afloat and destroyed needs none, so at most one of the two is
            // listed, matching their bonuses.
            if (isClutched(units)) {
                achievements.add(Achievement.ALL_ENEMY_SHIPS_CLUTCHED);
            } else if (allEnemiesDestroyed(units)) {
                achievements.add(Achievement.ALL_ENEMY_SHIPS_DESTROYED);
            }
        }

        return achievements;
    }

    private int destroyedBonus(Array<GameUnit> units) {
        return hasEnemiesAfloat(units) ? 0 : Achievement.ALL_ENEMY_SHIPS_DESTROYED.getPoints();
    }

    private int clutchedBonus(Array<GameUnit> units) {
        return isClutched(units) ? Achievement.ALL_ENEMY_SHIPS_CLUTCHED.getPoints() : 0;
    }

    private boolean isClutched(Array<GameUnit> units) {
        // Enemies remain afloat, yet the board rules report none of the units attackable.
        return hasEnemiesAfloat(units)  && rules.noneAttackable(units);
    }

    private int savedBonus(Array<GameUnit> units) {
        return allShipsSaved(units) ? Achievement.ALL_YOUR_SHIPS_SAVED.getPoints() : 0;
    }

    /**
     * Example: fleet power 6 with survivors of sizes 3 and 2 sums to 5, so neither the bonus nor
     * the achievement applies.
     */
    private boolean allShipsSaved(Array<GameUnit> units) {
        // Compares the summed survivor sizes to your fleet power.
        return countSurvivors(units) == level.getYourFleetPower();
    }

    private boolean allEnemiesDestroyed(Array<GameUnit> units) {
        return !hasEnemiesAfloat(units);
    }
}
