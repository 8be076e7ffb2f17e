/*
 * Menu screen whose stage holds a single LevelWindow for picking a scenario.
 */
package de.dordalin.screens.menu.level;

import de.dordalin.base.Dordalin;
import de.dordalin.screens.base.BaseMenuScreen;

public class LevelScreen extends BaseMenuScreen {

    public LevelScreen(Dordalin dordalin) {
        super(dordalin);
        stage.addActor(new LevelWindow(dordalin));
    }

}
