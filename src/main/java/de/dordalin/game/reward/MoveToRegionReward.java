/*
 * Quest reward that moves the building at the reward position onto a neighbouring field of the
 * region named by the option "region". perform tests the neighbours in a fixed order (x-1, then
 * y-1, then x+1, then y+1) and takes the first one that lies on the map and belongs to that
 * region. If none matches, nX and nY stay equal to x and y, and moveTo is still called with the
 * unchanged position.
 */
package de.dordalin.game.reward;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

/**
 * bewegt das Gebäude auf ein angrenzendes Feld der angegebenen Region
 */
public class MoveToRegionReward extends BaseReward {

    public MoveToRegionReward() {
        super("moveto");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        String region = options.get("region");

        int nX = x;
        int nY = y;
        if (movetoregion(map, region, x - 1, y)) {
            nX--;
        } else if (movetoregion(map, region, x, y - 1)) {
            nY--;
        } else if (movetoregion(map, region, x + 1, y)) {
            nX++;
        } else if (movetoregion(map, region, x, y + 1)) {
            nY++;
        }
        map.getMapgui().getBuildingAt(x, y).moveTo(nX, nY);
    }

    /**
     * Positions off the map are rejected first, so getRegion is only asked about valid fields.
     * Because equals is called on the option value, a null result from getRegion simply counts as
     * no match.
     */
    private boolean movetoregion(MapScreen map, String region, int x, int y) {
        if (!map.validePosition(x, y)) {
            return false;
        }
        return region.equals(map.getMap().getRegion(x, y));
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        return null;
    }

    @Override
    public void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        // leere Methode, weil nichts rückgängig gemacht werden muss
    }

    /**
     * Erzeugt das Setting für den Reward
     *
     * @param region region
     * @return map
     */
    public static HashMap<String, String> build(String region) {
        return BaseBaseManager.build("moveto", "region", region);
    }
}
