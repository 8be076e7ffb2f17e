/*
 * Defines the logger, a production building limited to wood terrain that costs 2 wood and 1
 * worker, produces 2 wood and can be upgraded to "logger2".
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TerrainBuildCondition;
import de.dordalin.game.movable.action.UpgradeAction;
import de.dordalin.game.movable.base.BaseMoveable;

public class LoggerBuilding extends BaseBuilding {

    public LoggerBuilding() {
        super("logger", 775, BaseMoveable.QCat.PROD);

        buildTime = 2;
        addCost("worker", 1);
        addCost("wood", 2);
        addProd("wood", 2);
        addCondition(TerrainBuildCondition.build("wood"));
        addAction(UpgradeAction.build(false, "logger2"));

    }
}
