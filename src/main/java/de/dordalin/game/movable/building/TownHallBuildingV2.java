/*
 * Configures "townhall2", reached from the first town hall's upgrade action and itself upgrading
 * to "townhall3"; it has small costs, needs no town level, and rewards community, culture, 200
 * storage and town level 2.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.OnlyUpgradeCondition;
import de.dordalin.game.movable.action.TownInfoAction;
import de.dordalin.game.movable.action.TrainAction;
import de.dordalin.game.movable.action.UpgradeAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;
import de.dordalin.game.reward.StorageReward;
import de.dordalin.game.reward.TownLevelReward;

public class TownHallBuildingV2 extends BaseBuilding {

    public TownHallBuildingV2() {
        super("townhall2", 582, BaseMoveable.QCat.GENERAL);
        buildTime = 4;
        addCost("worker", 2);
        addCost("stone", 1);
        addCost("wood", 3);
        addResearch(0, "community");
        addCondition(OnlyUpgradeCondition.build());

        addReward(RessReward.build("community", 15, "culture", 5));
        addReward(StorageReward.build(200));
        // Each tier's TownLevelReward carries its tier number: 1, 2, 3 and 4 from townhall to
        // townhall4.
        addReward(TownLevelReward.build(2));

        addAction(TownInfoAction.build());
        addAction(TrainAction.build(false, "worker"));
        addAction(UpgradeAction.build(false, "townhall3"));

        // As in the other tiers, "destroy" is dropped only after the actions above are added.
        actions.remove("destroy");

    }

}
