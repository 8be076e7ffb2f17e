/*
 * Window that lets a player pick resource types for the next research project. It shows the
 * current status and one toggle button for each element that appears in any currently available
 * research. A start button passes the selected types to PlayerResearch.setNewResearch and closes
 * the window. When nothing is available, it shows only the finished notice and builds no buttons.
 */
package de.dordalin.game.research;

import static de.dordalin.base.QConfig.t;

import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.layout.HorizontalFlowGroup;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QStrings;
import de.dordalin.ui.QTextButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ResearchWindow extends VisWindow {

    /**
     * converNames is called for the status line before this map is created, so there it names
     * every current element. After that it keeps only the selected ones.
     */
    HashMap<String, Boolean> selectedElements;

    public ResearchWindow(MapScreen mapScreen, Player player) {
        super(t("research"));
        addCloseButton();
        closeOnEscape();
        setCenterOnAdd(true);
        PlayerResearch research = player.getResearch();
        final ArrayList<String> possRe = PlayerResearch.getAvaibleResearch(mapScreen, player, null);
        if (possRe.isEmpty()) {
            add(new VisLabel(t("research.status.finish")));
            pack();
            return;
        }

        String text = t("research.status.wait");
        if (research.getCurrentElements() != null) {
            text = t("research.status.working", converNames(research.getCurrentElements()));
        }
        add(new VisLabel(t("research.status", text))).fillX().row();
        // Used as a set, so an element shared by several research entries gets one button.
        HashMap<String, Boolean> possElements = new HashMap<>();
        selectedElements = new HashMap<>();
        for (String type : possRe) {
            BaseResearch res = BaseBaseManager.getResearch(type);
            for (String element : res.getElements()) {
                possElements.put(element, true);
            }
        }
        // Starts disabled with the "none selected" text; the element toggles enable it.
        final QTextButton button = new QTextButton(t("research.status.start.no")) {
            @Override
            public void perform() {
                QSounds.click();
                ArrayList<String> names = new ArrayList<>();
                // Only keys mapped to true are sent, because toggled-off keys stay in the map with
                // false.
                for (String name : selectedElements.keySet()) {
                    if (selectedElements.get(name)) names.add(name);
                }
                research.setNewResearch(names);
                close();
            }
        };
        button.setDisabled(true);
        HorizontalFlowGroup group = new HorizontalFlowGroup(2f);
        for (String res : possElements.keySet()) {
            QIconButton elementButton = new QIconButton(BaseBaseManager.getRess(res).getIcon(), t("research.status.start",
                    BaseBaseManager.getRess(res).getTitle()), false) {
                @Override
                public void perform() {
                    QSounds.click();
                    // Each click flips the flag, and the icon is dimmed to half alpha while
                    // selected.
                    selectedElements.put(res, !selectedElements.getOrDefault(res, false));
                    if (selectedElements.getOrDefault(res, false)) {
                        img.getColor().a = 0.5f;
                    } else {
                        img.getColor().a = 1f;
                    }
                    // containsValue(true) is needed because deselected keys remain in the map;
                    // converNames drops them from the label.
                    if (selectedElements.containsValue(true)) {
                        button.setText(t("research.status.start", converNames(selectedElements.keySet())));
                        button.setDisabled(false);
                    } else {
                        button.setText(t("research.status.start.no"));
                        button.setDisabled(true);
                    }
                }
            };
            group.addActor(elementButton);
        }
        add(group).grow().row();


        add(button).align(Align.right).row();
        pack();
    }


    protected String converNames(Iterable<String> names) {
        LinkedList<String> t = new LinkedList<>();
        for (String name : names) {
            // With a null map every name passes; otherwise only selected names are kept, and their
            // titles are joined.
            if (selectedElements != null && !selectedElements.getOrDefault(name, false)) continue;
            t.add(BaseBaseManager.getRess(name).getTitle());
        }
        return QStrings.join(t);
    }
}
