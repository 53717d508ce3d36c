/*
 * Builds every level LevelFactory offers (61 campaign levels, bonus levels 0 to 7, and 16 levels
 * from createBrainfuckLevel) and checks that each one starts a playable battle. For each level it
 * makes a fresh Board and the MatchController's model over it. It then checks that both sides have
 * pieces, that the result is still running, and that every piece sits on the board at its own grid
 * cell. The failure message names the level number.
 */
package lv.pirates.game.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import lv.pirates.game.TestGame;
import lv.pirates.game.battle.boosters.achievements.MatchController;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.world.unit.GameUnit;

public class LevelFactoryTest {

    @Test
    public void everyLevelTheFactoryNamesBuildsItsBoardAndStartsTheBattle() throws Exception {
        TestGame.newUser();
        TestGame.start();
        List<LevelDefinition> levels = new ArrayList<>();
        for (int n = 1; n <= 61; n++) {
            levels.add(LevelFactory.createLevel(n));
        }
        for (int n = 0; n <= 7; n++) {
            levels.add(LevelFactory.createBonus(n));
        }
        for (int n = 1; n <= 16; n++) {
            levels.add(LevelFactory.createBrainfuckLevel(n));
        }
        // A single LevelScreen is shared by every level's controller.
        LevelScreen screen = new LevelScreen(GameMode.SCENARIO);

        for (LevelDefinition level : levels) {
            // what LevelScreen.startLevel builds for a level: its board, model and bot
            Board board = new Board();
            BoardLogic model = new MatchController(screen, board, level, GameMode.SCENARIO).getModel();
            String name = "level " + level.getNumber();

            assertFalse(name, model.getYourPieces().isEmpty());
            assertFalse(name, model.getOpponentPieces().isEmpty());
            // No level may start already won or lost.
            assertEquals(name, GameResult.GAME_RUNNING, model.evaluateResult());
            for (GameUnit unit : model.copyAllPieces()) {
                // pieceAt takes the row first, so the unit's grid Y comes before its grid X.
                assertEquals(name, unit, board.pieceAt(unit.getGridY(), unit.getGridX()));
            }
        }
    }
}
