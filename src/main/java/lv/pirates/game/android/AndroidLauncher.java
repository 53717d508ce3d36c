/*
 * Hosts the libGDX game in a full-screen Android activity and implements the game's
 * PlatformServices, so game code can reach ads, the games service, analytics, remote config and
 * system intents. onCreate builds the games service, the analytics tracker and remote config,
 * starts the config fetch and then hands the game to libGDX. onStart creates new ad managers and
 * registers this activity as the game's services object. Other lifecycle callbacks and activity
 * results are passed on to the games service and analytics. The ad methods need onStart to have
 * run, because the ad fields stay null until it does.
 */
package lv.pirates.game.android;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;
import java.util.Locale;

import lv.pirates.game.RewardedAdListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.PlatformServices;
import lv.pirates.game.android.ads.AdController;
import lv.pirates.game.android.ads.InterstitialAdManager;
import lv.pirates.game.android.ads.RewardAdController;
import lv.pirates.game.android.ads.RewardedAdManager;
import lv.pirates.game.battle.Achievement;
import lv.pirates.game.battle.PlayerSnapshot;
import lv.pirates.game.battle.score.ScoreResult;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class AndroidLauncher extends AndroidApplication implements PlatformServices {
	/**
	 * Assigned in onCreate and read later by the fetch callback in initRemoteConfig and by
	 * getConfig.
	 */
	public FirebaseRemoteConfig remoteConfig;
	private AdController interstitialAd;
	private RewardAdController rewardedAd;
	private GamesService gamesService;
	private AnalyticsTracker analytics;

	public AndroidLauncher() {
		com.b.a.a.a_2.a();
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window and action-bar setup is best-effort: any exception, such as a missing action bar,
		// is swallowed so the game still starts. requestFeature has to come before content is set,
		// and initialize sets it further down.
		try {
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			getActionBar().hide();
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE);
		} catch (Exception e) {}

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Lets libGDX keep the system bars hidden as well, alongside the flags set above.
		config.useImmersiveMode = true;

		gamesService = new GamesService(getApplicationContext(), getApplication(), this);
		analytics = new AnalyticsTracker(getApplicationContext(), getApplication(), this);

		remoteConfig = FirebaseRemoteConfig.getInstance();

		// Starts an asynchronous request. activateFetched() runs only when it succeeds, and a failed
		// request is ignored.
		initRemoteConfig();

		// Analytics and the games client are prepared before the game is created, and the
		// lifecycle callbacks below use both.
		analytics.init();
		gamesService.createClient();

		initialize(new PiratesGame(true), config);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// New ad managers are made on every start and replace those from an earlier start. The ad
		// methods below read these fields, so they need at least one onStart to have run.
		interstitialAd = new InterstitialAdManager(AndroidLauncher.this);
		rewardedAd = new RewardedAdManager(AndroidLauncher.this);
		PiratesGame.setServices(this);

		analytics.trackAppStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		analytics.trackAppStop();
		gamesService.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		analytics.onDestroy();
		gamesService.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		gamesService.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		gamesService.onResume();
		analytics.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Every result is passed to both analytics and the games service, whatever its request
		// code.
		super.onActivityResult(requestCode, responseCode, intent);

		analytics.onActivityResult(requestCode, responseCode, intent);
		gamesService.onActivityResult(requestCode,responseCode,intent);
	}

	@Override
	public void requestAppRating() {
		// Opens the store page for this package through the market scheme; startActivity throws
		// ActivityNotFoundException when no app handles that scheme.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	@Override
	public void shareToFacebook() {
		// Posts the work to the UI thread, so the intents start there whichever thread the game
		// calls from.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					PackageManager pm = getPackageManager();
					// Lists every activity that accepts plain-text shares; when the list is empty,
					// nothing is opened at all.
					List<ResolveInfo> appsList = pm.queryIntentActivities(sendIntent, 0);

					if (!appsList.isEmpty()) {
						boolean isFacebookFound = false;

						for (final ResolveInfo info : appsList) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("text/plain");


							// Picks the first handler whose package or activity name contains
							// facebook. Names are lowercased with the English locale so the match
							// does not change with the device language.
							if (info.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains("facebook") ||
									info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("facebook")) {
								isFacebookFound = true;
								shareIntent.putExtra(Intent.EXTRA_TEXT,
										"https://play.google.com/store/apps/details?id=lv.pirates.game.android");
								shareIntent.setPackage(info.activityInfo.packageName);
								startActivity(shareIntent);

								break;
							}
						}
						// No share target matched, so the web sharer opens with the store link
						// instead.
						if (!isFacebookFound) {
							Intent sharerIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id=lv.pirates.game.android"));
							startActivity(sharerIntent);
						}
					}
				} catch (Exception e) {
					// Any exception above, for example from startActivity, leads to the same web
					// sharer.
					Intent sharerIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id=lv.pirates.game.android"));
					startActivity(sharerIntent);
				}
			}
		});
	}

	@Override
	public void openPage(final String pageId, final String pageUrl) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Throws NameNotFoundException when the Facebook app is not installed, which
					// sends control to the web page. A failing startActivity for the app link ends
					// up there too.
					getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
					startActivity(intent);
				} catch (Exception e) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void openUri(final String uri) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opens whatever app handles the URI; there is no fallback when none does.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				startActivity(intent);
			}
		});
	}

	@Override
	public void submitResult(ScoreResult event) {
		// Only logs the result; nothing is sent to any service.
		Log.i("VICTORY MANAGER", "Score : " + event.getScore() + "\nBonus: " + event.getBonusScore() + "\nStars : " + event.getStars() + "\nTurns : " + event.getTurns());
	}

	@Override
	public Integer getVersionCode() {
		// Stays null when the package lookup fails, so callers must handle a null version.
		Integer versionCode = null;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	public void openYoutubeVideo(String id) {
		// Tries the YouTube app scheme first and falls back to the web page only on
		// ActivityNotFoundException. Unlike the methods above, this runs on the caller's thread.
		Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
		Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
		try {
			startActivity(appIntent);
		} catch (ActivityNotFoundException ex) {
			startActivity(webIntent);
		}
	}

	private void initRemoteConfig() {
		// Fetched values become active only when the fetch succeeds; until then, getConfig reads
		// whatever values are already active.
		remoteConfig.fetch()
				.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(Task<Void> task) {
						if (task.isSuccessful()) {
							remoteConfig.activateFetched();
						}
					}
				});
	}

	@Override
	public void showInterstitial() {
		// Each ad call goes straight to the manager created in the latest onStart.
		interstitialAd.showAd();
	}

	@Override
	public boolean isRewardedReady() {
		return rewardedAd.isReady();
	}

	@Override
	public void showRewardedVideo() {
		rewardedAd.showAd();
	}

	@Override
	public boolean isInterstitialReady() {
		return interstitialAd.isReady();
	}

	@Override
	public void setRewardedVideoListener(RewardedAdListener listener) {
		rewardedAd.setListener(listener);
	}

	@Override
	public void loginGpgs() {
		gamesService.loginGpgs();
	}

	@Override
	public void updateLeaderboard(int score) {
		gamesService.updateLeaderboard(score);
	}

	@Override
	public void unlockAchievement(Achievement achievement) {
		gamesService.unlockAchievement(achievement);
	}

	@Override
	public void showLeaderboard() {
		gamesService.showLeaderboard();
	}

	@Override
	public void sendScreenView(String screen) {
		analytics.trackScreen(screen);
	}

	@Override
	public void sendEvent(String category, String action, String label) {
		analytics.trackEvent(category,action,label);
	}

	@Override
	public void identifyUser(String id, PlayerSnapshot snapshot) {
		analytics.trackPlayerStats(id,snapshot);
	}

	@Override
	public Long getConfig(String name) {
		// Reads the named value from the active remote config as a long, boxed into the returned
		// Long.
		return remoteConfig.getLong(name);
	}

}
