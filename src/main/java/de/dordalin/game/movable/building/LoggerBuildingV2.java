/*
 * Configures the "logger2" building entirely in its constructor: cost, build time, a wood output
 * of 6, a research entry and three conditions (town level 2, upgrade only, wood terrain) are all
 * registered on BaseBuilding, with no behaviour of its own.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.OnlyUpgradeCondition;
import de.dordalin.game.condition.TerrainBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.base.BaseMoveable;

public class LoggerBuildingV2 extends BaseBuilding {

    public LoggerBuildingV2() {
        super("logger2", 775, BaseMoveable.QCat.PROD);

        buildTime = 8;
        addCost("worker", 2);
        addCost("wood", 4);
        addProd("wood", 6);
        addResearch(2, "wood");
        addCondition(TownLevelCondition.build(2));
        addCondition(OnlyUpgradeCondition.build());
        addCondition(TerrainBuildCondition.build("wood"));

    }
}
