/*
 * Runs one match: it builds the board logic, bot, score evaluator and achievement checker from the
 * level, then alternates player and CPU turns. A player move enters through onCellTapped and a CPU
 * move through playCpuTurn. Both pass through resolveCombat, which either ends the turn at once or
 * starts a battle animation whose callback ends it. endTurn lets the OutcomeHandler evaluate the
 * result before switchSide flips currentSide; on the opponent's side switchSide plays the CPU move
 * within the same call, so playCpuTurn sees the updated outcome. turnCount counts both sides'
 * turns, while the score evaluator counts only the player's.
 */
package lv.pirates.game.battle.boosters.achievements;

import lv.pirates.game.battle.GameResult;
import lv.pirates.game.battle.Move;
import lv.pirates.game.battle.Side;
import lv.pirates.game.ai.strategy.MoveChooser;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.battle.score.ScoreEvaluator;
import lv.pirates.game.battle.score.DefaultScoreEvaluator;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.services.AchievementChecker;

public class MatchController {

    private MoveChooser turnResolver;

    private Side currentSide = Side.YOU;
    /**
     * Incremented once per switchSide, so it grows on both sides' turns; the bot receives it in
     * nextMove.
     */
    private int turnCount;

    private ScoreEvaluator scoreboard;
    private AchievementTracker achievementTracker = new AchievementTracker();
    private BoardLogic model;
    private LevelScreen screen;
    private Board board;
    private AchievementChecker achievements;

    private AttackController attacks;
    private OutcomeHandler outcome;

    public MatchController(LevelScreen screen,
            Board board,
            LevelDefinition level,
            GameMode mode) {

        this.screen = screen;
        this.board = board;
        // The definition is applied to the board before BoardLogic is built from that board.
        board.applyDefinition(level);

        outcome = new OutcomeHandler(mode);
        model = new BoardLogic(board, level);
        turnResolver = level.createBot(model);
        // Must follow the model's creation, because isNumberedLevel reads the level data through
        // model.
        achievements = new AchievementChecker(model, isNumberedLevel());
        board.setModel(this.model);

        scoreboard = new DefaultScoreEvaluator(level, model);

        attacks = new AttackController(screen, board);
    }

    public void onCellTapped(GameUnit ship, int xPos, int yPos) {

        // The move starts at the ship's current grid cell, with x as column and y as row, and is
        // tagged with the side whose turn it is.
        Move move = new Move(ship.getGridX(), ship.getGridY(),
                xPos, yPos, ship, currentSide, 0);

        // Only the player's own ships are handled; if applyMove rejects the move, nothing else
        // happens and the turn does not end.
        if (ship.getSide().isYou()
                && model.applyMove(move)
        ) {
            resolveCombat(model.resolveCollisionAhead(move), move);
        }
    }

    private void resolveCombat(Move.Casualties casualties, Move move) {

        // the player's move counts as a turn
        if (move.getSide().isYou()) {
            scoreboard.nextTurn();

            screen.setMoves(getTurns());
        }

        // A null result means no combat, and the turn ends straight away; otherwise endTurn is
        // reached only from the animation callback that resolveBattle starts.
        if (casualties != null) {
            switch (casualties) {
                case BOTH_BEATEN:
                    achievementTracker.getStreakTracker().clear();

                    // Both ships are lost, so the move's first two attackers are passed and the
                    // streak resets.
                    resolveBattle(
                            move.getAttackers().get(0),
                            move.getAttackers().get(1),
                            true);
                    break;

                case YOU_BEATEN:
                case OPPONENT_BEATEN:
                    // For a one-sided result, the move's target goes in as the attacker parameter
                    // and its first attacker as the defender.
                    resolveBattle(
                            move.getTarget(),
                            move.getAttackers().get(0),
                            false);
                    break;
            }

        } else {
            if (move.getSide().isYou()) {
                achievementTracker.getStreakTracker().clear();
            }

            endTurn();
        }
    }

    /**
     * Clears the defender's cell (and on a mutual loss the attacker's too), reveals the attacker
     * and picks one of three animations; each animation's callback calls endTurn, so the next turn
     * waits for the visuals.
     */
    public void resolveBattle(
            GameUnit attacker,
            GameUnit defender,
            boolean mutualLoss) {
        // visual effects
        attacks.addDamageEffects(attacker, defender, mutualLoss);
        attacks.restoreShips(attacker, defender);
        // variable updates
        attacker.reveal();
        board.clearPieceAt(defender.getGridY(), defender.getGridX());

        if (mutualLoss) {
            board.clearPieceAt(attacker.getGridY(), attacker.getGridX()); // since both are beaten out of the game

            achievementTracker.getStreakTracker().clear();

            if (attacker.isMine()
                    || defender.isMine()) {
                achievementTracker.trackMinesweeper(attacker, defender);
            }

            animateMutualLoss(attacker, defender);
            achievementTracker.trackCruiserSunk(attacker, defender);

        } else {
            // When the unit passed as attacker is a mine, the defender is the one lost to it.
            if (attacker.isMine()) {
                animateMineExplosion(attacker, defender);
                achievementTracker.trackCruiserLost(defender);

            } else {
                animateAttackerWin(attacker, defender);
            }
        }
    }

    private void animateAttackerWin(final GameUnit attacker, final GameUnit defender) {
        attacks.performAttack(attacker, defender, new Runnable() {
            @Override
            public void run() {
                screen.refreshMoves();

                achievementTracker.trackPatrolShip(MatchController.this, attacker, defender);
                // The streak only grows here; mutual losses and the player's moves without combat
                // clear it.
                achievementTracker.getStreakTracker().track(attacker);

                endTurn();
            }
        });
    }

    private void animateMutualLoss(GameUnit attacker, GameUnit defender) {
        attacks.performCollision(attacker, defender, new Runnable() {
            @Override
            public void run() {
                screen.refreshMoves();

                endTurn();
            }
        });
    }

    private void animateMineExplosion(GameUnit attacker, final GameUnit defender) {
        attacks.performMineExplosion(attacker, defender, new Runnable() {
            @Override
            public void run() {
                achievementTracker.trackMinerUnlock(defender);

                screen.refreshMoves();

                endTurn();
            }
        });
    }

    public void endTurn() {

        // The outcome is evaluated first so that, once switchSide starts the CPU turn, playCpuTurn
        // knows whether the game has ended.
        outcome.handleState(this);
        switchSide();
    }

    private void switchSide() {

        turnCount++;

        currentSide = currentSide.opposite();

        board.setOwner(currentSide);

        // On the player's turn, opponent freezes tick and boosters are enabled; on the opponent's
        // turn, block pieces tick and the CPU plays within the same call.
        if (currentSide == Side.YOU) {

            board.setMode(Board.BoardMode.regular);

            tickFreezes();

            screen.enableBoosters();

        } else {

            tickBlocks();
            playCpuTurn();
        }
    }

    public void playCpuTurn() {

        board.setMode(Board.BoardMode.regular);
        board.setOwner(currentSide);

        // Does nothing once the outcome is no longer running, or when it is not the opponent's
        // turn.
        if (outcome.isRunning()
                && currentSide.isOpponent()) {

            Move move = turnResolver.nextMove(turnCount);
            if (model.applyMove(move)) {
                Move.Casualties casualties = model.resolveCollisionAhead(move);

                applyResult(casualties, move);

                if (casualties == null) {
                    // The area shake plays only for CPU moves without combat.
                    attacks.shakeArea(move);
                }
            }
        }
    }

    /**
     * The board piece moves before combat is resolved. moveShip runs after resolveCombat, so
     * without casualties endTurn has already run by then. Board and moveShip take (row, col),
     * that is (y, x).
     */
    private void applyResult(Move.Casualties casualties, Move move) {
        board.transferPiece(
                move.fromY, move.fromX, move.toY, move.toX);

        resolveCombat(casualties, move);
        attacks.moveShip(
                move.piece, move.toY, move.toX, casualties);
    }

    private void tickFreezes() {

        // Freezes tick only on opponent pieces, at the start of each player turn.
        for (GameUnit ship : model.getOpponentPieces()) {

            ship.tickFreeze();
        }
    }

    private void tickBlocks() {

        // Every cell is scanned, and only pieces named "block" tick.
        for (int row = 0; row < board.getRows(); row++) {
            for (int col = 0; col < board.getCols(); col++) {

                BoardPiece node = board.pieceAt(row, col);
                if (node != null
                        && "block".equals(node.getName())) {

                    node.tickBlock();
                }
            }
        }
    }

    public boolean isRunning() {

        // The rules must still report a running game and the attack controller must allow moving;
        // PieceDragListener rejects touches while this is false.
        return
                (model.evaluateResult() == GameResult.GAME_RUNNING)
                        && (attacks.isCanMove());
    }

    boolean isNumberedLevel() {
        // For example, level number 0 gives false and level 3 gives true.
        return model.getLevelData().getNumber() > 0;
    }

    public int getTurns() {
        // Counts only the player's moves, since scoreboard.nextTurn runs only for the player's
        // side.
        return scoreboard.getTurns();
    }

    public LevelDefinition getLevelSettings() {

        return model.getLevelData();
    }

    public ScoreResult evaluateScore() {
        // Scores a copy of the pieces returned by the model.
        return scoreboard.evaluate(model.copyAllPieces());
    }

    public ScoreEvaluator getScoreboard() {
        return scoreboard;
    }

    public BoardLogic getModel() {
        return model;
    }

    public AchievementChecker getAchievements() {
        return achievements;
    }

    public LevelScreen getScreen() {
        return screen;
    }

    public LevelScreen getActiveScreen() {
        return screen;
    }

    /**
     * True while the player still has a piece that can move.
     */
    public boolean hasMovesLeft() {
        return !model.noneCanMove(model.getYourPieces());
    }

}
