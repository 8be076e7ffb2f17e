/*
 * Configures the first "quarry", a cheap, quick stone producer tied to stone terrain, whose
 * upgrade action names "quarry2", the same key QuarryBuildingV2 passes to its superclass.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TerrainBuildCondition;
import de.dordalin.game.movable.action.UpgradeAction;
import de.dordalin.game.movable.base.BaseMoveable;

public class QuarryBuilding extends BaseBuilding {

    public QuarryBuilding() {
        super("quarry", 965, BaseMoveable.QCat.PROD);
        buildTime = 2;
        addCost("worker", 1);
        addCost("wood", 3);
        addProd("stone", 2);
        addCondition(TerrainBuildCondition.build("stone"));

        addAction(UpgradeAction.build(false, "quarry2"));

    }
}
