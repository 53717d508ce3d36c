/*
 * Builds a sign-in button from a stretched background, an icon and a "Sign in" label, with
 * click-sound and press-scale feedback. A click passes its own listener to loginWithListener.
 * Because that listener also implements GameLifecycle, its dispose callback switches to a new
 * MainMenuScreen, while pause and resume do nothing.
 */
package lv.pirates.game.world.ui.menu.topbar.trophy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.lifecycle.GameLifecycle;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.ui.menu.MainMenuScreen;

public class SignInButton extends Group {

	public SignInButton()
	{
		setSize(.24f * ScreenConfig.width, .11f * ScreenConfig.width);
		// The centred origin makes any scaling of the button happen around its middle.
		setOrigin(Align.center);
		
		addBackground();
		addIcon();
		addSignInLabel();
		
		addListener(new ClickSoundListener());
		addListener(new PressScaleListener(-.04f, .01f));
		
		// This one listener serves both as the click handler and as the lifecycle callback given
		// to the login call.
		addListener(new SignInListener());
	}

	private void addBackground()
	{
		Image background = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_fb", 30, 30, 25, 84);
		background.setSize(getWidth(), getHeight());
		addActor(background);
	}
	
	private void addIcon() {
		Image icon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_fb");
		
		// With a getHeight() of 100 the icon is 60 by 60.
		float iconSize = getHeight() * .60f;
		icon.setSize(iconSize, iconSize);
		
		float iconShift = (getHeight() - icon.getHeight()) / 2;
		// With a getHeight() of 100 and an icon getHeight() of 60, the shift is 20 and 26; the second value is
		// 1.3 times the first.
		icon.setPosition(iconShift, iconShift * 1.3f);
		addActor(icon);
	}
	
	private void addSignInLabel()
	{
		FreeTypeFontParameter params = new FreeTypeFontParameter();
		
		params.shadowColor = Colors.SHADOW_LIGHT;
		params.shadowOffsetY = 2;
		// One twenty-fifth of the screen width, e.g. 40 at a width of 1000.
		params.size = ScreenConfig.width / 25;
		
		params.borderWidth = 1f;
		params.borderColor = Color.valueOf("6279bc");
		
		// The font is generated only for the characters of "Sign in", which is the only text the
		// label shows.
		BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Sign in", params);
		
		Label label = new Label("Sign in", new Label.LabelStyle(font, Color.WHITE));
		
		label.setTouchable(Touchable.disabled);
		label.setSize(getWidth() * .45f, getHeight());
		// The x position is derived from the height, placing the label just past the square icon
		// area. At screen width 1000, height 110 gives x 104.5, and the 108-wide label ends at
		// 212.5, inside the 240 width.
		label.setPosition(getHeight() * .95f, getHeight() * .1f);
		label.setAlignment(Align.center);
		
		addActor(label);
	}
	
	class SignInListener extends ClickListener implements GameLifecycle {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Passing this gives the login code a GameLifecycle whose dispose leads to the main
			// menu.
			PiratesGame.instance.loginWithListener(this);
		}

		@Override
		public void pause() { }

		@Override
		public void resume() { }

		@Override
		public void dispose() {
			
			// A new MainMenuScreen is created on each call rather than reusing an existing one.
			PiratesGame.instance.setScreen(new MainMenuScreen());
		}
		
		
		
	}
	
}
