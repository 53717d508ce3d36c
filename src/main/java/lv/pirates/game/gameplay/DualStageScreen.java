/*
 * Screen with two stages that share the game's sprite batch. The inherited main stage uses a fixed
 * 1080x1920 fit viewport when ScreenConfig.portrait holds, or a screen viewport otherwise; the UI
 * stage always maps one unit to one pixel. Each frame clears to the blue backdrop, then acts and
 * draws the UI stage before the main stage, so main-stage actors appear over UI actors. Both
 * viewports are resized together.
 */
package lv.pirates.game.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import lv.pirates.game.PiratesGame;

public class DualStageScreen extends GameScreen {

    protected Stage uiStage;

    public DualStageScreen() {
        super( ScreenConfig.portrait ?
                new FitViewport(ScreenConfig.width, ScreenConfig.height) :
                new ScreenViewport());

        createUiStage();
    }

    private void createUiStage() {
        uiStage = new Stage(new ScreenViewport(), PiratesGame.instance.getSpriteBatch());
    }

    public void addUiActor(Actor actor) {
        uiStage.addActor(actor);
    }

    @Override
    public void show() {
        // Both stages take input; the main stage, drawn on top, is asked first.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, uiStage));
    }

    @Override
    public void render(float delta) {
        clearScreen();
        renderUiStage(delta);
        renderMainStage(delta);
    }

    protected void clearScreen() {
        Gdx.gl.glClearColor(0, 0.52f, 0.87f, 1);

        // Only the color buffer is cleared here, unlike the base screen, which also clears the
        // depth and stencil buffers.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    protected void renderMainStage(float delta) {
        // Each stage applies its own viewport before drawing because the two project differently;
        // without this a stage would draw through whichever viewport was applied last.
        stage.getViewport().apply();

        stage.act(delta);
        stage.draw();
    }

    protected void renderUiStage(float delta) {
        uiStage.getViewport().apply();
        uiStage.act(delta);
        uiStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
        // Centers both cameras; skipping the UI stage would leave it mapped to the old window
        // size.
        uiStage.getViewport().update(width, height, true);
    }

    public Stage getUiStage() {
        return uiStage;
    }
}
