/*
 * Tests the in-game menu window on the second tutorial scenario, opened through the last icon
 * button of the map's top bar. Gdx.app and Gdx.net are replaced by proxies that record exit and
 * openURI calls in calls, and restore() puts the originals back after each test. The helpers find
 * actors from the top of the stage down and press text buttons by text prefix, and passTime() lets
 * windows fade out between steps.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import de.dordalin.base.Dordalin;
import de.dordalin.base.QConfig;
import de.dordalin.game.saveload.LoadWindow;
import de.dordalin.game.saveload.SaveLoadManagement;
import de.dordalin.game.saveload.SaveWindow;
import de.dordalin.scenario.BaseScenario.ScenarioConfig;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.map.window.MainGameMenuWindow;
import de.dordalin.screens.menu.main.CreditsWindow;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.screens.menu.main.OptionsWindow;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.QTextButton;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 25: the in-game menu (MainGameMenuWindow) on Tut2, opened with the menu button of the map.
 */
public class GameMenuTest {

    /**
     * The real Gdx.app and Gdx.net, kept by start() so restore() can undo the proxies even when a
     * test fails.
     */
    private Application app;
    private Net net;
    /** exit() and openURI() calls, recorded instead of done */
    private final List<String> calls = new ArrayList<>();

    @After
    public void restore() {
        if (app != null) Gdx.app = app;
        if (net != null) Gdx.net = net;
    }

    @Test
    public void menuButtonsOpenTheirWindowsAndZoom() {
        MapScreen map = start();
        MainGameMenuWindow menu = openMenu(map);
        // One zoom step is 0.1: one zoom in and two zoom outs leave the camera 0.1 above where it
        // started.
        float zoom = map.getMap().getCamera().zoom;
        press(menu, QConfig.t("map.zoom.in.desc"));
        assertEquals(zoom - 0.1f, map.getMap().getCamera().zoom, 0.001f);
        press(menu, QConfig.t("map.zoom.out.desc"));
        press(menu, QConfig.t("map.zoom.out.desc"));
        assertEquals(zoom + 0.1f, map.getMap().getCamera().zoom, 0.001f);
        press(menu, QConfig.t("mainmenu.sendfeedback"));
        // The feedback button opens a single address through Gdx.net; the proxy records it instead
        // of opening it.
        assertEquals("[https://feedback.example/issues/new]", calls.toString());
        press(menu, QConfig.t("mainmenu.about", "Dordalin"));
        assertNotNull(find(map.getStage().getRoot(), CreditsWindow.class));
        // the buttons above leave the menu open, the ones below close it
        assertNotNull(find(map.getStage().getRoot(), MainGameMenuWindow.class));
        // Options and Load close the menu, so Load needs openMenu() again; after the fade the menu
        // window must be gone.
        press(menu, QConfig.t("mainmenu.opts"));
        assertNotNull(find(map.getStage().getRoot(), OptionsWindow.class));
        press(openMenu(map), QConfig.t("files.load.title"));
        assertNotNull(find(map.getStage().getRoot(), LoadWindow.class));
        passTime(map);
        assertNull(find(map.getStage().getRoot(), MainGameMenuWindow.class));
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    /** Slip 1: Save in the menu keeps the game running, Save in the quit dialog saves and quits. */
    @Test
    public void saveKeepsPlayingWhileTheQuitDialogSavesAndQuits() {
        MapScreen map = start();
        press(openMenu(map), QConfig.t("files.save.title"));
        SaveWindow save = find(map.getStage().getRoot(), SaveWindow.class);
        // Saving under a new slot creates save 1, closes the save window and neither quits nor
        // opens anything.
        press(save, QConfig.t("files.save.button", QConfig.t("files.save.new")));
        passTime(map);
        assertTrue(SaveLoadManagement.exist("1"));
        assertNull(find(map.getStage().getRoot(), SaveWindow.class));
        assertEquals("[]", calls.toString());

        // Quit in the quit dialog only calls exit, which the proxy records.
        press(openQuitDialog(map), QConfig.t("mainmenu.quit"));
        assertEquals("[exit]", calls.toString());
        calls.clear();
        press(openQuitDialog(map), QConfig.t("files.save.title"));
        save = find(map.getStage().getRoot(), SaveWindow.class);
        // the first press picks save 1, the second overwrites it
        press(save, QConfig.t("files.format", "1", ""));
        press(save, QConfig.t("files.format", "1", ""));
        assertEquals("[exit]", calls.toString());
        assertFalse(SaveLoadManagement.exist("2"));

        // a save that cannot be written keeps the game and its save window
        calls.clear();
        // A directory named like save 2's data makes writing that save fail; it is removed again
        // right after the press.
        Gdx.files.local("savesDordalin/2data").mkdirs();
        press(openQuitDialog(map), QConfig.t("files.save.title"));
        press(find(map.getStage().getRoot(), SaveWindow.class), QConfig.t("files.save.button", QConfig.t("files.save.new")));
        Gdx.files.local("savesDordalin/2data").deleteDirectory();
        assertEquals("[]", calls.toString());
        assertNotNull(find(map.getStage().getRoot(), SaveWindow.class));
        // The failed write is logged exactly once; the list is cleared so the final check sees
        // only later errors.
        assertEquals(1, HeadlessGame.errors.size());
        HeadlessGame.errors.clear();

        // where the menu offers no saving, neither does the quit dialog
        map.getScenario().setConfig(ScenarioConfig.LOADSAVE, 0);
        QMessageDialog quit = openQuitDialog(map);
        map.getScenario().setConfig(ScenarioConfig.LOADSAVE, 1);
        assertFalse(HeadlessGame.all(quit, QTextButton.class).stream().anyMatch(b -> b.getText().equals(QConfig.t("files.save.title"))));
        press(quit, QConfig.t("mainmenu.mainmenu"));
        // Three frames let the switch back to the main menu finish.
        HeadlessGame.render(map.getDordalin(), 3);
        assertTrue(map.getDordalin().getScreen() instanceof MainMenuScreen);
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    private MapScreen start() {
        Dordalin game = HeadlessGame.newGame();
        HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        game.setScreen(new GameLoaderScreen(game, ScenarioManagement.getCampaign("atut").getScenarios().get(1)));
        MapScreen map = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 3);
        app = Gdx.app;
        net = Gdx.net;
        // Each proxy records the one call it intercepts and passes every other call to the real
        // object, so the game keeps running normally.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class},
                (p, m, a) -> m.getName().equals("exit") ? calls.add("exit") : m.invoke(app, a));
        Gdx.net = (Net) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Net.class},
                (p, m, a) -> m.getName().equals("openURI") ? calls.add((String) a[0]) : m.invoke(net, a));
        return map;
    }

    /**
     * Presses the menu button, which ends the bar of icon buttons at the top of the map, unless the
     * menu is open.
     */
    private static MainGameMenuWindow openMenu(MapScreen map) {
        passTime(map);
        if (find(map.getStage().getRoot(), MainGameMenuWindow.class) == null) {
            // The bar is the first child of the first actor on the stage, and the menu button is
            // its last child.
            Group bar = (Group) ((Group) map.getStage().getActors().first()).getChildren().first();
            ((QIconButton) bar.getChildren().peek()).perform();
        }
        return find(map.getStage().getRoot(), MainGameMenuWindow.class);
    }

    private QMessageDialog openQuitDialog(MapScreen map) {
        press(openMenu(map), QConfig.t("mainmenu.quit"));
        return find(map.getStage().getRoot(), QMessageDialog.class);
    }

    /** Lets windows that were closed fade out: the test's frames take no time. */
    static void passTime(MapScreen map) {
        // Three acts of one second each are enough for closing windows to fade out and remove
        // themselves.
        for (int i = 0; i < 3; i++) map.getStage().act(1);
    }

    /** Presses the text button in the group whose text starts with the given one. */
    static void press(Group group, String text) {
        // Searches depth first and accepts the first button whose text starts with the given text.
        // A nested group that has a button but no match throws, and the search goes on with the
        // next sibling.
        for (Actor a : group.getChildren()) {
            if (a instanceof QTextButton && ((QTextButton) a).getText().startsWith(text)) {
                ((QTextButton) a).perform();
                return;
            } else if (a instanceof Group && find((Group) a, QTextButton.class) != null) {
                try {
                    press((Group) a, text);
                    return;
                } catch (AssertionError e) {
                    // not in this group
                }
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The last (top-most) actor of the type in the group. */
    static <T extends Actor> T find(Group group, Class<T> type) {
        // Goes from the last child to the first, so the top-most match wins when several windows
        // of the same type are open.
        for (int i = group.getChildren().size - 1; i >= 0; i--) {
            Actor a = group.getChildren().get(i);
            if (type.isInstance(a)) return type.cast(a);
            T t = a instanceof Group ? find((Group) a, type) : null;
            if (t != null) return t;
        }
        return null;
    }
}
