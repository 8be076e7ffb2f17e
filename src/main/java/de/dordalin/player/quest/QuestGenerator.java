package de.dordalin.player.quest;

import de.dordalin.base.QConfig;
import de.dordalin.game.condition.MaxBuildCondition;
import de.dordalin.game.condition.RessCondition;
import de.dordalin.game.condition.TimeCondition;
import de.dordalin.game.reward.LoseGameReward;
import de.dordalin.game.reward.WinGameReward;

/**
 * used to build default quest, you can copy this code and build your owen quest tho
 * 
 * 
 */
public class QuestGenerator {

	/**
	 * build a lose condition
	 * 
	 * @return the quest for lose the game
	 */
	public static BaseQuestSingle lose() {
		// Has a reward but no trigger. Used alone, it would end the game on its first check, so
		// callers add a trigger.
		return new BaseQuestSingle("lose", QConfig.t("quest.action.lose")).addReward(LoseGameReward.build());
	}

	/**
	 * lose the game if this unit exist anytime
	 * 
	 * @param type
	 *            the unit type
	 * @return quest desc
	 */
	public static BaseQuestSingle loseUnit(String type) {
		// addTrigger returns the same quest, so the chain yields one quest with one trigger.
		return lose().addTrigger(MaxBuildCondition.build(false, type, 0, false));
	}

	/**
	 * lose the game after this many rounds
	 * 
	 * @param rounds
	 *            player rounds
	 * @return the quest lose
	 */
	public static BaseQuestSingle loseTime(int rounds) {
		// The game is lost once the time condition for this many rounds passes.
		return lose().addTrigger(TimeCondition.build(rounds));
	}

	/**
	 * build a win quest
	 * 
	 * @return the base quest for winning quest
	 */
	public static BaseQuestSingle win() {
		// Same shape as lose(). Without a trigger it is won on the first check.
		return new BaseQuestSingle("win", QConfig.t("quest.action.win")).addReward(WinGameReward.build());
	}

	/**
	 * win if u have this much of this resources
	 * 
	 * @param type
	 *            the ress type
	 * @param count
	 *            the count
	 * @return the quest desc
	 */
	public static BaseQuestSingle winRess(String type, int count) {
		// Winning needs at least count of the resource type.
		return win().addTrigger(RessCondition.build(type, count));
	}
}
