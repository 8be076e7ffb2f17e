/*
 * Defines the settler, which can found a town and produce food; it has 2 action points and build
 * time 3, costs wood, food, stone, workers and gold, and lowers food production by 1.
 */
package de.dordalin.game.movable.unit;

import de.dordalin.base.QConfig;
import de.dordalin.game.movable.action.FoodProduceAction;
import de.dordalin.game.movable.action.FoundTownAction;

public class SettlerUnit extends BaseUnit {
    public SettlerUnit() {
        super("settler", QConfig.t("unit.settler"), 16, QCat.PROD);
        addAction(FoundTownAction.build(true));
        addAction(FoodProduceAction.build());
        buildTime = 3;
        actionPoints = 2;
        addCost("wood", 10);
        addCost("food", 20);
        addCost("stone", 5);
        addCost("worker", 5);
        addCost("gold", 5);
        addProd("food", -1);
    }
}
