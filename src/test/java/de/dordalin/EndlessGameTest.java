/*
 * Starts endless games the way a player does: through the main menu window, picking a map and
 * ticking quest boxes by their translated text. The first test checks, on each offered map, that
 * the king starts alone on walkable land and that the lose quest is set. The second ticks two win
 * conditions and reaches the win screen by meeting the gold one and ending the turn.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.kotcrab.vis.ui.widget.VisCheckBox;
import com.kotcrab.vis.ui.widget.VisSelectBox;

import de.dordalin.base.Dordalin;
import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.game.terrain.BaseTerrain.QMove;
import de.dordalin.player.Player;
import de.dordalin.player.towns.Town;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.screens.menu.winlose.WinScreen;
import de.dordalin.ui.QTextButton;

import org.junit.Test;


/**
 * Job 13: the endless game from its window on every map it offers.
 */
public class EndlessGameTest {

    @Test
    public void startsOnEveryMapWithTheKingOnOpenLand() {
        // Runs the whole start sequence again for each map, each time with a new game and cleared
        // settings and saves.
        for (String map : new String[]{"field2", "field5", "field6", "tut/tut1"}) {
            MapScreen m = start(map, "endlessgame.lose.king");
            Player p = m.getActivePlayer();
            assertEquals(map, m.getSetting("map"));
            assertEquals(1, p.getUnitCount("king"));
            ActiveUnit king = find(m);
            // A walking cost of exactly 1.0 means the king starts on open land, not on terrain
            // that slows or blocks it.
            assertEquals(1.0, m.getMap().getTerrain(king.getX(), king.getY()).getTerrainCost(QMove.WALK), 0);
            // Ticking the lose-by-king box must give the player a quest under the key lose.
            assertTrue(p.getQuestKeys().contains("lose"));
            assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
        }
    }

    @Test
    public void goldAndExploreWinConditionsBothCount() {
        MapScreen m = start("field6", "endlessgame.win.gold", "endlessgame.win.explore");
        Player p = m.getActivePlayer();
        ActiveUnit king = find(m);
        // Founds a town on the king's tile so there is storage; the limit is raised to 1000 so the
        // 1000 gold added next fits.
        Town t = m.getTowns().found(p, "Gold", king.getX(), king.getY());
        t.setStorageLimit(1000);
        p.addRess("gold", 1000);
        // Ending the turn with N lets the game check win conditions; the gold one is met, so the
        // win screen follows.
        Gdx.input.getInputProcessor().keyUp(Input.Keys.N);
        assertTrue(m.getDordalin().getScreen() instanceof WinScreen);
        // an endless game is not a campaign scenario and is not marked as won
        assertFalse(QSettings.getPref().contains("scen.single.endlessgame"));
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    /** Opens the endless game window from the main menu, picks the map, ticks the quest boxes by their text keys, starts. */
    private static MapScreen start(String map, String... quests) {
        Dordalin game = HeadlessGame.newGame();
        MainMenuScreen menu = HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        Group root = menu.getStage().getRoot();
        button(root, QConfig.t("mainmenu.newendless")).perform();
        ((VisSelectBox<String>) HeadlessGame.all(root, VisSelectBox.class).get(0)).setSelected(map);
        for (VisCheckBox c : HeadlessGame.all(root, VisCheckBox.class)) {
            // A box is ticked only when its label equals the translation of a requested quest key;
            // unknown keys tick nothing.
            for (String q : quests) if (c.getText().toString().equals(QConfig.t(q))) c.setChecked(true);
        }
        button(root, QConfig.t("endlessgame.start")).perform();
        MapScreen m = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        // Two more frames let the map screen finish its first setup before the test looks at it.
        HeadlessGame.render(game, 2);
        return m;
    }

    private static ActiveUnit find(MapScreen m) {
        // Scans column by column and returns the first unit found; the tests use it as the king.
        for (int x = 0; x < m.getMap().getWidth(); x++)
            for (int y = 0; y < m.getMap().getHeight(); y++)
                if (m.getMapgui().getUnitAt(x, y) != null) return m.getMapgui().getUnitAt(x, y);
        return null;
    }

    private static QTextButton button(Group root, String text) {
        // Returns null when no button has the exact text, and the caller's perform() then fails
        // with a NullPointerException.
        for (QTextButton b : HeadlessGame.all(root, QTextButton.class)) if (b.getText().equals(text)) return b;
        return null;
    }

}
