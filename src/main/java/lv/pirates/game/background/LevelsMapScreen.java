package lv.pirates.game.background;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.g.a.a.o;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.utils.k;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.reward.RewardBundle;
import lv.pirates.game.common.KeyActionListener;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.popup.life.NeedMoreLivesDialog;
import lv.pirates.game.ui.dialogs.NewShipScreen;
import lv.pirates.game.levelmap.LevelNode;
import lv.pirates.game.levelmap.PlayerIcon;
import lv.pirates.game.levelmap.SpawnPoint;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.chest.ChestOpenPopup;
import lv.pirates.game.board2.GameMode;
import lv.pirates.game.board2.LevelScreen;
import lv.pirates.game.shop.widgets.BackButton;

public class LevelsMapScreen extends DualStageScreen {

    public static final float mapHeight = Gdx.graphics.b()
            * 2;
    private PlayerIcon playerShip;
    private int currentLevel = 0;

    private com.badlogic.gdx.g.a.b.d mapPane;

    private StatusBar overlay;
    private k<LevelNode> levelNodes = new k<>();
    private e mapGroup;
    private k<SpawnPoint> levelSpots = new k<>();
    public LevelsMapScreen() {
        // createUiStage must run first, because the following steps add to mapGroup. addPlayerShip
        // must run before the key action on 31 can call positionMapPane, which reads playerShip.
        createUiStage();
        addWaterTile();
        addPathDots();
        addLevelMarkers();
        addLevelSpots();
        addPlayerShip();
        addOverlay();
        PiratesGame.instance.getMusic().musicVolumeUp();
        PiratesGame.getServices().trackScreen("LevelsMap");

        // Key shortcut that opens a reward popup
        getStage().a(new KeyActionListener(30, new Runnable() {
            @Override
            public void run() {
                RewardBundle rewardBundle = PiratesGame.instance.getInventory()
                        .getReward(58);
                ChestOpenPopup popup = new ChestOpenPopup(rewardBundle);
                addActor(popup);
            }
        }));

        KeyActionListener.attachKeyAction(getStage(), 31, new Runnable() {
            @Override
            public void run() {
                positionMapPane(false);
            }
        });

    }

    public void moveToLevel(final int oldLevel, final int newLevel) {
        // oldLevel and newLevel must be valid indexes into both segmentOffsets and levelNodes.
        currentLevel = newLevel;
        // Place on old position
        MapPath.placeDot(playerShip, MapPath.segmentOffsets[oldLevel]);
        // levelSpots holds entries only for levels listed in MapPath.spots and not skipped in
        // addLevelSpots, so most levels return null here.
        SpawnPoint reward = levelSpots.a(oldLevel);
        if (reward != null)
            reward.setTarget(playerShip);
        levelNodes.a(oldLevel).setStars(0, false);
        int stars = starsFor(oldLevel);
        levelNodes.a(oldLevel).setStars(stars, true);
        // The move waits 0.3 per star earned. 3 stars delay the path animation by 0.9, and 0 stars
        // start it at once.
        runAfterDelay(0.3f * stars, new Runnable() {
            @Override
            public void run() {
                PiratesGame.instance.getSounds().play(
                        "map_move"
                );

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
        return PiratesGame.instance.getInventory().getStars(level);
    }

    private void positionMapPane(boolean animate) {
        // Keep the ship a sixth of the screen above the bottom
        float minTop = Gdx.graphics.b() / 6;
        mapPane.d(
                0,
                playerShip.m() - minTop,
                Gdx.graphics.a(),
                Gdx.graphics.b()
        );
        if (animate) {
            mapPane.V();
        }
    }

    public void selectLevel(final int newLevel) {
        o sequence = com.badlogic.gdx.g.a.a.a_2.b();
        playerShip.c();
        sequence.a(com.badlogic.gdx.g.a.a.a_2.b(0.1f));
        sequence.a(com.badlogic.gdx.g.a.a.a_2.a(
                new Runnable() {
                    @Override
                    public void run() {
                        MapPath.placeDot(playerShip, MapPath.segmentOffsets[newLevel]);
                        // currentLevel changes only when the sequence reaches this step. Until
                        // then, clicks still see the old level, and LevelClickListener refuses
                        // them while the ship has work queued.
                        currentLevel = newLevel;
                    }
                }));
        sequence.a(com.badlogic.gdx.g.a.a.a_2.c(0.1f));
        playerShip.a(sequence);
    }

    private void createUiStage() {
        mapGroup = new e();
        mapGroup.c(
                Gdx.graphics.a(),
                mapHeight
        );
        mapPane = new com.badlogic.gdx.g.a.b.d(mapGroup);
        mapPane.c(
                Gdx.graphics.a(),
                Gdx.graphics.b()
        );
        mapPane.e(false);
        mapPane.d(false);
        mapPane.c(false, false);
        mapPane.b(true, false);
        addUiActor(mapPane);
    }

    private void addWaterTile() {
        LevelDecor.decorate(mapGroup);
        j tileTexture = PiratesGame.instance.getAtlases().getRegion("new-level-screen", "water-tile");
        TiledRegionDrawable tileDrawable = new TiledRegionDrawable(tileTexture);
        com.badlogic.gdx.g.a.b.b_2 tileButton = new com.badlogic.gdx.g.a.b.b_2(tileDrawable);
        tileButton.c(
                mapGroup.n(),
                mapGroup.o()
        );
        mapGroup.b(tileButton);
        tileButton.C();
    }

    private void addPathDots() {
        MapPath.showPath(mapGroup);
    }

    private void addLevelMarkers() {
        int levelCount = levelCount();
        LevelClickListener levelClickListener =
                new LevelClickListener();

        // Levels are numbered from 1 and stored under their level number. Index 0 is never given a
        // node.
        for (int level = 1; level <= levelCount; level++) {
            // Draw level tile
            LevelNode node = createLevelNode(level);

            // Clicks
            node.a(levelClickListener);
            levelNodes.a(level, node);
        }
    }

    private void addLevelSpots() {
        for (MapPath.LevelSpot levelSpot:
             MapPath.spots) {

            int index = levelSpot.levelId;
            SpawnPoint.SpawnKind kind = levelSpot.kind;
            // Collected rewards that are not ships are not shown again
            final boolean completed = PiratesGame.instance.getInventory().
                    isCompleted(index);
            // Completed ships are still drawn and get a listener that opens NewShipScreen.
            // Completed chests and other rewards are dropped and have no entry in levelSpots.
            if (completed && !kind.isShip()) {
                continue;
            }
            int rewardAmount = levelSpot.reward;
            float minDistance = levelSpot.bonusChance;
            final SpawnPoint spawnPoint = new SpawnPoint(kind, index, this);
            // Draw in area
            mapGroup.b(spawnPoint);
            MapPath.placeDotAt(
                    spawnPoint,
                    MapPath.segmentOffsets[index] + rewardAmount,
                    minDistance
            );
            if (kind.isShip() && completed) {
                spawnPoint.a(new com.badlogic.gdx.g.a.c.c_2() {
                    @Override
                    public void b(f event, float x, float y) {
                        NewShipScreen newShipScreen = new NewShipScreen(kind);
                        LevelsMapScreen.this.getStage().b(newShipScreen);
                    }
                  });
            }
            levelSpots.a(index, spawnPoint);
        }
    }

    private LevelNode createLevelNode(int level) {
        LevelNode node = new LevelNode(level);
        mapGroup.b(node);
        MapPath.placeDot(node, MapPath.segmentOffsets[level]);
        return node;
    }

    private void addPlayerShip() {
        playerShip = new PlayerIcon();
        playerShip.a(i.disabled);
        playerShip.a(new StartClickListener());
        mapGroup.b(playerShip);
        // Place somewhere
        currentLevel = savedLevel();
        // If the next level is unlocked, the cursor moves to it
        if (currentLevel != LevelFactory.getMaxLevel() &&
                PiratesGame.instance.getInventory().isUnlocked(currentLevel + 1)){
            currentLevel++;
        }
        int levelCount = levelCount();
        // The clamp keeps the ship on a drawn level. A saved 61 with 62 unlocked becomes 62, then
        // 61.
        currentLevel = Math.min(
              currentLevel,
                levelCount
        );
        MapPath.placeDot(playerShip, MapPath.segmentOffsets[currentLevel]);
    }

    private int savedLevel() {
        return PiratesGame.instance.getInventory().getSavedLevel();
    }

    private int levelCount() {
        // Must stay below segmentOffsets.length, because each level up to this count is placed
        // with segmentOffsets[level].
        return 61;
    }

    private void addOverlay() {
        // The back button sits 3% of ScreenConfig.width in from both edges.
        float pulse = ScreenConfig.width * 0.03f;
        BackButton backButton = new BackButton();
        backButton.a(pulse,  pulse);
        backButton.a(new BackClickListener());
        addActor(backButton);
        overlay = new StatusBar();
        overlay.addBackground();
        addActor(overlay);
    }

    private void runAfterDelay(float delay, Runnable runnable) {
        getStage().a(com.badlogic.gdx.g.a.a.a_2.a(
                com.badlogic.gdx.g.a.a.a_2.d(delay),
                com.badlogic.gdx.g.a.a.a_2.a(runnable)
        ));
    }

    /**
     * Returns the popup so the caller can attach further handling.
     */
    public NewShipScreen addNodeMarker(SpawnPoint.SpawnKind shipKind){
        NewShipScreen popup = new NewShipScreen(shipKind);
        getStage().b(popup);
        return popup;
    }

    public ChestOpenPopup addLevelInfo(RewardBundle rewardBundle){
        ChestOpenPopup popup = new ChestOpenPopup(rewardBundle);
        getStage().b(popup);
        return popup;
    }

    @Override
    public void show() {
        super.show();
        // The camera is reset before the pane is placed over the ship, so the ship position is
        // applied last.
        resetCamera();
        positionMapPane(true);

        Gdx.input.a(new com.badlogic.gdx.j(getStage(), getUiStage()));
    }

    private void resetCamera() {
        mapPane.b_();
        mapPane.r(1.0f);
        mapPane.V();
    }

    @Override
    public void onBackPressed() {
        PiratesGame.instance.showScreen(new MainMenuScreen());
    }

    class LevelClickListener extends com.badlogic.gdx.g.a.c.c_2 {


        @Override
        public void b(f event, float x, float y) {
            // Ship is still moving
            if (playerShip.b().b > 0) {
                playerShip.k(10f);
                return;
            }
            // Level tile
            LevelNode node = (LevelNode) event.d();
            // Get model
            int clickedLevel = node.getLevel();
            // Same level selection
            if (clickedLevel == currentLevel) {
                tryEnterLevel();
            } else {
                if (PiratesGame.instance.getInventory().isUnlocked(clickedLevel)) {
                    selectLevel(clickedLevel);
                }
            }
        }

        private void tryEnterLevel() {
            // Lives are checked before the unlock, so the lives dialog appears even when the
            // current level is locked.
            if (!PiratesGame.instance.getLives().hasLives()) {
                addActor(new NeedMoreLivesDialog());
            } else if (PiratesGame.instance.getInventory().
                    isUnlocked(currentLevel)) {
                LevelScreen levelScreen = new LevelScreen(GameMode.SCENARIO);
                PiratesGame.instance.showScreen(levelScreen);
                levelScreen.loadCustomLevel(
                        LevelFactory.createLevel(currentLevel)
                );
            }
        }
    }

    class StartClickListener extends com.badlogic.gdx.g.a.c.c_2 {

        @Override
        public void b(f event, float x, float y) {
            // The unlock is checked first here, so a locked level shows nothing, even without
            // lives.
            if (PiratesGame.instance.getInventory().isUnlocked(currentLevel))
            {
                if (PiratesGame.instance.getLives().hasLives()) {
                    LevelScreen levelScreen = new LevelScreen(GameMode.SCENARIO);
                    PiratesGame.instance.showScreen(levelScreen);
                    levelScreen.loadCustomLevel(
                            LevelFactory.createLevel(currentLevel)
                    );
                }
                else {
                    addActor(new NeedMoreLivesDialog());
                }
            }
        }
    }

    class BackClickListener extends com.badlogic.gdx.g.a.c.c_2 {

        @Override
        public void b(f event, float x, float y) {
            onBackPressed();
        }
    }

}
