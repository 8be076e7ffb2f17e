/*
 * Groups single quests into a line that runs either one quest after another or all at once. In
 * sequential mode actQuest points at the only quest checked per call and moves on when it
 * finishes, notifying the player of the next one. In parallel mode (actQuest -1) every quest is
 * checked, and the line finishes once all of them have. getGuiDesc and getQuests show only the
 * quests reached so far, or all of them in parallel mode or once the line is finished.
 */
package de.dordalin.player.quest;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.widget.VisImageTextButton;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;

import de.dordalin.base.QConfig;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QIcons;

import java.util.ArrayList;

/**
 * a line of quests
 * 
 * 
 */
public class BaseQuestLine extends BaseQuest {

	protected ArrayList<BaseQuestSingle> quests;

	/**
	 * Index of the running quest, or -1 in parallel mode; in sequential mode it equals
	 * quests.size() once the line is done.
	 */
	protected int actQuest;

	/**
	 * Leaves quests null and actQuest 0; load copes with the null list.
	 */
	public BaseQuestLine() {
		super(null, null);
	}

	/**
	 * build the base line quest
	 * 
	 * @param type
	 *            the type
	 * @param title
	 *            the title
	 */
	public BaseQuestLine(String type, String title) {
		super(type, title);
		this.quests = new ArrayList<BaseQuestSingle>();
		this.actQuest = 0;
	}

	/**
	 * add a single quest to this line
	 * 
	 * @param q
	 *            the quest
	 * @return the quest
	 */
	public BaseQuestSingle addQuest(BaseQuestSingle q) {
		quests.add(q);

		return q;
	}

	@Override
	public void checkQuest(MapScreen map, Player p) {
		if (finish)
			return;

		// Parallel mode returns here; the line finishes once all of its quests have.
		if (actQuest == -1) {
			// An empty list leaves all true, so a parallel line with no quests finishes on its
			// first check.
			boolean all = true;
			for (BaseQuestSingle q : quests) {
				q.checkQuest(map, p);
				all &= q.isFinish();
			}
			finish = all;
			return;
		}

		quests.get(actQuest).checkQuest(map, p);

		if (quests.get(actQuest).isFinish()) {
			actQuest++;

			if (actQuest < quests.size())
				p.addNotification(QConfig.t("quest.new"), QConfig.t("quest.new.desc",
						new Object[] { quests.get(actQuest).getTitle() }), quests.get(actQuest).getIcon());
		}

		// Example with three quests: when quest 2 finishes, actQuest becomes 3, no notification is
		// sent and the line finishes.
		finish = actQuest >= quests.size();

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
		// Sequential example: with actQuest 1 of 3, the first two quest headers are shown.
		int questCount = actQuest == -1 || finish ? quests.size() : actQuest + 1;
		for (int i = 0; i < questCount; i++) {

			root.add(quests.get(i).getHeader()).fillX().row();
		}

		// scrollpane
		VisScrollPane scrollPane = new VisScrollPane(root);
		scrollPane.setOverscroll(false, false);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFillParent(true);

		return scrollPane;
	}

	@Override
	public VisImageTextButton getHeader() {
		VisImageTextButton name = new VisImageTextButton(getTitle(), new TextureRegionDrawable(getIcon()));
		name.setTouchable(Touchable.disabled);

		return name;
	}

	public void setParallel() {
		this.actQuest = -1;
	}

	public ArrayList<BaseQuestSingle> getQuests() {
		int questCount = actQuest == -1 || finish ? quests.size() : actQuest + 1;

		ArrayList<BaseQuestSingle> questsN = new ArrayList<BaseQuestSingle>();

		for (int i = 0; i < questCount; i++) {
			questsN.add(quests.get(i));
		}

		return questsN;
	}

	@Override
	public void load() {
		// Runs from the base constructor before this class sets quests, so the list is still null
		// then and only the icon is loaded.
		icon = QIcons.get(QIcons.QIType.QUEST);
		if (quests != null)
			for (BaseQuestSingle s : quests) {
				s.load();
			}
	}

}
