/*
 * Counts down to the next restored life in 1500-second periods and adds a life when a period ends.
 * While lives are unlimited it stays at zero. The constructor credits the lives earned while the
 * app was closed, from the saved heart restore time and exit time.
 */
package lv.pirates.game.battle.timer;

import lv.pirates.game.PiratesGame;

public class LifeTimer extends IntervalTimer {

    private float remaining;

    public LifeTimer() {
        long exitTime = PiratesGame.instance.getAppConfig().getExitTime();
        
        float secondsAway = (System.currentTimeMillis() - exitTime) / 1000f;
        
        remaining = PiratesGame.instance.getAppConfig().getHeartRestoreTime() - secondsAway;

        if (remaining < 0)
        {
            remaining = remaining * -1;
            // One life for reaching zero plus one per full 1500 seconds beyond it: 1900 seconds
            // overdue gives 1 + 1 = 2.
            int lives = (int) (remaining / 1500f) + 1;
            PiratesGame.instance.getLives().addLives(lives);

            // The rest of the period already begun: 1900 overdue leaves 1500 - 400 = 1100.
            remaining = lives * 1500f - remaining;
        }
    }
    
    @Override
    public void reset()
    {
        super.reset();
        
        remaining = 1500;
    }

    @Override
    protected void onInterval() {
        if (PiratesGame.instance.getLives().isUnlimitedLives())
        {
            // Held at zero while unlimited, so no life is earned and the countdown restarts from 0
            // if the unlimited lives end.
            remaining = 0;
        }
        else
        {
            remaining -= interval;

            if (remaining <= 0)
            {
                remaining = 1500; //25 mins

                PiratesGame.instance.getLives().earnLife();
            }
        }
    }

    public int getRemainingSeconds() {
        return (int)remaining;
    }
}
