/*
 * Declares hooks to restore state from a map screen and to advance a round.
 */
package de.dordalin.game.saveload;

import de.dordalin.screens.map.MapScreen;

public interface ISave {
    public void load(MapScreen map);
    public void nextRound();
}
