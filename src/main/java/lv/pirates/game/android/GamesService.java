/*
 * Handles Google Play Games sign-in, leaderboard scores and achievements for the game.
 * createClient must be called before signInSilently or startSignIn. A sign-in result arrives
 * either in the silent sign-in callback or in onActivityResult under request code 9001, and
 * success goes through onConnected, which stores the account. Score and achievement calls go
 * through only when isSignedIn holds; otherwise they print a message and drop the data.
 */
package lv.pirates.game.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import lv.pirates.game.GameServices;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Achievement;

public class GamesService implements GameServices{

    private GoogleSignInClient signInClient = null;
    /**
     * Set only in onConnected and never cleared here.
     */
    private GoogleSignInAccount account = null;
    Context context;
    Application application;
    Activity activity;

    public GamesService(Context context, Application application, Activity activity) {
        this.context = context;
        this.application = application;
        this.activity = activity;
    }

    @Override
    public void updateLeaderboard(int score) {
        // Without sign-in the score is not queued or retried.
        if (isSignedIn()){
            Games.getLeaderboardsClient(context, account)
                    .submitScore("YOUR_LEADERBOARD_ID", score);
        } else {
            System.out.println("[FAIL: NO SIGNED IN] update LeaderBoard with " + score);
        }
    }

    @Override
    public void unlockAchievement(Achievement achievement) {
        if (isSignedIn()){
            Games.getAchievementsClient(context, account)
                    .unlock(achievement.getAchievementId());
        } else {
            System.out.println("[FAIL: NO SIGNED IN] unlock achievement " + achievement);
        }
    }


    public void startSignIn() {
        // 9001 is the request code onActivityResult checks; the result arrives there, not from
        // this call.
        activity.startActivityForResult(signInClient.getSignInIntent(), 9001);
    }


    public void signInSilently() {
        Log.d("PiratesClash", "signInSilently()");

        // Binding the listener to the activity means the callback is dropped if the activity stops
        // first.
        signInClient.silentSignIn().addOnCompleteListener(activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d("PiratesClash", "signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            Log.d("PiratesClash","signInSilently(): failure", task.getException());
                            onDisconnected();
                        }
                    }
                });
    }

    /**
     * Results for other codes, such as 5001 from the leaderboard screen, are ignored. getResult
     * throws ApiException when sign-in failed or was cancelled. The message is only printed, and
     * resultCode is printed in both cases.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = activity.getString(R.string.sign_in_failed);
                }

                System.out.println("Aaaaaaaaaa " + message);
                onDisconnected();
            }
            System.out.println("Result code - " + resultCode);
        }
    }


    private void onDisconnected() {
        Log.d("PiratesClash", "onDisconnected()");
    }

    /**
     * Must run before startSignIn or signInSilently, which use signInClient without a null check.
     */
    public void createClient() {
        signInClient = GoogleSignIn.getClient(context,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

    }

    public void onResume() {
        Log.d("PiratesClash", "onResume()");
        signInSilently();
    }


    /** Stores the signed-in account and marks the game session as signed in. */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d("PiratesClash", "onConnected(): connected to Google APIs");
        account = googleSignInAccount;
        // The session flag is set only here; onDisconnected only logs.
        PiratesGame.instance.getSession().setLoggedInWithGameCenter(true);
    }

    public boolean isSignedIn() {
        // Both the stored account and the library's last signed-in account must be present.
        return account != null && GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    @Override
    public void loginGpgs() {
        startSignIn();
    }

    /**
     * loginGpgs only launches the sign-in screen and the account is stored later in
     * onActivityResult. So after a fresh sign-in, the leaderboard opens on a later call.
     */
    @Override
    public void showLeaderboard() {
        if (isSignedIn()){
            startLeaderboardActivity();
        } else {
            loginGpgs();
            if (isSignedIn()){
                startLeaderboardActivity();
            }
        }
    }

    /**
     * The leaderboard screen is launched with request code 5001. If fetching its intent fails, an
     * error dialog is shown.
     */
    private void startLeaderboardActivity() {
        Games.getLeaderboardsClient(context,account)
                .getLeaderboardIntent("YOUR_LEADERBOARD_ID")
                .addOnSuccessListener(new OnSuccessListener() {
                              @Override
                              public void onSuccess(Object o) {
                                  launchIntent((Intent) o);
                              }

                              public void launchIntent(Intent intent) {
                                  activity.startActivityForResult(intent, 5001);
                              }
                          }

                )
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showError(e, application.getString(R.string.leaderboards_exception));
                    }
                });
    }


    public void onPause() {
    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    /** Show an {@link AlertDialog} with a specific error string  */
    private void showError(Exception exception, String prefix) {
        int result = exception instanceof ApiException ?
                ((ApiException) exception).getStatusCode() : 0;
        String message =
                application.getString(R.string.status_exception_error, prefix, result, exception);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }
}
