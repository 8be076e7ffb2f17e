/*
 * Caps how many buildings or units of one type a player may own; the check passes while the
 * current count is strictly below the configured count. With perTown set, buildings are counted
 * only in the town nearest the tested tile. getDesc and build use the same keys: type, building,
 * count and perTown.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.player.towns.Town;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class MaxBuildCondition extends BaseCondition {

    public MaxBuildCondition() {
        super("maxbuild");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        String type = config.get("type");
        boolean building = Boolean.parseBoolean(config.get("building"));
        int count = Integer.parseInt(config.get("count"));

        // A missing perTown parses as false, so configs built without it count buildings across
        // the whole player.
        boolean perTown = Boolean.parseBoolean(config.get("perTown"));

        if (building) {
            if (perTown) {
                // Example with count 2: a nearest town holding one such building passes, and one
                // holding two fails.
                Town t = map.getTowns().getNearstTown(map, player, x, y, true);
                if (t != null) {
                    if (t.getBuildingCount(type) < count) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // When no town is found nearby there is nothing to count against, so placement
                    // is allowed.
                    return true;
                }
            } else {
                if (player.getBuildingCount(type) < count) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            // Units are always counted player-wide; perTown has no effect on them.
            if (player.getUnitCount(type) < count) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        String type = config.get("type");
        boolean building = Boolean.parseBoolean(config.get("building"));
        int count = Integer.parseInt(config.get("count"));
        // The text names only the type's title and the count; the perTown scope is not shown.
        return QConfig.t("building.condition.max", building ? BaseBaseManager.getBuild(type).getTitle() : BaseBaseManager.getUnit(type).getTitle(), count);
    }

    public static HashMap<String, String> build(boolean building, String type, int count, boolean perTown) {
        return BaseBaseManager.build("maxbuild", "type", type, "building", building, "count", count, "perTown", perTown);
    }
}
