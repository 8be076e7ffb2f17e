/*
 * Faith resource: research cost 2, zero storage weight and market cost, town level 2.
 */
package de.dordalin.game.ress;

public class FaithRess extends BaseRess {
    public FaithRess() {
        super(QRess.FAITH, 9, 17);
        researchCost = 2;
        storageWeight = 0;
        marketCost = 0;
        townLevel = 2;
    }
}
