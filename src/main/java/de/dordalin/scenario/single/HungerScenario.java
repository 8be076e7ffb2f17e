package de.dordalin.scenario.single;

import de.dordalin.base.QConfig;
import de.dordalin.player.Player;
import de.dordalin.player.quest.QuestGenerator;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;

/**
 * This scenario let the player survive some difficult conditions. The time is
 * very short, so the player has to collect enough food in a few rounds.
 */
public class HungerScenario extends BaseScenario {

    public HungerScenario() {
	super("hunger", QConfig.t("scenario.single.hunger"), "map/tut/tut1.tmx");
	desc = QConfig.t("scenario.single.hunger.desc");
    }

    @Override
    public void firstRound(MapScreen screen) {
	super.firstRound(screen);
	Player player = new Player("human");
	screen.getPlayers().addPlayer(player).instantTrain("king", 10, 8);
	// The win goal of 150 food and the loseTime(24) limit set the difficulty together, so change
	// them as a pair.
	player.addQuest(QuestGenerator.winRess("food", 150));
	player.addQuest(QuestGenerator.loseTime(24));
    }
}
