/*
 * Wood resource type with market cost 4 and research cost 2.
 */
package de.dordalin.game.ress;

public class WoodRess extends BaseRess {

    public WoodRess() {
        super(QRess.WOOD, 11, 20);
        this.marketCost = 4f;
        this.researchCost = 2f;
    }
}
