/*
 * Leaderboard, achievement and sign-in calls; PlatformServices combines them with the other
 * service interfaces, and the PiratesGame stub only prints them.
 */
package lv.pirates.game;

import lv.pirates.game.battle.Achievement;

public interface GameServices {

    void updateLeaderboard(int score);

    void unlockAchievement(Achievement achievement);

    void loginGpgs();

    void showLeaderboard();
}
