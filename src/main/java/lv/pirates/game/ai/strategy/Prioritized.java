/*
 * Pairs a unit with an integer priority and orders pairs by ascending priority through compareTo.
 * protectBase reads the package-private unit field.
 */
package lv.pirates.game.ai.strategy;

import lv.pirates.game.world.unit.GameUnit;

public class Prioritized implements Comparable {
    public int priority;
    GameUnit unit;

    @Override
    public int compareTo(Object o) {
        return comparePriority((Prioritized)o);
    }

    public Prioritized(GameUnit unit, int priority) {
        super();
        this.priority = priority;
        this.unit = unit;
    }

    public int comparePriority(Prioritized other) {
        return this.priority - other.priority;
    }

}
