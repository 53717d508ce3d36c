package lv.pirates.game.settings.popup;

import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

/**
 * Confirmation dialog with one confirm button showing buttonText and a "-1" life cost. Subclasses
 * supply onConfirm; the dialog never changes screens itself.
 */
public abstract class PopupDialog extends lv.pirates.game.screens.map.view.popup.BasePopup{
	
	private com.badlogic.gdx.g.a.e panel;
	private String buttonText;
	private String title;
	private String text;
	
	/**
	 * The fields are set before building because buildTitle, buildMessage and addLifeCost read
	 * them. buildPanel must run first, since every later step reads panel and adds into it.
	 */
	public PopupDialog(String title, String text, String buttonText){
		
		super(); 
		
		this.title = title;
		this.text = text;
		this.buttonText = buttonText;
		
		a("popup-restart");
		
		buildPanel();
		buildTitle();
		buildMessage();
		buildButtons();
		buildCloseButton();
	}
	
	private void buildPanel(){
		
		panel = new com.badlogic.gdx.g.a.e();
		b(panel);
		// Both values scale with ScreenConfig.width alone; at a width of 1080 they are 934.2 and
		// 648.
		panel.c(0.865f * ScreenConfig.width, 0.6f * ScreenConfig.width);
		panel.a(n() / 2f, o() / 2f, 1);
		b((com.badlogic.gdx.g.a.b_2) panel);
		
		com.badlogic.gdx.g.a.b.b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage(
				"game-screen-ui", "bg_popup", 81, 81, 67, 108);
		bg.c(panel.n(), panel.o());
		panel.b(bg);		
		
		panel.a(createPulseAction());
	}
	
	private void buildTitle(){
		
		com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 fontParams = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
		fontParams.m_2 = new com.badlogic.gdx.graphics.b_2(0, 0, 0, 0.4f);
		fontParams.l = 2;
		// At a width of 1080 this is about 83; the message text uses width / 22, about 49.
		fontParams.a = ScreenConfig.width / 13;
		fontParams.g = 1;
		fontParams.h = com.badlogic.gdx.graphics.b_2.a("2a528a");
		com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", title, fontParams);
		com.badlogic.gdx.g.a.b.c_2 titleLabel = new com.badlogic.gdx.g.a.b.c_2(title,
				new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.a("def2ff")));
		titleLabel.e(1);
		titleLabel.c(panel.n(), panel.o() * 0.24f);
		titleLabel.c(panel.o() - titleLabel.o());		
		panel.b(titleLabel);
	}
	
	private void buildMessage(){
		
		com.badlogic.gdx.g.a.e bodyGroup = new com.badlogic.gdx.g.a.e();
		bodyGroup.c(0.85f * panel.n(), 0.24f * panel.n());
		bodyGroup.a((panel.n() - bodyGroup.n()) / 2f, panel.o() * 0.40f);
		panel.b(bodyGroup);
		
		com.badlogic.gdx.g.a.b.b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage(
				"game-screen-ui", "bg_info", 21, 21, 21, 21);
		bg.c(bodyGroup.n(), bodyGroup.o());
		bodyGroup.b(bg);
		
		com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 fontParams = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
		fontParams.m_2 = new com.badlogic.gdx.graphics.b_2(0, 0, 0, 0.4f);
		fontParams.l = 2;
		fontParams.a = ScreenConfig.width / 22;
		com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", text, fontParams);
		com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2(text,
				new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.a("c5ebff")));
		label.e(1);
		label.c(true);
		label.c(bodyGroup.n() * 0.95f, bodyGroup.o());
		label.b((bodyGroup.n() - label.n()) / 2f);
		bodyGroup.b(label);
	}
	
	private void buildButtons(){
		
		float buttonWidth = panel.n() * 0.42f;
		// buttonHeight stays at 0.4 of buttonWidth, a 5:2 shape whatever the panel size.
		float buttonHeight = 0.4f * buttonWidth;
		float buttonY = panel.o() * 0.1f;		
	
		PopupButton button = new PopupButton(buttonWidth, buttonHeight, "btn_green");
		button.a(new PopupActionListener());
		addLifeCost(button);
		button.a((panel.n() - button.n()) / 2f, buttonY);
		panel.b(button);		
	}
	
	private void buildCloseButton(){
		
		com.badlogic.gdx.g.a.e button = new com.badlogic.gdx.g.a.e();
		// At a width of 1080, size is 91.8 and the icon below is 48.6, just over half of it.
		float size = ScreenConfig.width * 0.085f;
		button.c(size, size);
		button.c(1);
		button.a(panel.n() - 0.7f * size - size, panel.o() - 0.42f * size - size);
		panel.b(button);		
		
		com.badlogic.gdx.g.a.b.b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage(
				"new-menu-screen", "btn_close", 28, 28, 22, 70);
		bg.c(button.n(), button.o());		
		button.b(bg);
		
		com.badlogic.gdx.g.a.b.b_2 icon = PiratesGame.instance.getAtlases().getImage(
				"new-menu-screen", "icon_close");
		float iconSize = 0.045f * ScreenConfig.width;
		icon.c(iconSize, iconSize);
		icon.a(size / 2f, 0.55f * size, 1);
		button.b(icon);
		
		button.a(new PressScaleListener(-0.04f, 0.01f));
		button.a(new ClickSoundListener());
		button.a(new ReopenListener());
	}
	
	private void addLifeCost(PopupButton button){
		
		com.badlogic.gdx.g.a.e content = button.getContentGroup();
		
		com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 fontParams = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
		fontParams.m_2 = Colors.SHADOW_LIGHT;
		fontParams.l = 2;
		fontParams.a = ScreenConfig.width / 18;
		fontParams.g = 1;
		fontParams.h = com.badlogic.gdx.graphics.b_2.a("176e2b");
		com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", buttonText, fontParams);
		com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2(buttonText,
				new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
		label.a(i.disabled);
		label.c(content.n() * 0.75f, content.o());
		label.c(content.o() * 0.09f);
		label.e(1);
		content.b(label);
		
		com.badlogic.gdx.g.a.e lifeContainer = new com.badlogic.gdx.g.a.e();
		float size = content.o() * 0.60f;
		lifeContainer.c(size, 0.90f * size);
		lifeContainer.a(content.n() - lifeContainer.n() * 1.4f,
						content.o() * 0.28f);
		content.b(lifeContainer);
		
		com.badlogic.gdx.g.a.b.b_2 lifeImage = PiratesGame.instance.getAtlases().getImage(
				"game-screen-ui", "icon_life_decrease");
		lifeImage.c(lifeContainer.n(), lifeContainer.o());
		lifeContainer.b(lifeImage);
		
		com.badlogic.gdx.g.a.b.c_2 numberLabel = PiratesGame.instance.getFonts().createLabel(
				"bold-numbers", ScreenConfig.width / 25, "-1");
		numberLabel.e(20);
		numberLabel.c(lifeContainer.n(), lifeContainer.o());
		numberLabel.a(-lifeContainer.n() * 0.1f, lifeContainer.o() * 0.05f);
		lifeContainer.b(numberLabel);		
	}
	
	class PopupButton extends com.badlogic.gdx.g.a.e{
	
		private com.badlogic.gdx.g.a.b.b_2 background;
		private com.badlogic.gdx.g.a.e content;
		private com.badlogic.gdx.g.a.b.b_2 icon;
		
		public PopupButton(float width, float height, String textureName){
			
			c(width, height);
			
			background = PiratesGame.instance.getAtlases().getNinePatchImage(
					"game-screen-ui", "bg_btn", 33, 33, 31, 48);
			background.c(n(), o());
			b(background);
			
			content  = new com.badlogic.gdx.g.a.e();
			content.c(n(), o());
			content.c(1);
			b(content);
			
			icon = PiratesGame.instance.getAtlases().getNinePatchImage(
					"game-screen-ui", textureName, 27, 27, 28, 81);
			// 27 units on a 1080-wide reference, scaled to the real width; at a width of 720 it is
			// 18.
			float padding = 27f * ScreenConfig.width / 1080f;
			icon.c(width - 1.1f * padding,
					height - padding);
			
			icon.a(n() / 2f, o() * 0.55f, 1);
			content.b(icon);			
			
			// Sound and press feedback sit on the content group, while buildButtons adds the
			// confirm listener to the button itself.
			content.a(new ClickSoundListener());
			content.a(new PressScaleListener(-0.04f, 0.01f));
		}
		
		
		public com.badlogic.gdx.g.a.e getContentGroup(){
			return content;
		}		
	} 
	
	/**
	 * Runs on every tap of the confirm button, through PopupActionListener.
	 */
	protected abstract void onConfirm();
	
	class PopupActionListener extends com.badlogic.gdx.g.a.c.c_2{
		
		@Override
		public void b(f e, float x, float y){
			
			onConfirm();
		}
	}
	
}
