// Stand-in for Google Play Games' LeaderboardsClient (com.google.android.gms.games): without a signed-in account (never granted here) nothing is submitted or shown.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    LeaderboardsClient() {
    }

    /** Fire and forget, as in the real client; with no game service here the score goes nowhere. */
    public void submitScore(String leaderboardId, long score) {
    }

    /** Fails: there is no game service here to show a leaderboard. */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        // 4 is the status code of "sign in required".
        return Tasks.forException(new ApiException(4, "Sign in required"));
    }
}
