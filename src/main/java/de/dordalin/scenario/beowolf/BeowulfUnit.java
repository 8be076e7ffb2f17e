/*
 * Defines the Beowulf unit type, with a DECO category and two action points and hit points, named
 * from the campaign translations. It can found a town and produce food and wood. A build limit of
 * one applies, and its "destroy" action is removed from its actions.
 */
package de.dordalin.scenario.beowolf;

import de.dordalin.game.condition.MaxBuildCondition;
import de.dordalin.game.movable.action.FoodProduceAction;
import de.dordalin.game.movable.action.FoundTownAction;
import de.dordalin.game.movable.action.WoodProduceAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.movable.unit.BaseUnit;

public class BeowulfUnit extends BaseUnit {
    public BeowulfUnit() {
        super(
                "beowulf",
                BeowulfCampaign.l().t("beowulf"),
                141,
                BaseMoveable.QCat.DECO);
        actionPoints = 2;
        maxHp = 2;
        addAction(FoundTownAction.build(1, false));
        addAction(FoodProduceAction.build());
        addAction(WoodProduceAction.build());
        addCondition(MaxBuildCondition.build(false, "beowulf", 1, false));
        actions.remove("destroy");
    }
}
