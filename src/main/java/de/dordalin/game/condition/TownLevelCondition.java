/*
 * Requires a minimum town level. With global set, it checks the player's overall town level;
 * otherwise it checks the town owning the building on the tile, or else the nearest town.
 * build(level) defaults to the local mode.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.player.Player;
import de.dordalin.player.towns.Town;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class TownLevelCondition extends BaseCondition {

    public TownLevelCondition() {
        super("townlevel");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        int level = Integer.parseInt(config.get("level"));
        // A missing global key parses as false, which selects the local check.
        if (Boolean.parseBoolean(config.get("global"))) {
            if (player.getPlayerTownLevel() >= level) {
                return true;
            } else {
                return false;
            }
        }
        ActiveBuilding b = map.getMapgui().getBuildingAt(x, y);
        // The nearest-town lookup uses the map's active player rather than the player argument. A
        // town must be found, because getLevel is called on the result without a null check.
        Town t = b == null ? map.getTowns().getNearstTown(map, map.getActivePlayer(), x, y, false) : b.getOwner();
        // Example: level 3 passes for a town of level 3 or higher and fails for level 2.
        if (t.getLevel() >= level) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        // The raw level string is shown, and global mode gets the same text as local mode.
        return QConfig.t("building.condition.town.level", config.get("level"));
    }

    public static HashMap<String, String> build(int level) {
        return build(level, false);
    }

    public static HashMap<String, String> build(int level, boolean global) {
        return BaseBaseManager.build("townlevel", "level", level, "global", global);
    }
}
