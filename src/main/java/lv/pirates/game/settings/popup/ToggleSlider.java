/*
 * Builds an on/off switch widget for the settings popup, with a nine-patch track, "On" and "Off"
 * labels and a knob that slides between the two ends. A tap flips the state by calling setOn,
 * which swaps which label and knob image are shown, moves the knob and notifies the registered
 * listener. The current state is not stored in a field; isOn reads it back from the knob's
 * position, so that position is the shared state everything relies on.
 */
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
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class ToggleSlider extends WidgetGroup{
	
	public interface ToggleListener{
		
		public void onToggle(boolean isOn);
	}
	
	private ToggleListener listener;
	
	private Label onLabel;
	private Label offLabel;
	
	private Drawable onButton;
	private Drawable offButton;
	
	private ToggleImages knob;
	
	public ToggleSlider(){
		
		super();
		
		// The widget is sized from the screen width before the background and labels are built,
		// because both read getWidth and getHeight.
		setSize(0.191f * ScreenConfig.width, 0.095f * ScreenConfig.width);
		
		buildBackground();
		buildLabels();
		
		onButton = new NinePatchDrawable(
				new NinePatch(PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "btn_slider_on"), 25, 25, 25, 30));
		offButton = new NinePatchDrawable(
				new NinePatch(PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "btn_slider_on"), 25, 25, 25, 30));
		
		knob = new ToggleImages(
				PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_slider_on", 25, 25, 25, 30),
				PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_slider_off", 25, 25, 25, 30));
		// The knob is square and slightly taller than the track: 1.05 × 0.095 = 0.09975 of the
		// screen width, about 0.522 of the track width.
		knob.setSize(getHeight() * 1.05f, getHeight() * 1.05f);
		knob.setY(-getHeight() * 0.03f);
		addActor(knob);
		
		// Runs before any listener can be set, so no callback fires for the initial state.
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
		BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Onf", fontParams);
		
		onLabel = new Label("On",
				new Label.LabelStyle(font, Color.valueOf("ccf2ff")));
		onLabel.setAlignment(Align.center);
		onLabel.setSize(getWidth() / 2f, getHeight());
		addActor(onLabel);
		
		offLabel = new Label("Off",
				new Label.LabelStyle(font, Color.valueOf("6f91a9")));
		offLabel.setAlignment(Align.center);
		offLabel.setSize(getWidth() / 2f, getHeight());
		offLabel.setX(getWidth() - offLabel.getWidth());
		addActor(offLabel);
	}
	
	/**
	 * Stacks the on and off knob images and shows exactly one of them.
	 */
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
		
		/**
		 * Visibility is changed through actions, so it takes effect on the group's next act rather
		 * than immediately.
		 */
		public void setState(boolean isOn){
			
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
		
		// With a knob 0.522 of the width, "on" puts its right edge near 1.005 × width and "off"
		// near 0.512 × width, and 0.75 sits between the two.
		return knob.getRight() > getWidth() * 0.75f;
	}
	
	/**
	 * The listener is called on every call, including immediate ones and ones that repeat the
	 * current state.
	 */
	public void setOn(boolean isOn, boolean immediate){
		
		offLabel.setVisible(!isOn);
		onLabel.setVisible(isOn);
		
		knob.setState(isOn);
		if(isOn)
			if(immediate)
				knob.setX(getWidth() - knob.getWidth() * 0.99f);
			else
				knob.addAction(Actions.moveTo(getWidth() - knob.getWidth() * 0.99f, knob.getY(), 0.1f));
		else
			if(immediate)
				knob.setX(-getWidth() * 0.01f);
			else
				knob.addAction(Actions.moveTo(-getWidth() * 0.01f, knob.getY(), 0.1f));
		
		if(listener != null)
			listener.onToggle(isOn);
		
	}
	
	@Override
	public float getPrefHeight(){
		// Reports the set size so containing layouts keep the widget at the size fixed in the
		// constructor.
		return getHeight();
	}
	
	@Override
	public float getPrefWidth(){
		return getWidth();
	}
}
