/*
 * Terrain "stone" passable by walking only, at cost 2.
 */
package de.dordalin.game.terrain;

public class MountainTerrain extends BaseTerrain {
    public MountainTerrain() {
        super("stone");
        addCost(QMove.WALK, 2);
    }
}
