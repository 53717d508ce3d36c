/*
 * Provides the home button of a SettingsPopup that returns the player to the main menu. If the
 * current level has progress and lives remain, it first opens a ConfirmDialog on the popup's
 * stage. Only after the player confirms does it spend a life, play the parent popup's lives
 * animation and switch screens. With no progress, or no lives left, it switches immediately and
 * spends nothing.
 */
package lv.pirates.game.settings.popup;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.board.LevelScreen;

public class MainMenuSettingsPopup extends SettingsPopup{
	
	@Override
	protected EventListener createHomeListener(){
		
		// A fresh listener is returned on each call.
		return new MainMenuBackListener();
	}
	
	/**
	 * Casts the current screen to LevelScreen, so this listener may only fire while a LevelScreen
	 * is shown.
	 */
	class MainMenuBackListener extends ClickListener{
		
		@Override
		public void clicked(InputEvent e, float x, float y){
			
			// Leaving a level with progress costs a life, so ask first
			if(((LevelScreen)PiratesGame.instance.getScreen()).hasProgress()){
				// With no lives left there is nothing to spend, so the player leaves at once
				// without the dialog or a consumeLife call.
				if(!PiratesGame.instance.getLives().hasLives()){
					PiratesGame.instance.setScreen(new lv.pirates.game.ui.menu.MainMenuScreen());
					return;
				}			
				
				String title = PiratesGame.instance.translate("back-to-menu-dialog-title");
				String text = PiratesGame.instance.translate("back-to-menu-dialog-text");
				String buttonText = PiratesGame.instance.translate("back-to-menu-dialog-button-text");
				// The dialog is added to the popup's stage, so the popup must be on a stage when
				// clicked. The popup is not closed here and stays underneath.
				MainMenuSettingsPopup.this.getStage().addActor(new ConfirmDialog(title, text, buttonText){
					
					@Override
					protected void onConfirm(){
						
						// The life is taken before the unlimited check; with unlimited lives the
						// main menu opens at once, with no further steps.
						PiratesGame.instance.getLives().consumeLife();
						if(!PiratesGame.instance.getLives().isUnlimitedLives()){
							
							// Read after consumeLife, so livesAction receives the reduced count.
							// The menu switch is the last step, after livesAction and the 0.6f
							// step.
							int livesCount = PiratesGame.instance.getLives().getLivesCount();
							// addAction resolves to the anonymous dialog itself, which is what
							// makes ConfirmClickListener ignore further taps until the menu opens.
							addAction(Actions.sequence(MainMenuSettingsPopup.this.livesAction(livesCount),
									Actions.delay(0.6f), goToMenuAction()));
						}
						else
							PiratesGame.instance.setScreen(new lv.pirates.game.ui.menu.MainMenuScreen());
					}
					
					// Wraps the screen switch in an action so it runs as the last step of the
					// sequence instead of at once.
					private RunnableAction goToMenuAction(){
						
						return Actions.run(new Runnable(){
									@Override
									public void run(){
										PiratesGame.instance.setScreen(
												new lv.pirates.game.ui.menu.MainMenuScreen());	
									}				
									});
					}					
				});
			}	
			else{
				// No progress, so the player leaves without the dialog and without spending a
				// life.
				PiratesGame.instance.setScreen(new lv.pirates.game.ui.menu.MainMenuScreen());				
			}
		}
	}

	@Override
	protected String getHomeButtonText(){
		// Fixed English text, unlike the dialog strings, which go through translate.
		return "Main menu";
	}	

}
