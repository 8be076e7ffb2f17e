/*
 * Passes when at least one orthogonal neighbour of the tested tile holds a building whose town
 * belongs to the tested player, so new buildings must adjoin that player's own settlement. The
 * tile itself is not checked, and the config carries only the id.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class TownBuildCondition extends BaseCondition {

    public TownBuildCondition() {
        super("town");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        if (!town(map, player, x - 1, y) && !town(map, player, x, y - 1) && !town(map, player, x + 1, y) && !town(map, player, x, y + 1)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        return QConfig.t("building.condition.town");
    }

    private boolean town(MapScreen map, Player player, int x, int y) {
        // Off-map neighbours are skipped before asking for a building.
        if (!map.validePosition(x, y)) return false;
        ActiveBuilding b = map.getMapgui().getBuildingAt(x, y);
        if (b == null) return false;
        // The building's owner is a town, and that town's owner is compared by reference with the
        // player, so another player's building next door does not count.
        if (b.getOwner().getOwner() == player) return true;
        return false;
    }

    public static HashMap<String, String> build() {
        return BaseBaseManager.build("town");
    }
}
