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

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Fonts;

public class LevelNode extends Group {

    /**
     * For 1080 this is 162 by 216.
     */
    public static final float NODE_WIDTH = 0.15f * Gdx.graphics.a();
    public static final float NODE_HEIGHT = 0.2f * Gdx.graphics.a();

    private int level;
    private Image flag;
    private StarRating stars;
    private Label numberLabel;

    private LevelState state;

    public enum LevelState {
        opened,
        openedPassed,
        locked,
        openedBoss,
        openedBossPassed,
        lockedBoss;

        /**
         * Passed and unpassed states share one image; only stars and flag tell them apart.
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

    public LevelNode(int levelIndex) {

        level = levelIndex;
        int value = PiratesGame.instance.getInventory().getLevelStars(level);
        boolean opened = PiratesGame.instance.getInventory().isLevelOpened(level);
        boolean boss = PiratesGame.instance.getInventory().isBossLevel(level);

        c(false);
        c(NODE_WIDTH, NODE_HEIGHT);

        // Locked wins over passed: a level that is not opened is locked or lockedBoss whatever its
        // passed state.
        state = computeState(level);

        // The castle image goes in before the flag, stars and number.
        addImage(state.getCastleImage());
        addFlag();
        addStars();
        addNumber(opened, boss);
        // Fills the stars at once, with no pop animation, even if they are hidden below.
        setStars(value, false);

        // Stars show only on passed levels; the flag also needs exactly 3 stars.
        switch(state) {
            case opened:
            case openedBoss:
                setStarsShown(false);
                setFlagShown(false);
                break;
            case openedPassed:
            case openedBossPassed:
                setStarsShown(true);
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

    private LevelState computeState(int level){
        boolean opened = PiratesGame.instance.getInventory().isLevelOpened(level);
        boolean boss = PiratesGame.instance.getInventory().isBossLevel(level);
        boolean passed = PiratesGame.instance.getInventory().isLevelPassed(level);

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

    private void addFlag() {
        flag = addImage("flag");
        // For 1080 this is 86.4 by 30.24.
        flag.c(0.080f * Gdx.graphics.a(), 0.028f * Gdx.graphics.a());
        flag.a(n() * 0.53f, o() * 0.69f);
    }

    private Image addImage(String name) {
        Image img = PiratesGame.instance.getAtlases().getImage("new-level-screen", name);
        img.c(n(), o());
        img.setScaling(Scaling.fit);
        b(img);
        return img;
    }

    private void addStars() {
        stars = new StarRating();
        stars.a((n() - stars.n()) / 2, o() * 0.86f);
        b(stars);
    }

    private void addNumber(boolean opened, boolean boss) {
        Color textColor, stroke;

        // Integer division: 1080 gives 60; the boss size below gives 77.
        int fontSize = Gdx.graphics.a() / 18;

        // Three schemes: opened boss, opened regular, and any locked level, locked boss included,
        // with the default size.
        if (opened) {
            if (boss) {
                textColor = Color.valueOf("E1CAC1");
                stroke = Color.valueOf("974229");
                fontSize = Gdx.graphics.a() / 14;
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
        // Shows the level index as stored, with no offset.
        numberLabel = new Label(Integer.toString(level), labelStyle);
        numberLabel.e(1);
        numberLabel.c(n(), 0);
        numberLabel.c(o() * 0.15f);
        numberLabel.setTouchable(Touchable.disabled);
        b(numberLabel);
    }

    public void setFlagShown(boolean value) {
        flag.a(value);
    }

    public void setStarsShown(boolean value) {
        stars.a(value);
    }

    public void setStars(int value, boolean animate) {
        stars.animateStars(value, animate);
    }

    class StarRating extends Group {
        private Image starOne;
        private Image starOneShadow;
        private Image bigStar;
        private Image bigStarShadow;
        private Image starThree;
        private Image starThreeShadow;

        public StarRating() {
            c(false);
            // For 1080 this is 168 by 80.
            c(140f / 900 * Gdx.graphics.a(), 4f / 54 * Gdx.graphics.a());

            initFirstStar();
            initBigStars();
            initThirdStar();
        }

        public void animateStars(int value, boolean animate) {
            if (animate) {
                // Each star is staggered by i × 0.3f (0.3, 0.6, 0.9) and lit when its index is ≤
                // value; value 0 lights none, above 3 lights all.
                for (int i = 1; i <= 3; i++) {
                    a(Actions.a(
                            Actions.d(i * 0.3f),
                            Actions.run(new StarPopIn(i, i <= value))
                    ));
                }
            } else {
                for (int i = 1; i <= 3; i++) {
                    // Here animate is false, so no star pops.
                    setStarImage(i, i <= value, animate);
                }
            }
        }

        public void setStarImage(int index, boolean lit, boolean animate) {
            // Lit stars use the plain names; others add "-empty", e.g. "big-star-empty-shadow".
            String baseName = lit ? "" : "-empty";
            Image star, shadow;
            String name, shadowName;

            switch (index) {
                case 1:
                    star = starOne;
                    shadow = starOneShadow;
                    name = "small-star" + baseName;
                    shadowName = "small-star" + baseName + "-shadow";
                    break;
                case 2:
                    star = bigStar;
                    shadow = bigStarShadow;
                    name = "big-star" + baseName;
                    shadowName = "big-star" + baseName + "-shadow";
                    break;
                case 3:
                    star = starThree;
                    shadow = starThreeShadow;
                    name = "small-star" + baseName;
                    shadowName = "small-star" + baseName + "-shadow";
                    break;
                // Only indexes 1 to 3 are accepted; any other leaves star and shadow null, and the
                // lines below dereference both.
                default:
                    star = shadow = null;
                    name = shadowName = null;
            }

            ((TextureRegionDrawable) star.H()).setRegion(PiratesGame.instance.getAtlases().getRegion("new-level-screen", name));
            ((TextureRegionDrawable) shadow.H()).setRegion(PiratesGame.instance.getAtlases().getRegion("new-level-screen", shadowName));

            // Only lit stars pop; empty stars swap images without motion.
            if (lit && animate) {
                star.a(Actions.a(
                        Actions.c(1.2f, 1.2f, 0.2f),
                        Actions.c(1, 1, 0.1f)
                ));
            }
        }

        /**
         * Captures index and lit when scheduled, so queued stars keep the value they were given.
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
         * The first star is not positioned; only the big and third stars are placed.
         */
        private void initFirstStar() {
            starOneShadow = createSmallStarShadow();

            starOne = createSmallStar();
        }

        private void initBigStars() {
            bigStarShadow = createBigStarShadow();
            bigStar = createBigStar();
            float x = (n() - bigStar.n()) / 2;
            float y = o() - bigStar.o();
            bigStarShadow.a(x, y);
            bigStar.a(x, y);

        }

        private void initThirdStar() {
            starThreeShadow = createSmallStarShadow();
            starThree = createSmallStar();
            float x = n() - starThree.n();
            starThreeShadow.b(x);
            starThree.b(x);

        }


        /**
         * For 1080 this is 55 by 58; shadow and star share the size.
         */
        private Image createSmallStar() {
            Image img = loadImage("small-star");
            img.c(0.050925925926f * Gdx.graphics.a(), 0.05370370370f * Gdx.graphics.a());
            b(img);
            return img;
        }

        private Image createSmallStarShadow() {
            Image img = loadImage("small-star-shadow");
            img.c(0.050925925926f * Gdx.graphics.a(), 0.05370370370f * Gdx.graphics.a());
            b(img);
            return img;
        }

        /**
         * For 1080 this is 64 by 66.
         */
        private Image createBigStar() {
            Image img = loadImage("big-star");
            img.c(0.05925926f * Gdx.graphics.a(), 0.06111111f * Gdx.graphics.a());
            b(img);
            return img;
        }

        private Image createBigStarShadow() {
            Image img = loadImage("big-star-shadow");
            img.c(0.05925926f * Gdx.graphics.a(), 0.06111111f * Gdx.graphics.a());
            b(img);
            return img;
        }

        private Image loadImage(String name) {
            return PiratesGame.instance.getAtlases().getImage("new-level-screen", name);
        }
    }
}
