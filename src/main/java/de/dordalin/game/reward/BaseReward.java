package de.dordalin.game.reward;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.kotcrab.vis.ui.widget.VisLabel;

import de.dordalin.game.BaseBase;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QStrings;
import de.dordalin.ui.QUiHelper;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * jede Aktion, die nach der Lösung einer Quest gemacht wird, siehe Quest
 */
public abstract class BaseReward extends BaseBase {

    /**
     * Basis Aktion
     *
     * @param type type
     */
    public BaseReward(String type) {
        super(type, type, null);
    }

    /**
     * perform the action
     *
     * @param options options
     * @param map     MapScreen
     * @param player  Player
     * @param x       x position
     * @param y       y position
     */
    public abstract void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y);

    /**
     * Reverses perform using the same options and position. Rewards with nothing to undo leave it
     * empty.
     */
    public abstract void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y);

    /**
     * gibt den Text für die Anzeige im Editor zurück.
     *
     * @param settings settings
     * @return text
     */
    public abstract String getGuiDesc(HashMap<String, String> settings);

    /**
     * führt alle Aktionen in arg aus
     *
     * @param arg     arg
     * @param map     MapScreen
     * @param player  Player
     * @param x       x
     * @param y       y
     */
    public static void reward(HashMap<String, HashMap<String, String>> arg, MapScreen map, Player player, int x, int y) {
        // Keys are reward types and values are their options. HashMap order is unspecified, so
        // rewards run in no fixed order and each type runs at most once per call.
        for (String key : arg.keySet()) {
            BaseBaseManager.getReward(key).perform(arg.get(key), map, player, x, y);
        }
    }

    /**
     * führt alle Aktionen in arg rückgängig aus
     *
     * @param arg     arg
     * @param map     MapScreen
     * @param player  Player
     * @param x       x
     * @param y       y
     */
    public static void rewardBack(HashMap<String, HashMap<String, String>> arg, MapScreen map, Player player, int x, int y) {
        // Undo also runs in unspecified HashMap order, not in reverse of reward(). Each type gets
        // the same options map it was rewarded with.
        for (String key : arg.keySet()) {
            BaseBaseManager.getReward(key).performBack(arg.get(key), map, player, x, y);
        }
    }

    /**
     * Baut ein Reward für die Anzeige im Editor
     *
     * @param name    name
     * @param t       table
     * @param arg     arg
     * @param discard discard ?
     */
    public static void buildGuiPanel(String name, Table t, HashMap<String, HashMap<String, String>> arg, boolean discard) {
        // One description per reward type, in HashMap order, shown as a single joined label.
        LinkedList<String> erg = new LinkedList<>();
        for (String key : arg.keySet()) {
            erg.add(BaseBaseManager.getReward(key).getGuiDesc(arg.get(key)));
        }
        QUiHelper.addCollapsibleWidget(name, t, new VisLabel(QStrings.join(erg)), discard);
    }
}
