/*
 * Second tutorial, played on the first tutorial's map with the wealth system switched off.
 * firstRound gives the human player a king, a town with a farm and a logger, a storage limit of
 * 1000 and fixed starting resources. It then shows an opening dialog and adds a three-step quest
 * line: a worker, a research building, then townhall2, whose reward wins the game.
 */
package de.dordalin.scenario.tut;

import de.dordalin.base.QConfig;
import de.dordalin.base.QLang;
import de.dordalin.game.condition.MinBuildCondition;
import de.dordalin.game.reward.WinGameReward;
import de.dordalin.genator.TownNameGenator;
import de.dordalin.player.Player;
import de.dordalin.player.quest.BaseQuestLine;
import de.dordalin.player.quest.BaseQuestSingle;
import de.dordalin.player.towns.Town;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QMessageDialog;

/**
 * In this tutorial you have to get more population size by upgrading the
 * townhall.
 */
public class Tut2Scenario extends BaseScenario {

    protected QLang lang;

    public Tut2Scenario(QLang lang) {
	super("2", lang.t("tut2"), "map/tut/tut1.tmx");
	this.lang = lang;
	desc = lang.t("tut2.desc");
	setConfig(ScenarioConfig.WEALTHSYSTEM, 0);
    }

    @Override
    public void firstRound(MapScreen screen) {
	super.firstRound(screen);
	// addPlayer returns the added player, which every later call uses.
	Player player = screen.getPlayers().addPlayer(new Player("human"));
	player.instantTrain("king", 10, 3);
	// The town is founded at 10,2, right above the king at 10,3, and the farm and logger take
	// tiles next to it.
	Town t = screen.getTowns().found(screen.getPlayers().get(player), TownNameGenator.get(), 10, 2);
	// A limit of 1000 leaves room above the starting stock of 100 for each resource.
	t.setStorageLimit(1000);
	player.instantBuild("farm", t, 11, 2);
	player.instantBuild("logger", t, 11, 1);
	player.addRess("gold", 100);
	// worker and workermax are both 50, so the player starts at the worker cap.
	player.addRess("worker", 50);
	player.addRess("workermax", 50);
	player.addRess("food", 100);
	player.addRess("wood", 100);
	player.addRess("stone", 100);

	// The dialog text uses the same key, tut2.start.2, as the first quest's title.
	new QMessageDialog(screen.getDordalin(), lang.t("tut2"), lang.t("tut2.start.2", QConfig.NAME), null, true)
		.build(screen.getMapgui().getStage());

	{
	    BaseQuestLine b = new BaseQuestLine("1", lang.t("tut2"));
	    BaseQuestSingle s = new BaseQuestSingle("1", lang.t("tut2.start.2"));
	    s.setDesc(lang.t("tut2.start.2.desc"));
	    // Unlike the later steps, this trigger passes false for "worker".
	    s.addTrigger(MinBuildCondition.build(false, "worker", 1));
	    b.addQuest(s);
	    s = new BaseQuestSingle("2", lang.t("tut2.start.3"));
	    s.setDesc(lang.t("tut2.start.3.desc"));
	    s.addTrigger(MinBuildCondition.build(true, "research", 1));
	    b.addQuest(s);
	    s = new BaseQuestSingle("3", lang.t("tut2.start.4"));
	    s.setDesc(lang.t("tut2.start.4.desc"));
	    s.addTrigger(MinBuildCondition.build(true, "townhall2", 1));
	    // Only the last step carries a reward, so the game is won once townhall2 exists.
	    s.addReward(WinGameReward.build());
	    b.addQuest(s);
	    player.addQuest(b);
	}
    }
}
