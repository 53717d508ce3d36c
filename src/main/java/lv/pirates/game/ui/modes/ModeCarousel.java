package lv.pirates.game.ui.modes;

import com.badlogic.gdx.g.a.b_2;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.math.k;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.scroll.SnapScroll;

public class ModeCarousel extends e {
    /**
     * Static, so it is computed once when the class first loads. ScreenConfig.width must already
     * hold its final value by then.
     */
    private static final float itemWidth =  ScreenConfig.width * 0.6f;

    /**
     * One slot per item created in addItems. a(delta) walks every slot each frame, so all four
     * must be filled.
     */
    private b_2[] items = new b_2[4];
    private SnapScroll background;
    private float itemScale;

    public ModeCarousel(float itemScale) {
        this.itemScale = itemScale;
        c(ScreenConfig.width, itemScale * 1.2f);
        addBackground();
        addItems();
    }

    private void addBackground() {
        background = new SnapScroll();
        background.c(n(), o());
        // The snap size equals the spacing between items, so each snap stop lines up with one
        // item.
        background.setSnapSize(itemWidth);
        b(background);
    }

    private void addItems() {
        float x = n() / 2;
        float y = o() / 2;
        float padding = ScreenConfig.width * 0.019f;
        e content = new e();
        content.a(i.childrenOnly);
        // Room for four items spaced itemWidth apart. For example, itemWidth 432 gives 2030.4.
        content.c(itemWidth * 4.7f, o());
        background.setContent(content);

        CampaignHeader item0 = new CampaignHeader(itemScale);
        item0.a(i.childrenOnly);
        // The first item goes at the carousel midpoint, and item k sits k times itemWidth further
        // along.
        item0.a( x, y - o() * 0.07f, 1);
        content.b(item0);
        items[0] = item0;

        BrainTeaserItem item1 = new BrainTeaserItem(itemScale);
        item1.a(i.childrenOnly);
        item1.a( x + itemWidth, y - o() * 0.07f, 1);
        content.b(item1);
        items[1] = item1;

        DailyChallengeItem item2 = new DailyChallengeItem(itemScale);
        item2.a(i.childrenOnly);
        item2.a( x + itemWidth * 2, y - o() * 0.07f, 1);
        content.b(item2);
        items[2] = item2;

        MultiplayerItem item3 = new MultiplayerItem(itemScale);
        item3.a(i.childrenOnly);
        item3.a( x + itemWidth * 3, y - o() * 0.07f, 1);
        content.b(item3);
        items[3] = item3;

        if (!isUnlocked()) {
            item2.setDimmed();
            addRequirement(item2, "Level 15");
        }

        for (b_2 item: items) {
            // Every item gets the same pair, so the spacing between items stays itemWidth.
            item.b(padding, 0);
        }
    }

    private boolean isUnlocked() {
        return true;
    }

    private void addRequirement(b_2 item, String text) {
        final b_2 item2 = item;
        // The overlay is not in items, so scaleByPosition never reaches it. Each frame it copies
        // item2.w() and item2.x() into its own e(...) to follow the item.
        e group = new e() {
            @Override
            public void a(float delta) {
                e(item2.w(), item2.x());
                super.a(delta);
            }
        };
        group.c(item.n(), item.o());
        group.c(1);
        group.a(item.l(), item.m());
        item.h().b(group);

        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 fontParam = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        fontParam.a = ScreenConfig.width / 14;
        fontParam.m_2 = com.badlogic.gdx.graphics.b_2.f;
        fontParam.l = 2;
        fontParam.g = 1;
        fontParam.h = com.badlogic.gdx.graphics.b_2.a("2d466a");
        // Both labels share this font, so it is built from both strings.
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers",
                "Required" + text, fontParam);
        com.badlogic.gdx.g.a.b.c_2 top = new com.badlogic.gdx.g.a.b.c_2("Required",
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.a("a8e1ff")));
        top.e(1);
        top.c(group.n(), group.o() * 0.2f);
        top.c(group.o() * 0.5f);
        group.b(top);

        com.badlogic.gdx.g.a.b.c_2 middle = new com.badlogic.gdx.g.a.b.c_2(text,
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        middle.c(group.n(), group.o() * 0.22f);
        middle.e(1);
        middle.c(group.o() * 0.4f);
        group.b(middle);
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        for (int i = 0; i < items.length; i++) {
            scaleByPosition(items[i]);
        }
    }

    // fades and shrinks an item the further it is from the screen center
    private void scaleByPosition(b_2 item) {
        float absPosition = item.b(new k(item.n()/2, 0)).d;
        float center = ScreenConfig.width / 2f;
        // Ratio example with center 360: an item at 540 gives (360-180)/360 = 0.5, at 360 it gives
        // 1, and at 0 or 720 it gives 0. Math.abs makes both sides behave the same.
        float ratio = com.badlogic.gdx.math.e.a((center - Math.abs(absPosition - center)) / center, 0, 1);
        float alpha = com.badlogic.gdx.math.e.a(com.badlogic.gdx.math.d.m.a(0, 1, ratio), 0.5f, 1);
        item.z().L = alpha;
        float scale = com.badlogic.gdx.math.e.a(com.badlogic.gdx.math.d.m.a(0, 1, ratio), 0.8f, 1);
        item.e(scale, scale);
    }

}
