/*
 * Owns the board being edited and the drag of a unit from the tray to the board. The root table is
 * aligned to the top: the toolbar row, then the board row, and once the tray is opened, the tray
 * row and a hint row. startDrag adds the unit to the stage and records the grab offsets. render
 * then moves the unit under the pointer every frame and calls endDrag when the touch is released.
 * dropUnit maps the unit's centre to a grid cell and places a copy there if that cell is empty.
 * buildLevelData turns the board into LevelData, which is used to play the level, to test it, for
 * the P-key print and when the screen is stored.
 */
package lv.pirates.game.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Align;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.KeyActionListener;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.input.ShipDragListener;
import lv.pirates.game.input.TapSelectListener;
import lv.pirates.game.settings.popup.MapSettingsPopup;
import lv.pirates.game.widgets.RepeatDrawable;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.BoardGroup;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.level.widget.BoardPiece;

/**
 * Editor screen with a toolbar, a board grid and a tray of units that are dragged onto the grid.
 * When the screen is hidden (another screen is set, or the app closes) the current layout is
 * stored in the app config.
 */
public class LevelEditorScreen extends DualStageScreen {

    private EditorToolbar toolbar;
    private Table rootTable;
    private Board levelGrid;
    private PlayerSelectPanel unitTray;

    /**
     * Set by startDrag and not cleared by endDrag, so render relies on dragState to know whether a
     * drag is live.
     */
    private BoardPiece draggedUnit;

    private DragState dragState = DragState.normal;

    private float dragOffsetX;
    private float dragOffsetY;

    private Vector2 tempVector = new Vector2();

    public enum DragState {
        normal, dragging
    }

    public LevelEditorScreen() {
        // Loads the level kept in the app config. If parse yields null, the constructor takes the
        // new-level path with the size dialog.
        this(LevelData.parse(PiratesGame.instance.getAppConfig().getEditorLevel()));
    }

    public LevelEditorScreen (LevelData levelData) {
        PiratesGame.instance.getMusic().playMenuMusic();
        addUiActor(new BoardGroup());

        buildRootTable();
        buildToolbar();
        // The level is loaded before buildLevelGrid, so that method reuses the loaded board
        // instead of creating an empty one.
        if (levelData != null) {
            loadLevel(levelData);
        }
        buildLevelGrid();

        if (levelData == null) {
            // A new level gets the size dialog, and the tray is not opened here. A loaded level
            // opens the tray straight away.
            addActor(new BattlefieldSizeDialog(this, levelGrid));
        } else {
            openUnitTray();
        }

        PiratesGame.getServices().sendScreenView("LevelEditor");

        // The P key prints the current level for debugging.
        KeyActionListener.attachKeyAction(getStage(), Input.Keys.P, new Runnable() {
            @Override
            public void run() {
                System.out.println(buildLevelData().toString());
            }
        });

    }

    /**
     * Each occupied cell gets the same drag and tap listeners that dropUnit gives a newly placed
     * unit, so loaded units behave like dropped ones.
     */
    private void loadLevel(LevelData levelData) {
        levelGrid = new Board();
        levelGrid.loadLevel(levelData);

        for (int i = 0; i < levelGrid.getRows(); i++) {
            for (int j = 0; j < levelGrid.getCols(); j++) {
                BoardPiece piece = levelGrid.pieceAt(i, j);
                if (piece != null) {
                    piece.addListener(new ShipDragListener());
                    piece.addListener(new TapSelectListener());
                }
            }
        }

    }

    private void buildRootTable() {
        rootTable = new Table();
        rootTable.setFillParent(true);
        rootTable.top();
        addActor(rootTable);
    }

    private void buildToolbar() {
        toolbar = new EditorToolbar();
        rootTable.add(toolbar).size(toolbar.getWidth(), toolbar.getHeight());
        rootTable.row();
    }

    private void buildLevelGrid() {
        if (levelGrid == null) {
            levelGrid = new Board();
        }

        rootTable.add(levelGrid).expand();
    }

    /**
     * Replaces any earlier tray. The new row is started first so the tray sits below the board;
     * the hint row is then added under it.
     */
    private void showUnitTray() {
        if (unitTray != null) {
            rootTable.removeActor(unitTray);
        }
        rootTable.row();

        unitTray = new PlayerSelectPanel();

        rootTable.add(unitTray).size(unitTray.getWidth(), unitTray.getHeight());

        buildUnitTrayContents();

    }


    private void buildUnitTrayContents() {
        Group table = new Group();
        // The hint strip ignores touches, so it does not catch presses meant for the tray or
        // board. Its height is 8% of the width, e.g. 57.6 on a 720-wide screen.
        table.setTouchable(Touchable.disabled);
        table.setSize(ScreenConfig.width, ScreenConfig.width * 0.08f);

        RepeatDrawable shadow = new RepeatDrawable();
        shadow.setRegion(PiratesGame.instance.getAtlases().getRegion("store", "shadow"));
        shadow.setRepeatCount(1);
        Image bgImage = new Image(shadow);
        bgImage.setScaling(Scaling.stretch);
        bgImage.setAlign(5);
        bgImage.setSize(table.getWidth(), table.getHeight());
        table.addActor(bgImage);

        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Integer division, e.g. 720 / 27 gives 26.
        parameter.size = ScreenConfig.width / 27;

        parameter.shadowColor = Color.DARK_GRAY;
        parameter.shadowOffsetY = 1;

        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", parameter);

        Label.LabelStyle style =
                new Label.LabelStyle(font, Color.valueOf("8ea7b9"));

        Label hintLabel = new Label("Swipe and drop unit to place it to the battlefield", style);
        hintLabel.setAlignment(Align.center);

        hintLabel.setSize(table.getWidth(), table.getHeight());

        table.addActor(hintLabel);

        rootTable.row();
        rootTable.add(table).size(table.getWidth(), table.getHeight());

    }

    public void openUnitTray() {
        // The tray is built on the application thread before a later frame, not during this call,
        // so it does not exist yet when this method returns.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                showUnitTray();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The back key opens the map settings popup instead of leaving the editor.
        addActor(new MapSettingsPopup());
    }

    @Override
    public void hide() {
        // If the board cannot be turned into level data, the error is swallowed and the stored
        // level keeps its old value. super.hide still runs either way.
        try {
            PiratesGame.instance.getAppConfig().setEditorLevel(buildLevelData().toString());
        } catch (Exception ignored) {}
        super.hide();
    }

    @Override
    public void render(float delta) {
        // Input coordinates are screen pixels with y pointing down. Unprojecting turns them into
        // stage coordinates, and the grab offset is added. A pointer that unprojects to (200, 300)
        // with offset (-20, -15) puts the unit at (180, 285). The drop happens on the first frame
        // with no touch, after the position is updated for that frame.
        if (dragState == DragState.dragging && draggedUnit != null) {
            float posX = Gdx.input.getX();
            float posY = Gdx.input.getY();

            Vector2 v = getStage().getViewport().unproject(tempVector.set(posX, posY));

            float x = v.x + dragOffsetX;
            float y = v.y + dragOffsetY;

            draggedUnit.setPosition(x, y);

            if (!Gdx.input.isTouched()) {
                endDrag();
            }
        }
        // Runs after the move, so the unit is drawn at its new position in the same frame.
        super.render(delta);
    }

    /**
     * The offsets keep the point where the unit was grabbed under the pointer. unitTray.setDisabled
     * gets false for the length of the drag and true again in endDrag.
     */
    public void startDrag(BoardPiece unit, float offsetX, float offsetY) {
        draggedUnit = unit;

        dragOffsetX = offsetX;
        dragOffsetY = offsetY;

        dragState = DragState.dragging;
        addActor(draggedUnit);

        unitTray.setDisabled(false);
    }

    public Board getLevelGrid() {
        return levelGrid;
    }

    /**
     * Requires a drag in progress, because draggedUnit is used without a check. The drop is tried
     * before the dragged actor's remove is called.
     */
    public void endDrag() {
        // Must run before remove: dropUnit reads the dragged actor's stage position and copies
        // that actor.
        dropUnit(draggedUnit);
        dragState = DragState.normal;
        draggedUnit.remove();

        unitTray.setDisabled(true);
    }

    private void dropUnit(BoardPiece draggedUnit) {

        // The dragged unit is a direct child of the stage, so its centre is already in stage
        // coordinates. It is converted into the grid's local space.
        Vector2 position = levelGrid.stageToLocalCoordinates(
                new Vector2(draggedUnit.getX(Align.center), draggedUnit.getY(Align.center))
        );
        // rowAt takes y and colAt takes x.
        int row = levelGrid.rowAt(position.y);
        int col = levelGrid.colAt(position.x);

        // A drop outside the grid or onto an occupied cell places nothing, and endDrag still
        // removes the dragged actor.
        if (levelGrid.inBounds(row, col)) {
            BoardPiece existingPiece = levelGrid.pieceAt(row, col);
            if (existingPiece == null) {
                // A fresh copy is placed, so the dragged actor can be removed afterwards without
                // affecting the board.
                BoardPiece newUnit = ElementCopier.copyWithSetup(draggedUnit, true);
                newUnit.addListener(new ShipDragListener());
                newUnit.addListener(new TapSelectListener());
                levelGrid.placePiece(newUnit, row, col);
            }
        }

    }

    public void playLevel() {
        // Errors from buildLevelData propagate here. Setting the new screen hides the editor,
        // which also stores the level.
        LevelScreen levelScreen = new LevelScreen(GameMode.LEVEL_EDITOR);
        levelScreen.loadCustomLevel(buildLevelData());

        PiratesGame.instance.setScreen(levelScreen);
    }

    /**
     * True only when buildLevelData finishes without an exception. The data it builds is thrown
     * away.
     */
    public boolean isSerializable() {
        boolean result = false;
        try {
            buildLevelData();
            result = true;
        } catch (Exception ignore) { }

        return result;
    }

    /**
     * Builds new LevelData from the current board on every call, so the result always reflects the
     * latest edits.
     */
    private LevelData buildLevelData() {
        LevelData levelData = new LevelData();
        levelData.load(levelGrid);
        return levelData;
    }
}
