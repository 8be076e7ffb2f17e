/*
 * Describes a unit type shared by all its instances: base action points, movement kind and where
 * it may be placed. Every type gets the move action and starts as a walking unit with 1 action
 * point; subclasses change these in their constructors.
 */
package de.dordalin.game.movable.unit;

import com.kotcrab.vis.ui.widget.VisScrollPane;

import de.dordalin.game.movable.action.MoveAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.game.movable.building.BaseBuilding;
import de.dordalin.game.terrain.BaseTerrain;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QIcons;

public class BaseUnit extends BaseMoveable {
    /**
     * Wie viele Felder die Einheit verbraten darf
     */
    protected int actionPoints;
    protected BaseTerrain.QMove unitType;

    public BaseUnit(String type, String title, int id, QCat cat) {
        super(type, title, id, cat, QIcons.getUnitIcon(id));
        addAction(MoveAction.build());
        unitType = BaseTerrain.QMove.WALK;
        actionPoints = 1;
    }

    @Override
    public VisScrollPane getGuiDesc() {
        // Returns an empty pane that scrolls only vertically and fills its parent.
        VisScrollPane scrollPane = new VisScrollPane(null);

        scrollPane.setOverscroll(false, false);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFillParent(true);
        return scrollPane;
    }

    public int getActionPoints() {
        return actionPoints;
    }

    public BaseTerrain.QMove getUnitType() {
        return unitType;
    }

    @Override
    public boolean canBuildHere(MapScreen map, Player player, int x, int y) {
        if (!super.canBuildHere(map, player, x, y)) {
            return false;
        }

        // A building on the tile must let this movement kind pass, and then so must the terrain;
        // e.g. a SWIM unit is refused on terrain that rejects SWIM.
        ActiveBuilding a = map.getMapgui().getBuildingAt(x, y);
        if (a != null && !((BaseBuilding) a.getBase()).canPass(unitType)) {
            return false;
        }

        BaseTerrain t = map.getMap().getTerrain(x, y);
        if (!t.canPass(unitType)) {
            return false;
        }
        return true;
    }
}
