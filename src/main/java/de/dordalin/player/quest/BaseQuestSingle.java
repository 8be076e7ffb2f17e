/*
 * Holds one quest's triggers and rewards, and grants the rewards once enough triggers have passed.
 * Builders chain addTrigger and addReward, each passing the condition id to
 * BaseBaseManager.existCondition first. checkQuest polls every trigger and counts the ones that
 * passed; a trigger stays passed once it passes. On reaching the threshold it pays out the rewards
 * and marks the quest finished, so later calls do nothing. getGuiDesc renders the header, the
 * description, a collapsible trigger list and the reward panel.
 */
package de.dordalin.player.quest;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.widget.CollapsibleWidget;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.reward.BaseReward;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QIcons;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * a single quest
 * 
 * 
 */
public class BaseQuestSingle extends BaseQuest {

	protected HashMap<String, HashMap<String, String>> rewards;

	protected ArrayList<QuestTrigger> triggers;

	/**
	 * -1 means every trigger must pass; 0 or more means at least that many must pass.
	 */
	protected int minTrigger;

	public BaseQuestSingle() {
		super(null, null);
	}

	/**
	 * build the quest, use the addTrigger and the addReward methods for building
	 * 
	 * @param type
	 *            the type
	 * @param title
	 *            the title
	 */
	public BaseQuestSingle(String type, String title) {
		super(type, title);
		this.rewards = new HashMap<String, HashMap<String, String>>();
		this.triggers = new ArrayList<QuestTrigger>();
		this.minTrigger = -1;
	}

	public BaseQuestSingle addReward(HashMap<String, String> config) {
		BaseBaseManager.existCondition(config.get("id"));
		// remove both yields the id used as the key and strips it from the stored settings; a
		// second reward with the same id replaces the first.
		rewards.put(config.remove("id"), config);
		return this;
	}

	public BaseQuestSingle addTrigger(HashMap<String, String> config) {
		BaseBaseManager.existCondition(config.get("id"));
		triggers.add(new QuestTrigger().init(config.get("id"), config));
		return this;
	}

	@Override
	public void checkQuest(MapScreen map, Player p) {
		if (finish)
			return;
		int passTrigger = 0;

		for (QuestTrigger t : triggers) {
			if (t.check(map, p)){
				passTrigger++;
			}
		}

		// With no triggers and minTrigger -1, 0 equals 0, so the rewards are paid on the first
		// check. Example: with three triggers, minTrigger 2 and two passed, the quest finishes.
		if ((minTrigger == -1 && passTrigger == triggers.size())
				|| (minTrigger >= 0 && passTrigger >= minTrigger)) {
			BaseReward.reward(rewards, map, p, BaseBaseManager.INVALIDPOSITION, BaseBaseManager.INVALIDPOSITION);
			finish = true;
		}

	}

	@Override
	public VisScrollPane getGuiDesc() {
		VisTable root = new VisTable();
		root.add(getHeader()).growX().expandX().fillX().row();

		if (desc != null) {
			VisLabel l = new VisLabel(desc);
			l.setWrap(true);
			root.add(l).fillX().row();
		}
		if (triggers.size() > 0) {

			final VisTextButton trigger = new VisTextButton(QConfig.t("quest.trigger"));
			VisTable triggerC = new VisTable();
			triggerC.setFillParent(true);
			// Shows how many triggers are needed: the full count when minTrigger is -1, otherwise
			// minTrigger.
			triggerC.add(new VisLabel(QConfig.t("quest.trigger.count", new Object[] { minTrigger == -1 ? triggers
					.size() : minTrigger }))).growX().fillX().row();

			for (QuestTrigger t : triggers) {
				triggerC.add(t.getGuiDesc()).fillX().row();
			}
			final CollapsibleWidget triggerWidget = new CollapsibleWidget(triggerC);
			trigger.addListener(new ChangeListener() {

				@Override
				public void changed(ChangeEvent event, Actor actor) {
					triggerWidget.setCollapsed(!triggerWidget.isCollapsed());

				}
			});

			root.add(trigger).fillX().row();
			root.add(triggerWidget).fillX().row();
		}
		if (!rewards.isEmpty()) {
			BaseReward.buildGuiPanel(QConfig.t("quest.action"), root, rewards, true);
		}
		// scrollpane
		VisScrollPane scrollPane = new VisScrollPane(root);
		scrollPane.setOverscroll(false, false);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFillParent(true);

		return scrollPane;
	}

	@Override
	public void load() {
		// Called from the base constructor before rewards and triggers exist, so it only sets the
		// icon.
		icon = QIcons.getActionIcon(12, 14);
	}

}
