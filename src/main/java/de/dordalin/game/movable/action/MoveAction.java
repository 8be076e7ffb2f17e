/*
 * Moves a selected unit in two steps: it first marks every tile the unit can reach, then walks the
 * unit to a clicked tile. calcActionPoints fills a grid with the action points left at each tile,
 * where -1 means unreachable, using a depth-first search from a start tile. canWalkHere floods the
 * reachable part of a grid with an action tile value: 62 to highlight and 1023 to clear.
 * pressMenuButton registers this action as the map's active one. performClick then checks the
 * highlight, moves the unit if the clicked tile was marked, and clears both the marks and the
 * active action.
 */
package de.dordalin.game.movable.action;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.game.movable.building.BaseBuilding;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.game.terrain.BaseTerrain;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class MoveAction extends BaseAction {

    public MoveAction() {
        super("move", QConfig.t("action.walk"), "walking-boot");
    }

    @Override
    public void pressMenuButton(MapScreen map, ActiveMoveable selected) {
        if (map.hasActiveAction()) {
            return;//other action wird benutzt
        }
        // Once the map holds an active action, further presses return early above until
        // performClick calls removeActiveAction.
        map.setActiveAction(this, selected);
        // The selected object is cast to ActiveUnit, and the search starts from its own tile with
        // its current action points.
        double[][] data = calcActionPoints(map, (ActiveUnit) selected, selected.getX(), selected.getY());
        canWalkHere(selected.getX(), selected.getY(), map, data, 62);
    }

    /**
     * Flood fill from (x, y) over tiles whose grid value is zero or more. A tile that already
     * carries the marker ends the recursion, so each tile is marked once. Returns whether the
     * start tile itself was marked.
     */
    private boolean canWalkHere(int x, int y, MapScreen map, double[][] data, int tile) {
        if (!map.validePosition(x, y)) {
            return false;
        }
        if (map.getMap().getActionTile(x, y) == tile) {
            return false;
        }
        if (data[x][y] >= 0) {
            map.getMap().setActionTile(tile, x, y);
            canWalkHere(x - 1, y, map, data, tile);
            canWalkHere(x + 1, y, map, data, tile);
            canWalkHere(x, y - 1, map, data, tile);
            canWalkHere(x, y + 1, map, data, tile);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getGuiDesc(HashMap<String, String> config) {
        return QConfig.t("action.walk.desc");
    }

    @Override
    public void performClick(int x, int y, MapScreen map, ActiveMoveable activeSelected) {
        // The highlight is read before the clearing pass below overwrites it with 1023.
        boolean can = map.getMap().getActionTile(x, y) == 62;
        ActiveUnit a = (ActiveUnit) activeSelected;
        // This grid starts the search at the clicked tile with the unit's full action points. Both
        // the clearing pass and moveTo use it.
        double[][] data = calcActionPoints(map, a, x, y);
        canWalkHere(a.getX(), a.getY(), map, data, 1023);
        if (can) {
            a.moveTo(x, y, data);
        }
        map.removeActiveAction();
        map.getMapgui().showActionMenuAt(x, y);
    }

    @Override
    public boolean canShowMenuButton(MapScreen mapScreen, ActiveMoveable activeSelected) {
        // Returns false, which keeps this action off the action menu's buttons.
        return false;
    }

    public static HashMap<String, String> build() {
        return BaseBaseManager.build("move");
    }

    public static double[][] calcActionPoints(MapScreen map, ActiveUnit activeSelected, int x, int y) {
        // Every cell starts at -1, so tiles the search never reaches read as unreachable.
        double[][] data = new double[map.getMap().getWidth()][map.getMap().getHeight()];
        for (int x2 = 0; x2 < data.length; x2++) {
            for (int y2 = 0; y2 < data[0].length; y2++) {
                data[x2][y2] = -1;
            }
        }
        calcActionPointsHelper(map, activeSelected, x, y, activeSelected.getActionPoints(), data);
        return data;
    }

    public static void calcActionPointsHelper(MapScreen map, ActiveUnit activeSelected, int x, int y, double actPoints, double[][] data) {
        if (!map.validePosition(x, y)) {
            return;
        }
        // A tile is filled again only when reached with more points left, so the cheapest path wins.
        if (data[x][y] >= actPoints) {
            return;
        }
        // Negative points mean the previous step cost more than was left, so this tile is not
        // entered.
        if (actPoints < 0) {
            return;
        }
        // Only an empty tile or the moving unit's own tile can be entered, so other units block
        // the path.
        if (map.getMapgui().getUnitAt(x, y) == activeSelected || map.getMapgui().getUnitAt(x, y) == null) {
            double cost = 1;
            BaseTerrain.QMove q = activeSelected.getBaseUnit().getUnitType();
            BaseBuilding bb;
            ActiveBuilding a = map.getMapgui().getBuildingAt(x, y);
            // An unfinished building is ignored, and the terrain beneath it decides passability
            // and cost.
            if (a != null && a.isFinish()) {
                bb = (BaseBuilding) a.getBase();
            } else {
                bb = null;
            }
            if (bb != null) {
                // a finished building without its own cost keeps the default cost
                if (bb.getTerrainCost(q) != -1D) {
                    if (!bb.canPass(q)) {
                        return;
                    } else {
                        cost = bb.getTerrainCost(q);
                    }
                }
            } else {
                BaseTerrain b = map.getMap().getTerrain(x, y);
                if (!b.canPass(q)) {
                    return;
                } else {
                    cost = b.getTerrainCost(q);
                }
            }
            // The points on arrival are stored before recursing, so a path that leads back here
            // stops at the check above unless it brings more points. The cost of the tile being
            // left is taken off for each neighbour. For example, a unit with 3 points on a cost-2
            // tile reaches its neighbours with 1 left.
            data[x][y] = actPoints;
            calcActionPointsHelper(map, activeSelected, x - 1, y, actPoints - cost, data);
            calcActionPointsHelper(map, activeSelected, x, y - 1, actPoints - cost, data);
            calcActionPointsHelper(map, activeSelected, x + 1, y, actPoints - cost, data);
            calcActionPointsHelper(map, activeSelected, x, y + 1, actPoints - cost, data);
        }
    }
}
