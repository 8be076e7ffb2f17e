/*
 * Shows a rotating hourglass while a subclass loads, driving all work from render: the first frame
 * only renders, the second runs onceCode, and every later frame polls isFinishLoading. Once
 * loading reports done, the hourglass is hidden and nextScreen is called on each frame in which
 * the stage holds no actors.
 */
package de.dordalin.screens.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.dordalin.base.Dordalin;

/**
 * this is for interim screens which will check asset manager until loading is completed
 */
public abstract class BaseLoaderScreen extends BaseMenuScreen {

    protected Image loadingHour;
    /**
     * Frame step counter: 0 before the first render, 1 when onceCode is due, then 2 for good.
     */
    protected int status;

    public BaseLoaderScreen(final Dordalin dordalin) {
        super(dordalin);
        loadingHour = new Image(dordalin.getSystemAssets().get("system/1/hourglass.png", Texture.class));
        // The origin and the 128 offsets put the image point 128,128 on the screen centre, the
        // same point it rotates around.
        loadingHour.setOrigin(128 ,128);
        loadingHour.setX(Gdx.graphics.getWidth() / 2 - 128);
        loadingHour.setY(Gdx.graphics.getHeight() / 2 - 128);
        status = 0;
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (status == 0) {
            status ++;
            return;
        }

        if (status == 1) {
            onceCode();
            status ++;
            return;
        }

        if (isFinishLoading() == false) {
            return;
        }
        if (loadingHour.isVisible()) {
            loadingHour.setVisible(false);
        }

        // switch only once no actors are left on the stage
        if (stage.getActors().size == 0)  {
            nextScreen();
        }
    }

    @Override
    protected void drawBatchElements(float delta) {
        // Adding delta * 10 turns the hourglass about 10 degrees per second, whatever the frame
        // rate.
        loadingHour.setRotation(loadingHour.getRotation() + (delta * 10));
        loadingHour.draw(batch, 1);
    }

    public abstract boolean isFinishLoading();

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        super.dispose();
        dordalin.getSystemAssets().unload("system/1/hourglass.png");
    }

    public abstract void onceCode();

    public abstract void nextScreen();
}
