/*
 * Quest reward that calls the player's showVisibilityRanch at the reward position, passing the
 * integer option "view" as the range. Undo is empty, so whatever perform revealed stays as it is
 * after rewardBack.
 */
package de.dordalin.game.reward;

import com.github.czyzby.kiwi.util.common.Strings;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

/**
 * View giving
 */
public class ViewReward extends BaseReward {

    public ViewReward() {
        super("view");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        int count = Integer.parseInt(options.get("view"));
        player.showVisibilityRanch(x, y, count);
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        int count = Integer.parseInt(options.get("view"));
        // The option is parsed and then formatted again instead of being passed through, so a
        // non-numeric value throws here just as it does in perform.
        return QConfig.t("quest.action.view", Strings.toString(count));
    }

    @Override
    public void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        // leere Methode, weil nichts rückgängig gemacht werden muss
    }

    /**
     * Erzeugt das Setting für den Reward
     *
     * @param view view
     * @return map
     */
    public static HashMap<String, String> build(int view) {
        return BaseBaseManager.build("view", "view", view);
    }
}
