/*
 * Defines "farm2", the upgraded farm: it costs more and builds longer, raises food production from
 * 5 to 15, and carries an upgrade-only condition besides its level and grass conditions.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.OnlyUpgradeCondition;
import de.dordalin.game.condition.TerrainBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.base.BaseMoveable;

public class FarmBuildingV2 extends BaseBuilding{

    public FarmBuildingV2() {
        super("farm2", 771, BaseMoveable.QCat.PROD);

        buildTime = 8;
        addCost("worker", 4);
        addCost("wood", 8);
        addCost("stone", 2);
        addProd("food", 15);
        addResearch(2, "food");
        addCondition(TownLevelCondition.build(2));
        addCondition(OnlyUpgradeCondition.build());
        addCondition(TerrainBuildCondition.build("grass"));
    }
    
}
