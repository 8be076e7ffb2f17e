package de.dordalin.game.reward;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.winlose.WinScreen;

import java.util.HashMap;

/**
 * Spiel gewonnen, zeigt den WinScreen
 */
public class WinGameReward extends BaseReward {

    public WinGameReward() {
        super("wingame");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        // Unlike LoseGameReward, the win screen is given the map screen itself, not the game
        // object.
        map.getDordalin().setScreen(new WinScreen(map));
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        return QConfig.t("quest.action.win");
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
        // Only the type is stored, and perform reads no options.
        return BaseBaseManager.build("wingame");
    }
}
