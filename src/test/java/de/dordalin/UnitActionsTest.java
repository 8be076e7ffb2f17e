package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.util.dialog.Dialogs.InputDialog;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.kotcrab.vis.ui.widget.VisTextField;

import de.dordalin.base.Dordalin;
import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QIconTextButton;
import de.dordalin.ui.QTextButton;

import org.junit.Test;

/** Job 16: unit actions. */
public class UnitActionsTest {

    @Test
    public void workerMovesBuildsAndIsDestroyed() {
        MapScreen m = start("sandbox", 0);
        ActiveUnit worker = m.getMapgui().getUnitAt(7, 5);
        touch(m, 7, 5);
        touch(m, 7, 4);
        assertEquals(worker, m.getMapgui().getUnitAt(7, 4));
        assertEquals(2, worker.getActionPoints());

        icon(m, "build").perform();
        press(m.getStage().getRoot(), QConfig.t("build.house"));
        press(m.getStage().getRoot(), QConfig.t("building.do.detail", QConfig.t("build.house")));
        ActiveBuilding house = m.getMapgui().getBuildingAt(7, 4);
        assertEquals("house", house.getBase().getType());
        assertTrue(!house.isFinish());

        icon(m, "destroy").perform();
        assertNull(m.getMapgui().getUnitAt(7, 4));
        assertEquals(1, m.getActivePlayer().getUnitCount("worker"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void shipEmbarksBothNeighboursAndUnembarksTheLast() {
        MapScreen m = start("sandbox", 0);
        ActiveUnit ship = m.getMapgui().getUnitAt(5, 0);
        m.getMapgui().showActionMenuAt(5, 0);
        icon(m, "embark").perform();
        icon(m, "embark").perform();
        assertNull(icon(m, "embark"));
        assertNull(m.getMapgui().getUnitAt(4, 0));
        assertNull(m.getMapgui().getUnitAt(6, 0));
        assertEquals("soldier", ship.getSettings().get("embark1"));

        icon(m, "unembark").perform();
        assertEquals("soldier", m.getMapgui().getUnitAt(4, 0).getBase().getType());
        assertEquals(0, m.getMapgui().getUnitAt(4, 0).getActionPoints());
        assertEquals("worker", ship.getSettings().get("embark0"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void kingFoundsATownUnderTheOfferedName() {
        MapScreen m = start("atut", 0);
        m.getMapgui().showActionMenuAt(10, 7);
        icon(m, "found").perform();
        InputDialog d = find(m.getStage().getRoot(), InputDialog.class);
        String name = find(d, VisTextField.class).getText();
        assertTrue(name.length() > 2);
        ok(d);
        assertEquals(name, m.getTowns().get(0).getName());
        assertEquals("townhall", m.getMapgui().getBuildingAt(10, 7).getBase().getType());
        assertNotNull(m.getMapgui().getUnitAt(10, 7));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void anEmptyTownNameCannotBeConfirmed() {
        MapScreen m = start("atut", 0);
        m.getMapgui().showActionMenuAt(10, 7);
        icon(m, "found").perform();
        InputDialog d = find(m.getStage().getRoot(), InputDialog.class);
        VisTextField field = find(d, VisTextField.class);
        field.setText("");
        field.fire(new ChangeEvent());
        for (Actor a : all(d)) {
            if (a instanceof VisTextButton) assertEquals(((VisTextButton) a).getText().toString().equals("Ok"), ((VisTextButton) a).isDisabled());
        }
        assertEquals(0, m.getTowns().getTownCount());
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void kingProducesFoodWithItsActionPoint() {
        MapScreen m = start("atut", 1);
        int food = m.getActivePlayer().getRess("food");
        m.getMapgui().showActionMenuAt(10, 3);
        icon(m, "foodproduce").perform();
        assertEquals(0, m.getMapgui().getUnitAt(10, 3).getActionPoints());
        assertTrue(m.getActivePlayer().getRess("food") - food <= 1);
        assertNull(icon(m, "foodproduce"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    private MapScreen start(String campaign, int i) {
        Dordalin game = HeadlessGame.newGame();
        HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        game.setScreen(new GameLoaderScreen(game, ScenarioManagement.getCampaign(campaign).getScenarios().get(i)));
        MapScreen m = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 2);
        return m;
    }

    private void touch(MapScreen m, int x, int y) {
        Vector3 v = m.getMap().getCamera().project(new Vector3(x * 32 + 16, y * 32 + 16, 0));
        Gdx.input.getInputProcessor().touchDown((int) v.x, 600 - (int) v.y, 0, 0);
    }

    private void ok(InputDialog d) {
        for (Actor a : all(d)) {
            if (a instanceof VisTextButton && ((VisTextButton) a).getText().toString().equals("Ok")) a.fire(new ChangeEvent());
        }
    }

    /** The action menu's button of an action, found by its icon. */
    private QIconButton icon(MapScreen m, String action) {
        TextureRegion icon = BaseBaseManager.getAction(action).getIcon();
        for (Actor a : all(m.getStage().getRoot())) {
            if (a instanceof ImageButton && ((TextureRegionDrawable) ((ImageButton) a).getStyle().imageUp).getRegion() == icon) return (QIconButton) a.getParent();
        }
        return null;
    }

    /** Presses the button that shows this text. */
    private void press(Group g, String text) {
        for (Actor a : all(g)) {
            if (a instanceof Label && ((Label) a).getText().toString().trim().equals(text)) {
                Actor b = a.getParent();
                if (b instanceof QTextButton) ((QTextButton) b).perform();
                else ((QIconTextButton) b).perform();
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

    private java.util.List<Actor> all(Group g) {
        java.util.List<Actor> l = new java.util.ArrayList<>();
        for (Actor a : g.getChildren()) {
            l.add(a);
            if (a instanceof Group) l.addAll(all((Group) a));
        }
        return l;
    }
}
