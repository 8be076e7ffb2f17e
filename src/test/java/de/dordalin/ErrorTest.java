/*
 * Checks both error paths: a minor error opens a dialog on the current screen, and a fatal one, or
 * one thrown while rendering, replaces the screen with ErrorScreen and writes a crash save. A
 * touch or key release on ErrorScreen must return to the same map screen and restore its input
 * processor. HeadlessGame records each logged error, so the test ends by checking the three
 * messages in order.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.kotcrab.vis.ui.widget.VisDialog;

import de.dordalin.base.Dordalin;
import de.dordalin.base.QConfig;
import de.dordalin.game.saveload.SaveLoadManagement;
import de.dordalin.screens.base.ErrorScreen;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.scenario.ScenarioManagement;

import org.junit.Test;

import java.util.Arrays;

public class ErrorTest {

    @Test
    public void aMinorErrorShowsADialogAFatalOneTheErrorScreenUntilAClickOrKey() {
        Dordalin game = HeadlessGame.newGame();
        MainMenuScreen menu = HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        // false marks the error as minor: a dialog is pushed on top of the menu's stage, the
        // screen stays, and no crash save is written.
        QConfig.error(new IllegalStateException("minor"), false);
        assertTrue(menu.getStage().getActors().peek() instanceof VisDialog);
        assertSame(menu, game.getScreen());
        assertFalse(SaveLoadManagement.exist("crash"));

        game.setScreen(new GameLoaderScreen(game, ScenarioManagement.getCampaign("single").getScenarios().get(0)));
        MapScreen map = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 2);
        // Kept to check that leaving the error screen restores this exact processor.
        InputProcessor input = Gdx.input.getInputProcessor();
        // The actor removes itself before throwing, so only the next frame fails and later frames
        // render normally.
        map.getStage().addActor(new Actor() {
            @Override
            public void act(float delta) {
                remove();
                throw new IllegalStateException("render");
            }
        });
        HeadlessGame.render(game, 1);
        assertTrue(game.getScreen() instanceof ErrorScreen);
        // A render error makes the game write a save named crash before showing the error page.
        assertTrue(SaveLoadManagement.exist("crash"));
        Gdx.input.getInputProcessor().touchUp(10, 10, 0, 0);
        assertSame(map, game.getScreen());
        assertSame(input, Gdx.input.getInputProcessor());

        // true marks the error as fatal: one frame later the error screen must be showing, even
        // though nothing failed while rendering.
        QConfig.error(new IllegalStateException("fatal"), true);
        HeadlessGame.render(game, 1);
        assertTrue(game.getScreen() instanceof ErrorScreen);
        Gdx.input.getInputProcessor().keyUp(Input.Keys.SPACE);
        assertSame(map, game.getScreen());
        HeadlessGame.render(game, 2);
        // Minor, render and fatal errors are each logged once, and in the order they happened.
        assertEquals(Arrays.asList("minor", "render", "fatal"), HeadlessGame.errors);
    }
}
