/*
 * Shows the defeat screen: construction starts the lose music, opens an OK dialog on the menu
 * stage with the translated lose text, and a change event on that dialog swaps the game to a new
 * main menu screen.
 */
package de.dordalin.screens.menu.winlose;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.util.dialog.Dialogs;
import com.kotcrab.vis.ui.widget.VisDialog;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.screens.base.BaseMenuScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.sound.QMusic;

public class LoseScreen extends BaseMenuScreen {

    public LoseScreen(Dordalin dordalin) {
        super(dordalin);

        QMusic.loseScenario();

        VisDialog d = Dialogs.showOKDialog(stage, "", QConfig.t("quest.action.lose"));
        // Listening on the whole dialog means a ChangeEvent bubbling up from inside it, such as
        // from its OK button, leads back to the main menu.
        d.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dordalin.setScreen(new MainMenuScreen(dordalin));
            }
        });
    }

}
