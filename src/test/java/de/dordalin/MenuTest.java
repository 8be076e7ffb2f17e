/*
 * Drives the main menu and its windows in a headless game by pressing QTextButtons found by their
 * text, then checks the screens, windows, settings and recorded calls. start makes sure the main
 * menu is showing. press performs the first matching button and renders two frames so the effects
 * reach the stage. all walks an actor tree and collects actors by type and shown text. recording
 * wraps a libGDX interface in a dynamic proxy that writes chosen calls into calls; JUnit creates a
 * new instance for each test, so that list starts empty every time.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.ScrollableTextArea;
import com.kotcrab.vis.ui.widget.VisImageButton;
import com.kotcrab.vis.ui.widget.VisProgressBar;
import com.kotcrab.vis.ui.widget.VisSelectBox;
import com.kotcrab.vis.ui.widget.VisSlider;
import com.kotcrab.vis.ui.widget.VisTree;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

import de.dordalin.base.Dordalin;
import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;
import de.dordalin.base.QStatic;
import de.dordalin.desktop.DesktopPlattform;
import de.dordalin.game.saveload.LoadWindow;
import de.dordalin.game.saveload.SaveLoadManagement;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.base.IScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.level.LevelScreen;
import de.dordalin.screens.menu.level.LevelWindow;
import de.dordalin.screens.menu.main.EndlessGameWindow;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.screens.menu.main.OptionsWindow;
import de.dordalin.statistic.achievement.AchievementWindow;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.QTextButton;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The menus, driven through their own buttons.
 */
public class MenuTest {

    /** What the recording stand-ins were asked: "app.exit", "Scene6.mp3.play", ... */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void mainMenuButtonsDoWhatTheySay() {
        Dordalin game = start(HeadlessGame.newGame());
        // Each button opens its window without closing the ones already open, so afterwards each
        // window must appear exactly once.
        for (String button : new String[]{"Endless game", "Load game", "Options", "Achievements"}) {
            press(game, button);
        }
        for (Class<?> window : new Class<?>[]{EndlessGameWindow.class, LoadWindow.class, OptionsWindow.class, AchievementWindow.class}) {
            assertEquals(window.getSimpleName(), 1, all(root(game), window, null).size());
        }
        Application app = Gdx.app;
        // Quit's exit is logged instead of run, and the real Application is put back in finally so
        // later tests keep it.
        Gdx.app = recording(Application.class, app, "app", "exit");
        try {
            press(game, "Quit");
        } finally {
            Gdx.app = app;
        }
        assertEquals("[app.exit]", calls.toString());
        press(game, "New game");
        assertTrue(game.getScreen() instanceof LevelScreen);
        assertEquals("[]", HeadlessGame.errors.toString());
    }

    @Test
    public void welcomeOnTheFirstRunThenTheTempSaveIsOffered() {
        Dordalin game = start(HeadlessGame.newGame());
        // The tutorial's first scenario starts. Pausing it as the desktop does leaves a temp save
        // for the next run.
        press(game, "Start tutorial");
        assertEquals("atut.1", HeadlessGame.renderUntil(game, MapScreen.class, 200).getScenario().getFullId());
        HeadlessGame.render(game, 2);
        // the desktop pauses the game when its window closes
        ((MapScreen) game.getScreen()).pause();
        // A new Dordalin stands for the next run of the game, and its menu offers the temp save.
        // Loading that save opens atut.1 again and removes the save.
        game = start(new Dordalin(new DesktopPlattform()));
        press(game, "Load ");
        assertEquals("atut.1", HeadlessGame.renderUntil(game, MapScreen.class, 200).getScenario().getFullId());
        assertFalse(SaveLoadManagement.exist("temp"));

        HeadlessGame.render(game, 2);
        ((MapScreen) game.getScreen()).pause();
        // The third run deletes the offered save instead of loading it, so a fourth run shows no
        // dialog at all.
        press(start(new Dordalin(new DesktopPlattform())), "Delete");
        assertFalse(SaveLoadManagement.exist("temp"));
        // neither the welcome nor a temp save
        assertEquals(0, all(root(start(new Dordalin(new DesktopPlattform()))), QMessageDialog.class, null).size());
        assertEquals("[]", HeadlessGame.errors.toString());
    }

    @Test
    public void levelWindowDescribesAndStartsTheChosenScenario() {
        Dordalin game = start(HeadlessGame.newGame());
        // The preference is set before the menu builds its level window.
        QSettings.getPref().putBoolean("scen.single.hunger", true);
        press(game, "New game");
        LevelWindow window = all(root(game), LevelWindow.class, null).get(0);
        // Toggling the first image button in the window's title table leaves the level window and
        // returns to the main menu screen.
        all(window.getTitleTable(), VisImageButton.class, null).get(0).toggle();
        assertTrue(game.getScreen() instanceof MainMenuScreen);

        press(game, "New game");
        VisTree<Tree.Node, Object> tree = all(root(game), VisTree.class, null).get(0);
        TextButton start = all(root(game), TextButton.class, "Start").get(0);
        // Choosing the campaign node expands it but leaves Start disabled. Choosing its first
        // scenario shows a description and lets Start run single.hunger.
        Tree.Node single = tree.findNode(ScenarioManagement.getCampaign("single"));
        tree.getSelection().choose(single);
        assertTrue(single.isExpanded() && start.isDisabled());
        tree.getSelection().choose((Tree.Node) single.getChildren().get(0));
        String desc = all(root(game), TypingLabel.class, null).get(0).getOriginalText().toString();
        assertTrue(desc, desc.endsWith(QConfig.t("mainmenu.scenario.win.desc")));
        start.toggle();
        assertEquals("single.hunger", HeadlessGame.renderUntil(game, MapScreen.class, 200).getScenario().getFullId());
        assertEquals("[]", HeadlessGame.errors.toString());
    }

    @Test
    public void endlessGameStartsOnTheChosenMapWithTheChosenSettings() {
        Dordalin game = start(HeadlessGame.newGame());
        press(game, "Endless game");
        // The first select box chooses the map. Toggling the five check boxes by their labels
        // changes their defaults, for example turning fog of war and weather to 0.
        all(root(game), VisSelectBox.class, null).get(0).setSelected("field5");
        for (String box : new String[]{"Fog of war", "Weather", "Collect 1000 gold", "Explore the corners and the centre", "Lose when the king dies"}) {
            all(root(game), TextButton.class, box).get(0).toggle();
        }
        press(game, "Start");
        MapScreen map = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 2);
        assertEquals("map/field5.tmx", map.getScenario().getMapLink());
        // A TreeMap sorts the settings by key, so the string has a fixed order.
        assertEquals("{FOGOFWAR=0, RESEARCH=1, WEALTHSYSTEM=1, WEATHER=0, map=field5}", new TreeMap<>(map.getSettings()).toString());
        // two ways to win and one to lose
        assertEquals(3, map.getActivePlayer().getQuestKeys().size());
        assertEquals("[]", HeadlessGame.errors.toString());
    }

    @Test
    public void germanShowsGermanTexts() {
        Dordalin game = start(HeadlessGame.newGame());
        press(game, "Options");
        // Index 2 of the first select box is the German language, as the following German texts
        // show.
        all(root(game), VisSelectBox.class, null).get(0).setSelectedIndex(2);
        // the menu is rebuilt in German, with the options open again
        assertEquals(1, all(root(game), OptionsWindow.class, null).size());
        press(game, "Neues Spiel");
        assertEquals(1, all(root(game), Label.class, "Einzelszenarien").size());
        assertEquals("Der Aufbruch", ScenarioManagement.getCampaign("beowulf").getScenario("1").getTitle());
        assertEquals("[]", HeadlessGame.errors.toString());
    }

    @Test
    public void autosaveAndGuiScaleTwoWhichIsNotOfferedInGame() {
        Dordalin game = start(HeadlessGame.newGame());
        press(game, "Options");
        // Autosave is on by default, so toggling it turns it off.
        all(root(game), TextButton.class, "Save every round").get(0).toggle();
        assertFalse(QSettings.isAutosave());
        // Setting the third slider to 2 loads the x2 skin and its system assets within two
        // rendered frames.
        all(root(game), VisSlider.class, null).get(2).setValue(2);
        HeadlessGame.render(game, 2);
        // the x2 skin's font
        assertEquals(42, VisUI.getSkin().getFont("default-font").getLineHeight(), 0);
        assertTrue(game.getSystemAssets().isLoaded("system/2/dordalin.png"));
        assertEquals(1, all(root(game), OptionsWindow.class, null).size());

        press(game, "Start tutorial");
        HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 2);
        // In game, ESCAPE opens the game menu. The options reached from there show only two
        // sliders and the label saying the rest is limited to the main menu.
        Gdx.input.getInputProcessor().keyUp(Input.Keys.ESCAPE);
        press(game, "Options");
        OptionsWindow options = all(root(game), OptionsWindow.class, null).get(0);
        assertEquals(2, all(options, VisSlider.class, null).size());
        assertEquals(1, all(options, Label.class, "Only in the main menu").size());
        assertEquals("[]", HeadlessGame.errors.toString());
    }

    @Test
    public void aboutShowsTheCreditsAndFeedbackOpensTheLink() {
        Dordalin game = start(HeadlessGame.newGame());
        press(game, "About Dordalin");
        String credits = all(root(game), ScrollableTextArea.class, null).get(0).getText();
        assertTrue(credits, credits.contains(Gdx.files.internal("credits.txt").readString()));
        Net net = Gdx.net;
        // openURI is recorded instead of run, so feedback can only show up as exactly one call.
        Gdx.net = recording(Net.class, net, "net", "openURI");
        try {
            press(game, "Send feedback");
        } finally {
            Gdx.net = net;
        }
        assertEquals(1, calls.size());
        assertEquals("[]", HeadlessGame.errors.toString());
    }

    @Test
    public void achievementsShowWhatTheRoundsReached() {
        Dordalin game = HeadlessGame.newGame();
        // With 249 rounds stored, the one ended turn makes 250. Both progress bars show 250, and
        // the second one's goal is 500.
        QSettings.getPref().putInteger("stats.ROUNDS", 249);
        press(start(game), "Start tutorial");
        HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 2);
        // end the turn, the 250th round, then back to the menu through the game menu
        Gdx.input.getInputProcessor().keyUp(Input.Keys.N);
        Gdx.input.getInputProcessor().keyUp(Input.Keys.ESCAPE);
        press(game, "Quit");
        press(game, "Main menu");
        press(game, "Achievements");
        List<VisProgressBar> bars = all(all(root(game), AchievementWindow.class, null).get(0), VisProgressBar.class, null);
        assertEquals(250, bars.get(0).getValue(), 0);
        assertEquals(250, bars.get(1).getValue(), 0);
        assertEquals(500, bars.get(1).getMaxValue(), 0);
        assertEquals("[]", HeadlessGame.errors.toString());
    }

    @Test
    public void menuMusicAndClicksPlayUnlessTheirVolumeIsZero() {
        HeadlessGame.start();
        Audio audio = Gdx.audio;
        // Without a real Audio, only music and sounds made through newMusic or newSound log their
        // calls. QStatic.sounds is cleared here and again in finally.
        Gdx.audio = recording(Audio.class, null, "audio", "");
        QStatic.sounds = null;
        try {
            Dordalin game = start(HeadlessGame.newGame());
            // Each entry is the file name, the method, and the first argument if there is one.
            // Building the menu sets the music volume to 0.5 before playing it.
            assertEquals("[Scene6.mp3.setVolume0.5, Scene6.mp3.play]", calls.toString());

            // a game stops the menu music, which comes back with the menu
            press(game, "Start tutorial");
            HeadlessGame.renderUntil(game, MapScreen.class, 200);
            HeadlessGame.render(game, 2);
            Gdx.input.getInputProcessor().keyUp(Input.Keys.ESCAPE);
            press(game, "Quit");
            press(game, "Main menu");
            assertTrue(calls.toString(), calls.contains("Cursor.mp3.play0.5") && calls.contains("Scene6.mp3.stop"));
            // the menu music stays with the assets that hold it
            assertFalse(calls.toString(), calls.contains("Scene6.mp3.dispose"));
            assertEquals("Scene6.mp3.play", calls.get(calls.size() - 1));

            press(game, "Options");
            calls.clear();
            List<VisSlider> sliders = all(root(game), VisSlider.class, null);
            // The first two sliders, music and click volume, go to zero. Opening the achievements
            // then logs only the music being stopped, with no click.
            sliders.get(0).setValue(0);
            sliders.get(1).setValue(0);
            press(game, "Achievements");
            assertEquals("[Scene6.mp3.stop]", calls.toString());
            assertEquals("[]", HeadlessGame.errors.toString());
        } finally {
            // The real Audio is restored even when an assertion fails.
            Gdx.audio = audio;
            QStatic.sounds = null;
        }
    }

    /**
     * Calls create only when the game has no screen yet, then renders up to 200 frames until the
     * main menu screen shows.
     */
    private static Dordalin start(Dordalin game) {
        if (game.getScreen() == null) game.create();
        HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        return game;
    }

    /**
     * Assumes the current screen is an IScreen.
     */
    private static Group root(Dordalin game) {
        return ((IScreen) game.getScreen()).getStage().getRoot();
    }

    /**
     * Uses the first button whose text equals text exactly and fails with an index error if none
     * is found. The two frames let the button's effects reach the stage.
     */
    private static void press(Dordalin game, String text) {
        all(root(game), QTextButton.class, text).get(0).perform();
        HeadlessGame.render(game, 2);
    }

    /** Every actor of the type under a, or only those showing the text. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> all(Actor a, Class<? super T> type, String text) {
        // Only QTextButtons, TextButtons and Labels have a shown text, so with a text filter any
        // other actor is never matched. The actor itself is added before its children, so results
        // follow depth-first order.
        List<T> found = new ArrayList<>();
        String shown = a instanceof QTextButton ? ((QTextButton) a).getText() : a instanceof TextButton ? ((TextButton) a).getText().toString() : a instanceof Label ? ((Label) a).getText().toString() : null;
        if (type.isInstance(a) && (text == null || text.equals(shown))) found.add((T) a);
        if (a instanceof Group) for (Actor child : ((Group) a).getChildren()) found.addAll(MenuTest.<T>all(child, type, text));
        return found;
    }

    /**
     * Passes calls on to real, but records (and skips) those of the named methods. Without a real
     * one it stands in for Audio, whose music and sounds record play, stop, setVolume and dispose.
     */
    private <T> T recording(Class<T> type, T real, String name, String methods) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, m, args) -> {
            if (m.getName().matches("newMusic|newSound")) return recording(m.getReturnType(), null, ((FileHandle) args[0]).name(), "play|stop|setVolume|dispose");
            // Unlogged methods go to the real object when there is one. Logged methods are never
            // passed on.
            if (!m.getName().matches(methods) && real != null) return m.invoke(real, args);
            if (m.getName().matches(methods)) calls.add(name + "." + m.getName() + (args == null ? "" : args[0]));
            Class<?> r = m.getReturnType();
            // A proxy must not return null for a primitive return type, so defaults are given; for
            // example a sound's play returns 0L.
            return r == long.class ? (Object) 0L : r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : r == int.class ? (Object) 0 : null;
        }));
    }
}
