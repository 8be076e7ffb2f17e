/*
 * Lets a selected object start construction on its own tile by opening a building window driven by
 * its "build" action config.
 */
package de.dordalin.game.movable.action;

import com.kotcrab.vis.ui.util.dialog.Dialogs;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.base.CreateWindow;
import de.dordalin.game.movable.building.BuildingWindow;
import de.dordalin.screens.map.MapScreen;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

public class BuildAction extends BaseAction {

    public BuildAction() {
        super("build", "trowel");
    }

    @Override
    public void pressMenuButton(MapScreen map, ActiveMoveable selected) {
        // An occupied tile only gets an OK dialog naming the existing building's title. Otherwise
        // the building window opens with this object's build config and position.
        if (map.getMapgui().getBuildingAt(selected.getX(), selected.getY()) != null) {
            Dialogs.showOKDialog(map.getMapgui().getStage(), QConfig.t("action.build"),
                    QConfig.t("action.build.full", map.getMapgui().getBuildingAt(selected.getX(), selected.getY()).getBase().getTitle()));
        } else {
            map.getMapgui().getStage().addActor(new BuildingWindow(map, selected.getBase().getActionConfig("build"), selected.getX(), selected.getY()));
        }
    }

    @Override
    public String getGuiDesc(HashMap<String, String> config) {
        // A config made by build() always holds the "allow" key, so a size of one or less means no
        // building types were listed. For example, {allow=true, farm=true} lists one name.
        if (config.size() <= 1) {
            return QConfig.t("building.do");
        } else {
            LinkedList<String> names = new LinkedList<String>();
            for (String s : config.keySet()) {
                // Skipping "allow" leaves only building type keys. Their titles are looked up and
                // joined in brackets by Arrays.toString.
                if (s.equals("allow")) {
                    continue;
                }
                names.add(BaseBaseManager.getBuild(s).getTitle());
            }
            return QConfig.t("building.do.detail", Arrays.toString(names.toArray()));
        }
    }

    @Override
    public boolean canShowMenuButton(MapScreen mapScreen, ActiveMoveable activeSelected) {
        // The button shows only on an empty tile, when the active player owns at least one town,
        // and when CreateWindow reports at least one allowed building for this spot.
        if (mapScreen.getMapgui().getBuildingAt(activeSelected.getX(), activeSelected.getY()) == null && mapScreen.getActivePlayer().getTownCount() >= 1) {
            if (CreateWindow.allowedBuilding(mapScreen, mapScreen.getActivePlayer(), activeSelected.getBase().getActionConfig(type),
                    activeSelected.getX(), activeSelected.getY(), true).size() > 0) {
                return true;
            }

        }
        return false;
    }

    /**
     * Each listed type becomes a key set to "true", and allow is stored as "true" or "false". For
     * example, build(false, "farm") adds farm=true and allow=false to the base map from
     * BaseBaseManager.
     */
    public static HashMap<String, String> build(boolean allow, String... type) {
        HashMap<String, String> config = BaseBaseManager.build("build");
        for (String s : type) {
            config.put(s, "true");
        }
        config.put("allow", Boolean.toString(allow));
        return config;
    }
}
