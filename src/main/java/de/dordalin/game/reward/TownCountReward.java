/*
 * Quest reward that raises the player's maximum town count by the integer option "count" and
 * lowers it by the same amount on undo. It uses only the player, not the map or the position.
 * Example: with 2 towns allowed and count 1, perform sets 3 and performBack returns the maximum to
 * 2.
 */
package de.dordalin.game.reward;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

/**
 * Erhöhe die Stadtanzahl des Spielers
 */
public class TownCountReward extends BaseReward {

    public TownCountReward() {
        super("towncount");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        int count = Integer.parseInt(options.get("count"));
        player.setMaxTowns(player.getMaxTowns() + count);
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        return QConfig.t("quest.action.towncount", options.get("count"));
    }

    /**
     * Erzeugt das Setting für den Reward
     *
     * @param count wieviele staädte dürfen zusätzlich gebaut werden
     * @return map
     */
    public static HashMap<String, String> build(int count) {
        return BaseBaseManager.build("towncount", "count", count);
    }

    @Override
    public void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        int count = Integer.parseInt(options.get("count"));
        // Undo subtracts count with no lower bound checked here.
        player.setMaxTowns(player.getMaxTowns() - count);
    }
}
