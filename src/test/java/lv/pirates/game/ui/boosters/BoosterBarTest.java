/*
 * Plays a daily battle with the booster bar and checks each booster end to end. Freeze disables an
 * enemy ship for a count of enemy turns, and reveal selects a hidden enemy. Block puts a piece
 * named block on an empty water cell, which then stops being water. Each use takes one from the
 * session's stock and from the bar label and ends the player's turn, which the other boosters'
 * counters show falling. When stock runs out, a shop dialog sells packs for coins, or sends the
 * player to the shop when coins are short.
 */
package lv.pirates.game.ui.boosters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.boosters.BoosterSpec;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.battle.ship.effect.WobbleEffect;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.shop.ShopScreen;
import lv.pirates.game.ui.endgame.BoosterShopDialog;
import lv.pirates.game.world.unit.GameUnit;

public class BoosterBarTest {

    private PiratesGame game;
    private Board board;
    private BoosterButton reveal, block, freeze;

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
    }

    @Test
    public void eachBoosterActsOnTheBoardTakesOneFromItsCountAndEndsTheTurn() {
        startBattle(0, 1, 2, 3);
        // The labels show the stock set in startBattle: 1 reveal, 2 blocks, 3 freezes.
        assertEquals("1", count(reveal));
        assertEquals("2", count(block));
        assertEquals("3", count(freeze));

        GameUnit frozen = useFreeze();
        // Four enemy turns; the first is over, and the player's turn is back.
        assertEquals(3, frozen.getFreezeTurns());
        assertFalse(frozen.isEnabled());
        assertCount(2, new BoosterFreeze(), freeze);

        TestGame.tap(reveal);
        GameUnit hidden = null;
        // Keeps the last enemy that is not yet selected. The reveal is used on it, and being
        // selected afterwards marks it as revealed.
        for (GameUnit unit : board.getModel().getOpponentPieces()) {
            hidden = unit.isSelected() ? hidden : unit;
        }
        TestGame.tap(hidden);
        TestGame.frames(180);
        assertTrue(hidden.isSelected());
        assertCount(0, new BoosterReveal(), reveal);
        // The reveal's turn also used one of the frozen ship's turns, taking it from 3 to 2.
        assertEquals(2, frozen.getFreezeTurns());

        int[] cell = useBlock();
        BoardPiece kraken = board.pieceAt(cell[0], cell[1]);
        assertEquals("block", kraken.getName());
        // isWaterCell takes the column first and then the row, the reverse of pieceAt.
        assertFalse(board.getModel().isWaterCell(cell[1], cell[0]));
        // The enemy's turn has begun since: one of its four is used.
        assertEquals(3, kraken.getBlockTurns());
        assertEquals(1, frozen.getFreezeTurns());
        assertCount(1, new BoosterBlock(), block);
    }

    @Test
    public void outOfBoostersTheShopSellsAPackForCoinsAndRefusesWhenTheyAreShort() throws Exception {
        // 30 coins and no boosters. The x3 reveal pack spends exactly those 30, so the x5 block
        // pack later finds 0.
        startBattle(30, 0, 0, 0);

        TestGame.tap(reveal);
        BoosterShopDialog shop = TestGame.find(BoosterShopDialog.class);
        TestGame.frames(30);
        TestGame.tap(TestGame.label(shop, "x3"));
        assertEquals(0, game.getSession().getCoins());
        assertEquals(3, game.getSession().getItemCount(new BoosterReveal()));
        // The dialog closes a second later and the bar shows the new count.
        TestGame.waitFor(() -> !shop.hasParent(), 5);
        assertEquals("3", count(reveal));

        TestGame.tap(block);
        TestGame.frames(30);
        TestGame.tap(TestGame.label(TestGame.find(BoosterShopDialog.class), "x5"));
        assertEquals(0, game.getSession().getCoins());
        assertEquals(0, game.getSession().getItemCount(new BoosterBlock()));
        // Short of coins, the purchase moves to the main shop screen instead and the stock stays
        // at 0.
        assertTrue(TestGame.screen() instanceof ShopScreen);
    }

    @Test
    public void freezeAndBlockWearOffAfterTheirTurnsAndBlockSparesOccupiedCells() {
        startBattle(0, 0, 2, 1);

        TestGame.tap(block);
        // A block aimed at the player's own ship is refused. The board returns to regular mode and
        // no block is spent, so 2 remain.
        TestGame.tap(board.getModel().getYourPieces().first());
        TestGame.frames(60);
        assertEquals(Board.BoardMode.regular, board.getMode());
        assertEquals(2, game.getSession().getItemCount(new BoosterBlock()));

        GameUnit frozen = useFreeze();
        int[] cell = useBlock();
        // Each playMove is one player turn plus the enemy's reply. The ship is still frozen after
        // the first and free after the second. The kraken is still there after the second and gone
        // after the third.
        playMove();
        assertFalse(frozen.isEnabled());
        BoardPiece kraken = board.pieceAt(cell[0], cell[1]);
        playMove();
        assertTrue(frozen.isEnabled());
        assertTrue(kraken.hasParent());
        playMove();
        // Gone before the enemy's third turn, which may sail into the cell.
        assertFalse(kraken.hasParent());
        assertTrue(board.getModel().isWaterCell(cell[1], cell[0]));
    }

    /** A daily battle as the daily card starts it, on the level with the enemy fleet hidden in the middle. */
    private void startBattle(int coins, int reveals, int blocks, int freezes) {
        game = TestGame.start();
        // Level 43 and on: all three boosters are open.
        game.getLevelManager().getPrefs().putInteger("score45", 100);
        game.getSession().addCoins(coins);
        game.getSession().setItemCount(new BoosterReveal(), reveals);
        game.getSession().setItemCount(new BoosterBlock(), blocks);
        game.getSession().setItemCount(new BoosterFreeze(), freezes);
        LevelScreen screen = new LevelScreen(GameMode.DAILY);
        // The level is started before the screen is shown on the game.
        screen.startLevel(LevelFactory.createBonus(5));
        game.setScreen(screen);
        // A BACK key press is sent to the stage and 30 frames run before the board and the bar are
        // searched.
        TestGame.stage().keyDown(Input.Keys.BACK);
        TestGame.frames(30);
        board = TestGame.find(Board.class);
        // In the bar's order: reveal, block, freeze.
        List<BoosterButton> buttons = new ArrayList<>();
        collect(TestGame.find(BoosterBar.class), buttons);
        reveal = buttons.get(0);
        block = buttons.get(1);
        freeze = buttons.get(2);
    }

    /** Freezes an enemy ship (the wobbling ones may be frozen; mines may not). */
    private GameUnit useFreeze() {
        TestGame.tap(freeze);
        GameUnit ship = null;
        for (GameUnit unit : board.getModel().getOpponentPieces()) {
            for (Action action : unit.getActions()) {
                // Ends on the last enemy that has a WobbleEffect action and is not a mine.
                ship = action instanceof WobbleEffect && !unit.isMine() ? unit : ship;
            }
        }
        TestGame.tap(ship);
        // 180 frames let the enemy's turn run out, so the player's turn is back before returning.
        TestGame.frames(180);
        return ship;
    }

    /** Blocks an empty water cell; returns its {row, col}. */
    private int[] useBlock() {
        TestGame.tap(block);
        // Scans rows and then columns for the first cell with no piece that the model calls water.
        // The model takes the column first.
        for (int row = 0; row < board.getRows(); row++) {
            for (int col = 0; col < board.getCols(); col++) {
                if (board.pieceAt(row, col) == null && board.getModel().isWaterCell(col, row)) {
                    TestGame.tap(board.tileAt(row, col));
                    TestGame.frames(180);
                    return new int[] {row, col};
                }
            }
        }
        throw new AssertionError("no empty water cell");
    }

    /** Taps one of the player's ships and then a free cell next to it, one facing no enemy. */
    private void playMove() {
        BoardLogic model = board.getModel();
        for (GameUnit ship : model.getYourPieces()) {
            for (int[] to : model.getMoves(ship)) {
                // The move arrays hold column then row. This looks at the cell in the next row of
                // the target's column and takes the move only if that cell is empty or holds a
                // piece of the player's own.
                GameUnit ahead = model.getPieceOrNull(to[0], to[1] + 1);
                if (ahead == null || ahead.getSide().isYou()) {
                    TestGame.tap(ship);
                    // tileAt takes the row first, hence the swapped indexes.
                    TestGame.tap(board.tileAt(to[1], to[0]));
                    TestGame.frames(180);
                    return;
                }
            }
        }
        throw new AssertionError("no move");
    }

    private void assertCount(int count, BoosterSpec booster, BoosterButton button) {
        // Checks the session's stock and the bar's label for the same booster, so the two cannot
        // drift apart unnoticed.
        assertEquals(count, game.getSession().getItemCount(booster));
        // An empty stock shows the "add" icon instead of a number.
        assertEquals(count == 0 ? "" : "" + count, count(button));
    }

    private static String count(BoosterButton button) {
        // The first Label found inside the button is its count.
        return TestGame.find(button, Label.class).getText().toString();
    }

    /**
     * Depth-first collection keeps buttons in child order, which setup relies on to tell reveal,
     * block and freeze apart.
     */
    private static void collect(Group group, List<BoosterButton> buttons) {
        for (Actor child : group.getChildren()) {
            if (child instanceof BoosterButton) {
                buttons.add((BoosterButton) child);
            } else if (child instanceof Group) {
                collect((Group) child, buttons);
            }
        }
    }
}
