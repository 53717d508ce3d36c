// Stand-in for Google Play Games' AchievementsClient (com.google.android.gms.games): without a game service here an unlock goes nowhere.
package com.google.android.gms.games;

public class AchievementsClient {
    AchievementsClient() {
    }

    /** Fire and forget, as in the real client. */
    public void unlock(String achievementId) {
    }
}
