/*
 * A map-menu action that lets a selected object train units on its own tile. The per-object
 * config, made by build, holds one key per trainable unit type plus an "allow" flag. getGuiDesc
 * turns those keys into a list of unit titles. Pressing the button either reports the unit already
 * on the tile or opens a TrainWindow with that config. The button is shown only when the tile is
 * free and CreateWindow.allowedBuilding finds at least one entry for the config.
 */
package de.dordalin.game.movable.action;

import com.kotcrab.vis.ui.util.dialog.Dialogs;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.base.CreateWindow;
import de.dordalin.game.movable.unit.TrainWindow;
import de.dordalin.screens.map.MapScreen;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

public class TrainAction extends BaseAction {

	public TrainAction() {
		super("train", "sword-spade");
	}

	@Override
	public String getGuiDesc(HashMap<String, String> config) {
		if (config.size() <= 1)
			return QConfig.t("action.train");
		LinkedList<String> names = new LinkedList<String>();
		for (String s : config.keySet()) {
			if (s.equals("allow"))
				continue;
			names.add(BaseBaseManager.getUnit(s).getTitle());
		}
		return QConfig.t("action.train.desc",
				Arrays.toString(names.toArray()));
	}

	@Override
	public void pressMenuButton(MapScreen map, ActiveMoveable selected) {
		if (map.getMapgui().getUnitAt(selected.getX(), selected.getY()) != null) {
			Dialogs.showOKDialog(
					map.getMapgui().getStage(),
					QConfig.t("action.train"),
					QConfig.t(
							"action.train.full",
							map.getMapgui()
									.getUnitAt(selected.getX(), selected.getY())
									.getBase().getTitle()));
			return;
		}
		map.getMapgui().getStage()
				.addActor(
						new TrainWindow(map, selected.getBase().getActionConfig(
								"train"), selected.getX(), selected.getY()));
	}

	@Override
	public boolean canShowMenuButton(MapScreen mapScreen,
			ActiveMoveable activeSelected) {
		if (mapScreen.getMapgui().getUnitAt(activeSelected.getX(),
				activeSelected.getY()) == null) {
			if (CreateWindow.allowedBuilding(mapScreen,
					mapScreen.getActivePlayer(), activeSelected.getBase()
							.getActionConfig(type), activeSelected.getX(),
					activeSelected.getY(), false).size() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each type string becomes a key with value "true". "allow" records the standard flag as
	 * "true" or "false" and is written last, so a unit type named "allow" would be overwritten.
	 */
	public static HashMap<String, String> build(boolean standard,
			String... type) {
		HashMap<String, String> config = BaseBaseManager.build("train");
		for (String s : type)
			config.put(s, "true");
		config.put("allow", Boolean.toString(standard));
		return config;
	}

}
