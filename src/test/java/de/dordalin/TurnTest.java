package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import de.dordalin.base.Dordalin;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.player.towns.Town;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.QTextButton;

import org.junit.Test;

/** Jobs 18 (end turn, next unit) and 20 (bottom messages, notifications). */
public class TurnTest {

    @Test
    public void nextUnitAndEndTurnAdvanceTheRound() {
        MapScreen m = start("sandbox");
        ActiveUnit worker = m.getMapgui().getUnitAt(7, 5);
        touch(m, 7, 5);
        touch(m, 7, 4);
        assertEquals(2, worker.getActionPoints());
        // the next unit with points after the worker is the ship at (5,0)
        Gdx.input.getInputProcessor().keyUp(Keys.U);
        assertEquals(5, m.getMap().getoX());
        assertEquals(0, m.getMap().getoY());

        Gdx.input.getInputProcessor().keyUp(Keys.N);
        assertEquals(1, m.getPlayers().getRound());
        assertEquals(3, worker.getActionPoints());
        assertTrue(Gdx.files.local("savesDordalin/autosave").exists());
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void unitAndBuildingThatCannotPayUpkeepAtOneHpAreDestroyed() {
        MapScreen m = start("sandbox");
        Town t = m.getTowns().get(0);
        t.addRess("food", -t.getRess("food"));
        m.getMapgui().getUnitAt(6, 0).setHp(1);
        // later units, so the soldier is not among the last two iterated
        m.getActivePlayer().instantTrain("worker", 9, 9);
        m.getActivePlayer().instantTrain("worker", 9, 8);
        // the research building, second of five, is made to eat food
        BaseBaseManager.getBuild("research").getProduce().put("food", -1);
        m.getMapgui().getBuildingAt(8, 6).setHp(1);
        Gdx.input.getInputProcessor().keyUp(Keys.N);
        assertNull(m.getMapgui().getUnitAt(6, 0));
        assertNull(m.getMapgui().getBuildingAt(8, 6));
        assertEquals(0, t.getBuildingCount("research"));
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    @Test
    public void neutralPlayerPassesAndMessagesAndNotificationsClose() {
        MapScreen m = start("beowulf");
        Group root = m.getStage().getRoot();
        for (int i = 0; i < 9; i++) {
            assertEquals(1, windows(root, "QBottomMessageWindow"));
            text(root, "Next").perform();
            settle(m);
        }
        text(root, "Close").perform();
        settle(m);
        assertEquals(0, windows(root, "QBottomMessageWindow"));

        QIconButton note = (QIconButton) find(root, "Player$1");
        note.perform();
        text(find(root, "QMessageDialog"), de.dordalin.base.QConfig.t("gui.close")).perform();
        assertFalse(note.isVisible());

        assertEquals(1, m.getPlayers().getActivePlayerInt());
        Gdx.input.getInputProcessor().keyUp(Keys.N);
        assertEquals(1, m.getPlayers().getRound());
        assertEquals(1, m.getPlayers().getActivePlayerInt());
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    private MapScreen start(String campaign) {
        Dordalin game = HeadlessGame.newGame();
        HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        game.setScreen(new GameLoaderScreen(game, ScenarioManagement.getCampaign(campaign).getScenarios().get(0)));
        MapScreen m = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 2);
        return m;
    }

    /** Lets fade-outs finish: the test's frames have no delta time. */
    private void settle(MapScreen m) {
        for (int i = 0; i < 5; i++) m.getStage().act(1f);
    }

    private void touch(MapScreen m, int x, int y) {
        Vector3 v = m.getMap().getCamera().project(new Vector3(x * 32 + 16, y * 32 + 16, 0));
        Gdx.input.getInputProcessor().touchDown((int) v.x, 600 - (int) v.y, 0, 0);
    }

    private int windows(Group root, String name) {
        int n = 0;
        for (Actor a : root.getChildren()) {
            if (a.getClass().getName().endsWith(name)) n++;
        }
        return n;
    }

    private Group find(Group g, String name) {
        for (Actor a : g.getChildren()) {
            if (a.getClass().getName().endsWith(name)) return (Group) a;
            Group f = a instanceof Group ? find((Group) a, name) : null;
            if (f != null) return f;
        }
        return null;
    }

    private QTextButton text(Group g, String t) {
        for (Actor a : g.getChildren()) {
            if (a instanceof QTextButton && a.isVisible() && ((QTextButton) a).getText().equals(t)) return (QTextButton) a;
            QTextButton f = a instanceof Group ? text((Group) a, t) : null;
            if (f != null) return f;
        }
        return null;
    }
}
