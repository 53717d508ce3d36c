package lv.pirates.game.settings.popup;

import com.badlogic.gdx.g.a.a.l;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.board2.LevelScreen;

public class MainMenuScreen extends SettingsPopup{
	
	@Override
	protected com.badlogic.gdx.g.a.d createClickListener(){
		
		return new MainMenuBackListener();
	}
	
	/**
	 * Casts the current screen to LevelScreen, so this listener may only fire while a LevelScreen
	 * is shown.
	 */
	class MainMenuBackListener extends com.badlogic.gdx.g.a.c.c_2{
		
		@Override
		public void b(com.badlogic.gdx.g.a.f e, float x, float y){
			
			// Leaving a level with progress costs a life, so ask first
			if(((LevelScreen)PiratesGame.instance.getScreen()).hasProgress()){
				if(!PiratesGame.instance.getLives().hasLives()){
					PiratesGame.instance.setScreen(new lv.pirates.game.screens.menu.main.MainMenuScreen());
				}			
				
				String title = PiratesGame.instance.translate("back-to-menu-dialog-title");
				String text = PiratesGame.instance.translate("back-to-menu-dialog-text");
				String buttonText = PiratesGame.instance.translate("back-to-menu-dialog-button-text");
				MainMenuScreen.this.f().b(new PopupDialog(title, text, buttonText){
					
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
							a(com.badlogic.gdx.g.a.a.a_2.a(MainMenuScreen.this.livesAction(livesCount),
									com.badlogic.gdx.g.a.a.a_2.d(0.6f), createCloseRunnable()));
						}
						else
							PiratesGame.instance.setScreen(new lv.pirates.game.screens.menu.main.MainMenuScreen());
					}
					
					private l createCloseRunnable(){
						
						return com.badlogic.gdx.g.a.a.a_2.a(new Runnable(){
									@Override
									public void run(){
										PiratesGame.instance.setScreen(
												new lv.pirates.game.screens.menu.main.MainMenuScreen());	
									}				
									});
					}					
				});
			}	
			else{
				// No progress, so the player leaves without the dialog and without spending a
				// life.
				PiratesGame.instance.setScreen(new lv.pirates.game.screens.menu.main.MainMenuScreen());				
			}
		}
	}

	@Override
	protected String getTitle(){
		return "Main menu";
	}	

}
