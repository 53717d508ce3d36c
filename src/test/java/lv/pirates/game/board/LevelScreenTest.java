/*
 * Plays campaign level 1 end to end through the real screen and taps. After the intro popup is
 * dismissed, the loop moves the player's first ship toward the enemy, waits for the bot's answer
 * and checks both sides on the board the player sees. It runs while the model's result is
 * GAME_RUNNING, capped at 50 moves, and then expects a victory, the victory popup and level 2
 * open.
 */
package lv.pirates.game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.battle.GameResult;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.battle.Side;
import lv.pirates.game.ui.endgame.VictoryPopup;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.world.unit.GameUnit;

public class LevelScreenTest {

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        TestGame.start();
    }

    @Test
    public void firstLevelPlayedAgainstTheBotEndsInAReportedVictory() {
        LevelScreen screen = new LevelScreen(GameMode.SCENARIO);
        PiratesGame.instance.setScreen(screen);
        screen.startLevel(LevelFactory.createLevel(1));
        // Frames let the screen build the level before the board is searched for.
        TestGame.frames(30);
        Board board = TestGame.find(Board.class);
        // the level's name shows on the dimmed screen until a tap
        TestGame.tapCell(board, 0, 0);
        // Waits up to 120 frames for the popup to close.
        TestGame.frames(() -> TestGame.find(PopupDialog.class) == null, 120);
        BoardLogic model = board.getModel();
        // The same ship is moved all game; the enemy is looked up again each turn.
        GameUnit ship = model.getYourPieces().get(0);

        boolean botMoved = false;
        for (int moves = 0; model.evaluateResult() == GameResult.GAME_RUNNING; moves++) {
            assertTrue(moves < 50);
            GameUnit enemy = model.getOpponentPieces().get(0);
            int enemyX = enemy.getGridX();
            int enemyY = enemy.getGridY();
            // tap the ship, then the free cell nearest to the cell below the enemy
            int[] best = null;
            // Picks the move with the smallest Manhattan distance to (enemyX, enemyY - 1): with
            // the enemy at (2,5) the target is (2,4), so a move to (2,3) scores 1 and beats (3,3)
            // at 2; ties keep the earlier move.
            for (int[] cell : model.getMoves(ship)) {
                if (best == null || Math.abs(cell[0] - enemyX) + Math.abs(cell[1] - enemyY + 1)
                        < Math.abs(best[0] - enemyX) + Math.abs(best[1] - enemyY + 1)) {
                    best = cell;
                }
            }
            // tapCell takes the row then the column, so y comes first; a move is {x, y}, hence
            // best[1], best[0].
            TestGame.tapCell(board, ship.getGridY(), ship.getGridX());
            assertTrue("the picked ship shows its frame", ship.findActor("select").isVisible());
            TestGame.tapCell(board, best[1], best[0]);

            assertEquals(ship, board.pieceAt(best[1], best[0]));
            // Packing x * 100 + y checks both coordinates in one assert while y stays below 100.
            assertEquals(best[0] * 100 + best[1], ship.getGridX() * 100 + ship.getGridY());
            // the bot answers; the player's turn comes back once the animations have played
            TestGame.frames(() -> board.getOwner() == Side.YOU, 600);
            TestGame.frames(90);
            // Accumulates over all turns: one bot move anywhere in the game is enough.
            botMoved |= enemy.getGridX() != enemyX || enemy.getGridY() != enemyY;
            // Skipped once the opponent has no pieces, since the enemy read this turn may be gone.
            if (model.getOpponentPieces().size > 0) {
                // the bot's ship moved on the board the player sees, too
                assertEquals(enemy, board.pieceAt(enemy.getGridY(), enemy.getGridX()));
            }
        }

        assertTrue(botMoved);
        assertEquals(GameResult.VICTORY, model.evaluateResult());
        TestGame.waitFor(() -> TestGame.find(VictoryPopup.class) != null, 5);
        assertTrue(PiratesGame.instance.getLevelManager().isLevelOpen(2));
    }
}
