/*
 * Shows the player's quests as a tree on the left and the selected quest's description on the
 * right. Hidden quests are skipped. A quest line becomes a node whose children are the quests it
 * has reached so far, again without hidden ones. Selecting a node replaces the right side with
 * that quest's GUI. With no quests at all, the window shows only a notice.
 */
package de.dordalin.player.quest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTree;

import de.dordalin.base.QConfig;
import de.dordalin.player.Player;
import de.dordalin.ui.QSplitWindow;

/**
 * a window to look at all quests
 * 
 * 
 */
public class QuestWindow extends QSplitWindow {

	public QuestWindow(Player p) {
		super(QConfig.t("quest"), null);

		VisTree tree = new VisTree();

		if (!p.getQuestKeys().isEmpty()) {

			for (String type : p.getQuestKeys()) {
				BaseQuest q = p.getQuest(type);
				if (q.isHidden())
					continue;
				Tree.Node node = new Tree.Node(new VisLabel(q.getTitle())) {};
				node.setValue(q);
				
				if (q instanceof BaseQuestLine) {

					// getQuests yields only the reached part of the line, so quests not yet
					// reached get no node.
					for (BaseQuestSingle b : ((BaseQuestLine) q).getQuests()) {
						if(b.isHidden())
							continue;
						Tree.Node childNode = new Tree.Node(new VisLabel(b.getTitle())) {};
						childNode.setValue(b);

						node.add(childNode);
					}
				}

				tree.add(node);
			}

			tree.addListener(new ChangeListener() {

				@Override
				public void changed(ChangeEvent event, Actor actor) {
					try {
						VisTree t = (VisTree) actor;

						Object o = t.getSelection().getLastSelected() == null ? null
								: ((Tree.Node) t.getSelection().getLastSelected()).getValue();

						// A cleared selection puts the placeholder text back.
						if (o == null) {
							right.clearChildren();
							right.add(new VisLabel(QConfig.t("quest.desc")));
							return;
						} else if (o instanceof BaseQuest) {
							((Tree.Node) t.getSelection().getLastSelected()).setExpanded(true);
							right.clearChildren();
							right.add(((BaseQuest) o).getGuiDesc()).width(Gdx.graphics.getWidth() / 3);
						} else
							new UnsupportedOperationException().printStackTrace();
					} catch (Exception e) {
						// Errors while building the description go to QConfig.error instead of
						// leaving the listener.
						QConfig.error(e, false);
					}
				}
			});
			// Placeholder until a node is chosen; its width is one third of the screen, matching
			// the description width set on selection.
			right.add(new VisLabel(QConfig.t("quest.desc"))).width(Gdx.graphics.getWidth() / 3);
			
			VisScrollPane scrollPane = new VisScrollPane(tree);
			scrollPane.setFlickScroll(false);
			scrollPane.setFadeScrollBars(false);
			left.add(scrollPane).align(Align.topLeft).width(Gdx.graphics.getWidth() / 3)
					.height(Gdx.graphics.getHeight() / 2).expand();

		} else {
			// Drops everything already added, so only the no-quests label is shown.
			this.clearChildren();
			add(new VisLabel(QConfig.t("quest.no")));
		}

		pack();
		setCenterOnAdd(true);
	}

	@Override
	protected void buttonClick(ChangeListener.ChangeEvent event, Actor actor) {
		throw new UnsupportedOperationException();

	}
}
