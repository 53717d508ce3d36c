package lv.pirates.game.battle.score;

import com.badlogic.gdx.utils.Array;

import lv.pirates.game.world.unit.GameUnit;

/**
 * Implementations get all units of both sides and filter by side themselves.
 */
public interface ScoreEvaluator {
    ScoreResult evaluate(Array<GameUnit> units);

    /**
     * Advances the count that getTurns and later results report.
     */
    void nextTurn();

    int getTurns();


}
