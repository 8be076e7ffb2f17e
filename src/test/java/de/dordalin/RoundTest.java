/*
 * Drives whole rounds of a headless game by sending key-ups and touches straight to the current
 * input processor, then checks units, towns, research, fog and tile layers through the MapScreen
 * getters. Every test starts its own scenario with HeadlessGame.startScenario and ends by
 * requiring HeadlessGame.errors to be empty, so any error logged along the way fails it. The
 * private helpers find scene2d actors by class-name suffix, by button text or by icon region, so
 * windows and dialogs can be pressed without rendered frames.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.game.research.ResearchWindow;
import de.dordalin.player.towns.Town;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.map.QMapMap;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QTextButton;

import org.junit.Test;

/**
 * Jobs 18 (end turn, next unit), 20 (messages), 22 (research), 23 (economy) and 24 (fog, weather),
 * on the Debug map unless said otherwise: one town of 4 workers at (8,5), a worker at (7,5) and a
 * soldier eating 2 food at (6,0); fog of war and weather are on.
 */
public class RoundTest {

    @Test
    public void nextUnitAndEndTurnAdvanceTheRound() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        ActiveUnit worker = m.getMapgui().getUnitAt(7, 5);
        // With one point taken now, the worker is expected back at 3 after the end of turn, so the
        // round refills action points.
        worker.removeActionPoints(1);
        // after the worker, the next unit with points is the ship at (5,0)
        key(Keys.U);
        assertEquals(5, m.getMap().getoX());
        assertEquals(0, m.getMap().getoY());
        // with the last unit gone, the next unit starts over at the first, the king
        ActiveUnit last = m.getMapgui().getUnitAt(6, 0);
        // Making the soldier active before removing it leaves the next-unit search starting from a
        // unit that is no longer in the list, so the search has to wrap to the first unit.
        m.getActivePlayer().setActiveUnit(last);
        m.getActivePlayer().removeUnit(last);
        key(Keys.U);
        assertEquals(8, m.getMap().getoX());
        key(Keys.N);
        assertEquals(1, m.getPlayers().getRound());
        assertEquals(3, worker.getActionPoints());
        // Ending the turn is expected to write the autosave under the local savesDordalin folder.
        assertTrue(Gdx.files.local("savesDordalin/autosave").exists());
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void unitAndBuildingThatCannotPayUpkeepAtOneHpAreDestroyed() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        Town t = m.getTowns().get(0);
        // Adding minus the current amount sets food to exactly 0, so the town has nothing to pay
        // the soldier's upkeep with.
        t.addRess("food", -t.getRess("food"));
        m.getMapgui().getUnitAt(6, 0).setHp(1);
        // later units, so the soldier is not among the last two iterated
        m.getActivePlayer().instantTrain("worker", 9, 9);
        m.getActivePlayer().instantTrain("worker", 9, 8);
        // the research building, second of five, is made to eat food
        BaseBaseManager.getBuild("research").getProduce().put("food", -1);
        // The building at (8,6) is the research building whose type now costs food; at 1 hp it
        // must be removed, not left standing.
        m.getMapgui().getBuildingAt(8, 6).setHp(1);
        key(Keys.N);
        assertNull(m.getMapgui().getUnitAt(6, 0));
        assertNull(m.getMapgui().getBuildingAt(8, 6));
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    @Test
    public void neutralPlayerPassesAndMessagesAndNotificationsClose() {
        MapScreen m = HeadlessGame.startScenario("beowulf", "1");
        Group root = m.getStage().getRoot();
        // Each of the nine Next presses must leave exactly one bottom message window, which holds
        // only because settle lets the old window's fade-out finish before the next count.
        for (int i = 0; i < 9; i++) {
            assertEquals(1, all(root, "QBottomMessageWindow", false).size());
            text(root, "Next").perform();
            settle(m);
        }
        text(root, "Close").perform();
        settle(m);
        assertTrue(all(root, "QBottomMessageWindow", false).isEmpty());

        // The notification is the first actor, at any depth, whose class or superclass name ends
        // with Player$1; pressing it and then the gui.close button must hide it.
        QIconButton note = (QIconButton) all(root, "Player$1", true).get(0);
        note.perform();
        text(root, QConfig.t("gui.close")).perform();
        assertFalse(note.isVisible());

        // Index 1 is the human; after N the round is 1 and index 1 is active again, so the neutral
        // player's turn passed without waiting for input.
        assertEquals(1, m.getPlayers().getActivePlayerInt());
        key(Keys.N);
        assertEquals(1, m.getPlayers().getRound());
        assertEquals(1, m.getPlayers().getActivePlayerInt());
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void chosenElementIsResearchedAndUnlocksTheTownHallUpgrade() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        key(Keys.F);
        // Only the stage root's direct children are searched, with the full class name as the
        // suffix.
        Group w = (Group) all(m.getStage().getRoot(), ResearchWindow.class.getName(), false).get(0);
        // level 1 offers townhall2 (community) and temple (faith); community costs 1 point
        icon(w, BaseBaseManager.getRess("community").getIcon()).perform();
        ((QTextButton) all(w, ".QTextButton", true).get(0)).perform();
        assertEquals("community", m.getActivePlayer().getResearch().getCurrentElements().get(0));
        key(Keys.N);
        // At a cost of 1 point, the first end of turn leaves townhall2 unfinished and the second
        // finishes it.
        assertFalse(m.getActivePlayer().hasFinishResearch("townhall2"));
        key(Keys.N);
        assertTrue(m.getActivePlayer().hasFinishResearch("townhall2"));
        // Opening the action menu on the town hall tile must now show a button whose icon is the
        // same region as the upgrade action's icon.
        m.getMapgui().showActionMenuAt(8, 5);
        assertNotNull(icon(m.getStage().getRoot(), BaseBaseManager.getAction("upgrade").getIcon()));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void aRoundPaysUpkeepAndFoodAndRaisesWealth() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        Town t = m.getTowns().get(0);
        assertEquals(1, t.getLevel());
        int food = t.getRess("food");
        int storage = t.getActStorage();
        key(Keys.N);
        // the soldier's upkeep 2, and 4 workers eat 0.5 each
        assertEquals(food - 4, t.getRess("food"));
        // The 4 food eaten at weight 0.5 free 2 units of storage.
        assertEquals(storage - 2, t.getActStorage());
        // community 30 for 4 workers gives the most, +5
        assertEquals(55, t.getRess("wealth"));
        // One round of the research building gives the town 1 research point.
        assertEquals(1, t.getRess("research"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void aTownOutOfFoodPaysWhatItHas() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        Town t = m.getTowns().get(0);
        // Food is set to 1 against an upkeep of 4; the town pays the 1 it has and ends at 0, not
        // below.
        t.addRess("food", 1 - t.getRess("food"));
        key(Keys.N);
        assertEquals(0, t.getRess("food"));
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    @Test
    public void weightedResourcesFillAndCapTheStore() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        Town t = m.getTowns().get(0);
        int food = t.getRess("food");
        // 272.5 of 300 free hold 545 food at weight 0.5
        m.getActivePlayer().addRess("food", 1000);
        // Of the 1000 food offered only 545 fit: 545 × 0.5 = 272.5, which fills storage to 300.
        assertEquals(food + 545, t.getRess("food"));
        assertEquals(300, t.getActStorage());
        // Once full, 10 more food are refused, while 5 wealth still raise it from 50 to 55, so
        // wealth is not held back by the full store.
        t.addRess("food", 10);
        assertEquals(food + 545, t.getRess("food"));
        t.addRess("wealth", 5);
        assertEquals(55, t.getRess("wealth"));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void movingRevealsTheFog() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        // At the start the worker's sight of 3 from (7,5) reaches row 8 but not row 11.
        assertTrue(m.getMap().isFogTile(7, 11));
        assertFalse(m.getMap().isFogTile(7, 8));
        // the worker at (7,5) sees 3 tiles; three steps up it sees the top row
        touch(m, 7, 5);
        touch(m, 7, 8);
        assertFalse(m.getMap().isFogTile(7, 11));
        // Column 0 of the top row stays fogged, beyond the 3-tile sight from (7,8).
        assertTrue(m.getMap().isFogTile(0, 11));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void winterTilesFromRound9To12AndABuildingPlacedInWinterTurnsWithThem() throws Exception {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        // The private tiledMap field of QMapMap is read by reflection to reach its tile layers:
        // layer 0 is the ground and the last layer holds buildings.
        java.lang.reflect.Field f = QMapMap.class.getDeclaredField("tiledMap");
        f.setAccessible(true);
        MapLayers layers = ((TiledMap) f.get(m.getMap())).getLayers();
        TiledMapTileLayer ground = (TiledMapTileLayer) layers.get(0);
        // Eight ends of turn reach round 8, still with id 1 at (0,0); the ninth brings the winter
        // id.
        for (int i = 0; i < 8; i++) key(Keys.N);
        assertEquals(1, ground.getCell(0, 0).getTile().getId());
        key(Keys.N);
        assertEquals(1 + 1024, ground.getCell(0, 0).getTile().getId());
        // a house (look 544) built in winter gets the summer tile
        m.getActivePlayer().instantBuild("house", m.getTowns().get(0), 7, 4);
        // Three more ends of turn reach round 12, where the ground and the house built in winter
        // are both expected with their summer ids, and the region under the house stays grass.
        for (int i = 0; i < 3; i++) key(Keys.N);
        assertEquals(12, m.getPlayers().getRound());
        assertEquals(1, ground.getCell(0, 0).getTile().getId());
        assertEquals(545, ((TiledMapTileLayer) layers.get(layers.size() - 1)).getCell(7, 4).getTile().getId());
        assertEquals("grass", m.getMap().getRegion(7, 4));
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }


    /**
     * Only keyUp is sent, so the game must react on key release; no frame is rendered for it.
     */
    private void key(int key) {
        Gdx.input.getInputProcessor().keyUp(key);
    }

    private void touch(MapScreen m, int x, int y) {
        // Tile (x,y) has its centre at world pixels 32x+16, 32y+16; the camera projects that to
        // screen coordinates with y up, and 600 minus y gives the top-down y that touchDown takes.
        Vector3 v = m.getMap().getCamera().project(new Vector3(x * 32 + 16, y * 32 + 16, 0));
        Gdx.input.getInputProcessor().touchDown((int) v.x, 600 - (int) v.y, 0, 0);
    }

    /** Lets fade-outs finish: the test's frames have no delta time. */
    private void settle(MapScreen m) {
        // Five explicit one-second steps, since the test's frames advance no time; fades longer
        // than 5 seconds would still be running.
        for (int i = 0; i < 5; i++) m.getStage().act(1f);
    }

    private QIconButton icon(Group g, TextureRegion icon) {
        for (Actor a : all(g, ".ImageButton", true)) {
            // Compares the up image's region by identity with the given icon, casting every
            // ImageButton's up image to TextureRegionDrawable, and returns the button's parent as
            // the QIconButton; null when none matches.
            if (((TextureRegionDrawable) ((ImageButton) a).getStyle().imageUp).getRegion() == icon) return (QIconButton) a.getParent();
        }
        return null;
    }

    private QTextButton text(Group g, String text) {
        // Only visible buttons count; the first exact text match in depth-first order wins,
        // otherwise null.
        for (Actor a : all(g, ".QTextButton", true)) {
            if (a.isVisible() && ((QTextButton) a).getText().equals(text)) return (QTextButton) a;
        }
        return null;
    }

    /** Actors whose class name ends so, among g's children or all its descendants. */
    private java.util.List<Actor> all(Group g, String name, boolean deep) {
        java.util.List<Actor> l = new java.util.ArrayList<>();
        for (Actor a : g.getChildren()) {
            // A leading dot, as in ".QTextButton", matches only the whole simple class name; the
            // direct superclass is checked too, so subclasses match. A matching group is still
            // searched, so parents precede their descendants in the list.
            if (a.getClass().getName().endsWith(name) || a.getClass().getSuperclass().getName().endsWith(name)) l.add(a);
            if (deep && a instanceof Group) l.addAll(all((Group) a, name, true));
        }
        return l;
    }
}
