/*
 * Runs one level of play on a two-stage screen: a booster bar sits above the board in a
 * full-screen table, and drag and booster listeners on the board pass input to a MatchController.
 * startLevel and loadCustomLevel each rebuild the whole stage through reset, then create a new
 * MatchController and give it to both listeners and the bar. startLevel also records the level as
 * last played, shows a tutorial or intro popup and sends tracking. restartLevel, nextLevel and
 * onBackPressed go back through startLevel, except for an endless level, which restartLevel
 * reloads from the editor config into a new LevelScreen.
 */
package lv.pirates.game.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.gameplay.GameScreen;
import lv.pirates.game.editor.LevelData;
import lv.pirates.game.battle.boosters.BoosterListener;
import lv.pirates.game.battle.boosters.achievements.MatchController;
import lv.pirates.game.input.PieceDragListener;
import lv.pirates.game.gameplay.world.board.pulse.intro.LevelIntroPopup;
import lv.pirates.game.ui.boosters.BoosterBar;

public class LevelScreen extends DualStageScreen {
    /**
     * Null until startLevel or loadCustomLevel runs and replaced on each load, so refreshMoves,
     * nextLevel, hasProgress and showVictory need a loaded level.
     */
    private MatchController match;
    private LevelDefinition level;
    private Board board;
    private BoosterBar boosterBar;
    private PieceDragListener dragListener;
    private BoosterListener boosterListener;
    /**
     * Fixed for the screen's life; it supplies the start and next levels, the branch in
     * resolveLevel and the victory popup.
     */
    private GameMode mode;

    /**
     * The actors and listeners built here are thrown away by reset on the first startLevel or
     * loadCustomLevel, which clears the stage and builds both again.
     */
    public LevelScreen(GameMode mode) {
        this.mode = mode;

        // initListeners must follow initStage because its listeners are built around the board
        // created there.
        initStage();

        initListeners();
    }

    /**
     * Each call makes a new Board and BoosterBar, so anything holding the previous ones is left
     * pointing at actors no longer on the stage.
     */
    private void initStage() {
        // build top GUI
        Table outerTable = new Table();
        outerTable.setFillParent(true);
        addActor(outerTable);


        boosterBar = new BoosterBar(mode);
        boosterBar.setGame(this);
        // The top padding is 1% of the window height, e.g. 19.2 pixels on a window 1920 pixels
        // tall.
        outerTable.add(boosterBar).size(boosterBar.getWidth(), boosterBar.getHeight()).padTop(Gdx.graphics.getHeight() * 0.01f);
        outerTable.row();


        // create board
        board = new Board();
        outerTable.add(board).expand();
        boosterBar.setBoard(board);
    }

    private void initListeners() {
        // add listeners to the board
        dragListener = new PieceDragListener(board);
        board.addListener(dragListener);

        boosterListener = new BoosterListener();
        boosterListener.setScreen(this);
        boosterListener.setBoard(board);
        // On the first build match is still null; startLevel and loadCustomLevel set the
        // match again once a controller exists.
        boosterListener.setMatch(match);
        board.addListener(boosterListener);
    }

    @Override
    public void onBackPressed() {
        // An editor level is played again as restartLevel does, without touching the campaign.
        if (level.isEndless()) {
            restartLevel();
        } else {
            startLevel(mode.getStartLevel());
        }
    }

    /**
     * reset runs first so that the new board and listeners exist before the match is wired to
     * them.
     */
    public void startLevel(LevelDefinition level) {
        reset();

        PiratesGame.instance.getLevelManager().setLastLevelPlayed(level.getNumber());
        this.level = level;

        match = new MatchController(this, board, level, mode);
        dragListener.setMatch(match);
        boosterListener.setMatch(match);
        boosterBar.setLevel(level.getNumber());
        PiratesGame.instance.getMusic().playGameplayMusic();

        // Adding tutorial
        if (level.getNumber() >= 0 && level.getNumber() <= Integer.MAX_VALUE - 1) {
            if (PiratesGame.instance.getLevelManager().hasTutorial(level.getNumber())) {
                addActor(new TutorialPopup(PiratesGame.instance.getLevelManager().getTutorialType(level.getNumber())).prepareForShow());
            } else {
                addActor(new LevelIntroPopup(level, mode).prepareForShow());
            }
        }

        // Tracking
        PiratesGame.getServices().sendScreenView(trackingName(level));
        // The event label is the level number as text, e.g. "7".
        PiratesGame.getServices().sendEvent("OpenLevel", "" + level.getNumber(), "");
    }

    /**
     * Chooses the screen-view name by number range: 1000001 gives "BrainfuckLevel1000001", 10001
     * gives "DailyLevel10001", and exactly 10000 gives "Level10000".
     */
    private String trackingName(LevelDefinition level) {
        int num = level.getNumber();
        if (num > 1000000) {
            return "BrainfuckLevel" + level.getNumber();
        } else if (num > 10000) {
            return "DailyLevel" + level.getNumber();
        } else {
            return "Level" + level.getNumber();
        }
    }

    /**
     * Stage.clear also removes listeners on the stage root, which is why the back-key listener is
     * added again right after it.
     */
    private void reset() {
        stage.clear();
        stage.addListener(new GameScreen.BackKeyListener());
        getUiStage().clear();
        addUiActor(new BoardGroup());

        // Foundation layers
        initStage();

        // Game controllers
        initListeners();
    }

    /**
     * A non-endless level is rebuilt through resolveLevel and restarted on this screen; an endless
     * one is replaced by a whole new screen.
     */
    public void restartLevel() {
        if (level.isEndless()) {
            LevelScreen screen = new LevelScreen(GameMode.LEVEL_EDITOR);
            screen.loadCustomLevel(LevelData.parse(PiratesGame.instance.getAppConfig().getEditorLevel()));
            PiratesGame.instance.setScreen(screen);
        } else {
            startLevel(resolveLevel());
        }
    }

    /**
     * SCENARIO rebuilds the same level number from LevelFactory, DAILY and BRAINFUCK fetch the
     * current level from their managers, and any other mode, LEVEL_EDITOR included, throws
     * IllegalArgumentException.
     */
    private LevelDefinition resolveLevel() {
        LevelDefinition next;
        int currentLevel = level.getNumber();
        if (mode.equals(GameMode.SCENARIO)) {
            next = LevelFactory.createLevel(currentLevel);
        } else if (mode.equals(GameMode.DAILY)) {
            next = PiratesGame.instance.getDailyLevels().currentDailyLevel();
        } else if (mode.equals(GameMode.BRAINFUCK)) {
            next = PiratesGame.instance.getLevelManager().getBrainfuckLevel();
        } else {
            throw new IllegalArgumentException("Not existing game mode");
        }
        return next;
    }

    /**
     * The mode picks the following level from the score the match evaluates.
     */
    public void nextLevel() {
        startLevel(mode.getNextLevel(match.evaluateScore()));
    }

    public void refreshMoves() {
        boosterBar.setMoves(match.getTurns());
    }

    public LevelDefinition getLevel() {
        return level;
    }

    public void setMoves(int moves) {
        boosterBar.setMoves(moves);
    }

    public void disableBoosters() {
        boosterBar.disableBoosters();
    }

    public void resetBoosters() {
        boosterBar.resetBoosters();
    }

    public void enableBoosters() {
        boosterBar.enableBoosters();
    }

    public void refreshBoosters() {
        boosterBar.refreshBoosters();
    }

    /**
     * Does the same wiring as startLevel but without recording the last level, showing a popup or
     * tracking; assigning levelData to level means LevelData is a LevelDefinition.
     */
    public void loadCustomLevel(LevelData levelData) {
        reset();
        this.level = levelData;

        match = new MatchController(this, board, levelData, mode);
        dragListener.setMatch(match);
        boosterListener.setMatch(match);
        boosterBar.setLevel(levelData.getNumber());
        PiratesGame.instance.getMusic().playGameplayMusic();
    }

    /**
     * True once the match has counted at least one turn.
     */
    public boolean hasProgress() {
        return match.getTurns() > 0;
    }

    public GameMode getMode() {
        return mode;
    }

    /**
     * Opens the mode's victory popup with the current score.
     */
    public void showVictory() {
        showPopup(mode.createVictoryPopup(match.evaluateScore()));
    }
}
