/*
 * Decides what happens when a match ends. MatchController.endTurn calls handleState every turn,
 * which caches the match, model and screen and stores the model's result. Only DRAW, FAILURE and
 * VICTORY lead further: each sends an analytics event named by mode and level number, updates
 * stored progress and schedules popups with the libGDX Timer. onDraw, onFailure and onVictory read
 * those cached fields, so they work only after handleState has set them. The stored state backs
 * isRunning, which stops playCpuTurn once the match is over.
 */
package lv.pirates.game.battle.boosters.achievements;

import com.badlogic.gdx.utils.Timer;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.GameResult;
import lv.pirates.game.battle.EndReason;
import lv.pirates.game.battle.PlayerSnapshot;
import lv.pirates.game.quest.QuestList;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.ui.endgame.ResultPopup;

public class OutcomeHandler {

    private GameMode mode;
    /**
     * Starts as running, so isRunning is true until the first handleState call evaluates the
     * model.
     */
    private GameResult state = GameResult.GAME_RUNNING;
    private MatchController match;
    private BoardLogic model;
    private LevelScreen screen;

    public OutcomeHandler(GameMode mode) {
        this.mode = mode;
    }

    public void handleState(MatchController match) {
        this.match = match;
        this.model = match.getModel();
        this.screen = match.getScreen();
        state = model.evaluateResult();
        // GAME_RUNNING matches no case, so for a running match only the stored state is refreshed.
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
        // The play count rises once per handleState call that sees a finished scenario match.
        if (state != GameResult.GAME_RUNNING && mode.equals(GameMode.SCENARIO)) {
            PiratesGame.instance.getLevelManager().incrementPlayCount();
        }
    }

    void onDraw() {
        match.getAchievements().checkDrawAchievement();

        if (mode.equals(GameMode.SCENARIO)) {
            // The label joins a mode prefix and the level number, so scenario level 7 gives
            // "Level7"; a mode outside these four sends no event.
            PiratesGame.getServices().sendEvent("Draw", "Level"
                    + model.getLevelData().getNumber(), "");

        } else if (mode.equals(GameMode.BRAINFUCK)) {
            PiratesGame.getServices().sendEvent("Draw", "BrainfuckLevel"
                    + model.getLevelData().getNumber(), "");

        } else if (mode.equals(GameMode.DAILY)) {
            PiratesGame.getServices().sendEvent("Draw", "DailyLevel"
                    + model.getLevelData().getNumber(), "");

        } else if (mode.equals(GameMode.LEVEL_EDITOR)) {
            PiratesGame.getServices().sendEvent("Draw", "LevelEditorLevel"
                    + model.getLevelData().getNumber(), "");
        }
        // The result popup appears two seconds after the draw and is built from the active
        // screen's mode rather than this handler's mode field.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screen.showPopup(match.getActiveScreen().getMode().createResultPopup(false));
            }
        }, 2f);
    }

    void onFailure() {
        if (mode.equals(GameMode.SCENARIO)) {
            PiratesGame.getServices().sendEvent("Failure", "Level"
                    + model.getLevelData().getNumber(), "");

        } else if (mode.equals(GameMode.BRAINFUCK)) {
            PiratesGame.getServices().sendEvent("Failure", "BrainfuckLevel"
                    + model.getLevelData().getNumber(), "");

        } else if (mode.equals(GameMode.DAILY)) {
            PiratesGame.getServices().sendEvent("Failure", "DailyLevel"
                    + model.getLevelData().getNumber(), "");

        } else if (mode.equals(GameMode.LEVEL_EDITOR)) {
            PiratesGame.getServices().sendEvent("Failure", "LevelEditorLevel"
                    + model.getLevelData().getNumber(), "");
        }
        // The popup is built now so that the same instance can be shown at two seconds and updated
        // with the lives count at three.
        final ResultPopup resultPopup = match.getActiveScreen().getMode().createResultPopup(true);
        // At two seconds the popup shows, the regular play count rises and the twenty-games
        // achievement is checked against the new count.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                screen.showPopup(resultPopup);

                PiratesGame.instance.getAppConfig().incrementRegularGamePlayCount();

                match.getAchievements().checkTwentyGamesPlayed();
            }
        }, 2f);
        // A life is spent a second after the popup shows, and the popup then displays the
        // remaining count.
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
     * Editor levels (isEndless) skip scoring, achievements, quests and progress; they only flip
     * the cards and show victory after two seconds.
     */
    void onVictory() {
        if (model.getLevelData().isEndless()) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    model.revealOpponentPieces();
                    screen.showVictory();
                }
            }, 2f);

        } else {
            // A stalemate win first records the opponent's remaining ships before its achievement
            // check; a win by sinking all ships checks only its own achievement.
            if (model.getEndReason() == EndReason.STALEMATE) {
                recordSurvivors();
                match.getAchievements().checkStalemate();

            } else if (model.getEndReason() == EndReason.ALL_SHIP_DOWN) {
                match.getAchievements().checkAllEnemyShipsBeaten();
            }

            // Evaluated now, before model.revealOpponentPieces runs at 0.5s; the delayed task submits this
            // same result.
            final ScoreResult scoreResult = match.getScoreboard().evaluate(model.copyAllPieces());
            int leaderboardScore = PiratesGame.instance.getAppConfig().addLeaderboardScore(scoreResult.getTotalScore());

            // The value returned by addLeaderboardScore is what gets submitted, not the match score itself.
            PiratesGame.getServices().updateLeaderboard(leaderboardScore);
            PiratesGame.instance.getAppConfig().incrementGamesWon();

            QuestList.activeQuest().onGameWon();

            // every third win saves a snapshot
            if (PiratesGame.instance.getAppConfig().getGamesWon() % 3 == 0) {
                PiratesGame.getServices().identifyUser("", new PlayerSnapshot());
            }

            // Scenario stores completion and checks all levels passed, brainfuck advances its
            // level counter and stores the score, daily refreshes the daily levels and stores the
            // score; any other mode records nothing and sends no event here.
            if (mode.equals(GameMode.SCENARIO)) {
                PiratesGame.instance.getLevelManager().recordLevelCompletion(model.getLevelData(), scoreResult);
                match.getAchievements().checkAllLevelsPassed();

                PiratesGame.getServices().sendEvent("Victory", "Level"
                                + model.getLevelData().getNumber(), "");

            } else if (mode.equals(GameMode.BRAINFUCK)) {
                PiratesGame.instance.getLevelManager().incrementBrainfuckLevel(model.getLevelData().getNumber());
                PiratesGame.instance.getLevelManager().recordLevelScore(model.getLevelData(), scoreResult);

                PiratesGame.getServices().sendEvent("Victory", "BrainfuckLevel"
                                + model.getLevelData().getNumber(), "");

            } else if (mode.equals(GameMode.DAILY)) {
                PiratesGame.instance.getDailyLevels().refresh();
                PiratesGame.instance.getLevelManager().recordLevelScore(model.getLevelData(), scoreResult);

                PiratesGame.getServices().sendEvent("Victory", "DailyLevel"
                                + model.getLevelData().getNumber(), "");
            }

            // The cards are flipped at 0.5s, well before the victory screen appears at 2s.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    model.revealOpponentPieces();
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
     * Counts every opponent ship in the model that is neither the flag nor a mine. A count of zero is still
     * reported to both the quest list and the app config.
     */
    private void recordSurvivors() {
        int survivors = 0;
        for (GameUnit unit : model.getOpponentPieces()) {
            boolean flag = unit.isFlag();
            boolean mine = unit.isMine();
            if (!flag && !mine) {
                survivors++;
            }
        }
        QuestList.activeQuest().onShipsDestroyed(survivors);
        PiratesGame.instance.getAppConfig().addClutchedEnemyShips(survivors);
    }

    public boolean isRunning() {
        // Reflects only the result seen by the last handleState call.
        return state == GameResult.GAME_RUNNING;
    }
}
