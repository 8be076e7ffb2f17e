/*
 * Defines the ship, which moves as SWIM so BaseUnit.canBuildHere accepts only tiles and buildings
 * passable by swimming; it has 5 action points, build time 5, and embark and unembark actions.
 */
package de.dordalin.game.movable.unit;

import de.dordalin.base.QConfig;
import de.dordalin.game.movable.action.EmbarkAction;
import de.dordalin.game.movable.action.EmbarkUnAction;
import de.dordalin.game.terrain.BaseTerrain;

public class ShipUnit extends BaseUnit {
    public ShipUnit() {
        super("ship", QConfig.t("unit.ship"), 784, QCat.MOVE);
        unitType = BaseTerrain.QMove.SWIM;
        buildTime = 5;
        addCost("worker", 2);
        addCost("wood", 12);
        actionPoints = 5;
        addAction(EmbarkAction.build(2));
        addAction(EmbarkUnAction.build(2));
    }
}
