/*
 * Passes when the player's stock of one resource type reaches a configured amount. The amount is
 * only compared and never taken away. The description reuses the minimum-count text with the
 * resource's title.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class RessCondition extends BaseCondition {

    public RessCondition() {
        super("ress");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        String type = config.get("type");
        // count is required: a missing or non-numeric value throws NumberFormatException.
        int count = Integer.parseInt(config.get("count"));
        // Example: count 100 passes with 100 stored and fails with 99.
        if (player.getRess(type) >= count) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        String type = config.get("type");
        int count = Integer.parseInt(config.get("count"));
        return QConfig.t("quest.trigger.min", BaseBaseManager.getRess(type).getTitle(), count);
    }

    public static HashMap<String, String> build(String type, int count) {
        return BaseBaseManager.build("ress", "type", type, "count", count);
    }
}
