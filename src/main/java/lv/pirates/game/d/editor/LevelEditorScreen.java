package lv.pirates.game.d.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.g.a.b.b_2;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.ab;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.KeyActionListener;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.input.ShipDragListener;
import lv.pirates.game.input.TapSelectListener;
import lv.pirates.game.settings.popup.MapMenuScreen;
import lv.pirates.game.d.widgets.RepeatActor;
import lv.pirates.game.board2.Board;
import lv.pirates.game.board2.BoardGroup;
import lv.pirates.game.board2.GameMode;
import lv.pirates.game.board2.LevelScreen;
import lv.pirates.game.level.widget.LevelNode;

/**
 * Editor screen with a toolbar, a board grid and a tray of units that are dragged onto the grid.
 * On dispose the current layout is stored in the app config.
 */
public class LevelEditorScreen extends DualStageScreen {

    private EditorToolbar toolbar;
    private com.badlogic.gdx.g.a.b.f rootTable;
    private Board levelGrid;
    private PlayerSelectPanel unitTray;

    private LevelNode draggedUnit;

    private DragState dragState = DragState.normal;

    private float dragOffsetX;
    private float dragOffsetY;

    private k tempVector = new k();

    public enum DragState {
        normal, dragging
    }

    public LevelEditorScreen() {
        // Starts from the level stored in the app config.
        this(LevelData.parse(PiratesGame.instance.getAppConfig().getEditorLevel()));
    }

    public LevelEditorScreen (LevelData levelData) {
        PiratesGame.instance.getMusic().playMenuMusic();
        addUiActor(new BoardGroup());

        buildRootTable();
        buildToolbar();
        // The level is loaded before buildLevelGrid so that method keeps the loaded grid rather
        // than making an empty one.
        if (levelData != null) {
            loadLevel(levelData);
        }
        buildLevelGrid();

        // With no level, a size dialog is shown instead of the tray.
        if (levelData == null) {
            addActor(new BattlefieldSizeDialog(this, levelGrid));
        } else {
            createUiStage();
        }

        PiratesGame.getServices().trackScreen("LevelEditor");

        // The key with code 44 prints the current level for debugging.
        KeyActionListener.attachKeyAction(getStage(), 44, new Runnable() {
            @Override
            public void run() {
                System.out.println(buildLevelData().toDebugString());
            }
        });

    }

    /**
     * Each loaded piece gets the same drag and tap listeners that dropUnit gives new pieces.
     */
    private void loadLevel(LevelData levelData) {
        levelGrid = new Board();
        levelGrid.loadLevel(levelData);

        for (int i = 0; i < levelGrid.getRows(); i++) {
            for (int j = 0; j < levelGrid.getCols(); j++) {
                LevelNode levelNode = levelGrid.pieceAt(i, j);
                if (levelNode != null) {
                    levelNode.a(new ShipDragListener());
                    levelNode.a(new TapSelectListener());
                }
            }
        }

    }

    private void buildRootTable() {
        rootTable = new com.badlogic.gdx.g.a.b.f();
        rootTable.f(true);
        rootTable.R();
        addActor(rootTable);
    }

    private void buildToolbar() {
        toolbar = new EditorToolbar();
        rootTable.d(toolbar).a(toolbar.n(), toolbar.o());
        rootTable.O();
    }

    private void buildLevelGrid() {
        if (levelGrid == null) {
            levelGrid = new Board();
        }

        rootTable.d(levelGrid).f();
    }

    /**
     * An earlier tray is removed first, so calling this again still leaves a single tray.
     */
    private void showUnitTray() {
        if (unitTray != null) {
            rootTable.c(unitTray);
        }
        rootTable.O();

        unitTray = new PlayerSelectPanel();

        rootTable.d(unitTray).a(unitTray.n(), unitTray.o());

        buildUnitTrayContents();

    }


    private void buildUnitTrayContents() {
        com.badlogic.gdx.g.a.e table = new com.badlogic.gdx.g.a.e();
        table.a(i.disabled);
        table.c(ScreenConfig.width, ScreenConfig.width * 0.08f);

        RepeatActor bg = new RepeatActor();
        bg.a(PiratesGame.instance.getAtlases().getRegion("store", "shadow"));
        bg.setRepeatCount(1);
        b_2 bgImage = new b_2(bg);
        bgImage.a(ab.stretch);
        bgImage.e(5);
        bgImage.c(table.n(), table.o());
        table.b(bgImage);

        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 parameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        // The font size is one twenty-seventh of the screen width, so 1080 gives 40.
        parameter.a = ScreenConfig.width / 27;

        parameter.m_2 = com.badlogic.gdx.graphics.b_2.f;
        parameter.l = 1;

        com.badlogic.gdx.graphics.g2d.c_2 f = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", parameter);

        com.badlogic.gdx.g.a.b.c_2.a_2 style =
                new com.badlogic.gdx.g.a.b.c_2.a_2(f, com.badlogic.gdx.graphics.b_2.a("8ea7b9"));

        com.badlogic.gdx.g.a.b.c_2 is = new com.badlogic.gdx.g.a.b.c_2("Swipe and drop unit to place it to the battlefield", style);
        is.e(1);

        is.c(table.n(), table.o());

        table.b(is);

        rootTable.O();
        rootTable.d(table).a(table.n(), table.o());

    }

    public void createUiStage() {
        Gdx.app.a(new Runnable() {
            @Override
            public void run() {
                showUnitTray();
            }
        });

    }

    @Override
    public void onBackPressed() {
        addActor(new MapMenuScreen());
    }

    @Override
    public void saveAndDispose() {
        // A level that fails to serialize is not stored, and disposal still goes ahead.
        try {
            PiratesGame.instance.getAppConfig().setEditorLevel(buildLevelData().toString());
        } catch (Exception ignored) {}
        super.saveAndDispose();
    }

    @Override
    public void render(float delta) {
        // While dragging, the unit follows the pointer every frame, shifted by the grab offset,
        // and releasing the pointer ends the drag.
        if (dragState == DragState.dragging && draggedUnit != null) {
            float posX = Gdx.input.a();
            float posY = Gdx.input.b();

            k v = getStage().f().a(k.a(posX, posY));

            float x = v.d + dragOffsetX;
            float y = v.e + dragOffsetY;

            draggedUnit.a(x, y);

            if (!Gdx.input.c()) {
                endDrag();
            }
        }
        super.render(delta);
    }

    /**
     * The offsets keep the point where the unit was grabbed under the pointer. unitTray.d is false
     * for the length of the drag and is set true again in endDrag.
     */
    public void startDrag(LevelNode unit, float offsetX, float offsetY) {
        draggedUnit = unit;

        dragOffsetX = offsetX;
        dragOffsetY = offsetY;

        dragState = DragState.dragging;
        addActor(draggedUnit);

        unitTray.d(false);
    }

    public Board getLevelGrid() {
        return levelGrid;
    }

    /**
     * Requires a drag in progress, because draggedUnit is used without a check. The drop is tried
     * before the dragged actor's w_ is called.
     */
    public void endDrag() {
        dropUnit(draggedUnit);
        dragState = DragState.normal;
        draggedUnit.w_();

        unitTray.d(true);
    }

    /**
     * The dragged actor is never placed itself. A copy goes on the grid, so the tray unit stays
     * available. Drops outside the grid or onto an occupied cell are ignored.
     */
    private void dropUnit(LevelNode draggedUnit) {

        k position = levelGrid.a(
                new k(draggedUnit.a_(1), draggedUnit.b(1))
        );
        // rowAt takes y and colAt takes x, so c holds the row and r the column.
        int c = levelGrid.rowAt(position.e);
        int r = levelGrid.colAt(position.d);

        if (levelGrid.inBounds(c, r)) {
            LevelNode existingPiece = levelGrid.pieceAt(c, r);
            if (existingPiece == null) {
                LevelNode newUnit = ElementCopier.copyWithSetup(draggedUnit, true);
                newUnit.a(new ShipDragListener());
                newUnit.a(new TapSelectListener());
                levelGrid.placePiece(newUnit, c, r);
            }
        }

    }

    public void playLevel() {
        LevelScreen levelScreen = new LevelScreen(GameMode.LEVEL_EDITOR);
        levelScreen.loadCustomLevel(buildLevelData());

        PiratesGame.instance.a(levelScreen);
    }

    /**
     * True only when building the level data throws nothing.
     */
    public boolean isSerializable() {
        boolean result = false;
        try {
            buildLevelData();
            result = true;
        } catch (Exception ignore) { }

        return result;
    }

    private LevelData buildLevelData() {
        LevelData l = new LevelData();
        l.load(levelGrid);
        return l;
    }
}
