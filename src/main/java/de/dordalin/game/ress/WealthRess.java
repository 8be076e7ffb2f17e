/*
 * Wealth resource: research cost 3, zero storage weight and market cost, max 100.
 */
package de.dordalin.game.ress;

public class WealthRess extends BaseRess {
    public WealthRess() {
        super(QRess.WEALTH, 8, 32);
        researchCost = 3;
        storageWeight = 0;
        marketCost = 0;
        max = 100;
    }
}
