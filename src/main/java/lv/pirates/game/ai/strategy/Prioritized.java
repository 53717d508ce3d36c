package lv.pirates.game.ai.strategy;

import lv.pirates.game.world.unit.GameUnit;

public class Prioritized implements Comparable {
    public int priority;
    GameUnit cell;

    @Override
    public int compareTo(Object o) {
        return comparePriority((Prioritized)o);
    }

    public Prioritized(GameUnit cell, int priority) {
        super();
        this.priority = priority;
        this.cell = cell;
    }

    /**
     * Orders by ascending priority; assumes the difference of two priorities fits in an int.
     */
    public int comparePriority(Prioritized other) {
        return this.priority - other.priority;
    }

}
