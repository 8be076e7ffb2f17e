/*
 * Declares what the game needs from each platform: error popups, date formatting, text input
 * dialogs, animated labels and input handling for the map screen.
 */
package de.dordalin.base;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.kotcrab.vis.ui.util.dialog.InputDialogListener;

import de.dordalin.screens.map.MapScreen;

/**
 * Platform-specific services. Each launcher passes its own implementation into Dordalin.
 */
public interface IPlattform {
    public void showErrorDialog(String message);

    public String formatDate(long time);

    /**
     * def is the prefilled text; the desktop version leaves the field empty when it is null.
     */
    public void inputDialog(Stage stage, String title, String message, String def, InputDialogListener listener);

    public Label getAnimatedLabel(String text);

    public void addInputs(MapScreen context, InputMultiplexer inputs);
}
