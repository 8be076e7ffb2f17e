/*
 * Rebuilds a game from a save pair while the loader screen runs. onceCode reads the info file and
 * its sibling whose name has "data" appended, builds the scenario and map screen, and restores
 * players and towns into it. isFinishLoading reports done once both asset sets finish updating,
 * and nextScreen then shows the prepared map.
 */
package de.dordalin.game.saveload;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import de.dordalin.base.Dordalin;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.scenario.BaseScenario.ScenarioConfig;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.scenario.sandbox.EndlessGameScenario;
import de.dordalin.screens.base.BaseLoaderScreen;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class GameLoadLoaderScreen extends BaseLoaderScreen {
	
	protected FileHandle saveGame;
	protected MapScreen map;

	public GameLoadLoaderScreen(Dordalin dordalin, FileHandle saveGame) {
		super(dordalin);
		this.saveGame = saveGame;
	}

	@Override
	public boolean isFinishLoading() {
		// Because of the short-circuit &&, game assets are only updated once the system assets'
		// update returns true.
		if (dordalin.getSystemAssets().update() && dordalin.getGameAssets().update()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void nextScreen() {
		dordalin.setScreen(map);
	}

	@Override
	public void onceCode() {
		BaseBaseManager.reset();
		Json json = new Json();
		QSaveInfo qi = json.fromJson(QSaveInfo.class, saveGame.read());
		
		BaseScenario scen = null;
		// The endless game is rebuilt from the stored settings instead of being looked up in a
		// campaign. Each ScenarioConfig key missing from settings defaults to "1", and a
		// non-numeric value makes parseInt throw.
		if ("endlessgame".equals(qi.getScenario())) {
			HashMap<ScenarioConfig, Integer> config = new HashMap<ScenarioConfig, Integer>();
			for (ScenarioConfig conf: ScenarioConfig.values()) {
				config.put(conf, Integer.parseInt(qi.getSettings().getOrDefault(conf.toString(), "1")));
			}
			scen = new EndlessGameScenario(qi.getSettings().get("map"), config, null);
		} else {
			scen = ScenarioManagement.getCampaign(qi.getCampaign()).getScenario(qi.getScenario());
		}
		
		map = new MapScreen(dordalin, scen);
		map.setSettings(qi.getSettings());
		
		// preLoad runs after the settings are applied and before player and town state is loaded
		// into the map.
		map.getScenario().preLoad(map);
		
		QSaveGame q = json.fromJson(QSaveGame.class, saveGame.sibling(saveGame.name() + "data").read());

		map.load(q.getPlayer(), q.getTowns());
		
		// A save named temp is used once: after loading, it and its data file are removed.
		if ("temp".equals(saveGame.nameWithoutExtension())) {
			SaveLoadManagement.delete("temp");
		}
	}

}
