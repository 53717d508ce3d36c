/*
 * Builds the bottom bar of a level: a moves and level panel, a row of three booster buttons
 * (reveal, block, freeze) and a settings button, laid out as one table row. Each button's stock
 * count is read from the session when the bar is built and again on refreshBoosters. Listeners on
 * unlocked boosters switch the board's mode: selecting one booster resets the other two, and
 * deselecting it returns the board to regular. A click on a booster with no stock opens a shop
 * dialog, and a purchase asks the level screen to refresh. setBoard and setGame must be called
 * before the player can press a booster, because the listeners use those fields.
 */
package lv.pirates.game.ui.boosters;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.boosters.BoosterSpec;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.ui.endgame.BoosterShopDialog;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class BoosterBar extends Group {

    /**
     * The bar spans the full screen width and is 22% of it tall, so a width of 1080 gives 1080 x
     * 237.6; MovesLevelPanel also reads panelHeight for its own height.
     */
    public static final float panelWidth = ScreenConfig.width;
    public static final float panelHeight = ScreenConfig.width * 0.22f;

    /**
     * Starts null and is filled by setBoard; every toggle listener calls board.setMode on it.
     */
    private Board board;
    /**
     * Filled by setGame and used only when a shop dialog reports a purchase.
     */
    private LevelScreen game;
    private BoosterButton freezeButton;
    private BoosterButton revealButton;
    private BoosterButton blockButton;
    /**
     * Holds the three booster buttons; disableBoosters and enableBoosters switch its touchable
     * flag.
     */
    private Table boosterRow;
    private MovesLevelPanel movesLevelPanel;

    /**
     * Passed to each BoosterButton, where it helps decide whether the button can be used, and
     * asked for the settings popup.
     */
    private GameMode gameMode;

    public BoosterBar(GameMode gameMode) {
        this.gameMode = gameMode;

        // buildBoosters reads getWidth() and getHeight() of this bar, so setSize(panelWidth, panelHeight) must run
        // before buildLayout.
        setTransform(false);
        setSize(panelWidth, panelHeight);

        buildLayout();
    }

    private void buildLayout() {
        Table mainLayout = new Table();
        // Filling the parent makes the layout table take the bar's full size, so the three cells
        // share the bar's height.
        mainLayout.setFillParent(true);
        addActor(mainLayout);

        movesLevelPanel = new MovesLevelPanel();
        // This cell and the settings cell both expand, so the width left over by the fixed booster
        // row is split between them; with a width of 1000 that is 1000 - 136 - 597 - 136 = 131, or
        // 65.5 on each side, which centres the row.
        mainLayout.add(movesLevelPanel).size(movesLevelPanel.getWidth(), movesLevelPanel.getHeight()).expand();

        buildBoosters(mainLayout);

        // Only the click action is added here; the button's own constructor adds press and sound
        // feedback.
        Actor settings = new SettingsButton();
        settings.addListener(new SettingsClickListener());
        mainLayout.add(settings).size(settings.getWidth(), settings.getHeight()).expand();
    }

    private void buildBoosters(Table mainLayout) {
        boosterRow = new Table();
        // The row is 59.7% of the bar's width and the bar's full height, for example 597 x 220 on
        // a 1000 x 220 bar.
        boosterRow.setSize(getWidth() * 0.597f, getHeight());

        Image boosterRowBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "button-background", 39, 39, 39, 39);
        boosterRowBackground.setSize(boosterRow.getWidth(), boosterRow.getHeight());
        // Added as a plain child rather than a cell, so the table does not lay it out; it is sized
        // by hand and, being added before the buttons, is drawn behind them.
        boosterRow.addActor(boosterRowBackground);

        mainLayout.add(boosterRow).size(boosterRow.getWidth(), boosterRow.getHeight());

        // Buttons are squares at 75% of the row height, 165 for a row 220 high, so three take 495
        // of 597; the reveal and freeze cells expand and share the remaining 102, which leaves
        // block exactly in the middle.
        float boosterSize = boosterRow.getHeight() * 0.75f;
        // A locked booster is still placed in the row, but gets no listener.
        BoosterSpec reveal = new BoosterReveal(); {
            revealButton = createBooster(reveal, boosterSize);
            // Unlock state is checked only here at build time, so a booster unlocked later gets no
            // listener until a new bar is built.
            if (PiratesGame.instance.getLevelManager().isBoosterUnlocked(reveal.getClass())) {
                revealButton.setListener(new ShowEnemyListener());
                revealButton.addListener(new ClickSoundListener());
                revealButton.addListener(new PressScaleListener(-0.04f, 0.01f));
            }
            boosterRow.add(revealButton).size(revealButton.getWidth(), revealButton.getHeight()).expand();
        }
        BoosterSpec block = new BoosterBlock(); {
            blockButton = createBooster(block, boosterSize);
            if (PiratesGame.instance.getLevelManager().isBoosterUnlocked(block.getClass())) {
                blockButton.setListener(new PowerupBlockListener());
                blockButton.addListener(new ClickSoundListener());
                blockButton.addListener(new PressScaleListener(-0.04f, 0.01f));
            }
            boosterRow.add(blockButton).size(blockButton.getWidth(), blockButton.getHeight());
        }
        BoosterSpec freeze = new BoosterFreeze(); {
            freezeButton = createBooster(freeze, boosterSize);
            if (PiratesGame.instance.getLevelManager().isBoosterUnlocked(freeze.getClass())) {
                freezeButton.setListener(new FreezeListener());
                freezeButton.addListener(new ClickSoundListener());
                freezeButton.addListener(new PressScaleListener(-0.04f, 0.01f));
            }
            boosterRow.add(freezeButton).size(freezeButton.getWidth(), freezeButton.getHeight()).expand();
        }
    }

    /**
     * The count is set before the size, and setSize then triggers BoosterButton.sizeChanged, which
     * lays out the images and the badge.
     */
    private BoosterButton createBooster(BoosterSpec boosterSpec, float size) {
        BoosterButton booster = new BoosterButton(boosterSpec, this.gameMode);
        booster.setCount(PiratesGame.instance.getSession().getItemCount(boosterSpec));
        booster.setSize(size, size);
        return booster;
    }

    public void setBoard(Board board) {
        this.board = board;
    }

    public void setGame(LevelScreen game) {
        this.game = game;
    }

    /**
     * Clears every selection, then blocks touch on the whole row, which in scene2d also keeps
     * input from its buttons; reset does not notify the listeners, so the board mode is left
     * unchanged.
     */
    public void disableBoosters() {
        freezeButton.reset();
        revealButton.reset();
        blockButton.reset();
        boosterRow.setTouchable(Touchable.disabled);
    }

    /**
     * Clears selections without changing touchability and, like disableBoosters, does not touch
     * the board mode.
     */
    public void resetBoosters() {
        freezeButton.reset();
        revealButton.reset();
        blockButton.reset();
    }

    /**
     * Restores touch only; a selection cleared by disableBoosters does not come back.
     */
    public void enableBoosters() {
        boosterRow.setTouchable(Touchable.enabled);
    }

    /**
     * Reads all three stocks again; each setCount also refreshes its button, so a count going from
     * 0 to 1 replaces the add icon with the number.
     */
    public void refreshBoosters() {
        freezeButton.setCount(PiratesGame.instance.getSession().getItemCount(new BoosterFreeze()));
        blockButton.setCount(PiratesGame.instance.getSession().getItemCount(new BoosterBlock()));
        revealButton.setCount(PiratesGame.instance.getSession().getItemCount(new BoosterReveal()));
    }

    public void setLevel(int level) {
        movesLevelPanel.setLevel(level);
    }

    public void setMoves(int moves) {
        movesLevelPanel.setMoves(moves);
    }

    class SettingsClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The popup comes from the game mode and is added directly to the stage above the bar,
            // and an analytics event is sent each time it opens.
            BoosterBar.this.getStage().addActor(gameMode.createSettingsPopup());
            PiratesGame.getServices().sendEvent("UX", "GameSettings", "");
        }
    }

    /**
     * Each of the three toggle listeners resets the other two buttons before it sets the board
     * mode, so turning one on turns the others off; reset does not call back into these listeners,
     * so this cannot loop.
     */
    class ShowEnemyListener implements BoosterButton.BoosterListener {
        @Override
        public void onToggled(boolean on) {
            freezeButton.reset();
            blockButton.reset();
            if (on) {
                board.setMode(Board.BoardMode.powerupShowEnemyFigure);
            } else {
                board.setMode(Board.BoardMode.regular);
            }
        }

        @Override
        public void onOutOfStock() {
            // The dialog is an anonymous subclass whose purchase hook calls the level screen,
            // which needs setGame to have been called.
            BoosterBar.this.getStage().addActor(new BoosterShopDialog(new BoosterReveal()) {
                @Override
                public void onBoosterPurchased() {
                    game.refreshBoosters();
                }
            });
        }
    }

    /**
     * Follows the same pattern as ShowEnemyListener, for the block booster and the powerupBlock
     * mode.
     */
    class PowerupBlockListener implements BoosterButton.BoosterListener {
        @Override
        public void onToggled(boolean on) {
            freezeButton.reset();
            revealButton.reset();
            if (on) {
                board.setMode(Board.BoardMode.powerupBlock);
            } else {
                board.setMode(Board.BoardMode.regular);
            }
        }

        @Override
        public void onOutOfStock() {
            BoosterBar.this.getStage().addActor(new BoosterShopDialog(new BoosterBlock()) {
                @Override
                public void onBoosterPurchased() {
                    game.refreshBoosters();
                }
            });
        }
    }

    /**
     * Follows the same pattern as ShowEnemyListener, for the freeze booster and the powerupFreeze
     * mode.
     */
    class FreezeListener implements BoosterButton.BoosterListener {
        @Override
        public void onToggled(boolean on) {
            revealButton.reset();
            blockButton.reset();
            if (on) {
                board.setMode(Board.BoardMode.powerupFreeze);
            } else {
                board.setMode(Board.BoardMode.regular);
            }
        }

        @Override
        public void onOutOfStock() {
            BoosterBar.this.getStage().addActor(new BoosterShopDialog(new BoosterFreeze()) {
                @Override
                public void onBoosterPurchased() {
                    game.refreshBoosters();
                }
            });
        }
    }
}
