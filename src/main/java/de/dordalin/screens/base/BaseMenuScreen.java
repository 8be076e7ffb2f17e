package de.dordalin.screens.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import de.dordalin.base.Dordalin;

/**
 * Base of all menu screens: draws the menu background, the batch elements of the subclass and then
 * the stage.
 */
public abstract class BaseMenuScreen implements Screen, IScreen {

    protected Dordalin dordalin;
    protected Stage stage;
    protected SpriteBatch batch;

    public BaseMenuScreen(Dordalin dordalin) {
        this.dordalin = dordalin;
        // Only the asset managers may be used here: the loader is built before settings and GUI.
        batch = new SpriteBatch();
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Draws extra elements between background and stage; empty by default.
     */
    protected void drawBatchElements(float delta) {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(dordalin.getSystemAssets().get("system/menubackground.jpg", Texture.class), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        drawBatchElements(delta);
        batch.end();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        batch.dispose();
    }

    @Override
    public Stage getStage() {
        return stage;
    }
}
