/*
 * Terrain "default" passable by walking only, at cost 1.
 */
package de.dordalin.game.terrain;

public class DefaultTerrain extends BaseTerrain {
    public DefaultTerrain() {
        super("default");
        addCost(QMove.WALK, 1);
    }
}
