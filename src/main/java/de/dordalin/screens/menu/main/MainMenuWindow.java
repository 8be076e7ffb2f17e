/*
 * Builds the untitled main menu window as a single column of buttons stretched to the same width.
 * Most buttons play a click and then either replace the screen or open another window on the given
 * stage. The load button is left out on WebGL. After packing, the window is centred vertically and
 * placed by QWindowHelper.setRight with the argument 3.
 */
package de.dordalin.screens.menu.main;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.screens.menu.level.LevelScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.statistic.achievement.AchievementWindow;
import de.dordalin.ui.QTextButton;
import de.dordalin.ui.QUiHelper;
import de.dordalin.ui.QWindowHelper;
import de.dordalin.ui.actions.AboutAction;
import de.dordalin.ui.actions.FeedbackAction;
import de.dordalin.ui.actions.LoadAction;

/**
 * the main menu itself
 */
public class MainMenuWindow extends VisWindow {

    public MainMenuWindow(final Dordalin dordalin, final Stage stage){
        super("");

        this.stage=stage;

        add(new QTextButton(QConfig.t("mainmenu.new")) {
            @Override
            public void perform() {
                QSounds.click();
                // Starting a new game swaps the whole screen, while the other menu buttons add
                // windows on top of this stage.
                dordalin.setScreen(new LevelScreen(dordalin));
            }
        }).fillX().row();

        add(new QTextButton(QConfig.t("mainmenu.newendless")) {
            @Override
            public void perform() {
                QSounds.click();
                stage.addActor(new EndlessGameWindow(dordalin));
            }
        }).fillX().row();

        // Loading is offered only when the application is not running as WebGL.
        if(Gdx.app.getType()!= Application.ApplicationType.WebGL) {
            add(new LoadAction().getButton(dordalin)).fillX().row();
        }

        add(new QTextButton(QConfig.t("mainmenu.opts")) {
            @Override
            public void perform() {
                QSounds.click();
                stage.addActor(new OptionsWindow(stage, dordalin));
            }
        }).fillX().row();

        // The about and feedback buttons are built by their action classes rather than here.
        add(new AboutAction().getButton(dordalin)).fillX().row();
        add(new FeedbackAction().getButton(dordalin)).fillX().row();

        add(new QTextButton(QConfig.t("achievement")) {
            @Override
            public void perform() {
                QSounds.click();
                stage.addActor(new AchievementWindow());
            }
        }).fillX().row();

        add(new QTextButton(QConfig.t("mainmenu.quit")) {
            @Override
            public void perform() {
                QSounds.click();
                Gdx.app.exit();
            }
        }).fillX().row();

        setBackground(QUiHelper.getMenuBackgroundCrown());

        // The window is packed before positioning, so the helpers work with its final size.
        pack();
        QWindowHelper.setCenterY(this);
        QWindowHelper.setRight(this, 3);
    }

    protected Stage stage;

}
