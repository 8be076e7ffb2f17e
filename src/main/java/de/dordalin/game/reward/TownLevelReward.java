/*
 * Quest reward that adds the integer option "level" to the level of the building owner at the
 * reward position, and subtracts it on undo. With no building at (x, y) nothing happens, and the
 * option is parsed only after a building is found. Example: an owner at level 2 with level 1
 * becomes 3, and undo returns it to 2.
 */
package de.dordalin.game.reward;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

/**
 * Erhöhe Stadtlevel
 */
public class TownLevelReward extends BaseReward {

    public TownLevelReward() {
        super("townlevel");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        ActiveBuilding b = map.getMapgui().getBuildingAt(x, y);
        if (b != null) {
            int level = Integer.parseInt(options.get("level"));
            b.getOwner().setLevel(b.getOwner().getLevel() + level);
        }
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        return QConfig.t("quest.action.townlevel", options.get("level"));
    }

    /**
     * Erzeugt das Setting für den Reward
     *
     * @param level level
     * @return map
     */
    public static HashMap<String, String> build(int level) {
        return BaseBaseManager.build("townlevel", "level", level);
    }

    @Override
    public void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        ActiveBuilding b = map.getMapgui().getBuildingAt(x, y);
        if (b != null) {
            int level = Integer.parseInt(options.get("level"));
            // No lower bound is applied here; the result depends on what setLevel accepts.
            b.getOwner().setLevel(b.getOwner().getLevel() - level);
        }
    }
}
