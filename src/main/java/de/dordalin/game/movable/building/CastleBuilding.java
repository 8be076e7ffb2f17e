/*
 * Defines the castle, a fight-category building with costs, research, rewards, a town level
 * condition and a maximum-count condition on castles.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.MaxBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.action.TrainAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;
import de.dordalin.game.reward.TownCountReward;

public class CastleBuilding extends BaseBuilding {

    public CastleBuilding() {
        super("castle", 582, BaseMoveable.QCat.FIGHT);

        buildTime = 3;
        addCost("worker", 3);
        addCost("stone", 5);
        addCost("wood", 2);
        addCost("gold", 1);
        addCondition(MaxBuildCondition.build(true, "castle", 1, false));
        addCondition(TownLevelCondition.build(2));
        addResearch(2, "community", "faith", "safety");
        addReward(RessReward.build("community", 10, "faith", 5, "safety", 10));
        // Besides resources, completion grants a TownCountReward built with 2.
        addReward(TownCountReward.build(2));

        // TrainAction is built with only its flag and no unit list, unlike in the barrack and
        // dockyard.
        addAction(TrainAction.build(true));

    }
}
