/*
 * Founds a new town on the selected object's tile after asking the player for a name, prefilled by
 * TownNameGenator. The action config may hold "max", a cap on the active player's towns for this
 * action, and "die", which removes the founding object once the town exists. canShowMenuButton
 * checks the owner's town limit, that cap and an empty tile. pressMenuButton checks the tile again
 * before opening the dialog.
 */
package de.dordalin.game.movable.action;

import com.kotcrab.vis.ui.util.dialog.Dialogs;
import com.kotcrab.vis.ui.util.dialog.InputDialogListener;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.genator.TownNameGenator;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class FoundTownAction extends BaseAction {

    public FoundTownAction() {
        super("found", "village");
    }

    @Override
    public void pressMenuButton(final MapScreen map, final ActiveMoveable selected) {
        // An occupied tile gets the same notice as in BuildAction, and no dialog opens.
        if (map.getMapgui().getBuildingAt(selected.getX(), selected.getY()) != null) {
            Dialogs.showOKDialog(map.getMapgui().getStage(), QConfig.t("action.build"),
                    QConfig.t("action.build.full", map.getMapgui().getBuildingAt(selected.getX(), selected.getY()).getBase().getTitle()));
        } else {
            map.getDordalin().getPlattform().inputDialog(map.getMapgui().getStage(),
                    QConfig.t("action.found"), QConfig.t("action.found.name"),
                    TownNameGenator.get(), new InputDialogListener() {

                        @Override
                        public void finished(String input) {
                            try {
                                // Founding happens only when the dialog is confirmed. Any
                                // exception is passed to QConfig.error instead of leaving the
                                // listener.
                                map.getTowns().found(map.getPlayers().getActivePlayerInt(), input, selected.getX(), selected.getY());
                                map.getMapgui().showActionMenuAt(selected.getX(), selected.getY());
                                // A missing "die" key parses as false, so the founding object
                                // survives unless the config says true.
                                if (Boolean.parseBoolean(selected.getBase().getActionConfig("found").get("die"))) {
                                    selected.destroy();
                                }
                            } catch (Exception e) {
                                QConfig.error(e, false);
                            }
                        }

                        @Override
                        public void canceled() {

                        }
                    });
        }
    }

    @Override
    public String getGuiDesc(HashMap<String, String> config) {
        // "max" is checked before "die", so a config with both is described only by its cap.
        if (config.containsKey("max")) {
            return QConfig.t("action.found.max", config.get("max"));
        } else if (config.containsKey("die")) {
            return QConfig.t("action.found.die");
        } else {
            return QConfig.t("action.found");
        }
    }

    @Override
    public boolean canShowMenuButton(MapScreen mapScreen, ActiveMoveable activeSelected) {
        Player p = activeSelected.getPlayer();
        // The selected object's owner is checked against its own town limit first. For example, 3
        // towns with a limit of 3 hide the button.
        if (p.getAllTowns().size() >= p.getMaxTowns()) {
            return false;
        }
        if (activeSelected.getBase().getActionConfig("found").containsKey("max")) {
            int max = Integer.parseInt(activeSelected.getBase().getActionConfig("found").get("max"));
            // This cap counts the active player's towns through the map's town list, while the
            // check above uses the selected object's owner.
            if (mapScreen.getTowns().getTowns(mapScreen.getActivePlayer()).size() >= max) {
                return false;
            }
        }
        if (mapScreen.getMapgui().getBuildingAt(activeSelected.getX(), activeSelected.getY()) == null) {
            return true;
        }
        return false;
    }

    public static HashMap<String, String> build(int max, boolean die) {
        return BaseBaseManager.build("found", "max", max, "die", die);
    }

    public static HashMap<String, String> build(boolean die) {
        return BaseBaseManager.build("found", "die", die);
    }
}
