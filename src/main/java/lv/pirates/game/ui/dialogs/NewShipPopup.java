/*
 * Builds a popup announcing an unlocked ship kind, on PopupDialog. The ship kind supplies the
 * image key, the title and the list of target icon names; everything else is fixed. The
 * constructor builds the pulsing ship panel, fills it with the info and targets sections, and adds
 * the close and try buttons. It then plays a sound and reports a screen view. Both buttons end by
 * closing the dialog; the try button also prints a line to standard output first.
 */
package lv.pirates.game.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.levelmap.SpawnPoint;
import lv.pirates.game.ui.popup.PopupDialog;

/**
 * Popup for a newly unlocked ship. It shows a ribbon, the ship image and title, a row of target
 * icons, a close button and a try button. Opening it plays a sound and logs the screen.
 */
public class NewShipPopup extends PopupDialog {

  /**
   * Assigned during construction and protected, so subclasses see them filled once this
   * constructor has run.
   */
  protected Group shipPanel;
  protected Group infoPanel;
  protected Group targetsPanel;
  /**
   * Never reassigned. It is read only while the info and targets sections are built.
   */
  private SpawnPoint.SpawnKind shipType;

  /**
   * Order matters: buildShipPanel creates shipPanel, and every later step sizes and positions
   * itself against it.
   */
  public NewShipPopup(SpawnPoint.SpawnKind shipType) {
    this.shipType = shipType;
    buildShipPanel();
    buildInfoPanel();
    buildCloseButton();
    buildTryButton();

    // These run in the constructor, so creating the popup plays the sound and sends the view even
    // if it is never added to a stage.
    PiratesGame.instance.getSounds().play("new_ship");
    PiratesGame.getServices().sendScreenView("UnlockShip");
  }

  private void buildShipPanel() {
    shipPanel = new Group();
    setContent(shipPanel);

    // Both sizes come from the screen width, so the panel keeps a fixed shape that is about 1.2
    // times as tall as it is wide.
    shipPanel.setSize(0.88f * ScreenConfig.width, ScreenConfig.width * 1.06f);
    // Placed from ScreenConfig directly, centred at 45% of the screen height, rather than from the
    // dialog's own size.
    shipPanel.setPosition(ScreenConfig.width * 0.5f, ScreenConfig.height * 0.45f, Align.center);
    addActor(shipPanel);

    Image bg = PiratesGame.instance.getAtlases()
        .getNinePatchImage("new-level-screen", "bg",
            76, 76, 67, 97);
    bg.setSize(shipPanel.getWidth(), shipPanel.getHeight());
    shipPanel.addActor(bg);

    // The pulse runs on the panel, so the buttons and sections inside pulse with it.
    shipPanel.addAction(createPulseAction());

    // Added after the background so the ribbon draws over the panel's top edge.
    RibbonLabel.attachTo(shipPanel, "NEW SHIP!");
  }

  private void buildInfoPanel() {
    // 90% of the panel width. The same value is passed to buildTargetsPanel, so both sections
    // share one width.
    float width = shipPanel.getWidth() * 0.9f;

    infoPanel = new Group();
    infoPanel.setSize(width, width * 0.63f);
    // With panel width 0.88W and height 1.06W, the info panel is 0.792W by about 0.499W. It spans
    // from 46.5% to about 93.5% of the panel height.
    infoPanel.setPosition((shipPanel.getWidth() - infoPanel.getWidth()) / 2f,
        shipPanel.getHeight() * 0.465f);
    shipPanel.addActor(infoPanel);

    Image shipImage = PiratesGame.instance.getAtlases()
        .getImage("new-level-screen", shipType.getShipKey());
    // Stretched to the full info panel, so the drawn aspect follows the 0.63 ratio set above, not
    // the texture's own.
    shipImage.setSize(infoPanel.getWidth(), infoPanel.getHeight());
    infoPanel.addActor(shipImage);

    String shipName = shipType.getShipTitle();

    FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
    params.shadowColor = new Color(0, 0, 0, 0.4f);
    params.shadowOffsetY = 2;
    // At a width of 1080 this is 54.
    params.size = ScreenConfig.width / 20;
    BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", shipName, params);

    Label label = new Label(shipName,
        new Label.LabelStyle(font, Color.valueOf("ffe296")));
    label.setAlignment(Align.center);
    label.setSize(infoPanel.getWidth(), infoPanel.getHeight() * 0.2f);
    // The title takes the top fifth of the info panel. It is added after the ship image, so it
    // draws over it.
    label.setY(infoPanel.getHeight() - label.getHeight());
    infoPanel.addActor(label);

    // Called from here rather than the constructor so it can reuse the width computed above.
    buildTargetsPanel(width);
  }

  private void buildTargetsPanel(float width) {
    targetsPanel = new Group();
    // Width is shared with the info panel, but height comes from the panel height. At 1080 the
    // panel is 1144.8 tall, giving about 251.9.
    targetsPanel.setSize(width, shipPanel.getHeight() * 0.22f);
    // The targets panel spans 22% to 44% of the panel height, just below the info panel's bottom
    // edge at 46.5%.
    targetsPanel.setPosition((shipPanel.getWidth() - targetsPanel.getWidth()) / 2f,
        shipPanel.getHeight() * 0.22f);
    shipPanel.addActor(targetsPanel);

    Image bg = PiratesGame.instance.getAtlases()
        .getNinePatchImage("game-screen-ui", "bg_info",
            21, 21, 21, 21);
    bg.setSize(targetsPanel.getWidth(), targetsPanel.getHeight());
    targetsPanel.addActor(bg);

    FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
    params.shadowColor = new Color(0, 0, 0, 0.4f);
    params.shadowOffsetY = 2;
    params.size = ScreenConfig.width / 25;
    BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Targets:", params);

    Label label = new Label("Targets:",
        new Label.LabelStyle(font, Color.valueOf("d4ecff")));
    // The label is 90% of the panel height, so the text sits near the top, above the icon grid.
    label.setAlignment(Align.center | Align.top);
    label.setSize(targetsPanel.getWidth(), targetsPanel.getHeight() * 0.9f);
    targetsPanel.addActor(label);

    Table targetsGrid = new Table();
    targetsGrid.setSize(targetsPanel.getWidth() * 0.9f, targetsPanel.getHeight() * 0.5f);
    targetsGrid.setPosition((targetsPanel.getWidth() - targetsGrid.getWidth()) / 2f,
        targetsPanel.getHeight() * 0.06f);
    targetsPanel.addActor(targetsGrid);

    // The number of names decides the number of slots. An empty array leaves only the label and an
    // empty grid.
    String[] icons = shipType.getShipModels();
    // The padding comes from this dialog's width, not from the targets panel.
    float padding = getWidth() * 0.01f;
    // row() is never called, so all slots share a single table row.
    for (String iconName : icons) {
      Image icon = PiratesGame.instance.getAtlases()
          .getImage("new-game-screen", iconName);
      Group slot = createTargetSlot(icon);

      // A plain Group reports a preferred size of zero, so the cell size has to be set explicitly
      // or the slot collapses.
      targetsGrid.add(slot).size(slot.getWidth(), slot.getHeight()).pad(padding);
    }
  }

  private Group createTargetSlot(Image icon) {
    Group slot = new Group();
    // Sized from the screen width, not from the grid, so the slot size does not change with the
    // number of icons.
    float size = ScreenConfig.width * 0.11f;
    slot.setSize(size, size);

    Image bg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
        "bg_achievements",
        24, 24, 24, 24);
    bg.setSize(size, size);
    slot.addActor(bg);

    icon.setSize(size, size);
    // With the origin at the centre, the 0.9 scale shrinks the icon around its middle and leaves
    // an even margin inside the slot frame.
    icon.setAlign(Align.center);
    icon.setOrigin(Align.center);
    icon.setScale(0.9f);
    slot.addActor(icon);

    return slot;
  }

  private void buildCloseButton() {
    Group closeButton = new Group();
    float width = ScreenConfig.width * 0.085f;
    // At a width of 1080 this is 91.8 square, with a 48.6 icon inside.
    closeButton.setSize(width, width);
    closeButton.setOrigin(Align.center);
    // x = panelW - 1.25w and y = panelH - 0.17w, so the button pokes 0.83w above the panel's top
    // edge.
    closeButton.setPosition(
        shipPanel.getWidth() - width * 0.25f - width, width * 0.83f + shipPanel.getHeight() - width);
    shipPanel.addActor(closeButton);

    Image background = PiratesGame.instance.getAtlases()
        .getNinePatchImage("new-menu-screen", "btn_close",
            28, 28, 22, 70);
    background.setSize(closeButton.getWidth(), closeButton.getHeight());
    closeButton.addActor(background);

    Image icon = PiratesGame.instance.getAtlases()
        .getImage("new-menu-screen", "icon_close");
    float iconSize = ScreenConfig.width * 0.045f;
    icon.setSize(iconSize, iconSize);
    // Centred horizontally and at 55% of the height, the same placement ConfirmDialog uses for its
    // close icon.
    icon.setPosition(width / 2f, width * 0.55f,
        Align.center);
    closeButton.addActor(icon);

    closeButton.addListener(new PressScaleListener(-0.04f, 0.01f));
    closeButton.addListener(new ClickSoundListener());
    // Closing is left to PopupDialog's listener, so this button does nothing else.
    closeButton.addListener(new PopupDialog.CloseClickListener());
  }

  class TryButtonListener extends ClickListener {

    @Override
    public void clicked(InputEvent event, float x, float y) {
      System.out.println("Clicked on try button");
      // The try button only closes the dialog; nothing here acts on shipType.
      close();
    }
  }

  private void buildTryButton() {
    // createTryButton returns an unplaced group. It is added to the panel and then positioned
    // relative to the panel's size.
    Group button = createTryButton();
    shipPanel.addActor(button);

    // Clicks are handled on the outer button. Press scaling and sound sit on the inner content
    // group, which scales about its own centre.
    button.addListener(new TryButtonListener());
    button.setX((shipPanel.getWidth() - button.getWidth()) / 2f);
    // The button's bottom sits at 5% of the panel height, below the targets panel that starts at
    // 22%.
    button.setY(shipPanel.getHeight() * 0.05f);
  }

  private Group createTryButton() {
    float width = shipPanel.getWidth() * 0.45f;
    // Example: panel width 0.88W gives a button 0.396W wide and about 0.15W tall.
    float height = width * 0.38f;

    Group button = new Group();
    button.setSize(width, height);
    button.setOrigin(Align.center);

    Image background = PiratesGame.instance.getAtlases()
        .getNinePatchImage("game-screen-ui", "bg_btn",
            33, 33, 31, 48);
    background.setSize(width, height);
    button.addActor(background);

    Group content = new Group();
    content.setSize(width, height);
    content.setOrigin(Align.center);
    button.addActor(content);

    Image btnColor = PiratesGame.instance.getAtlases()
        .getNinePatchImage("game-screen-ui", "btn_green",
            27, 27, 28, 81);
    // At a width of 1080 the button is about 427.7 by 162.5, so the face is about 397.7 by 133.3.
    btnColor.setSize(width * 0.93f, height * 0.82f);
    // Centred at 56% of the height, so more of the background shows below the coloured face than
    // above it.
    btnColor.setPosition(content.getWidth() * 0.5f,
        content.getHeight() * 0.56f, Align.center);
    content.addActor(btnColor);

    Table textTable = new Table();
    // Not touchable, so hits go to the images beneath and the content group's listeners.
    textTable.setTouchable(Touchable.disabled);
    textTable.setSize(content.getWidth() * 0.92f, content.getHeight() * 0.79f);
    textTable.setX((content.getWidth() - textTable.getWidth()) / 2f);
    // The text area spans 20% to 99% of the height, matching the upward shift of the coloured
    // face.
    textTable.setY(content.getHeight() * 0.2f);
    content.addActor(textTable);

    FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
    params.shadowColor = new Color(0, 0, 0, 0.4f);
    params.shadowOffsetY = 2;
    params.size = ScreenConfig.width / 19;
    params.borderWidth = 1f;
    params.borderColor = Color.valueOf("176e2b");
    BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Let's try it!",
        params);

    Label text = new Label("Let's try it!",
        new Label.LabelStyle(font, Color.WHITE));
    text.setAlignment(Align.center);
    // expand makes the single cell take the whole table, so the centred label sits in the middle
    // of the text area.
    textTable.add(text).expand();

    // Added to the inner content group, whose centred origin makes the press scale shrink the face
    // about its middle.
    content.addListener(new PressScaleListener(-0.04f, 0.01f));
    content.addListener(new ClickSoundListener());
    return button;
  }

}
