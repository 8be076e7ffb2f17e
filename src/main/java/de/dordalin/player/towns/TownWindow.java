/*
 * Shows one town in a tabbed window. The overview tab has a rename button, the level, and bars for
 * population, storage and, when the wealth system is on, wealth. The wealth tab is added only when
 * the wealth system is on and the active player owns the town. It lists each resource's automatic
 * satisfaction and a slider for each adjustable resource. Sliders write straight into the town's
 * townLevelChangeable map, which Town.updateWealth reads and charges for in its next round.
 */
package de.dordalin.player.towns;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.util.dialog.InputDialogListener;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisSlider;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.tabbedpane.Tab;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.ress.BaseRess;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QProgressBar;
import de.dordalin.ui.QStrings;
import de.dordalin.ui.QTabWindow;
import de.dordalin.ui.QTextButton;
import de.dordalin.ui.QUiHelper;

import java.util.LinkedList;

/**
 * Ein Fenster mit einer Stadt
 * Hat 1-2 Tabs
 */
public class TownWindow extends QTabWindow {
    protected Town town;
    protected MapScreen map;

    public TownWindow(Town town, MapScreen map) {
        super(QConfig.t("town.info", town.getName()));
        this.town = town;
        this.map = map;

        //Normales tab
        tabbed.add(new Tab(false, false) {
            @Override
            public String getTabTitle() {
                return QConfig.t("town.overview");
            }

            @Override
            public Table getContentTable() {
                VisTable cont = new VisTable();

                cont.add(new QTextButton(town.getName()) {

                    @Override
                    public void perform() {
                        // Confirming sets the town's name and the button text. Cancelling leaves
                        // both unchanged. The window title was built from the old name in the
                        // constructor and is not touched here.
                        map.getDordalin().getPlattform().inputDialog(map.getMapgui().getStage(),
                                QConfig.t("action.rename.desc", town.getName()), QConfig.t("action.found.name"), town.getName(), new InputDialogListener() {

                                    @Override
                                    public void finished(String input) {
                                        town.setName(input);
                                        setText(input);
                                    }

                                    @Override
                                    public void canceled() {

                                    }

                                });
                    }
                }).row();

                cont.add(new VisLabel("Level:" + town.getLevel())).row();

                //Bevoelkerung
                VisTable table = QUiHelper.addBeforeProgressBarText(null, town.getWorker(), town.getWorkerMax(), QConfig.t("town.pop"));
                QUiHelper.addBeforeProgressBarText(table, town.getActStorage(), town.getStorageLimit(), QConfig.t("ress.storage"));
                if (map.getScenario().isConfig(BaseScenario.ScenarioConfig.WEALTHSYSTEM)) {
                    QUiHelper.addBeforeProgressBarText(table, town.getRess("wealth"), BaseBaseManager.getRess("wealth").getMax(), BaseBaseManager.getRess("wealth").getTitle());
                }
                cont.add(table);
                return cont;
            }
        });

        //Wealth tab wenn aktiviert und wenn eigene Stadt
        if (map.getScenario().isConfig(BaseScenario.ScenarioConfig.WEALTHSYSTEM) && map.getActivePlayer().equals(town.getOwner())) {

            tabbed.add(new WealthTab());
        }
        finish();
    }

    /**
     * baseWealth holds the summed automatic satisfaction values. sliders keeps every slider so
     * baseWealthLabel can show that sum plus all slider settings.
     */
    class WealthTab extends Tab {
        protected int baseWealth;
        protected VisLabel baseWealthLabel;
        protected LinkedList<VisSlider> sliders;

        public WealthTab() {
            super(false, false);
        }

        @Override
        public String getTabTitle() {
            return BaseBaseManager.getRess("wealth").getTitle();
        }

        @Override
        public Table getContentTable() {
            VisTable cont = new VisTable();

            baseWealthLabel = new VisLabel("");

            //Worker
            cont.add(new VisLabel(QConfig.t("town.pop")));
            cont.add(new QProgressBar(town.getWorker(), town.getWorkerMax()));
            cont.add().row();

            cont.addSeparator().colspan(3);

            //Anzeigen der ressource, die automatisch auf den basiswert hinzurechnet
            baseWealth = 0;
            for (String type :
                    BaseBaseManager.getResss()) {
                BaseRess ress = BaseBaseManager.getRess(type);

                //Wenn Ressource einen wealthwert hat, wird es hier dazugerechnet
                if (ress.getTownLevel() != 0) {
                    if (town.getLevel() >= ress.getTownLevel()) {
                        baseWealth += addHapp(cont, type);
                    }
                }
            }

            cont.addSeparator().colspan(3);

            //Wealth availiable
            sliders = new LinkedList<>();
            for (String type :
                    BaseBaseManager.getResss()) {
                BaseRess ress = BaseBaseManager.getRess(type);

                //Wenn man bei einem Wealt √§ndern kann:
                if (ress.getTownLevelChangeable() != 0) {
                    addChanger(cont, ress);
                }
            }

            //Seperator, Gesamtwert
            cont.addSeparator().colspan(3);
            BaseRess r = BaseBaseManager.getRess("wealth");
            cont.add(new VisLabel(r.getTitle()));
            cont.add(new QProgressBar(town.getRess("wealth"), r.getMax()));
            updateWeathLabel();
            cont.add(baseWealthLabel).row();

            // Nonzero only when the wealth ratio is at least 0.75 or below 0.5. For example, a
            // ratio of 0.9 gives 0.15. Production is shown with 0.15 and build time with -0.15,
            // and in the middle band the row is left out.
            float mod = town.getWealthMultiplicator();
            if (mod != 0) {
                cont.add(new VisLabel(QConfig.t("town.wealth.reward")));
                cont.add(map.getDordalin().getPlattform().getAnimatedLabel(
                        QStrings.join(QConfig.t("town.wealth.prod", QStrings.procent(mod)),
                                QConfig.t("town.wealth.buildtime", QStrings.procent(mod * -1f)))
                )).colspan(2);
            }

            return cont;
        }

        /**
         * Draws the resource against workermax and returns Town.getWealth, clamped to -5..5. For
         * example, 12 against workermax 10 gives round(12) - 10 = 2.
         */
        protected int addHapp(VisTable cont, String ress) {
            BaseRess r = BaseBaseManager.getRess(ress);

            cont.add(new VisLabel(r.getTitle()));
            cont.add(new QProgressBar(town.getRess(ress), town.getWorkerMax()));

            int val = town.getWealth(ress);
            cont.add(new VisLabel(QStrings.plus(val))).row();
            return val;
        }

        protected void addChanger(VisTable cont, BaseRess ress) {
            cont.add(new VisLabel(ress.getTitle()));
            VisLabel erg = new VisLabel();
            VisLabel desc = new VisLabel();
            // Range -5..5 in steps of 1. The start value is the stored setting, or 0 if none is
            // stored.
            VisSlider slider = new VisSlider(-5, 5, 1, false);

            slider.setValue(town.getTownLevelChangeable().getOrDefault(ress.getType(), 0));
            sliders.add(slider);
            // Writes on every move with no confirm step, so the new value applies in the town's
            // next updateWealth.
            slider.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    QSounds.click();
                    town.getTownLevelChangeable().put(ress.getType(), (int) (slider.getValue()));
                    updateChanger(slider, ress, erg, desc);
                }
            });
            cont.add(slider);
            // Fills erg and desc once before any user change.
            updateChanger(slider, ress, erg, desc);
            cont.add(erg).row();
            cont.add();
            cont.add(desc);
            cont.add().row();
        }

        /**
         * The cost comes from Town.getWealthRess. With workermax 10 and factor 1, slider 0 costs
         * 10 and slider -5 gives 0, shown with the "get" text. With factor -1, slider 2 gives 4 as
         * a cost and slider -2 gives 4 as a gain. Negative values are shown as their absolute
         * amount.
         */
        protected void updateChanger(VisSlider slider, BaseRess ress, VisLabel erg, VisLabel desc) {
            erg.setText(QStrings.plus((int) (slider.getValue())));
            int cost = town.getWealthRess(ress.getType());
            desc.setText(QConfig.t(cost > 0 ? "town.wealth.cost" : "town.wealth.get", ress.getTitle(),
                    cost > 0 ? cost : cost * -1
            ));
            updateWeathLabel();
        }

        /**
         * Matches what updateWealth adds: the satisfaction sum plus each adjustable setting. While
         * sliders are still being added the total is partial, and the content table refreshes it
         * once more after all sliders exist.
         */
        protected void updateWeathLabel() {
            int wealth = baseWealth;
            for (VisSlider slider : sliders
            ) {
                wealth += slider.getValue();
            }
            baseWealthLabel.setText(QStrings.plus(wealth));
        }
    }
}
