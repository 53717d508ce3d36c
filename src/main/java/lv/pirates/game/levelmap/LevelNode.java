/*
 * Draws one level on the level map as a castle, flag, star rating and level number, with the look
 * chosen by whether the level is open, passed and a boss level. The constructor reads these facts
 * from the level manager, maps them through computeState to a LevelState, and then uses that state
 * to pick the castle image and decide whether the stars and flag are visible. The inner StarRating
 * group holds three star images over their shadows. It swaps their atlas regions either at once or
 * one by one on a timer, through animateStars, setStarImage and StarPopIn.
 */
package lv.pirates.game.levelmap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Fonts;

public class LevelNode extends Group {

    /**
     * Fixed when the class is initialised, so later screen resizes do not change it. With a width
     * of 1080 this is 162, and NODE_HEIGHT, also scaled by width, is 216.
     */
    public static final float NODE_WIDTH = 0.15f * Gdx.graphics.getWidth();
    public static final float NODE_HEIGHT = 0.2f * Gdx.graphics.getWidth();

    private int level;
    private Image flag;
    private StarRating stars;
    private Label numberLabel;

    private LevelState state;

    /**
     * Each of the six states combines open or locked, boss or not, and, for open levels only,
     * passed or not.
     */
    public enum LevelState {
        opened,
        openedPassed,
        locked,
        openedBoss,
        openedBossPassed,
        lockedBoss;

        /**
         * Every one of the six constants has a case, so the initial "" is overwritten. The two
         * passed states share the image of their unpassed counterpart, because passing only
         * changes the stars and the flag.
         */
        public String getCastleImage() {
            String result = "";
            switch (this) {
                case opened:
                case openedPassed:
                    result = "empty-castle";
                    break;
                case openedBoss:
                case openedBossPassed:
                    result = "castleboss-enabled";
                    break;

                case locked:
                    result = "lock";
                    break;
                case lockedBoss:
                    result = "castleboss-lock";
                    break;

            }
            return result;
        }
    }

    /**
     * The castle image is added first, so the flag, stars and number, added after it, draw on top
     * of it.
     */
    public LevelNode(int levelIndex) {

        level = levelIndex;
        int value = PiratesGame.instance.getLevelManager().getStarsForLevel(level);
        boolean opened = PiratesGame.instance.getLevelManager().isLevelOpen(level);
        boolean boss = PiratesGame.instance.getLevelManager().isRewardLevel(level);

        setTransform(false);
        setSize(NODE_WIDTH, NODE_HEIGHT);

        state = computeState(level);

        addImage(state.getCastleImage());
        addFlag();
        addStars();
        addNumber(opened, boss);
        // The regions for the stored score are set without animation even when the stars are
        // hidden, so they are already correct if setStarsShown(true) is called later.
        setStars(value, false);

        switch(state) {
            case opened:
            case openedBoss:
                setStarsShown(false);
                setFlagShown(false);
                break;
            case openedPassed:
            case openedBossPassed:
                setStarsShown(true);
                // The flag appears only on a passed level whose score reaches 3, the number of
                // stars StarRating draws. For example, 2 stars shows the stars but no flag.
                if ( value == 3 ) {
                    setFlagShown(true);
                } else {
                    setFlagShown(false);
                }
                break;
            case locked:
            case lockedBoss:
                setStarsShown(false);
                setFlagShown(false);
                break;
        }
    }

    /**
     * Three boolean queries to the level manager choose one of six states. The passed value is
     * ignored for locked levels, so a locked level with a score still counts as locked or
     * lockedBoss.
     */
    private LevelState computeState(int level){
        boolean opened = PiratesGame.instance.getLevelManager().isLevelOpen(level);
        boolean boss = PiratesGame.instance.getLevelManager().isRewardLevel(level);
        boolean passed = PiratesGame.instance.getLevelManager().hasScore(level);

        if ( opened){
            if ( passed ){
                if ( boss ){
                    return LevelState.openedBossPassed;
                } else {
                    return LevelState.openedPassed;
                }
            } else {
                if ( boss ){
                    return LevelState.openedBoss;
                } else {
                    return LevelState.opened;

                }
            }
        } else {
            if ( boss ){
                return LevelState.lockedBoss;
            } else {
                return LevelState.locked;
            }
        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * The flag goes through addImage, which sizes it to the whole node, and is then resized. At a
     * width of 1080 it is 86.4 by 30.24, placed at x 85.86, y 149.04 inside the 162 by 216 node.
     */
    private void addFlag() {
        flag = addImage("flag");
        flag.setSize(0.080f * Gdx.graphics.getWidth(), 0.028f * Gdx.graphics.getWidth());
        flag.setPosition(getWidth() * 0.53f, getHeight() * 0.69f);
    }

    /**
     * Each image starts out covering the whole node. Scaling.fit keeps the region's aspect ratio
     * inside that box.
     */
    private Image addImage(String name) {
        Image img = PiratesGame.instance.getAtlases().getImage("new-level-screen", name);
        img.setSize(getWidth(), getHeight());
        img.setScaling(Scaling.fit);
        addActor(img);
        return img;
    }

    /**
     * StarRating is wider than the node: 168 against 162 at a width of 1080. The centred x is
     * therefore (162 - 168) / 2 = -3, and the row overhangs both sides slightly, sitting at y
     * 185.76 near the top.
     */
    private void addStars() {
        stars = new StarRating();
        stars.setPosition((getWidth() - stars.getWidth()) / 2, getHeight() * 0.86f);
        addActor(stars);
    }

    /**
     * The size is integer division of the screen width. At 1080 it is 60, and boss levels use 1080
     * / 14 = 77. Locked levels take the locked colours whether or not they are boss levels.
     */
    private void addNumber(boolean opened, boolean boss) {
        Color textColor, stroke;

        int fontSize = Gdx.graphics.getWidth() / 18;

        if (opened) {
            if (boss) {
                textColor = Color.valueOf("E1CAC1");
                stroke = Color.valueOf("974229");
                fontSize = Gdx.graphics.getWidth() / 14;
            } else {
                textColor = Color.valueOf("ffffff");
                stroke = Color.valueOf("634133");
            }
        } else {
            textColor = Color.valueOf("9CB4D0");
            stroke = Color.valueOf("192E57");
        }

        BitmapFont font = Fonts.createBoldNumberFont(fontSize,0, null, stroke, 3);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, textColor);
        numberLabel = new Label(Integer.toString(level), labelStyle);
        numberLabel.setAlignment(Align.center);
        // With zero height and centre alignment, the text is centred across the node's width,
        // around y 32.4 at a width of 1080.
        numberLabel.setSize(getWidth(), 0);
        numberLabel.setY(getHeight() * 0.15f);
        // Taps on the number do not hit the label, so they reach the node's other actors instead.
        numberLabel.setTouchable(Touchable.disabled);
        addActor(numberLabel);
    }

    public void setFlagShown(boolean value) {
        flag.setVisible(value);
    }

    public void setStarsShown(boolean value) {
        stars.setVisible(value);
    }

    public void setStars(int value, boolean animate) {
        stars.animateStars(value, animate);
    }

    /**
     * The three stars span 168 by 80 at a width of 1080. Each shadow is added before its star so
     * that it draws behind it.
     */
    class StarRating extends Group {
        private Image starOne;
        private Image starOneShadow;
        private Image bigStar;
        private Image bigStarShadow;
        private Image starThree;
        private Image starThreeShadow;

        public StarRating() {
            setTransform(false);
            setSize(140f / 900 * Gdx.graphics.getWidth(), 4f / 54 * Gdx.graphics.getWidth());

            initFirstStar();
            initBigStar();
            initThirdStar();
        }

        /**
         * When animated, star i is handled after i * 0.3 s (0.3, 0.6 and 0.9 s), and each star is
         * lit when i <= value. A value of 2 lights stars 1 and 2 and leaves star 3 empty. Values
         * of 3 or more light all three, and 0 or less lights none.
         */
        public void animateStars(int value, boolean animate) {
            if (animate) {
                for (int i = 1; i <= 3; i++) {
                    addAction(Actions.sequence(
                            Actions.delay(i * 0.3f),
                            Actions.run(new StarPopIn(i, i <= value))
                    ));
                }
            } else {
                for (int i = 1; i <= 3; i++) {
                    setStarImage(i, i <= value, animate);
                }
            }
        }

        /**
         * The region inside each image's existing drawable is replaced, so the size and position
         * set in the init methods stay as they are. Callers in this class pass an index of 1 to 3.
         */
        public void setStarImage(int index, boolean lit, boolean animate) {
            // An unlit star uses the "-empty" regions, for example "small-star-empty" and
            // "small-star-empty-shadow".
            String suffix = lit ? "" : "-empty";
            Image star, shadow;
            String name, shadowName;

            switch (index) {
                case 1:
                    star = starOne;
                    shadow = starOneShadow;
                    name = "small-star" + suffix;
                    shadowName = "small-star" + suffix + "-shadow";
                    break;
                case 2:
                    star = bigStar;
                    shadow = bigStarShadow;
                    name = "big-star" + suffix;
                    shadowName = "big-star" + suffix + "-shadow";
                    break;
                case 3:
                    star = starThree;
                    shadow = starThreeShadow;
                    name = "small-star" + suffix;
                    shadowName = "small-star" + suffix + "-shadow";
                    break;
                default:
                    star = shadow = null;
                    name = shadowName = null;
            }

            ((TextureRegionDrawable) star.getDrawable()).setRegion(PiratesGame.instance.getAtlases().getRegion("new-level-screen", name));
            ((TextureRegionDrawable) shadow.getDrawable()).setRegion(PiratesGame.instance.getAtlases().getRegion("new-level-screen", shadowName));

            // Only a lit star gets the pop: it scales to 1.2 over 0.2 s and back to 1 over 0.1 s.
            // The shadow is not scaled.
            if (lit && animate) {
                star.addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.2f),
                        Actions.scaleTo(1, 1, 0.1f)
                ));
            }
        }

        /**
         * Holds its own index and lit flag so that each delayed run applies the values it was
         * scheduled with, not the loop variable.
         */
        class StarPopIn implements Runnable {
            private int starIndex;
            private boolean lit;

            public StarPopIn(int starIndex, boolean lit) {
                this.starIndex = starIndex;
                this.lit = lit;
            }

            @Override
            public void run() {
                setStarImage(starIndex, lit, true);
            }
        }

        /**
         * The first star keeps the default position (0, 0), the bottom-left of the row.
         */
        private void initFirstStar() {
            starOneShadow = createSmallStarShadow();

            starOne = createSmallStar();
        }

        /**
         * Centred horizontally and aligned to the top. At 1080 the big star is 64 by 66, giving x
         * = (168 - 64) / 2 = 52 and y = 80 - 66 = 14, so it sits higher than the small stars.
         */
        private void initBigStar() {
            bigStarShadow = createBigStarShadow();
            bigStar = createBigStar();
            float x = (getWidth() - bigStar.getWidth()) / 2;
            float y = getHeight() - bigStar.getHeight();
            bigStarShadow.setPosition(x, y);
            bigStar.setPosition(x, y);

        }

        /**
         * Right-aligned at the bottom. At 1080 a small star is 55 wide, so x = 168 - 55 = 113.
         */
        private void initThirdStar() {
            starThreeShadow = createSmallStarShadow();
            starThree = createSmallStar();
            float x = getWidth() - starThree.getWidth();
            starThreeShadow.setX(x);
            starThree.setX(x);

        }


        private Image createSmallStar() {
            Image img = loadImage("small-star");
            img.setSize(0.050925925926f * Gdx.graphics.getWidth(), 0.05370370370f * Gdx.graphics.getWidth());
            addActor(img);
            return img;
        }

        private Image createSmallStarShadow() {
            Image img = loadImage("small-star-shadow");
            img.setSize(0.050925925926f * Gdx.graphics.getWidth(), 0.05370370370f * Gdx.graphics.getWidth());
            addActor(img);
            return img;
        }

        private Image createBigStar() {
            Image img = loadImage("big-star");
            img.setSize(0.05925926f * Gdx.graphics.getWidth(), 0.06111111f * Gdx.graphics.getWidth());
            addActor(img);
            return img;
        }

        private Image createBigStarShadow() {
            Image img = loadImage("big-star-shadow");
            img.setSize(0.05925926f * Gdx.graphics.getWidth(), 0.06111111f * Gdx.graphics.getWidth());
            addActor(img);
            return img;
        }

        private Image loadImage(String name) {
            return PiratesGame.instance.getAtlases().getImage("new-level-screen", name);
        }
    }
}
