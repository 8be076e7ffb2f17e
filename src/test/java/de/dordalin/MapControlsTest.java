/*
 * Drives the map screen of a headless game the way a player would and checks the result. Input
 * goes to the processor that Gdx.input holds: key releases, scroll steps, and touches projected
 * from tile coordinates. The tests then check the camera, the selected tile, the unit action mode
 * and which windows sit on the stage. Each test starts its own scenario through
 * HeadlessGame.startScenario and ends by asserting that HeadlessGame.errors is empty. touch relies
 * on the map camera's current position and zoom, so a touch made after a camera move lands
 * according to the new view.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.kotcrab.vis.ui.widget.VisTree;

import de.dordalin.base.QConfig;
import de.dordalin.game.movable.unit.ActiveUnitInfo;
import de.dordalin.game.ress.RessWindow;
import de.dordalin.player.KingdownOverviewWindow;
import de.dordalin.player.quest.QuestWindow;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.map.window.LexiconWindow;
import de.dordalin.screens.map.window.MainGameMenuWindow;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QTextButton;

import org.junit.Test;

/** Jobs 14 (camera), 15 (clicking a tile) and 19 (windows by key). */
public class MapControlsTest {

    @Test
    public void keysWheelMenuAndClicksMoveTheCamera() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        OrthographicCamera cam = m.getMap().getCamera();
        // Touching tile (3,8) makes it the map's selected tile, read back through getoX and getoY.
        touch(m, 3, 8);
        assertEquals(3, m.getMap().getoX());
        assertEquals(8, m.getMap().getoY());
        // The camera follows the selected tile over 60 frames, and the assertions allow up to half
        // a tile of distance. For tile 3 the centre is 3*32+16 = 112.
        HeadlessGame.render(m.getDordalin(), 60);
        assertEquals(3 * 32 + 16, cam.position.x, 16);
        assertEquals(8 * 32 + 16, cam.position.y, 16);
        // Key releases move the selection one tile each: RIGHT and D add to x, LEFT subtracts; UP
        // and W add to y, S subtracts. So x is 3+1+1-1 = 4 and y is 8+1+1-1 = 9.
        for (int k : new int[]{Keys.RIGHT, Keys.D, Keys.UP, Keys.W, Keys.LEFT, Keys.S}) {
            input().keyUp(k);
        }
        assertEquals(4, m.getMap().getoX());
        assertEquals(9, m.getMap().getoY());

        // Each zoom step is 0.1. E zooms in from 1 to 0.9, a positive scroll goes on to 0.8, and
        // the negative scroll returns to 0.9.
        input().keyUp(Keys.E);
        assertEquals(0.9f, cam.zoom, 0.001f);
        input().scrolled(0, 1);
        assertEquals(0.8f, cam.zoom, 0.001f);
        input().scrolled(0, -1);
        input().keyUp(Keys.ESCAPE);
        // ESCAPE opened the game menu, whose zoom buttons are found by their translated
        // description. Zooming out gives 1 and zooming back in gives 0.9 again.
        MainGameMenuWindow menu = find(m.getStage().getRoot(), MainGameMenuWindow.class);
        text(menu, QConfig.t("map.zoom.out.desc")).perform();
        assertEquals(1f, cam.zoom, 0.001f);
        text(menu, QConfig.t("map.zoom.in.desc")).perform();
        assertEquals(0.9f, cam.zoom, 0.001f);
        // zooming recentres at once on the last tile
        assertEquals(4 * 32 + 16, cam.position.x, 0);
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void clickingOwnUnitOpensMenuAndMoveMode() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        // Touching the own worker at (7,5) enters the action mode and fills the map's action
        // tiles, where -1 marks a tile out of reach.
        touch(m, 7, 5);
        assertTrue(m.hasActiveAction());
        // worker: 3 action points on grass reach three tiles away, not four
        assertEquals(62, m.getMap().getActionTile(4, 5));
        assertEquals(-1, m.getMap().getActionTile(3, 5));
        // Touching (8,5) ends the action mode and brings up a button of the anonymous class
        // ActiveBuilding$1.
        touch(m, 8, 5);
        assertFalse(m.hasActiveAction());
        assertNotNull(findClass(m.getStage().getRoot(), "ActiveBuilding$1"));
        ((QIconButton) findClass(m.getStage().getRoot(), "ActiveUnit$1")).perform();
        assertNotNull(find(m.getStage().getRoot(), ActiveUnitInfo.class));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void clickingBesideTheMapSelectsNothing() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        // Any current action is cleared first, so an action present afterwards could only come
        // from this touch.
        m.removeActiveAction();
        // right of the 10 wide map; its area id 4*10+17 = 57 is that of the worker at (7,5)
        touch(m, 17, 4);
        assertFalse(m.hasActiveAction());
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void keysOpenAndCloseTheWindows() {
        // The second tutorial is used because each key opens its window there.
        MapScreen m = HeadlessGame.startScenario("atut", "2");
        Group root = m.getStage().getRoot();
        int[] keys = {Keys.Q, Keys.K, Keys.L, Keys.R, Keys.ESCAPE};
        Class<?>[] windows = {QuestWindow.class, KingdownOverviewWindow.class, LexiconWindow.class, RessWindow.class, MainGameMenuWindow.class};
        // Key i must open window i, and releasing the same key again must remove that window from
        // the stage root.
        for (int i = 0; i < keys.length; i++) {
            input().keyUp(keys[i]);
            assertNotNull(windows[i].getSimpleName(), find(root, windows[i]));
            if (i == 0) {
                // the quest tree lies within the left half of the window, not cut off by it
                Actor window = find(root, QuestWindow.class), tree = findClass((Group) window, "VisTree");
                // The tree's origin is converted into the window's coordinates, so the check
                // measures the tree against the window's own width.
                Vector2 corner = tree.localToActorCoordinates(window, new Vector2());
                assertTrue(corner.x >= 0 && corner.x + tree.getWidth() <= window.getWidth() / 2);
                // a selected quest's description lies within the window
                VisTree t = (VisTree) tree;
                // After choosing the first quest, validate lays the window out again, so the
                // description's width is current before it is measured.
                t.getSelection().choose(t.getNodes().first());
                ((QuestWindow) window).validate();
                // The description is the first child of the split pane's second widget.
                Actor desc = ((Group) ((Group) findClass((Group) window, "VisSplitPane")).getChild(1)).getChild(0);
                corner = desc.localToActorCoordinates(window, new Vector2());
                assertTrue(corner.x + desc.getWidth() <= window.getWidth());
            }
            input().keyUp(keys[i]);
            assertEquals(null, find(root, windows[i]));
        }
        // the windows opened again share the textures of their buttons and icons
        int textures = Texture.getNumManagedTextures();
        // Each key is released twice to open the window and close it again. Afterwards the managed
        // texture count must match the count taken before.
        for (int key : keys) {
            input().keyUp(key);
            input().keyUp(key);
        }
        assertEquals(textures, Texture.getNumManagedTextures());
        assertTrue(HeadlessGame.errors.isEmpty());
    }


    /**
     * The processor that the current screen installed, so calls on it act as real input.
     */
    private InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    /**
     * Projects the centre of tile (x,y), at x*32+16 and y*32+16, to screen pixels. y is flipped
     * with 600 - y because touch coordinates start at the top of a 600 pixel high screen. Tile
     * (3,8) starts from world point (112,272).
     */
    private void touch(MapScreen m, int x, int y) {
        Vector3 v = m.getMap().getCamera().project(new Vector3(x * 32 + 16, y * 32 + 16, 0));
        input().touchDown((int) v.x, 600 - (int) v.y, 0, 0);
    }

    /**
     * Looks only at direct children of g and returns the first instance of type, or null.
     */
    private <T> T find(Group g, Class<T> type) {
        for (Actor a : g.getChildren()) {
            if (type.isInstance(a)) return type.cast(a);
        }
        return null;
    }

    /**
     * Searches depth first, checking each actor before its children. It matches on the end of the
     * class name, so anonymous classes such as ActiveUnit$1 can be found; the first match wins, or
     * null if there is none.
     */
    private Actor findClass(Group g, String name) {
        for (Actor a : g.getChildren()) {
            if (a.getClass().getName().endsWith(name)) return a;
            Actor f = a instanceof Group ? findClass((Group) a, name) : null;
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Checks direct children only and needs the exact text; returns null if no button matches.
     */
    private QTextButton text(Group g, String t) {
        for (Actor a : g.getChildren()) {
            if (a instanceof QTextButton && ((QTextButton) a).getText().equals(t)) return (QTextButton) a;
        }
        return null;
    }
}
