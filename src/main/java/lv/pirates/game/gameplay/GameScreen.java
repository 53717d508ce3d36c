/*
 * Base screen that holds one scene2d stage drawn with the game's shared sprite batch, with a
 * back-key handler attached. The constructor chooses the viewport: by default a fit viewport over
 * the ScreenConfig size, a stretch viewport over the current window size, or one passed in by a
 * subclass. show routes input to the stage, render clears and draws it each frame, and resize
 * updates the viewport with a centered camera. Back or Escape first closes the topmost popup; only
 * when no popup is found does onBackPressed run.
 */
package lv.pirates.game.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ui.popup.PopupDialog;

public class GameScreen extends ScreenAdapter {

    protected Stage stage;

    public GameScreen()
    {
        this(false);
    }

    public GameScreen(boolean useDeviceResolution)
    {
        if (useDeviceResolution)
            stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), PiratesGame.instance.getSpriteBatch());
        else
            stage = new Stage(new FitViewport(ScreenConfig.width, ScreenConfig.height), PiratesGame.instance.getSpriteBatch());

        stage.addListener(new BackKeyListener());
    }

    public GameScreen(Viewport viewport){
        stage = new Stage(viewport, PiratesGame.instance.getSpriteBatch());

        stage.addListener(new BackKeyListener());
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0.52f, 0.87f, 1);

        // Clears the color, depth and stencil buffers every frame before the stage draws.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_STENCIL_BUFFER_BIT);

        stage.getViewport().apply();

        stage.act(delta);
        stage.draw();
    }

    public void addActor(Actor actor) {
        stage.addActor(actor);
    }

    public void showPopup(PopupDialog popup) {
        // The prepared popup goes onto the stage root, the level whose children dismissPopup
        // searches.
        addActor(popup.prepareForShow());
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Does nothing by default; subclasses override it to react to a back press when no popup is
     * open.
     */
    public void onBackPressed() {

    }

    public class BackKeyListener extends InputListener
    {
        @Override
        public boolean keyDown(InputEvent event, int keycode) {
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
            {
                //Dismiss popup first
                if (!dismissPopup())
                    onBackPressed();

                // Returning true marks Back or Escape as handled; every other key returns false
                // and passes on.
                return true;
            }

            return false;
        }
    }

    private boolean dismissPopup() {

        Array<Actor> actors = getStage().getRoot().getChildren();

        // Scans from the last child, the one drawn on top, so the most recent popup is found
        // first.
        for (int i = actors.size-1; i >= 0; i--) {

            Actor actor = actors.get(i);

            String name = actor.getName();

            if (name != null && name.contains("popup"))
            {
                if (actor instanceof PopupDialog)
                {
                    PopupDialog popup = (PopupDialog) actor;
                    if (popup.isEnabled())
                        popup.close();
                }

                // A name match ends the search and counts as handled even when the actor isn't an
                // enabled PopupDialog, so onBackPressed then does not run.
                return true;
            }
        }

        return false;
    }
}
