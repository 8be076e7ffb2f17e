/*
 * Defines the bridge, a move-category building placed under a river condition and a town level
 * condition.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.RiverCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.MoveToRegionReward;
import de.dordalin.game.terrain.BaseTerrain;

public class BridgeBuilding extends BaseBuilding {

    public BridgeBuilding() {
        super("bridge", 928, BaseMoveable.QCat.MOVE);

        buildTime = 3;
        addCost("wood", 1);
        addCost("stone", 7);
        addResearch(3, "stone", "worker");

        addCondition(RiverCondition.build());
        addCondition(TownLevelCondition.build(3, true));

        addReward(MoveToRegionReward.build("water"));
        
        // Walking gets an explicit cost of 1; every other movement kind falls back to -1 from
        // getTerrainCost.
        addTerrainCost(BaseTerrain.QMove.WALK, 1d);
    }
}
