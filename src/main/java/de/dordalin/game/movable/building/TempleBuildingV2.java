/*
 * Configures "temple2", the target of the first temple's upgrade action; it doubles community to
 * 20 and raises faith from 15 to 40, costing more workers, stone and gold and needing town level
 * 3, yet unlike quarry2 it adds no upgrade-only condition.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;

public class TempleBuildingV2 extends BaseBuilding {

    public TempleBuildingV2() {
        super("temple2", 963, BaseMoveable.QCat.GENERAL);

        buildTime = 2;
        addCost("worker", 3);
        addCost("stone", 10);
        addCost("wood", 2);
        addCost("gold", 4);

        addResearch(3, "faith", "community");
        addCondition(TownBuildCondition.build());
        addCondition(TownLevelCondition.build(3));
        addReward(RessReward.build("community", 20, "faith", 40));

    }

}
