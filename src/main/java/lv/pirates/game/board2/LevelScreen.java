package lv.pirates.game.board2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.g.a.b.f;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.gameplay.GameScreen;
import lv.pirates.game.d.editor.LevelData;
import lv.pirates.game.gameplay.world.GameController;
import lv.pirates.game.gameplay.world.board.boosters.BoosterListener;
import lv.pirates.game.battle.boosters.achievements.MatchController;
import lv.pirates.game.d.c.b.b.b.PieceDragListener;
import lv.pirates.game.gameplay.world.board.pulse.intro.LevelIntroPopup;
import lv.pirates.game.ui.boosters.BoosterBar;

/**
 * Screen holding one booster bar and one board; every level start rebuilds both, along with their
 * listeners, before wiring a new controller.
 */
public class LevelScreen extends DualStageScreen implements GameController {
    private MatchController gameplay;
    private LevelDefinition level;
    private Board hud;
    private BoosterBar board;
    private PieceDragListener progressBar;
    private BoosterListener actionBar;
    private GameMode mode;

    public LevelScreen(GameMode mode) {
        this.mode = mode;

        // initHud must follow initStage because its listeners are built around the board created
        // there.
        initStage();

        initHud();
    }

    private void initStage() {
        // build top GUI
        f outerTable = new f();
        outerTable.f(true);
        addActor(outerTable);


        board = new BoosterBar(mode);
        board.setGame(this);
        outerTable.d(board).a(board.n(), board.o()).d(Gdx.graphics.b() * 0.01f);
        outerTable.O();


        // create board
        hud = new Board();
        outerTable.d(hud).f();
        board.setBoard(hud);
    }

    private void initHud() {
        // add listeners to the board
        progressBar = new PieceDragListener(hud);
        hud.a(progressBar);

        actionBar = new BoosterListener();
        actionBar.setHud(this);
        actionBar.setBattleField(hud);
        // On the first build gameplay is still null; startLevel and loadCustomLevel set the
        // tracker again once a controller exists.
        actionBar.setTracker(gameplay);
        hud.a(actionBar);
    }

    @Override
    public void onBackPressed() {
        startLevel(mode.getStartLevel());
    }

    public void startLevel(LevelDefinition level) {
        // reset replaces the board and both listeners, so the controller below must be created
        // after it to receive the new board.
        reset();

        PiratesGame.instance.getInventory().setCurrentLevel(level.getNumber());
        this.level = level;

        gameplay = new MatchController(this, hud, level, mode);
        progressBar.setMatch(gameplay);
        actionBar.setTracker(gameplay);
        board.setLevel(level.getNumber());
        PiratesGame.instance.getMusic().playGameplayMusic();

        // Adding tutorial
        if (level.getNumber() >= 0 && level.getNumber() <= 2147483647 - 1) {
            // The enclosing check lets only negative numbers and Integer.MAX_VALUE skip both
            // popups; every other level shows exactly one.
            if (PiratesGame.instance.getInventory().hasTutorial(level.getNumber())) {
                addActor(new TutorialPopup(PiratesGame.instance.getInventory().getTutorialHint(level.getNumber())).prepare());
            } else {
                addActor(new LevelIntroPopup(level, mode).prepare());
            }
        }

        // Tracking
        PiratesGame.getServices().trackScreen(trackingName(level));
        PiratesGame.getServices().trackEvent("OpenLevel", "" + level.getNumber(), "");
    }

    /**
     * Thresholds are exclusive: 10000 gives "Level10000", 10001 gives "DailyLevel10001", and only
     * numbers above 1000000 take the first prefix.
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

    private void reset() {
        stage.d();
        // Clearing the stage drops the back key listener too, so it is added again right after.
        stage.a(new GameScreen.BackKeyListener());
        getUiStage().d();
        addUiActor(new BoardOverlay());

        // Foundation layers
        initStage();

        // Game controllers
        initHud();
    }

    public void createUiStage() {
        // Needs level from an earlier start. Endless levels open a fresh editor screen; the rest
        // restart through resolveLevel.
        if (level.isEndless()) {
            LevelScreen ls = new LevelScreen(GameMode.LEVEL_EDITOR);
            ls.loadCustomLevel(LevelData.parse(PiratesGame.instance.getAppConfig().getEditorLevelData()));
            PiratesGame.instance.a(ls);
        } else {
            startLevel(resolveLevel());
        }
    }

    private LevelDefinition resolveLevel() {
        LevelDefinition next;
        int currentLevel = level.getNumber();
        // SCENARIO rebuilds the current number, replaying the same level; any other mode,
        // LEVEL_EDITOR included, throws.
        if (mode.equals(GameMode.SCENARIO)) {
            next = LevelFactory.createLevel(currentLevel);
        } else if (mode.equals(GameMode.DAILY)) {
            next = PiratesGame.instance.getProgress().getDailyLevel();
        } else if (mode.equals(GameMode.BRAINFUCK)) {
            next = PiratesGame.instance.getInventory().getBrainfuckLevel();
        } else {
            throw new IllegalArgumentException("Not existing game mode");
        }
        return next;
    }

    public void nextLevel() {
        startLevel(mode.getNextLevel(gameplay.getPlayerInfo()));
    }

    public void refreshProgress() {
        board.setProgress(gameplay.getPlayerScore());
    }

    public LevelDefinition getLevel() {
        return level;
    }

    public void setProgress(int progress) {
        board.setProgress(progress);
    }

    public void pauseBoard() {
        board.disableBoosters();
    }

    public void resumeBoard() {
        board.resetBoosters();
    }

    public void stopBoard() {
        board.enableBoosters();
    }

    public void endBoard() {
        board.refreshBoosters();
    }

    public void loadCustomLevel(LevelData levelData) {
        // Same wiring as startLevel, but without storing the current level, showing popups or
        // tracking.
        reset();
        this.level = levelData;

        gameplay = new MatchController(this, hud, levelData, mode);
        progressBar.setMatch(gameplay);
        actionBar.setTracker(gameplay);
        board.setLevel(levelData.getNumber());
        PiratesGame.instance.getMusic().playGameplayMusic();
    }

    public boolean hasProgress() {
        return gameplay.getPlayerScore() > 0;
    }

    public GameMode getMode() {
        return mode;
    }
}
