/*
 * Gold resource: research cost 5, market cost 10, storage weight 0.5, town-level change factor
 * -0.2.
 */
package de.dordalin.game.ress;

public class GoldRess extends BaseRess {
    public GoldRess() {
        super(QRess.GOLD, 8, 22);
        researchCost = 5;
        marketCost = 10;
        storageWeight = 0.5f;
        townLevelChangeable = -0.2f;
    }
}
