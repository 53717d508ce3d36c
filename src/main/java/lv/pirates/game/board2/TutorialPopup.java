package lv.pirates.game.board2;

import com.badlogic.gdx.g.a.f;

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
     * Only this constructor locks the popup and adds the click that swaps to HOW_TO_BEAT; the
     * second popup keeps the PopupDialog defaults.
     */
    public TutorialPopup() {
        this(Hint.WHO_BEATS_WHO);
        setClosable(false);
        setEnabled(false);

        a(new com.badlogic.gdx.g.a.c.c_2() {
            @Override
            public void b(f event, float x, float y) {
                showNextHint();
            }
        });
    }

    private void showNextHint() {
        h().b(new TutorialPopup(Hint.HOW_TO_BEAT));
        h().c(TutorialPopup.this);
    }

    public TutorialPopup(Hint hint) {
        super(0.9f);

        a("tutorial-popup");
        this.hint = hint;
        initHintImage();
        addHintImage();
        initText();
    }

    private void addHintImage() {
        b(hintImage);
        hintImage.setLoopCount(1);
    }

    private void initHintImage() {
        // This is the enum's single shared actor, so each popup for the same hint resizes it again
        // and adds one more click listener to it.
        hintImage = hint.animation;
        // The first hint takes 40% by 35% of the screen, the second 70% by 55%; with a width of
        // 1000 that is 400 against 700.
        float width = isFirstHint() ? ScreenConfig.width * 0.4f : ScreenConfig.width * 0.7f;
        float height = isFirstHint() ? ScreenConfig.height * 0.35f : ScreenConfig.height * 0.55f;

        hintImage.c(width, height);
        hintImage.c(1);
        hintImage.a(n() / 2f, o() * 0.6f, 1);

        hintImage.a(new com.badlogic.gdx.g.a.c.c_2() {
            @Override
            public void b(f event, float x, float y) {
                TutorialPopup.this.close();
            }
        });
    }

    private boolean isFirstHint() {
        return hint == Hint.WHO_BEATS_WHO;
    }

    private void initText() {
        com.badlogic.gdx.graphics.g2d.c_2 font = Fonts.createFont(ScreenConfig.width / 20, 1.0f,
                com.badlogic.gdx.graphics.b_2.a("052447"), Colors.SHADOW_DARK);

        com.badlogic.gdx.g.a.b.c_2 titleLabel = new com.badlogic.gdx.g.a.b.c_2(hint.text,
                new com.badlogic.gdx.g.a.b.c_2.a_2(
                        font,
                        com.badlogic.gdx.graphics.b_2.a("ffffff"))
        );

        titleLabel.c(true);
        titleLabel.e(1);
        titleLabel.d(n() * 0.7f);
        titleLabel.a(n() / 2f, o() * 0.35f, 1);
        b(titleLabel);
    }

    /**
     * Constants are built once on class load, so PiratesGame.instance must exist by then, and the
     * texts stay in the language used at that moment.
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
