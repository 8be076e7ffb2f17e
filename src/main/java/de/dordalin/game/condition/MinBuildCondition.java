/*
 * Requires the player to already own at least a configured number of buildings or units of one
 * type. It is the lower-bound counterpart of maxbuild and always counts player-wide, ignoring the
 * tested tile and the map.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class MinBuildCondition extends BaseCondition {

    public MinBuildCondition() {
        super("minbuild");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        String type = config.get("type");
        boolean building = Boolean.parseBoolean(config.get("building"));
        int count = Integer.parseInt(config.get("count"));

        if (building) {
            // Example: count 3 passes with three or more and fails with two; count 0 passes
            // whenever the player's count is zero or more.
            if (player.getBuildingCount(type) >= count) {
                return true;
            } else {
                return false;
            }
        } else {
            if (player.getUnitCount(type) >= count) {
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
        // Uses the same text key as RessCondition, filled with the type's title and the count.
        return QConfig.t("quest.trigger.min", building ? BaseBaseManager.getBuild(type).getTitle() : BaseBaseManager.getUnit(type).getTitle(), count);
    }

    public static HashMap<String, String> build(boolean building, String type, int count) {
        // Only building types are passed to existBuilding before the config is built; unit types
        // go through unchecked.
        if (building) BaseBaseManager.existBuilding(type);
        return BaseBaseManager.build("minbuild", "type", type, "building", building, "count", count);
    }
}
