/*
 * A map-menu action that opens a town overview window for the town that owns the selected
 * building. Its tooltip names that town. The button is shown only when a building stands on the
 * selected tile, and it is also offered for other players' buildings. The static build method
 * supplies the action config under the same "towninfo" id the constructor registers.
 */
package de.dordalin.game.movable.action;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.player.towns.Town;
import de.dordalin.player.towns.TownWindow;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class TownInfoAction extends BaseAction {
	public TownInfoAction() {
		super("towninfo", QConfig.t("town.overview"), "quill-ink");
	}

	@Override
	public void pressMenuButton(MapScreen map, ActiveMoveable selected) {
		Town t = ((ActiveBuilding) selected).getOwner();
		map.getMapgui().getStage().addActor(new TownWindow(t, map));
	}

	@Override
	public String getMenuButtonTooltip(MapScreen map, ActiveMoveable selected) {
		return QConfig.t("town.info", ((ActiveBuilding) selected).getOwner().getName());
	}

	@Override
	public String getGuiDesc(HashMap<String, String> config) {
		return QConfig.t("action.rename");
	}

	@Override
	public boolean canShowMenuButtonForAnotherPlayer(MapScreen mapScreen, ActiveMoveable activeSelected) {
		return true;
	}

	@Override
	public boolean canShowMenuButton(MapScreen mapScreen, ActiveMoveable activeSelected) {
		if (mapScreen.getMapgui().getBuildingAt(activeSelected.getX(), activeSelected.getY()) != null) {
			return true;
		} else {
			return false;
		}
	}

	public static HashMap<String, String> build() {
		return BaseBaseManager.build("towninfo");
	}
}
