package de.dordalin;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import de.dordalin.base.Dordalin;
import de.dordalin.desktop.DesktopPlattform;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: a headless libGDX with a stub GL, an 800x600 screen and a record of every error
 * the game logs. Drives the real game class frame by frame on the test's thread.
 */
public class HeadlessGame {

    public static final List<String> errors = new ArrayList<>();
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        started = true;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = 1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // The game takes the desktop's paths (window size, key bindings) and keeps its input
        // processor, so tests can send keys and clicks through it.
        final Application headless = Gdx.app;
        Gdx.app = proxy(Application.class, (proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Desktop : method.invoke(headless, args));
        final InputProcessor[] processor = new InputProcessor[1];
        Gdx.input = proxy(Input.class, (proxy, method, args) -> {
            if (method.getName().equals("setInputProcessor")) processor[0] = (InputProcessor) args[0];
            return method.getName().equals("getInputProcessor") ? processor[0] : defaultValue(method);
        });
        Gdx.gl = Gdx.gl20 = proxy(GL20.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glCreateShader":
                case "glCreateProgram":
                case "glGenTexture":
                case "glGenBuffer":
                    return 1;
                case "glGetShaderiv":
                case "glGetProgramiv":
                    // compile and link status report success; the program has no active
                    // attributes or uniforms
                    ((IntBuffer) args[2]).put(0, (int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                case "glGetShaderInfoLog":
                case "glGetProgramInfoLog":
                    return "";
            }
            return defaultValue(method);
        });
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 800;
            }

            @Override
            public int getHeight() {
                return 600;
            }

            @Override
            public int getBackBufferWidth() {
                return 800;
            }

            @Override
            public int getBackBufferHeight() {
                return 600;
            }

            @Override
            public GL20 getGL20() {
                return Gdx.gl20;
            }
        };
        Gdx.app.setApplicationLogger(new HeadlessApplicationLogger() {
            @Override
            public void error(String tag, String message, Throwable exception) {
                errors.add(message);
                super.error(tag, message, exception);
            }
        });
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler));
    }

    private static Object defaultValue(Method method) {
        Class<?> r = method.getReturnType();
        return r == int.class ? 0 : r == long.class ? 0L : r == boolean.class ? false : r == float.class ? 0f : null;
    }

    /**
     * Starts the game as the desktop launcher does, for a new user: no settings, no saves.
     */
    public static Dordalin newGame() {
        start();
        errors.clear();
        Gdx.app.getPreferences("de.dordalin").clear();
        Gdx.app.getPreferences("de.dordalin").flush();
        Gdx.files.local("savesDordalin").deleteDirectory();
        Dordalin game = new Dordalin(new DesktopPlattform());
        game.create();
        return game;
    }

    /**
     * Renders frames until the current screen is of the given type, for at most the given number
     * of frames, 10 ms apart, so the asset managers' background loading can finish.
     */
    public static <T extends Screen> T renderUntil(Dordalin game, Class<T> type, int frames) {
        for (int i = 0; i < frames && !type.isInstance(game.getScreen()); i++) {
            game.render();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return type.cast(game.getScreen());
    }

    /**
     * Starts a scenario for a new user as the level window does and renders its first frames.
     */
    public static MapScreen startScenario(String campaign, String scenario) {
        Dordalin game = newGame();
        renderUntil(game, MainMenuScreen.class, 200);
        game.setScreen(new GameLoaderScreen(game, ScenarioManagement.getCampaign(campaign).getScenario(scenario)));
        MapScreen map = renderUntil(game, MapScreen.class, 200);
        render(game, 2);
        return map;
    }

    /**
     * Ends the given number of turns with the N key, stopping early when the game leaves the map.
     */
    public static void endTurns(MapScreen map, int turns) {
        for (int i = 0; i < turns && map.getDordalin().getScreen() == map; i++) {
            Gdx.input.getInputProcessor().keyUp(Input.Keys.N);
        }
    }

    /**
     * Every actor of the type in the tree under the given one, itself included.
     */
    public static <T> List<T> all(Actor actor, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(actor)) found.add(type.cast(actor));
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) found.addAll(all(child, type));
        return found;
    }

    public static void render(Dordalin game, int frames) {
        for (int i = 0; i < frames; i++) {
            game.render();
        }
    }
}
