/*
 * Deprecated menu screen that only places an EndlessGameWindow on its stage.
 */
package de.dordalin.screens.menu.endlessgame;

import de.dordalin.base.Dordalin;
import de.dordalin.screens.base.BaseMenuScreen;
import de.dordalin.screens.menu.main.EndlessGameWindow;

@Deprecated
public class EndlessGameScreen extends BaseMenuScreen {

    public EndlessGameScreen(Dordalin dordalin) {
        super(dordalin);
        stage.addActor(new EndlessGameWindow(dordalin));
    }

}
