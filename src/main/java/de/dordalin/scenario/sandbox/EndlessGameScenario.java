package de.dordalin.scenario.sandbox;

import de.dordalin.base.QConfig;
import de.dordalin.game.condition.ExploredCondition;
import de.dordalin.game.reward.WinGameReward;
import de.dordalin.game.terrain.BaseTerrain;
import de.dordalin.player.Player;
import de.dordalin.player.quest.BaseQuestSingle;
import de.dordalin.player.quest.QuestGenerator;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

/**
 * This class represent a Endless game Scanario. It is the base for some
 * different scenarios It is similar to a sandbox world.
 */
public class EndlessGameScenario extends BaseScenario {

	protected String map;
	protected HashMap<String, String> settings;

	/**
	 * confSettings is iterated and must not be null; settings may be null, and then no quests are
	 * added. The map name gets "map/" and ".tmx" around it, so "field2" loads "map/field2.tmx".
	 */
	public EndlessGameScenario(String map, HashMap<ScenarioConfig, Integer> confSettings,
			HashMap<String, String> settings) {
		super("endlessgame", QConfig.t("endlessgame"), "map/" + map + ".tmx");
		camp = ScenarioManagement.getCampaign("single");
		this.map = map;
		this.settings = settings;
		for (ScenarioConfig c : confSettings.keySet()) {
			setConfig(c, confSettings.get(c));
		}

	}

	@Override
	public void firstRound(MapScreen screen) {
		super.firstRound(screen);
		screen.setSetting("map", map);
		// Each config value is stored on the screen as decimal text, so 1 is stored as "1".
		for (ScenarioConfig conf : config.keySet()) {
			screen.setSetting(conf.toString(), Integer.toString(config.get(conf)));
		}
		Player player = new Player("human");
		screen.getPlayers().addPlayer(player);
		if (settings != null) {
			// A quest is enabled only by the exact value "1"; a missing key counts as "0" and
			// leaves it off.
			if ("1".equals(settings.getOrDefault("quest.gold", "0"))) {
				player.addQuest(QuestGenerator.winRess("gold", 1000));
			}
			if ("1".equals(settings.getOrDefault("quest.explore", "0"))) {
				// Its own type, so it does not replace the gold quest: a player's quests are keyed
				// by type.
				BaseQuestSingle b = new BaseQuestSingle("explore", QConfig.t("quest.action.win")).addReward(WinGameReward.build());
				// The five checkpoints are the four corners and the centre; on a 100x100 map they
				// are (0,0), (0,99), (99,0), (99,99) and (50,50).
				b.addTrigger(ExploredCondition.build(0, 0));
				b.addTrigger(ExploredCondition.build(0, screen.getMap().getHeight() - 1));
				b.addTrigger(ExploredCondition.build(screen.getMap().getWidth() - 1, 0));
				b.addTrigger(
						ExploredCondition.build(screen.getMap().getWidth() - 1, screen.getMap().getHeight() - 1));
				b.addTrigger(ExploredCondition.build(screen.getMap().getWidth() / 2, screen.getMap().getHeight() / 2));
				player.addQuest(b);
			}
			if ("1".equals(settings.getOrDefault("quest.king", "0"))) {
				player.addQuest(QuestGenerator.loseUnit("king"));
			}
		}
		// Up to 1000 random tiles are tried. The king goes on the first walkable tile with walk
		// cost of at most 1; if none is found, an error is reported and no king is placed.
		for (int i = 0; i < 1000; i++) {
			int x = (int) (Math.random() * screen.getMap().getWidth());
			int y = (int) (Math.random() * screen.getMap().getHeight());
			BaseTerrain t = screen.getMap().getTerrain(x, y);
			if (t.canPass(BaseTerrain.QMove.WALK) && t.getTerrainCost(BaseTerrain.QMove.WALK) <= 1) {
				player.instantTrain("king", x, y);
				return;
			}
		}
		QConfig.error(new IllegalArgumentException("Can not find a free place to start"), false);

	}
}
