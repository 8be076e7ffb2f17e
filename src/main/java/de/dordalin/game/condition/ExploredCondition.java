/*
 * Checks whether the player has uncovered the fog on one map area. The coordinates of that area
 * come from the config, not from the tile being tested, and the build helpers write that config.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class ExploredCondition extends BaseCondition {

    public ExploredCondition() {
        super("explored");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        // Both coordinates are parsed before the fog check, so a missing x or y throws
        // NumberFormatException even when the player has no fog table.
        int x2 = Integer.parseInt(config.get("x"));
        int y2 = Integer.parseInt(config.get("y"));
        // Without a fog table the player sees everything, so the check passes; an area missing
        // from the table counts as unexplored.
        if (player.getFog() == null) return true;
        return player.getFog().getOrDefault(map.getAreaId(x2, y2), false);
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        String x = config.get("x");
        String y = config.get("y");
        return QConfig.t("endlessgame.fogofwar.condition", x, y);
    }

    public static HashMap<String, String> build(int x, int y) {
        return BaseBaseManager.build("explored", "x", x, "y", y);
    }

    // converts y from a top-based row into the map's bottom-based row
    public static HashMap<String, String> build(int x, int y, MapScreen map, boolean multiplayer) {
        // Example: on a map of height 20, top row y=0 is stored as 19 and y=19 as 0.
        return build(x, map.getMap().getHeight()-1-y);
    }
}
