package lv.pirates.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.i;
import com.badlogic.gdx.utils.p;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lv.pirates.game.battle.PlayerSnapshot;
import lv.pirates.game.battle.UserAccount;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.battle.Achievement;
import lv.pirates.game.battle.timer.CooldownTimer;
import lv.pirates.game.battle.timer.LifeTimer;
import lv.pirates.game.assets.AtlasManager;
import lv.pirates.game.assets.FontManager;
import lv.pirates.game.assets.LifeManager;
import lv.pirates.game.assets.LifeManagerImpl;
import lv.pirates.game.assets.MusicManager;
import lv.pirates.game.assets.SoundManager;
import lv.pirates.game.common.GamePreferences;
import lv.pirates.game.lifecycle.GameLifecycle;
import lv.pirates.game.services.RewardCollector;
import lv.pirates.game.services.FacebookManager;
import lv.pirates.game.services.VersionChecker;
import lv.pirates.game.services.LevelManager;
import lv.pirates.game.services.DailyLevelProvider;
import lv.pirates.game.store.StoreManager;
import lv.pirates.game.background.MapPath;
import lv.pirates.game.ui.screens.ProgressScreen;

/**
 * Holds the asset managers, timers and services, and publishes itself through the static instance
 * when a() runs.
 */
public class PiratesGame extends f_2 {
    public static final p mainLog = new p("main", 3);

    private AtlasManager atlases;
    private SoundManager sounds;
    private MusicManager music;
    private FontManager fonts;
    private GamePreferences appConfig;
    private RewardCollector settings;
    private LifeManager lives;

    private float scaleX;

    private float scaleY;
    private static PlatformServices services;

    private LifeTimer adsHandler;
    private CooldownTimer statusHandler;
    private LevelManager inventory;
    private DailyLevelProvider progress;

    @Override
    public void b() {
        // Both timers advance by Gdx.graphics.f() on every call; they stay null until
        // initialize(), hence the checks.
        super.b();
        if (adsHandler != null) {
            adsHandler.update(Gdx.graphics.f());
        }
        if (statusHandler != null) {
            statusHandler.update(Gdx.graphics.f());
        }
    }

    public LifeTimer getAdsHandler() {
        return adsHandler;
    }

    public CooldownTimer getStatusHandler() {
        return statusHandler;
    }

    /**
     * The flag is unused; all setup happens in a() and initialize().
     */
    public PiratesGame(boolean logging) {

    }

    public static PiratesGame instance;

    private i bundle;

    @Override
    public void a() {
        // Set first, because anything reached from here on may read PiratesGame.instance.
        instance = this;
        fonts = new FontManager();
        atlases = new AtlasManager();
        sounds = new SoundManager(getSoundDirectory());
        music = new MusicManager(getSoundDirectory());
        appConfig = new GamePreferences();
        settings = new RewardCollector();
        // Must load before initialize(), which hands the session to LifeManagerImpl and reads
        // isNewUser().
        session = UserAccount.loadOrCreate();
        inventory = new LevelManager();
        Gdx.input.a(true);
        spriteBatch = new h();

        profile = new VersionChecker();
        a(new ProgressScreen());
    }

    private String getSoundDirectory() {
        return "sounds/wav";
    }

    /**
     * Call only after a(): it needs session and inventory from there. It replaces the
     * GamePreferences built in a(). translate() works only after this, since the bundle is loaded
     * only here.
     */
    public void initialize() {
        MapPath.ensureInit();
        this.lives = new LifeManagerImpl(session);
        statusHandler = new CooldownTimer(getSession().isNewUser());
        this.appConfig = new GamePreferences();
        leaderboards = new FacebookManager();
        progress = new DailyLevelProvider();
        dialogManager = de.tomgrill.gdxdialogs.a.c_2.a();
        // Always loads the English variant, because getLocale() never returns anything else.
        bundle = i.a(Gdx.files.b("i18n/bundle"), getLocale());

        inventory.validateLevels();
        screens = new StoreManager();
        adsHandler = new LifeTimer();
    }

    public i getBundle() {
        return bundle;
    }

    private Locale getLocale() {
        return Locale.ENGLISH;
    }

    public String translate(String key) {
        return getBundle().a(key);
    }

    @Override
    public void e() {
        // Persisting is skipped when a() never ran; each manager is null-checked for the same
        // reason, and super.e() runs only after they are released.
        if (this.getAppConfig() != null) {
            syncAnalytics();
        }
        if (this.atlases != null) {
            this.atlases.unloadAll();
        }
        if (this.sounds != null) {
            this.sounds.unloadAll();
        }
        if (music != null) {
            this.music.unloadAll();
        }
        if (this.fonts != null) {
            this.fonts.unloadAll();
        }
        if (this.spriteBatch != null) {
            this.spriteBatch.c();
        }
        super.e();
    }

    /**
     * Writes the exit time and each timer's notifyListeners() result into preferences; a timer
     * that is still null leaves its value untouched.
     */
    private void syncAnalytics() {
        instance.getAppConfig().saveExitTime();
        if (adsHandler != null) {
            instance.getAppConfig().setHeartRestoreTime(adsHandler.notifyListeners());
        }
        if (statusHandler != null) {
            instance.getAppConfig().setNextChestTime(statusHandler.notifyListeners());
        }
    }

    @Override
    public void c() {
        // Persist before the superclass handles the call.
        syncAnalytics();
        super.c();
    }

    public AtlasManager getAtlases() {
        return atlases;
    }

    public SoundManager getSounds() {
        return sounds;
    }

    public MusicManager getMusic() {
        return music;
    }

    public FontManager getFonts() {
        return fonts;
    }

    public LifeManager getLives() {
        return lives;
    }

    public GamePreferences getAppConfig() {
        return appConfig;
    }

    public RewardCollector getSettings() {
        return settings;
    }

    public static p getLogger() {
        return mainLog;
    }

    private h spriteBatch;

    public h getSpriteBatch() {
        return spriteBatch;
    }

    public void setScaleX(float mScaleX) {
        this.scaleX = mScaleX;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float mScaleY) {
        this.scaleY = mScaleY;
    }

    public void shareToFacebook() {
        services.shareToFacebook();
    }

    public static void setServices(PlatformServices services) {
        PiratesGame.services = services;
    }

    public static PlatformServices getServices() {
        // Without platform services set, fall back to a stub that only logs the calls
        if (services == null) {
            // The stub claims both ad kinds are always ready. showRewardedVideo calls the listener
            // directly, so setListener must come first or it throws NullPointerException.
            services = new PlatformServices() {

                AdListener2 listener;
                Map<String, Object> config = new HashMap<>();

                {
                    config.put("backend_uri", "http://localhost:3000/");
                    config.put("show_ads_every_screen", 5L);
                    config.put("current_app_code", 55L);
                }

                @Override
                public Long getConfig(String configName) {
                    // Unknown names return null rather than a default.
                    return (Long) config.get(configName);
                }

                @Override
                public void requestAppRating() {
                    System.out.println("Request to rate app.");
                    // Needs instance and its preferences to exist; marks the game as rated without
                    // showing anything.
                    PiratesGame.instance.appConfig.setGameRated(true);
                }

                @Override
                public void shareToFacebook() {
                    System.out.println("Share to facebook");
                }

                @Override
                public void sendScreenView(String screenName) {
                    System.out.println("Send screen view: <" + screenName + ">");
                }

                @Override
                public void sendEvent(String eventCategory, String eventAction, String eventLabel) {
                    System.out.println("Send event: <" + eventCategory + ">, <" + eventAction + ">, <" + eventLabel + ">");
                }

                @Override
                public void identifyUser(String name, PlayerSnapshot player) {
                    System.out.println("Identify user event: <" + name + ">, <" + player + ">");
                }

                @Override
                public void updateLeaderboard(int totalScore) {
                    System.out.println("Update Leader Board with score " + totalScore);
                }

                @Override
                public void unlockAchievement(Achievement achievement) {
                    System.out.println("Unlock achievement " + achievement);
                }

                @Override
                public void openPage(String pageName, String pageUrl) {
                    System.out.println("Open page " + pageUrl);
                }

                @Override
                public void openUri(String articleUri) {
                    System.out.println("Open URI " + articleUri);
                }

                @Override
                public void setDialogListener(ScoreResult dialogResult) {

                }

                @Override
                public Integer getLeaderboardId() {
                    return 155;
                }

                @Override
                public void openYoutubeVideo(String youTubeVideoId) {
                    System.out.println("Open YouTube video");
                }

                @Override
                public void loginGpgs() {
                    System.out.println("Login to GPGS");
                }

                @Override
                public void showLeaderboard() {
                    System.out.println("Show leaderboard activity");
                }

                @Override
                public void showInterstitial() {
                    System.out.println("Show interstitial");
                }

                @Override
                public void showRewardedVideo() {
                    System.out.println("Show rewarded video");
                    listener.onRewarded();
                }

                @Override
                public boolean isInterstitialReady() {
                    return true;
                }

                @Override
                public void setListener(AdListener2 listener) {
                    this.listener = listener;
                }

                @Override
                public boolean isRewardedReady() {
                    return true;
                }
            };
        }
        return services;
    }

    private FacebookManager leaderboards;

    public void flushEvents() {
        // leaderboards is assigned only in initialize(), so this throws if called earlier.
        leaderboards.login();
    }

    public void loginWithListener(GameLifecycle listener) {
        // The listener is set before login so it receives that login's outcome.
        leaderboards.setListener(listener);
        leaderboards.login();
    }

    private Action pendingAction;

    /**
     * A b_2 action runs only while its g() returns true; any other action always runs. The action
     * is never cleared, so every call runs it again.
     */
    public void runPendingAction() {
        if (pendingAction != null) {
            if (pendingAction instanceof com.badlogic.gdx.g.a.b_2) {
                if (((com.badlogic.gdx.g.a.b_2) pendingAction).g()) {
                    pendingAction.run();
                }
            } else {
                pendingAction.run();
            }
        }
    }

    public void setPendingAction(Action pendingAction) {
        this.pendingAction = pendingAction;
    }

    private StoreManager screens;

    public StoreManager getScreens() {
        return screens;
    }

    private de.tomgrill.gdxdialogs.a.b_2 dialogManager;

    public de.tomgrill.gdxdialogs.a.b_2 getDialogManager() {
        return dialogManager;
    }

    public void showDialog(String title, String text) {
        // Relies on the dialog manager created in initialize(); the dialog gets a single OK
        // button.
        de.tomgrill.gdxdialogs.a.a.d dialog = instance.getDialogManager().newDialog(de.tomgrill.gdxdialogs.a.a.d.class);
        dialog.setTitle(title);
        dialog.setMessage(text);
        dialog.addButton("OK");
        dialog.build().show();
    }

    private VersionChecker profile;

    public VersionChecker getProfile() {
        return profile;
    }

    public boolean isLoggedIn() {
        return session.isNewUser();
    }

    private UserAccount session;

    public UserAccount getSession() {
        return session;
    }

    public LevelManager getInventory() {
        return inventory;
    }

    public DailyLevelProvider getProgress() {
        return progress;
    }

    @Override
    public void d() {
        super.d();
        // Discards the previous timer state and starts a fresh LifeTimer after the superclass
        // call.
        adsHandler = new LifeTimer();
    }
}
