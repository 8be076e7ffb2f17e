/*
 * Runs the libGDX game and owns two asset managers: one for system assets, loaded before the first
 * screen, and one for the assets of the current game, which is cleared between games. Each frame's
 * screen rendering is wrapped so exceptions reach QConfig.error. On dispose, settings are saved
 * before any resources are released.
 */
package de.dordalin.base;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import de.dordalin.screens.menu.LoaderScreen;

public class Dordalin extends Game {
    private IPlattform plattform;

    private AssetManager systemAssets;
    private AssetManager gameAssets;

    public Dordalin(IPlattform plattform) {
        this.plattform = plattform;
    }

    @Override
    public void create() {
        systemAssets = new AssetManager();
        gameAssets = new AssetManager();

        systemAssets.load("system/menubackground.jpg", Texture.class);
        systemAssets.load("system/1/hourglass.png", Texture.class);
        // Blocks until the menu background and hourglass textures are loaded, so LoaderScreen can
        // draw them on its first frame.
        systemAssets.finishLoading();

        setScreen(new LoaderScreen(this));
    }

    @Override
    public void render() {
        try {
            super.render();
        } catch (Exception e) {
            // Any exception from the active screen goes to the fatal error path, which may replace
            // the screen with ErrorScreen instead of letting the render loop die.
            QConfig.error(e, true);
        }
    }

    @Override
    public void dispose() {
        // Saved first so the window size is read while the window still exists.
        QSettings.save();
        super.dispose();
        systemAssets.dispose();
        gameAssets.dispose();
    }

    public AssetManager getSystemAssets() {
        return systemAssets;
    }

    public AssetManager getGameAssets() {
        return gameAssets;
    }

    /**
     * Unloads the game assets; the manager stays open for the next game's assets.
     */
    public void resetGameAssets() {
        gameAssets.clear();
    }

    public IPlattform getPlattform() {
        return plattform;
    }
}
