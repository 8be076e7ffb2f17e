/*
 * Matches a configured region name either against the tested tile itself or, with near set,
 * against any of its four orthogonal neighbours. The one-argument build omits near, which parses
 * as false and gives the on-tile check. getDesc picks the near or plain text key from the same
 * flag.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class TerrainBuildCondition extends BaseCondition {

    public TerrainBuildCondition() {
        super("terrain");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        boolean near = Boolean.parseBoolean(config.get("near"));
        String region = config.get("region");
        if (near) {
            // Fails only when none of the four neighbours matches, and off-map neighbours count as
            // no match. Example: near "water" at (0,3) succeeds if any valid neighbour such as
            // (1,3) is water.
            if (!pass(map, x - 1, y, region) && !pass(map, x, y - 1, region) && !pass(map, x + 1, y, region) && !pass(map, x, y + 1, region)) {
                return false;
            } else {
                return true;
            }
        } else {
            // In near mode the tile itself is never checked. Here there is no position check, so
            // the tile must lie on the map.
            return region.equals(map.getMap().getRegion(x, y));
        }

    }

    private boolean pass(MapScreen map, int x, int y, String region) {
        // Off-map neighbours are rejected before the region lookup.
        if (!map.validePosition(x, y)) return false;
        return region.equals(map.getMap().getRegion(x, y));
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        boolean near = Boolean.parseBoolean(config.get("near"));
        // Example: near true uses the key building.condition.region.near, and near false uses
        // building.condition.region; both show the terrain's title.
        return QConfig.t("building.condition.region" + (near ? ".near" : ""), BaseBaseManager.getTerrain(config.get("region")).getTitle());
    }

    public static HashMap<String, String> build(String region) {
        return BaseBaseManager.build("terrain", "region", region);
    }

    public static HashMap<String, String> build(String region, boolean near) {
        return BaseBaseManager.build("terrain", "region", region, "near", near);
    }
}
