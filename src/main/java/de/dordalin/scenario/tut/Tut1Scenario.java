package de.dordalin.scenario.tut;

import de.dordalin.base.QConfig;
import de.dordalin.base.QLang;
import de.dordalin.game.condition.MinBuildCondition;
import de.dordalin.game.reward.WinGameReward;
import de.dordalin.player.Player;
import de.dordalin.player.quest.BaseQuestLine;
import de.dordalin.player.quest.BaseQuestSingle;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QMessageDialog;

/**
 * In this tutorial you have to build a townhall, a house, a farm, a logger, a
 * quarry and a research building
 */
public class Tut1Scenario extends BaseScenario {

    protected QLang lang;

    public Tut1Scenario(QLang lang) {
	super("1", lang.t("tut1"), "map/tut/tut1.tmx");
	this.lang = lang;
	desc = lang.t("tut.desc", QConfig.NAME);
	// Every config is switched off first and only LOADSAVE and RESEARCH (the last step asks for a
	// research building) are switched back on, so any newly added ScenarioConfig also starts off here.
	for (ScenarioConfig s : ScenarioConfig.values()) {
	    setConfig(s, 0);
	}
	setConfig(ScenarioConfig.LOADSAVE, 1);
	setConfig(ScenarioConfig.RESEARCH, 1);
    }

    @Override
    public void firstRound(MapScreen screen) {
	super.firstRound(screen);
	Player p = new Player("human");
	screen.getPlayers().addPlayer(p);
	p.instantTrain("king", 10, 7);
	// The intro dialog is shown on the map GUI stage before the quests are added.
	new QMessageDialog(screen.getDordalin(), lang.t("tut1"), lang.t("tut1.start.1", QConfig.NAME), null, true)
		.build(screen.getMapgui().getStage());
	{
	    // The quest line runs in addQuest order: townhall, house, farm, then logger and quarry,
	    // then research. Only the last step carries WinGameReward.
	    BaseQuestLine b = new BaseQuestLine("1", lang.t("tut1"));
	    BaseQuestSingle s = new BaseQuestSingle("1", lang.t("tut1.start.2"));
	    s.setDesc(lang.t("tut1.start.2.desc"));
	    s.addTrigger(MinBuildCondition.build(true, "townhall", 1));
	    b.addQuest(s);
	    s = new BaseQuestSingle("2", lang.t("tut1.start.3"));
	    s.setDesc(lang.t("tut1.start.3.desc"));
	    s.addTrigger(MinBuildCondition.build(true, "house", 1));
	    b.addQuest(s);
	    s = new BaseQuestSingle("3", lang.t("tut1.start.4"));
	    s.setDesc(lang.t("tut1.start.4.desc"));
	    s.addTrigger(MinBuildCondition.build(true, "farm", 1));
	    b.addQuest(s);
	    s = new BaseQuestSingle("4", lang.t("tut1.start.5"));
	    s.setDesc(lang.t("tut1.start.5.desc"));
	    s.addTrigger(MinBuildCondition.build(true, "logger", 1));
	    s.addTrigger(MinBuildCondition.build(true, "quarry", 1));
	    b.addQuest(s);
	    s = new BaseQuestSingle("5", lang.t("tut1.start.6"));
	    // This step's description is filled with the current scenario's title.
	    s.setDesc(lang.t("tut1.start.6.desc", screen.getScenario().getTitle()));
	    s.addTrigger(MinBuildCondition.build(true, "research", 1));
	    s.addReward(WinGameReward.build());
	    b.addQuest(s);
	    p.addQuest(b);
	}
    }
}
