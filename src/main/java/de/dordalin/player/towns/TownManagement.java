package de.dordalin.player.towns;

import de.dordalin.game.saveload.ISave;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.ArrayList;

/**
 * This Class saves and handles towns
 */
public class TownManagement implements ISave {
    /**
     * A town's ID is its position in this list. found only appends, so existing IDs keep their
     * place.
     */
    protected transient MapScreen mapScreen;
    protected ArrayList<Town> towns = new ArrayList<>();

    public TownManagement() {

    }

    public TownManagement(MapScreen mapScreen) {
        this();
        this.mapScreen = mapScreen;
    }

    /**
     * Gibt die Menge der Staedte zu√ºruck
     *
     * @return Anzahl
     */
    public int getTownCount() {
        return towns.size();
    }

    /**
     * Town will be found at the x and y coordinates
     * An 'townhall' building will be created on the players
     *
     * @param p     Player Owner
     * @param title Town name
     * @param x     x-Position
     * @param y     y-Position
     * @return Town
     */
    public Town found(Player p, String title, int x, int y) {
        // The player is turned into its ID through the players manager, then handled by the ID
        // overload.
        return found(mapScreen.getPlayers().get(p), title, x, y);
    }

    /**
     * Town will be found at the x and y coordinates
     * An 'townhall' building will be created on the players
     *
     * @param p        Player Owner
     * @param title    Town name
     * @param x        x-Position
     * @param y        y-Position
     * @param reversey Ob y neu berechnet werden muss
     * @return Town
     */
    public Town found(Player p, String title, int x, int y, boolean reversey) {
        // With reversey, y flips between origins. On a map 20 high, y 0 becomes 19.
        return found(p, title, x, reversey ? mapScreen.getMap().getHeight() - 1 - y : y);
    }

    /**
     * Town will be found at the x and y coordinates
     * An 'townhall' building will be created on the players
     *
     * @param player Player ID Owner
     * @param title  Town name
     * @param x      x-Position
     * @param y      y-Position
     * @return Town
     */
    public Town found(int player, String title, int x, int y) {
        Town t = new Town(mapScreen, player, title);
        // The town is registered before its townhall is built, because Town.build takes its index
        // from this list.
        towns.add(t);
        mapScreen.getPlayers().get(player).instantBuild("townhall", t, x, y);
        return t;
    }

    /**
     * Gibt Stadt zu√ºruck
     *
     * @param id TownID
     * @return Town
     */
    public Town get(int id) {
        return towns.get(id);
    }

    public int get(Town t) {
        return towns.indexOf(t);
    }

    /**
     * Retourniert alle Staedte eines Spielers
     *
     * @param p Player
     * @return Towns
     */
    public ArrayList<Town> getTowns(Player p) {
        ArrayList<Town> townErg = new ArrayList<>();
        for (Town t : towns) {
            // Owners are compared by identity. Owners are set in load from ownerID, so towns that
            // have not been loaded never match.
            if (t.getOwner() == p) {
                townErg.add(t);
            }
        }
        return townErg;
    }

    @Override
    public void load(MapScreen mapScreen) {
        this.mapScreen = mapScreen;
        for (Town t : towns) {
            t.load(mapScreen);
        }
    }

    /**
     * Lets every town's nextRound()
     */
    @Override
    public void nextRound() {
        for (Town t : towns) {
            t.nextRound();
        }
    }

    /**
     * The tile itself is checked first, then left, up, right and down, with bounds checks on each.
     * The first building owned by p wins. With onlyBuilding set, the method returns null if none
     * of these match. Otherwise it falls back to the nearest town of p. The map argument is used
     * here, not the field.
     */
    public Town getNearstTown(MapScreen map, Player p, int x, int y, boolean onlyBuilding) {
        if (map.getMapgui().getBuildingAt(x, y) != null &&
                map.getMapgui().getBuildingAt(x, y).getOwner().getOwner() == p) {
            return map.getMapgui().getBuildingAt(x, y).getOwner();
        }

        if (x > 0 && map.getMapgui().getBuildingAt(x - 1, y) != null &&
                map.getMapgui().getBuildingAt(x - 1, y).getOwner().getOwner() == p) {
            return map.getMapgui().getBuildingAt(x - 1, y).getOwner();
        }

        if (y > 0 && map.getMapgui().getBuildingAt(x, y - 1) != null &&
                map.getMapgui().getBuildingAt(x, y - 1).getOwner().getOwner() == p) {
            return map.getMapgui().getBuildingAt(x, y - 1).getOwner();
        }

        if (x + 1 < map.getMap().getWidth() && map.getMapgui().getBuildingAt(x + 1, y) != null &&
                map.getMapgui().getBuildingAt(x + 1, y).getOwner().getOwner() == p) {
            return map.getMapgui().getBuildingAt(x + 1, y).getOwner();
        }

        if (y + 1 < map.getMap().getHeight() && map.getMapgui().getBuildingAt(x, y + 1) != null &&
                map.getMapgui().getBuildingAt(x, y + 1).getOwner().getOwner() == p) {
            return map.getMapgui().getBuildingAt(x, y + 1).getOwner();
        }

        if (onlyBuilding) {
            return null;
        }

        Town t = null;
        //Umliegende Staedte suchen
        if (t == null) {
            int diff = 9999999;
            for (Town pT : map.getTowns().getTowns(p)) {
                // Distance is Manhattan distance to the town's first building. On a tie the
                // earlier town is kept. If p has no towns, null is returned.
                int d = Math.abs(pT.getX() - x) + Math.abs(pT.getY() - y);
                if (d < diff) {
                    diff = d;
                    t = pT;
                }
            }
        }
        return t;
    }
}
