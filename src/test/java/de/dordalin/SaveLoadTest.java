/*
 * Plays a headless game through real screens, saves it with SaveWindow or SaveLoadManagement and
 * loads it back from the main menu, from a running game or on a new program run, then compares a
 * serialized state of players, towns and fog. Saves are files under the local savesDordalin
 * folder, so tests and simulated runs share them, and nextRun builds a fresh Dordalin that reads
 * the same files. startTut2 waits for the main menu and then loads the second scenario of the atut
 * campaign; press and button find buttons by text prefix, and find returns the top-most actor of a
 * type.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;
import com.kotcrab.vis.ui.widget.VisCheckBox;
import com.kotcrab.vis.ui.widget.VisDialog;
import com.kotcrab.vis.ui.widget.VisSelectBox;
import com.kotcrab.vis.ui.widget.VisTextButton;

import de.dordalin.base.Dordalin;
import de.dordalin.base.QConfig;
import de.dordalin.desktop.DesktopPlattform;
import de.dordalin.game.reward.WinGameReward;
import de.dordalin.game.saveload.LoadWindow;
import de.dordalin.game.saveload.SaveLoadManagement;
import de.dordalin.game.saveload.SaveWindow;
import de.dordalin.scenario.BaseScenario.ScenarioConfig;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.scenario.sandbox.EndlessGameScenario;
import de.dordalin.screens.base.ErrorScreen;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.EndlessGameWindow;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.screens.menu.main.MainMenuWindow;
import de.dordalin.screens.menu.winlose.WinScreen;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.QTextButton;

import org.junit.Test;

/**
 * Job 26: saves and loads of Tut2 (town, resources, quest line) and of an endless game.
 */
public class SaveLoadTest {

    /** Round-trip rule: a numbered save loaded from the main menu gives the same game. */
    @Test
    public void aSaveLoadsFromTheMainMenuWithTheSameState() {
        Dordalin game = HeadlessGame.newGame();
        MapScreen map = startTut2(game);
        // Ending a turn first makes the saved round 1, which the loaded game must show.
        Gdx.input.getInputProcessor().keyUp(Input.Keys.N);
        map.getStage().addActor(new SaveWindow(map, true));
        // The save button's text is built from the translated pattern with the new-save label, and
        // press matches it by prefix.
        press(map.getStage().getRoot(), QConfig.t("files.save.button", QConfig.t("files.save.new")));
        // The state is taken right after saving, before the screen changes.
        String state = state(map);

        game.setScreen(new MainMenuScreen(game));
        press(find(((MainMenuScreen) game.getScreen()).getStage().getRoot(), MainMenuWindow.class), QConfig.t("files.load.title"));
        // The load window's entry starts with the formatted name "1", the numbered save just made.
        press(((MainMenuScreen) game.getScreen()).getStage().getRoot(), QConfig.t("files.format", "1", ""));
        MapScreen loaded = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        // Three more frames let the loaded screen finish starting before it is compared.
        HeadlessGame.render(game, 3);
        assertEquals(1, loaded.getPlayers().getRound());
        assertEquals(state, state(loaded));
        assertNotNull(loaded.getMapgui().getUnitAt(10, 3));
        assertNotNull(loaded.getMapgui().getBuildingAt(11, 2));

        // The loaded game must go on: one more end of turn gives round 2.
        Gdx.input.getInputProcessor().keyUp(Input.Keys.N);
        assertEquals(2, loaded.getPlayers().getRound());
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    /** Autosave each round; "temp" on pause, offered on the next run, loaded once or deleted. */
    @Test
    public void autosaveEachRoundAndTheTempSaveOfAPauseIsOfferedOnTheNextRun() {
        Dordalin game = HeadlessGame.newGame();
        MainMenuScreen menu = HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        // A message dialog is shown over the main menu on this start and is closed before a
        // scenario is started.
        press(find(menu.getStage().getRoot(), QMessageDialog.class), QConfig.t("gui.close"));
        MapScreen map = startTut2(game);
        Gdx.input.getInputProcessor().keyUp(Input.Keys.N);
        // Ending a turn writes the autosave, which stays listed rather than hidden.
        assertFalse(SaveLoadManagement.loadConfig("autosave").isHidden());
        // Pausing writes the hidden temp save, and dispose ends this run.
        game.pause();
        game.dispose();
        assertTrue(SaveLoadManagement.loadConfig("temp").isHidden());

        game = nextRun();
        // The new run offers the temp save in a dialog; loading it gives round 1 and removes both
        // the temp save and its savesDordalin/tempdata file.
        press(find(((MainMenuScreen) game.getScreen()).getStage().getRoot(), QMessageDialog.class), QConfig.t("files.load.button", ""));
        map = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        assertEquals(1, map.getPlayers().getRound());
        assertFalse(SaveLoadManagement.exist("temp"));
        assertFalse(Gdx.files.local("savesDordalin/tempdata").exists());

        // Pausing writes a new temp save; this time the dialog's delete button removes it and its
        // data without loading.
        game.pause();
        game = nextRun();
        press(find(((MainMenuScreen) game.getScreen()).getStage().getRoot(), QMessageDialog.class), QConfig.t("files.delete"));
        assertFalse(SaveLoadManagement.exist("temp"));
        assertFalse(Gdx.files.local("savesDordalin/tempdata").exists());
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    /** Slip 2: the win save "atut.2" and the crash save are hidden; both windows skip them. */
    @Test
    public void winAndCrashSavesAreHiddenFromTheSaveAndLoadWindows() {
        Dordalin game = HeadlessGame.newGame();
        MapScreen map = startTut2(game);
        // Passing null and 0,0 is enough for the reward to end the game with a win.
        new WinGameReward().perform(null, map, map.getActivePlayer(), 0, 0);
        assertTrue(game.getScreen() instanceof WinScreen);
        assertTrue(SaveLoadManagement.loadConfig("atut.2").isHidden());
        // Toggling the win screen's top-most VisTextButton leaves it, so the scenario can be
        // started again.
        find(((WinScreen) game.getScreen()).getStage().getRoot(), VisTextButton.class).toggle();

        map = startTut2(game);
        // The save window shows no entry starting with atut, so the hidden win save is skipped.
        assertNull(button(new SaveWindow(map, true), "atut"));
        // Reporting a crash switches to the error screen and writes the hidden crash save; the
        // error it logs is cleared so the final check covers only what follows.
        QConfig.error(new IllegalStateException("crash"), true);
        assertTrue(game.getScreen() instanceof ErrorScreen);
        assertTrue(SaveLoadManagement.loadConfig("crash").isHidden());
        HeadlessGame.errors.clear();

        LoadWindow load = new LoadWindow(game, map.getStage());
        // The load window's top-most label shows the load error text.
        assertEquals(QConfig.t("files.load.error"), find(load, Label.class).getText().toString());
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    /** A save of another version, campaign or scenario is refused with a message. */
    @Test
    public void savesOfAnotherVersionCampaignOrScenarioAreRefused() {
        Dordalin game = HeadlessGame.newGame();
        MapScreen map = startTut2(game);
        SaveLoadManagement.save("1", map, false);
        game.setScreen(new MainMenuScreen(game));
        FileHandle saved = Gdx.files.local("savesDordalin/1");
        // Each case holds the text in the save file, the text written in its place and the detail
        // the refusal message must show.
        String[][] cases = {{"version:0.08", "version:0.07", QConfig.t("files.load.error.version", 0.07, 0.08)},
                {"campaign:atut", "campaign:nope", QConfig.t("files.load.error.camp", "nope")},
                {"scenario:2", "scenario:9", QConfig.t("files.load.error.scenario", "9")}};
        for (String[] c : cases) {
            // Editing the raw file text changes one field, and it is put back after the case, so
            // each case has a single mismatch.
            saved.writeString(saved.readString().replace(c[0], c[1]), false);
            // load returns false for the refused file and leaves a VisDialog on the menu stage
            // whose top-most content label holds the message; removing the dialog lets the next
            // case find its own.
            assertFalse(SaveLoadManagement.load(saved, game, ((MainMenuScreen) game.getScreen()).getStage()));
            VisDialog dialog = find(((MainMenuScreen) game.getScreen()).getStage().getRoot(), VisDialog.class);
            assertEquals(QConfig.t("files.load.error.desc", c[2]), find(dialog.getContentTable(), Label.class).getText().toString());
            dialog.remove();
            saved.writeString(saved.readString().replace(c[1], c[0]), false);
        }
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    /** A save that cannot be written (the folder is a file) gives one error dialog, once. */
    @Test
    public void aFailedAutosaveShowsOneErrorDialog() {
        Dordalin game = HeadlessGame.newGame();
        MapScreen map = startTut2(game);
        int actors = map.getStage().getActors().size;
        // Making savesDordalin a plain file makes any write below it fail when the round's
        // autosave runs.
        Gdx.files.local("savesDordalin").writeString("", false);
        Gdx.input.getInputProcessor().keyUp(Input.Keys.N);
        // Deleting the file lets later saves create the folder again.
        Gdx.files.local("savesDordalin").delete();
        // The round still advances to 1; two errors are logged and exactly one actor, the error
        // dialog, is added to the stage.
        assertEquals(1, map.getPlayers().getRound());
        assertEquals(2, HeadlessGame.errors.size());
        assertEquals(actors + 1, map.getStage().getActors().size);
    }

    /** An endless game is rebuilt from its saved map and settings, loaded from within a game. */
    @Test
    public void anEndlessGameLoadsInGameWithItsMapAndSettings() {
        Dordalin game = HeadlessGame.newGame();
        HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        EndlessGameWindow window = new EndlessGameWindow(game);
        ((VisSelectBox<String>) find(window, VisSelectBox.class)).setSelected("tut/tut1");
        // Every checkbox beside the first one is toggled; after the load the four options checked
        // below must all be off.
        for (Actor a : ((Group) find(window, VisCheckBox.class).getParent()).getChildren()) {
            if (a instanceof VisCheckBox) ((VisCheckBox) a).toggle();
        }
        press(window, QConfig.t("endlessgame.start"));
        MapScreen map = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 3);
        Gdx.input.getInputProcessor().keyUp(Input.Keys.N);
        String state = state(map);

        map.getStage().addActor(new LoadWindow(game, map.getStage()));
        // Loading the autosave from inside the running game must give a new MapScreen, not reuse
        // the current one.
        press(map.getStage().getRoot(), "autosave");
        MapScreen loaded = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        assertTrue(loaded != map && loaded.getScenario() instanceof EndlessGameScenario);
        assertEquals("map/tut/tut1.tmx", loaded.getScenario().getMapLink());
        for (ScenarioConfig c : new ScenarioConfig[]{ScenarioConfig.FOGOFWAR, ScenarioConfig.RESEARCH, ScenarioConfig.WEATHER, ScenarioConfig.WEALTHSYSTEM}) {
            assertFalse(c.toString(), loaded.getScenario().isConfig(c));
        }
        assertEquals(state, state(loaded));
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    private static MapScreen startTut2(Dordalin game) {
        HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        // Index 1 of the campaign's scenario list is its second scenario.
        game.setScreen(new GameLoaderScreen(game, ScenarioManagement.getCampaign("atut").getScenarios().get(1)));
        MapScreen map = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        // Three frames let the map screen finish starting before a test uses it.
        HeadlessGame.render(game, 3);
        return map;
    }

    /** The program started again, with the settings and saves of the last run. */
    private static Dordalin nextRun() {
        // A new Dordalin with a desktop platform, created and run up to the main menu, sees the
        // settings and saves left in local files by the earlier run.
        Dordalin game = new Dordalin(new DesktopPlattform());
        game.create();
        HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        return game;
    }

    /** Players (units, quests, research) and towns (buildings, resources), and the fog shown. */
    private static String state(MapScreen map) {
        // Fog entries are cut out of the players' JSON and the fog is appended instead as one F or
        // . per tile, column by column, so the states compare what is shown.
        String s = new Json().toJson(map.getPlayers()).replaceAll("fog:\\{[^}]*\\},?", "") + new Json().toJson(map.getTowns());
        for (int x = 0; x < map.getMap().getWidth(); x++) {
            for (int y = 0; y < map.getMap().getHeight(); y++) {
                s += map.getMap().isFogTile(x, y) ? "F" : ".";
            }
        }
        return s;
    }

    private static void press(Group group, String text) {
        // press fails the test with the missing text instead of returning null.
        QTextButton b = button(group, text);
        assertNotNull("no button " + text, b);
        b.perform();
    }

    private static QTextButton button(Group group, String text) {
        for (Actor a : group.getChildren()) {
            // Depth first over children in order: the first QTextButton whose text starts with the
            // given text wins, and any other group, a non-matching button included, is searched
            // inside.
            QTextButton b = a instanceof QTextButton && ((QTextButton) a).getText().startsWith(text) ? (QTextButton) a : a instanceof Group ? button((Group) a, text) : null;
            if (b != null) return b;
        }
        return null;
    }

    /** The last (top-most) actor of the type in the group. */
    private static <T extends Actor> T find(Group group, Class<T> type) {
        // Children are scanned from last to first, so the actor added last, drawn on top, wins; a
        // match is returned before its own children are searched.
        for (int i = group.getChildren().size - 1; i >= 0; i--) {
            Actor a = group.getChildren().get(i);
            T t = type.isInstance(a) ? type.cast(a) : a instanceof Group ? find((Group) a, type) : null;
            if (t != null) return t;
        }
        return null;
    }
}
