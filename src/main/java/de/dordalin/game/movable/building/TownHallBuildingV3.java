/*
 * Configures "townhall3", the third town hall tier, reached from townhall2's upgrade action.
 * Besides the upgrade-only condition it requires town level 2, takes a build time of 12, grants
 * 700 storage and town level 3, and offers the upgrade to "townhall4".
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.OnlyUpgradeCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.action.TownInfoAction;
import de.dordalin.game.movable.action.TrainAction;
import de.dordalin.game.movable.action.UpgradeAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;
import de.dordalin.game.reward.StorageReward;
import de.dordalin.game.reward.TownLevelReward;

public class TownHallBuildingV3 extends BaseBuilding {

    public TownHallBuildingV3() {
        super("townhall3", 582, BaseMoveable.QCat.GENERAL);
        buildTime = 12;
        addCost("worker", 5);
        addCost("stone", 5);
        addCost("wood", 8);
        addCost("gold", 3);
        addResearch(2, "community", "culture");

        addCondition(OnlyUpgradeCondition.build());
        // The required level is one below the level this tier grants, as in townhall4; townhall2
        // has no level condition.
        addCondition(TownLevelCondition.build(2));

        addReward(RessReward.build("community", 25, "culture", 5));
        // Storage reward grows per tier: 200 for townhall2, 700 here, 1700 for townhall4.
        addReward(StorageReward.build(700));
        addReward(TownLevelReward.build(3));

        addAction(TownInfoAction.build());
        addAction(TrainAction.build(false, "worker"));
        addAction(UpgradeAction.build(false, "townhall4"));

        actions.remove("destroy");

    }


}
