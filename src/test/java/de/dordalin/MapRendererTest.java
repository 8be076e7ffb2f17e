package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import de.dordalin.tools.MapRenderer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The map tool: MapRenderer converts map/field2O.tmx (one 20x20 layer) and prints each layer.
 * A real Gdx.app.exit() would end the shared headless app's loop for good (runnables and Timer
 * tasks, e.g. tooltips, would no longer run in later tests), so the exit is only recorded.
 */
public class MapRendererTest {

    /** Slip 7: each layer is printed top row first, as comma-separated tile ids like a Tiled CSV layer. */
    @Test
    public void printsEachConvertedLayerTopRowFirst() {
        HeadlessGame.newGame();
        Application app = Gdx.app;
        List<String> exits = new ArrayList<>();
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class},
                (p, m, a) -> m.getName().equals("exit") ? exits.add("exit") : m.invoke(app, a));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new MapRenderer().create();
        } finally {
            System.setOut(out);
            Gdx.app = app;
        }
        assertEquals("[exit]", exits.toString());
        String[] lines = printed.toString().split("\\R", -1);
        assertEquals("print layer", lines[0]);
        for (int y = 1; y <= 20; y++) {
            assertTrue(lines[y], lines[y].matches("\\d+(,\\d+){19}"));
        }
        // the 2x2 block of base 22 in the file's second and third rows becomes 55 56 over 87 88
        assertTrue(lines[2], lines[2].startsWith("25,121,55,56,89,"));
        assertTrue(lines[3], lines[3].startsWith("25,121,87,88,89,"));
        assertEquals("", lines[21] + lines[22] + lines[23]);
        assertEquals(24, lines.length);
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }
}
