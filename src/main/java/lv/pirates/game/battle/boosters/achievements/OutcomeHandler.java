package lv.pirates.game.battle.boosters.achievements;

import com.badlogic.gdx.utils.Timer;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.GameResult;
import lv.pirates.game.battle.EndReason;
import lv.pirates.game.battle.PlayerSnapshot;
import lv.pirates.game.b.quest.QuestList;
import lv.pirates.game.board.MatchModel;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.world.unit.Ship;
import lv.pirates.game.board2.GameMode;
import lv.pirates.game.board2.LevelScreen;
import lv.pirates.game.ui.endgame.ResultPopup;

/**
 * Runs after every turn: reads the model's result and, on a finished game, sends analytics,
 * updates achievements, progress and lives, then schedules the result popup or victory screen on
 * libGDX timers.
 */
public class OutcomeHandler {

    private GameMode mode;
    private GameResult state = GameResult.GAME_RUNNING;
    private MatchController match;
    private MatchModel model;
    private LevelScreen screen;

    public OutcomeHandler(GameMode mode) {
        this.mode = mode;
    }

    /**
     * Called from endTurn, so the cached controller, model and screen are refreshed on every call.
     * GAME_RUNNING matches no case and does nothing, but it is still stored for isRunning.
     */
    public void handleState(MatchController d) {
        this.match = d;
        this.model = d.getModel();
        this.screen = d.getScreen();
        state = model.getResult();
        switch (state) {
            case DRAW:
                onDraw();
                break;
            case FAILURE:
                onFailure();
                break;
            case VICTORY:
                onVictory();
                break;
        }
    }

    /**
     * Analytics label is a mode prefix plus the level number, e.g. scenario level 7 is tracked as
     * "Level7".
     */
    void onDraw() {
        match.getAchievements().checkDrawAchievement();

        if (mode.equals(GameMode.SCENARIO)) {
            PiratesGame.getServices().trackEvent("Draw", "Level"
                    + model.getLevel().getNumber(), "");

        } else if (mode.equals(GameMode.BRAINFUCK)) {
            PiratesGame.getServices().trackEvent("Draw", "BrainfuckLevel"
                    + model.getLevel().getNumber(), "");

        } else if (mode.equals(GameMode.BRAINFUCK)) {
            PiratesGame.getServices().trackEvent("Draw", "DailyLevel"
                    + model.getLevel().getNumber(), "");

        } else if (mode.equals(GameMode.LEVEL_EDITOR)) {
            PiratesGame.getServices().trackEvent("Draw", "LevelEditorLevel"
                    + model.getLevel().getNumber(), "");
        }
        // The popup appears two seconds after the draw is detected, leaving time for the last
        // animation.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screen.showPopup(match.getActiveScreen().getPopups().createResultPopup(false));
            }
        }, 2f);
    }

    void onFailure() {
        if (mode.equals(GameMode.SCENARIO)) {
            PiratesGame.getServices().trackEvent("Failure", "Level"
                    + model.getLevel().getNumber(), "");

        } else if (mode.equals(GameMode.BRAINFUCK)) {
            PiratesGame.getServices().trackEvent("Failure", "BrainfuckLevel"
                    + model.getLevel().getNumber(), "");

        } else if (mode.equals(GameMode.BRAINFUCK)) {
            PiratesGame.getServices().trackEvent("Failure", "DailyLevel"
                    + model.getLevel().getNumber(), "");

        } else if (mode.equals(GameMode.LEVEL_EDITOR)) {
            PiratesGame.getServices().trackEvent("Failure", "LevelEditorLevel"
                    + model.getLevel().getNumber(), "");
        }
        // Built now rather than inside the task, so the later lives task updates the same popup
        // instance that is shown.
        final ResultPopup resultPopup = match.getActiveScreen().getPopups().createResultPopup(true);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screen.showPopup(resultPopup);

                PiratesGame.instance.getAppConfig().countLoss();

                match.getAchievements().checkGamesPlayed();
            }
        }, 2f);
        // Fires one second after the popup appears: the life is taken and the sound played while
        // the popup is visible, and setLives shows the new count.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                PiratesGame.instance.getLives().consumeLife();
                PiratesGame.instance.getSounds().play("heart-loose");
                int livesCount = PiratesGame.instance.getLives().getLivesCount();
                resultPopup.setLives(livesCount);
            }
        }, 3f);
    }

    /**
     * Tutorial levels skip scoring, achievements, quests and progress; they only finish the model
     * and show victory after two seconds.
     */
    void onVictory() {
        if (model.getLevel().isTutorial()) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    model.finish();
                    screen.showVictory();
                }
            }, 2f);

        } else {
            if (model.getEndReason() == EndReason.STALEMATE) {
                recordSurvivors();
                match.getAchievements().checkStalemate();

            } else if (model.getEndReason() == EndReason.ALL_SHIP_DOWN) {
                match.getAchievements().checkAllEnemyShipsBeaten();
            }

            // Evaluated now, before model.finish runs at 0.5s; the delayed task submits this same
            // result.
            final ScoreResult scoreResult = match.getScoreboard().evaluate(model.getStats());
            int won = PiratesGame.instance.getAppConfig().addScore(model.getScore());

            // The value returned by addScore is what gets submitted, not the match score itself.
            PiratesGame.getServices().submitScore(won);
            // Must run before the snapshot check so the count includes this win: wins 3, 6, 9 and
            // so on save a snapshot.
            PiratesGame.instance.getAppConfig().countWin();

            QuestList.getInstance().onVictory();

            // every third win saves a snapshot
            if (PiratesGame.instance.getAppConfig().getWinCount() % 3 == 0) {
                PiratesGame.getServices().saveSnapshot("", new PlayerSnapshot());
            }

            if (mode.equals(GameMode.SCENARIO)) {
                PiratesGame.instance.getInventory().completeLevel(model.getLevel(), scoreResult);
                match.getAchievements().checkAllLevelsPassed();

                PiratesGame.getServices().trackEvent("Victory", "Level"
                                + model.getLevel().getNumber(), "");

            } else if (mode.equals(GameMode.BRAINFUCK)) {
                PiratesGame.instance.getInventory().markBrainfuckLevel(model.getLevel().getNumber());
                PiratesGame.instance.getInventory().completeBonusLevel(model.getLevel(), scoreResult);

                PiratesGame.getServices().trackEvent("Victory", "BrainfuckLevel"
                                + model.getLevel().getNumber(), "");

            } else if (mode.equals(GameMode.BRAINFUCK)) {
                PiratesGame.instance.getProgress().completeDailyLevel();
                PiratesGame.instance.getInventory().completeBonusLevel(model.getLevel(), scoreResult);

                PiratesGame.getServices().trackEvent("Victory", "DailyLevel"
                                + model.getLevel().getNumber(), "");
            }

            // The model is finished at 0.5s, well before the victory screen appears at 2s.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    model.finish();
                }
            }, 0.5f);

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    screen.showVictory();
                    PiratesGame.getServices().submitResult(scoreResult);
                }
            }, 2f);

        }
    }

    /**
     * Counts every ship in the model that is neither blocked nor a mine. A count of zero is still
     * reported to both the quest list and the app config.
     */
    private void recordSurvivors() {
        int survivors = 0;
        for (Ship shipBase : model.getShips()) {
            boolean blocked = shipBase.isBlocked();
            boolean mine = shipBase.isMine();
            if (!blocked && !mine) {
                survivors++;
            }
        }
        QuestList.getInstance().addSurvivors(survivors);
        PiratesGame.instance.getAppConfig().addSurvivors(survivors);
    }

    /**
     * Reflects only the result read by the last handleState call; before the first call it is
     * GAME_RUNNING.
     */
    public boolean isRunning() {
        return state == GameResult.GAME_RUNNING;
    }
}
