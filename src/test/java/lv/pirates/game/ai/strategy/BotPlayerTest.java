/*
 * Tests BotPlayer in one game that is started for the whole class. Each case builds a LayoutLevel
 * from a piece list and board rows, narrows it with without(...), then makes a model and a bot
 * from it. The bot's move goes back through the model, or the model's graph is searched with
 * libGDX AI's A* finder.
 */
package lv.pirates.game.ai.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ai.pfa.DefaultGraphPath;
import com.badlogic.gdx.ai.pfa.indexed.IndexedAStarPathFinder;

import java.util.EnumSet;

import org.junit.BeforeClass;
import org.junit.Test;

import lv.pirates.game.TestGame;
import lv.pirates.game.ai.strategy.BotPlayer.Strategy;
import lv.pirates.game.battle.Move;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.board.LayoutLevel;
import lv.pirates.game.graph.GridGraph;
import lv.pirates.game.graph.GridNode;
import lv.pirates.game.graph.GridHeuristic;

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
        // Fresh levels and models every round, so nothing carries over between the five rounds.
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
                // Only the frozen level gets 4 freeze turns on getPiece(0, 3), set before the bot
                // is created.
                if (level == frozen) {
                    model.getPiece(0, 3).setFreezeTurns(4);
                }
                Move move = level.createBot(model).nextMove(1);

                // The check is applyMove returning true; the message names the piece and its
                // start, so a failure shows which move was refused.
                assertTrue(move.piece.getName() + " " + move.fromX + "," + move.fromY, model.applyMove(move));
            }
        }
    }

    /**
     * The opponent's 3 already stands on the cell past the player's revealed 2, so the path it
     * would chase along has that one cell; and a finder built on a graph with no nodes yet.
     */
    @Test
    public void chasingFromTheGoalCellItselfAndSearchingAFreshGraph() {
        LayoutLevel chase = new LayoutLevel(false, "foe 3, you 2", "___", "_3_", "_@_", "___")
                .without(EnumSet.complementOf(EnumSet.of(Strategy.CHASE_REVEALED)));
        BoardLogic model = chase.model();
        model.getPiece(1, 1).applySelection(true, false, true);
        Move move = chase.createBot(model).nextMove(1);
        // Only a non-null move is asserted, whatever it is.
        assertNotNull(move);

        // The graph is built straight from the model and searched by a finder that is new to it.
        GridGraph graph = new GridGraph(model);
        DefaultGraphPath<GridNode> path = new DefaultGraphPath<>();
        assertTrue(new IndexedAStarPathFinder<>(graph).searchNodePath(graph.getNode(0, 0), graph.getNode(2, 3),
                new GridHeuristic(), path));
        // Six nodes count both ends, so the path takes five steps from getNode(0, 0) to getNode(2,
        // 3).
        assertEquals(6, path.getCount());
    }
}
