/*
 * Stone resource: market cost 6, research cost 2, storage weight left at the default 1.
 */
package de.dordalin.game.ress;

public class StoneRess extends BaseRess {
    public StoneRess() {
        super(QRess.STONE, 14, 21);
        marketCost = 6;
        researchCost = 2;
    }
}
