/*
 * Replaces a failing screen with a dark red page listing the throwable's class, message and first
 * stack frames. The page is drawn with its own batch and default font. show() routes any key or
 * touch release to back(), which restores the earlier input processor, returns to the earlier
 * screen or exits, and then frees this screen's batch and font.
 */
package de.dordalin.screens.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.dordalin.base.QStatic;

/**
 * Shows a fatal error. It uses neither VisUI nor the strings, as the error may come before they
 * are loaded. A click or a key goes back to the screen it replaced.
 */
public class ErrorScreen implements Screen {

    protected Screen previous;
    protected InputProcessor previousInput;
    protected String text;

    protected SpriteBatch batch;
    protected BitmapFont font;

    public ErrorScreen(Throwable t, Screen previous) {
        this.previous = previous;
        // Taken in the constructor, before show() installs its own listener, so back() can hand
        // input back to whatever had it when the error struck.
        previousInput = Gdx.input.getInputProcessor();
        text = t.getClass().getName() + ": " + t.getMessage();
        StackTraceElement[] stack = t.getStackTrace();
        // At most 8 frames are listed; a throwable with an empty stack trace adds only its header
        // line.
        for (int i = 0; i < Math.min(8, stack.length); i++) {
            text += "\n    " + stack[i];
        }
        // This line is the only hint on the page for how to leave it, so it must match the keyUp
        // and touchUp handlers installed in show().
        text += "\n\nClick or press a key to go back.";
        batch = new SpriteBatch();
        font = new BitmapFont();
    }

    /**
     * Returns to the screen that was replaced, with its input.
     */
    public void back() {
        Gdx.input.setInputProcessor(previousInput);
        // With no earlier screen there is nothing to return to, so the application exits instead.
        if (previous == null) {
            Gdx.app.exit();
        } else {
            QStatic.dordalin.setScreen(previous);
        }
        // Disposed last, after switching away, so the batch and font are not freed while this
        // screen could still be rendered.
        dispose();
    }

    @Override
    public void show() {
        // Reacts to key and touch releases, not presses, and returns true so the event counts as
        // handled.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean keyUp(int keycode) {
                back();
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                back();
                return true;
            }
        });
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.3f, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        font.draw(batch, text, 10, Gdx.graphics.getHeight() - 10);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Keeps drawing in pixel coordinates after a resize, so the text stays 10 pixels from the
        // top-left corner.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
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
        batch.dispose();
        font.dispose();
    }
}
