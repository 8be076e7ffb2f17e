/*
 * Plays scenarios headless through GameLoaderScreen, building, founding and training with the
 * game's own actions and ending turns with HeadlessGame.endTurns, then checks for the win or lose
 * screen. A won scenario must also set its scen. preference and leave a hidden save named by its
 * full id. The @After check fails any test that logged an error, and assertMap checks that each
 * map has the size, regions and walking paths that the scenario's positions need.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.kotcrab.vis.ui.widget.ButtonBar;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.kotcrab.vis.ui.widget.VisTree;

import de.dordalin.base.Dordalin;
import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.game.saveload.SaveLoadManagement;
import de.dordalin.game.terrain.BaseTerrain.QMove;
import de.dordalin.player.Player;
import de.dordalin.player.towns.Town;
import de.dordalin.screens.base.IScreen;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.screens.menu.winlose.LoseScreen;
import de.dordalin.screens.menu.winlose.WinScreen;
import de.dordalin.ui.QIconTextButton;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.QTextButton;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Jobs 9-12: each scenario starts through GameLoaderScreen and is won or lost as its quests say.
 */
public class ScenarioTest {

    /**
     * Runs after every test, so a logged error fails a test even when its own assertions pass.
     */
    @After
    public void noErrors() {
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    @Test
    public void tut1IsWonByTownHallHouseFarmLoggerQuarryAndResearch() {
        MapScreen m = HeadlessGame.startScenario("atut", "1");
        // Founding with the unit at (10,7) returns the new town that the build calls below use.
        Town t = found(m, m.getMapgui().getUnitAt(10, 7));
        build(m, t, "house", 10, 6);
        build(m, t, "farm", 9, 7);
        build(m, t, "logger", 8, 9);
        build(m, t, "quarry", 13, 7);
        build(m, t, "research", 11, 7);
        // After four rounds the game is still on the map screen; ten more win it.
        HeadlessGame.endTurns(m, 4);
        assertTrue(m.getDordalin().getScreen() instanceof MapScreen);
        HeadlessGame.endTurns(m, 10);
        assertWon(m, "atut.1");
        // the won scenario is marked in the level selection
        assertTrue(ScenarioManagement.getCampaign("atut").getScenario("1").isWon());
    }

    @Test
    public void tut2IsWonByWorkerResearchAndTownHallUpgrade() {
        MapScreen m = HeadlessGame.startScenario("atut", "2");
        Player p = m.getActivePlayer();
        Town t = m.getTowns().get(0);
        // Pressing the train action's menu button on the town hall at (10,2) opens the train
        // window, where choose selects and trains a worker.
        BaseBaseManager.getAction("train").getMenuButton(m, m.getMapgui().getBuildingAt(10, 2)).perform();
        choose(m, BaseBaseManager.getUnit("worker").getTitle());
        build(m, t, "research", 10, 1);
        HeadlessGame.endTurns(m, 3);
        // The research is set directly to community instead of through the research window.
        p.getResearch().setNewResearch(new ArrayList<>(Arrays.asList("community")));
        HeadlessGame.endTurns(m, 3);
        // With community researched, the upgrade action is pressed on the town hall.
        BaseBaseManager.getAction("upgrade").getMenuButton(m, m.getMapgui().getBuildingAt(10, 2)).perform();
        HeadlessGame.endTurns(m, 1);
        assertWon(m, "atut.2");
    }

    @Test
    public void hungerIsWonWithFoodAndLostAfter24Rounds() {
        MapScreen m = HeadlessGame.startScenario("single", "hunger");
        Town t = found(m, m.getMapgui().getUnitAt(10, 8));
        // Two farms keep the town fed for 23 rounds, which wins; without them the game is still
        // running after 23 rounds and the 24th loses.
        build(m, t, "farm", 9, 8);
        build(m, t, "farm", 11, 8);
        HeadlessGame.endTurns(m, 23);
        assertWon(m, "single.hunger");

        m = HeadlessGame.startScenario("single", "hunger");
        HeadlessGame.endTurns(m, 23);
        assertTrue(m.getDordalin().getScreen() instanceof MapScreen);
        HeadlessGame.endTurns(m, 1);
        assertTrue(m.getDordalin().getScreen() instanceof LoseScreen);
    }

    @Test
    public void goldenIsWonByAGoldPalace() {
        MapScreen m = HeadlessGame.startScenario("single", "golden");
        Town t = found(m, m.getMapgui().getUnitAt(12, 7));
        // Town level 4 and the goldpalace research are set directly so the gold palace can be
        // built at once.
        t.setLevel(4);
        m.getActivePlayer().getResearch().setResearch("goldpalace", true);
        build(m, t, "goldpalace", 12, 6);
        HeadlessGame.endTurns(m, 1);
        assertWon(m, "single.golden");
    }

    @Test
    public void exploreIsWonWhenTheKingHasSeenTheEightPlaces() {
        MapScreen m = HeadlessGame.startScenario("single", "explore");
        ActiveUnit king = m.getMapgui().getUnitAt(47, 38);
        // Places are given with rows counted from the top; 99 - y turns them into the map's rows
        // counted from the bottom, as its 100 rows need.
        int[][] places = {{53, 38}, {5, 1}, {2, 96}, {32, 99}, {96, 95}, {96, 2}, {80, 8}, {54, 79}};
        for (int[] c : places) {
            // A turn is ended before each move, and the game must still be running until the king
            // has seen all eight places.
            HeadlessGame.endTurns(m, 1);
            assertTrue(m.getDordalin().getScreen() instanceof MapScreen);
            assertTrue(king.moveTo(c[0], 99 - c[1], null));
        }
        HeadlessGame.endTurns(m, 1);
        assertWon(m, "single.explore");
    }

    @Test
    public void beowulfVillageMageStoneStepAndShip() {
        MapScreen m = HeadlessGame.startScenario("beowulf", "1");
        // The neutral player is index 0 and the human index 1; the village and the unit at (92,28)
        // belong to the neutral player.
        Player neutral = m.getPlayers().get(0), human = m.getActivePlayer();
        assertEquals(1, m.getPlayers().get(human));
        Town village = m.getTowns().get(0);
        assertTrue(village.getOwner() == neutral);
        // The village holds 13 buildings of these seven types together.
        assertEquals(13, Arrays.asList("townhall", "farm", "farm2", "house", "house2", "temple", "street").stream().mapToInt(village::getBuildingCount).sum());
        assertTrue(m.getMapgui().getUnitAt(92, 28).getPlayer() == neutral);
        ActiveUnit beowulf = m.getMapgui().getUnitAt(83, 7);
        assertEquals("beowulf", beowulf.getBase().getType());
        // the story and intro messages hold the turn until read
        HeadlessGame.endTurns(m, 1);
        // One end of turn leaves the round at 0, and ten messages are counted while closing them.
        assertEquals(0, m.getPlayers().getRound());
        assertEquals(10, closeMessages(m));

        // Beowulf steps to (82,6) and founds a town there; 45 stone are added before the next
        // turn.
        beowulf.moveTo(82, 6, null);
        Town t = found(m, beowulf);
        human.addRess("stone", 45);
        HeadlessGame.endTurns(m, 1);
        // The move ends beside the neutral unit at (92,28); after that turn the player has 50
        // stone and five messages.
        assertTrue(beowulf.moveTo(91, 28, null));
        HeadlessGame.endTurns(m, 1);
        assertEquals(50, human.getRess("stone"));
        assertEquals(5, closeMessages(m));
        HeadlessGame.endTurns(m, 1);
        // One more turn takes all the stone and finishes the dockyard research, with one message.
        assertEquals(0, human.getRess("stone"));
        assertTrue(human.hasFinishResearch("dockyard"));
        assertEquals(1, closeMessages(m));

        // After training a ship at (80,7) and ending the turn, one message dialog is open and this
        // map screen is still shown.
        human.train("ship", 80, 7);
        HeadlessGame.endTurns(m, 1);
        assertEquals(1, HeadlessGame.all(m.getStage().getRoot(), QMessageDialog.class).size());
        assertTrue(m.getDordalin().getScreen() == m);
    }

    @Test
    public void debugScenarioStartsFromTheLevelSelection() {
        Dordalin game = HeadlessGame.newGame();
        MainMenuScreen menu = HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        // The main menu's new game button opens the level selection, where the sandbox campaign's
        // first scenario is selected in the tree and started with the first VisTextButton.
        button(menu.getStage().getRoot(), QConfig.t("mainmenu.new")).perform();
        Group level = ((IScreen) game.getScreen()).getStage().getRoot();
        VisTree tree = HeadlessGame.all(level, VisTree.class).get(0);
        for (Object n : tree.getRootNodes()) {
            Tree.Node camp = (Tree.Node) n;
            if (camp.getValue() == ScenarioManagement.getCampaign("sandbox")) {
                tree.getSelection().set((Tree.Node) camp.getChildren().first());
            }
        }
        HeadlessGame.all(level, VisTextButton.class).get(0).fire(new ChangeEvent());
        MapScreen m = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 2);
        assertEquals("sandbox.debug", m.getScenario().getFullId());
        // the bridge moved onto the water beside it
        assertEquals("bridge", m.getMapgui().getBuildingAt(5, 4).getBase().getType());
        assertEquals("ship", m.getMapgui().getUnitAt(5, 0).getBase().getType());

        // starting again loads only the new map's three tile sets, not the icons and buttons
        // again, and the game assets still load
        int textures = Texture.getNumManagedTextures();
        game.setScreen(new GameLoaderScreen(game, m.getScenario()));
        HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 2);
        assertEquals(textures + 3, Texture.getNumManagedTextures());
        // Loading an asset afterwards checks that the game's asset manager still works after the
        // restart.
        game.getGameAssets().load("system/1/hourglass.png", Texture.class);
        game.getGameAssets().finishLoading();
        assertTrue(game.getGameAssets().isLoaded("system/1/hourglass.png"));
    }

    @Test
    public void theHumanKeepsTheTurnAndTheNeutralPlayerPassesStraightAway() {
        MapScreen m = HeadlessGame.startScenario("beowulf", "1");
        closeMessages(m);
        Player human = m.getPlayers().get(1);
        Town village = m.getTowns().get(0);
        // The neutral village's food is recorded to show it is unchanged after two rounds.
        int food = village.getRess("food");
        ActiveUnit beowulf = m.getMapgui().getUnitAt(83, 7);
        // Beowulf starts with 1 action point and has 2 after two rounds.
        assertEquals(1, beowulf.getActionPoints());
        // Five rendered frames must not pass the turn away from the human.
        HeadlessGame.render(m.getDordalin(), 5);
        assertTrue(m.getActivePlayer() == human);
        HeadlessGame.endTurns(m, 2);
        assertEquals(2, m.getPlayers().getRound());
        assertTrue(m.getActivePlayer() == human);
        assertEquals(2, beowulf.getActionPoints());
        // the neutral village does not run an economy
        assertEquals(food, village.getRess("food"));
    }

    @Test
    public void aCastleRaisesTheTownLimitSoASettlerFoundsASecondTown() {
        MapScreen m = HeadlessGame.startScenario("sandbox", "debug");
        Player p = m.getActivePlayer();
        Town t = m.getTowns().get(0);
        // The settler is trained at (2,8) while the town limit still blocks founding.
        ActiveUnit settler = p.instantTrain("settler", 2, 8);
        assertFalse(BaseBaseManager.getAction("found").canShowMenuButton(m, settler));
        p.getResearch().setResearch("castle", true);
        // Even with the castle researched, a level 1 town cannot build it at (7,5); level 2 and 1
        // gold make it possible through the worker's build menu.
        assertFalse(BaseBaseManager.getBuild("castle").canBuildHere(m, p, 7, 5));
        t.setLevel(2);
        p.addRess("gold", 1);
        BaseBaseManager.getAction("build").getMenuButton(m, m.getMapgui().getUnitAt(7, 5)).perform();
        choose(m, BaseBaseManager.getBuild("castle").getTitle());
        // Three rounds finish the castle, raising the limit to 3 towns, so the settler founds a
        // second town and is used up.
        HeadlessGame.endTurns(m, 3);
        assertTrue(m.getMapgui().getBuildingAt(7, 5).isFinish());
        assertEquals(3, p.getMaxTowns());
        found(m, settler);
        assertEquals(2, p.getTownCount());
        assertEquals(0, p.getUnitCount("settler"));
    }

    @Test
    public void mapsHoldWhatTheirScenariosNeed() {
        // camp, scenario, least width and height, rows counted from the top?, a walking start or
        // null, then region, x, y for each position the scenario uses
        assertMap("sandbox", "debug", 10, 12, false, null, "grass", 8, 5, "grass", 8, 6, "grass", 8, 4, "grass", 9, 6,
                "grass", 7, 5, "water", 5, 4, "water", 5, 0, "grass", 4, 0, "grass", 6, 0);
        assertMap("atut", "1", 12, 9, false, new int[]{10, 7}, "grass", 10, 3, "grass", 10, 8, "grass", 10, 2,
                "grass", 11, 2, "wood", 11, 1, "wood", 8, 9, "stone", 13, 7);
        assertMap("single", "golden", 13, 8, false, null, "grass", 12, 7);
        assertMap("single", "explore", 97, 100, true, new int[]{47, 61}, "grass", 53, 38, "grass", 5, 1,
                "grass", 2, 96, "grass", 32, 99, "grass", 96, 95, "grass", 96, 2, "grass", 80, 8, "grass", 54, 79);
        assertMap("beowulf", "1", 93, 92, true, new int[]{82, 89}, "grass", 84, 89, "grass", 83, 90, "grass", 85, 88,
                "grass", 84, 91, "grass", 86, 90, "grass", 82, 88, "grass", 86, 87, "grass", 85, 90, "grass", 92, 67,
                "grass", 13, 10, "water", 14, 10);
    }

    private static void assertMap(String camp, String scen, int width, int height, boolean fromTop, int[] walkFrom, Object... cells) {
        MapScreen m = HeadlessGame.startScenario(camp, scen);
        int h = m.getMap().getHeight();
        // The map must be at least as wide and high as given.
        assertTrue(m.getMap().getWidth() >= width && h >= height);
        boolean[][] reach = new boolean[m.getMap().getWidth()][h];
        ArrayDeque<int[]> next = new ArrayDeque<>();
        // The walking start becomes a row from the bottom when rows count from the top.
        if (walkFrom != null) next.add(new int[]{walkFrom[0], fromTop ? h - 1 - walkFrom[1] : walkFrom[1]});
        // Breadth-first search over the four neighbours marks each tile a walking unit can enter;
        // tiles off the map, already marked or impassable are skipped.
        for (int[] c; (c = next.poll()) != null; ) {
            if (!m.validePosition(c[0], c[1]) || reach[c[0]][c[1]] || !m.getMap().getTerrain(c[0], c[1]).canPass(QMove.WALK)) continue;
            reach[c[0]][c[1]] = true;
            next.addAll(Arrays.asList(new int[]{c[0] - 1, c[1]}, new int[]{c[0] + 1, c[1]}, new int[]{c[0], c[1] - 1}, new int[]{c[0], c[1] + 1}));
        }
        // cells holds triples of region, x and y; each position must have that region and, when a
        // walking start is given, be reachable unless it is water.
        for (int i = 0; i < cells.length; i += 3) {
            // With fromTop, y becomes h - 1 - y, so on a 100-row map row 1 from the top is row 98.
            int x = (Integer) cells[i + 1], y = fromTop ? h - 1 - (Integer) cells[i + 2] : (Integer) cells[i + 2];
            assertEquals(scen + " " + x + "," + y, cells[i], m.getMap().getRegion(x, y));
            assertTrue(scen + " " + x + "," + y, walkFrom == null || cells[i].equals("water") || reach[x][y]);
        }
    }



    /** The unit's found action and the name dialog's OK button. */
    private static Town found(MapScreen m, ActiveUnit unit) {
        // Performs the found action, then fires every VisTextButton labelled OK to confirm the
        // name dialog.
        BaseBaseManager.getAction("found").getMenuButton(m, unit).perform();
        for (VisTextButton b : HeadlessGame.all(m.getStage().getRoot(), VisTextButton.class)) {
            if (b.getText().toString().equals(ButtonBar.ButtonType.OK.getText())) b.fire(new ChangeEvent());
        }
        // The new town is read as the owner of the building now standing on the unit's tile.
        return m.getMapgui().getBuildingAt(unit.getX(), unit.getY()).getOwner();
    }

    /** Clicks an entry of the open build or train window twice: select, then build. */
    private static void choose(MapScreen m, String title) {
        // Every button whose first label equals the title gets both presses.
        for (QIconTextButton b : HeadlessGame.all(m.getStage().getRoot(), QIconTextButton.class)) {
            if (HeadlessGame.all(b, VisLabel.class).get(0).getText().toString().equals(title)) {
                b.perform();
                b.perform();
            }
        }
    }

    private static void build(MapScreen m, Town t, String type, int x, int y) {
        // The building must be placeable there before it is built, and a failure names the type.
        assertTrue(type, BaseBaseManager.getBuild(type).canBuildHere(m, m.getActivePlayer(), x, y));
        m.getActivePlayer().build(type, t, x, y);
    }

    private static void assertWon(MapScreen m, String fullId) {
        assertTrue(m.getDordalin().getScreen() instanceof WinScreen);
        // A win sets the preference scen. plus the full id and writes a hidden save under the full
        // id.
        assertTrue(QSettings.getPref().getBoolean("scen." + fullId));
        assertTrue(SaveLoadManagement.loadConfig(fullId).isHidden());
    }

    /** Presses Next and Close on the bottom messages; returns how many were shown. */
    private static int closeMessages(MapScreen m) {
        int shown = 0;
        // Loops while a Next or Close button is shown, pressing it and counting one per press.
        for (QTextButton b; (b = button(m.getStage().getRoot(), "Next", "Close")) != null; shown++) {
            b.perform();
            // Five steps of 1.1 seconds each let fade-outs finish, so a closed window's button is
            // not found again.
            for (int i = 0; i < 5; i++) m.getStage().act(1.1f);
        }
        return shown;
    }

    private static QTextButton button(Group root, String... texts) {
        for (QTextButton b : HeadlessGame.all(root, QTextButton.class)) {
            // Returns the first QTextButton whose text equals one of the given texts exactly, or
            // null.
            if (Arrays.asList(texts).contains(b.getText())) return b;
        }
        return null;
    }

}
