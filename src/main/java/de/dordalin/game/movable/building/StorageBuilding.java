/*
 * Configures the "storage" building in the MOVE category, costing stone, wood, a worker and gold,
 * needing only the town build condition and giving a StorageReward of 200.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.StorageReward;

public class StorageBuilding extends BaseBuilding {


    public StorageBuilding() {
        super("storage", 742, BaseMoveable.QCat.MOVE);
        buildTime = 4;
        addCost("stone", 3);
        addCost("wood", 10);
        addCost("worker", 1);
        addCost("gold", 2);


        addCondition(TownBuildCondition.build());
        addReward(StorageReward.build(200));


    }

}
