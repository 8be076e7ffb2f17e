/*
 * Defines the soldier, with the same points, build time, costs and food production as the mage,
 * differing only in type, title and icon id.
 */
package de.dordalin.game.movable.unit;

import de.dordalin.base.QConfig;

public class SoldierUnit extends BaseUnit {
    public SoldierUnit() {
        super("soldier", QConfig.t("unit.soldier"), 147, QCat.FIGHT);
        actionPoints = 2;
        buildTime = 3;
        addCost("worker", 1);
        addCost("stone", 1);
        addProd("food", -2);
    }
}
