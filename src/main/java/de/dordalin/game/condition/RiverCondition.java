/*
 * Passes when one of the tested tile's four orthogonal neighbours is water and the next tile
 * beyond it, in the same direction, can be walked on. The directions are tried in order, and the
 * first match returns true. Both helpers return false for positions off the map, and the config is
 * not used.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.terrain.BaseTerrain;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class RiverCondition extends BaseCondition {

    public RiverCondition() {
        super("river");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        // a neighbouring water tile with walkable land on its far side
        if (water(map, x - 1, y) && coast(map, x - 2, y)) return true;
        if (water(map, x, y - 1) && coast(map, x, y - 2)) return true;
        // Example: at tile (5,5), water at (6,5) with walkable terrain at (7,5) passes; if (7,5)
        // is off the map, that direction fails.
        if (water(map, x + 1, y) && coast(map, x + 2, y)) return true;
        if (water(map, x, y + 1) && coast(map, x, y + 2)) return true;
        return false;
    }

    private boolean water(MapScreen map, int x, int y) {
        if (!map.validePosition(x, y)) return false;
        // Water is recognised by the region name, while the far tile is judged by whether its
        // terrain allows walking.
        return "water".equals(map.getMap().getRegion(x, y));
    }

    private boolean coast(MapScreen map, int x, int y) {
        if (!map.validePosition(x, y)) return false;
        return map.getMap().getTerrain(x, y).canPass(BaseTerrain.QMove.WALK);
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        return QConfig.t("building.condition.river");
    }

    public static HashMap<String, String> build() {
        return BaseBaseManager.build("river");
    }
}
