/*
 * Terrain "grass" passable by walking only, at cost 1.
 */
package de.dordalin.game.terrain;

public class GrassTerrain extends BaseTerrain {
    public GrassTerrain() {
        super("grass");
        addCost(QMove.WALK, 1);
    }
}
