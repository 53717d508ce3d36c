/*
 * Acts as the libGDX entry point and a static hub. create() publishes the object through instance,
 * builds the asset managers, preferences, user session, level manager and sprite batch, and then
 * shows a ProgressScreen. initialize() must be called afterwards to build lives, both timers,
 * Facebook login, dialogs, the translation bundle and the store. Each render() advances the life
 * and chest timers, pause() and dispose() write their remaining seconds and an exit time to
 * preferences, and resume() swaps in a fresh life timer. Platform features come from the static
 * services field, which getServices() fills with a printing stub when nothing was set.
 */
package lv.pirates.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Logger;

import de.tomgrill.gdxdialogs.core.GDXDialogs;
import de.tomgrill.gdxdialogs.core.GDXDialogsSystem;
import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;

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
 * when create() runs.
 */
public class PiratesGame extends Game {
    /**
     * Level 3 is libGDX's Logger.DEBUG, so debug, info and error messages are all emitted.
     */
    public static final Logger mainLog = new Logger("main", 3);

    private AtlasManager atlases;
    private SoundManager sounds;
    private MusicManager music;
    private FontManager fonts;
    /**
     * create() builds this and initialize() replaces it; saveTimers() writes through whichever
     * instance is current.
     */
    private GamePreferences appConfig;
    private RewardCollector rewardCollector;
    /**
     * Stays null until initialize(), which builds it from the session loaded in create().
     */
    private LifeManager lives;

    private float cellSize;

    /**
     * Stored as a float even though it counts columns; it stays 0 until setColumnCount() is
     * called, like cellSize.
     */
    private float columnCount;
    /**
     * Static, so it outlives any single game object; filled by setServices() or lazily by
     * getServices().
     */
    private static PlatformServices services;

    /**
     * Built in initialize() and rebuilt on every resume(), so the instance returned by
     * getLifeTimer() can change between calls.
     */
    private LifeTimer lifeTimer;
    /**
     * Built only once, in initialize(), from whether the session belongs to a new user; resume()
     * leaves it untouched.
     */
    private CooldownTimer chestTimer;
    private LevelManager levelManager;
    private DailyLevelProvider dailyLevels;

    @Override
    public void render() {
        // Both timers advance by Gdx.graphics.getDeltaTime() on every call; they stay null until
        // initialize(), hence the checks.
        super.render();
        if (lifeTimer != null) {
            lifeTimer.update(Gdx.graphics.getDeltaTime());
        }
        if (chestTimer != null) {
            chestTimer.update(Gdx.graphics.getDeltaTime());
        }
    }

    public LifeTimer getLifeTimer() {
        return lifeTimer;
    }

    public CooldownTimer getChestTimer() {
        return chestTimer;
    }

    /**
     * The flag is unused; all setup happens in create() and initialize().
     */
    public PiratesGame(boolean logging) {

    }

    /**
     * Assigned in create(); until then it is null, and saveTimers(), showDialog() and the stub's
     * requestAppRating() all go through it.
     */
    public static PiratesGame instance;

    private I18NBundle bundle;

    @Override
    public void create() {
        // Set first, so it is already available to any code that the constructors below call into.
        instance = this;
        fonts = new FontManager();
        atlases = new AtlasManager();
        sounds = new SoundManager(getSoundDirectory());
        // Sound effects and music read from the same directory returned by getSoundDirectory().
        music = new MusicManager(getSoundDirectory());
        appConfig = new GamePreferences();
        rewardCollector = new RewardCollector();
        // initialize(), isNewUser() and getSession() depend on this account, so create() must run
        // before any of them.
        session = UserAccount.loadOrCreate();
        levelManager = new LevelManager();
        // Catching the back key delivers it to the game as input instead of letting the system
        // handle it.
        Gdx.input.setCatchBackKey(true);
        spriteBatch = new SpriteBatch();

        versionChecker = new VersionChecker();
        // Setup stops here; everything assigned in initialize() remains null until something calls
        // it.
        setScreen(new ProgressScreen());
    }

    private String getSoundDirectory() {
        return "sounds/wav";
    }

    /**
     * Call only after create(): it needs session and levelManager from there. It replaces the
     * GamePreferences built in create(). translate() works only after this, since the bundle is loaded
     * only here.
     */
    public void initialize() {
        MapPath.ensureInit();
        // Depends on the session from create(); called first, initialize() would throw a
        // NullPointerException here.
        this.lives = new LifeManagerImpl(session);
        chestTimer = new CooldownTimer(getSession().isNewUser());
        this.appConfig = new GamePreferences();
        facebook = new FacebookManager();
        dailyLevels = new DailyLevelProvider();
        dialogManager = GDXDialogsSystem.install();
        // getLocale() always returns English, so libGDX uses the English variant of i18n/bundle,
        // or the base file if there is no English variant.
        bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/bundle"), getLocale());

        levelManager.validateLevels();
        storeManager = new StoreManager();
        // Created last; from the next frame on, render() advances it.
        lifeTimer = new LifeTimer();
    }

    public I18NBundle getBundle() {
        return bundle;
    }

    private Locale getLocale() {
        return Locale.ENGLISH;
    }

    /**
     * libGDX's I18NBundle.get throws MissingResourceException for a key that is not in the bundle.
     */
    public String translate(String key) {
        return getBundle().get(key);
    }

    @Override
    public void dispose() {
        // Persisting is skipped when create() never ran; each manager is null-checked for the same
        // reason, and super.dispose() runs only after they are released.
        if (this.getAppConfig() != null) {
            saveTimers();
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
            this.spriteBatch.dispose();
        }
        super.dispose();
    }

    /**
     * Writes the exit time and each timer's getRemainingSeconds() result into preferences; a timer
     * that is still null leaves its value untouched.
     */
    private void saveTimers() {
        // Goes through the static instance, which create() set to this same object.
        instance.getAppConfig().saveExitTime();
        if (lifeTimer != null) {
            instance.getAppConfig().setHeartRestoreTime(lifeTimer.getRemainingSeconds());
        }
        if (chestTimer != null) {
            instance.getAppConfig().setNextChestTime(chestTimer.getRemainingSeconds());
        }
    }

    @Override
    public void pause() {
        // Timers are written on every pause, not only on dispose, so the stored values match the
        // moment the app was last left.
        saveTimers();
        super.pause();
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

    public RewardCollector getRewardCollector() {
        return rewardCollector;
    }

    public static Logger getLogger() {
        return mainLog;
    }

    /**
     * The single batch shared by callers of getSpriteBatch(); created in create() and disposed in
     * dispose().
     */
    private SpriteBatch spriteBatch;

    public SpriteBatch getSpriteBatch() {
        return spriteBatch;
    }

    public void setCellSize(float cellSize) {
        this.cellSize = cellSize;
    }

    public float getCellSize() {
        return cellSize;
    }

    public float getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(float columnCount) {
        this.columnCount = columnCount;
    }

    public void shareToFacebook() {
        // Reads the field directly rather than through getServices(), so setServices() or an
        // earlier getServices() call must already have filled it.
        services.shareToFacebook();
    }

    /**
     * Replaces any stub that getServices() installed earlier.
     */
    public static void setServices(PlatformServices services) {
        PiratesGame.services = services;
    }

    public static PlatformServices getServices() {
        // Without platform services set, fall back to a stub that only logs the calls
        if (services == null) {
            // The stub claims both ad kinds are always ready. showRewardedVideo calls the listener
            // directly, so setRewardedVideoListener must come first or it throws NullPointerException.
            services = new PlatformServices() {

                // Null until setRewardedVideoListener() is called.
                RewardedAdListener listener;
                // getConfig() casts each entry to Long, so only the entries holding Long values
                // can be read through it; unknown names give null.
                Map<String, Object> config = new HashMap<>();

                {
                    config.put("backend_uri", "http://localhost:3000/");
                    config.put("show_ads_every_screen", 5L);
                    config.put("current_app_code", 55L);
                }

                @Override
                public Long getConfig(String configName) {
                    return (Long) config.get(configName);
                }

                @Override
                public void requestAppRating() {
                    System.out.println("Request to rate app.");
                    // Marks the game as rated in preferences, so instance must already exist.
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
                public void openPage(String pageId, String pageUrl) {
                    System.out.println("Open page " + pageUrl);
                }

                @Override
                public void openUri(String articleUri) {
                    System.out.println("Open URI " + articleUri);
                }

                @Override
                public void submitResult(ScoreResult result) {

                }

                @Override
                public Integer getVersionCode() {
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
                public void setRewardedVideoListener(RewardedAdListener listener) {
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

    private FacebookManager facebook;

    public void loginToFacebook() {
        // facebook is assigned only in initialize(), so this throws if called earlier.
        facebook.login();
    }

    /**
     * The listener is set before login() so that the outcome of this login reaches it.
     */
    public void loginWithListener(GameLifecycle listener) {
        facebook.setListener(listener);
        facebook.login();
    }

    /**
     * Holds at most one action; setPendingAction() replaces the previous one, and
     * runPendingAction() keeps it after running it.
     */
    private Action pendingAction;

    /**
     * An Actor action runs only while its hasParent() returns true; any other action always runs. The action
     * is never cleared, so every call runs it again.
     */
    public void runPendingAction() {
        if (pendingAction != null) {
            // A detached actor is skipped but stays stored, so a later call runs it once it has a
            // parent again.
            if (pendingAction instanceof Actor) {
                if (((Actor) pendingAction).hasParent()) {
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

    private StoreManager storeManager;

    public StoreManager getStoreManager() {
        return storeManager;
    }

    private GDXDialogs dialogManager;

    public GDXDialogs getDialogManager() {
        return dialogManager;
    }

    public void showDialog(String title, String text) {
        // The dialog manager is installed in initialize(), so this works only after that has run.
        GDXButtonDialog dialog = instance.getDialogManager().newDialog(GDXButtonDialog.class);
        dialog.setTitle(title);
        dialog.setMessage(text);
        // The only button is OK, and no click listener is registered, so pressing it only closes
        // the dialog.
        dialog.addButton("OK");
        dialog.build().show();
    }

    private VersionChecker versionChecker;

    public VersionChecker getVersionChecker() {
        return versionChecker;
    }

    public boolean isNewUser() {
        // Delegates to the session, so this works only after create() has run.
        return session.isNewUser();
    }

    private UserAccount session;

    public UserAccount getSession() {
        return session;
    }

    public LevelManager getLevelManager() {
        return levelManager;
    }

    public DailyLevelProvider getDailyLevels() {
        return dailyLevels;
    }

    @Override
    public void resume() {
        super.resume();
        // A fresh timer replaces the previous one, discarding its state; if initialize() never
        // ran, this creates the first one, and render() starts updating it.
        lifeTimer = new LifeTimer();
    }
}
