/*
 * Holds the three tiled maps of the map screen and draws them in order: the scenario terrain map
 * with an added build layer, a unit map, and an action map that carries the action layer and, with
 * fog of war, a fog layer. Every added layer takes its size and tile size from the terrain map's
 * first layer, so all layers share the same x and y. A single orthographic camera moves toward a
 * target centre by a fixed step on each render call. The tile setters take a zero-based id and
 * store tile id+1, and getActionTile subtracts the one again. Terrain lookups read a "region"
 * property from the topmost layer that has one.
 */
package de.dordalin.screens.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.game.movable.building.BaseBuilding;
import de.dordalin.game.terrain.BaseTerrain;
import de.dordalin.game.terrain.BaseTerrain.QMove;
import de.dordalin.scenario.BaseScenario.ScenarioConfig;
import de.dordalin.ui.QLayerConverter;

import java.util.ArrayList;
import java.util.HashMap;

public class QMapMap {
    /**
     * The camera step in world pixels per frame and axis; it stays 0 until setCameraZoom first
     * runs.
     */
    protected int                  mapspeed;

    protected TiledMap             tiledMap;
    protected TiledMap             unitMap;
    protected TiledMap             actionMap;

    protected TiledMapRenderer     tiledMapRenderer;
    protected TiledMapRenderer     unitMapRenderer;
    protected TiledMapRenderer     actionMapRenderer;
    protected TiledMapTileLayer    buildLayer;
    protected TiledMapTileLayer    unitLayer;
    protected TiledMapTileLayer    actionLayer;
    protected TiledMapTileLayer    fogLayer;

    protected MapScreen            mapScreen;
    protected int                  width;
    protected int                  height;

    protected OrthographicCamera   camera;
    /**
     * The world position the camera centre is moving toward.
     */
    protected float                moveX;
    protected float                moveY;
    /**
     * The last tile centred by setCenterMapView, (0, 0) until then.
     */
    protected int                  oX, oY;

    public QMapMap(MapScreen mapScreen) {
        this.mapScreen = mapScreen;

        camera = new OrthographicCamera();
        // The viewport matches the window in pixels, with y pointing up.
        camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        moveX = camera.position.x;
        moveY = camera.position.y;

        createMap();
    }

    public void setCenterMapView(int x, int y) {
        if (!mapScreen.validePosition(x, y)) {
            return;
        }
        // The tile centre, e.g. x = 3 gives 3 * 32 + 16 = 112.
        moveX = x * 32 + 16;
        moveY = y * 32 + 16;

        oX = x;
        oY = y;
    }

    public void setCenterMapView(int x, int y, boolean reverse) {
        // The reverse flag is not read; the row is always mirrored, e.g. with height 50, y = 0
        // becomes row 49.
        setCenterMapView(x, height - y - 1);
    }

    protected void createMap() {
        TmxMapLoader loader = new TmxMapLoader();
        tiledMap = loader.load(mapScreen.getScenario().getMapLink());
        tiledMapRenderer = new OrthogonalTiledMapRenderer(tiledMap);

        // The first layer has to be a tile layer, or this cast fails; its size sets the size of
        // every other layer.
        TiledMapTileLayer tLayer = (TiledMapTileLayer) tiledMap.getLayers().get(0);
        width = tLayer.getWidth();
        height = tLayer.getHeight();

        int tWidth = (int) tLayer.getTileWidth();
        int tHeight = (int) tLayer.getTileHeight();
        buildLayer = new TiledMapTileLayer(width, height, tWidth, tHeight);
        // Added last, the build layer is drawn over the terrain and checked first by getRegion.
        tiledMap.getLayers().add(buildLayer);

        // unit
        unitMap = loader.load("system/tileset/units.tmx");
        unitMapRenderer = new OrthogonalTiledMapRenderer(unitMap);
        unitLayer = new TiledMapTileLayer(width, height, tWidth, tHeight);
        unitMap.getLayers().add(unitLayer);

        // action
        actionMap = loader.load("system/tileset/fog.tmx");
        actionMapRenderer = new OrthogonalTiledMapRenderer(actionMap);
        actionLayer = new TiledMapTileLayer(width, height, tWidth, tHeight);
        actionMap.getLayers().add(actionLayer);

        // fog
        if (mapScreen.getScenario().isConfig(ScenarioConfig.FOGOFWAR)) {
            fogLayer = new TiledMapTileLayer(width, height, tWidth, tHeight);
            actionMap.getLayers().add(fogLayer);
        }
    }

    /**
     * Each axis moves by mapspeed until it is within twice that of the target, then the target is
     * set to the camera; e.g. speed 8, x 100 toward 150 steps 108, 116, 124, 132, 140 and stops
     * there, 10 short.
     */
    public void render(float delta) {
        if ((int) camera.position.x != moveX) {
            if (mapspeed * 2 >= Math.abs((int) camera.position.x - moveX)) {
                moveX = camera.position.x;
            } else if (camera.position.x > moveX) {
                camera.translate(-mapspeed, 0);
            } else {
                camera.translate(mapspeed, 0);
            }
        }
        if ((int) camera.position.y != moveY) {
            if (mapspeed * 2 >= Math.abs((int) camera.position.y - moveY)) {
                moveY = camera.position.y;
            } else if (camera.position.y > moveY) {
                camera.translate(0, -mapspeed);
            } else {
                camera.translate(0, mapspeed);
            }
        }
        // The camera has to be updated before the renderers take its view.
        camera.update();

        tiledMapRenderer.setView(camera);
        // Later maps are drawn over earlier ones: terrain with buildings, then units, then actions
        // and fog.
        tiledMapRenderer.render();

        unitMapRenderer.setView(camera);
        unitMapRenderer.render();

        actionMapRenderer.setView(camera);
        actionMapRenderer.render();
    }

    public void setBuildTile(int id, int x, int y) {
        // A new cell replaces anything on the tile; id 0 maps to tile 1 of the terrain map's first
        // tileset.
        buildLayer.setCell(x, y, new Cell());
        buildLayer.getCell(x, y).setTile(tiledMap.getTileSets().getTileSet(0).getTile(id + 1));
    }

    public void setActionTile(int id, int x, int y) {
        actionLayer.setCell(x, y, new Cell());
        // The tile comes from the unit map's tileset, although the cell lives on the action map's
        // layer.
        actionLayer.getCell(x, y).setTile(unitMap.getTileSets().getTileSet(0).getTile(id + 1));
    }

    public int getActionTile(int x, int y) {
        Cell cell = actionLayer.getCell(x, y);
        // An empty cell gives -1; otherwise the stored id minus one, so setActionTile(5, x, y)
        // reads back as 5.
        return cell == null ? -1 : cell.getTile().getId() - 1;
    }

    public void setUnitTile(int id, int x, int y) {
        unitLayer.setCell(x, y, new Cell());
        unitLayer.getCell(x, y).setTile(unitMap.getTileSets().getTileSet(0).getTile(id + 1));
    }

    public void removeBuildTile(int x, int y) {
        buildLayer.setCell(x, y, null);
    }

    public void removeActionTile(int x, int y) {
        actionLayer.setCell(x, y, null);
    }

    public void removeUnitTile(int x, int y) {
        unitLayer.setCell(x, y, null);
    }

    public void showFogTile(int x, int y) {
        // Reveals the tile only until the next rebuildFog redraws the whole fog layer.
        fogLayer.setCell(x, y, null);
    }

    public boolean isFogTile(int x, int y) {
        if (fogLayer == null) return false;
        if (fogLayer.getCell(x, y) != null) {
            return true;
        }
        return false;
    }

    public void resize(int width, int height) {
        // setToOrtho resets the viewport to the new size and recentres the camera; setCameraZoom
        // then moves it back over oX, oY.
        camera.setToOrtho(false, width, height);
        setCameraZoom(camera.zoom);
    }

    public BaseTerrain getTerrain(int x, int y) {
        return BaseBaseManager.getTerrain(getRegion(x, y));
    }

    public double getTerrainCost(int x, int y, QMove move) {
        ActiveBuilding actBuilding = mapScreen.getMapgui().getBuildingAt(x, y);
        // Only a finished building counts; one under construction leaves the terrain cost in
        // force.
        BaseBuilding building = actBuilding != null && actBuilding.isFinish() ? (BaseBuilding) actBuilding.getBase() : null;
        // A building cost other than -1 overrides the terrain; otherwise the terrain gives its
        // cost if it can be passed, and -1 means impassable.
        if (building != null && building.getTerrainCost(move) != -1) {
            return building.getTerrainCost(move);
        }

        BaseTerrain terrain = getTerrain(x, y);
        if (terrain.canPass(move)) {
            return terrain.getTerrainCost(move);
        }
        return -1f;
    }

    public String getRegion(int x, int y) {
        try {
            // Searches from the last layer down, so a build tile's region wins over the terrain
            // under it.
            for (int id = tiledMap.getLayers().getCount() - 1; id >= 0; id--) {
                Cell cell = ((TiledMapTileLayer) tiledMap.getLayers().get(id)).getCell(x, y);
                if (cell != null && cell.getTile().getProperties().containsKey("region")) {
                    return (String) cell.getTile().getProperties().get("region");
                }
            }
        } catch (Exception e) {
            // Any failure, such as a layer that is not a tile layer, is reported, and the method
            // returns null, as it also does when no tile has a region.
            Exception ex = new IllegalArgumentException("Can not get region for " + x + " " + y);
            ex.addSuppressed(e);
            QConfig.error(ex, false);
        }
        return null;
    }

    public void dispose() {
        tiledMap.dispose();
        unitMap.dispose();
        actionMap.dispose();
        ((OrthogonalTiledMapRenderer) tiledMapRenderer).dispose();
        ((OrthogonalTiledMapRenderer) unitMapRenderer).dispose();
        ((OrthogonalTiledMapRenderer) actionMapRenderer).dispose();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void nextPlayer() {
        rebuildFog();
    }

    public void rebuildFog() {
        if (fogLayer == null) return;

        // Indexed [x][y]; a 0 entry means the tile is uncovered.
        int[][] data = new int[getWidth()][getHeight()];
        HashMap<Integer, Boolean> fogs = mapScreen.getActivePlayer().getFog();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // A tile counts as seen once its area id is a key in the player's fog map,
                // whatever the stored value.
                if (!fogs.containsKey(mapScreen.getAreaId(x, y))) {
                    data[x][y] = 592;
                }
            }
        }
        data = QLayerConverter.convert(data, width, height);

        TiledMapTileSet tileset = actionMap.getTileSets().getTileSet(0);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (data[x][y] == 0) {
                    fogLayer.setCell(x, y, null);
                } else {
                    Cell cell = new Cell();
                    // Converted values are zero-based ids in the action map's first tileset,
                    // stored as id+1.
                    cell.setTile(tileset.getTile(data[x][y] + 1));
                    fogLayer.setCell(x, y, cell);

                }
            }
        }
    }

    public void zoomIn() {
        // Zooming in stops once zoom is 0.1 or less; zoomOut has no limit.
        if (camera.zoom > 0.1f) {
            setCameraZoom(camera.zoom - 0.1f);
        }
    }

    public void zoomOut() {
        setCameraZoom(camera.zoom + 0.1f);
    }

    protected void setCameraZoom(float zoom) {
        camera.zoom = zoom;
        // Resets the step to 8 and, when oX is non-negative, jumps the camera straight onto the
        // centred tile instead of moving it there step by step.
        mapspeed = 8;

        if (oX >= 0) {
            setCenterMapView(oX, oY);
            camera.position.x = moveX;
            camera.position.y = moveY;
        }
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    public void nextRound() {
        if (!mapScreen.getScenario().isConfig(ScenarioConfig.WEATHER)) return;
        int diff = 0;
        // Every 12 rounds, round%12 == 9 puts all tiles on the winter block, ids 1025-2048 (rounds 9,
        // 21, ...), and round%12 == 0 back on the summer block, 1-1024 (12, 24, ...), whatever block
        // a tile is on. Layer 0's tileset must hold both blocks.
        if (mapScreen.getPlayers().getRound() % 12 == 9) {
            diff = 1024;
        }
        else if (mapScreen.getPlayers().getRound() % 12 == 0) {
            diff = 0;
        }
        else {
            return;
        }

        // Every tile layer changes season, including the added build layer.
        ArrayList<TiledMapTileLayer> layers = new ArrayList<TiledMapTileLayer>();
        for(MapLayer layer : tiledMap.getLayers()) {
            if (layer instanceof TiledMapTileLayer) {
                layers.add((TiledMapTileLayer) layer);
            }
        }

        TiledMapTileSet tileSet = tiledMap.getTileSets().getTileSet(0);
        for (TiledMapTileLayer layer : layers) {
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (layer.getCell(x, y) == null) {
                        continue;
                    }

                    int id = layer.getCell(x, y).getTile().getId();
                    // Folds any id into the summer block, then adds the offset, e.g. id 5 with
                    // diff 1024 gives (4 % 1024) + 1 + 1024 = 1029, and 1029 with diff 0 gives
                    // back 5.
                    layer.getCell(x, y).setTile(tileSet.getTile((id - 1) % 1024 + 1 + diff));
                }
            }
        }
    }

    public int getoX() {
        return oX;
    }

    public int getoY() {
        return oY;
    }
}
