/*
 * Shows a popup with a titled panel, two social link buttons and a close button, all built once in
 * the constructor. The panel is the dialog content and the parent of every other widget, so
 * buildPanel has to run first. Each social button's inner frame, found by name, receives a
 * listener that opens an external link and logs an analytics event. The close button delegates to
 * the dialog's shared close listener.
 */
package lv.pirates.game.ui.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.popup.PopupDialog;

public class ContactUsPopup extends PopupDialog {

  /**
   * Root of the popup's visuals; setTitle, buildBody and buildCloseButton all size and place their
   * widgets relative to it.
   */
  private Group panel;
  private Group body;

  /**
   * buildPanel must run first because it creates panel. setTitle runs after the body, so the
   * header draws over it.
   */
  public ContactUsPopup() {
    buildPanel();
    buildBody();
    setTitle("CONTACT US");
    buildCloseButton();
  }

  private void buildPanel() {
    panel = new Group();
    setContent(panel);

    panel.setSize(0.88f * ScreenConfig.width, ScreenConfig.width * 0.68f);
    panel.setPosition(ScreenConfig.width * 0.5f, ScreenConfig.height * 0.5f, Align.center);
    addActor(panel);

    Image bg = PiratesGame.instance.getAtlases()
        .getNinePatchImage("new-level-screen", "bg",
            76, 76, 67, 97);
    bg.setSize(panel.getWidth(), panel.getHeight());
    panel.addActor(bg);

    // The panel gets the pulse action, so everything added to it later pulses along with it.
    panel.addAction(createPulseAction());
  }

  private void buildBody() {
    // The inner body keeps 89% of the panel width and is centered horizontally by the offset
    // below. It starts 10% above the panel bottom, which leaves room at the top for the title.
    float width = panel.getWidth() * 0.89f;

    body = new Group();
    body.setSize(width, panel.getHeight() * 0.67f);
    body.setPosition((panel.getWidth() - body.getWidth()) / 2f,
        panel.getHeight() * 0.1f);
    panel.addActor(body);

    Image bodyBg = PiratesGame.instance.getAtlases()
        .getNinePatchImage("support", "bg_center",
            45, 45, 45, 45);
    bodyBg.getColor().a = 0.9f;
    bodyBg.setSize(body.getWidth(), body.getHeight() * 1.02f);
    body.addActor(bodyBg);

    Group fb = createSocialButton(
        PiratesGame.instance.getAtlases().getNinePatchImage("support", "btn_purple",
            30, 30, 30, 230),
        PiratesGame.instance.getAtlases().getImage("support", "icon_fb"),
        "Follow us", Color.valueOf("132a66"));
    // Finds the frame by the name set in createSocialButton, so the link listener shares the press
    // and sound feedback area. Renaming that frame makes findActor return null here.
    fb.findActor("popupOuterFrame").addListener(new FacebookLinkListener());
    Group discord = createSocialButton(
        PiratesGame.instance.getAtlases().getNinePatchImage("support", "btn_blue",
            30, 30, 30, 230),
        PiratesGame.instance.getAtlases().getImage("support", "icon_discord"),
        "Chat", Color.valueOf("134266"));
    discord.findActor("popupOuterFrame").addListener(new DiscordLinkListener());
    float y = (body.getHeight() - fb.getHeight()) * 0.38f;
    // The three gaps (left, middle and right) are equal. For example, a body width of 700 and a
    // button width of 200 give gap = 100, fb at x = 100 and discord at x = 400, which leaves 100
    // on the right.
    float gap = (body.getWidth() - fb.getWidth() * 2) / 3f;
    float x2 = body.getWidth() - discord.getWidth() - gap;
    fb.setPosition(gap, y);
    body.addActor(fb);
    discord.setPosition(x2, y);
    body.addActor(discord);

  }

  /**
   * Inner class; clicking opens the chat invite link and reports a UX event.
   */
  class DiscordLinkListener extends ClickListener {

    @Override
    public void clicked(InputEvent event, float x, float y) {
      PiratesGame.getServices().openUri("https://chat.example/invite");
      PiratesGame.getServices().sendEvent("UX", "DiscordLink", "");
    }
  }

  /**
   * Inner class; clicking opens the page by its id, with a web address as the second argument, and
   * reports a UX event.
   */
  class FacebookLinkListener extends ClickListener {

    @Override
    public void clicked(InputEvent event, float x, float y) {
      PiratesGame.getServices().openPage("YOUR_FACEBOOK_PAGE_ID", "https://social.example/our-page/");
      PiratesGame.getServices().sendEvent("UX", "GoToFacebook", "");
    }
  }

  private void buildCloseButton() {
    Group closeButton = new Group();
    float width = ScreenConfig.width * 0.085f;
    closeButton.setSize(width, width);
    closeButton.setOrigin(Align.center);
    closeButton.setPosition(
        panel.getWidth() - width * 0.5f - width, -width * 0.55f + panel.getHeight() - width);
    panel.addActor(closeButton);

    Image background = PiratesGame.instance.getAtlases()
        .getNinePatchImage("new-menu-screen", "btn_close",
            28, 28, 22, 70);
    background.setSize(closeButton.getWidth(), closeButton.getHeight());
    closeButton.addActor(background);

    Image icon = PiratesGame.instance.getAtlases()
        .getImage("new-menu-screen", "icon_close");
    float iconSize = ScreenConfig.width * 0.045f;
    icon.setSize(iconSize, iconSize);
    // The icon is centered horizontally and placed a little above the middle (55% of the height).
    icon.setPosition(width / 2f, width * 0.55f,
        Align.center);
    closeButton.addActor(icon);

    // The origin is centered above, so the press-scale effect shrinks the button around its
    // middle. The shared close listener from PopupDialog runs after the sound listener.
    closeButton.addListener(new PressScaleListener(-0.04f, 0.01f));
    closeButton.addListener(new ClickSoundListener());
    closeButton.addListener(new PopupDialog.CloseClickListener());

  }

  /**
   * Reads panel, so this method can only run after buildPanel. Each call adds another label and
   * does not replace an earlier one.
   */
  public void setTitle(String title) {
    FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
    params.shadowColor = new Color(0, 0, 0, 0.4f);
    params.shadowOffsetY = 2;
    params.size = ScreenConfig.width / 13;
    params.borderWidth = 1f;
    params.borderColor = Color.valueOf("2a528a");
    BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", title, params);

    Label headerLabel = new Label(title,
        new Label.LabelStyle(font, Color.valueOf("def2ff")));
    headerLabel.setTouchable(Touchable.disabled);
    headerLabel.setAlignment(Align.center);
    headerLabel.setSize(panel.getWidth(), panel.getHeight() * 0.24f);
    // Fills the top 24% of the panel, above the body, which reaches at most to 77% of the panel
    // height.
    headerLabel.setY(panel.getHeight() - headerLabel.getHeight());
    panel.addActor(headerLabel);
  }

  private Group createSocialButton(Image bg, Image icon, String text, Color textColor) {
    // Sized from the dialog's own width, not the panel's. A width of 1000 gives a 380x444.6
    // button.
    float socialWidth = getWidth() * 0.38f;

    Group button = new Group();
    button.setSize(socialWidth, socialWidth * 1.17f);

    Image background = PiratesGame.instance.getAtlases()
        .getNinePatchImage("support", "btn_bg",
            37, 37, 30, 50);
    background.setSize(button.getWidth(), button.getHeight());
    button.addActor(background);

    Group content = new Group();
    // This name is the lookup key used by buildBody to attach the link listeners.
    content.setName("popupOuterFrame");
    content.setSize(button.getWidth() * 0.92f, button.getHeight() * 0.94f);
    content.setOrigin(Align.center);
    // The frame is centered slightly above the button's middle (52%), so more of the background
    // border shows at the bottom.
    content.setPosition(button.getWidth() / 2f, button.getHeight() * 0.52f, Align.center);
    button.addActor(content);

    bg.setSize(content.getWidth(), content.getHeight());
    content.addActor(bg);

    float iconSize = content.getWidth() * 0.76f;
    icon.setSize(iconSize, iconSize);
    // The icon is centered horizontally, and its top edge sits at 94% of the frame's height.
    icon.setPosition((content.getWidth() - iconSize) / 2f, content.getHeight() * 0.94f - iconSize);

    content.addActor(icon);
    content.addListener(new ClickSoundListener());
    content.addListener(new PressScaleListener(-0.04f, 0.01f));

    FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
    params.shadowColor = Colors.SHADOW_LIGHT;
    params.shadowOffsetY = 1;
    params.size = ScreenConfig.width / 16;
    params.borderWidth = 1f;
    params.borderColor = textColor;
    BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", text, params);

    Label label = new Label(text,
        new Label.LabelStyle(font, Color.WHITE));
    // With y left at 0, the caption fills the bottom 35% of the frame, below the icon.
    label.setSize(content.getWidth(), content.getHeight() * 0.35f);
    label.setAlignment(Align.center);
    content.addActor(label);

    return button;
  }
}
