/*
 * Carousel card for multiplayer. It adds no battle button, and instead shows a strip under the
 * ribbon holding a gold "Soon" badge with a cup icon on its right end. The strip group is kept in
 * a field so the overridden setDimmed can hide it along with the alpha halving inherited from
 * ModeItem. The strip and badge are placed entirely from the ribbon's and strip's sizes.
 */
package lv.pirates.game.ui.modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.background.LevelsMapScreen;

public class MultiplayerItem extends ModeItem {
    /**
     * This holds the strip with its background and badge. setDimmed hides it.
     */
    private Group content;
    private Label soonLabel;

    public MultiplayerItem(float height) {
        super(height);
        addIcon("icon_mode_multiplayer");
        Group ribbonLabel = addRibbonLabel("Multiplayer");
        addSoonBadge(ribbonLabel);
    }

    private void addSoonBadge(Group ribbonLabel) {
        content = new Group();
        // The strip sits in ribbon space at 80% of the ribbon's height, centered on the ribbon's
        // bottom edge by the negative half-height y. toBack keeps the ribbon art and title drawn
        // above it.
        content.setSize(getWidth(), ribbonLabel.getHeight() * 0.8f);
        content.setY(-content.getHeight() * 0.5f);
        ribbonLabel.addActor(content);
        content.toBack();
        Image image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "bg_item_level");
        image.setSize(content.getWidth(), content.getHeight());
        content.addActor(image);

        Group soonBadge = new Group();
        // The badge is 28% of the strip's width and 45% of its height. Its x takes 46% of the free
        // space, so it sits slightly left of center. Example: a strip 300 by 60 gives an 84 by 27
        // badge at x 99.36, while centered would be 108, and y 19.8.
        soonBadge.setSize(content.getWidth() * 0.28f, content.getHeight() * 0.45f);
        soonBadge.setPosition((content.getWidth() - soonBadge.getWidth()) * 0.46f, content.getHeight() * 0.33f);
        content.addActor(soonBadge);

        Image badgeBackground = PiratesGame.instance.getAtlases().getNinePatchImage("leaderboard", "bg_bottom_gold", 18, 18, 20, 20);
        badgeBackground.setSize(soonBadge.getWidth(), soonBadge.getHeight());
        soonBadge.addActor(badgeBackground);

        Image cupIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_cup");
        // Square, 1.5 times soonBadge.getHeight(). Its first offset subtracts half its own getWidth(): for 84 and
        // a 40.5 cup that is 84 - 20.25 = 63.75.
        cupIcon.setSize(soonBadge.getHeight() * 1.5f, soonBadge.getHeight() * 1.5f);
        // The second coordinate centers the cup vertically: (27 - 40.5) * 0.5 = -6.75, so it
        // overhangs the badge top and bottom.
        cupIcon.setPosition(soonBadge.getWidth() - cupIcon.getWidth() * 0.5f, (soonBadge.getHeight() - cupIcon.getHeight()) * 0.5f);
        soonBadge.addActor(cupIcon);

        FreeTypeFontGenerator.FreeTypeFontParameter fontParam = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParam.shadowColor = Colors.SHADOW_LIGHT;
        fontParam.shadowOffsetY = 1;
        fontParam.size = ScreenConfig.width / 22;
        fontParam.borderWidth = 1;
        fontParam.borderColor = Color.valueOf("662213");
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789-Soon", fontParam);
        soonLabel = new Label("Soon",new Label.LabelStyle(font, Color.WHITE));
        // The label fills the left 80% of the badge, so the text is centered away from the cup
        // that overhangs the right end.
        soonLabel.setSize(soonBadge.getWidth() * 0.8f, soonBadge.getHeight());
        soonLabel.setAlignment(Align.center);
        soonLabel.setY(soonBadge.getHeight() * 0.02f);
        soonBadge.addActor(soonLabel);
    }

    /**
     * Besides the alpha halving from ModeItem, this also passes false to content.setVisible for the
     * subtitle group.
     */
    @Override
    public void setDimmed() {
        super.setDimmed();
        content.setVisible(false);
    }

    @Override
    protected EventListener createClickListener() {
        return new MultiplayerClick();
    }

    class MultiplayerClick extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            PiratesGame.instance.setScreen(new LevelsMapScreen());
        }
    }
}
