/*
 * Builds map toolbar buttons that run a QAction both on click and on a key registered with the map
 * screen. The key binding fires only while the button is visible. On desktop the key name is added
 * to the title through the gui.key translation.
 */
package de.dordalin.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.kotcrab.vis.ui.widget.Tooltip;

import de.dordalin.base.QConfig;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.actions.QAction;

public class QButtonHelper {

    public static QIconButton generateImageButton(MapScreen map, QIcons.QIType icon, String title, int keyCode, QAction action) {

        // The icon button shows this title, with the key, as its tooltip.
        title = getTitle(title, keyCode);

        QIconButton button = new QIconButton(QIcons.get(icon),title,false) {
            @Override
            public void perform() {
                action.perform();
            }
        };

        map.addKeyBinding(keyCode, new QAction() {
            @Override
            public void perform() {
                if (button.isVisible()) action.perform();
            }
        });

        return button;
    }

    public static QTextButton generateTextButton(MapScreen map, String title, int keyCode, QAction action) {
        QTextButton button = new QTextButton(title) {
            @Override
            public void perform() {
                action.perform();
            }
        };

        // The text button keeps its plain title as the label; only the tooltip carries the key
        // name.
        new Tooltip.Builder(getTitle(title, keyCode)).target(button).build();

        map.addKeyBinding(keyCode, new QAction() {
            @Override
            public void perform() {
                if (button.isVisible()) action.perform();
            }
        });

        return button;
    }

    protected static String getTitle(String title, int keyCode) {
        // Outside desktop the title comes back unchanged. On desktop, for example, a Save title
        // and the S key are passed together to the gui.key text.
        return Gdx.app.getType() == Application.ApplicationType.Desktop?QConfig.t("gui.key", title, Input.Keys.toString(keyCode)):title;
    }

}
