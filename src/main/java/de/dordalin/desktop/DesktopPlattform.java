/*
 * Implements the platform services for desktop: Swing message boxes for errors, locale date
 * formatting, VisUI input dialogs and typing-animated labels. It also adds one input processor to
 * the map screen, which handles key releases and the mouse wheel. That processor checks the
 * screen's key bindings first, then pans the map view with arrow or WASD keys and zooms with E, Q
 * or the wheel.
 */
package de.dordalin.desktop;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.util.dialog.Dialogs;
import com.kotcrab.vis.ui.util.dialog.InputDialogListener;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

import de.dordalin.base.IPlattform;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.map.QMapMap;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class DesktopPlattform implements IPlattform {
    @Override
    public void showErrorDialog(String message) {
        // With a null parent, Swing shows the box apart from any frame, independent of the game
        // window.
        JOptionPane.showMessageDialog(null, message);
    }

    @Override
    public String formatDate(long time) {
        // The no-argument SimpleDateFormat uses the default locale's short date and time pattern.
        return new SimpleDateFormat().format(new Date(time));
    }

    @Override
    public void inputDialog(Stage stage, String title, String message, String def, InputDialogListener listener) {
        // true makes the dialog cancelable, and the null validator accepts any text.
        Dialogs.InputDialog d = new Dialogs.InputDialog(title, message, true, null, listener);
        // The true argument selects the prefilled text, so typing replaces it.
        if (def != null)
            d.setText(def, true);
        stage.addActor(d.fadeIn());
    }

    @Override
    public Label getAnimatedLabel(String text) {
        return new TypingLabel(text, VisUI.getSkin());
    }

    @Override
    public void addInputs(final MapScreen mapScreen, InputMultiplexer inputs) {
        final QMapMap map = mapScreen.getMap();
        inputs.addProcessor(new InputAdapter() {
            @Override
            public boolean keyUp(int keycode) {
                // Bindings are checked first, so a binding on an arrow or WASD key overrides
                // panning.
                if (mapScreen.getKeyBindings().containsKey(keycode)) {
                    mapScreen.getKeyBindings().get(keycode).perform();
                    return true;
                } else if (keycode == Input.Keys.LEFT || keycode == Input.Keys.A) {
                    // Each key moves the view center by one unit: from (10, 5), LEFT centers on
                    // (9, 5) and UP on (10, 6).
                    map.setCenterMapView(map.getoX() - 1, map.getoY());
                    return true;
                } else if (keycode == Input.Keys.RIGHT || keycode == Input.Keys.D) {
                    map.setCenterMapView(map.getoX() + 1, map.getoY());
                    return true;
                } else if (keycode == Input.Keys.UP || keycode == Input.Keys.W) {
                    map.setCenterMapView(map.getoX(), map.getoY() + 1);
                    return true;
                } else if (keycode == Input.Keys.DOWN || keycode == Input.Keys.S) {
                    map.setCenterMapView(map.getoX(), map.getoY() - 1);
                    return true;
                } else if (keycode == Input.Keys.E) {
                    map.zoomIn();
                    return true;
                } else if (keycode == Input.Keys.Q) {
                    map.zoomOut();
                    return true;
                }
                // Unhandled keys return false so later processors in the multiplexer still receive
                // them.
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                // Any amountY of zero or less zooms out, including a purely horizontal scroll.
                if (amountY > 0)
                    map.zoomIn();
                else
                    map.zoomOut();
                // Every scroll event is consumed, so later processors never see wheel input.
                return true;
            }
        });
    }
}
