/*
 * Lets the player pick a unit type and train it at the window's position, reusing CreateWindow
 * with training text keys.
 */
package de.dordalin.game.movable.unit;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.movable.base.CreateWindow;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;

import java.util.HashMap;

public class TrainWindow extends CreateWindow {
    public TrainWindow(MapScreen map, HashMap<String, String> config, int x, int y) {
        super(map, config, x, y, "action.train", "action.train.no", "building.do.detail", false);
    }

    @Override
    protected void buttonClick() {
        QSounds.click();
        // The active player trains the chosen type at the stored position; the window then closes.
        map.getActivePlayer().train(selectedElement, x, y);
        close();
    }

    @Override
    protected BaseMoveable get(String type) {
        // Resolves type names to unit definitions rather than buildings.
        return BaseBaseManager.getUnit(type);
    }
}
