/*
 * Food resource: research cost 2, storage weight 0.5, town-level change factor 0.5.
 */
package de.dordalin.game.ress;

public class FoodRess extends BaseRess {
    public FoodRess() {
        super(QRess.FOOD, 0, 18);
        researchCost = 2;
        storageWeight = 0.5f;
        townLevelChangeable = 0.5f;
    }
}
