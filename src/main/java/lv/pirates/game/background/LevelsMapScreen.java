/*
 * Builds and runs the scrolling level map. A tall group inside a vertical ScrollPane holds the
 * water, decor, path dots, one node per level, the reward spots and the player's ship, and all of
 * them are placed on MapPath's spline segments. The constructor fills the group in a fixed order,
 * and show() scrolls the pane to the bottom and then up to the ship. Clicking a node either moves
 * the ship there with a fade or enters the current level, while moveToLevel animates the ship
 * along the path after replaying the old level's stars. currentLevel is the shared state: the
 * click listeners read it, and selectLevel, moveToLevel and addPlayerShip write it.
 */
package lv.pirates.game.background;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.IntMap;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.reward.RewardBundle;
import lv.pirates.game.common.KeyActionListener;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.popup.life.NeedMoreLivesDialog;
import lv.pirates.game.ui.dialogs.NewShipPopup;
import lv.pirates.game.levelmap.LevelNode;
import lv.pirates.game.levelmap.PlayerIcon;
import lv.pirates.game.levelmap.SpawnPoint;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.chest.ChestOpenPopup;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.shop.widgets.BackButton;

public class LevelsMapScreen extends DualStageScreen {

    /**
     * Twice the screen height, read once when the class loads. It sizes mapGroup and so sets how
     * far the pane can scroll.
     */
    public static final float mapHeight = Gdx.graphics.getHeight()
            * 2;
    private PlayerIcon playerShip;
    /**
     * Level the ship stands on. Clicks are compared against it, and it is the level that
     * tryEnterLevel and StartClickListener start.
     */
    private int currentLevel = 0;

    private ScrollPane mapPane;

    private StatusBar statusBar;
    /**
     * Level nodes keyed by level number, from 1 to levelCount(); key 0 has no node.
     */
    private IntMap<LevelNode> levelNodes = new IntMap<>();
    private Group mapGroup;
    /**
     * Reward spots keyed by their level, holding only those drawn by addLevelSpots; moveToLevel
     * looks up the old level here.
     */
    private IntMap<SpawnPoint> levelSpots = new IntMap<>();
    public LevelsMapScreen() {
        // buildMapPane must run first, because the following steps add to mapGroup. addPlayerShip
        // must run before the key action on C can call positionMapPane, which reads playerShip.
        buildMapPane();
        addWaterTile();
        // addPathDots also runs MapPath.ensureInit, which fills MapPath.spots, so it has to come
        // before addLevelSpots.
        addPathDots();
        addLevelMarkers();
        addLevelSpots();
        addPlayerShip();
        addOverlay();
        PiratesGame.instance.getMusic().musicVolumeUp();
        PiratesGame.getServices().sendScreenView("LevelsMap");

        // Key shortcut that opens a reward popup
        getStage().addListener(new KeyActionListener(Keys.B, new Runnable() {
            @Override
            public void run() {
                RewardBundle rewardBundle = PiratesGame.instance.getLevelManager()
                        .createReward(58);
                ChestOpenPopup popup = new ChestOpenPopup(rewardBundle);
                addActor(popup);
            }
        }));

        KeyActionListener.attachKeyAction(getStage(), Keys.C, new Runnable() {
            @Override
            public void run() {
                positionMapPane(false);
            }
        });

    }

    /**
     * Records newLevel at once, puts the ship on the old level's segment start and replays that
     * level's stars. Only after a delay of 0.3 s per star does it scroll the pane and start the
     * path animation: 3 stars wait 0.9 s, and 0 stars run on the next stage act. oldLevel must
     * have a node, that is, lie in 1 to levelCount().
     */
    public void moveToLevel(final int oldLevel, final int newLevel) {
        currentLevel = newLevel;
        // Place on old position
        MapPath.placeDot(playerShip, MapPath.segmentOffsets[oldLevel]);
        // The reward spot beside the old level, if one was drawn, is given the ship as its target.
        SpawnPoint reward = levelSpots.get(oldLevel);
        if (reward != null)
            reward.setTarget(playerShip);
        // Stars are set to 0 first, so the saved count is applied again starting from empty.
        levelNodes.get(oldLevel).setStars(0, false);
        int stars = starsFor(oldLevel);
        levelNodes.get(oldLevel).setStars(stars, true);
        runAfterDelay(0.3f * stars, new Runnable() {
            @Override
            public void run() {
                PiratesGame.instance.getSounds().play(
                        "map_move"
                );

                // The pane is scrolled while the ship still sits at the old level, so the view
                // starts where the journey begins.
                positionMapPane(true);
                MapPath.drawPathBetween(
                        playerShip,
                        MapPath.segmentOffsets[oldLevel],
                        MapPath.segmentOffsets[newLevel]
                );
            }
        });
    }

    private int starsFor(int level) {
        return PiratesGame.instance.getLevelManager().getStarsForLevel(level);
    }

    /**
     * Asks the pane to show a screen-sized rectangle whose bottom lies minTop below the ship's
     * bottom edge, and ScrollPane clamps that to its range. minTop uses integer division: with
     * height 1920 it is 320, so a ship at y 2500 puts the view's bottom at 2180. With animate
     * true, updateVisualScroll makes the visible scroll jump there at once; with false, the pane
     * eases toward it over the next frames.
     */
    private void positionMapPane(boolean animate) {
        // Keep the ship a sixth of the screen above the bottom
        float minTop = Gdx.graphics.getHeight() / 6;
        mapPane.scrollTo(
                0,
                playerShip.getY() - minTop,
                Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight()
        );
        if (animate) {
            mapPane.updateVisualScroll();
        }
    }

    /**
     * Stops any running ship movement, fades out for 0.1 s, jumps to the new level's segment start
     * and fades back in. currentLevel changes only at the midpoint, so a click during the fade-out
     * still sees the old level and, because the ship has actions, only speeds it up.
     */
    public void selectLevel(final int newLevel) {
        SequenceAction sequence = Actions.sequence();
        playerShip.clearActions();
        sequence.addAction(Actions.fadeOut(0.1f));
        sequence.addAction(Actions.run(
                new Runnable() {
                    @Override
                    public void run() {
                        MapPath.placeDot(playerShip, MapPath.segmentOffsets[newLevel]);
                        currentLevel = newLevel;
                    }
                }));
        sequence.addAction(Actions.fadeIn(0.1f));
        playerShip.addAction(sequence);
    }

    /**
     * The group is as wide as the screen and mapHeight tall, while the pane shows one screen.
     * Scrolling is off on x and on for y, overscroll is off, and the scroll bars stay visible but
     * ignore touch.
     */
    private void buildMapPane() {
        mapGroup = new Group();
        mapGroup.setSize(
                Gdx.graphics.getWidth(),
                mapHeight
        );
        mapPane = new ScrollPane(mapGroup);
        mapPane.setSize(
                Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight()
        );
        mapPane.setScrollBarTouch(false);
        mapPane.setFadeScrollBars(false);
        mapPane.setOverscroll(false, false);
        mapPane.setScrollingDisabled(true, false);
        addUiActor(mapPane);
    }

    /**
     * Decor is added first and the tiled water image is then sent to the back, so it lies below
     * the decor and below everything added later.
     */
    private void addWaterTile() {
        LevelDecor.decorate(mapGroup);
        TextureRegion tileTexture = PiratesGame.instance.getAtlases().getRegion("new-level-screen", "water-tile");
        TiledRegionDrawable tileDrawable = new TiledRegionDrawable(tileTexture);
        Image water = new Image(tileDrawable);
        water.setSize(
                mapGroup.getWidth(),
                mapGroup.getHeight()
        );
        mapGroup.addActor(water);
        water.toBack();
    }

    private void addPathDots() {
        MapPath.showPath(mapGroup);
    }

    /**
     * One listener instance serves every node and finds the clicked node through
     * event.getListenerActor(). Nodes are made for levels 1 to levelCount() only.
     */
    private void addLevelMarkers() {
        int levelCount = levelCount();
        LevelClickListener levelClickListener =
                new LevelClickListener();

        for (int level = 1; level <= levelCount; level++) {
            // Draw level tile
            LevelNode node = createLevelNode(level);

            // Clicks
            node.addListener(levelClickListener);
            levelNodes.put(level, node);
        }
    }

    /**
     * Each spot sits on segment segmentOffsets[levelId] plus its own offset, at its position on
     * that segment. For example, the level 13 spot, with offset 2 and position 0, lands at the
     * start of segment 26 + 2 = 28.
     */
    private void addLevelSpots() {
        for (MapPath.LevelSpot levelSpot:
             MapPath.spots) {

            int index = levelSpot.levelId;
            SpawnPoint.SpawnKind kind = levelSpot.kind;
            // Collected rewards that are not ships are not shown again
            final boolean completed = PiratesGame.instance.getLevelManager().
                    isBonusOpened(index);
            // Completed ships are still drawn and get a listener that opens NewShipPopup.
            // Completed chests and other rewards are dropped and have no entry in levelSpots.
            if (completed && !kind.isShip()) {
                continue;
            }
            int segmentOffset = levelSpot.segmentOffset;
            float positionOnSegment = levelSpot.positionOnSegment;
            final SpawnPoint spawnPoint = new SpawnPoint(kind, index, this);
            // Draw in area
            mapGroup.addActor(spawnPoint);
            MapPath.placeDotAt(
                    spawnPoint,
                    MapPath.segmentOffsets[index] + segmentOffset,
                    positionOnSegment
            );
            if (kind.isShip() && completed) {
                spawnPoint.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        NewShipPopup newShipPopup = new NewShipPopup(kind);
                        LevelsMapScreen.this.getStage().addActor(newShipPopup);
                    }
                  });
            }
            // Keyed by level, so a second spot for the same level would replace the first; the
            // registered levels are all different.
            levelSpots.put(index, spawnPoint);
        }
    }

    /**
     * Adds the node to the group, then centers it on the start of its level's segment.
     */
    private LevelNode createLevelNode(int level) {
        LevelNode node = new LevelNode(level);
        mapGroup.addActor(node);
        MapPath.placeDot(node, MapPath.segmentOffsets[level]);
        return node;
    }

    /**
     * Starts from the last level played and moves one further when that level is not the maximum
     * and the next one is open: last played 5 with 6 open gives 6. A result of 0 lands on segment
     * 0, the same place as level 1.
     */
    private void addPlayerShip() {
        playerShip = new PlayerIcon();
        playerShip.setTouchable(Touchable.disabled);
        playerShip.addListener(new StartClickListener());
        mapGroup.addActor(playerShip);
        // Place somewhere
        currentLevel = savedLevel();
        // If the next level is unlocked, the cursor moves to it
        if (currentLevel != LevelFactory.getMaxLevel() &&
                PiratesGame.instance.getLevelManager().isLevelOpen(currentLevel + 1)){
            currentLevel++;
        }
        int levelCount = levelCount();
        // The clamp keeps the ship on a drawn level.
        currentLevel = Math.min(
              currentLevel,
                levelCount
        );
        MapPath.placeDot(playerShip, MapPath.segmentOffsets[currentLevel]);
    }

    private int savedLevel() {
        return PiratesGame.instance.getLevelManager().getLastLevelPlayed();
    }

    /**
     * Fixed count of level nodes drawn on the map; addLevelMarkers and the clamp in addPlayerShip
     * both use it.
     */
    private int levelCount() {
        return 61;
    }

    /**
     * The margin is 3% of ScreenConfig.width, 32.4 at width 1080. The back button and status bar
     * are not children of mapGroup, so they stay in place while the map scrolls.
     */
    private void addOverlay() {
        float margin = ScreenConfig.width * 0.03f;
        BackButton backButton = new BackButton();
        backButton.setPosition(margin,  margin);
        backButton.addListener(new BackClickListener());
        addActor(backButton);
        statusBar = new StatusBar();
        statusBar.addBackground();
        addActor(statusBar);
    }

    /**
     * The delayed action lives on the main stage, so it only fires while that stage acts; a delay
     * of 0 runs it on the next act.
     */
    private void runAfterDelay(float delay, Runnable runnable) {
        getStage().addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(runnable)
        ));
    }

    /**
     * Returns the popup so the caller can keep working with it once it is on the stage.
     */
    public NewShipPopup showNewShipPopup(SpawnPoint.SpawnKind shipKind){
        NewShipPopup popup = new NewShipPopup(shipKind);
        getStage().addActor(popup);
        return popup;
    }

    /**
     * Same pattern as showNewShipPopup, for a chest holding the given reward bundle.
     */
    public ChestOpenPopup showChestPopup(RewardBundle rewardBundle){
        ChestOpenPopup popup = new ChestOpenPopup(rewardBundle);
        getStage().addActor(popup);
        return popup;
    }

    @Override
    public void show() {
        super.show();
        // The scroll is reset before the pane is placed over the ship, so the ship position is
        // applied last.
        resetScroll();
        positionMapPane(true);

        // Main stage first, UI stage second: the multiplexer passes each event to the UI stage
        // only when the main stage does not handle it.
        Gdx.input.setInputProcessor(new InputMultiplexer(getStage(), getUiStage()));
    }

    /**
     * layout() lets the pane work out its scroll range first. A Y scroll percent of 1 is the
     * bottom of the content, where the path begins, and updateVisualScroll shows it without
     * easing.
     */
    private void resetScroll() {
        mapPane.layout();
        mapPane.setScrollPercentY(1.0f);
        mapPane.updateVisualScroll();
    }

    @Override
    public void onBackPressed() {
        PiratesGame.instance.setScreen(new MainMenuScreen());
    }

    /**
     * A click on the current level tries to start it, a click on another open level moves the ship
     * there, and closed levels are ignored.
     */
    class LevelClickListener extends ClickListener {


        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Ship is still moving
            if (playerShip.getActions().size > 0) {
                // While the ship has actions, the click only speeds it up and is otherwise
                // dropped.
                playerShip.setSpeed(10f);
                return;
            }
            // Level tile
            LevelNode node = (LevelNode) event.getListenerActor();
            // Get model
            int clickedLevel = node.getLevel();
            // Same level selection
            if (clickedLevel == currentLevel) {
                tryEnterLevel();
            } else {
                if (PiratesGame.instance.getLevelManager().isLevelOpen(clickedLevel)) {
                    selectLevel(clickedLevel);
                }
            }
        }

        /**
         * Lives are checked before the open state, so a player without lives sees the dialog even
         * for a closed level; with lives and a closed level, nothing happens. The new screen is
         * set before startLevel is called on it.
         */
        private void tryEnterLevel() {
            if (!PiratesGame.instance.getLives().hasLives()) {
                addActor(new NeedMoreLivesDialog());
            } else if (PiratesGame.instance.getLevelManager().
                    isLevelOpen(currentLevel)) {
                LevelScreen levelScreen = new LevelScreen(GameMode.SCENARIO);
                PiratesGame.instance.setScreen(levelScreen);
                levelScreen.startLevel(
                        LevelFactory.createLevel(currentLevel)
                );
            }
        }
    }

    /**
     * Starts the current level from a click on the ship. Unlike tryEnterLevel, it checks the open
     * state first, so a closed level does nothing whether or not lives remain.
     */
    class StartClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (PiratesGame.instance.getLevelManager().isLevelOpen(currentLevel))
            {
                if (PiratesGame.instance.getLives().hasLives()) {
                    LevelScreen levelScreen = new LevelScreen(GameMode.SCENARIO);
                    PiratesGame.instance.setScreen(levelScreen);
                    levelScreen.startLevel(
                            LevelFactory.createLevel(currentLevel)
                    );
                }
                else {
                    addActor(new NeedMoreLivesDialog());
                }
            }
        }
    }

    /**
     * Routes the on-screen back button through onBackPressed, so the button and the back key both
     * lead to the main menu in the same way.
     */
    class BackClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackPressed();
        }
    }

}
