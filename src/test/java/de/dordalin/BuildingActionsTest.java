package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.util.dialog.Dialogs.InputDialog;
import com.kotcrab.vis.ui.widget.VisSlider;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.kotcrab.vis.ui.widget.VisTextField;
import com.kotcrab.vis.ui.widget.tabbedpane.TabbedPane;

import de.dordalin.base.Dordalin;
import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.player.towns.Town;
import de.dordalin.player.towns.TownWindow;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QIconTextButton;
import de.dordalin.ui.QTextButton;

import org.junit.Test;

/** Job 17: building actions on the Debug map (town hall 8,5, barrack 8,4, market 9,6). */
public class BuildingActionsTest {

    @Test
    public void barrackTrainsMarketTradesAndBarrackIsDestroyed() {
        MapScreen m = start();
        Town town = m.getTowns().get(0);
        m.getMapgui().showActionMenuAt(8, 4);
        press(m, BaseBaseManager.getAction("train").getIcon());
        press(m, QConfig.t("unit.worker"));
        press(m, QConfig.t("building.do.detail", QConfig.t("unit.worker")));
        assertEquals("worker", m.getMapgui().getUnitAt(8, 4).getBase().getType());
        assertFalse(m.getMapgui().getUnitAt(8, 4).isFinish());

        m.getMapgui().showActionMenuAt(9, 6);
        press(m, BaseBaseManager.getAction("shop").getIcon());
        press(m, BaseBaseManager.getRess("food").getIcon());
        press(m, BaseBaseManager.getRess("wood").getIcon(), true);
        int food = town.getRess("food"), wood = town.getRess("wood");
        // food costs 1, wood 4: 10 food buy 2 wood
        press(m, QConfig.t("shop.change", QConfig.t("ress.food"), 10, QConfig.t("ress.wood"), 2));
        assertEquals(food - 10, town.getRess("food"));
        assertEquals(wood + 2, town.getRess("wood"));

        int safety = town.getRess("safety");
        m.getMapgui().showActionMenuAt(8, 4);
        press(m, BaseBaseManager.getAction("destroy").getIcon());
        assertNull(m.getMapgui().getBuildingAt(8, 4));
        assertEquals(safety - 15, town.getRess("safety"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void townHallUpgradesAndTownWindowRenamesAndSetsWealth() {
        MapScreen m = start();
        Town town = m.getTowns().get(0);
        m.getMapgui().showActionMenuAt(8, 5);
        press(m, BaseBaseManager.getAction("towninfo").getIcon());
        press(m, town.getName());
        InputDialog d = find(m.getStage().getRoot(), InputDialog.class);
        find(d, VisTextField.class).setText("Newtown");
        for (Actor a : all(d)) {
            if (a instanceof VisTextButton && ((VisTextButton) a).getText().toString().equals("Ok")) a.fire(new ChangeEvent());
        }
        assertEquals("Newtown", town.getName());
        TownWindow w = find(m.getStage().getRoot(), TownWindow.class);
        assertTrue(find(w, QTextButton.class).getText().equals("Newtown"));
        // the wealth tab, as a left click on its button switches to it
        find(w, TabbedPane.TabbedPaneTable.class).getTabbedPane().switchTab(1);
        find(w, VisSlider.class).setValue(2);
        assertTrue(town.getTownLevelChangeable().containsValue(2));
        w.remove();

        m.getActivePlayer().getResearch().setResearch("townhall2", true);
        m.getMapgui().showActionMenuAt(8, 5);
        press(m, BaseBaseManager.getAction("upgrade").getIcon());
        ActiveBuilding hall = m.getMapgui().getBuildingAt(8, 5);
        assertEquals("townhall2", hall.getBase().getType());
        assertFalse(hall.isFinish());
        assertEquals(0, town.getLevel());
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    private MapScreen start() {
        Dordalin game = HeadlessGame.newGame();
        HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        game.setScreen(new GameLoaderScreen(game, ScenarioManagement.getCampaign("sandbox").getScenarios().get(0)));
        MapScreen m = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 2);
        return m;
    }

    private void press(MapScreen m, TextureRegion icon) {
        press(m, icon, false);
    }

    /** Presses the first (or last) button on the stage that shows this icon. */
    private void press(MapScreen m, TextureRegion icon, boolean last) {
        Actor b = null;
        for (Actor a : all(m.getStage().getRoot())) {
            if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == icon && (b == null || last)) b = a;
        }
        while (!(b instanceof QIconButton) && !(b instanceof QIconTextButton)) b = b.getParent();
        if (b instanceof QIconButton) ((QIconButton) b).perform();
        else ((QIconTextButton) b).perform();
    }

    /** Presses the button that shows this text. */
    private void press(MapScreen m, String text) {
        for (Actor a : all(m.getStage().getRoot())) {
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
