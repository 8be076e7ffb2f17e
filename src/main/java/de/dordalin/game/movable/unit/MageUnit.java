/*
 * Defines the mage, a fight unit with 2 action points and build time 3, costing one worker and one
 * stone, with food production of -2.
 */
package de.dordalin.game.movable.unit;

import de.dordalin.base.QConfig;

public class MageUnit extends BaseUnit {
    public MageUnit() {
        super("mage", QConfig.t("unit.mage"), 129, QCat.FIGHT);
        actionPoints = 2;
        buildTime = 3;
        addCost("worker", 1);
        addCost("stone", 1);
        addProd("food", -2);
    }
}
