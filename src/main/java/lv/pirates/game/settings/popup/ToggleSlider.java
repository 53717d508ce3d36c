package lv.pirates.game.settings.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

/**
 * Two-state switch. The state is not stored: isOn reads it back from the knob's position, and
 * setOn moves the knob either at once or through an action.
 */
public class ToggleSlider extends WidgetGroup{
	
	public interface ToggleListener{
		
		public void onToggle(boolean isOn);
	}
	
	private ToggleListener listener;
	
	private Label onLabel;
	private Label offLabel;
	
	private Drawable onButton;
	private Drawable offButton;
	
	private ToggleImages toggle;
	
	public ToggleSlider(){
		
		super();
		
		// Both values follow ScreenConfig.width; at a width of 1080 they are about 206.3 and
		// 102.6.
		setSize(0.191f * ScreenConfig.width, 0.095f * ScreenConfig.width);
		
		buildBackground();
		buildLabels();
		
		onButton = new NinePatchDrawable(
				new NinePatch(PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "btn_slider_on"), 25, 25, 25, 30));
		offButton = new NinePatchDrawable(
				new NinePatch(PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "btn_slider_on"), 25, 25, 25, 30));
		
		toggle = new ToggleImages(
				PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_slider_on", 25, 25, 25, 30),
				PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_slider_off", 25, 25, 25, 30));
		toggle.setSize(getHeight() * 1.05f, getHeight() * 1.05f);
		toggle.setY(-getHeight() * 0.03f);
		addActor(toggle);
		
		// This runs before any setListener call can happen, so the initial switch to on reaches no
		// listener.
		setOn(true, true);
		
		addListener(new ToggleTapListener());
		addListener(new ClickSoundListener());
	}
	
	private void buildBackground(){
		
		Image bg = PiratesGame.instance.getAtlases().getNinePatchImage(
				"new-menu-screen", "bg_slider", 22, 22, 22, 25);
		bg.setSize(getWidth(), getHeight());
		addActor(bg);
	}
	
	private void buildLabels(){
		
		FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
		fontParams.shadowColor = new Color(0, 0, 0, 0.4f);
		fontParams.shadowOffsetY = 2;
		fontParams.size = ScreenConfig.width / 22;
		// One font serves both labels, so the text passed here holds every letter of "On" and
		// "Off".
		BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Onf", fontParams);
		
		onLabel = new Label("On",
				new Label.LabelStyle(font, Color.valueOf("ccf2ff")));
		onLabel.setAlignment(1);
		onLabel.setSize(getWidth() / 2f, getHeight());
		addActor(onLabel);
		
		offLabel = new Label("Off",
				new Label.LabelStyle(font, Color.valueOf("6f91a9")));
		offLabel.setAlignment(1);
		offLabel.setSize(getWidth() / 2f, getHeight());
		offLabel.setX(getWidth() - offLabel.getWidth());
		addActor(offLabel);
	}
	
	class ToggleImages extends Group{
		
		private Image onImage;
		private Image offImage;
		
		public ToggleImages(Image onImage, Image offImage){
			
			super();
			
			this.onImage = onImage;
			this.offImage = offImage;
			addActor(this.onImage);
			addActor(this.offImage);
			
			setState(true);
		}
		
		@Override
		protected void sizeChanged(){
			
			onImage.setSize(getWidth(), getHeight());
			offImage.setSize(getWidth(), getHeight());
		}
		
		public void setState(boolean isOn){
			
			// The two images always receive opposite values.
			onImage.addAction(Actions.visible(isOn));
			offImage.addAction(Actions.visible(!isOn));
		}
	}
	
	class ToggleTapListener extends ClickListener{
		
		@Override
		public void clicked(InputEvent e, float x, float y){
			
			setOn(!isOn(), false);
		}
	}

	public void setListener(ToggleListener listener){
		
		this.listener = listener;
	}
	
	// The knob sits on the right side while switched on
	public boolean isOn(){
		
		return toggle.getRight() > getWidth() * 0.75f;
	}
	
	public void setOn(boolean isOn, boolean immediate){
		
		offLabel.setVisible(!isOn);
		onLabel.setVisible(isOn);
		
		toggle.setState(isOn);
		if(isOn)
			if(immediate)
				toggle.setX(getWidth() - toggle.getWidth() * 0.99f);
			else
				toggle.addAction(Actions.moveTo(getWidth() - toggle.getWidth() * 0.99f, toggle.getY(), 0.1f));
		else
			if(immediate)
				toggle.setX(-getWidth() * 0.01f);
			else
				toggle.addAction(Actions.moveTo(-getWidth() * 0.01f, toggle.getY(), 0.1f));
		
		// Called on every setOn, including immediate ones and calls that keep the current state.
		if(listener != null)
			listener.onToggle(isOn);
		
	}
	
	@Override
	public float getPrefHeight(){
		return getHeight();
	}
	
	@Override
	public float getPrefWidth(){
		return getWidth();
	}
}
