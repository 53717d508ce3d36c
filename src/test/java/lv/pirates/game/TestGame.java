/*
 * Static state ties the helpers together. One HeadlessApplication is made on the first start and
 * kept for the rest of the run. prefsDir and the preferences map decide which saved data a game
 * sees. The usual order is newUser or restart, optionally recordServices, then start. After that,
 * frames, waitFor and the tap helpers drive PiratesGame.instance one render at a time, and the
 * find and label helpers search the current stage.
 */
package lv.pirates.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import lv.pirates.game.background.LevelsMapScreen;
import lv.pirates.game.board.Board;
import lv.pirates.game.gameplay.GameScreen;
import lv.pirates.game.levelmap.LevelNode;
import lv.pirates.game.levelmap.PlayerIcon;

/**
 * Runs PiratesGame on libGDX's headless backend: a GL that draws nothing, a 1080x1920 screen,
 * android/assets on the class path and preferences in a folder of the test's own. Frames run on
 * the test's thread.
 */
public final class TestGame {

    /**
     * Read only when a preferences name is first asked for, so changing it affects only names not
     * yet in the map.
     */
    public static File prefsDir;
    private static HeadlessApplication app;
    /**
     * One Preferences object per name. The map outlives each game, so a later start sees an
     * earlier game's writes until the map is cleared.
     */
    private static final Map<String, Preferences> preferences = new HashMap<>();

    private TestGame() {
    }

    /** Starts a new game over the preferences left in prefsDir, and runs the loading screen. */
    public static PiratesGame start() {
        if (app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A negative rate keeps the backend's own loop from rendering, so frames come only
            // from frame().
            config.updatesPerSecond = -1;
            // The backend's listener is an empty adapter; the game is never handed to it.
            app = new HeadlessApplication(new ApplicationAdapter() { }, config) {
                @Override
                public Preferences getPreferences(String name) {
                    return preferences.computeIfAbsent(name,
                            n -> new HeadlessPreferences(new FileHandle(new File(prefsDir, n))));
                }
            };
            // Set after the backend is built, so every frame advances time by exactly 1/60 s,
            // however long it really took.
            Gdx.graphics = new MockGraphics() {
                @Override public int getWidth() { return 1080; }
                @Override public int getHeight() { return 1920; }
                @Override public int getBackBufferWidth() { return 1080; }
                @Override public int getBackBufferHeight() { return 1920; }
                @Override public float getDeltaTime() { return 1 / 60f; }
            };
            // Every GL20 call reaches this handler, which answers by return type; void calls do
            // nothing.
            Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                    (proxy, method, args) -> {
                        // Shaders and programs report success, objects get id 1, errors are none.
                        if (method.getName().startsWith("glGet") && method.getName().endsWith("iv")
                                && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                            ((IntBuffer) args[2]).put(0, 1);
                        }
                        Class<?> type = method.getReturnType();
                        // Framebuffer checks must report complete, which the int default of 1 is
                        // not.
                        if (method.getName().equals("glCheckFramebufferStatus")) {
                            return GL20.GL_FRAMEBUFFER_COMPLETE;
                        }
                        // Booleans answer false, floats 0, and everything else null, which is also
                        // the answer for void methods.
                        return type == int.class ? (method.getName().equals("glGetError") ? 0 : 1) : type == boolean.class ? false : type == float.class ? 0f : null;
                    });
        }
        // Tasks of an earlier game (the shop polls the store) must not run in this one.
        Timer.instance().clear();
        PiratesGame game = new PiratesGame(true);
        // create() is called here directly, because the backend's listener is the empty adapter.
        game.create();
        // The loading screen loads one asset a frame, so the frames needed grow with the asset
        // lists; 500 is the cap before start fails.
        frames(() -> game.getScreen() instanceof lv.pirates.game.ui.menu.MainMenuScreen, 500);
        return game;
    }

    /** A fresh preferences folder, for a game that starts as a new user. */
    public static void newUser() throws Exception {
        // A new temporary folder on each call hides every file from earlier tests; the folder is
        // not deleted here.
        prefsDir = Files.createTempDirectory("pirates-prefs").toFile();
        // Cached objects bound to the old folder would otherwise keep answering.
        preferences.clear();
        // After a null, getServices() yields the default services, as recordServices relies on.
        PiratesGame.setServices(null);
    }

    /**
     * Platform services that note every call as "name [arguments]" and otherwise answer as the
     * logging stand-in does; set them after newUser() and before start().
     */
    public static java.util.List<String> recordServices() {
        java.util.List<String> calls = new java.util.ArrayList<>();
        PiratesGame.setServices(null);
        PlatformServices fallback = PiratesGame.getServices();
        PiratesGame.setServices((PlatformServices) Proxy.newProxyInstance(PlatformServices.class.getClassLoader(),
                new Class[]{PlatformServices.class}, (proxy, method, args) -> {
                    // A call named show with the arguments 2 and true is noted as "show [2,
                    // true]"; a call with no arguments is just its name.
                    calls.add(method.getName() + (args == null ? "" : " " + java.util.Arrays.toString(args)));
                    // Every call is forwarded, so return values stay those of the default; its
                    // exceptions arrive wrapped by reflection.
                    return method.invoke(fallback, args);
                }));
        return calls;
    }

    /** Forgets the loaded preferences, so that the next start reads them back from disk. */
    public static void restart() {
        // prefsDir is kept, so the next start reads the same folder; flushed data survives, while
        // writes never flushed are lost with the forgotten objects.
        preferences.clear();
    }

    /** Runs frames until the condition holds; fails after max frames. */
    public static void frames(BooleanSupplier until, int max) {
        // The check comes before each frame, so a condition already true runs none. The check
        // after the loop covers the last frame: max 3 runs at most 3 frames with 4 checks.
        for (int i = 0; i < max; i++) {
            if (until.getAsBoolean()) {
                return;
            }
            frame();
        }
        if (!until.getAsBoolean()) {
            throw new AssertionError("condition not reached in " + max + " frames");
        }
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    private static void frame() {
        app.executeRunnables();
        PiratesGame.instance.render();
    }

    public static Stage stage() {
        return ((GameScreen) PiratesGame.instance.getScreen()).getStage();
    }

    /** The first actor of the given class on any stage of the screen, or null. */
    public static <T extends Actor> T find(Class<T> type) {
        return find(stage().getRoot(), type);
    }

    /**
     * Depth-first in child order: a matching child is returned before its own children or later
     * siblings are searched.
     */
    public static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Group) {
                T found = find((Group) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the middle of the actor through its stage, as a finger would. */
    public static void tap(Actor actor) {
        // The centre goes from actor to stage to screen coordinates, the form touchDown expects.
        Vector2 point = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Down and up at one point with pointer 0, and no frame between them, which a
        // ClickListener counts as a click.
        actor.getStage().touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        actor.getStage().touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }

    /** A finger's tap on the middle of a board cell. */
    public static void tapCell(Board board, int row, int col) {
        Stage stage = board.getStage();
        Vector2 point = stage.stageToScreenCoordinates(board.localToStageCoordinates(new Vector2(
                board.cellX(col) + board.getCellSize() / 2, board.cellY(row) + board.getCellSize() / 2)));
        stage.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        stage.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }

    /** The first label on the screen's stage that shows the text, or null. */
    public static Label label(String text) {
        return label(stage().getRoot(), text);
    }

    /** The first label in the group that shows the text, or null. */
    public static Label label(Group group, String text) {
        for (Actor child : group.getChildren()) {
            Label found = child instanceof Label && ((Label) child).textEquals(text) ? (Label) child
                    : child instanceof Group ? label((Group) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The node of the given level on the levels map that is the current screen. */
    public static LevelNode levelNode(int level) {
        // The map is taken as the PlayerIcon's parent on the UI stage. Without a LevelsMapScreen
        // as the current screen, or without a PlayerIcon on it, this throws a cast or null error.
        Group map = find(((LevelsMapScreen) screen()).getUiStage().getRoot(), PlayerIcon.class).getParent();
        for (Actor child : map.getChildren()) {
            if (child instanceof LevelNode && ((LevelNode) child).getLevel() == level) {
                return (LevelNode) child;
            }
        }
        throw new AssertionError("no node for level " + level);
    }

    /** Runs frames until the condition holds, for the game's timers, which count real seconds. */
    public static void waitFor(BooleanSupplier until, int seconds) {
        // A wall-clock deadline, so the frame count depends on machine speed: 3 seconds with 2 ms
        // sleeps allows at most about 1500 frames.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!until.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + seconds + " s");
            }
            frame();
            try {
                // The sleep lets real time pass between frames for timers that read the clock.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Screen screen() {
        return PiratesGame.instance.getScreen();
    }
}
