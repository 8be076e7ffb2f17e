/*
 * Community resource with zero storage weight and market cost, town level 1.
 */
package de.dordalin.game.ress;

public class CommunityRess extends BaseRess {
    public CommunityRess() {
        super(QRess.COMMUNITY, 10, 0);
        storageWeight = 0;
        marketCost = 0;
        townLevel = 1;
    }
}
