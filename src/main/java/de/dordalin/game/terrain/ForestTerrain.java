/*
 * Terrain "wood" passable by walking only, at cost 2.
 */
package de.dordalin.game.terrain;

public class ForestTerrain extends BaseTerrain {
    public ForestTerrain() {
        super("wood");
        addCost(QMove.WALK, 2);
    }
}
