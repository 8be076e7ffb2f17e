/*
 * Defines the barrack, a fight-category building, with its costs, research, safety reward,
 * trainable units and placement conditions.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.action.TrainAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;

public class BarrackBuilding extends BaseBuilding {

    public BarrackBuilding() {
        super("barrack", 998, BaseMoveable.QCat.FIGHT);

        buildTime = 3;
        addCost("wood", 4);
        addCost("stone", 6);
        addCost("worker", 5);
        addResearch(2, "safety");
        addReward(RessReward.build("safety", 15));

        // Lets a finished barrack train settlers, soldiers and workers.
        addAction(TrainAction.build(false, "settler", "soldier", "worker"));

        addCondition(TownBuildCondition.build());
        addCondition(TownLevelCondition.build(2));
    }
}
