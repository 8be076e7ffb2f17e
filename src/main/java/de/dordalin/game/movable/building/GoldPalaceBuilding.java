/*
 * Defines the gold palace, a decoration building with the longest build time among these
 * definitions (12), which produces research and rewards culture and faith.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;

public class GoldPalaceBuilding extends BaseBuilding {

    public GoldPalaceBuilding() {
        super("goldpalace",546, BaseMoveable.QCat.DECO);

        buildTime= 12;
        addCost("gold", 15);
        addCost("wood", 4);
        addCost("stone", 7);
        addCost("worker", 4);
        addProd("research", 1);
        addResearch(4, "culture","faith");
        addCondition(TownBuildCondition.build());
        addCondition(TownLevelCondition.build(4));
        addReward(RessReward.build("culture", 50, "faith", 10));

    }
}
