/*
 * Sends game analytics to several services at once: AppsFlyer, the AnalyticsTrackers wrapper,
 * Firebase Analytics and Amplitude. init must run first, because trackScreen, trackEvent and
 * trackPlayerStats all use the firebaseAnalytics field that init sets. trackEvent is the main
 * path: one category/action/label triple is turned into a differently shaped event for each
 * service. trackPlayerStats copies a PlayerSnapshot into user properties, and trackAppStop calls
 * it before logging the stop event.
 */
package lv.pirates.game.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.PlayerSnapshot;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    Application application;
    Context context;
    Activity activity;
    /**
     * Null until init runs, so any tracking call made before init fails on this field.
     */
    FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Context context, Application application, Activity activity) {
        this.context = context;
        this.application = application;
        this.activity = activity;
    }

    /**
     * AppsFlyer starts first, then configure (which does nothing), then the wrapper, Firebase and
     * Amplitude; Amplitude's foreground tracking hooks the Application rather than a single
     * Activity.
     */
    public void init() {
        initAppsFlyer();
        configure();

        AnalyticsTrackers.initialize(context);

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Amplitude.getInstance().initialize(context, "YOUR_AMPLITUDE_API_KEY")
                .enableForegroundTracking(application);
    }

    public void trackAppStart() {
        JSONObject jsonObject = new JSONObject();
        Amplitude.getInstance().logEvent("-- App Start", jsonObject);
    }

    /**
     * Runs only once the game instance and its config exist. playerId is never read by
     * trackPlayerStats, so the empty string has no effect.
     */
    public void trackAppStop() {
        if (PiratesGame.instance != null && PiratesGame.instance.getAppConfig() != null) {
            trackPlayerStats("", new PlayerSnapshot());

            JSONObject jsonObject = new JSONObject();
            Amplitude.getInstance().logEvent("-- App Stop", jsonObject);
        }
    }

    public void onResume() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void configure() {

    }

    private void initAppsFlyer() {
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(context);
    }

    public void trackScreen(String screen) {
        AnalyticsTrackers.getInstance().setTarget(AnalyticsTrackers.TrackerTarget.APP).sendScreenView(screen);

        Amplitude.getInstance().logEvent("[Screen] " + screen);
        firebaseAnalytics.setCurrentScreen(activity, screen, null);
    }

    /**
     * Each call reaches all four services. For example, trackEvent("Victory", "Level9", "12")
     * sends an AppsFlyer event "Victory:Level9", a Firebase level_up with level "9", and an
     * Amplitude "Victory" event with {"Level":"Level9","Turns":"12"}, followed by
     * af_level_achieved.
     */
    public void trackEvent(String category, String action, String label) {
        AnalyticsTrackers.getInstance().setTarget(AnalyticsTrackers.TrackerTarget.APP).sendEvent(category, action, label);

        logFirebaseEvent(category, action, label);
        AppsFlyerLib.trackEvent(activity, category + ":" + action, null);

        JSONObject jsonObject = new JSONObject();

        // For level outcomes and restarts, action holds the level name and label holds the turn
        // count. For Boosters, label is the ability. For any other category, label is not sent to
        // Amplitude.
        if (category.equals("Victory") || category.equals("Failure") || category.equals("Draw") || category.equals("RestartLevel") || category.equals("RestartLevelAfterWin") || category.equals("ConsumeLife")) {
            try {
                jsonObject.put("Level", action);
                jsonObject.put("Turns", label);
            } catch (JSONException e) {
            }
        } else if (category.equals("Boosters")) {
            try {
                jsonObject.put("Action", action);
                jsonObject.put("Ability", label);
            } catch (JSONException e) {
            }
        } else {
            try {
                jsonObject.put("Action", action);
            } catch (JSONException e) {
            }
        }

        Amplitude.getInstance().logEvent(category, jsonObject);

        // Unlike the equals checks above, this one uses contains on the category. Only levels 9,
        // 18 and 27 count as milestones.
        if (category.contains("Victory") && (action.equals("Level9") || action.equals("Level18") || action.equals("Level27")))  {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_level", action);
            AppsFlyerLib.trackEvent(context, "af_level_achieved", eventValue);
        }
    }

    /**
     * Firebase gets fixed event names for two cases. For any other category, the category itself
     * is the event name and the bundle is empty.
     */
    private void logFirebaseEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        // Example: ("Draw", "Level12") logs level_up with level "12". ("Victory", "Boss") fails
        // the contains check and falls through to the last branch.
        if ((category.equals("Victory") || category.equals("Failure") || category.equals("Draw")) && action.contains("Level")) {
            params.putString("level", extractDigits(action));
            params.putString("value", "1");
            firebaseAnalytics.logEvent("level_up", params);
        } else if (category.equals("General") && action.equals("RateApp")) {
            params.putString("value", "1");
            firebaseAnalytics.logEvent("join_group", params);
        } else {
            firebaseAnalytics.logEvent(category, params);
        }
    }

    /**
     * "Level18" gives "18". A string with no digits gives "".
     */
    private String extractDigits(String str) {
        return str.replaceAll("[^0-9]", "");
    }

    /**
     * Amplitude receives every field in one identify call at the end. Firebase receives only the
     * first six, as strings.
     */
    public void trackPlayerStats(String playerId, PlayerSnapshot snapshot) {
        Identify playerProperties = new Identify();

        // These two flags are only ever set to true here; a false snapshot leaves the earlier
        // value untouched.
        if (snapshot.gameRated) {
            playerProperties.set("is_rated_app", true);
            firebaseAnalytics.setUserProperty("is_rated_app", "true");
        }

        if (snapshot.noAds) {
            playerProperties.set("is_made_in_app_purchase", true);
            firebaseAnalytics.setUserProperty("is_made_in_app_purchase", "true");
        }

        playerProperties.set("levels_completed", snapshot.lastScoredLevel);
        firebaseAnalytics.setUserProperty("levels_completed", "" + snapshot.lastScoredLevel);

        playerProperties.set("number_of_ads_seen", snapshot.adsSeen);
        firebaseAnalytics.setUserProperty("number_of_ads_seen", "" + snapshot.adsSeen);

        playerProperties.set("number_of_game_launches", snapshot.launchCount);
        firebaseAnalytics.setUserProperty("number_of_game_launches", "" + snapshot.launchCount);

        playerProperties.set("number_of_victories", snapshot.gamesWon);
        firebaseAnalytics.setUserProperty("number_of_victories", "" + snapshot.gamesWon);

        playerProperties.set("lives", snapshot.lives);
        playerProperties.set("stars", snapshot.stars);
        playerProperties.set("coins", snapshot.coins);

        playerProperties.set("freezeBooster", snapshot.freezeBoosters);
        playerProperties.set("blockBooster", snapshot.blockBoosters);
        playerProperties.set("revealBooster", snapshot.revealBoosters);

        Amplitude.getInstance().identify(playerProperties);
    }


    public void onDestroy() {
    }

}
