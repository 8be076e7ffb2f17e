package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.dordalin.base.Dordalin;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.research.ResearchWindow;
import de.dordalin.player.towns.Town;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QTextButton;

import org.junit.Test;

/** Jobs 22 (research) and 23 (economy) on the Debug map: one town of 4 workers, a soldier eating 2 food. */
public class EconomyTest {

    @Test
    public void aRoundPaysUpkeepAndFoodAndRaisesWealth() {
        MapScreen m = start();
        Town t = m.getTowns().get(0);
        assertEquals(1, t.getLevel());
        int food = t.getRess("food");
        int storage = t.getActStorage();
        Gdx.input.getInputProcessor().keyUp(Keys.N);
        // the soldier's upkeep 2, and 4 workers eat 0.5 each
        assertEquals(food - 4, t.getRess("food"));
        assertEquals(storage - 2, t.getActStorage());
        // community 30 for 4 workers gives the most, +5
        assertEquals(55, t.getRess("wealth"));
        assertEquals(1, t.getRess("research"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void aTownOutOfFoodPaysWhatItHas() {
        MapScreen m = start();
        Town t = m.getTowns().get(0);
        t.addRess("food", 1 - t.getRess("food"));
        Gdx.input.getInputProcessor().keyUp(Keys.N);
        assertEquals(0, t.getRess("food"));
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    @Test
    public void weightedResourcesFillAndCapTheStore() {
        MapScreen m = start();
        Town t = m.getTowns().get(0);
        int food = t.getRess("food");
        // 272.5 of 300 free hold 545 food at weight 0.5
        m.getActivePlayer().addRess("food", 1000);
        assertEquals(food + 545, t.getRess("food"));
        assertEquals(300, t.getActStorage());
        t.addRess("food", 10);
        assertEquals(food + 545, t.getRess("food"));
        t.addRess("wealth", 5);
        assertEquals(55, t.getRess("wealth"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void chosenElementIsResearchedAndUnlocksTheTownHallUpgrade() {
        MapScreen m = start();
        Gdx.input.getInputProcessor().keyUp(Keys.F);
        ResearchWindow w = (ResearchWindow) find(m.getStage().getRoot(), ResearchWindow.class);
        // level 1 offers townhall2 (community) and temple (faith); community costs 1 point
        icon(w, BaseBaseManager.getRess("community").getIcon()).perform();
        ((QTextButton) find(w, QTextButton.class)).perform();
        assertEquals("community", m.getActivePlayer().getResearch().getCurrentElements().get(0));
        Gdx.input.getInputProcessor().keyUp(Keys.N);
        assertFalse(m.getActivePlayer().hasFinishResearch("townhall2"));
        Gdx.input.getInputProcessor().keyUp(Keys.N);
        assertTrue(m.getActivePlayer().hasFinishResearch("townhall2"));
        m.getMapgui().showActionMenuAt(8, 5);
        assertNotNull(icon(m.getStage().getRoot(), BaseBaseManager.getAction("upgrade").getIcon()));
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

    private QIconButton icon(Group g, TextureRegion icon) {
        for (Actor a : all(g)) {
            if (a instanceof ImageButton && ((TextureRegionDrawable) ((ImageButton) a).getStyle().imageUp).getRegion() == icon) return (QIconButton) a.getParent();
        }
        return null;
    }

    private Actor find(Group g, Class<?> type) {
        for (Actor a : all(g)) {
            if (type.isInstance(a)) return a;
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
