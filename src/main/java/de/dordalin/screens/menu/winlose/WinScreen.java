/*
 * Shows the victory screen for the scenario held by the given map screen. It plays the win music
 * and counts one more won scenario. For a scenario that is not an endless game, it also records
 * the scenario as won in the preferences and saves the map under its full id. Confirming the
 * dialog returns to a new main menu screen.
 */
package de.dordalin.screens.menu.winlose;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.util.dialog.Dialogs;
import com.kotcrab.vis.ui.widget.VisDialog;

import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;
import de.dordalin.game.saveload.SaveLoadManagement;
import de.dordalin.scenario.sandbox.EndlessGameScenario;
import de.dordalin.screens.base.BaseMenuScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.sound.QMusic;
import de.dordalin.statistic.QEStat;
import de.dordalin.statistic.QStat;

public class WinScreen extends BaseMenuScreen {

    public WinScreen(MapScreen map) {
        super(map.getDordalin());

        QMusic.winScenario();

        QStat.add(QEStat.WINSCENARIOS);

        if (!(map.getScenario() instanceof EndlessGameScenario)) {
            // The flag is keyed as scen. followed by the scenario's full id, and the flush right
            // after writes it to storage.
            QSettings.getPref().putBoolean("scen." + map.getScenario().getFullId(), true);
            QSettings.getPref().flush();

            // The save uses the same full id as the preference key above.
            SaveLoadManagement.save(map.getScenario().getFullId(), map, true);
        }

        VisDialog d = Dialogs.showOKDialog(stage, "", QConfig.t("quest.action.win"));
        d.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                dordalin.setScreen(new MainMenuScreen(dordalin));
            }
        });
    }

}
