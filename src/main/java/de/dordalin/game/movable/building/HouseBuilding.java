/*
 * Defines the house, the cheapest general building here at one wood and build time 1; it adds
 * workers and worker capacity and can be upgraded to "house2".
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.MaxBuildCondition;
import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.movable.action.UpgradeAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;

public class HouseBuilding extends BaseBuilding {

    public HouseBuilding() {
        super("house",  544, BaseMoveable.QCat.GENERAL);

        buildTime = 1;
        addCost("wood", 1);
        addCondition(MaxBuildCondition.build(true, "house", 5, true));
        addCondition(TownBuildCondition.build());
        addReward(RessReward.build("worker", 3, "workermax", 3));
        addAction(UpgradeAction.build(false, "house2"));
    }
}
