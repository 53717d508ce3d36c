package lv.pirates.game.ai.strategy;

import static org.junit.Assert.assertTrue;

import java.util.EnumSet;

import org.junit.BeforeClass;
import org.junit.Test;

import lv.pirates.game.TestGame;
import lv.pirates.game.ai.strategy.BotPlayer.Strategy;
import lv.pirates.game.battle.Move;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.board.LayoutLevel;

public class BotPlayerTest {

    @BeforeClass
    public static void startGame() throws Exception {
        TestGame.newUser();
        TestGame.start();
    }

    /**
     * A move BoardLogic refused ended no turn and the game waited forever: the bot must not pick
     * its mine (chasing a revealed mine) or a frozen ship (revealing an unknown one).
     */
    @Test
    public void botAnswersWithAMoveTheBoardAccepts() {
        for (int i = 0; i < 5; i++) {
            LayoutLevel mine = new LayoutLevel(false, "foe mine, foe 2, you shown-mine, you 3",
                    "K_2", "___", "___", "M_#")
                    .without(EnumSet.of(Strategy.RUN_AWAY, Strategy.CHASE_REVEALED, Strategy.PROTECT_BASE));
            LayoutLevel frozen = new LayoutLevel(false, "foe 2, foe 3, you mine, you 3",
                    "2_3", "___", "___", "M_#")
                    .without(EnumSet.of(Strategy.RUN_AWAY, Strategy.CHASE_REVEALED, Strategy.PROTECT_BASE,
                            Strategy.CHASE_MOVED));
            for (LayoutLevel level : new LayoutLevel[]{mine, frozen}) {
                BoardLogic model = level.model();
                if (level == frozen) {
                    model.getPiece(0, 3).setFreezeTurns(4);
                }
                Move move = level.createView(model).nextMove(1);

                assertTrue(move.piece.getName() + " " + move.fromX + "," + move.fromY, model.applyMove(move));
            }
        }
    }
}
