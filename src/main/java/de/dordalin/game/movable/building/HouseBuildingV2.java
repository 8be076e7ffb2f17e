/*
 * Defines "house2", the upgraded house, which needs research and a town level condition and grants
 * 8 worker, 8 workermax and 1 community, against 3 and 3 for the basic house.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;

public class HouseBuildingV2 extends BaseBuilding {

    public HouseBuildingV2() {
        super("house2",  769, BaseMoveable.QCat.GENERAL);

        buildTime = 4;
        addCost("stone", 2);
        addCost("wood", 4);
        addResearch(2, "worker", "community");
        addCondition(TownBuildCondition.build());
        addCondition(TownLevelCondition.build(2));
        addReward(RessReward.build("worker", 8, "workermax", 8, "community", 1));
    }
}
