/*
 * Static builders for shared UI pieces: resource panels, scaled nine-patch menu backgrounds,
 * labelled progress-bar rows and collapsible sections. Each background loads a texture whose path
 * contains the GUI scale and multiplies its patch borders by that same scale.
 */
package de.dordalin.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.layout.HorizontalFlowGroup;
import com.kotcrab.vis.ui.widget.CollapsibleWidget;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;

import de.dordalin.base.QSettings;
import de.dordalin.game.BaseBaseManager;

import java.util.HashMap;

public class QUiHelper {

    public static Actor buildRessPanel(HashMap<String, Integer> ress, boolean scrollbar) {
        WidgetGroup group = new HorizontalFlowGroup(2);
        for (String type : ress.keySet()) {
            // Entries with an amount of 0 are left out. HashMap order is unspecified, so the order
            // of the widgets is not fixed.
            if (ress.get(type) == 0) continue;
            group.addActor(BaseBaseManager.getRess(type).getGui(ress.get(type)));
        }
        if (scrollbar) {
            VisScrollPane scroll = new VisScrollPane(group);
            scroll.setFadeScrollBars(false);
            scroll.setFlickScroll(false);
            scroll.setOverscroll(false,false);
            // Horizontal scrolling is off and vertical scrolling is on, because the flow group
            // wraps to the available width and can only overflow in height.
            scroll.setScrollingDisabled(true,false);
            return scroll;
        }
        return group;
    }

    public static NinePatchDrawable getMenuBackground() {
        int s = QSettings.getGuiScale();
        // The borders are left 20, right 20, top 40 and bottom 23, times the scale; at scale 2
        // that gives 40, 40, 80 and 46.
        return new NinePatchDrawable(new NinePatch(QIcons.getTexture("system/"+QSettings.getGuiScale()+"/menu/menubackground.png"),20*s,20*s,40*s,23*s));
    }

    public static NinePatchDrawable getMenuBackgroundCrown() {
        int s = QSettings.getGuiScale();
        return new NinePatchDrawable(new NinePatch(QIcons.getTexture("system/"+QSettings.getGuiScale()+"/menu/menubackgroundCrown.png"),20*s,20*s,40*s,23*s));
    }

    public static NinePatchDrawable getGameMenuBackground(boolean top, boolean isShort) {
        int s = QSettings.getGuiScale();
        // For example, top=true, isShort=false at scale 2 gives "system/2/game/gamemenuTL2.png".
        String name = "system/"+QSettings.getGuiScale()+"/game/gamemenu"+(top?"T":"B")+(isShort?"S":"L")+s+".png";
        // The top and bottom pieces are mirrored: top has a 27*s left border and a 19*s bottom
        // border, while bottom has a 27*s right border and a 19*s top border.
        if (top) return new NinePatchDrawable(new NinePatch(QIcons.getTexture(name),27*s,3*s,3*s,19*s));
        return new NinePatchDrawable(new NinePatch(QIcons.getTexture(name),3*s,27*s,19*s,3*s));
    }

    public static VisTable addBeforeProgressBarText(VisTable table, int act, int max, String text) {
        // A null table starts a new one. Either way one row is added, with a right-aligned label
        // and a bar filling X, so rows can be chained on the returned table.
        if (table == null) table = new VisTable();
        table.add(new VisLabel(text)).align(Align.right);
        table.add(new QProgressBar(act,max)).fillX().row();
        return table;
    }

    public static void addCollapsibleWidget(String buttonText, final Table root, Actor content, boolean collapse) {
        Table child;
        // CollapsibleWidget takes a Table, so any other actor is first wrapped in a fill-parent
        // VisTable.
        if (content instanceof Table) child = (Table) content;
        else {
            child = new VisTable();
            child.setFillParent(true);
            child.add(content).fillX();
        }
        final CollapsibleWidget widget = new CollapsibleWidget(child);
        widget.setCollapsed(collapse);
        root.add(new QTextButton(buttonText) {
            @Override
            public void perform() {
                // The second argument animates the toggle, unlike the initial setCollapsed call
                // above.
                widget.setCollapsed(!widget.isCollapsed(),true);
            }
        }).fillX().row();
        root.add(widget).fillX();
        root.row();
    }
}
