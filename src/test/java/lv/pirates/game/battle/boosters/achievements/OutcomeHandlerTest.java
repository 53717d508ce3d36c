/*
 * Plays whole levels through taps to test what follows a win or a loss: saved stars and score,
 * newly opened levels, lives, the end-of-level popups and the screens they lead to. setUp starts a
 * new user's game and restarts it, so the TestGame.start in each test loads saved state; the
 * defeat test changes the saved levels and restarts once more. The helpers move a piece by tapping
 * its tile and then the target, waiting frames in between, and they close each level's intro
 * before play.
 */
package lv.pirates.game.battle.boosters.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.background.LevelsMapScreen;
import lv.pirates.game.battle.GameResult;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.gameplay.world.board.pulse.intro.LevelIntroPopup;
import lv.pirates.game.levelmap.LevelNode;
import lv.pirates.game.levelmap.PlayerIcon;
import lv.pirates.game.ui.endgame.GoToMapDialog;
import lv.pirates.game.ui.endgame.NextLevelPopup;
import lv.pirates.game.world.unit.GameUnit;

public class OutcomeHandlerTest {

    private PiratesGame game;

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        TestGame.start();
        TestGame.restart();
    }

    @Test
    public void wonLevelSavesStarsOpensTheNextAndTheMapMovesTheShipThere() {
        game = TestGame.start();
        startLevelFromMap(1);
        Board board = TestGame.find(Board.class);
        BoardLogic model = board.getModel();

        // The tutorial move takes the player's piece from row 1 to row 2 in column 2.
        move(board, 1, 2, 2, 2);
        // The bot's ship is set just ahead of the tutorial's next cell; the player's 3 then sinks its 2.
        GameUnit enemy = model.getOpponentPieces().first();
        if (enemy.getGridY() != 4 || enemy.getGridX() != 2) {
            // The bot's piece is forced to row 4, column 2 in the board, the model and the actor
            // alike, so that all three agree. Note that movePiece takes x before y, unlike
            // transferPiece.
            board.transferPiece(enemy.getGridY(), enemy.getGridX(), 4, 2);
            model.movePiece(enemy.getGridX(), enemy.getGridY(), 2, 4);
            enemy.setPosition(board.cellX(2), board.cellY(4));
        }
        // Moving to row 3 brings the player's piece up to the bot's, and the win must be decided
        // right then.
        move(board, 2, 2, 3, 2);
        assertEquals(GameResult.VICTORY, model.evaluateResult());

        // The next-level popup appearing is the cue that the end of the level has been handled, so
        // the checks below wait for it.
        TestGame.waitFor(() -> TestGame.find(NextLevelPopup.class) != null, 10);
        assertEquals(3, game.getLevelManager().getStarsForLevel(1));
        assertTrue(game.getLevelManager().hasScore(1));
        assertTrue(game.getLevelManager().isLevelOpen(2));
        // A win costs no life, so the count stays at 5.
        assertEquals(5, game.getLives().getLivesCount());

        TestGame.frames(120);
        TestGame.tap(TestGame.label("Next Level"));
        // Next Level leads to the map, not straight into level 2.
        TestGame.waitFor(() -> TestGame.screen() instanceof LevelsMapScreen, 10);
        PlayerIcon ship = TestGame.find(((LevelsMapScreen) TestGame.screen()).getUiStage().getRoot(), PlayerIcon.class);
        LevelNode next = TestGame.levelNode(2);
        // The ship sails the path's points, which end a few units short of the node's centre.
        TestGame.waitFor(() -> Vector2.dst(next.getX(Align.center), next.getY(Align.center),
                ship.getX(Align.center), ship.getY(Align.center)) < 5, 10);
    }

    @Test
    public void defeatSpendsALifeAndOffersTryAgainAndTheMap() {
        PiratesGame saved = PiratesGame.instance;
        saved.getLevelManager().setLastLevelPlayed(2);
        saved.getLevelManager().openLevel(2);
        saved.getLevelManager().openLevel(3);
        TestGame.restart();
        // The last level played is set to 2 and levels 2 and 3 are opened in the saved state, so
        // after the restart level 3 can be tapped on the map.
        game = TestGame.start();
        startLevelFromMap(3);

        loseLevelThree();
        // A defeat spends one life, taking the count from 5 to 4; the test waits because the count
        // may change some frames after the result.
        TestGame.waitFor(() -> game.getLives().getLivesCount() == 4, 10);
        assertNotNull(TestGame.find(GoToMapDialog.class));

        TestGame.tap(TestGame.label("Try Again"));
        TestGame.frames(2);
        // Try Again starts the same level again, with a fresh board that is still running.
        assertEquals(3, ((LevelScreen) TestGame.screen()).getLevel().getNumber());
        assertEquals(GameResult.GAME_RUNNING, TestGame.find(Board.class).getModel().evaluateResult());
        // Every new start shows the intro again, so it is closed before the second loss.
        dismissIntro();

        loseLevelThree();
        // The second loss takes the lives down to 3, and Go to Map then leads back to the map.
        TestGame.waitFor(() -> game.getLives().getLivesCount() == 3, 10);
        TestGame.tap(TestGame.label("Go to Map"));
        TestGame.frames(2);
        assertTrue(TestGame.screen() instanceof LevelsMapScreen);
    }

    /** Level 3: the player's only ship, a 2, sails up the right channel, where the bot's 3 meets it. */
    private void loseLevelThree() {
        Board board = TestGame.find(Board.class);
        // The first move shifts the piece from column 2 to column 3 along row 0. Each later move
        // goes one row up, until the game ends or six moves have passed.
        move(board, 0, 2, 0, 3);
        for (int i = 0; i < 6 && board.getModel().evaluateResult() == GameResult.GAME_RUNNING; i++) {
            GameUnit own = board.getModel().getYourPieces().first();
            move(board, own.getGridY(), own.getGridX(), own.getGridY() + 1, own.getGridX());
        }
        // Six moves must be enough for the bot's 3 to sink the player's 2.
        assertEquals(GameResult.FAILURE, board.getModel().evaluateResult());
        TestGame.waitFor(() -> TestGame.find(GoToMapDialog.class) != null, 10);
    }

    private void startLevelFromMap(int level) {
        TestGame.tap(TestGame.label("Battle"));
        TestGame.frames(2);
        TestGame.tap(TestGame.levelNode(level));
        TestGame.frames(2);
        assertEquals(level, ((LevelScreen) TestGame.screen()).getLevel().getNumber());
        dismissIntro();
    }

    /** A tap beside the title closes the level's intro. */
    private void dismissIntro() {
        TestGame.frames(30);
        TestGame.tap(TestGame.find(Board.class).tileAt(0, 0));
        TestGame.frames(30);
        // After another 30 frames the intro must be gone, so the board can be played.
        assertNull(TestGame.find(LevelIntroPopup.class));
    }

    private static void move(Board board, int fromRow, int fromCol, int toRow, int toCol) {
        // A move is two taps, the piece and then the target, with 2 frames between them and 120
        // after for the move to play out.
        TestGame.tap(board.tileAt(fromRow, fromCol));
        TestGame.frames(2);
        TestGame.tap(board.tileAt(toRow, toCol));
        TestGame.frames(120);
    }
}
