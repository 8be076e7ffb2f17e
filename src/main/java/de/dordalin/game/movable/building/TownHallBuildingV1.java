/*
 * Configures the starting "townhall", first of four tiers chained by UpgradeAction keys
 * "townhall2", "townhall3" and "townhall4". It has no cost and a build time of 0, grants the
 * opening resource stock and town level 1, and offers town info, worker training and the upgrade.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.OnlyUpgradeCondition;
import de.dordalin.game.movable.action.TownInfoAction;
import de.dordalin.game.movable.action.TrainAction;
import de.dordalin.game.movable.action.UpgradeAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;
import de.dordalin.game.reward.TownLevelReward;

public class TownHallBuildingV1 extends BaseBuilding {

    public TownHallBuildingV1() {
        super("townhall", 582, BaseMoveable.QCat.GENERAL);
        buildTime = 0;
        addCondition(OnlyUpgradeCondition.build());

        addReward(RessReward.build("food", 25, "stone", 5, "wood", 10, "worker", 4,"workermax", 4, "gold", 0, "community", 10));
        addReward(TownLevelReward.build(1));

        addAction(TownInfoAction.build());
        addAction(TrainAction.build(false, "worker"));
        addAction(UpgradeAction.build(false, "townhall2"));

        // Every town hall tier removes "destroy" from actions after its own actions are added.
        actions.remove("destroy");
    }

}
