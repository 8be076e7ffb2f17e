/*
 * Quest reward that ends the game in defeat by switching the game's screen to a new LoseScreen. It
 * reads none of its options, neither the player nor the position, and its undo is empty, so
 * rewardBack leaves the lose screen in place.
 */
package de.dordalin.game.reward;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.winlose.LoseScreen;

import java.util.HashMap;

public class LoseGameReward extends BaseReward {

    public LoseGameReward() {
        super("losegame");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        map.getDordalin().setScreen(new LoseScreen(map.getDordalin()));
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        return QConfig.t("quest.action.lose");
    }

    @Override
    public void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        // leere Methode, weil nichts rückgängig gemacht werden muss
    }

    /**
     * Erzeugt das Setting für den Reward
     *
     * @return map
     */
    public static HashMap<String, String> build() {
        // No option keys are added, since perform reads none.
        return BaseBaseManager.build("losegame");
    }
}
