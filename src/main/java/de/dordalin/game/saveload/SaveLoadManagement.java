/*
 * Manages saves under the savesDordalin folder. Each save is a pair: an info file with QSaveInfo
 * JSON and a sibling with "data" appended to its name holding QSaveGame JSON. Saving writes both
 * from a MapScreen. Loading checks the info file's version, campaign and scenario, then passes the
 * file to GameLoadLoaderScreen. Listing scans local and external storage, while lookups by name
 * through createFile prefer local storage.
 */
package de.dordalin.game.saveload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Json;
import com.kotcrab.vis.ui.util.dialog.Dialogs;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;
import java.util.LinkedList;

public class SaveLoadManagement {
	
	private static final String FOLDER = "savesDordalin";
	
	/**
	 * Only info files are returned; every name ending in "data" is treated as the game-state half
	 * and skipped. Entries from local storage come before entries from external storage.
	 */
	public static LinkedList<FileHandle> getSaves() {
		LinkedList<FileHandle> files = new LinkedList<FileHandle>();
		if (Gdx.files.isLocalStorageAvailable()) {
			FileHandle file = Gdx.files.local(FOLDER);
			if(file.isDirectory()) {
				for (FileHandle f: file.list()) {
					if (!f.name().endsWith("data")) {
						files.add(f);
					}
				}
			}
		}
		if (Gdx.files.isExternalStorageAvailable()) {
			FileHandle file = Gdx.files.external(FOLDER);
			if(file.isDirectory()) {
				for (FileHandle f: file.list()) {
					if (!f.name().endsWith("data")) {
						files.add(f);
					}
				}
			}
		}
		return files;
	}
	
	public static boolean exist(String filename) {
		FileHandle active = createFile(filename);
		if (active != null && active.exists()) {
			return true;
		}
		return false;
	}
		
	/**
	 * Returns true only if both files were deleted; the data file is deleted only after the info
	 * file's delete succeeds.
	 */
	public static boolean delete(String filename) {
		FileHandle active = createFile(filename);
		FileHandle data = createFile(filename + "data");
		if (active != null && active.delete() && data != null && data.delete()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Local storage takes precedence over external storage. A null result means neither is
	 * available, which callers turn into false or null.
	 */
	protected static FileHandle createFile(String filename) {
		if (Gdx.files.isLocalStorageAvailable()) {
			return Gdx.files.local(FOLDER + "/" + filename);
		} else if (Gdx.files.isExternalStorageAvailable()) {
			return Gdx.files.external(FOLDER + "/" + filename);
		}
		return null;
	}
	
	public static boolean save(String filename, MapScreen map, boolean hidden) {
		FileHandle active = createFile(filename);
		if (active == null) {
			return false;
		}
		return save(active, map, hidden);
	}
	
	/**
	 * Returns false when the save could not be written; the error has been shown.
	 */
	public static boolean save(FileHandle active, MapScreen map, boolean hidden) {
		try {
			if (active == null) {
				// With no file chosen, the first unused numeric name is taken: if saves 1 and 2
				// exist, c tries 1, 2, 3 and the new save becomes 3.
				int c = 1;
				String name = FOLDER + "/";
				if (Gdx.files.isLocalStorageAvailable()) {
					do {
						active = Gdx.files.local(name + (c++));
					} while (active.exists());
				} else if (Gdx.files.isExternalStorageAvailable()) {
					do {
						active = Gdx.files.external(name + (c++));
					} while (active.exists());
				} else {
					Dialogs.showErrorDialog(map.getMapgui().getStage(), QConfig.t("files.save.error"));
					return false;
				}
			}
			
			QSaveInfo qi = new QSaveInfo();
			qi.setCampaign(map.getScenario().getCamp().getID());
			qi.setScenario(map.getScenario().getId());
			qi.setVersion(QConfig.VERSION);
			qi.setSettings(map.getSettings());
			qi.setHidden(hidden);
			
			QSaveGame q = new QSaveGame();
			q.setPlayer(map.getPlayers());
			q.setTowns(map.getTowns());
			
			Json json = new Json();
			// The data half is written first. If that write throws, the info file, which is what
			// listings show, is neither created nor updated.
			active.sibling(active.name() + "data").writeString(json.toJson(q), false);
			active.writeString(json.toJson(qi), false);
		} catch (Exception e) {
			QConfig.error(e, false);
			return false;
		}
		return true;
	}
	
	public static boolean load(String filename, Dordalin dordalin, Stage stage) {
		FileHandle active = createFile(filename);
		if (active == null) {
			return false;
		}
		return load(active, dordalin, stage);
	}
	
	public static boolean load(FileHandle saveGame, Dordalin dordalin, Stage stage) {
		if (!saveGame.exists()) {
			Dialogs.showOKDialog(stage, QConfig.t("files.load.title"), QConfig.t("files.load.error.desc", QConfig.t("files.load.error")));
			return false;
		}
		try {
			
			// The checks run in order: version, campaign, scenario. Each failure shows a dialog
			// and returns false without changing the screen.
			QSaveInfo q = new Json().fromJson(QSaveInfo.class, saveGame.read());
			// Exact comparison works because both sides come from the same constant.
			if (q.getVersion() != QConfig.VERSION) {
				Dialogs.showOKDialog(stage, QConfig.t("files.load.title"), QConfig.t("files.load.error.desc", QConfig.t("files.load.error.version", q.getVersion(), QConfig.VERSION)));
				return false;
			}
			if (!ScenarioManagement.existCampaign(q.getCampaign())) {
				Dialogs.showOKDialog(stage, QConfig.t("files.load.title"), QConfig.t("files.load.error.desc", QConfig.t("files.load.error.camp", q.getCampaign())));
				return false;
			}
			// The endless game skips the scenario lookup because the loader builds it from
			// settings, but its campaign must still exist.
			if (!"endlessgame".equals(q.getScenario()) && !ScenarioManagement.getCampaign(q.getCampaign()).existScenario(q.getScenario())) {
				Dialogs.showOKDialog(stage, QConfig.t("files.load.title"), QConfig.t("files.load.error.desc", QConfig.t("files.load.error.scenario", q.getScenario())));
				return false;
			}
			
			// Only this step changes screens; the game data file is read later, in
			// GameLoadLoaderScreen.onceCode.
			dordalin.setScreen(new GameLoadLoaderScreen(dordalin, saveGame));
			
		} catch (Exception e) {
			QConfig.error(e, false);
			return false;
		}
		return true;
	}
	
	/**
	 * Because of generic erasure, the map can hold String keys at runtime. Each String key is
	 * added again as its parsed Integer mapped to true, for example {"3": false} becomes {"3":
	 * false, 3: true}. The loop iterates over a clone so the map can be changed inside it, and the
	 * String keys are kept.
	 */
	public static HashMap<Integer, Boolean> convert(HashMap<Integer, Boolean> map) {
		for (Object key: ((HashMap<?, ?>)map.clone()).keySet()) {
			if (key instanceof String) {
				map.put(Integer.parseInt((String)key), true);
			}
		}
		return map;
	}
	
	/**
	 * Returns null when no storage is available; otherwise the info file is read and parsed
	 * directly.
	 */
	public static QSaveInfo loadConfig(String filename) {
		FileHandle active = createFile(filename);
		if (active == null) {
			return null;
		}
		
		return new Json().fromJson(QSaveInfo.class, active.read());
	}
	
}
