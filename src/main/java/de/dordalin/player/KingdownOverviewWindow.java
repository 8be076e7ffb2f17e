/*
 * Builds a tabbed window about the MapScreen's active player: an overview tab with town count
 * against the town cap and one row per town, plus a wealth tab only when the scenario enables the
 * wealth system. Each getContentTable call builds a fresh table from the player's current towns,
 * so the figures match the state at that moment. A town's button opens a TownWindow for that town
 * on the map GUI stage and plays a click sound.
 */
package de.dordalin.player;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.tabbedpane.Tab;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.towns.Town;
import de.dordalin.player.towns.TownWindow;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QProgressBar;
import de.dordalin.ui.QStrings;
import de.dordalin.ui.QTabWindow;
import de.dordalin.ui.QTextButton;
import de.dordalin.ui.QUiHelper;

public class KingdownOverviewWindow extends QTabWindow {
    private MapScreen map;

    public KingdownOverviewWindow(final MapScreen map) {
        super("");
        this.map=map;
        tabbed.add(new Tab(false, false) {
            @Override
            public String getTabTitle() {
                return QConfig.t("town.overview");
            }

            @Override
            public Table getContentTable() {
                final VisTable table = new VisTable();

                final Player p = map.getActivePlayer();
                table.add(QConfig.t("town.max"));
                // The bar spans two columns, giving the table three columns that the separator
                // below also spans.
                table.add(new QProgressBar(p.getTownCount(), p.getMaxTowns())).colspan(2).row();

                table.addSeparator().colspan(3);
                // The empty first cell places the population header in the second column, above
                // each town's worker bar.
                table.add();
                table.add(new VisLabel(QConfig.t("town.pop"))).row();
                for ( final Town t : p.getAllTowns()){
                    // t is final, so each anonymous button keeps the town of its own iteration.
                    table.add(new QTextButton(t.getName()) {
                        @Override
                        public void perform() {
                            map.getMapgui().getStage().addActor(new TownWindow(t, map));
                            QSounds.click();
                        }
                    }).fillX();
                    table.add(new QProgressBar(t.getWorker(), t.getWorkerMax())).row();
                }


                return table;
            }
        });
        // getWealthMultiplicator checks the same WEALTHSYSTEM config and returns 0 when it is off.
        if (map.getScenario().isConfig(BaseScenario.ScenarioConfig.WEALTHSYSTEM)){
            tabbed.add(new WealthTab());
        }
        finish();
    }

    /**
     * Non-static inner class, so getContentTable can read the enclosing window's map.
     */
    class WealthTab extends Tab {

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
            int wealth = 0;
            for ( final Town t : map.getActivePlayer().getAllTowns()){
                // Each town's bar uses the per-town maximum from the "wealth" resource, while the
                // loop sums the kingdom total.
                QUiHelper.addBeforeProgressBarText(cont, t.getRess("wealth"), BaseBaseManager.getRess("wealth").getMax(), t.getName());
                wealth+=t.getRess("wealth");
            }
            cont.addSeparator().colspan(2);

            // The kingdom maximum is the per-town maximum times the town count, e.g. 3 towns with
            // a maximum of 100 give 300; Player.getWealthMultiplicator uses the same ratio.
            QUiHelper.addBeforeProgressBarText(cont, wealth, BaseBaseManager.getRess("wealth").getMax()*map.getActivePlayer().getAllTowns().size(), QConfig.t("town.kingdom"));

            float mod = map.getActivePlayer().getWealthMultiplicator();

            // mod is 0 for a wealth share from 0.5 up to below 0.75 or with no towns, so the
            // reward row shows only outside that band.
            if (mod!=0){
                cont.add(new VisLabel(QConfig.t("town.wealth.reward")));
                cont.add(map.getDordalin().getPlattform().getAnimatedLabel(QConfig.t("town.wealth.move", QStrings.procent(mod))));
            }

            return cont;
        }
    }
}
