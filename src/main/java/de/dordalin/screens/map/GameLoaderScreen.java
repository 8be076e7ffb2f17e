/*
 * Loader that, on its second frame, resets the game assets and BaseBaseManager, then waits until
 * both asset sources finish updating before opening a MapScreen for the stored scenario.
 */
package de.dordalin.screens.map;

import de.dordalin.base.Dordalin;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.base.BaseLoaderScreen;

public class GameLoaderScreen extends BaseLoaderScreen {


    protected BaseScenario scenario;
    public GameLoaderScreen(Dordalin dordalin, final BaseScenario scenario) {
        super(dordalin);
        this.scenario = scenario;
    }

    @Override
    public void render(float delta) {
        super.render(delta);

    }

    @Override
    public void nextScreen() {
        dordalin.setScreen(new MapScreen(dordalin, scenario));
    }

    @Override
    public void onceCode() {
        dordalin.resetGameAssets();
        BaseBaseManager.reset();
    }

    @Override
    public boolean isFinishLoading() {
        // Because && short-circuits, game assets are only updated in frames where the system
        // assets' update already returned true.
        if (dordalin.getSystemAssets().update() && (dordalin.getGameAssets().update())) {
            return true;
        }
        return false;
    }
}
