/*
 * Puts a chest or ship marker on the level map and turns it into a bonus pickup once the player
 * icon reaches it. After setTarget, act compares the centres of the marker and the icon every
 * frame. When they are close enough, it pauses the icon, opens the bonus for the level through the
 * level manager, and shows a chest or new-ship popup from the map screen. Closing that popup
 * reactivates the icon through ShipCallback. The target is cleared on firing, so each setTarget
 * call can trigger the pickup only once.
 */
package lv.pirates.game.levelmap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.reward.RewardBundle;
import lv.pirates.game.background.LevelsMapScreen;
import lv.pirates.game.ui.popup.PopupDialog;

public class SpawnPoint extends Group {

    /**
     * Gdx.graphics.getWidth() yields an int here, so this is integer division before the float widening:
     * 1080 gives 10, not 10.8; 1099 also gives 10.
     */
    public static final float UNIT = Gdx.graphics.getWidth() / 100;
    /**
     * Compared against squared distance so no square root is needed. At a width of 1080 this is
     * 100, meaning the two centres must be within 10 pixels.
     */
    public static final float REACH_DIST_SQ = UNIT * UNIT;

    public static enum SpawnKind {
        chest,
        ship_minesweeper,
        ship_patrol,
        ship_cruiser,
        ship_spy;

        /**
         * No break is needed, because the ship cases only set true and then fall to the end. A
         * chest keeps false.
         */
        public boolean isShip() {
            boolean result = false;
            switch (this) {
                case ship_minesweeper:
                case ship_patrol:
                case ship_cruiser:
                case ship_spy:
                    result = true;
            }
            return result;
        }

        /**
         * The returned word is the base of the atlas names used in the constructor, for example
         * "chest" and "chest-shadow".
         */
        public String getTypeName() {
            String result = null;
            switch (this) {
                case chest:
                    result = "chest";
                    break;
                case ship_minesweeper:
                case ship_patrol:
                case ship_cruiser:
                case ship_spy:
                    result = "ship";
                    break;
            }
            return result;
        }

        /**
         * At a width of 1080 a chest is 90 wide and a ship 108. The matching heights are 102 and
         * 134.
         */
        public float getIconWidth() {
            float result = 0f;
            switch (this) {
                case chest:
                    result = 100f / 1200 * Gdx.graphics.getWidth();
                    break;
                case ship_minesweeper:
                case ship_patrol:
                case ship_cruiser:
                case ship_spy:
                    result = 120f / 1200 * Gdx.graphics.getWidth();
                    break;
            }
            return result;
        }

        public float getIconHeight() {
            float result = 0f;
            switch (this) {
                case chest:
                    result = 85f / 900 * Gdx.graphics.getWidth();
                    break;
                case ship_minesweeper:
                case ship_patrol:
                case ship_cruiser:
                case ship_spy:
                    result = 0.12407407f * Gdx.graphics.getWidth();
                    break;
            }
            return result;
        }


        /**
         * A chest falls through to the empty array. The lists differ in length per ship kind, from
         * one to five names.
         */
        public String[] getShipModels() {
            String[] result = new String[0];
            switch (this) {
                case ship_minesweeper:
                    result = new String[]{"player-mine"};
                    break;
                case ship_patrol:
                    result = new String[]{"player-patrol", "player-minesweeper", "player-castle", "player-submarine"};
                    break;
                case ship_cruiser:
                    result = new String[]{"player-regular-ship-9", "player-regular-ship", "player-patrol", "player-minesweeper", "player-castle"};
                    break;
                case ship_spy:
                    result = new String[]{"player-cruiser"};
                    break;
            }
            return result;
        }

        /**
         * A chest has no case and returns "", as it does in getShipKey.
         */
        public String getShipTitle() {
            String result = "";
            switch (this) {
                case ship_minesweeper:
                    result = PiratesGame.instance.translate("minesweeper-ship");
                    break;
                case ship_patrol:
                    result = PiratesGame.instance.translate("patrol-ship");
                    break;
                case ship_cruiser:
                    result = PiratesGame.instance.translate("cruiser-ship");
                    break;
                case ship_spy:
                    result = PiratesGame.instance.translate("spy-ship");
                    break;
            }
            return result;
        }
        public String getShipKey() {
            String result = "";
            switch (this) {
                case ship_minesweeper:
                    result = "minesweeper";
                    break;
                case ship_patrol:
                    result = "patrol";
                    break;
                case ship_cruiser:
                    result = "cruiser";
                    break;
                case ship_spy:
                    result = "spy";
                    break;
            }
            return result;
        }
    }

    private final LevelsMapScreen map;
    private PlayerIcon target;
    private SpawnKind spawnKind;
    private int level;

    /**
     * The shadow image is added before the main image so that it draws beneath it. Both fill the
     * icon-sized group.
     */
    public SpawnPoint(SpawnKind spawnKind, int level, LevelsMapScreen map) {
        setTransform(false);
        this.map = map;
        this.level = level;
        this.spawnKind = spawnKind;
        setSize(spawnKind.getIconWidth(), spawnKind.getIconHeight());

        addImage(spawnKind.getTypeName() + "-shadow");
        addImage(spawnKind.getTypeName());
    }

    public void setTarget(PlayerIcon target) {
        this.target = target;
    }


    private void addImage(String name) {
        Image img = PiratesGame.instance.getAtlases().getImage("new-level-screen", name);
        img.setSize(getWidth(), getHeight());
        img.setScaling(Scaling.fit);
        addActor(img);
    }

    @Override
    public void act(float delta) {
        if ( target != null ) {
            // Fires only while a target is set and the value from Vector2.dst2 is at or below
            // REACH_DIST_SQ.
            if ( Vector2.dst2(getX(Align.center), getY(Align.center), target.getX(Align.center), target.getY(Align.center)) <= REACH_DIST_SQ) {
                // Stops PlayerIcon.act from running, so the icon's queued movement halts while the
                // popup is open.
                target.setActive(false);

                // The bonus is opened before any popup is created, and for a chest before
                // createReward is called.
                PiratesGame.instance.getLevelManager().openBonus(level);

                if ( spawnKind == SpawnKind.chest ) {
                    RewardBundle reward = PiratesGame.instance.getLevelManager().createReward(level);
                    map.showChestPopup(reward).addCloseListener(new ShipCallback(target));
                } else {
                    map.showNewShipPopup(spawnKind).addCloseListener(new ShipCallback(target));
                }
                // Cleared after the popup is set up, so later frames do nothing even though the
                // icon stays in range. ShipCallback keeps its own reference for resuming.
                target = null;
            }
        }
        // Runs after the check, so the marker's own actions still advance on the frame it fires.
        super.act(delta);
    }

    /**
     * The only thing that resumes the icon after a pickup. Without this listener, the icon would
     * stay inactive after the popup closes.
     */
    class ShipCallback implements PopupDialog.CloseListener {

        private PlayerIcon icon;

        public ShipCallback(PlayerIcon icon) {
            this.icon = icon;
        }

        @Override
        public void onClose() {
            icon.setActive(true);
        }
    }
}
