/*
 * Configures "quarry2", the key named by the first quarry's upgrade action, gated by town level 2,
 * an upgrade-only condition and stone terrain.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.OnlyUpgradeCondition;
import de.dordalin.game.condition.TerrainBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.base.BaseMoveable;

public class QuarryBuildingV2 extends BaseBuilding {

    public QuarryBuildingV2() {
        super("quarry2", 965, BaseMoveable.QCat.PROD);

        buildTime = 8;
        addCost("worker", 2);
        addCost("stone", 2);
        addCost("wood", 6);
        // Output rises from the first quarry's 2 stone to 6, while build time rises from 2 to 8
        // and stone joins the cost.
        addProd("stone", 6);
        addResearch(2, "stone");

        addCondition(TownLevelCondition.build(2));
        addCondition(OnlyUpgradeCondition.build());
        addCondition(TerrainBuildCondition.build("stone"));

    }

}
