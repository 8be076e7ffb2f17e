package de.dordalin.game.reward;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QMessageDialog;

import java.util.HashMap;

/**
 * open das Popup window mit Text ...
 */
public class DialogReward extends BaseReward {

    /**
     * The type string must match the one passed to BaseBaseManager.build below.
     */
    public DialogReward() {
        super("dialog");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        // Reads the "title" and "message" keys written by build(). The dialog is shown on the map
        // GUI stage. Position and player are ignored.
        new QMessageDialog(map.getDordalin(), options.get("title"), options.get("message"), null, true).build(map.getMapgui().getStage());
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        return QConfig.t("quest.action.dialog");
    }

    /**
     * Erzeugt das Setting für den Reward
     *
     * @param title   title
     * @param message message
     * @return map
     */
    public static HashMap<String, String> build(String title, String message) {
        // These key names must stay in step with perform().
        return BaseBaseManager.build("dialog", "title", title, "message", message);
    }

    @Override
    public void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        // leere Methode, weil nichts rückgängig gemacht werden muss
    }
}
