/*
 * Drives AndroidLauncher through Robolectric activity lifecycles and checks that it serves the
 * game's platform calls: opening links and social pages, showing ads, reporting screens and events
 * to every analytics tracker, and passing lifecycle steps to analytics and the games sign-in
 * helper. Most tests build the activity with setup(), which runs create through resume in one go,
 * while the lifecycle test steps through the callbacks one at a time. The launcher must end up as
 * both the game's services and Gdx.app. PiratesGame.instance is a static that createdGame fills,
 * so it is cleared after every test.
 */
package lv.pirates.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.amplitude.api.Amplitude;
import com.appsflyer.AppsFlyerLib;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lv.pirates.game.RewardedAdListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.UserAccount;
import lv.pirates.game.common.GamePreferences;
import lv.pirates.game.services.LevelManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    /**
     * JUnit makes a new test object for each test, so every test gets its own controller and an
     * activity that has not been created yet.
     */
    private final ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);

    @After
    public void forgetTheGame() {
        // Clearing this static keeps one test's game, with its preferences and account, from
        // leaking into the next test.
        PiratesGame.instance = null;
    }

    @Test
    public void launcherStartsUnderRobolectricAndServesThePlatformCalls() {
        AndroidLauncher launcher = controller.setup().get();

        // After setup() has run onCreate, the launcher must have handed itself to the game as its
        // services, and libGDX must have made it Gdx.app.
        assertSame(launcher, PiratesGame.getServices());
        assertSame(launcher, Gdx.app);
        // The expected value is boxed because getVersionCode is compared as an Integer object.
        assertEquals(Integer.valueOf(1), launcher.getVersionCode());
        // openUri returns nothing, so the check reads the next intent that Robolectric recorded as
        // started.
        launcher.openUri("https://chat.example/invite");
        assertEquals("https://chat.example/invite", shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAndPagesOpenTheFacebookAppWhenThereElseTheWeb() {
        AndroidLauncher launcher = controller.setup().get();
        ShadowActivity activity = shadowOf(launcher);
        ShadowPackageManager packages = shadowOf(launcher.getPackageManager());
        // At first only an unrelated app accepts plain-text sends, so there is no Facebook app and
        // each call must fall back to the web.
        handles(packages, "com.example.messages", sendText());

        // Without the app, sharing opens the web sharer and passes this package's store link as
        // its u parameter.
        launcher.shareToFacebook();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id=lv.pirates.game.android",
                activity.getNextStartedActivity().getDataString());
        launcher.openPage("PAGE_ID", "https://social.example/our-page/");
        // The expected web page is built from the page id alone, not from the second argument.
        assertEquals("https://www.facebook.com/PAGE_ID", activity.getNextStartedActivity().getDataString());
        launcher.openYoutubeVideo("VIDEO");
        // Activity checking is off by default, so Robolectric records the vnd.youtube intent even
        // though no app handles it.
        assertEquals("vnd.youtube:VIDEO", activity.getNextStartedActivity().getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        packages.installPackage(facebook);
        // Installing the package and giving it a send-text filter is what makes the launcher see
        // the Facebook app as present.
        handles(packages, "com.facebook.katana", sendText());
        launcher.shareToFacebook();
        Intent share = activity.getNextStartedActivity();
        // With the app present, the share becomes a plain-text send addressed to that package, and
        // the store link travels as EXTRA_TEXT instead of in a URL.
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=lv.pirates.game.android", share.getStringExtra(Intent.EXTRA_TEXT));
        launcher.openPage("PAGE_ID", "https://social.example/our-page/");
        assertEquals("fb://page/PAGE_ID", activity.getNextStartedActivity().getDataString());

        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        handles(packages, "com.example.browser", web);
        // Only an http browser is registered, and checkActivities(true) makes startActivity throw
        // for intents that nothing handles. The vnd.youtube attempt therefore fails, and the
        // launcher must retry with the web watch URL.
        shadowOf(launcher.getApplication()).checkActivities(true);
        launcher.openYoutubeVideo("VIDEO");
        assertEquals("http://www.youtube.com/watch?v=VIDEO", activity.getNextStartedActivity().getDataString());
    }

    @Test
    public void adsAnswerReadyForTheirOwnKindAndTheRewardReachesTheGamesListener() throws Exception {
        AndroidLauncher launcher = controller.setup().get();
        // This is an array so that the lambda can set it; the flag shows whether the pending
        // action ran.
        boolean[] afterAd = {false};
        // The game runs its pending action after an ad, so seeing the flag set shows that the
        // interstitial finished.
        createdGame().setPendingAction(() -> afterAd[0] = true);

        onGameThread(launcher::showInterstitial);
        // Straight after the call, only the interstitial reports not ready, while the rewarded
        // kind stays ready: showing one kind uses up only that kind.
        assertFalse(launcher.isInterstitialReady());
        assertTrue(launcher.isRewardedReady());
        // Running the main looper lets the ad work that was posted from the other thread finish.
        // Only then does the pending action run and the interstitial become ready again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(afterAd[0]);
        assertTrue(launcher.isInterstitialReady());

        List<String> heard = new ArrayList<>();
        launcher.setRewardedVideoListener(new RewardedAdListener() {
            @Override
            public void onAdClosed() {
                heard.add("closed");
            }

            @Override
            public void onRewarded() {
                heard.add("rewarded");
            }
        });
        onGameThread(launcher::showRewardedVideo);
        shadowOf(Looper.getMainLooper()).idle();
        // The order matters: the reward must reach the listener before the close does.
        assertEquals(List.of("rewarded", "closed"), heard);
    }

    @Test
    public void screensAndEventsReachEveryTracker() {
        AndroidLauncher launcher = controller.setup().get();

        // One screen view, then one event: each tracker must record both, so the checks read its
        // last two records in order.
        launcher.sendScreenView("MainMenu");
        launcher.sendEvent("Victory", "Level9", "12");

        List<Map<String, String>> hits = GoogleAnalytics.getInstance(launcher).getDispatchedHits();
        // Google Analytics gets the screen as the second-last hit and the event as the last one,
        // with category, action and label passed through unchanged.
        assertEquals("MainMenu", hits.get(hits.size() - 2).get("screenName"));
        assertEquals("Victory/Level9/12", hits.get(hits.size() - 1).get("category") + "/"
                + hits.get(hits.size() - 1).get("action") + "/" + hits.get(hits.size() - 1).get("label"));
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(launcher);
        assertEquals("MainMenu", firebase.getCurrentScreen());
        // For Firebase the event is turned into a level_up event whose level parameter is 9, the
        // number in the label Level9.
        assertEquals("level_up", last(firebase.getLoggedEvents()).getKey());
        assertEquals("9", last(firebase.getLoggedEvents()).getValue().getString("level"));
        List<Map.Entry<String, Map<String, Object>>> appsFlyer = AppsFlyerLib.getTrackedEvents();
        // AppsFlyer gets two records: first one named category:label, then a last one whose only
        // property is af_level carrying the label.
        assertEquals("Victory:Level9", appsFlyer.get(appsFlyer.size() - 2).getKey());
        assertEquals(Map.of("af_level", "Level9"), last(appsFlyer).getValue());
        // Amplitude gets one event named after the category, with the label and value as its Level
        // and Turns properties; the check compares the entry's toString form.
        assertEquals("Victory={\"Level\":\"Level9\",\"Turns\":\"12\"}", last(Amplitude.getInstance().getLoggedEvents()).toString());
    }

    @Test
    public void lifecycleCallsReachTheAnalyticsAndGamesHelpers() {
        // The lifecycle steps run one by one so that each callback's effect can be checked on its
        // own.
        controller.create();
        // The game is set up between onCreate and onStart, so the start and stop callbacks below
        // find its session and lives.
        UserAccount account = createdGame().getSession();
        // Counting first marks where the start event must land, whatever create has already
        // logged.
        int events = Amplitude.getInstance().getLoggedEvents().size();
        controller.start();
        assertEquals("-- App Start", Amplitude.getInstance().getLoggedEvents().get(events).getKey());

        // The log is cleared so the check sees only what resume writes; under Robolectric the
        // silent sign-in fails.
        ShadowLog.clear();
        controller.resume();
        assertTrue(logged().contains("signInSilently(): failure"));

        AndroidLauncher launcher = controller.get();
        launcher.loginGpgs();
        // An interactive sign-in must start an activity for a result with request code 9001.
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        ShadowLog.clear();
        // Answering that request with RESULT_CANCELED must reach the helper's disconnect path and
        // leave the account logged out.
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(logged().contains("onDisconnected()"));
        assertFalse(account.isLoggedInWithGameCenter());

        events = Amplitude.getInstance().getLoggedEvents().size();
        int identifies = Amplitude.getInstance().getIdentifies().size();
        controller.pause().stop();
        assertEquals("-- App Stop", Amplitude.getInstance().getLoggedEvents().get(events).getKey());
        // On stop, an identify call must follow with a lives user property of 5.
        assertEquals(5, Amplitude.getInstance().getIdentifies().get(identifies).getUserProperties().get("lives"));
        controller.destroy();
    }

    /**
     * The game as its create() sets it up (preferences, account, levels), over the launcher's
     * preferences: libGDX never calls create() here, as no GL surface comes.
     */
    private static PiratesGame createdGame() {
        // Each object is built once and captured, so repeated getter calls return the same
        // preferences, account and level manager.
        GamePreferences config = new GamePreferences();
        UserAccount account = UserAccount.loadOrCreate();
        LevelManager levels = new LevelManager();
        PiratesGame.instance = new PiratesGame(true) {
            @Override
            public GamePreferences getAppConfig() {
                return config;
            }

            @Override
            public UserAccount getSession() {
                return account;
            }

            @Override
            public LevelManager getLevelManager() {
                return levels;
            }
        };
        return PiratesGame.instance;
    }

    /** Calls from another thread, as libGDX's render thread does: the UI work waits in the main looper. */
    private static void onGameThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        // join makes the call finish before the test goes on, so any main-looper work it posted is
        // queued but has not run yet.
        thread.join();
    }

    private static IntentFilter sendText() {
        // This matches plain-text ACTION_SEND, the kind of intent that sharing uses.
        return IntentFilter.create(Intent.ACTION_SEND, "text/plain");
    }

    private static void handles(ShadowPackageManager packages, String packageName, IntentFilter filter) {
        // Each handler is registered as an activity named package plus .Main. Because the activity
        // is added only if it is not already present, a second filter for the same package joins
        // the existing activity.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        // Only the message texts are kept, so the checks can use contains on the exact text.
        ShadowLog.getLogs().forEach(log -> messages.add(log.msg));
        return messages;
    }

    private static <T> T last(List<T> list) {
        // An empty list throws here, which fails the test when nothing was recorded.
        return list.get(list.size() - 1);
    }
}
