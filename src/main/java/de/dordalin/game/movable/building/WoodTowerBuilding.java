/*
 * Configures the "woodtower" in the FIGHT category, paid mostly in wood, needing the town build
 * condition and giving a ViewReward of 6, the only view reward in this set.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.ViewReward;

public class WoodTowerBuilding extends BaseBuilding {


    public WoodTowerBuilding() {
        super("woodtower", 911, BaseMoveable.QCat.FIGHT);

        buildTime = 6;
        addCost("wood", 10);
        addCost("stone", 1);
        addCost("worker", 2);

        addCondition(TownBuildCondition.build());

        addReward(ViewReward.build(6));


    }

}
