/*
 * Sets up a single-player game on a fixed map where one human player starts with a king. A win
 * quest is completed by exploring eight fixed coordinates, and a second quest is built by
 * QuestGenerator.loseUnit for the king.
 */
package de.dordalin.scenario.single;

import de.dordalin.base.QConfig;
import de.dordalin.game.condition.ExploredCondition;
import de.dordalin.player.Player;
import de.dordalin.player.quest.BaseQuestSingle;
import de.dordalin.player.quest.QuestGenerator;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;

/**
 * You start with a king and have to explore several places all over the map
 */
public class ExploreTheWorldScenario extends BaseScenario {

    public ExploreTheWorldScenario() {
	super("explore", QConfig.t("scenario.single.explore"), "map/field2.tmx");
	desc = QConfig.t("scenario.single.explore.desc");
    }

    @Override
    public void firstRound(MapScreen screen) {
	super.firstRound(screen);
	Player player = new Player("human");
	// addPlayer returns the added player, so the king can be trained on it directly.
	screen.getPlayers().addPlayer(player).instantTrain("king", 47, 61, true);
	BaseQuestSingle b = QuestGenerator.win();
	// The eight targets lie near the map's corners and edges plus two inner points, each built
	// with the screen and true.
	b.addTrigger(ExploredCondition.build(53, 38, screen, true));
	b.addTrigger(ExploredCondition.build(5, 1, screen, true));
	b.addTrigger(ExploredCondition.build(2, 96, screen, true));
	b.addTrigger(ExploredCondition.build(32, 99, screen, true));
	b.addTrigger(ExploredCondition.build(96, 95, screen, true));
	b.addTrigger(ExploredCondition.build(96, 2, screen, true));
	b.addTrigger(ExploredCondition.build(80, 8, screen, true));
	b.addTrigger(ExploredCondition.build(54, 79, screen, true));
	player.addQuest(b);
	player.addQuest(QuestGenerator.loseUnit("king"));
    }
}
