package lv.pirates.game.settings.popup;

import com.badlogic.gdx.g.a.b.j;
import com.badlogic.gdx.g.a.c.h;
import com.badlogic.gdx.graphics.g2d.f;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

/**
 * Two-state switch. The state is not stored: isOn reads it back from the knob's position, and
 * setOn moves the knob either at once or through an action.
 */
public class ToggleSlider extends j{
	
	public interface ToggleListener{
		
		public void onToggle(boolean isOn);
	}
	
	private ToggleListener listener;
	
	private com.badlogic.gdx.g.a.b.c_2 onLabel;
	private com.badlogic.gdx.g.a.b.c_2 offLabel;
	
	private com.badlogic.gdx.g.a.c.e onButton;
	private com.badlogic.gdx.g.a.c.e offButton;
	
	private ToggleImages toggle;
	
	public ToggleSlider(){
		
		super();
		
		// Both values follow ScreenConfig.width; at a width of 1080 they are about 206.3 and
		// 102.6.
		c(0.191f * ScreenConfig.width, 0.095f * ScreenConfig.width);
		
		buildBackground();
		buildLabels();
		
		onButton = new h(
				new f(PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "btn_slider_on"), 25, 25, 25, 30));
		offButton = new h(
				new f(PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "btn_slider_on"), 25, 25, 25, 30));
		
		toggle = new ToggleImages(
				PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_slider_on", 25, 25, 25, 30),
				PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_slider_off", 25, 25, 25, 30));
		toggle.c(o() * 1.05f, o() * 1.05f);
		toggle.c(-o() * 0.03f);
		b(toggle);
		
		// This runs before any setListener call can happen, so the initial switch to on reaches no
		// listener.
		setOn(true, true);
		
		a(new ToggleTapListener());
		a(new ClickSoundListener());
	}
	
	private void buildBackground(){
		
		com.badlogic.gdx.g.a.b.b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage(
				"new-menu-screen", "bg_slider", 22, 22, 22, 25);
		bg.c(n(), o());
		b(bg);
	}
	
	private void buildLabels(){
		
		com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 fontParams = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
		fontParams.m_2 = new com.badlogic.gdx.graphics.b_2(0, 0, 0, 0.4f);
		fontParams.l = 2;
		fontParams.a = ScreenConfig.width / 22;
		// One font serves both labels, so the text passed here holds every letter of "On" and
		// "Off".
		com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Onf", fontParams);
		
		onLabel = new com.badlogic.gdx.g.a.b.c_2("On",
				new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.a("ccf2ff")));
		onLabel.e(1);
		onLabel.c(n() / 2f, o());
		b(onLabel);
		
		offLabel = new com.badlogic.gdx.g.a.b.c_2("Off",
				new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.a("6f91a9")));
		offLabel.e(1);
		offLabel.c(n() / 2f, o());
		offLabel.b(n() - offLabel.n());
		b(offLabel);
	}
	
	class ToggleImages extends com.badlogic.gdx.g.a.e{
		
		private com.badlogic.gdx.g.a.b.b_2 onImage;
		private com.badlogic.gdx.g.a.b.b_2 offImage;
		
		public ToggleImages(com.badlogic.gdx.g.a.b.b_2 onImage, com.badlogic.gdx.g.a.b.b_2 offImage){
			
			super();
			
			this.onImage = onImage;
			this.offImage = offImage;
			b(this.onImage);
			b(this.offImage);
			
			setState(true);
		}
		
		@Override
		protected void s(){
			
			onImage.c(n(), o());
			offImage.c(n(), o());
		}
		
		public void setState(boolean isOn){
			
			// The two images always receive opposite values.
			onImage.a(com.badlogic.gdx.g.a.a.a_2.a(isOn));
			offImage.a(com.badlogic.gdx.g.a.a.a_2.a(!isOn));
		}
	}
	
	class ToggleTapListener extends com.badlogic.gdx.g.a.c.c_2{
		
		@Override
		public void b(com.badlogic.gdx.g.a.f e, float x, float y){
			
			setOn(!isOn(), false);
		}
	}

	public void setListener(ToggleListener listener){
		
		this.listener = listener;
	}
	
	// The knob sits on the right side while switched on
	public boolean isOn(){
		
		return toggle.q() > n() * 0.75f;
	}
	
	public void setOn(boolean isOn, boolean immediate){
		
		offLabel.a(!isOn);
		onLabel.a(isOn);
		
		toggle.setState(isOn);
		if(isOn)
			if(immediate)
				toggle.b(n() - toggle.n() * 0.99f);
			else
				toggle.a(com.badlogic.gdx.g.a.a.a_2.a(n() - toggle.n() * 0.99f, toggle.m(), 0.1f));
		else
			if(immediate)
				toggle.b(-n() * 0.01f);
			else
				toggle.a(com.badlogic.gdx.g.a.a.a_2.a(-n() * 0.01f, toggle.m(), 0.1f));
		
		// Called on every setOn, including immediate ones and calls that keep the current state.
		if(listener != null)
			listener.onToggle(isOn);
		
	}
	
	@Override
	public float c_(){
		return o();
	}
	
	@Override
	public float K(){
		return n();
	}
}
