/*
 * Quest reward that raises the storage limit of the building owner at the reward position by the
 * integer option "capacity", and lowers it by the same amount on undo. When no building stands at
 * (x, y), both directions do nothing. For the limit to return to its old value, perform and
 * performBack must therefore find the same building.
 */
package de.dordalin.game.reward;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

/**
 * Addiere die Kapazität des Lagers ...
 */
public class StorageReward extends BaseReward {

    public StorageReward() {
        super("storage");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        // The value is parsed before the building lookup, so a missing or non-numeric capacity
        // throws even when no building is there.
        int capacity = Integer.parseInt(options.get("capacity"));
        ActiveBuilding b = map.getMapgui().getBuildingAt(x, y);
        if (b != null) {
            b.getOwner().setStorageLimit(b.getOwner().getStorageLimit() + capacity);
        }
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        return QConfig.t("quest.action.storage", options.get("capacity"));
    }

    /**
     * Erzeugt das Setting für den Reward
     *
     * @param capacity wmange
     * @return map
     */
    public static HashMap<String, String> build(int capacity) {
        return BaseBaseManager.build("storage", "capacity", capacity);
    }

    @Override
    public void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        int capacity = Integer.parseInt(options.get("capacity"));
        ActiveBuilding b = map.getMapgui().getBuildingAt(x, y);
        if (b != null) {
            b.getOwner().setStorageLimit(b.getOwner().getStorageLimit() - capacity);
        }
    }
}
