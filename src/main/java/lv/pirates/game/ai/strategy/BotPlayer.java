/*
 * Chooses the computer side's move each turn by trying a fixed chain of strategies, then falling
 * back to a random or puzzle move. nextMove stores the turn for logging, asks chooseMove for a
 * move, and then pushes the result into a four-move history that later turns read for their
 * repetition checks. Each strategy asks MoveCalculator for candidate pieces and risk tests, gets
 * an A* route from findPath over a GridGraph built once in the constructor, and moves along that
 * route, mostly one step at a time. The first strategy that returns a non-null move wins. Disabled
 * strategies come from the level, and the random fallback rejects risky picks up to five times per
 * turn.
 */
package lv.pirates.game.ai.strategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.badlogic.gdx.ai.pfa.DefaultGraphPath;
import com.badlogic.gdx.ai.pfa.indexed.IndexedAStarPathFinder;
import com.badlogic.gdx.utils.Array;

import lv.pirates.game.battle.Move;
import lv.pirates.game.battle.Side;
import lv.pirates.game.battle.Point;
import lv.pirates.game.graph.GridGraph;
import lv.pirates.game.graph.GridHeuristic;
import lv.pirates.game.graph.GridNode;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.world.unit.GameUnit;

public class BotPlayer implements MoveChooser {
    /**
     * lastMove to oldMove hold the bot's four most recent moves, newest first. rememberMove shifts
     * them, and they stay null until enough turns have passed.
     */
    Move lastMove;
    Move prevMove;
    Move prevPrevMove;
    Move oldMove;
    /**
     * Set on each nextMove call and used only as the log prefix.
     */
    int turn;
    /**
     * Counts the random picks rejected within one fallback. chooseMove resets it, and once it
     * reaches five randomMove accepts whatever move it draws.
     */
    private int skipCount = 0;
    BoardLogic board;
    /**
     * A raw set of Strategy values read from the level, tested by isEnabled.
     */
    Set disabledStrategies;
    MoveCalculator evaluator;
    GameOptions options;
    /**
     * Makes chooseFallback pick puzzleMove instead of randomMove.
     */
    private final boolean puzzleMode;

    private GridGraph pathGraph;
    /**
     * Built once over pathGraph and reused by every findPath call.
     */
    IndexedAStarPathFinder pathFinder;


    public BotPlayer(BoardLogic board, LevelDefinition level) {
        this.board = board;
        this.disabledStrategies = level.getDisabledStrategies();
        this.evaluator = new MoveCalculator(board, level);
        this.options = new GameOptions(level.getBotSettings());
        this.puzzleMode = level.isPuzzle();
        this.pathGraph = new GridGraph(board);

        // Visits every board cell before the path finder is built, so each cell has its node and
        // index before the first search.
        for (int x = 0; x < board.getWidth(); x++) {
            for (int y = 0; y < board.getHeight(); y++) {
                pathGraph.getNode(x, y);
            }
        }
        this.pathFinder = new IndexedAStarPathFinder<>(pathGraph);
    }

    @Override
    public Move nextMove(int turn) {
        this.turn = turn;
        Move selected = chooseMove();
        rememberMove(selected);
        return selected;
    }

    private void rememberMove(Move move) {
        // The shift runs from oldest to newest, so no entry is overwritten before it is copied;
        // the oldest move drops out.
        oldMove = prevPrevMove;
        prevPrevMove = prevMove;
        prevMove = lastMove;
        lastMove = move;
    }

    private Move chooseMove() {
        // Strategies are tried in a fixed priority order, and the first one that returns a move
        // ends the search without evaluating the rest. If every strategy is disabled or returns
        // null, the fallback runs.
        Move move;
        if (isEnabled(Strategy.RUN_AWAY)) {
            move = runAway();
            if (move != null) return move;
        }

        if (isEnabled(Strategy.CHASE_REVEALED)) {
            move = chaseRevealed();
            if (move != null) return move;
        }

        if (isEnabled(Strategy.PROTECT_BASE)) {
            move = protectBase();
            if (move != null) return move;
        }

        if (isEnabled(Strategy.CHASE_MOVED)) {
            move = chaseUnknown();
            if (move != null) return move;
        }

        if (isEnabled(Strategy.REVEAL_UNKNOWN)) {
            move = revealUnknown();
            if (move != null) return move;
        }

        if (isEnabled(Strategy.PATROL_REVEAL)) {
            move = patrolReveal();
            if (move != null) return move;
        }

        if (isEnabled(Strategy.DESTROY_MINE)) {
            move = findMineToDestroy();
            if (move != null) return move;
        }

        // The reset happens here and not inside randomMove, because randomMove re-enters through
        // chooseFallback and must keep counting its rejections across those calls.
        skipCount = 0;
        move = chooseFallback();

        return move;
    }

    private Move findMineToDestroy() {
        // Tries each enabled YOU mine and each of its sweepers in list order. It returns the first
        // sweeper that can move and has a route of at least one step, with no scoring.
        Array<GameUnit> mines = evaluator.getEnabledMines(Side.YOU);
        for (GameUnit mine : mines) {
            List<GameUnit> sweepers = evaluator.getMinesweepersFor(mine);
            for (GameUnit sweeper : sweepers) {
                Array<int[]> moves = board.getMoves(sweeper);
                if (moves.size != 0) {
                    // The path starts at the sweeper's cell and ends one y step past the
                    // YOU mine, so index 1 is the opponent's first step.
                    List<Point> path = findPath(mine.getGridX(), mine.getGridY() + 1, sweeper.getGridX(), sweeper.getGridY());
                    if (path.size() > 1) {
                        Point nextMove = path.get(1);
                        log("Destroying mine " + mine.getSize() + " by " + sweeper.getSize());
                        // The sweeper moves; the last argument carries the size of the YOU mine.
                        return new Move(sweeper.getGridX(), sweeper.getGridY(), nextMove.x, nextMove.y, sweeper, Side.OPPONENT, mine.getSize());
                    }
                }
            }

        }
        return null;
    }

    // Strategies listed in the level tags are switched off.
    private boolean isEnabled(Strategy strategy) {
        return !disabledStrategies.contains(strategy);
    }

    private Move patrolReveal() {
        // Only one long-range piece is used. Its targets are tried nearest first, and the first
        // usable target decides the move.
        GameUnit patrolPiece = evaluator.findMovableLongRange(Side.OPPONENT);
        if (patrolPiece != null) {
            List<GameUnit> hiddenEnemies = evaluator.getUnprotectedPiecesByDistance(patrolPiece, Side.YOU);
            for (GameUnit target : hiddenEnemies) {
                Point targetForward = evaluator.getForwardCell(target);
                if (targetForward != null) {
                    List<Point> pathToPatrol = findPath(targetForward.x, targetForward.y, patrolPiece.getGridX(), patrolPiece.getGridY());
                    if (pathToPatrol.size() > 1) {
                        // When the piece shares the target's column and the cells up to the
                        // forward cell are clear, it jumps straight to the forward cell in one
                        // move instead of taking a single path step. The row case below does the
                        // same along x.
                        if (evaluator.isSameColumn(patrolPiece, target) && board.isPathClearY(patrolPiece.getGridY(), patrolPiece.getGridX(), targetForward.y)) {
                            log("Patrol jumping vertically to reveal " + target.getSize());
                            return new Move(patrolPiece.getGridX(), patrolPiece.getGridY(), targetForward.x, targetForward.y, patrolPiece, Side.OPPONENT, 1);
                        } else if (patrolPiece.getGridY() == targetForward.y && board.isPathClearX(patrolPiece.getGridX(), targetForward.x, patrolPiece.getGridY())) {
                            log("Patrol jumping horizontally to reveal " + target.getSize());
                            return new Move(patrolPiece.getGridX(), patrolPiece.getGridY(), targetForward.x, targetForward.y, patrolPiece, Side.OPPONENT, 1);
                        } else {
                            Point patrolNext = pathToPatrol.get(1);
                            // A single step is taken only when isEnemyAhead and isCapturable are
                            // both false for its cell; otherwise the next target is tried.
                            if (!evaluator.isEnemyAhead(patrolPiece, patrolNext.x, patrolNext.y) &&
                                    !evaluator.isCapturable(patrolPiece, patrolNext.x, patrolNext.y)) {
                                log("Patrol moving to reveal " + target.getSize());
                                return new Move(patrolPiece.getGridX(), patrolPiece.getGridY(),
                                        patrolNext.x, patrolNext.y, patrolPiece, Side.OPPONENT, 1);
                            } else {
                                log("[SKIP UNDER COLLISION] Patrol moving to reveal " + target.getSize());
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    private Move revealUnknown() {
        // Candidates with their flag behind them stay put. For the others, targets are tried
        // nearest first, and the first acceptable step is returned.
        List<GameUnit> candidates = evaluator.getRevealCandidates(Side.OPPONENT);
        for (GameUnit candidate : candidates) {
            if (!evaluator.isFlagBehind(candidate)) {
                List<GameUnit> targets = evaluator.getPiecesSortedByDistance(candidate, Side.YOU);
                for (GameUnit target : targets) {
                    Point targetForward = evaluator.getForwardCell(target);
                    if (targetForward != null) {
                        List<Point> path = findPath(targetForward.x, targetForward.y, candidate.getGridX(), candidate.getGridY());
                        if (path.size() > 1) {
                            Point nextMove = path.get(1);
                            // Only candidates larger than 4 avoid risky steps. A size 6 candidate
                            // facing a capturable cell moves on to the next target, while a size 3
                            // candidate steps there anyway.
                            if (candidate.getSize() > 4 && (evaluator.isEnemyAhead(candidate, nextMove.x, nextMove.y) ||
                                    evaluator.isCapturable(candidate, nextMove.x, nextMove.y))) {
                                log("[SKIP UNDER COLLISION] Revealing " + target.getSize() + " by " + candidate.getSize());
                                continue;
                            }

                            // Compares the step with all four remembered moves so the piece does
                            // not repeat a recent pattern; a match moves on to the next target.
                            if (evaluator.matchesTransition(candidate, nextMove.x, nextMove.y, lastMove, prevMove, prevPrevMove, oldMove)) {
                                log("[SKIP SAME MOVE] Chasing unknown " + target.getSize() + " by " + candidate.getSize());
                                continue;
                            }

                            log("Revealing " + target.getSize() + " by " + candidate.getSize());
                            return new Move(candidate.getGridX(), candidate.getGridY(),
                                    nextMove.x, nextMove.y, candidate, Side.OPPONENT, 1);
                        }
                    }
                }
            }
        }

        return null;
    }

    private Move chaseUnknown() {
        // Unlike revealUnknown, this scores every candidate and target pair and keeps the best.
        // Because bestScore starts at 0, a move needs a positive score to be kept, and on a tie
        // the first pair found stays.
        Move bestMove = null;
        int bestScore = 0;
        int targetSize = -100;
        int bestSize = -100;

        // Only opponent pieces of size 8 or more chase.
        List<GameUnit> candidates = evaluator.getPiecesOfSizeAtLeast(Side.OPPONENT, 8);
        for (GameUnit candidate : candidates) {
            if (!evaluator.isFlagBehind(candidate)) {
                List<GameUnit> targets = evaluator.getRetreatTargets(candidate);
                for (GameUnit target : targets) {
                    Point forward = evaluator.getForwardCell(target);
                    if (forward != null) {
                        List<Point> path = findPath(forward.x, forward.y, candidate.getGridX(), candidate.getGridY());
                        if (path.size() > 1) {
                            Point nextMove = path.get(1);
                            // The limit comes from options, given the board width plus one;
                            // chaseRevealed passes the width plus three.
                            if (path.size() > options.getMaxPathLength(board.getWidth() + 1)) {
                                log("[SKIP TOO LONG PATH] Chasing unknown " + target.getSize() + " by " + candidate.getSize());
                                continue;
                            }

                            // Adds isHiddenAhead to the risk tests the other strategies use, so a
                            // chaser also refuses a step where a hidden piece lies ahead.
                            if (evaluator.isEnemyAhead(candidate, nextMove.x, nextMove.y) || evaluator.isHiddenAhead(candidate, nextMove.x, nextMove.y) ||
                                    evaluator.isCapturable(candidate, nextMove.x, nextMove.y)) {
                                log("[SKIP UNDER COLLISION] Chasing unknown " + target.getSize() + " by " + candidate.getSize());
                                continue;
                            }

                            if (evaluator.matchesTransition(candidate, nextMove.x, nextMove.y, lastMove, prevMove, prevPrevMove, oldMove)) {
                                log("[SKIP SAME MOVE] Chasing unknown " + target.getSize() + " by " + candidate.getSize());
                                continue;
                            }

                            // distanceScore ignores both pieces, so the shortest route wins: a
                            // 4-node path scores 996 and beats a 6-node path at 994.
                            int score = distanceScore(candidate, target, path.size());
                            if (score > bestScore) {
                                bestMove = new Move(candidate.getGridX(), candidate.getGridY(),
                                        nextMove.x, nextMove.y, candidate, Side.OPPONENT, candidate.getSize());
                                bestScore = score;
                                targetSize = target.getSize();
                                bestSize = candidate.getSize();
                            }
                        }
                    }
                }
            }
        }
        if (bestMove != null) {
            log("Chasing unknown " + targetSize + " by " + bestSize);
        } else {
            bestMove = null;
        }

        return bestMove;
    }

    private Move protectBase() {
        GameUnit basePiece = evaluator.findFlag(Side.OPPONENT);
        if (basePiece != null) {
            // The cell to guard has a y one less than the flag's. It is used only when the board
            // reports it as both water and empty.
            Point defendGoal = new Point(basePiece.getGridX(), basePiece.getGridY() - 1);
            if (board.isWaterAt(defendGoal) && board.isEmptyAt(defendGoal)) {
                // Reads Prioritized.unit directly, which package access allows.
                Prioritized defenderEntry = evaluator.findNearestPiece(defendGoal, Side.OPPONENT, 5);
                // Only the nearest piece found is tried. If its first step is risky, protectBase
                // gives up rather than trying another defender.
                if (defenderEntry != null) {
                    GameUnit defender = defenderEntry.unit;
                    List<Point> path = findPath(defendGoal.x, defendGoal.y, defender.getGridX(), defender.getGridY());
                    if (path.size() > 1) {
                        Point nextMove = path.get(1);
                        if (!evaluator.isEnemyAhead(defender, nextMove.x, nextMove.y) &&
                                !evaluator.isCapturable(defender, nextMove.x, nextMove.y)) {
                            log("Protecting base by " + defender.getSize());
                            return new Move(defender.getGridX(), defender.getGridY(),
                                    nextMove.x, nextMove.y, defender, Side.OPPONENT, 1);
                        } else {
                            log("[SKIP Under collision] Protecting base by " + defender.getSize());
                        }
                    }
                }
            }
        }
        return null;
    }


    private Move runAway() {
        // Maps each threatened opponent piece to one YOU piece that can beat it. When several YOU
        // pieces qualify, the last one put wins, and it is used only in the log lines.
        Map threats = new HashMap();
        Array<GameUnit> myPieces = evaluator.getMobilePieces(Side.YOU);

        // Collect the nearby opponent pieces that one of my pieces can beat
        for (GameUnit myPiece : myPieces) {
            for (GameUnit enemy : evaluator.getPiecesInRange(myPiece, 2)) {
                // Three conditions must all hold: the YOU piece can overtake the opponent piece,
                // canAttack holds for the pair, and the opponent piece has at least one legal move
                // to flee with.
                if (myPiece.canOvertake(enemy) && evaluator.canAttack(enemy, myPiece) && board.getMoves(enemy).size != 0) {
                    threats.put(enemy, myPiece);
                }
            }
        }
        if (!threats.isEmpty()) {

            ArrayList list = new ArrayList(threats.keySet());
            // Pieces with a higher getCustomSize flee first.
            Collections.sort(list, new ByCustomSizeDescending());

            // For each fleeing piece, its moves are tried in board order and the first one that is
            // neither hostile-ahead nor threatened is returned. If no move passes, the next piece
            // is tried.
            for (GameUnit enemy : (ArrayList<GameUnit>) list) {
                GameUnit threat = (GameUnit) threats.get(enemy);
                Array<int[]> moves = board.getMoves(enemy);

                for (int[] move : moves) {
                    // A piece with its flag behind it may move only to a cell where isCapturable
                    // holds.
                    if (evaluator.isFlagBehind(enemy) && !evaluator.isCapturable(enemy, move[0], move[1])) {
                        log("[SKIP PROTECTING BASE] Running away by " + enemy.getSize() + " from " + threat.getSize());
                        continue;
                    }

                    if (!evaluator.isHostileAhead(enemy, move[0], move[1]) &&
                            !evaluator.isThreatened(enemy, move[0], move[1])) {
                        log("Running away by " + enemy.getSize() + " from " + threat.getSize());
                        int size = enemy.getSize();
                        return new Move(enemy.getGridX(), enemy.getGridY(), move[0], move[1], enemy, Side.OPPONENT, size);
                    }
                }
            }
        }

        return null;
    }

    private Move chaseRevealed() {
        Move bestMove = null;
        int bestScore = 0;
        int targetSize = -100;
        int bestSize = -100;

        // Every YOU piece is paired with each attacker that getAttackersOf returns, and that list
        // depends on the exchange option. The best score over all pairs is returned.
        Array<GameUnit> myUnits = evaluator.getEnabledPieces(Side.YOU);
        for (GameUnit myPiece : myUnits) {
            List<GameUnit> attackers = evaluator.getAttackersOf(myPiece, options.isExchangeAllowed());
            for (GameUnit attacker : attackers) {
                // Only attackers that can move, against pieces not on the last row
                if (board.getMoves(attacker).size != 0 && evaluator.isNotLastRow(myPiece)) {
                    // The goal is the cell whose y is one greater than the YOU piece's, and the
                    // route starts at the attacker.
                    List<Point> path = findPath(myPiece.getGridX(), myPiece.getGridY() + 1, attacker.getGridX(), attacker.getGridY());
                    if (path.size() > 1) {
                        Point nextMove = path.get(1);

                        // Attackers with their flag behind them never leave to chase.
                        if (path.size() > 1 && evaluator.isFlagBehind(attacker)) {
                            log("[SKIP Protecting base] Chase revealed " + myPiece.getSize() + " by " + attacker.getSize());
                            continue;
                        }

                        if (path.size() > options.getMaxPathLength(board.getWidth() + 3)) {
                            log("[SKIP Too Long] Chase revealed " + myPiece.getSize() + " by " + attacker.getSize());
                            continue;
                        }

                        // Risky steps are rejected only while the target is not the flag.
                        if ((evaluator.isHostileAhead(attacker, nextMove.x, nextMove.y) || evaluator.isCapturable(attacker, nextMove.x, nextMove.y)) && !myPiece.isFlag()) {
                            log("[SKIP UNDER COLLISION] Chase revealed " + myPiece.getSize() + " by " + attacker.getSize());
                            continue;
                        }

                        // Only prevMove, the bot's move from two turns back, is compared here,
                        // whereas revealUnknown and chaseUnknown compare all four remembered
                        // moves.
                        if (evaluator.matchesState(attacker, nextMove.x, nextMove.y, prevMove)) {
                            log("[SKIP Same Move] Chase revealed " + myPiece.getSize() + " by " + attacker.getSize());
                            continue;
                        }

                        int score = scoreChase(attacker, myPiece, path.size());
                        if (score > bestScore) {
                            targetSize = myPiece.getSize();
                            bestSize = attacker.getSize();
                            bestMove = new Move(attacker.getGridX(), attacker.getGridY(), nextMove.x, nextMove.y, attacker, Side.OPPONENT, targetSize);
                            bestScore = score;
                        }
                    }
                }
            }
        }

        if (bestMove != null) {
            log("Chase revealed " + targetSize + " by " + bestSize);
        } else {
            bestMove = null;
        }

        return bestMove;
    }

    private int scoreChase(GameUnit attacker, GameUnit target, int pathSize) {
        // The target's getCustomSize dominates because it is weighted by 10; the attacker's size
        // and a bonus for short routes are then added. With a target of custom size 3 and an
        // attacker of size 6, a 2-node route gives 30 + 6 + 50 = 86, and a 3-node route gives 66.
        int stepsToReach = pathSize;
        if (stepsToReach == 1) {
            stepsToReach = 100;
        } else if (stepsToReach == 2) {
            stepsToReach = 50;
        } else if (stepsToReach == 3) {
            stepsToReach = 30;
        }

        return target.getCustomSize() * 10 + attacker.getSize() + stepsToReach;
    }

    private int distanceScore(GameUnit a, GameUnit b, int pathSize) {
        return 1000 - pathSize;
    }

    private Move chooseFallback() {
        // randomMove re-enters here after each rejected pick, so in puzzle mode a retry can go
        // through puzzleMove again.
        return puzzleMode ? puzzleMove() : randomMove();
    }

    private Move puzzleMove() {
        // Continues with the last move's piece only when that move exists, was flagged, and its
        // piece is still among the opponent pieces; otherwise a random move is made.
        if (lastMove == null || !board.getOpponentPieces().contains(lastMove.piece, false) || !lastMove.flagged) {
            return randomMove();
        }

        GameUnit subject = lastMove.piece;
        Array<int[]> moves = board.getMoves(subject);

        if (board.getMoves(subject).size > 0 && subject.isEnabled()) {
            // The piece first tries to keep going in the last move's direction. If that cell is
            // not among its moves or is not safe, it takes the first safe move in board order, and
            // with none it falls back to randomMove.
            int[] sameDirection = MoveMath.step(subject.getGridX(), subject.getGridY(), lastMove.getDirection());
            if (containsCell(moves, sameDirection) && isSafe(subject, sameDirection[0], sameDirection[1])) {
                log("Random puzzle move");
                return new Move(subject.getGridX(), subject.getGridY(), sameDirection[0], sameDirection[1], subject, Side.OPPONENT, 0, true);
            } else {
                for (int[] move : moves) {
                    if (isSafe(subject, move[0], move[1])) {
                        log("Random puzzle move");
                        return new Move(subject.getGridX(), subject.getGridY(), move[0], move[1], subject, Side.OPPONENT, 0, true);
                    }
                }
            }
        }
        return randomMove();
    }

    private boolean containsCell(Array<int[]> moves, int[] sameDirection) {
        // Matches by coordinates, because Java arrays compare by identity.
        boolean containsCell = false;
        for (int[] move : moves) {
            if (move[0] == sameDirection[0] && move[1] == sameDirection[1]) {
                containsCell = true;
                break;
            }
        }
        return containsCell;
    }

    private Move randomMove() {
        // Keeps drawing random pieces until one is enabled and has a move; only then is a
        // destination drawn.
        GameUnit unit = board.pickRandomPiece();

        while (true) {
            Array moves = board.getMoves(unit);
            if (moves.size != 0 && unit.isEnabled()) {
                int random = new Random().nextInt(moves.size);
                int[] move = (int[]) moves.get(random);
                Move result;
                // While fewer than five picks have been rejected this turn, a move that is unsafe
                // or matches prevMove is rejected and a fresh fallback starts, so the nesting is
                // at most five calls deep. From the fifth rejection on, the drawn move is taken as
                // it is.
                if (skipCount < 5 && (!isSafe(unit, move[0], move[1]) || evaluator.matchesState(unit, move[0], move[1], prevMove))) {
                    log("[SKIP: UNDER COLLISION OR PROTECTING OR PREVIOUS] Random move");
                    skipCount++;
                    result = chooseFallback();
                } else {
                    log("Random move");
                    result = new Move(unit.getGridX(), unit.getGridY(), move[0], move[1], unit, Side.OPPONENT, 0, true);
                }

                return result;
            }

            unit = board.pickRandomPiece();
        }
    }

    /**
     * Also false for every destination while the unit has its flag behind it.
     */
    private boolean isSafe(GameUnit unit, int x, int y) {
        return !evaluator.isHostileAhead(unit, x, y) &&
                !evaluator.isThreatened(unit, x, y) &&
                !evaluator.isFlagBehind(unit);
    }

    private void log(String s) {
        System.out.println(turn + ": " + s);
    }

    // The search runs from (targetX, targetY) to (fromX, fromY), so the path starts at the target cell.
    public List<Point> findPath(int fromX, int fromY, int targetX, int targetY) {
        DefaultGraphPath graphPath = new DefaultGraphPath<>();

        List<Point> result = new ArrayList<>();
        // An unreachable goal yields an empty list and a unit already on the goal a single node, so
        // every caller checks for a second node before reading index 1.
        boolean found = pathFinder.searchNodePath(pathGraph.getNode(targetX, targetY), pathGraph.getNode(fromX, fromY), new GridHeuristic(), graphPath);
        if (found) {
            // Nodes are copied into Points in path order, starting from the search's start node.
            for (GridNode node : (DefaultGraphPath<GridNode>) graphPath) {
                result.add(new Point(node.x, node.y));
            }
        }
        return result;
    }

    /**
     * Orders by getCustomSize, highest first, and equal labels compare as 0.
     */
    class ByCustomSizeDescending implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            return compareSizes((GameUnit) a, (GameUnit) b);
        }

        public int compareSizes(GameUnit e1, GameUnit e2) {
            // For custom sizes 7 and 3 it returns -1, which sorts the 7 first.
            return e1.getCustomSize() == e2.getCustomSize() ? 0 :
                    e1.getCustomSize() > e2.getCustomSize() ? -1 : 1;
        }
    }

    /**
     * Priority comes from the if chain in chooseMove, which tests the strategies in this same
     * order. CHASE_MOVED switches chaseUnknown on and off.
     */
    public enum Strategy {
        RUN_AWAY,
        CHASE_REVEALED,
        PROTECT_BASE,
        CHASE_MOVED,
        REVEAL_UNKNOWN,
        PATROL_REVEAL,
        DESTROY_MINE
    }
}
