/*
 * Quest reward that adds resources, where each option key is a resource name and its value is an
 * integer amount. The amounts go to the owner of the building at the reward position when that
 * owner belongs to the rewarding player, and to the player otherwise. performBack makes the same
 * choice, subtracts the amounts and stops at zero. getGuiDesc joins each resource's count text
 * into a comma-separated list.
 */
package de.dordalin.game.reward;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

/**
 * Rohstoffe erhalten
 */
public class RessReward extends BaseReward {

    public RessReward() {
        super("ress");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        // An x of INVALIDPOSITION means the reward has no map position, so no building is looked up.
        ActiveBuilding b = x == BaseBaseManager.INVALIDPOSITION ? null : map.getMapgui().getBuildingAt(x, y);
        // If there is no building, or the building's owner belongs to a different player (compared
        // by reference), the player is credited directly.
        if (b != null && b.getOwner().getOwner() == player) {
            for (String key : options.keySet()) {
                // The value must parse as an int, so build has to receive a numeric count after
                // each name; otherwise parseInt throws NumberFormatException.
                b.getOwner().addRess(key, Integer.parseInt(options.get(key)));
            }
        } else {
            for (String key : options.keySet()) {
                player.addRess(key, Integer.parseInt(options.get(key)));
            }
        }
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        String erg = "";
        for (String key : options.keySet()) {
            if (erg.length() > 0) {
                erg = erg + ", ";
            }
            erg = erg + BaseBaseManager.getRess(key).getCountText(options.get(key));
        }
        return QConfig.t("quest.action.ress", "", erg);
    }

    /**
     * erzeugt das Setting für den Reward
     *
     * @param ress name , count, ....
     * @return map
     */
    public static HashMap<String, String> build(Object... ress) {
        return BaseBaseManager.build("ress", ress);
    }

    @Override
    public void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        ActiveBuilding b = x == BaseBaseManager.INVALIDPOSITION ? null : map.getMapgui().getBuildingAt(x, y);
        if (b != null && b.getOwner().getOwner() == player) {
            for (String key : options.keySet()) {
                int v = Integer.parseInt(options.get(key));
                // Clamp: with 3 stored and v = 5, the else branch subtracts 3 and leaves 0 instead
                // of -2. With 8 stored it subtracts 5 and leaves 3.
                if (b.getOwner().getRess(key) > v) {
                    b.getOwner().addRess(key, -v);
                } else {
                    b.getOwner().addRess(key, -b.getOwner().getRess(key));
                }
            }
        } else {
            for (String key : options.keySet()) {
                int v = Integer.parseInt(options.get(key));
                if (player.getRess(key) > v) {
                    player.addRess(key, -v);
                } else {
                    player.addRess(key, -player.getRess(key));
                }
            }
        }
    }
}
