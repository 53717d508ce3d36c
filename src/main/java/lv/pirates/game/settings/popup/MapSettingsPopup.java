/*
 * Provides the home button of a SettingsPopup, choosing the destination from the screen currently
 * shown. Leaving a level with progress and lives left goes through a ConfirmDialog, which spends a
 * life and plays the parent popup's lives animation before opening the map. Every route to the map
 * goes through goToMap, so the volume change applies to all of them.
 */
package lv.pirates.game.settings.popup;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.background.LevelsMapScreen;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.editor.LevelData;
import lv.pirates.game.editor.LevelEditorScreen;
import lv.pirates.game.ui.menu.MainMenuScreen;

/**
 * The back action picks, in order: main menu, level editor, map, or just closing this popup when
 * the main menu is already showing.
 */
public class MapSettingsPopup extends SettingsPopup{
	
	@Override
	protected EventListener createHomeListener(){
		
		return new MapMenuBackListener();
	} 
		
	/**
	 * Every exit to the map lowers the music volume first.
	 */
	private void goToMap(){
		
		PiratesGame.instance.getMusic().musicVolumeDown();
		PiratesGame.instance.setScreen(new LevelsMapScreen());
	}
	
	class MapMenuBackListener extends ClickListener{
		
		@Override
		public void clicked(InputEvent e, float x, float y){
			
			// Checked first, so when isEditorScreen holds, the main menu opens whatever the
			// current screen type.
			if(isEditorScreen()){
				PiratesGame.instance.setScreen(new MainMenuScreen());
			}
			else if (!(PiratesGame.instance.getScreen() instanceof MainMenuScreen)) {
				if(isEditorMode()){
					// The level goes back to the editor with its LevelData. The return skips the
					// progress check, so no life is spent.
					LevelData data = (LevelData)((LevelScreen) PiratesGame.instance.getScreen()).getLevel();
					LevelEditorScreen editorScreen = new LevelEditorScreen(data);
					PiratesGame.instance.setScreen(editorScreen);
					return;
				}
				// Leaving a level with progress costs a life, so ask first
				if(((LevelScreen)PiratesGame.instance.getScreen()).hasProgress()){
					// No lives to spend, so the map opens directly, skipping the dialog and
					// consumeLife.
					if(!PiratesGame.instance.getLives().hasLives()){
						goToMap();
						return;
					}			
					
					String title = PiratesGame.instance.translate("back-to-menu-dialog-title");
					String text = PiratesGame.instance.translate("back-to-menu-dialog-text");
					String buttonText = PiratesGame.instance.translate("back-to-menu-dialog-button-text");
					// Added to this popup's stage, on top of the popup, which stays open beneath
					// it.
					MapSettingsPopup.this.getStage().addActor(new ConfirmDialog(title, text, buttonText){
						
						@Override
						protected void onConfirm(){
							
							// The life is taken before the unlimited check; with unlimited lives
							// the map opens at once.
							PiratesGame.instance.getLives().consumeLife();
							if(!PiratesGame.instance.getLives().isUnlimitedLives()){
								
								// Read after consumeLife, so livesAction receives the reduced
								// count before the map opens.
								int livesCount = PiratesGame.instance.getLives().getLivesCount();
								// addAction resolves to the anonymous dialog, so its running
								// sequence blocks further confirm taps through
								// ConfirmClickListener.
								addAction(Actions.sequence(MapSettingsPopup.this.livesAction(livesCount),
										Actions.delay(0.6f), goToMapAction()));
							}
							else
								goToMap();
						}
						
						// Defers goToMap into an action so it runs after the animation and delay
						// instead of immediately.
						private RunnableAction goToMapAction(){
							
							return Actions.run(new Runnable(){
										@Override
										public void run(){
											goToMap();	
										}				
										});
						}					
					});
				}	
				else{
					goToMap();				
				}
			}
			else{
				// The main menu is already showing, so the button only closes this popup and the
				// screen stays as it is.
				MapSettingsPopup.this.close();
			}
		}
	}

	@Override
	protected String getHomeButtonText(){
		// Fixed English text, not passed through translate.
		return "Go to Map";
	}	

}
