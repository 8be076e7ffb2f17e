package de.dordalin.player.quest;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.widget.VisImageTextButton;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QIcons;

import java.util.HashMap;

/**
 * a condition to check, only set in baseQuestSingle
 * 
 * 
 */
public class QuestTrigger {

	/**
	 * is this trigger done
	 */
	protected boolean finish;

	/**
	 * the condition type
	 */
	protected String conditionType;

	/**
	 * the config
	 */
	protected HashMap<String, String> config;

	/**
	 * set the condition
	 * 
	 * @param conditionType
	 *            the base condition
	 * @param config
	 *            the condition config
	 * @return this trigger
	 */
	public QuestTrigger init(String conditionType, HashMap<String, String> config) {
		this.conditionType = conditionType;
		this.config = config;
		return this;
	}

	/**
	 * check the trigger, once passed it stays passed
	 * 
	 * @param map
	 *            the map screen for building actions
	 * @param p
	 *            the player for this quest check
	 * @return check is ok
	 */
	public boolean check(MapScreen map, Player p) {
		// A trigger that passed once stays passed, even if its condition later fails.
		if (finish)
			return true;

		// The condition is looked up by type on every check. The type is the config id given in
		// addTrigger.
		finish = BaseBaseManager.getCondition(conditionType).passCondition(config, map, p, BaseBaseManager.INVALIDPOSITION, BaseBaseManager.INVALIDPOSITION);

		return finish;
	}

	/**
	 * the trigger desc with its status icon
	 * 
	 * @return the gui desc
	 */
	public VisImageTextButton getGuiDesc() {
		// Status icon: one for passed, another for pending.
		return new VisImageTextButton(getDesc(), new TextureRegionDrawable(
				finish ? QIcons.getActionIcon(15, 7) : QIcons.getActionIcon(13, 7)));
	}

	/**
	 * returns the pure desc of this condition
	 * 
	 * @return string desc
	 */
	public String getDesc() {
		// The text comes from the condition, so it follows the config and not the finish state.
		return BaseBaseManager.getCondition(conditionType).getDesc(config);
	}
}
