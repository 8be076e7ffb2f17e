/*
 * Builds a selection window that lists every building or unit type allowed by the config and the
 * target tile, grouped into one column per category. The constructor asks allowedBuilding for the
 * permitted type names, resolves each one through the subclass's get, and creates a button for
 * each type. The first click on a button selects that type and enables the action button. A second
 * click on the selected type, or a click on the action button, calls the subclass's buttonClick,
 * which reads selectedElement, map, x and y.
 */
package de.dordalin.game.movable.base;

import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QIconTextButton;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.QTextButton;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public abstract class CreateWindow extends VisWindow {

    /**
     * Type name of the element last chosen; it stays null until a category button is pressed,
     * which is why the action button starts disabled.
     */
    protected String selectedElement;
    protected MapScreen map;
    protected int x;
    protected int y;
    protected QTextButton button;

    public CreateWindow(MapScreen map, HashMap<String, String> config, int x, int y, String title, String empty, String buttontext, boolean building) {
        super(QConfig.t(title));
        this.map = map;
        this.x = x;
        this.y = y;
        final HashMap<BaseMoveable.QCat, LinkedList<BaseMoveable>> cats = new HashMap<>();
        LinkedList<String> all = allowedBuilding(map, map.getActivePlayer(), config, x, y, building);
        for (String type : all) {
            try {
                // get is an abstract call made while this superclass is still constructing, so an
                // override must not depend on fields of its own subclass.
                BaseMoveable b = get(type);
                if (!cats.containsKey(b.getCategory())) {
                    cats.put(b.getCategory(), new LinkedList<BaseMoveable>());
                }
                cats.get(b.getCategory()).add(b);
            } catch (Exception e) {
                // A type that cannot be resolved is logged without aborting and simply left out of
                // the window.
                QConfig.error(new IllegalArgumentException("Can not check element " + type, e), false);
            }
        }
        // With nothing to offer, the window closes itself and shows a message dialog with the
        // empty text instead; the early return leaves button null and adds no content.
        if (cats.size() == 0) {
            close();
            new QMessageDialog(map.getDordalin(), QConfig.t(title), QConfig.t(empty), null, true).build(map.getMapgui().getStage());
            return;
        }

        final HashMap<BaseMoveable.QCat, VisTable> tables = new HashMap<>();
        // Columns follow HashMap key order, so their left-to-right order is not fixed.
        for (BaseMoveable.QCat cat : cats.keySet()) {
            if (!tables.containsKey(cat)) {
                tables.put(cat, new VisTable());
                tables.get(cat).add(new VisLabel(cat.t())).align(Align.center).row();
            }
            for (final BaseMoveable b : cats.get(cat)) {
                QIconTextButton q = new QIconTextButton(b.getIcon(), b.getTitle(), true, true) {
                    @Override
                    public void perform() {
                        // Clicking the type that is already selected acts as a shortcut for the
                        // action button.
                        if (b.getType().equals(selectedElement)) {
                            buttonClick();
                        } else {
                            QSounds.click();
                            button.setText(QConfig.t(buttontext, b.getTitle()));
                            button.setDisabled(false);
                            selectedElement = b.getType();
                        }
                    }
                };
                tables.get(cat).add(q).fillX().row();
            }
        }
        VisTable root = new VisTable();
        for (BaseMoveable.QCat cat : tables.keySet()) {
            root.add(tables.get(cat)).align(Align.top);
        }
        final VisScrollPane scrollPane = new VisScrollPane(root);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setFlickScroll(false);
        scrollPane.setOverscroll(false, false);

        add(scrollPane).grow().row();

        // Assigned after the category buttons are built; their perform bodies only run on clicks
        // after construction, by which time button is set.
        button = new QTextButton(QConfig.t("building.do")) {

            @Override
            public void perform() {
                buttonClick();
            }
        };
        button.setDisabled(true);
        add(button).align(Align.right);

        setResizable(true);
        pack();
        closeOnEscape();
        addCloseButton();
        setCenterOnAdd(true);

    }

    protected abstract void buttonClick();

    protected abstract BaseMoveable get(String type);

    /**
     * The allow entry decides how the config keys are read. With allow "true", every listed type
     * is excluded; otherwise, including a missing allow, only listed types are kept. For example,
     * config {farm} without allow considers only farm, which is then kept only if canBuildHere
     * accepts the tile.
     */
    public static LinkedList<String> allowedBuilding(MapScreen map, Player player, HashMap<String, String> config, int x, int y, boolean building) {
        LinkedList<String> erg = new LinkedList<>();
        Set<String> all = (building) ? BaseBaseManager.getBuilds() : BaseBaseManager.getUnits();
        boolean allow = Boolean.parseBoolean(config.get("allow"));
        for (String type : all) {
            if (allow && config.containsKey(type)) {
                continue;
            }
            if (!allow && !config.containsKey(type)) {
                continue;
            }
            try {
                BaseMoveable b = (building) ? BaseBaseManager.getBuild(type) : BaseBaseManager.getUnit(type);
                if (!b.canBuildHere(map, map.getActivePlayer(), x, y)) {
                    continue;
                }
                erg.add(type);
            } catch (Exception e) {
                QConfig.error(new IllegalArgumentException("Can not check element " + type, e), false);
            }
        }
        return erg;

    }
}
