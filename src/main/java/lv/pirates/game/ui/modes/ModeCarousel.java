/*
 * Horizontal snapping carousel of the four game-mode cards. The constructor sizes the group from
 * itemHeight and adds a SnapScroll whose snap step equals the card spacing itemWidth. It then
 * fills one wide content group with cards placed itemWidth apart, the first at the group's center.
 * Each frame, act lets children update first, then rescales and fades every card by its distance
 * from the screen center, so the centered card is full size and opaque. The daily card gets a
 * dimmed look and a requirement overlay when isUnlocked returns false.
 */
package lv.pirates.game.ui.modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.scroll.SnapScroll;

public class ModeCarousel extends Group {
    /**
     * This is static, so it is computed from ScreenConfig.width once, when the class is first
     * initialized. It is the spacing between card centers and the scroll's snap step. Cards
     * themselves are 0.692 * itemHeight wide and do not depend on it.
     */
    private static final float itemWidth =  ScreenConfig.width * 0.6f;

    /**
     * One slot per item created in addItems. act(delta) walks every slot each frame, so all four
     * must be filled.
     */
    private Actor[] items = new Actor[4];
    private SnapScroll scroll;
    private float itemHeight;

    public ModeCarousel(float itemHeight) {
        this.itemHeight = itemHeight;
        // The carousel is 20% taller than a card. Example: itemHeight 500 gives a height of 600.
        setSize(ScreenConfig.width, itemHeight * 1.2f);
        addScroll();
        addItems();
    }

    private void addScroll() {
        scroll = new SnapScroll();
        scroll.setSize(getWidth(), getHeight());
        scroll.setSnapSize(itemWidth);
        addActor(scroll);
    }

    private void addItems() {
        // The carousel center is the starting point: card i is centered at x + i * itemWidth, so
        // before any scrolling the campaign card sits in the middle.
        float x = getWidth() / 2;
        float y = getHeight() / 2;
        float padding = ScreenConfig.width * 0.019f;
        Group content = new Group();
        // childrenOnly lets touches reach the cards while the empty parts of content ignore them.
        content.setTouchable(Touchable.childrenOnly);
        // 4.7 widths leave room past the fourth card's center at x + 3 * itemWidth. Example: width
        // 720 gives itemWidth 432 and content 2030.4 wide, and the last center is 1656 before
        // padding.
        content.setSize(itemWidth * 4.7f, getHeight());
        scroll.setContent(content);

        CampaignHeader campaign = new CampaignHeader(itemHeight);
        campaign.setTouchable(Touchable.childrenOnly);
        // Every card is lowered by 7% of the carousel height from the middle.
        campaign.setPosition( x, y - getHeight() * 0.07f, Align.center);
        content.addActor(campaign);
        items[0] = campaign;

        BrainTeaserItem brainTeaser = new BrainTeaserItem(itemHeight);
        brainTeaser.setTouchable(Touchable.childrenOnly);
        brainTeaser.setPosition( x + itemWidth, y - getHeight() * 0.07f, Align.center);
        content.addActor(brainTeaser);
        items[1] = brainTeaser;

        DailyChallengeItem daily = new DailyChallengeItem(itemHeight);
        daily.setTouchable(Touchable.childrenOnly);
        daily.setPosition( x + itemWidth * 2, y - getHeight() * 0.07f, Align.center);
        content.addActor(daily);
        items[2] = daily;

        MultiplayerItem multiplayer = new MultiplayerItem(itemHeight);
        multiplayer.setTouchable(Touchable.childrenOnly);
        multiplayer.setPosition( x + itemWidth * 3, y - getHeight() * 0.07f, Align.center);
        content.addActor(multiplayer);
        items[3] = multiplayer;

        if (!isUnlocked()) {
            daily.setDimmed();
            // This runs after the cards are positioned, because the overlay copies the daily
            // card's current x and y.
            addRequirement(daily, "Level 15");
        }

        // Example: width 720 gives a padding of 13.68. The requirement overlay is not in items, so
        // it keeps the position it copied before this shift.
        for (Actor item: items) {
            item.moveBy(padding, 0);
        }
    }

    private boolean isUnlocked() {
        return true;
    }

    private void addRequirement(Actor item, String text) {
        // The overlay is not in items, so scaleByPosition never reaches it. Each frame it copies
        // item.getScaleX() and item.getScaleY() into its own setScale(...) to follow the item.
        Group group = new Group() {
            @Override
            public void act(float delta) {
                setScale(item.getScaleX(), item.getScaleY());
                super.act(delta);
            }
        };
        group.setSize(item.getWidth(), item.getHeight());
        group.setOrigin(Align.center);
        // The overlay is added to the card's parent, the content group, so copying getX() and
        // getY() puts it in the same coordinate space.
        group.setPosition(item.getX(), item.getY());
        item.getParent().addActor(group);

        FreeTypeFontGenerator.FreeTypeFontParameter fontParam = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParam.size = ScreenConfig.width / 14;
        fontParam.shadowColor = Color.DARK_GRAY;
        fontParam.shadowOffsetY = 2;
        fontParam.borderWidth = 1;
        fontParam.borderColor = Color.valueOf("2d466a");
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers",
                "Required" + text, fontParam);
        Label top = new Label("Required",
                new Label.LabelStyle(font, Color.valueOf("a8e1ff")));
        top.setAlignment(Align.center);
        top.setSize(group.getWidth(), group.getHeight() * 0.2f);
        // The "Required" line spans 50% to 70% of the overlay height, and the text line below
        // spans 40% to 62%.
        top.setY(group.getHeight() * 0.5f);
        group.addActor(top);

        Label middle = new Label(text,
                new Label.LabelStyle(font, Color.WHITE));
        middle.setSize(group.getWidth(), group.getHeight() * 0.22f);
        middle.setAlignment(Align.center);
        middle.setY(group.getHeight() * 0.4f);
        group.addActor(middle);
    }

    @Override
    public void act(float delta) {
        // Children act first, so the positions measured below include this frame's updates.
        super.act(delta);
        for (int i = 0; i < items.length; i++) {
            scaleByPosition(items[i]);
        }
    }

    // fades and shrinks an item the further it is from the screen center
    private void scaleByPosition(Actor item) {
        // This is the stage x of the card's horizontal midpoint.
        float absPosition = item.localToStageCoordinates(new Vector2(item.getWidth()/2, 0)).x;
        float center = ScreenConfig.width / 2f;
        // ratio is 1 at the screen center and falls to 0 at half a screen away. Example: width
        // 720, card midpoint at 540 gives (360 - 180) / 360 = 0.5. pow5In(0.5) = 0.03125, so alpha
        // clamps to 0.5 and scale to 0.8. Alpha only rises above 0.5 once ratio passes about 0.87,
        // and scale only rises above 0.8 once it passes about 0.956.
        float ratio = MathUtils.clamp((center - Math.abs(absPosition - center)) / center, 0, 1);
        float alpha = MathUtils.clamp(Interpolation.pow5In.apply(0, 1, ratio), 0.5f, 1);
        item.getColor().a = alpha;
        float scale = MathUtils.clamp(Interpolation.pow5In.apply(0, 1, ratio), 0.8f, 1);
        item.setScale(scale, scale);
    }

}
