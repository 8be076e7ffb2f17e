/*
 * Window listing resource amounts either for the player as a whole or for one chosen town. A
 * select box holds an overview entry followed by each town's name. Changing the selection rebuilds
 * the table for the matching IRess holder, and for a town a storage bar is added below. Only types
 * with a nonzero amount and nonzero storage weight are listed.
 */
package de.dordalin.game.ress;

import static de.dordalin.base.QConfig.t;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisSelectBox;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.player.towns.Town;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QUiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class RessWindow extends VisWindow {

    protected VisTable table;

    public RessWindow(Player player) {
        super(t("ress.title"));
        addCloseButton();
        closeOnEscape();
        setResizable(true);
        ArrayList<Town> towns = player.getAllTowns();
        // Index 0 is the overview, so town i sits at index i + 1, and the listener subtracts one
        // to get back.
        String[] names = new String[towns.size() + 1];
        names[0] = t("ress.overview");
        for (int i = 0; i < names.length - 1; i++) {
            names[i + 1] = towns.get(i).getName();
        }
        VisSelectBox<String> box = new VisSelectBox<>();
        box.setItems(names);
        box.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                QSounds.click();
                if (box.getSelectedIndex() == 0) {
                    // The overview reads amounts from the player itself and passes no town, so no
                    // storage bar is drawn.
                    updateRessPanel(player, null);
                } else {
                    updateRessPanel(towns.get(box.getSelectedIndex() - 1), towns.get(box.getSelectedIndex() - 1));
                }
            }
        });
        add(box).fillX().row();


        table = new VisTable();
        updateRessPanel(player, null);
        add(table).grow();
        pack();
        setCenterOnAdd(true);
    }

    protected void updateRessPanel(IRess bRess, Town town) {
        table.clearChildren();
        table.addSeparator();
        boolean found = false;
        Set<String> types = de.dordalin.game.BaseBaseManager.getResss();

        HashMap<String, Integer> ress = new HashMap<>();
        for (String type : types) {
            if (bRess.getRess(type) == 0) {
                continue;
            }
            // Types with zero storage weight, such as faith or wealth, are skipped here even when
            // held.
            if (BaseBaseManager.getRess(type).getStorageWeight() == 0) continue;
            ress.put(type, bRess.getRess(type));
            found = true;
        }
        if (found) {
            table.add(QUiHelper.buildRessPanel(ress, true)).grow();
        } else {
            table.add(new VisLabel(t("ress.no")));
        }
        // Only a town has a storage limit to show, so the bar is added only when one is given.
        if (town != null) {
            table.row();
            table.addSeparator();
            table.add(QUiHelper.addBeforeProgressBarText(null, town.getActStorage(), town.getStorageLimit(),
                    t("ress.storage")));
        }
    }
}
