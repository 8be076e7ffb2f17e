/*
 * Base for the game's conditions: each subclass has a fixed id and decides pass or fail from a
 * string config map, the map, a player and a tile.
 */
package de.dordalin.game.condition;

import de.dordalin.base.IHashMapID;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public abstract class BaseCondition implements IHashMapID {

    protected String id;

    public BaseCondition(String id) {
        this.id = id;
    }

    /**
     * Implementations read their settings from config by key, so the keys written by each
     * subclass's build helper must match the keys read here.
     */
    public abstract boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y);
    public abstract String getDesc(HashMap<String, String> config);

    @Override
    public String getID() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return getID();
    }
}
