/*
 * Holds the player and town state that is written as JSON to a save's data file and read back by
 * the loader screen.
 */
package de.dordalin.game.saveload;

import de.dordalin.player.PlayerManagement;
import de.dordalin.player.towns.TownManagement;

public class QSaveGame {
    
    protected PlayerManagement player;
    protected TownManagement towns;

    public PlayerManagement getPlayer() {
        return player;
    }

    public void setPlayer(PlayerManagement player) {
        this.player = player;
    }

    public TownManagement getTowns() {
        return towns;
    }

    public void setTowns(TownManagement towns) {
        this.towns = towns;
    }
}
