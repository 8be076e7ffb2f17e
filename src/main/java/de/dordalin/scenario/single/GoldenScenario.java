/*
 * Sets up a single-player game on a fixed map. The human player starts with one king and gets a
 * single quest whose reward wins the game once at least one goldpalace is built.
 */
package de.dordalin.scenario.single;

import de.dordalin.base.QConfig;
import de.dordalin.game.condition.MinBuildCondition;
import de.dordalin.game.reward.WinGameReward;
import de.dordalin.player.Player;
import de.dordalin.player.quest.BaseQuestSingle;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;

/**
 * You have to build a gold palace to win. You only playing vs the game
 * itself.
 */
public class GoldenScenario extends BaseScenario {
    public GoldenScenario() {
	super("golden", QConfig.t("scenario.single.golden"), "map/field6.tmx");
	desc = QConfig.t("scenario.single.golden.desc");
    }

    @Override
    public void firstRound(MapScreen screen) {
	super.firstRound(screen);
	Player player = new Player("human");
	screen.getPlayers().addPlayer(player).instantTrain("king", 12, 7);
	// The quest is built by hand with type "win", then given a trigger needing at least 1
	// goldpalace (true flag) and the win reward.
	BaseQuestSingle b = new BaseQuestSingle("win", QConfig.t("quest.action.win"));
	b.addTrigger(MinBuildCondition.build(true, "goldpalace", 1));
	b.addReward(WinGameReward.build());
	player.addQuest(b);
    }
}
