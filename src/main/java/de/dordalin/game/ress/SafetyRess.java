/*
 * Safety resource: research cost 3, zero storage weight and market cost, town level 3.
 */
package de.dordalin.game.ress;

public class SafetyRess extends BaseRess {
    public SafetyRess() {
        super(QRess.SAFETY, 11, 31);
        researchCost = 3;
        storageWeight = 0;
        marketCost = 0;
        townLevel = 3;
    }
}
