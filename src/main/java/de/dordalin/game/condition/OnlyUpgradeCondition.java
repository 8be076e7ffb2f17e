/*
 * Passes only when some building already stands on the tested tile, which limits placement to an
 * existing building's spot. The config holds nothing but the id.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class OnlyUpgradeCondition extends BaseCondition {

    public OnlyUpgradeCondition() {
        super("onlyupgrade");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        // The owner is not checked, so a building belonging to any player satisfies it.
        if (map.getMapgui().getBuildingAt(x, y) != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        return QConfig.t("building.condition.upgrade");
    }

    public static HashMap<String, String> build() {
        return BaseBaseManager.build("onlyupgrade");
    }
}
