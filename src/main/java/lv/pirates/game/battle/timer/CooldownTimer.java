/*
 * Counts down the seconds to the next reward chest once per timer interval. When the count runs
 * out it marks a chest ready in the reward collector and restarts the full chest interval. On
 * construction it either starts a full interval or resumes from the saved next-chest time.
 */
package lv.pirates.game.battle.timer;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.services.RewardCollector;

public class CooldownTimer extends IntervalTimer {

    private float remaining;

    public CooldownTimer(boolean startFresh) {

        if (startFresh)
        {
            remaining = RewardCollector.chestIntervalSeconds;
        }
        else
        {
            long exitTime = PiratesGame.instance.getAppConfig().getExitTime();

            // Resuming subtracts the time since the saved exit: 300 seconds saved and 90 seconds
            // away leave 210. However long the absence, at most one chest is marked.
            float secondsAway = (System.currentTimeMillis() - exitTime) / 1000f;

            remaining = PiratesGame.instance.getAppConfig().getNextChestTime() - secondsAway;
        }

        // Strictly below zero; exactly zero is left for the first tick. An expired cooldown starts
        // the next interval, as the tick that reaches zero does.
        if (remaining < 0)
        {
            remaining = RewardCollector.chestIntervalSeconds;

            PiratesGame.instance.getRewardCollector().markChestReady();
        }
    }

    @Override
    public void reset()
    {
        super.reset();

        remaining = RewardCollector.chestIntervalSeconds;
    }

    @Override
    protected void onInterval() {
        remaining -= interval;

        if (remaining <= 0)
        {
            remaining = RewardCollector.chestIntervalSeconds;

            PiratesGame.instance.getRewardCollector().markChestReady();
        }
    }

    public int getRemainingSeconds() {
        // Truncates toward zero, so 2.9 remaining shows as 2.
        return (int)remaining;
    }
}
