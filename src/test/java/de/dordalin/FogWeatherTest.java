package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector3;

import de.dordalin.base.Dordalin;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.map.QMapMap;
import de.dordalin.screens.menu.main.MainMenuScreen;

import org.junit.Test;

/** Job 24 on the Debug map, which has fog of war and weather. */
public class FogWeatherTest {

    @Test
    public void movingRevealsTheFog() {
        MapScreen m = start();
        assertTrue(m.getMap().isFogTile(7, 11));
        assertFalse(m.getMap().isFogTile(7, 8));
        // the worker at (7,5) sees 3 tiles; three steps up it sees the top row
        touch(m, 7, 5);
        touch(m, 7, 8);
        assertFalse(m.getMap().isFogTile(7, 11));
        assertTrue(m.getActivePlayer().getFog().containsKey(m.getAreaId(7, 11)));
        assertTrue(m.getMap().isFogTile(0, 11));
        assertTrue(HeadlessGame.errors.isEmpty());
    }

    @Test
    public void winterTilesFromRound9To12AndABuildingPlacedInWinterTurnsWithThem() throws Exception {
        MapScreen m = start();
        MapLayers layers = tiledMap(m.getMap()).getLayers();
        TiledMapTileLayer ground = (TiledMapTileLayer) layers.get(0);
        turns(8);
        assertEquals(1, ground.getCell(0, 0).getTile().getId());
        turns(1);
        assertEquals(1 + 1024, ground.getCell(0, 0).getTile().getId());
        // a house (look 544) built in winter gets the summer tile
        m.getActivePlayer().instantBuild("house", m.getTowns().get(0), 7, 4);
        turns(3);
        assertEquals(12, m.getPlayers().getRound());
        assertEquals(1, ground.getCell(0, 0).getTile().getId());
        assertEquals(545, ((TiledMapTileLayer) layers.get(layers.size() - 1)).getCell(7, 4).getTile().getId());
        assertEquals("grass", m.getMap().getRegion(7, 4));
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }

    private MapScreen start() {
        Dordalin game = HeadlessGame.newGame();
        HeadlessGame.renderUntil(game, MainMenuScreen.class, 200);
        game.setScreen(new GameLoaderScreen(game, ScenarioManagement.getCampaign("sandbox").getScenarios().get(0)));
        MapScreen m = HeadlessGame.renderUntil(game, MapScreen.class, 200);
        HeadlessGame.render(game, 2);
        return m;
    }

    private void turns(int n) {
        for (int i = 0; i < n; i++) Gdx.input.getInputProcessor().keyUp(Keys.N);
    }

    private TiledMap tiledMap(QMapMap map) throws Exception {
        java.lang.reflect.Field f = QMapMap.class.getDeclaredField("tiledMap");
        f.setAccessible(true);
        return (TiledMap) f.get(map);
    }

    private void touch(MapScreen m, int x, int y) {
        Vector3 v = m.getMap().getCamera().project(new Vector3(x * 32 + 16, y * 32 + 16, 0));
        Gdx.input.getInputProcessor().touchDown((int) v.x, 600 - (int) v.y, 0, 0);
    }
}
