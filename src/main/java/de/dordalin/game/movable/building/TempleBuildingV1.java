/*
 * Configures the first "temple", a cheap, fast building needing the town build condition,
 * rewarding 10 community and 15 faith, and offering an upgrade to "temple2", the key
 * TempleBuildingV2 passes to its superclass.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.movable.action.UpgradeAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;

public class TempleBuildingV1 extends BaseBuilding {

    public TempleBuildingV1() {
        super("temple", 963, BaseMoveable.QCat.GENERAL);

        buildTime = 2;
        addCost("worker", 1);
        addCost("stone", 2);
        addCost("wood", 5);
        addResearch(1, "faith");
        addCondition(TownBuildCondition.build());
        addReward(RessReward.build("community", 10, "faith", 15));
        addAction(UpgradeAction.build(false, "temple2"));

    }

}
