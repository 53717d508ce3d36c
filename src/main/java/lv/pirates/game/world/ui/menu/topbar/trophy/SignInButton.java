package lv.pirates.game.world.ui.menu.topbar.trophy;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.g.a.b.b_2;
import com.badlogic.gdx.g.a.b.c_2;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.lifecycle.GameLifecycle;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.ui.menu.MainMenuScreen;

public class SignInButton extends e {

	public SignInButton()
	{
		c(.24f * ScreenConfig.width, .11f * ScreenConfig.width);
		c(1);
		
		addBackground();
		addIcon();
		addSignInLabel();
		
		a(new ClickSoundListener());
		a(new PressScaleListener(-.04f, .01f));
		
		a(new SignInListener());
	}

	private void addBackground()
	{
		b_2 background = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_fb", 30, 30, 25, 84);
		background.c(n(), o());
		b(background);
	}
	
	private void addIcon() {
		b_2 icon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_fb");
		
		// With an o() of 100 the icon is 60 by 60.
		float iconSize = o() * .60f;
		icon.c(iconSize, iconSize);
		
		float iconShift = (o() - icon.o()) / 2;
		// With an o() of 100 and an icon o() of 60, the shift is 20 and 26; the second value is
		// 1.3 times the first.
		icon.a(iconShift, iconShift * 1.3f);
		b(icon);
	}
	
	private void addSignInLabel()
	{
		com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 params = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
		
		params.m_2 = Colors.SHADOW_LIGHT;
		params.l = 2;
		params.a = ScreenConfig.width / 25;
		
		params.g = 1f;
		params.h = com.badlogic.gdx.graphics.b_2.a("6279bc");
		
		// The font is built only for the characters of "Sign in".
		com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Sign in", params);
		
		c_2 label = new c_2("Sign in", new c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
		
		label.a(i.disabled);
		label.c(n() * .45f, o());
		label.a(o() * .95f, o() * .1f);
		label.e(1);
		
		b(label);
	}
	
	/**
	 * Acts as both the click handler and the GameLifecycle that gets queued.
	 */
	class SignInListener extends com.badlogic.gdx.g.a.c.c_2 implements GameLifecycle {

		@Override
		public void b(f event, float x, float y) {
			// The listener itself becomes the pending action, not a screen.
			PiratesGame.instance.setPendingAction(this);
		}

		@Override
		public void pause() { }

		@Override
		public void resume() { }

		@Override
		public void dispose() {
			
			// When this lifecycle is disposed, it queues the main menu in its place.
			PiratesGame.instance.setPendingAction(new MainMenuScreen());
		}
		
		
		
	}
	
}
