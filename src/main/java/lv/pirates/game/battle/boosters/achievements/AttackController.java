/*
 * Schedules the visual side of combat as timed actions on one private actor, actionQueue, which is
 * added to the screen on construction: attacks, collisions, moves, mine explosions, damage pulses
 * and selection restores. Most entries start after a delay computed from both units: 0.52 s if
 * either is an opponent still waiting to be revealed, plus the larger per-unit attack delay.
 * canMove is cleared when an attack, collision or mine explosion starts, and set again from inside
 * that effect's completion step, so callers can poll isCanMove to hold input. Caller runnables run
 * after the effect finishes.
 */
package lv.pirates.game.battle.boosters.achievements;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Array;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Move;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.pulse.NeighborPulse;
import lv.pirates.game.battle.ship.effect.CursorMarker;
import lv.pirates.game.battle.ship.effect.ShipRevealEffect;
import lv.pirates.game.battle.ship.effect.action.CombatEffect;
import lv.pirates.game.battle.ship.effect.action.OpponentAttackEffect;
import lv.pirates.game.battle.ship.effect.action.PlayerAttackEffect;
import lv.pirates.game.battle.ship.effect.action.SinkEffect;
import lv.pirates.game.world.unit.GameUnit;

public class AttackController {
    /**
     * Scratch list reused by every collectActions call; its contents hold only until the next
     * call.
     */
    private Array<Action> collected = new Array<Action>();
    private LevelScreen screen;
    private Board board;
    private TimeScaledGroup actionQueue;

    private boolean canMove = true;

    public AttackController(LevelScreen screen, Board board) {
        this.board = board;
        this.screen = screen;

        actionQueue = new TimeScaledGroup();
        screen.addActor(actionQueue);
    }

    public void performAttack(final GameUnit ship, final GameUnit opponent, Runnable runnable) {
        canMove = false;
        System.out.println("Can move = false");

        // Example: a player ship against an unselected opponent gives 0.52 (reveal wait) + max(0,
        // 0.4) = 0.92 s.
        float delay = computeDelay(ship, opponent);

        // The player's attacker plays PlayerAttackEffect and anyone else's plays
        // OpponentAttackEffect.
        final CombatEffect effect = ship.getSide().isYou() ? new PlayerAttackEffect() : new OpponentAttackEffect();

        // The effect is started from a run step, so it begins only after the delay; the same
        // effect object is then the next step of the sequence, so the caller's runnable runs once
        // it completes.
        actionQueue.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        effect.play(ship, opponent, board);

                        ((SequenceAction) effect).addAction(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                String sound = (ship.getSide().isYou() ? TextUtil.pickRandom("my-ship-attack-1", "my-ship-attack-2") : TextUtil.pickRandom("enemy-ship-attack-1", "enemy-ship-attack-2"));

                                if (ship.getSize() == 10 && ship.getSide().isYou()) sound = "cruiser-attack";
                                // Later assignments win, so base-attack overrides cruiser-attack
                                // when the opponent is the flag.
                                if (opponent.isFlag() && ship.getSide().isYou()) sound = "base-attack";

                                PiratesGame.instance.getSounds().play(sound);

                                // The flag is not told it was attacked; any other opponent gets
                                // onAttacked right after the hit sound.
                                if (!opponent.isFlag()) {
                                    opponent.onAttacked();
                                }
                                // canMove comes back here, before the caller's runnable, which
                                // waits for the whole effect to end.
                                canMove = true;
                                System.out.println("Can move = true");

                                if (isHeavyHit(ship, opponent)) {
                                    vibrate();
                                }
                            }
                        }));
                    }
                }),
                (Action) effect,
                Actions.run(runnable)
        ));
    }

    public boolean isCanMove() {
        return canMove;
    }

    public void moveShip(GameUnit unit, int row, int col, Move.Casualties casualties) {
        // Queued sequences already aimed at this unit are sped up first, so a pending animation
        // does not lag behind the new move.
        slowDownShipActions(unit);

        float realX = board.cellX(col);
        float realY = board.cellY(row);

        Action action = Actions.sequence(
                Actions.delay(0.2f),
                PiratesGame.instance.getSounds().asAction(
                        TextUtil.pickRandom("enemy-moves-1", "enemy-moves-2", "enemy-moves-3")
                ),
                Actions.moveTo(realX, realY, 0.2f, Interpolation.swingIn)
        );
        // The target is the unit, so moveTo moves it even though the action lives on actionQueue,
        // and slowDownShipActions can find this entry by its target later.
        action.setTarget(unit);
        action.setActor(unit);
        actionQueue.addAction(action);
    }

    private void slowDownShipActions(GameUnit unit) {
        for (Action action : actionQueue.getActions()) {
            // Only direct children of a matching SequenceAction are halved, and each call halves
            // them again; two later moves leave a 0.2 s step at 0.05 s.
            if (action instanceof SequenceAction && action.getTarget() == unit) {
                for (Action child : ((SequenceAction) action).getActions()) {
                    if (child instanceof TemporalAction) {
                        TemporalAction left = (TemporalAction) child;
                        left.setDuration(left.getDuration() / 2.0f);
                    }
                }
            }
        }
    }

    public void performCollision(final GameUnit first, final GameUnit second, Runnable runnable) {
        canMove = false;
        System.out.println("Can move = false");

        // True when either isMine() returns true. Short-circuiting skips the call on
        // the second unit when the first already returns true.
        final boolean mine = !(!first.isMine() && !second.isMine());
        // yours is taken as the player's unit only when first is; otherwise second is used,
        // whatever its side.
        final GameUnit yours = first.getSide().isYou() ? first : second;
        final GameUnit theirs = first.getSide().isYou() ? second : first;

        final PlayerAttackEffect yourAttack = new PlayerAttackEffect();
        yourAttack.setRaised(!mine);
        float delay = computeDelay(first, second);

        // The single yourAttack drives the collision and carries the completion step; it is raised
        // only when neither unit is a mine.
        actionQueue.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        yourAttack.play(yours, theirs, board);

                        yourAttack.addAction(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                String sound = (mine ? "mine-destroy" : TextUtil.pickRandom("enemy-ship-attack-1", "enemy-ship-attack-2"));

                                // The size test uses first, not yours.
                                if (!mine && first.getSize() == 10) sound = "cruiser-attack";

                                PiratesGame.instance.getSounds().play(sound);

                                // Heavy hits are checked in both directions, because either unit
                                // may be the flag, a mine or a submarine, or the player's size-10
                                // ship.
                                if (isHeavyHit(yours, theirs) || isHeavyHit(theirs, yours)) {
                                    vibrate();
                                }
                                System.out.println("Can move = true");
                                // canMove waits only for yourAttack, so a parallel theirAttack may
                                // still be running.
                                canMove = true;
                            }
                        }));
                    }
                }),
                yourAttack,
                Actions.run(runnable)
        ));

        // Without a mine, an OpponentAttackEffect in the reverse direction starts after the same
        // delay, so both effects play together.
        if (!mine) {
            final OpponentAttackEffect theirAttack = new OpponentAttackEffect();
            theirAttack.setRaised(false);
            // This separate queue entry is not chained to runnable, so the caller's runnable does
            // not wait for it.
            actionQueue.addAction(Actions.sequence(Actions.delay(delay),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            theirAttack.play(theirs, yours, board);
                        }
                    }),
                    theirAttack));
        }
    }

    private float computeDelay(GameUnit ship, GameUnit opponent) {
        return getRevealDelay(ship, opponent) + getMaxDelay(ship, opponent);
    }

    private float getRevealDelay(GameUnit ship, GameUnit opponent) {
        // Example: two revealed or player-owned units give 0, and one unselected opponent gives
        // 0.52 s.
        return (awaitsReveal(ship) || awaitsReveal(opponent) ? 0.52f : 0);
    }

    private float getMaxDelay(GameUnit ship, GameUnit opponent) {
        return Math.max(getAttackDelay(ship), getAttackDelay(opponent));
    }

    private boolean awaitsReveal(GameUnit unit) {
        // A null unit or the player's unit never waits, and an unselected opponent always waits;
        // otherwise a ShipRevealEffect among its direct actions means the reveal is still in
        // progress.
        if (unit == null || unit.getSide().isYou()) {
            return false;
        }

        if (unit != null && unit.getSide().isOpponent() && !unit.isSelected()) {
            return true;
        }

        for (Action child : unit.getActions()) {
            if (child instanceof ShipRevealEffect) {
                return true;
            }
        }

        return false;
    }

    private float getAttackDelay(GameUnit unit) {
        float delay = 0;

        // An opponent unit adds 0.4 s, and a player unit with a CursorMarker anywhere under its
        // ParallelAction nesting adds 0.07 s; anything else adds 0.
        if (unit.getSide().isOpponent()) {
            delay = 0.4f;
        } else if (unit.getSide().isYou() && hasChildOfType(unit, CursorMarker.class)) {
            delay = 0.07f;
        }

        return delay;
    }

    private boolean hasChildOfType(Actor group, Class<? extends Action> clazz) {
        boolean found = false;

        for (Action action : collectActions(group)) {
            // This is an exact class match, so subclasses of clazz are not found.
            if (action.getClass() == clazz) {
                found = true;
                break;
            }
        }

        return found;
    }

    private Array<Action> collectActions(Actor group) {
        collected.clear();
        for (Action action : group.getActions()) {
            collectRecursive(action, collected);
        }

        return collected;
    }

    /**
     * Only ParallelAction children are descended into; the children of a SequenceAction are not
     * visited.
     */
    private void collectRecursive(Action action, Array<Action> results) {
        results.add(action);

        if (action instanceof ParallelAction) {
            Array<Action> children = ((ParallelAction) action).getActions();

            for (Action child : children) {
                collectRecursive(child, results);
            }
        }
    }

    public void addDamageEffects(final GameUnit ship, final GameUnit opponent, final boolean mutualLoss) {
        // The pulses are queued from inside the run step, so they start after the combat delay and
        // then run alongside other queued entries.
        float delay = computeDelay(ship, opponent);
        actionQueue.addAction(Actions.sequence(Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // isMine() is called even when mutualLoss is false, because it
                        // comes first in the test.
                        if (ship.isMine() && mutualLoss)
                            actionQueue.addAction(new NeighborPulse(ship, board));
                        if (opponent.isMine() && mutualLoss)
                            actionQueue.addAction(new NeighborPulse(opponent, board));
                    }
                })));
    }

    public void restoreShips(final GameUnit ship, final GameUnit opponent) {
        // Uses only the larger attack delay, without the 0.52 s reveal wait, so selection can come
        // back before a reveal-delayed effect. The opponent is restored first.
        runDelayed(getMaxDelay(ship, opponent), new Runnable() {
            @Override
            public void run() {
                if (!opponent.isSelected())
                    opponent.applySelection(true, true, true);
                if (!ship.isSelected())
                    ship.applySelection(true, true, true);
            }
        });
    }

    public void performMineExplosion(GameUnit mine, GameUnit ship, final Runnable runnable) {
        canMove = false;
        float delay = computeDelay(mine, ship);

        // Example: an unselected opponent mine and a player ship without a cursor marker give 0.52
        // + 0.4 + 0.1 = 1.02 s.
        if (awaitsReveal(mine)) {
            delay += 0.1f;
        }

        SinkEffect explosion = new SinkEffect(ship, new Runnable() {
            @Override
            public void run() {
                PiratesGame.instance.getSounds().play("ship-explodes-on-mine");

                // runnable runs before canMove is set, so it still sees moves blocked.
                runnable.run();
                canMove = true;
            }
        }, board);

        actionQueue.addAction(Actions.sequence(
                Actions.delay(delay),
                explosion
        ));
    }

    public void shakeArea(Move move) {
        // The rotations go +5, -10, +10 and -5 degrees, which net to zero, so each unit ends at
        // its starting rotation; they are added to the unit directly, so actionQueue's delays do
        // not hold them back.
        for (GameUnit unit : board.getModel().getReachable(move)) {
            unit.addAction(Actions.sequence(
                    Actions.rotateBy(5f, 0.1f),
                    Actions.rotateBy(-10f, 0.1f),
                    Actions.rotateBy(10f, 0.1f),
                    Actions.rotateBy(-5f, 0.1f)
            ));
        }
    }

    /**
     * True for an opponent target that is the flag, a mine or a submarine, or for any attack by the
     * player's size-10 ship.
     */
    private boolean isHeavyHit(GameUnit ship, GameUnit opp) {
        return (opp.getSide().isOpponent() && (opp.isFlag() || opp.isMine() || opp.isSubmarine()))
                || (ship.getSide().isYou() && ship.getSize() == 10);
    }

    private void vibrate() {
        if (PiratesGame.instance.getAppConfig().isVibroEnabled()) {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                System.out.println("Vibrate");
            }
            // Vibrates for 200 ms when enabled; on Desktop the extra branch only logs, and vibrate
            // is still called.
            Gdx.input.vibrate(200);
        }
    }

    public void runDelayed(float delay, Runnable runnable) {
        // Runs the runnable after delay seconds on actionQueue, alongside any other queued
        // entries.
        actionQueue.addAction(Actions.sequence(Actions.delay(delay), Actions.run(runnable)));
    }

    // Runs the queued actions with a scaled time step
    class TimeScaledGroup extends Actor {
        /**
         * At 1, queued actions advance in real time; a value of 2 would run every queued delay and
         * effect twice as fast.
         */
        private float speedScale = 1;

        @Override
        public void act(float delta) {
            super.act(speedScale * delta);
        }
    }
}
