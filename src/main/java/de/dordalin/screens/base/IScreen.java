/*
 * Lets callers reach the scene2d Stage belonging to a screen.
 */
package de.dordalin.screens.base;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface IScreen {
    public Stage getStage();
}
