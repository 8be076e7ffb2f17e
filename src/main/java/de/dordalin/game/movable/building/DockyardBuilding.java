/*
 * Defines the dockyard, a fight-category building with a water terrain condition, town build and
 * town level conditions, and the highest wood cost among these definitions.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TerrainBuildCondition;
import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.action.TrainAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.MoveToRegionReward;
import de.dordalin.game.reward.RessReward;

public class DockyardBuilding extends BaseBuilding {

    public DockyardBuilding() {
        super("dockyard", 932, BaseMoveable.QCat.FIGHT);

        buildTime = 7;
        addCost("wood", 15);
        addCost("gold", 5);
        addCost("worker", 4);
        addCost("stone", 10);
        addResearch(3, "safety");
        addCondition(TerrainBuildCondition.build("water", true));
        addCondition(TownBuildCondition.build());
        addCondition(TownLevelCondition.build(3));

        // On completion it adds a move-to-region reward for water and 10 safety; its only action
        // trains ships.
        addReward(MoveToRegionReward.build("water"));
        addReward(RessReward.build("safety", 10));
        addAction(TrainAction.build(false, "ship"));

    }
}
