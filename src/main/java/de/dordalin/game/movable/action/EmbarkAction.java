/*
 * Loads a unit from the selected object's tile or a neighbouring one into the selected object. It
 * stores the unit's type and hit points in the object's settings map and then destroys the unit on
 * the map. Slots are keyed "embark0", "embark1" and so on, each with an "hp" twin, and firstFreeID
 * returns the lowest unused index. EmbarkUnAction reads the same keys back from the top slot down.
 * The "max" value of the action config limits how many slots the button allows.
 */
package de.dordalin.game.movable.action;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QMessageDialog;

import java.util.HashMap;

public class EmbarkAction extends BaseAction {

    public static final String ID = "embark";

    public EmbarkAction() {
        super(ID, "contract");
    }

    @Override
    public void pressMenuButton(MapScreen map, ActiveMoveable selected) {

        final int x = selected.getX();
        final int y = selected.getY();

        // Tiles are tried in this order: own tile, left, up, right, down. The first other unit
        // found is taken and the remaining tiles are not checked.
        if (embarkCheck(map, selected, x, y)) {
            return;
        }
        if (embarkCheck(map, selected, x - 1, y)) {
            return;
        }
        if (embarkCheck(map, selected, x, y - 1)) {
            return;
        }
        if (embarkCheck(map, selected, x + 1, y)) {
            return;
        }
        if (embarkCheck(map, selected, x, y + 1)) {
            return;
        }
        new QMessageDialog(map.getDordalin(), getTitle(), QConfig.t("action.embark.error"), null, true).build(map.getMapgui().getStage());
    }

    /**
     * Returns true only after a unit was stored and destroyed. Invalid positions, empty tiles and
     * the selected object itself are rejected.
     */
    private boolean embarkCheck(MapScreen map, ActiveMoveable selected, int x, int y) {
        if (!map.validePosition(x, y)) {
            return false;
        }
        if (map.getMapgui().getUnitAt(x, y) == null) {
            return false;
        }
        if (map.getMapgui().getUnitAt(x, y) == selected) {
            return false;
        }
        // With slots 0 and 1 filled, id is 2, so the keys "embark2" and "embark2hp" are written.
        int id = firstFreeID(selected);
        ActiveUnit u = map.getMapgui().getUnitAt(x, y);
        selected.getSettings().put(ID + id, u.getBase().getType());
        selected.getSettings().put(ID + id + "hp", Integer.toString(u.getHp()));
        u.destroy();
        return true;
    }

    @Override
    public String getGuiDesc(HashMap<String, String> config) {
        return QConfig.t("action.embark.desc", getTitle(), config.get("max"));
    }

    @Override
    public String getMenuButtonTooltip(MapScreen map, ActiveMoveable selected) {
        return QConfig.t("action.embark.en", firstFreeID(selected), selected.getBase().getActionConfig(ID).get("max"));
    }

    @Override
    public boolean canShowMenuButton(MapScreen mapScreen, ActiveMoveable activeSelected) {
        // With max 3, the button shows while firstFreeID is 0, 1 or 2, and hides once three slots
        // are filled.
        if (Integer.parseInt(activeSelected.getBase().getActionConfig(ID).get("max")) > firstFreeID(activeSelected)) {
            return true;
        }
        return false;
    }

    /**
     * Counts up from 0 until a key is missing, so the result is the number of filled slots as long
     * as slots are freed from the highest index down.
     */
    public static int firstFreeID(ActiveMoveable selected) {
        int i = 0;
        while (selected.getSettings().containsKey(ID + i)) {
            i++;
        }
        return i;
    }

    public static HashMap<String, String> build(int max) {
        return BaseBaseManager.build(ID, "max", max);
    }
}
