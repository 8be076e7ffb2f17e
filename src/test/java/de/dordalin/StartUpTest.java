/*
 * Starts the game headless, waits for the main menu, checks that it rendered without logged
 * errors, then disposes the game and reads back the stored settings.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import de.dordalin.base.Dordalin;
import de.dordalin.base.QSettings;
import de.dordalin.screens.menu.main.MainMenuScreen;

import org.junit.Test;

public class StartUpTest {

    @Test
    public void startsToTheMainMenuAndStoresSettingsOnClose() {
        Dordalin game = HeadlessGame.newGame();
        MainMenuScreen menu = HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        // Renders three more frames after the menu appears, so errors raised only after it shows
        // still land in the errors list.
        HeadlessGame.render(game, 3);
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
        // main menu window, version label and the welcome dialog of the first run
        assertTrue(menu.getStage().getActors().size >= 3);

        game.dispose();
        // Both checks read back values only after dispose.
        assertEquals(800, Gdx.app.getPreferences("de.dordalin").getInteger("screen.width"));
        assertEquals(1, QSettings.getGuiScale());
    }
}
