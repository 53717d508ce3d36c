/*
 * Turns a click on the board into one of three boosters, chosen by the board's current mode:
 * reveal an opponent unit, freeze it, or drop a block on an empty cell. The board, screen and
 * match controller are set through setters, and clicked returns early only when board is null, so
 * screen and match must already be set whenever a booster mode is active. A successful booster
 * switches the board back to regular mode and disables the booster buttons at once. After a short
 * stage delay it then spends one item from the session, refreshes the buttons and ends the turn.
 * An invalid target cancels the booster instead.
 */
package lv.pirates.game.battle.boosters;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.battle.boosters.achievements.MatchController;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.level.widget.MapBuilder;
import lv.pirates.game.battle.ship.effect.WobbleEffect;
import lv.pirates.game.world.unit.GameUnit;

public class BoosterListener extends ClickListener {
    private Board board;
    private MatchController match;
    private LevelScreen screen;

    public void setScreen(LevelScreen screen) {
        this.screen = screen;
    }

    public void setMatch(MatchController match) {
        this.match = match;
    }

    public void setBoard(Board board) {
        this.board = board;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Regular mode means no booster is armed, so ordinary clicks pass through untouched; any
        // mode other than the three handled below also does nothing.
        if (board == null || board.getMode() == Board.BoardMode.regular)
            return;

        switch (board.getMode()) {
            case powerupShowEnemyFigure:
                applyReveal(x, y);
                break;
            case powerupFreeze:
                applyFreeze(x, y);
                break;
            case powerupBlock:
                applyBlock(x, y);
                break;
        }
    }

    private void applyReveal(float x, float y) {
        final BoardPiece node = board.pieceAtPoint(x, y);

        // Any click that is not on an unselected, non-player unit cancels the booster, but a
        // target that passes this test and then fails the inner checks is ignored, leaving the
        // booster armed.
        if (node instanceof GameUnit && !((GameUnit) node).getSide().isYou() && !node.isSelected()) {
            final GameUnit unit = (GameUnit) node;

            if (unit.getSide() == Side.OPPONENT && !unit.isSelected()) {
                boolean hasWobble = false;
                // A target counts only while a WobbleEffect is among its current actions; once any
                // action matches, the flag stays true for the rest of the loop.
                for (Action action : unit.getActions()) {
                    hasWobble = action instanceof WobbleEffect ? true : hasWobble;
                }

                if (hasWobble) {
                    unit.applySelection(true, true, true);
                    // The mode goes back to regular right away, so clicked ignores further taps
                    // during the 0.5 s wait, while the item is only spent once the delay ends.
                    board.setMode(Board.BoardMode.regular);

                    screen.disableBoosters();
                    PiratesGame.instance.getSounds().play(TextUtil.pickRandom("telescope-1", "telescope-2", "telescope-3"));

                    runAfterDelay(0.5f, new Runnable() {
                        @Override
                        public void run() {
                            // The count drops by one before refreshBoosters runs, and the turn
                            // ends last.
                            PiratesGame.instance.getSession().addItemCount(new BoosterReveal(), -1);

                            screen.refreshBoosters();
                            match.endTurn();
                        }
                    });
                    // The analytics event is sent immediately, before the delayed spend and turn
                    // end.
                    PiratesGame.getServices().sendEvent("Boosters", "Apply", "reveal");
                }
            }
        } else {
            cancelBooster();
        }
    }

    private void applyFreeze(float x, float y) {
        BoardPiece node = board.pieceAtPoint(x, y);

        // The unit must not be the player's, must be unselected or not the flag, and
        // isMine() must return false. Short-circuiting means isMine() is
        // called only when the earlier tests pass.
        if (node instanceof GameUnit && !((GameUnit) node).getSide().isYou() && ((!node.isSelected() || !((GameUnit) node).isFlag()) && !((GameUnit) node).isMine())) {
            GameUnit unit = (GameUnit) node;

            // A unit whose freeze turns are above zero cannot be frozen again; as with reveal, a
            // target without a WobbleEffect is ignored without cancelling.
            if (unit.getSide() == Side.OPPONENT && unit.getFreezeTurns() <= 0) {
                boolean hasWobble = false;
                for (Action action : unit.getActions()) {
                    hasWobble = action instanceof WobbleEffect ? true : hasWobble;
                }

                if (hasWobble) {
                    // The overlay appears on the unit at once, while the spend and turn end wait
                    // 0.1 s.
                    unit.setFreezeTurns(4);
                    MapBuilder.showFreezeOverlay(unit);
                    board.setMode(Board.BoardMode.regular);
                    screen.disableBoosters();
                    PiratesGame.instance.getSounds().play("rum");

                    runAfterDelay(0.1f, new Runnable() {
                        @Override
                        public void run() {
                            PiratesGame.instance.getSession().addItemCount(new BoosterFreeze(), -1);

                            screen.refreshBoosters();
                            match.endTurn();
                        }
                    });
                    PiratesGame.getServices().sendEvent("Boosters", "Apply", "freeze");
                }
            }
        } else {
            cancelBooster();
        }
    }

    private void applyBlock(float x, float y) {
        // Row comes from y and column from x; pieceAt and placePiece take (row, col), while the
        // model's blockTile and unblockTile take (col, row).
        final int row = board.rowAt(y);
        final int col = board.colAt(x);

        // Not allowed to be applied to cells with pieces
        if (board.pieceAt(row, col) != null) {
            cancelBooster();
        } else {
            final BoardPiece node = new BoardPiece("block");
            // The completion listener below frees the model tile when this piece finishes, using
            // the row and col captured here.
            node.setBlockTurns(4);

            board.placePiece(node, row, col);
            MapBuilder.showBlockOverlay(node);
            board.getModel().blockTile(col, row, board.getModel().getLevelData());

            node.setListener(new BoardPiece.CompletionListener() {
                @Override
                public void onFinished(BoardPiece finishedNode) {
                    board.getModel().unblockTile(col, row);
                }
            });

            board.setMode(Board.BoardMode.regular);

            screen.disableBoosters();
            PiratesGame.instance.getSounds().play("octopus");

            runAfterDelay(0.5f, new Runnable() {
                @Override
                public void run() {
                    PiratesGame.instance.getSession().addItemCount(new BoosterBlock(), -1);

                    screen.refreshBoosters();
                    match.endTurn();
                }
            });
            PiratesGame.getServices().sendEvent("Boosters", "Apply", "block");
        }
    }

    /**
     * Resets rather than refreshes the boosters: no turn is used and no session change is made.
     */
    private void cancelBooster() {
        board.setMode(Board.BoardMode.regular);

        screen.resetBoosters();
    }

    private void runAfterDelay(float delay, Runnable runnable) {
        // The delay runs as a stage action, so the runnable fires on a later stage act after delay
        // seconds, never synchronously.
        screen.getStage().addAction(Actions.sequence(Actions.delay(delay), Actions.run(runnable)));
    }
}
