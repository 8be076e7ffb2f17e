/*
 * Builds the in-game menu window as one column of full-width buttons, each ending its row. Load
 * and save appear only off WebGL and when the scenario config enables LOADSAVE, while about, zoom,
 * feedback, options and quit are always added. Buttons that open another window add it to the
 * shared stage and close this menu. The zoom buttons act on the map and leave the menu open, and
 * quit opens a confirmation dialog on the same stage.
 */
package de.dordalin.screens.map.window;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.game.saveload.LoadWindow;
import de.dordalin.game.saveload.SaveWindow;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.screens.menu.main.OptionsWindow;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.QTextButton;
import de.dordalin.ui.QUiHelper;
import de.dordalin.ui.actions.AboutAction;
import de.dordalin.ui.actions.FeedbackAction;
import de.dordalin.ui.actions.QAction;

public class MainGameMenuWindow extends VisWindow {

    public MainGameMenuWindow(final Dordalin dordalin, final Stage stage, final MapScreen map) {
        super("");
        addCloseButton();
        closeOnEscape();
        // The same condition guards the save button in the quit dialog below, so both places must
        // be changed together.
        if (Gdx.app.getType() != Application.ApplicationType.WebGL && map.getScenario().isConfig(BaseScenario.ScenarioConfig.LOADSAVE)) {
            add(new QTextButton(QConfig.t("files.load.title")) {
                @Override
                public void perform() {
                    QSounds.click();
                    // Load receives the app and the stage, while save below receives the map
                    // screen instead.
                    stage.addActor(new LoadWindow(dordalin, stage));
                    close();
                }
            }).fillX().row();
            add(new QTextButton(QConfig.t("files.save.title")) {
                @Override
                public void perform() {
                    QSounds.click();
                    stage.addActor(new SaveWindow(map, true));
                    close();
                }
            }).fillX().row();
        }
        add(new AboutAction().getButton(dordalin)).fillX().row();
        // There is no close() here, so the player can zoom repeatedly while the menu stays open.
        add(new QTextButton(QConfig.t("map.zoom.in.desc")) {
            @Override
            public void perform() {
                QSounds.click();
                map.getMap().zoomIn();
            }
        }).fillX().row();
        add(new QTextButton(QConfig.t("map.zoom.out.desc")) {
            @Override
            public void perform() {
                QSounds.click();
                map.getMap().zoomOut();
            }
        }).fillX().row();
        add(new FeedbackAction().getButton(dordalin)).fillX().row();
        add(new QTextButton(QConfig.t("mainmenu.opts")) {
            @Override
            public void perform() {
                QSounds.click();
                stage.addActor(new OptionsWindow(stage, null));
                close();
            }
        }).fillX().row();
        add(new QTextButton(QConfig.t("mainmenu.quit")) {
            @Override
            public void perform() {
                // Quitting first asks for confirmation. The dialog offers back to the main menu,
                // exit the app, and save where the menu above offers saving.
                QMessageDialog m = new QMessageDialog(dordalin, QConfig.t("mainmenu.quit.sure"), "", null, true);
                m.addButton(QConfig.t("mainmenu.mainmenu"), new QAction() {
                    @Override
                    public void perform() {
                        QSounds.click();
                        // Leaves the map by replacing the current screen with a new main menu
                        // screen.
                        dordalin.setScreen(new MainMenuScreen(dordalin));
                    }
                });
                m.addButton(QConfig.t("mainmenu.quit"), new QAction() {
                    @Override
                    public void perform() {
                        QSounds.click();
                        // Ends the application directly without any further prompt.
                        Gdx.app.exit();
                    }
                });
                if (Gdx.app.getType() != Application.ApplicationType.WebGL && map.getScenario().isConfig(BaseScenario.ScenarioConfig.LOADSAVE)) m.addButton(QConfig.t("files.save.title"), new QAction() {
                    @Override
                    public void perform() {
                        QSounds.click();
                        // Saving here quits the game, so this save window is opened with false.
                        stage.addActor(new SaveWindow(map, false));
                    }
                });
                // The dialog is built only after every button has been added, and it is attached
                // to the same stage as this menu.
                m.build(stage);
                QSounds.click();
            }
        }).fillX().row();

        setCenterOnAdd(true);

        setBackground(QUiHelper.getMenuBackgroundCrown());
        // Sizes the window to the rows added above; centering happens when it is added to a stage.
        pack();
    }
}
