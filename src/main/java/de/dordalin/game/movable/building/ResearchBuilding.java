/*
 * Configures the "research" building, which produces one "research" unit and is gated by a
 * ScenarioSettingCondition on the RESEARCH config with value 1 and by the town build condition.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.ScenarioSettingCondition;
import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.scenario.BaseScenario;

public class ResearchBuilding extends BaseBuilding {


    public ResearchBuilding() {
        super("research", 995, BaseMoveable.QCat.PROD);
        buildTime = 2;
        addCost("worker", 1);
        addCost("wood", 1);
        addCost("stone", 5);

        addProd("research", 1);


        // Unlike the other buildings in this set, its gating depends on a scenario configuration
        // value rather than on town level or terrain.
        addCondition(ScenarioSettingCondition.build(BaseScenario.ScenarioConfig.RESEARCH, 1));
        addCondition(TownBuildCondition.build());


    }

}
