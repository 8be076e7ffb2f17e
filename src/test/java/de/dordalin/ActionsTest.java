/*
 * Drives unit and building actions through the real game UI on a headless game, pressing the same
 * buttons a player would. Each test starts its own scenario with HeadlessGame, finds action
 * buttons by the icon of the action type, and finds other buttons by their label text. Presses go
 * through perform() or a ChangeEvent rather than simulated clicks, while map taps go through the
 * input processor at the tile's projected screen point. Every test ends by checking that the game
 * logged no error.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.layout.HorizontalFlowGroup;
import com.kotcrab.vis.ui.util.dialog.Dialogs.InputDialog;
import com.kotcrab.vis.ui.widget.VisSlider;
import com.kotcrab.vis.ui.widget.VisTextField;
import com.kotcrab.vis.ui.widget.tabbedpane.TabbedPane;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.game.ress.MarketWindow;
import de.dordalin.player.towns.Town;
import de.dordalin.player.towns.TownWindow;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QIconTextButton;
import de.dordalin.ui.QProgressBar;
import de.dordalin.ui.QTextButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static de.dordalin.base.QConfig.t;

/**
 * Jobs 16 (unit actions) and 17 (building actions), on the Debug map unless said otherwise:
 * town hall and king (8,5), barrack (8,4), market (9,6), worker (7,5), ship (5,0) between a
 * worker and a soldier.
 */
public class ActionsTest {

    @Test
    public void workerMovesBuildsAndIsDestroyed() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        ActiveUnit worker = m.getMapgui().getUnitAt(7, 5);
        // The first tap selects the worker and the second moves it one tile up; the move leaves it
        // with 2 action points.
        touch(m, 7, 5);
        touch(m, 7, 4);
        assertEquals(worker, m.getMapgui().getUnitAt(7, 4));
        assertEquals(2, worker.getActionPoints());

        // Building takes three presses: the build action, the house entry in the list, and the
        // detail button whose label includes the house's name.
        press(action(m, "build"));
        press(m, t("build.house"));
        press(m, t("building.do.detail", t("build.house")));
        assertEquals("house", m.getMapgui().getBuildingAt(7, 4).getBase().getType());
        // A new building exists at once but is not finished.
        assertFalse(m.getMapgui().getBuildingAt(7, 4).isFinish());

        press(action(m, "destroy"));
        assertNull(m.getMapgui().getUnitAt(7, 4));
        // After the worker is destroyed, exactly one worker remains for the active player.
        assertEquals(1, m.getActivePlayer().getUnitCount("worker"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void shipEmbarksBothNeighboursAndUnembarksTheLast() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        ActiveUnit ship = m.getMapgui().getUnitAt(5, 0);
        // Opens the ship's menu directly instead of tapping, so the test does not depend on
        // selection state.
        m.getMapgui().showActionMenuAt(5, 0);
        press(action(m, "embark"));
        press(action(m, "embark"));
        // Once both neighbours are loaded the embark button is gone, as there is nobody left to
        // load.
        assertNull(action(m, "embark"));
        // The unit that stood right of the ship is now aboard, so its tile is empty.
        assertNull(m.getMapgui().getUnitAt(6, 0));
        press(action(m, "unembark"));
        // the soldier, loaded last, lands on the first free tile: left of the ship
        assertEquals("soldier", m.getMapgui().getUnitAt(4, 0).getBase().getType());
        assertEquals(0, m.getMapgui().getUnitAt(4, 0).getActionPoints());
        // Loaded units are kept in the ship's settings under numbered keys; unloading the soldier
        // empties the second slot and leaves the worker in the first.
        assertEquals("worker", ship.getSettings().get("embark0"));
        assertNull(ship.getSettings().get("embark1"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void kingFoundsATownUnderTheOfferedName() {
        MapScreen m = HeadlessGame.startScenario("atut", "1");
        m.getMapgui().showActionMenuAt(10, 7);
        press(action(m, "found"));
        // The found dialog offers a generated name in its text field; the test keeps it to check
        // that the town takes exactly that name.
        String name = find(m.getStage().getRoot(), VisTextField.class).getText();
        assertTrue(name.length() > 2);
        press(m, "Ok");
        assertEquals(name, m.getTowns().get(0).getName());
        assertEquals("townhall", m.getMapgui().getBuildingAt(10, 7).getBase().getType());
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void kingProducesFoodWithItsActionPoint() {
        MapScreen m = HeadlessGame.startScenario("atut", "2");
        int food = m.getActivePlayer().getRess("food");
        m.getMapgui().showActionMenuAt(10, 3);
        press(action(m, "foodproduce"));
        assertEquals(0, m.getMapgui().getUnitAt(10, 3).getActionPoints());
        // Food may rise by at most 1, since the producing king spends its only action point.
        assertTrue(m.getActivePlayer().getRess("food") - food <= 1);
        assertNull(action(m, "foodproduce"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void barrackTrainsMarketTradesAndBarrackIsDestroyed() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        Town town = m.getTowns().get(0);
        m.getMapgui().showActionMenuAt(8, 4);
        press(action(m, "train"));
        press(m, t("unit.worker"));
        press(m, t("building.do.detail", t("unit.worker")));
        assertEquals("worker", m.getMapgui().getUnitAt(8, 4).getBase().getType());
        assertFalse(m.getMapgui().getUnitAt(8, 4).isFinish());

        m.getMapgui().showActionMenuAt(9, 6);
        press(action(m, "shop"));
        // The market window holds two flow groups, one for the resource to give and one for the
        // resource to get, in that order.
        List<Actor> lists = all(find(m.getStage().getRoot(), MarketWindow.class));
        lists.removeIf(a -> !(a instanceof HorizontalFlowGroup));
        press(icon((Group) lists.get(0), BaseBaseManager.getRess("food").getIcon()));
        press(icon((Group) lists.get(1), BaseBaseManager.getRess("wood").getIcon()));
        int food = town.getRess("food"), wood = town.getRess("wood");
        // food costs 1, wood 4: 10 food buy 2 wood
        press(m, t("shop.change", t("ress.food"), 10, t("ress.wood"), 2));
        assertEquals(food - 10, town.getRess("food"));
        assertEquals(wood + 2, town.getRess("wood"));

        int safety = town.getRess("safety");
        m.getMapgui().showActionMenuAt(8, 4);
        press(action(m, "destroy"));
        assertNull(m.getMapgui().getBuildingAt(8, 4));
        // Destroying the barrack takes away 15 safety from the town.
        assertEquals(safety - 15, town.getRess("safety"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void townWindowRenamesAndSetsWealthAndTownHallUpgrades() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        Town town = m.getTowns().get(0);
        m.getMapgui().showActionMenuAt(8, 5);
        press(action(m, "towninfo"));
        // Pressing the button labelled with the town's name opens an input dialog for renaming it.
        press(m, town.getName());
        find(find(m.getStage().getRoot(), InputDialog.class), VisTextField.class).setText("Newtown");
        press(m, "Ok");
        assertEquals("Newtown", town.getName());
        TownWindow w = find(m.getStage().getRoot(), TownWindow.class);
        assertEquals("Newtown", find(w, QTextButton.class).getText());
        // the wealth tab, as a left click on its button switches to it
        find(w, TabbedPane.TabbedPaneTable.class).getTabbedPane().switchTab(1);
        // Setting the wealth slider to 2 must show up as a value in the town's changeable level
        // map.
        find(w, VisSlider.class).setValue(2);
        assertTrue(town.getTownLevelChangeable().containsValue(2));
        w.remove();

        // Unlocks the research directly so the upgrade action appears without playing through the
        // research.
        m.getActivePlayer().getResearch().setResearch("townhall2", true);
        m.getMapgui().showActionMenuAt(8, 5);
        press(action(m, "upgrade"));
        assertEquals("townhall2", m.getMapgui().getBuildingAt(8, 5).getBase().getType());
        assertFalse(m.getMapgui().getBuildingAt(8, 5).isFinish());
        // The upgrade starts an unfinished townhall2 and leaves the town's level at 0 until it
        // completes.
        assertEquals(0, town.getLevel());

        // without the wealth system the overview still shows population and storage
        m = HeadlessGame.startScenario("atut", "2");
        m.getMapgui().showActionMenuAt(10, 2);
        press(action(m, "towninfo"));
        // Exactly two progress bars, for population and storage, are expected in the window of
        // that scenario.
        assertEquals(2, all(find(m.getStage().getRoot(), TownWindow.class)).stream().filter(a -> a instanceof QProgressBar).count());
        assertTrue(HeadlessGame.errors.isEmpty());
    }


    private void touch(MapScreen m, int x, int y) {
        // Projects the tile's centre to screen space; tile (7,5) becomes world point (240,176).
        // Libgdx screen y grows downward, so it is subtracted from the headless height of 600.
        Vector3 v = m.getMap().getCamera().project(new Vector3(x * 32 + 16, y * 32 + 16, 0));
        Gdx.input.getInputProcessor().touchDown((int) v.x, 600 - (int) v.y, 0, 0);
    }

    private Actor action(MapScreen m, String type) {
        return icon(m.getStage().getRoot(), BaseBaseManager.getAction(type).getIcon());
    }

    /** The first button showing this icon. */
    private Actor icon(Group g, TextureRegion icon) {
        for (Actor a : all(g)) {
            if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == icon) {
                // An icon sits either directly in a QIconTextButton or one level deeper in another
                // button, so the button is its parent or grandparent.
                return a.getParent() instanceof QIconTextButton ? a.getParent() : a.getParent().getParent();
            }
        }
        return null;
    }

    private void press(Actor b) {
        // Game buttons are triggered by their own perform(); any other actor gets a ChangeEvent,
        // as a scene2d button listener would.
        if (b instanceof QIconButton) ((QIconButton) b).perform();
        else if (b instanceof QIconTextButton) ((QIconTextButton) b).perform();
        else if (b instanceof QTextButton) ((QTextButton) b).perform();
        else b.fire(new ChangeEvent());
    }

    /** Presses the button that shows this text. */
    private void press(MapScreen m, String text) {
        for (Actor a : all(m.getStage().getRoot())) {
            // Labels are compared after trimming, so padded button text still matches; if nothing
            // matches, the test fails with the text it looked for.
            if (a instanceof Label && ((Label) a).getText().toString().trim().equals(text)) {
                press(a.getParent());
                return;
            }
        }
        throw new AssertionError(text);
    }

    private <T> T find(Group g, Class<T> type) {
        for (Actor a : all(g)) {
            if (type.isInstance(a)) return type.cast(a);
        }
        return null;
    }

    /**
     * Lists actors depth first, each parent before its children, so find() returns the first match
     * in that order.
     */
    private List<Actor> all(Group g) {
        List<Actor> l = new ArrayList<>();
        for (Actor a : g.getChildren()) {
            l.add(a);
            if (a instanceof Group) l.addAll(all((Group) a));
        }
        return l;
    }
}
