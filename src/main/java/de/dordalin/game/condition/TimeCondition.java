/*
 * Passes once the game's round counter, read from the map's players, reaches the configured count.
 * The player and the tile do not matter.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class TimeCondition extends BaseCondition {

    public TimeCondition() {
        super("time");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        int count = Integer.parseInt(config.get("count"));
        // Example: count 10 fails in round 9 and passes from round 10 on, so the check stays true
        // after that.
        if (map.getPlayers().getRound() >= count) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        int count = Integer.parseInt(config.get("count"));
        // The description shows the raw count under the time trigger key.
        return QConfig.t("quest.trigger.time", count);
    }

    public static HashMap<String, String> build(int count) {
        return BaseBaseManager.build("time", "count", count);
    }
}
