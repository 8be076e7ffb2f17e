/*
 * Terrain "water" passable by swimming only, at cost 1.
 */
package de.dordalin.game.terrain;

public class WaterTerrain extends BaseTerrain {
    public WaterTerrain() {
        super("water");
        addCost(QMove.SWIM, 1);
    }
}
