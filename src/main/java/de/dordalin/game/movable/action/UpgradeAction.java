/*
 * A map-menu action that turns the selected object into another unit or building type. Its config
 * holds "unit", a boolean text choosing whether "type" is looked up as a unit or as a building.
 * The description, tooltip, visibility check and button press each read that config the same way.
 * The button is shown only where the target type's canBuildHere passes at the selection's
 * position. Pressing it hands the target to ActiveMoveable.upgradeTo, which charges only the extra
 * cost.
 */
package de.dordalin.game.movable.action;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class UpgradeAction extends BaseAction {
	public UpgradeAction() {
		super("upgrade", "upgrade");
	}

	@Override
	public String getGuiDesc(HashMap<String, String> config) {
		// Boolean.parseBoolean yields false for null or any text other than "true" in any case, so
		// a missing "unit" entry resolves the target as a building.
		boolean unit = Boolean.parseBoolean(config.get("unit"));
		BaseMoveable m = unit ? BaseBaseManager.getUnit(config.get("type"))
				: BaseBaseManager.getBuild(config.get("type"));
		return QConfig.t("action.upgrade", m.getTitle());
	}

	@Override
	public void pressMenuButton(MapScreen map, ActiveMoveable selected) {
		HashMap<String, String> config = selected.getBase().getActionConfig(
				"upgrade");
		boolean unit = Boolean.parseBoolean(config.get("unit"));
		String type = config.get("type");
		selected.upgradeTo(type,
				unit ? BaseBaseManager.getUnit(type) : BaseBaseManager
						.getBuild(type));
	}

	@Override
	public String getMenuButtonTooltip(MapScreen map, ActiveMoveable selected) {
		HashMap<String, String> config = selected.getBase().getActionConfig(
				"upgrade");
		boolean unit = Boolean.parseBoolean(config.get("unit"));
		BaseMoveable m = unit ? BaseBaseManager.getUnit(config.get("type"))
				: BaseBaseManager.getBuild(config.get("type"));
		return QConfig.t("action.upgrade", m.getTitle());
	}

	@Override
	public boolean canShowMenuButton(MapScreen mapScreen,
			ActiveMoveable activeSelected) {
		HashMap<String, String> config = activeSelected.getBase()
				.getActionConfig("upgrade");
		boolean unit = Boolean.parseBoolean(config.get("unit"));
		String type = config.get("type");
		BaseMoveable m = unit ? BaseBaseManager.getUnit(type)
				: BaseBaseManager.getBuild(type);
		// The target's own build conditions decide visibility, checked for the active player at
		// the selected tile rather than for the current type.
		if (m.canBuildHere(mapScreen, mapScreen.getActivePlayer(),
				activeSelected.getX(), activeSelected.getY())) {
			return true;
		}
		return false;
	}

	/**
	 * The flag and type are passed to the shared builder as the "unit" and "type" entries read
	 * back by the methods above.
	 */
	public static HashMap<String, String> build(boolean unit, String type) {
		return BaseBaseManager.build("upgrade", "unit", unit, "type", type);
	}
}
