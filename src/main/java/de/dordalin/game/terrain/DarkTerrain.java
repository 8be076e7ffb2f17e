/*
 * Terrain "dark" adds no cost, so nothing can pass it.
 */
package de.dordalin.game.terrain;

public class DarkTerrain extends BaseTerrain {
    public DarkTerrain() {
        super("dark");
    }
}
