/*
 * Runs the one-time startup steps, then reports loading progress through the system asset manager
 * and moves on to the main menu when that finishes. onceCode depends on its order: settings come
 * before language and platform setup, the GUI scale is chosen before the GUI is initialised, and
 * assets are queued last because their paths use that scale.
 */
package de.dordalin.screens.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.kotcrab.vis.ui.VisUI;

import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;
import de.dordalin.base.QStatic;
import de.dordalin.base.Dordalin;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.base.BaseLoaderScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.statistic.QStat;

public class LoaderScreen extends BaseLoaderScreen {

    public LoaderScreen(Dordalin dordalin) {
        super(dordalin);
    }

    @Override
    public void nextScreen() {
        dordalin.setScreen(new MainMenuScreen(dordalin));
    }

    @Override
    public void onceCode() {
        //Before Lang init
        QSettings.load();
        QStatic.init(dordalin);
        QStatic.initLang();
        QStatic.plattform = dordalin.getPlattform();
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // Desktop only; falls back to 800 by 600 when no size was saved.
            Gdx.graphics.setWindowedMode(QSettings.getPref().getInteger("screen.width", 800), QSettings.getPref().getInteger("screen.height", 600));
        }
        if (VisUI.isLoaded()) {
            VisUI.dispose();
        }
        if (!QSettings.getPref().contains("guiscale")) {
            // Chosen only when no scale is stored yet. For example, 1920 by 1080 fails the first
            // test (width not above 2000) and passes the second, giving 2.
            int scale = 1;
            if (Gdx.graphics.getWidth() > 2000 && Gdx.graphics.getHeight() > 1000) {
                scale = 4;
            } else if (Gdx.graphics.getWidth() > 1000 && Gdx.graphics.getHeight() > 700) {
                scale = 2;
            }
            QSettings.getPref().putInteger("guiscale", scale);
            // Flushed at once so the chosen scale persists for later starts.
            QSettings.getPref().flush();
        }
        //After Lang init
        QConfig.initGui();
        QStat.init();
        ScenarioManagement.init();
        //Finish loading
        dordalin.getSystemAssets().load("system/" + QSettings.getGuiScale() + "/dordalin.png", Texture.class);
        dordalin.getSystemAssets().load("system/music/Scene6.mp3", Music.class);
    }

    @Override
    public boolean isFinishLoading() {
        // AssetManager.update loads a step and returns true once every queued asset has finished.
        return dordalin.getSystemAssets().update();
    }

}
