/*
 * Builds a modal confirmation popup on PopupDialog. It has a pulsing background panel with a
 * title, a boxed message, a green confirm button carrying a life-cost badge, and a close button
 * near the top-right corner. All sizes come from ScreenConfig.width, so the whole layout scales
 * with screen width. Each build step adds actors into the shared panel field. Taps on the close
 * button go to PopupDialog's CloseClickListener. Taps on the confirm button reach onConfirm
 * through ConfirmClickListener, which ignores them while the dialog itself still has actions
 * queued.
 */
package lv.pirates.game.settings.popup;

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
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.ui.popup.PopupDialog;

/**
 * Confirmation dialog with one confirm button showing buttonText and a "-1" life cost. Subclasses
 * supply onConfirm; the dialog never changes screens itself.
 */
public abstract class ConfirmDialog extends PopupDialog{
	
	/**
	 * Parent of every visible part of the dialog. It is assigned once in buildPanel and only read
	 * afterwards.
	 */
	private Group panel;
	private String buttonText;
	private String title;
	private String text;
	
	/**
	 * The fields are set before building because buildTitle, buildMessage and addLifeCost read
	 * them. buildPanel must run first, since every later step reads panel and adds into it.
	 */
	public ConfirmDialog(String title, String text, String buttonText){
		
		super(); 
		
		this.title = title;
		this.text = text;
		this.buttonText = buttonText;
		
		// Every instance gets this same actor name, whatever title is passed.
		setName("popup-restart");
		
		buildPanel();
		buildTitle();
		buildMessage();
		buildConfirmButton();
		buildCloseButton();
	}
	
	private void buildPanel(){
		
		panel = new Group();
		setContent(panel);
		// Both values scale with ScreenConfig.width alone; at a width of 1080 they are 934.2 and
		// 648.
		panel.setSize(0.865f * ScreenConfig.width, 0.6f * ScreenConfig.width);
		// Centred on the dialog's own width and height as they stand when the constructor runs,
		// not on the screen size.
		panel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
		addActor(panel);
		
		Image bg = PiratesGame.instance.getAtlases().getNinePatchImage(
				"game-screen-ui", "bg_popup", 81, 81, 67, 108);
		bg.setSize(panel.getWidth(), panel.getHeight());
		// Added first, so it draws beneath the title, message and buttons that later steps add to
		// the panel.
		panel.addActor(bg);		
		
		// The pulse runs on the panel, not on the dialog, so it never counts toward the
		// getActions() check in ConfirmClickListener.
		panel.addAction(createPulseAction());
	}
	
	private void buildTitle(){
		
		FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
		fontParams.shadowColor = new Color(0, 0, 0, 0.4f);
		fontParams.shadowOffsetY = 2;
		// At a width of 1080 this is about 83; the message text uses width / 22, about 49.
		fontParams.size = ScreenConfig.width / 13;
		fontParams.borderWidth = 1;
		fontParams.borderColor = Color.valueOf("2a528a");
		BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", title, fontParams);
		Label titleLabel = new Label(title,
				new Label.LabelStyle(font, Color.valueOf("def2ff")));
		titleLabel.setAlignment(Align.center);
		// The title takes the top 24% of the panel. At a panel height of 648 the label is 155.52
		// tall and starts at y = 492.48.
		titleLabel.setSize(panel.getWidth(), panel.getHeight() * 0.24f);
		titleLabel.setY(panel.getHeight() - titleLabel.getHeight());		
		panel.addActor(titleLabel);
	}
	
	private void buildMessage(){
		
		Group bodyGroup = new Group();
		// Both sides come from the panel width. At 934.2 the box is 794.07 by 224.21, with its
		// bottom at 0.40 × 648 = 259.2 and its top at about 483.4, just under the title.
		bodyGroup.setSize(0.85f * panel.getWidth(), 0.24f * panel.getWidth());
		bodyGroup.setPosition((panel.getWidth() - bodyGroup.getWidth()) / 2f, panel.getHeight() * 0.40f);
		panel.addActor(bodyGroup);
		
		Image bg = PiratesGame.instance.getAtlases().getNinePatchImage(
				"game-screen-ui", "bg_info", 21, 21, 21, 21);
		bg.setSize(bodyGroup.getWidth(), bodyGroup.getHeight());
		bodyGroup.addActor(bg);
		
		FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
		fontParams.shadowColor = new Color(0, 0, 0, 0.4f);
		fontParams.shadowOffsetY = 2;
		fontParams.size = ScreenConfig.width / 22;
		BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", text, fontParams);
		Label label = new Label(text,
				new Label.LabelStyle(font, Color.valueOf("c5ebff")));
		label.setAlignment(Align.center);
		label.setWrap(true);
		// Wrapping within 95% of the box width, centred by the setX below, keeps long translated
		// text inside the frame instead of running past it.
		label.setSize(bodyGroup.getWidth() * 0.95f, bodyGroup.getHeight());
		label.setX((bodyGroup.getWidth() - label.getWidth()) / 2f);
		bodyGroup.addActor(label);
	}
	
	private void buildConfirmButton(){
		
		// At a panel width of 934.2 the button is 392.36 by 156.95, with its bottom at 64.8.
		float buttonWidth = panel.getWidth() * 0.42f;
		// buttonHeight stays at 0.4 of buttonWidth, a 5:2 shape whatever the panel size.
		float buttonHeight = 0.4f * buttonWidth;
		float buttonY = panel.getHeight() * 0.1f;		
	
		PopupButton button = new PopupButton(buttonWidth, buttonHeight, "btn_green");
		button.addListener(new ConfirmClickListener());
		// addLifeCost only reads the content group's size, which the PopupButton constructor
		// fixes, so it can run before the button is positioned.
		addLifeCost(button);
		button.setPosition((panel.getWidth() - button.getWidth()) / 2f, buttonY);
		panel.addActor(button);		
	}
	
	private void buildCloseButton(){
		
		Group button = new Group();
		// At a width of 1080, size is 91.8 and the icon below is 48.6, just over half of it.
		float size = ScreenConfig.width * 0.085f;
		button.setSize(size, size);
		button.setOrigin(Align.center);
		// The top-right corner is set back 0.7 × size from the right and 0.42 × size from the top.
		// At a width of 1080, size 91.8 puts it at (778.14, 517.64) in a 934.2 by 648 panel.
		button.setPosition(panel.getWidth() - 0.7f * size - size, panel.getHeight() - 0.42f * size - size);
		panel.addActor(button);		
		
		Image bg = PiratesGame.instance.getAtlases().getNinePatchImage(
				"new-menu-screen", "btn_close", 28, 28, 22, 70);
		bg.setSize(button.getWidth(), button.getHeight());		
		button.addActor(bg);
		
		Image icon = PiratesGame.instance.getAtlases().getImage(
				"new-menu-screen", "icon_close");
		float iconSize = 0.045f * ScreenConfig.width;
		icon.setSize(iconSize, iconSize);
		// Centred horizontally and at 55% of the height rather than 50%, with the Align.center
		// anchor taking care of the icon's own size.
		icon.setPosition(size / 2f, 0.55f * size, Align.center);
		button.addActor(icon);
		
		button.addListener(new PressScaleListener(-0.04f, 0.01f));
		button.addListener(new ClickSoundListener());
		button.addListener(new CloseClickListener());
	}
	
	/**
	 * Fills the confirm button's content group with the button text on the left and a "-1" life
	 * badge on the right. Everything is placed relative to the content size, so it follows any
	 * button size.
	 */
	private void addLifeCost(PopupButton button){
		
		Group content = button.getContentGroup();
		
		FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
		fontParams.shadowColor = Colors.SHADOW_LIGHT;
		fontParams.shadowOffsetY = 2;
		fontParams.size = ScreenConfig.width / 18;
		fontParams.borderWidth = 1;
		fontParams.borderColor = Color.valueOf("176e2b");
		BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", buttonText, fontParams);
		Label label = new Label(buttonText,
				new Label.LabelStyle(font, Color.WHITE));
		// Disabled so hit tests skip the label and taps reach the content group's listeners and
		// the button's confirm listener.
		label.setTouchable(Touchable.disabled);
		// The text spans the left 75% of the button, leaving the right side for the life badge.
		label.setSize(content.getWidth() * 0.75f, content.getHeight());
		label.setY(content.getHeight() * 0.09f);
		label.setAlignment(Align.center);
		content.addActor(label);
		
		Group lifeContainer = new Group();
		float size = content.getHeight() * 0.60f;
		lifeContainer.setSize(size, 0.90f * size);
		// At a content size of 392.36 by 156.95, the badge is 94.17 by 84.75. Its left edge is at
		// 392.36 − 1.4 × 94.17 ≈ 260.52 and its bottom at 43.95.
		lifeContainer.setPosition(content.getWidth() - lifeContainer.getWidth() * 1.4f,
						content.getHeight() * 0.28f);
		content.addActor(lifeContainer);
		
		Image lifeImage = PiratesGame.instance.getAtlases().getImage(
				"game-screen-ui", "icon_life_decrease");
		lifeImage.setSize(lifeContainer.getWidth(), lifeContainer.getHeight());
		lifeContainer.addActor(lifeImage);
		
		Label numberLabel = PiratesGame.instance.getFonts().createLabel(
				"bold-numbers", ScreenConfig.width / 25, "-1");
		numberLabel.setAlignment(Align.bottomRight);
		numberLabel.setSize(lifeContainer.getWidth(), lifeContainer.getHeight());
		// Bottom-right alignment inside the badge, nudged 10% left and 5% up, places the number at
		// the icon's lower corner.
		numberLabel.setPosition(-lifeContainer.getWidth() * 0.1f, lifeContainer.getHeight() * 0.05f);
		lifeContainer.addActor(numberLabel);		
	}
	
	/**
	 * A framed button whose coloured face sits in a separate content group. That group is what
	 * scales when pressed, and callers add their own actors into it through getContentGroup.
	 */
	class PopupButton extends Group{
	
		private Image background;
		private Group content;
		private Image icon;
		
		public PopupButton(float width, float height, String textureName){
			
			setSize(width, height);
			
			background = PiratesGame.instance.getAtlases().getNinePatchImage(
					"game-screen-ui", "bg_btn", 33, 33, 31, 48);
			background.setSize(getWidth(), getHeight());
			addActor(background);
			
			content  = new Group();
			content.setSize(getWidth(), getHeight());
			content.setOrigin(Align.center);
			addActor(content);
			
			icon = PiratesGame.instance.getAtlases().getNinePatchImage(
					"game-screen-ui", textureName, 27, 27, 28, 81);
			// 27 units on a 1080-wide reference, scaled to the real width; at a width of 720 it is
			// 18.
			float padding = 27f * ScreenConfig.width / 1080f;
			// At a width of 1080 the padding is 27, so a 392.36 by 156.95 button gets a face of
			// 362.66 by 129.95, 29.7 narrower and 27 shorter than the frame.
			icon.setSize(width - 1.1f * padding,
					height - padding);
			
			icon.setPosition(getWidth() / 2f, getHeight() * 0.55f, Align.center);
			content.addActor(icon);			
			
			// Sound and press feedback sit on the content group, while buildConfirmButton adds the
			// confirm listener to the button itself.
			content.addListener(new ClickSoundListener());
			content.addListener(new PressScaleListener(-0.04f, 0.01f));
		}
		
		
		public Group getContentGroup(){
			return content;
		}		
	} 
	
	/**
	 * Runs on a tap of the confirm button, through ConfirmClickListener, unless a step that
	 * onConfirm queued on this dialog is still running.
	 */
	protected abstract void onConfirm();
	
	/**
	 * An inner class, so getActions() here refers to the enclosing dialog's action list, not to
	 * the listener.
	 */
	class ConfirmClickListener extends ClickListener{
		
		@Override
		public void clicked(InputEvent e, float x, float y){
			
			// Any action on the dialog blocks a confirm, not only steps queued by onConfirm. In
			// the subclasses shown, this drops taps made during the lives sequence, so a second
			// tap cannot consume a second life.
			if(getActions().size == 0)
				onConfirm();
		}
	}
	
}
