package lv.pirates.game.battle.boosters.achievements;

import lv.pirates.game.battle.GameResult;
import lv.pirates.game.battle.Move;
import lv.pirates.game.battle.Side;
import lv.pirates.game.ai.strategy.TurnResolver;
import lv.pirates.game.board.MatchModel;
import lv.pirates.game.level.Level;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.battle.score.Scoreboard;
import lv.pirates.game.battle.score.TurnScoreboard;
import lv.pirates.game.world.unit.Ship;
import lv.pirates.game.board2.Board;
import lv.pirates.game.board2.GameMode;
import lv.pirates.game.board2.LevelScreen;
import lv.pirates.game.level.widget.Piece;
import lv.pirates.game.services.Achievements;

/**
 * Runs one match. It applies player and CPU moves to the model, starts battle animations and
 * effects, and alternates sides through endTurn.
 */
public class MatchController {

    private TurnResolver turnResolver;

    private Side currentSide = Side.YOU;
    private int turnCount;

    private Scoreboard scoreboard;
    private AchievementTracker effects = new AchievementTracker();
    private MatchModel model;
    private LevelScreen screen;
    private Board board;
    private Achievements achievements;

    private AttackController battle;
    private OutcomeHandler outcome;

    /**
     * Order matters: the board gets the level before the model is built on it, and the model must
     * exist before the turn resolver, achievements, scoreboard and isNumberedLevel read it.
     */
    public MatchController(LevelScreen screen,
            Board board,
            Level level,
            GameMode mode) {

        this.screen = screen;
        this.board = board;
        board.setLevel(level);

        outcome = new OutcomeHandler(mode);
        model = new MatchModel(board, level);
        turnResolver = level.createTurnResolver(model);
        achievements = new Achievements(model, isNumberedLevel());
        board.setModel(this.model);

        scoreboard = new TurnScoreboard(level, model);

        battle = new AttackController(screen, board);
    }

    /**
     * Entry point for player input. The move is applied only when the ship is on the player's side
     * and the model accepts it; any other move is dropped without feedback.
     */
    public void onCellTapped(Ship ship, int xPos, int yPos) {

        Move move = new Move(ship.getCol(), ship.getRow(),
                xPos, yPos, ship, currentSide, 0);

        if (ship.getSide().isYou()
                && model.isLegal(move)
        ) {
            resolveCombat(model.apply(move), move);
        }
    }

    /**
     * A null casualties value means no combat, so the turn ends at once. With combat, endTurn runs
     * from the animation callback instead.
     */
    private void resolveCombat(Move.Casualties casualties, Move move) {

        // the player's move counts as a turn
        if (move.getSide().isYou()) {
            scoreboard.countTurn();

            screen.showTurns(getPlayerScore());
        }

        if (casualties != null) {
            switch (casualties) {
                case BOTH_BEATEN:
                    effects.getKillStreak().reset();

                    // A mutual loss passes combatants 0 and 1 in that order; a one-sided loss
                    // passes the winner as attacker and combatant 0 as defender.
                    resolveBattle(
                            (Ship) move.getCombatants().get(0),
                            (Ship) move.getCombatants().get(1),
                            true);
                    break;

                case YOU_BEATEN:
                case OPPONENT_BEATEN:
                    resolveBattle(
                            move.getWinner(),
                            (Ship) move.getCombatants().get(0),
                            false);
                    break;
            }

        } else {
            if (move.getSide().isYou()) {
                effects.getKillStreak().reset();
            }

            endTurn();
        }
    }

    /**
     * The defender always sinks. The attacker also sinks only on a mutual loss. When the winner is
     * a mine, the explosion animation plays and the defender is recorded as lost.
     */
    public void resolveBattle(
            Ship attacker,
            Ship defender,
            boolean mutualLoss) {
        // visual effects
        battle.addDamageEffects(attacker, defender, mutualLoss);
        battle.restoreShips(attacker, defender);
        // variable updates
        attacker.reveal();
        defender.sink();

        if (mutualLoss) {
            attacker.sink(); // since both are beaten out of the game

            effects.getKillStreak().reset();

            if (attacker.isMine()
                    || defender.isMine()) {
                effects.trackMinesweeper(attacker, defender);
            }

            animateMutualLoss(attacker, defender);
            effects.onShipSunk(attacker, defender);

        } else {
            if (attacker.isMine()) {
                animateRetreat(attacker, defender);
                effects.onShipLost(defender);

            } else {
                animateAttackerWin(attacker, defender);
            }
        }
    }

    /**
     * endTurn waits for the attack animation, so the other side cannot move until it finishes.
     */
    private void animateAttackerWin(final Ship attacker, final Ship defender) {
        battle.performAttack(attacker, defender, new Runnable() {
            @Override
            public void run() {
                screen.updateHud();

                effects.trackPatrolShip(MatchController.this, attacker, defender);
                effects.getKillStreak().add(attacker);

                endTurn();
            }
        });
    }

    private void animateMutualLoss(Ship attacker, Ship defender) {
        battle.performCollision(attacker, defender, new Runnable() {
            @Override
            public void run() {
                screen.updateHud();

                endTurn();
            }
        });
    }

    private void animateRetreat(Ship attacker, final Ship defender) {
        battle.performMineExplosion(attacker, defender, new Runnable() {
            @Override
            public void run() {
                effects.trackMinerUnlock(defender);

                screen.updateHud();

                endTurn();
            }
        });
    }

    /**
     * The result is checked before the side switches. switchSide still runs after the game ends,
     * but playCpuTurn then does nothing because isRunning is false.
     */
    public void endTurn() {

        outcome.handleState(this);
        switchSide();
    }

    private void switchSide() {

        // Counts turns of both sides; the value is passed to the turn resolver.
        turnCount++;

        currentSide = currentSide.opposite();

        board.setSide(currentSide);

        // Freeze counters tick once per player turn. Block pieces are locked before every CPU
        // turn.
        if (currentSide == Side.YOU) {

            board.resetSelection();

            unlockPieces();

            screen.onPlayerTurn();

        } else {

            lockBlockPieces();
            playCpuTurn();
        }
    }

    /**
     * Makes no move once the game has ended or while it is the player's side.
     */
    public void playCpuTurn() {

        board.resetSelection();
        board.setSide(currentSide);

        if (outcome.isRunning()
                && currentSide.isOpponent()) {

            Move move = turnResolver.nextMove(turnCount);
            if (model.isLegal(move)) {
                Move.Casualties casualties = model.apply(move);

                applyResult(casualties, move);

                if (casualties == null) {
                    battle.shakeArea(move);
                }
            }
        }
    }

    /**
     * The board piece moves before combat is resolved. moveShip runs after resolveCombat, so
     * without casualties endTurn has already run by then.
     */
    private void applyResult(Move.Casualties casualties, Move move) {
        board.transferPiece(
                move.fromX, move.fromY, move.toX, move.toY);

        resolveCombat(casualties, move);
        battle.moveShip(
                move.piece, move.toX, move.toY, casualties);
    }

    private void unlockPieces() {

        for (Ship ship : model.getShips()) {

            ship.tickFreeze();
        }
    }

    private void lockBlockPieces() {

        for (int row = 0; row < board.getRows(); row++) {
            for (int col = 0; col < board.getCols(); col++) {

                Piece node = board.pieceAt(row, col);
                if (node != null
                        && "block".equals(node.getName())) {

                    node.lock();
                }
            }
        }
    }

    /**
     * Input is accepted only while the match is running and no attack animation blocks movement.
     */
    public boolean isRunning() {

        return
                (model.getResult() == GameResult.GAME_RUNNING)
                        && (battle.isCanMove());
    }

    /**
     * Levels numbered zero or below count as unnumbered.
     */
    boolean isNumberedLevel() {
        return model.getLevel().getNumber() > 0;
    }

    /**
     * The player's score is the number of turns they have taken.
     */
    public int getPlayerScore() {
        return scoreboard.getTurns();
    }

    public Level getLevelSettings() {

        return model.getLevel();
    }

    public ScoreResult getPlayerInfo() {
        return scoreboard.evaluate(model.getStats());
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public MatchModel getModel() {
        return model;
    }

    public Achievements getAchievements() {
        return achievements;
    }

    public LevelScreen getScreen() {
        return screen;
    }

    public LevelScreen getActiveScreen() {
        return screen;
    }

}
