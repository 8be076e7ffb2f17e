/*
 * Defines the king: a decoration-category unit with 2 max hp that can found a town, build and
 * produce food, limited by a build condition with a count of 1 and without the destroy action.
 */
package de.dordalin.game.movable.unit;

import de.dordalin.base.QConfig;
import de.dordalin.game.condition.MaxBuildCondition;
import de.dordalin.game.movable.action.BuildAction;
import de.dordalin.game.movable.action.FoodProduceAction;
import de.dordalin.game.movable.action.FoundTownAction;

public class KingUnit extends BaseUnit {
    public KingUnit() {
        super("king", QConfig.t("unit.king"), 275, QCat.DECO);
        maxHp = 2;
        addAction(FoundTownAction.build(1, false));
        addAction(BuildAction.build(true));
        addAction(FoodProduceAction.build());
        addCondition(MaxBuildCondition.build(false, "king", 1, false));
        actions.remove("destroy");
        actions.remove("destroy");
    }
}
