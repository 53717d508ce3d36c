package lv.pirates.game.ui.boosters;

import com.badlogic.gdx.g.a.b.f;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.b.boosters.BoosterBlock;
import lv.pirates.game.b.boosters.BoosterFreeze;
import lv.pirates.game.b.boosters.BoosterReveal;
import lv.pirates.game.b.boosters.BoosterSpec;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board2.Board;
import lv.pirates.game.board2.GameMode;
import lv.pirates.game.board2.LevelScreen;
import lv.pirates.game.ui.endgame.BoosterShopDialog;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class BoosterBar extends e {

    /**
     * Panel is full screen width and 22% as tall; with a width of 1000 it is 1000 x 220.
     */
    public static final float panelWidth = ScreenConfig.width;
    public static final float panelHeight = ScreenConfig.width * 0.22f;

    private Board board;
    private LevelScreen game;
    private BoosterButton hammerBooster;
    private BoosterButton bombBooster;
    private BoosterButton freezeBooster;
    private f boosterRow;
    private MovesLevelPanel movesLevelPanel;

    private GameMode levelProvider;

    public BoosterBar(GameMode levelProvider) {
        this.levelProvider = levelProvider;

        // buildBoosters reads n() and o() of this bar, so c(panelWidth, panelHeight) must run
        // before buildLayout.
        c(false);
        c(panelWidth, panelHeight);

        buildLayout();
    }

    private void buildLayout() {
        f mainLayout = new f();
        mainLayout.f(true);
        b(mainLayout);

        movesLevelPanel = new MovesLevelPanel();
        mainLayout.d(movesLevelPanel).a(movesLevelPanel.n(), movesLevelPanel.o()).f();

        buildBoosters(mainLayout);

        com.badlogic.gdx.g.a.b_2 settings = new SettingsButton();
        settings.a(new SettingsClickListener());
        mainLayout.d(settings).a(settings.n(), settings.o()).f();
    }

    private void buildBoosters(f mainLayout) {
        boosterRow = new f();
        // Row takes 59.7% of the bar's width and its full height; with a bar of 1000 x 220 that is
        // 597 x 220.
        boosterRow.c(n() * 0.597f, o());

        com.badlogic.gdx.g.a.b.b_2 boosterRowBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "button-background", 39, 39, 39, 39);
        boosterRowBackground.c(boosterRow.n(), boosterRow.o());
        boosterRow.b(boosterRowBackground);

        mainLayout.d(boosterRow).a(boosterRow.n(), boosterRow.o());

        // Buttons are square at 75% of the row height; a 220-high row gives 165 x 165 buttons.
        float booterSize = boosterRow.o() * 0.75f;
        // bombBooster holds the reveal booster. A locked booster is still placed in the row, but
        // gets no listener.
        BoosterSpec reveal = new BoosterReveal(); {
            bombBooster = createBooster(reveal, booterSize);
            if (PiratesGame.instance.getInventory().isUnlocked(reveal.getClass())) {
                bombBooster.setListener(new ShowEnemyListener());
                bombBooster.a(new ClickSoundListener());
                bombBooster.a(new PressScaleListener(-0.04f, 0.01f));
            }
            boosterRow.d(bombBooster).a(bombBooster.n(), bombBooster.o()).f();
        }
        // freezeBooster holds the block booster.
        BoosterSpec block = new BoosterBlock(); {
            freezeBooster = createBooster(block, booterSize);
            if (PiratesGame.instance.getInventory().isUnlocked(block.getClass())) {
                freezeBooster.setListener(new PowerupBlockListener());
                freezeBooster.a(new ClickSoundListener());
                freezeBooster.a(new PressScaleListener(-0.04f, 0.01f));
            }
            boosterRow.d(freezeBooster).a(freezeBooster.n(), freezeBooster.o());
        }
        // hammerBooster holds the freeze booster.
        BoosterSpec freeze = new BoosterFreeze(); {
            hammerBooster = createBooster(freeze, booterSize);
            if (PiratesGame.instance.getInventory().isUnlocked(freeze.getClass())) {
                hammerBooster.setListener(new FreezeListener());
                hammerBooster.a(new ClickSoundListener());
                hammerBooster.a(new PressScaleListener(-0.04f, 0.01f));
            }
            boosterRow.d(hammerBooster).a(hammerBooster.n(), hammerBooster.o()).f();
        }
    }

    private BoosterButton createBooster(BoosterSpec boosterSpec, float size) {
        BoosterButton booster = new BoosterButton(boosterSpec, this.levelProvider);
        // The count is read once here; refreshBoosters must be called after the session count
        // changes.
        booster.setCount(PiratesGame.instance.getSession().getBoosterCount(boosterSpec));
        booster.c(size, size);
        return booster;
    }

    public void setBoard(Board board) {
        this.board = board;
    }

    public void setGame(LevelScreen game) {
        this.game = game;
    }

    /**
     * Buttons are unselected before the row is disabled, so none is left showing as selected while
     * inactive.
     */
    public void disableBoosters() {
        hammerBooster.reset();
        bombBooster.reset();
        freezeBooster.reset();
        boosterRow.a(i.disabled);
    }

    /**
     * Unselects all three without disabling the row. reset() does not call the listeners, so the
     * board mode is not changed here.
     */
    public void resetBoosters() {
        hammerBooster.reset();
        bombBooster.reset();
        freezeBooster.reset();
    }

    public void enableBoosters() {
        boosterRow.a(i.enabled);
    }

    public void refreshBoosters() {
        hammerBooster.setCount(PiratesGame.instance.getSession().getBoosterCount(new BoosterFreeze()));
        freezeBooster.setCount(PiratesGame.instance.getSession().getBoosterCount(new BoosterBlock()));
        bombBooster.setCount(PiratesGame.instance.getSession().getBoosterCount(new BoosterReveal()));
    }

    public void setLevel(int level) {
        movesLevelPanel.setLevel(level);
    }

    public void setMoves(int moves) {
        movesLevelPanel.setMoves(moves);
    }

    class SettingsClickListener extends com.badlogic.gdx.g.a.c.c_2 {
        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
            // Each tap opens a new settings dialog from the game mode and logs a
            // "UX"/"GameSettings" event.
            BoosterBar.this.f().b(levelProvider.createSettingsDialog());
            PiratesGame.getServices().logEvent("UX", "GameSettings", "");
        }
    }

    /**
     * Each listener unselects the other two buttons, so at most one booster mode is selected at a
     * time. board must be set through setBoard before any booster is toggled.
     */
    class ShowEnemyListener implements BoosterButton.BoosterListener {
        @Override
        public void onToggled(boolean on) {
            hammerBooster.reset();
            freezeBooster.reset();
            if (on) {
                board.setMode(Board.BoardMode.powerupShowEnemyFigure);
            } else {
                board.setMode(Board.BoardMode.regular);
            }
        }

        @Override
        public void onOutOfStock() {
            // game must be set through setGame before a booster can run out of stock.
            BoosterBar.this.f().b(new BoosterShopDialog(new BoosterReveal()) {
                @Override
                public void buildBackground() {
                    game.endBoard();
                }
            });
        }
    }

    class PowerupBlockListener implements BoosterButton.BoosterListener {
        @Override
        public void onToggled(boolean on) {
            hammerBooster.reset();
            bombBooster.reset();
            if (on) {
                board.setMode(Board.BoardMode.powerupBlock);
            } else {
                board.setMode(Board.BoardMode.regular);
            }
        }

        @Override
        public void onOutOfStock() {
            BoosterBar.this.f().b(new BoosterShopDialog(new BoosterBlock()) {
                @Override
                public void buildBackground() {
                    game.endBoard();
                }
            });
        }
    }

    class FreezeListener implements BoosterButton.BoosterListener {
        @Override
        public void onToggled(boolean on) {
            bombBooster.reset();
            freezeBooster.reset();
            if (on) {
                board.setMode(Board.BoardMode.powerupFreeze);
            } else {
                board.setMode(Board.BoardMode.regular);
            }
        }

        @Override
        public void onOutOfStock() {
            BoosterBar.this.f().b(new BoosterShopDialog(new BoosterFreeze()) {
                @Override
                public void buildBackground() {
                    game.endBoard();
                }
            });
        }
    }
}
