package lv.pirates.game.ai.strategy;

import lv.pirates.game.battle.Move;

/**
 * One call per enemy turn; BotPlayer records every returned move to steer its later choices.
 */
public interface MoveChooser {
    /** Returns the next move for the enemy.
     * @param turn the current turn
     */
    Move nextMove(int turn);
}
