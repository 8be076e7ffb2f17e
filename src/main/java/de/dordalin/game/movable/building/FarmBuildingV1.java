/*
 * Defines the basic farm, a production building on grass that yields food and can be upgraded to
 * the "farm2" type.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TerrainBuildCondition;
import de.dordalin.game.movable.action.UpgradeAction;
import de.dordalin.game.movable.base.BaseMoveable;

public class FarmBuildingV1 extends BaseBuilding {

    public FarmBuildingV1() {
        super("farm", 770, BaseMoveable.QCat.PROD);

        buildTime = 2;
        addCost("worker", 2);
        addCost("wood", 4);
        addCost("stone", 1);
        addProd("food", 5);
        addCondition(TerrainBuildCondition.build("grass"));
        addAction(UpgradeAction.build(false, "farm2"));

    }
}
