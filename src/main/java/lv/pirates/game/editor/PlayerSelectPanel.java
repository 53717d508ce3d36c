/*
 * Builds the level editor's palette bar: a flip button next to two horizontally scrolling tabs of
 * unit tiles, one tab per side. The tabs share the same position, and only the tab for
 * `currentSide` is visible; each click on the flip button switches the side and swaps which tab
 * shows. The tiles are built while the global cell size and column count are temporarily changed,
 * so they come out at the editor's scale. One `SwipeListener` is attached to every tile in both
 * tabs.
 */
package lv.pirates.game.editor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.input.SwipeListener;
import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.level.widget.MapBuilder;
import lv.pirates.game.world.unit.FlagUnit;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.world.unit.MineUnit;
import lv.pirates.game.world.unit.ship.BattleshipUnit;
import lv.pirates.game.world.unit.ship.CruiserUnit;
import lv.pirates.game.world.unit.ship.MinesweeperUnit;
import lv.pirates.game.world.unit.ship.PatrolBoatUnit;
import lv.pirates.game.world.unit.ship.SubmarineUnit;
import lv.pirates.game.ui.bottombar.BottomPanel;

public class PlayerSelectPanel extends Group {

    private BottomPanel flipButton;
    private Group youTab;
    private Group opponentTab;
    /**
     * The side whose tab is visible, changed only through `setCurrentSide`.
     */
    private Side currentSide;

    /**
     * A single instance that every tile in both tabs shares.
     */
    private SwipeListener swipeListener;

    public PlayerSelectPanel() {
        swipeListener = new SwipeListener();
        currentSide = Side.YOU;

        // The global PiratesGame cell size and column count are overridden while tiles are built
        // and restored at the end of the constructor. An exception in between leaves the
        // overridden values in place.
        float oldCellSize = PiratesGame.instance.getCellSize();
        // `applyScale` changes the cell size before the column count is saved. The panel height
        // below is therefore 1.2 of the new cell size, not the old one.
        applyScale();
        float oldColumnCount = PiratesGame.instance.getColumnCount();
        PiratesGame.instance.setColumnCount(7f);
        setSize(ScreenConfig.width * 0.98f, PiratesGame.instance.getCellSize() * 1.2f);

        buildFlipButton();
        youTab = buildTab(Side.YOU);
        opponentTab = buildTab(Side.OPPONENT);

        // Both tabs have the same width, so they get the same x and overlap exactly. The gap
        // `tabX` is one third of the width left after one tab and the flip button, and is used on
        // the left and the right.
        float tabX = (getWidth() - youTab.getWidth() - flipButton.getWidth()) / 3;
        flipButton.setX(tabX);
        youTab.setX(getWidth() - youTab.getWidth() - tabX);
        opponentTab.setX(getWidth() - opponentTab.getWidth() - tabX);

        setCurrentSide(currentSide);

        PiratesGame.instance.setCellSize(oldCellSize);
        PiratesGame.instance.setColumnCount(oldColumnCount);
    }

    private void applyScale() {
        // Fits nine rows into 75% of the screen height and seven columns into 95% of the width,
        // then keeps the smaller size, truncated to a whole number. For example, a 720 by 1280
        // screen gives min(97.71, 106.67), which becomes 97.
        float cellHeight = ScreenConfig.height * 0.75f / 9;
        float cellWidth = (int) Math.min((ScreenConfig.width / 7f) * 0.95f, cellHeight);
        PiratesGame.instance.setCellSize(cellWidth);
    }

    private void buildFlipButton() {
        float s = getHeight() * 0.9f;

        flipButton = new BottomPanel();
        flipButton.setSize(s * 1.05f, s);
        flipButton.addListener(new TabClickListener());

        addActor(flipButton);
        Image icon = PiratesGame.instance.getAtlases().getImage("editor", "icon_flip");
        flipButton.addIcon(icon).setScale(0.8f);

        // The button is 0.9 of the panel height, so this y value is 0.6 × 0.1 = 6% of the panel
        // height, which places the button just above the panel's bottom.
        float iconSize = (getHeight() - flipButton.getHeight()) * 0.6f;
        flipButton.setY(iconSize);
    }

    private Group buildTab(Side side) {
        Table tiles = new Table();
        tiles.left();
        // The tiles are filled while the temporary cell size is still in effect, so their sizes
        // follow it.
        fillTiles(tiles, side);

        Group tab = new Group();
        // The width leaves 1.2 panel heights free for the flip button. The x set here is replaced
        // in the constructor.
        tab.setSize(getWidth() - getHeight() * 1.2f, PiratesGame.instance.getCellSize() * 1.2f);
        tab.setX(getWidth() - tab.getWidth());

        Image background = PiratesGame.instance.getAtlases().getNinePatchImage("leaderboard", "tab_bg", 32, 32, 32, 36);
        background.setSize(tab.getWidth(), tab.getHeight());
        tab.addActor(background);

        ScrollPane scrollPane = new ScrollPane(tiles);

        scrollPane.setSize(tab.getWidth() * 0.97f, tab.getHeight());
        scrollPane.setX((tab.getWidth() - scrollPane.getWidth()) / 2);
        scrollPane.setY(-tab.getHeight() * 0.01f);
        // Overscroll is off on both axes, so the tile strip stops at its ends instead of bouncing.
        scrollPane.setOverscroll(false, false);
        tab.addActor(scrollPane);

        // Thin edge masks, each 5% of the tab's width and 105% of its height, cover the right edge
        // and, mirrored, the left edge where tiles scroll out of view. Both are non-touchable, so
        // drags over them still reach the scroll pane.
        float maskWidth = tab.getWidth() * 0.05f;
        float maskHeight = tab.getHeight() * 1.05f;

        Image mask = buildMask(maskWidth, maskHeight);
        mask.setX(tab.getWidth() - maskWidth);
        mask.setY((tab.getHeight() - mask.getHeight()) / 2);
        tab.addActor(mask);

        mask.setTouchable(Touchable.disabled);

        // Mirrored copy of the mask for the left edge.
        Group mirroredMask = new Group();
        mirroredMask.setSize(maskWidth, maskHeight);
        mirroredMask.setY((tab.getHeight() - mirroredMask.getHeight()) / 2);
        mirroredMask.setOrigin(Align.center);
        // A scale of -1 around the centred origin flips the copy horizontally, so it lines up with
        // the tab's left edge at x 0.
        mirroredMask.setScaleX(-1);
        mirroredMask.setTouchable(Touchable.disabled);
        mirroredMask.addActor(buildMask(maskWidth, maskHeight));
        tab.addActor(mirroredMask);

        addActor(tab);
        return tab;
    }

    private Image buildMask(float width, float height) {
        Image mask = PiratesGame.instance.getAtlases().getNinePatchImage("editor", "mask", 0, 34, 33, 35);
        mask.setOrigin(Align.center);
        mask.setSize(width, height);

        return mask;
    }

    private void fillTiles(Table table, Side side) {
        // Battleships from size 2 to 9 give eight tiles. The six other unit types and a plain "a1"
        // piece follow, for 15 tiles per side.
        for (int cellSize = 2; cellSize <= 9; cellSize++) {
            BattleshipUnit ship = new BattleshipUnit(cellSize);
            ship.setSide(side);
            addTile(table, ship);
        }

        CruiserUnit cruiser = new CruiserUnit();
        cruiser.setSide(side);
        addTile(table, cruiser);

        MinesweeperUnit minesweeper = new MinesweeperUnit();
        minesweeper.setSide(side);
        addTile(table, minesweeper);

        PatrolBoatUnit patrolBoat = new PatrolBoatUnit();
        patrolBoat.setSide(side);
        addTile(table, patrolBoat);

        SubmarineUnit submarine = new SubmarineUnit();
        submarine.setSide(side);
        addTile(table, submarine);

        MineUnit mine = new MineUnit();
        mine.setSide(side);
        addTile(table, mine);

        FlagUnit flag = new FlagUnit();
        flag.setSide(side);
        addTile(table, flag);

        BoardPiece unit = new BoardPiece("a1");
        addTile(table, unit);
    }

    private void addTile(Table table, BoardPiece unit) {
        // Game units get their actor built and are shown selected. Any piece with a symbol also
        // gets an island. The table cell size is read after this, so it matches the built piece.
        if (unit instanceof GameUnit) {
            MapBuilder.buildActor((GameUnit) unit);
            unit.applySelection(true, false, true);
        }

        if (Board.hasSymbol(unit)) {
            MapBuilder.buildIsland(unit);
        }

        unit.addListener(swipeListener);
        table.add(unit).size(unit.getWidth(), unit.getHeight()).padLeft(getWidth() * 0.01f).center();
    }

    private void setCurrentSide(Side side) {
        this.currentSide = side;

        youTab.setVisible(side.isYou());
        opponentTab.setVisible(side.isOpponent());
    }

    public void setDisabled(boolean value) {
        // Intentionally empty.
    }

    /**
     * Attached to the flip button. Each click shows the other side's tab.
     */
    class TabClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            setCurrentSide(currentSide.opposite());
        }
    }
}
