/*
 * Callback run after a timer's own interval work, receiving the timer that fired.
 */
package lv.pirates.game.battle.timer;

public interface TimerListener {
    void onTimerFired(IntervalTimer intervalTimer);
}
