/*
 * Base for actions that gather a resource in a given terrain region. The type key is the resource
 * name plus "produce", and the title names the resource. Pressing the button adds a random amount
 * to the owner's stock and then spends all of the unit's action points.
 */
package de.dordalin.game.movable.action;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public abstract class ProduceAction extends BaseAction {

    protected String ress;
    protected String terrain;

    public ProduceAction(String ress, String icon, String terrain) {
        super(ress + "produce", QConfig.t("action.produce", BaseBaseManager.getRess(ress).getTitle()), icon);
        this.ress = ress;
        this.terrain = terrain;
    }

    @Override
    public void pressMenuButton(MapScreen map, ActiveMoveable selected) {
        // Math.random() times (points plus one), truncated, gives a value from 0 up to the current
        // points. For example, 2 points yield 0, 1 or 2. The roll must come before the points are
        // removed on the next line.
        selected.getRessOwner().addRess(ress, (int) (Math.random() * (((ActiveUnit) selected).getActionPoints() + 1)));
        ((ActiveUnit) selected).removeActionPoints(((ActiveUnit) selected).getActionPoints());
    }

    @Override
    public String getMenuButtonTooltip(MapScreen map, ActiveMoveable selected) {
        return QConfig.t("action.produce.desc", BaseBaseManager.getRess(ress).getTitle(), ((ActiveUnit) selected).getActionPoints() + 1);
    }

    @Override
    public String getGuiDesc(HashMap<String, String> config) {
        return getTitle();
    }

    @Override
    public boolean canShowMenuButton(MapScreen mapScreen, ActiveMoveable activeSelected) {
        // The button needs the tile's region name to equal the terrain string, no building on the
        // tile, and at least one action point.
        if (terrain.equals(mapScreen.getMap().getRegion(activeSelected.getX(), activeSelected.getY()))
                && mapScreen.getMapgui().getBuildingAt(activeSelected.getX(), activeSelected.getY()) == null
                && ((ActiveUnit) activeSelected).getActionPoints() >= 1) {
            return true;
        }
        return false;
    }
}
