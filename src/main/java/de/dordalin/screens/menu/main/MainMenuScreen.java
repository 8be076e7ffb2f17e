/*
 * Shows the main menu. It starts the menu music, takes the logo texture for the current GUI scale,
 * adds the menu window and a version label to the stage, and then runs a startup check. The check
 * reads a firstRun float from the preferences. When that value differs from 0.08, a welcome dialog
 * offers the tutorial and feedback; otherwise an existing save named temp is offered for loading
 * or deletion. Each frame, drawBatchElements draws the logo.
 */
package de.dordalin.screens.menu.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.kotcrab.vis.ui.widget.VisLabel;

import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;
import de.dordalin.base.Dordalin;
import de.dordalin.game.saveload.QSaveInfo;
import de.dordalin.game.saveload.SaveLoadManagement;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.base.BaseMenuScreen;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.sound.QMusic;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.actions.FeedbackAction;
import de.dordalin.ui.actions.QAction;

public class MainMenuScreen extends BaseMenuScreen {

    public MainMenuScreen(final Dordalin dordalin) {
        super(dordalin);

        QMusic.mainmenu();

        // The path follows the GUI scale, e.g. scale 2 gives system/2/dordalin.png. The texture
        // must already be loaded into the system assets, because get does not load it.
        logoTexture=dordalin.getSystemAssets().get("system/"+QSettings.getGuiScale()+"/dordalin.png",Texture.class);

        stage.addActor(new MainMenuWindow(dordalin, stage));

        stage.addActor(new VisLabel("0.08"));

        staartupCheck();
    }

    protected Texture logoTexture;
    protected String logo;

    /**
     * Checks pref, if this is the first or just another run.
     * Opens welcome dialog.
     */
    protected void staartupCheck() {
        // The welcome dialog shows for the default 0 on a first run and for any stored value other
        // than exactly 0.08f.
        if(QSettings.getPref().getFloat("firstRun", 0)!=0.08f){

            QMessageDialog q=new QMessageDialog(dordalin, QConfig.t("mainmenu.welcome", QConfig.NAME, QConfig.VERSION), QConfig.t("mainmenu.welcome.desc", QConfig.NAME), new QAction() {
                @Override
                public void perform() {
                    // The marker is written and flushed only when this action runs, so until then
                    // the welcome dialog appears on each start.
                    QSettings.getPref().putFloat("firstRun", 0.08f);
                    QSettings.getPref().flush();
                }
            }, true);

            q.addButton(QConfig.t("mainmenu.welcome.tutorial"),new QAction() {
                @Override
                public void perform() {
                    // Starts the first scenario of the "atut" campaign.
                    dordalin.setScreen(new GameLoaderScreen(dordalin, ScenarioManagement.getCampaign("atut").getScenarios().get(0)));
                }
            });

            q.addButton(new FeedbackAction().getButton(dordalin));

            q.build(stage);

        }else {
            if (SaveLoadManagement.exist("temp")) {
                final QSaveInfo q = SaveLoadManagement.loadConfig("temp");
                QMessageDialog m = new QMessageDialog(dordalin, QConfig.t("files.load.temp.title"), q.getDesc(), null, true);
                m.addButton(QConfig.t("files.delete"), new QAction() {
                    @Override
                    public void perform() {
                        SaveLoadManagement.delete("temp");
                    }
                });

                // An empty string fills the argument of the translated load label.
                m.addButton(QConfig.t("files.load.button", ""), new QAction() {
                    @Override
                    public void perform() {
                        SaveLoadManagement.load("temp", dordalin, stage);
                    }
                });
                m.build(stage);
            }
        }

    }

    @Override
    protected void drawBatchElements(float v) {
        // Centres the logo at one third of the width and three quarters of the height. For
        // example, on a 1200 by 800 screen a 200 by 100 logo is drawn at x = 400-100 = 300 and y =
        // 600-50 = 550.
        batch.draw(logoTexture,Gdx.graphics.getWidth()/3- logoTexture.getWidth()/2,Gdx.graphics.getHeight()/4*3- logoTexture.getHeight()/2);
    }

}
