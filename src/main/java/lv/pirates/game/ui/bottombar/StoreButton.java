/*
 * Builds the shop button for the bottom bar on top of BottomPanel's framed panel: a caption label,
 * the store icon and a notification badge. The constructor adds nothing. The owner sizes the
 * button and may call setContentWidth, then calls buildLayout once, because every builder reads
 * getWidth() and getHeight() at that moment. The badge and its label are kept in fields so
 * setBadgeCount can later show or hide the badge and rewrite its number.
 */
package lv.pirates.game.ui.bottombar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;

public class StoreButton extends BottomPanel {

    private Group badge;
    private Label badgeLabel;

    /**
     * The label and badge are direct children added after BottomPanel's content group, while
     * addIcon puts the icon inside content. So both draw over the icon, and the badge, added last,
     * also draws over the label.
     */
    public void buildLayout() {
        addShopLabel();
        addStoreIcon();
        addNotifyBadge();
    }

    private void addShopLabel() {
        FreeTypeFontGenerator.FreeTypeFontParameter fontParam = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParam.shadowColor = Colors.SHADOW_LIGHT;
        fontParam.shadowOffsetY = 2;
        fontParam.size = ScreenConfig.width / 20;
        fontParam.borderWidth = 1;
        fontParam.borderColor = Color.valueOf("2a528a");
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", PiratesGame.instance.getBundle().get("shop-button"), fontParam);

        Label label = new Label(PiratesGame.instance.getBundle().get("shop-button"),
                new Label.LabelStyle(font, Color.WHITE));
        label.setTouchable(Touchable.disabled);
        // The label takes 80% of the width and is pushed against the right edge, which leaves the
        // left fifth for the icon. Example: width 324 gives a 259.2-wide label at x 64.8.
        label.setSize(getWidth() * 0.8f, getHeight());
        label.setX(getWidth() - label.getWidth());
        label.setY(getHeight() * 0.03f);
        label.setAlignment(Align.center);
        addActor(label);
    }

    private void addStoreIcon() {
        Actor icon = addIcon(PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_store"));
        // This replaces the size addIcon took from content's height with one taken from the whole
        // button, 10% taller than it. These coordinates are in content's space, because addIcon
        // placed the icon inside content.
        icon.setSize(getHeight() * 1.1f, getHeight() * 1.1f);
        icon.setPosition(getWidth() * 0.01f, getHeight() * 0.05f);
    }

    private void addNotifyBadge() {
        badge = new Group();
        badge.setSize(getHeight() * 0.45f, getHeight() * 0.45f);
        // Align.center puts the badge's middle on the right edge at 87% of the height, so half of
        // it hangs outside the button.
        badge.setPosition(getWidth(), getHeight() * 0.87f, Align.center);
        addActor(badge);

        Image image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_notify");
        image.setSize(badge.getWidth(), badge.getHeight());
        badge.addActor(image);

        // The starting text is "1". setBadgeCount replaces it, and ActionBar calls that right
        // after buildLayout.
        badgeLabel = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 25,"1");
        badgeLabel.setSize(badge.getWidth(), badge.getHeight());
        // The label was just given the badge's width, so the difference is 0 and x becomes 0.
        badgeLabel.setX((badge.getWidth() - badgeLabel.getWidth()) * 0.4f);
        badgeLabel.setY(badge.getHeight() * 0.1f);
        badge.addActor(badgeLabel);
    }

    /**
     * Throws NullPointerException if called before buildLayout, because badge and badgeLabel are
     * assigned only in addNotifyBadge. A zero or negative count passes false to badge.setVisible, and the
     * label text is updated either way.
     */
    public void setBadgeCount(int count) {
        badge.setVisible(count > 0);
        badgeLabel.setText(Integer.toString(count));
    }
}
