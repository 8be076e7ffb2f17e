/*
 * Unloads the most recently stored unit from the selected object onto a free tile, undoing
 * EmbarkAction. The slot index is firstFreeID minus one, so units leave last in, first out. The
 * unit is recreated through the active player's instantTrain with its saved hit points and zero
 * action points. Then its two settings keys are removed, which lowers firstFreeID by one.
 */
package de.dordalin.game.movable.action;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QMessageDialog;

import java.util.HashMap;

public class EmbarkUnAction extends BaseAction {

    public EmbarkUnAction() {
        super("unembark", "expand");
    }

    @Override
    public void pressMenuButton(MapScreen map, ActiveMoveable selected) {
        // Without slot 0 nothing is stored, and the slot index computed below would be -1.
        if (!selected.getSettings().containsKey("embark0")) {
            return;
        }

        final int x = selected.getX();
        final int y = selected.getY();

        // Tiles are tried in the same order as for embarking. The unit lands on the first valid,
        // unit-free tile its movement type can enter.
        if (unembarkCheck(map, selected, x, y)) {
            return;
        }
        if (unembarkCheck(map, selected, x - 1, y)) {
            return;
        }
        if (unembarkCheck(map, selected, x, y - 1)) {
            return;
        }
        if (unembarkCheck(map, selected, x + 1, y)) {
            return;
        }
        if (unembarkCheck(map, selected, x, y + 1)) {
            return;
        }
        new QMessageDialog(map.getDordalin(), getTitle(), QConfig.t("action.unembark.error"), null, true).build(map.getMapgui().getStage());
    }

    private boolean unembarkCheck(MapScreen map, ActiveMoveable selected, int x, int y) {
        if (!map.validePosition(x, y)) {
            return false;
        }
        if (map.getMapgui().getUnitAt(x, y) != null) {
            return false;
        }
        int id = EmbarkAction.firstFreeID(selected) - 1;
        // A terrain cost of -1 for the stored unit's movement type marks ground it cannot enter,
        // so that tile is skipped.
        if (map.getMap().getTerrainCost(x, y, BaseBaseManager.getUnit(selected.getSettings().get(EmbarkAction.ID + id)).getUnitType()) == -1D) {
            return false;
        }

        ActiveUnit u = map.getActivePlayer().instantTrain(selected.getSettings().get(EmbarkAction.ID + id), x, y);
        u.setHp(Integer.valueOf(selected.getSettings().get(EmbarkAction.ID + id + "hp")));
        // Zero action points leave the unloaded unit nothing to spend right after it appears.
        u.setActionPoints(0);
        selected.getSettings().remove(EmbarkAction.ID + id);
        selected.getSettings().remove(EmbarkAction.ID + id + "hp");
        return true;

    }

    @Override
    public String getGuiDesc(HashMap<String, String> config) {
        return QConfig.t("action.embark.desc", getTitle(), config.get("max"));
    }

    @Override
    public String getMenuButtonTooltip(MapScreen map, ActiveMoveable selected) {
        // The tooltip shows the number of filled slots, the max from the "unembark" config, and
        // the title of the unit in the top slot at id minus one.
        int id = EmbarkAction.firstFreeID(selected);
        return QConfig.t("action.embark.un", id, selected.getBase().getActionConfig("unembark").get("max"),
                BaseBaseManager.getUnit(selected.getSettings().get(EmbarkAction.ID + (id - 1))).getTitle());
    }

    @Override
    public boolean canShowMenuButton(MapScreen mapScreen, ActiveMoveable activeSelected) {
        // Requiring slot 0 also keeps the tooltip's index, id minus one, at zero or above.
        return activeSelected.getSettings().containsKey("embark0");
    }

    public static HashMap<String, String> build(int max) {
        return BaseBaseManager.build("unembark", "max", max);
    }
}
