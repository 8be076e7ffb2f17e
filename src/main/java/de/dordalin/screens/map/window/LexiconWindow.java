/*
 * Shows a two-pane lexicon window. The left pane is a tree listing every building and unit from
 * BaseBaseManager, grouped under a building node and a unit node. The right pane is a scrollable
 * table showing whatever is chosen in the tree. The tree's change listener decides what to show
 * from the selected node's value: a group node (no value) is expanded and shows the general text,
 * and a BaseMoveable writes its own description into the right table.
 */
package de.dordalin.screens.map.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.Separator;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTree;
import com.kotcrab.vis.ui.widget.VisWindow;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.movable.building.BaseBuilding;
import de.dordalin.game.movable.unit.BaseUnit;
import de.dordalin.sound.QSounds;

public class LexiconWindow extends VisWindow {
    protected VisTable right;

    public LexiconWindow() {
        super(QConfig.t("lexicon"));
        VisTree tree = new VisTree();
        // Group node with no value, so the listener treats it as a group rather than an entry.
        Tree.Node build = new Tree.Node(new VisLabel(QConfig.t("building"))) {};
        for (String type : BaseBaseManager.getBuilds()) {
            BaseBuilding building = BaseBaseManager.getBuild(type);
            Tree.Node nodeB = new Tree.Node(new VisLabel(building.getTitle())) {};
            // The value links the node to its building, so the listener can hand that object the
            // right table to describe itself.
            nodeB.setValue(building);
            build.add(nodeB);
        }
        tree.add(build);
        Tree.Node unitN = new Tree.Node(new VisLabel(QConfig.t("unit"))) {};
        for (String type : BaseBaseManager.getUnits()) {
            BaseUnit unit = BaseBaseManager.getUnit(type);
            Tree.Node nodeB = new Tree.Node(new VisLabel(unit.getTitle())) {};
            nodeB.setValue(unit);
            unitN.add(nodeB);
        }
        tree.add(unitN);

        tree.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                QSounds.book();
                // nothing selected anymore, e.g. after deselecting an entry
                if (((VisTree) actor).getSelection().getLastSelected() == null) {
                    return;
                }
                // Only leaf nodes get a value, so null here means one of the two group nodes was
                // chosen.
                Object o = ((Tree.Node) ((VisTree) actor).getSelection().getLastSelected()).getValue();
                if (o == null) {
                    ((Tree.Node) ((VisTree) actor).getSelection().getLastSelected()).setExpanded(true);
                    updateDesc(new TypingLabel(QConfig.t("lexicon.desc"), VisUI.getSkin()));
                } else if (o instanceof BaseMoveable) {
                    // The moveable adds its own rows to right, so the old content is cleared
                    // first.
                    right.clearChildren();
                    ((BaseMoveable) o).getBaseGuiDesc(right);
                } else {
                    QConfig.error(new UnsupportedOperationException(), false);
                }
            }
        });
        // The listener reads this field only when an event fires, so assigning it after the
        // listener is attached still gives the listener this table.
        right = new VisTable();
        right.setFillParent(true);
        updateDesc(new TypingLabel(QConfig.t("lexicon.desc"), VisUI.getSkin()));
        VisScrollPane scrollPane = new VisScrollPane(tree);
        scrollPane.setFlickScroll(false);
        scrollPane.setFadeScrollBars(false);
        // Scrolls vertically only, with horizontal scrolling disabled.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setOverscroll(false, false);
        add(scrollPane).fillY();
        add(new Separator()).padTop(2).padBottom(2).fillY().expandY();

        scrollPane = new VisScrollPane(right);
        scrollPane.setFlickScroll(false);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setOverscroll(false, false);
        add(scrollPane).expand().grow().fill();

        setResizable(true);

        closeOnEscape();
        addCloseButton();
        setCenterOnAdd(true);
        // Integer division runs before the multiply: a 1000-pixel-wide screen gives 1000 / 3 =
        // 333, then 666.
        setWidth(Gdx.graphics.getWidth() / 3 * 2);
        setHeight(Gdx.graphics.getHeight() / 3 * 2);
    }

    protected void updateDesc(Actor actor) {
        // Replaces whatever the right table held. Labels get wrapping so long text wraps within
        // the table.
        right.clearChildren();
        if (actor instanceof Label) {
            Label l = (Label) actor;
            l.setWrap(true);
        }
        right.add(actor).align(Align.topLeft).fill().expand();
    }
}
