/*
 * Configures "townhall4", the last town hall tier: it has the same costs as townhall3 but twice
 * its build time, 24, requires town level 3, and grants the largest rewards, 40 community, 10
 * culture, 1700 storage and town level 4.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.OnlyUpgradeCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.action.TownInfoAction;
import de.dordalin.game.movable.action.TrainAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;
import de.dordalin.game.reward.StorageReward;
import de.dordalin.game.reward.TownLevelReward;

public class TownHallBuildingV4 extends BaseBuilding {

    public TownHallBuildingV4() {
        super("townhall4", 582, BaseMoveable.QCat.GENERAL);
        buildTime = 24;
        addCost("worker", 5);
        addCost("stone", 5);
        addCost("wood", 8);
        addCost("gold", 3);
        addResearch(3, "community", "culture");

        addCondition(OnlyUpgradeCondition.build());
        addCondition(TownLevelCondition.build(3));

        addReward(RessReward.build("community", 40, "culture", 10));
        addReward(StorageReward.build(1700));
        addReward(TownLevelReward.build(4));

        addAction(TownInfoAction.build());
        // No UpgradeAction is added, so the chain townhall, townhall2, townhall3, townhall4 ends
        // with this tier.
        addAction(TrainAction.build(false, "worker"));

        actions.remove("destroy");

    }

}
