/*
 * Culture resource: research cost 4, zero storage weight and market cost, town level 4.
 */
package de.dordalin.game.ress;

public class CultureRess extends BaseRess {
    public CultureRess() {
        super(QRess.CULTURE, 6, 7);
        researchCost = 4;
        storageWeight = 0;
        marketCost = 0;
        townLevel = 4;
    }
}
