/*
 * Base for countdowns driven by frame time. update accumulates deltas and, once a full interval
 * has built up, calls the subclass's onInterval and then each registered listener.
 */
package lv.pirates.game.battle.timer;

import com.badlogic.gdx.utils.Array;

public abstract class IntervalTimer {

    private Array<TimerListener> listeners = new Array<>();
    private float elapsed;

    protected float interval = 1; //seconds

    public void reset()
    {
        elapsed = 0;
    }

    public void update(float delta)
    {
        elapsed += delta;

        // Fires at most once per update: a delta of 2.5 fires once and leaves 1.5 for later
        // frames.
        if (elapsed >= interval)
        {
            elapsed -= interval;

            onInterval();
            notifyListeners();
        }
    }

    protected abstract void onInterval();

    private void notifyListeners() {

        for (int i = 0; i < listeners.size; i++)
        {
            listeners.get(i).onTimerFired(this);
        }
    }
}
