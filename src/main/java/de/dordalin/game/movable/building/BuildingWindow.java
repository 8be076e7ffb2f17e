/*
 * Specialises the creation window for buildings: it lists build types and, on confirmation, orders
 * the active player to build the selected type at the chosen tile.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.movable.base.CreateWindow;
import de.dordalin.player.towns.Town;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;

import java.util.HashMap;

public class BuildingWindow extends CreateWindow {

    public BuildingWindow(MapScreen map, HashMap<String, String> config, int x, int y) {
        super(map, config, x, y, "building.title", "building.no", "building.do.detail", true);
    }

    @Override
    protected void buttonClick() {
        QSounds.click();
        // The new building goes to the active player's town nearest the tile, and afterwards the
        // action menu reopens at that same tile.
        Town t = map.getTowns().getNearstTown(map, map.getActivePlayer(), x, y, false);
        map.getActivePlayer().build(selectedElement, t, x, y);
        close();
        map.getMapgui().showActionMenuAt(x, y);
    }

    @Override
    protected BaseMoveable get(String type) {
        return BaseBaseManager.getBuild(type);
    }

}
