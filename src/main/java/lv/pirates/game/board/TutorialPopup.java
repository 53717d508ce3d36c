/*
 * Shows a modal tutorial card: one hint's animation above a translated, wrapped caption. The
 * no-argument constructor opens the first hint as a non-closable, disabled popup; a click on it
 * swaps it, in the same parent, for a new popup showing the second hint. A click on the animation
 * closes the popup that animation currently belongs to. Each Hint constant owns one AnimatedImage
 * built when the enum loads, so every popup for the same hint reuses that actor.
 */
package lv.pirates.game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.Fonts;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.level.widget.AnimatedImage;

public class TutorialPopup extends PopupDialog {
    private AnimatedImage hintImage;
    private Hint hint;

    /**
     * Only this path turns off closing and enabling; popups made straight from a Hint keep the
     * PopupDialog defaults.
     */
    public TutorialPopup() {
        this(Hint.WHO_BEATS_WHO);
        setClosable(false);
        setEnabled(false);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showNextHint();
            }
        });
    }

    /**
     * The replacement is added before this popup is removed, and both steps read getParent(), so
     * the popup must still have a parent when clicked.
     */
    private void showNextHint() {
        getParent().addActor(new TutorialPopup(Hint.HOW_TO_BEAT));
        getParent().removeActor(TutorialPopup.this);
    }

    public TutorialPopup(Hint hint) {
        super(0.9f);

        setName("tutorial-popup");
        this.hint = hint;
        initHintImage();
        addHintImage();
        initText();
    }

    private void addHintImage() {
        addActor(hintImage);
        // Adding the shared actor detaches it from any earlier popup, and setLoopCount(1) puts it
        // on the loop-limited path, where it restarts instead of removing itself.
        hintImage.setLoopCount(1);
    }

    private void initHintImage() {
        // This is the enum's single shared actor, so each popup for the same hint resizes it again
        // and replaces the click listener of the popup before it.
        hintImage = hint.animation;
        hintImage.clearListeners();
        // The first hint takes 40% by 35% of the screen and the second 70% by 55%; on a 1080 by
        // 1920 config the first is 432 by 672.
        float width = isFirstHint() ? ScreenConfig.width * 0.4f : ScreenConfig.width * 0.7f;
        float height = isFirstHint() ? ScreenConfig.height * 0.35f : ScreenConfig.height * 0.55f;

        hintImage.setSize(width, height);
        hintImage.setOrigin(Align.center);
        // The image is centred at 60% of the popup's height, above the caption centred at 35% in
        // initText.
        hintImage.setPosition(getWidth() / 2f, getHeight() * 0.6f, Align.center);

        hintImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TutorialPopup.this.close();
            }
        });
    }

    private boolean isFirstHint() {
        return hint == Hint.WHO_BEATS_WHO;
    }

    private void initText() {
        // The font size is a twentieth of the screen width, 54 on a 1080-wide config.
        BitmapFont font = Fonts.createFont(ScreenConfig.width / 20, 1.0f,
                Color.valueOf("052447"), Colors.SHADOW_DARK);

        Label titleLabel = new Label(hint.text,
                new Label.LabelStyle(
                        font,
                        Color.valueOf("ffffff"))
        );

        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.center);
        titleLabel.setWidth(getWidth() * 0.7f);
        titleLabel.setPosition(getWidth() / 2f, getHeight() * 0.35f, Align.center);
        addActor(titleLabel);
    }

    /**
     * Both constants are built when the enum first loads, which creates both animations and
     * translates both texts then, so PiratesGame.instance must be ready by that time.
     */
    public enum Hint {
        WHO_BEATS_WHO(
                AnimatedImage.createTutorialWhoBeatsWho(),
                PiratesGame.instance.translate("hint-1")
        ),
        HOW_TO_BEAT(
                AnimatedImage.createTutorialHowToBeat(),
                PiratesGame.instance.translate("hint-2")
        );

        AnimatedImage animation;
        public CharSequence text;

        Hint(AnimatedImage animation, String text) {
            this.animation = animation;
            this.text = text;
        }
    }
}
