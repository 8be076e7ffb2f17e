/*
 * Town market that trades one resource type for another at the ratio of their market costs. The
 * upper panel shows storage use, the town's stock as sell buttons and every tradable type as buy
 * buttons. Clicking one of these stores its type in sell or buy and rebuilds four trade buttons
 * for 1, 10, 100 and 1000 units. A trade changes the town's stock directly, then rebuilds both
 * panels. Types with market cost 0 never appear on either side.
 */
package de.dordalin.game.ress;

import static de.dordalin.base.QConfig.t;

import com.github.czyzby.kiwi.util.common.Strings;
import com.kotcrab.vis.ui.layout.HorizontalFlowGroup;
import com.kotcrab.vis.ui.widget.Tooltip;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.towns.Town;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QIconTextButton;
import de.dordalin.ui.QTextButton;
import de.dordalin.ui.QUiHelper;

import java.util.HashMap;
import java.util.Set;

public class MarketWindow extends VisWindow {

    protected VisTable ressTable;
    protected VisTable buttonTable;
    /**
     * Null until the player picks a type; trade buttons stay disabled while either sell or buy is
     * null.
     */
    protected String sell;
    protected String buy;
    protected Town town;

    public MarketWindow(Town town) {
        super(t("build.shop"));
        addCloseButton();
        closeOnEscape();
        setResizable(true);
        setCenterOnAdd(true);
        this.town = town;
        ressTable = new VisTable();
        updateRessPanel();
        add(ressTable).grow().row();

        buttonTable = new VisTable();
        add(buttonTable).fillX();
        updateButtons();


        pack();
    }

    /**
     * Rebuilt from scratch after each trade because stock and storage use have changed.
     */
    protected void updateRessPanel() {
        ressTable.clearChildren();
        ressTable.add(QUiHelper.addBeforeProgressBarText(null, town.getActStorage(), town.getStorageLimit(),
                t("ress.storage"))).colspan(2).row();
        ressTable.add(new VisLabel(t("shop.sell")));
        ressTable.add(new VisLabel(t("shop.buy"))).row();
        boolean found = false;
        Set<String> types = de.dordalin.game.BaseBaseManager.getResss();
        HashMap<String, Integer> ress = new HashMap<>();
        for (String type : types) {
            if (BaseBaseManager.getRess(type).getMarketCost() == 0) {
                continue;
            }
            // Types the town holds none of cannot be sold and are left out.
            if (town.getRess(type) == 0) continue;
            ress.put(type, town.getRess(type));
            found = true;
        }
        // When the town has nothing to sell, the buy list is not built either, so no trade can be
        // set up.
        if (found) {
            HorizontalFlowGroup group = new HorizontalFlowGroup(2f);
            for (String type : ress.keySet()) {
                QIconTextButton r = new QIconTextButton(BaseBaseManager.getRess(type).getIcon(), Strings.toString(ress.get(type)), false, false) {
                    @Override
                    public void perform() {
                        sell = type;
                        QSounds.click();
                        updateButtons();
                    }
                };
                new Tooltip.Builder(t("ress.format", BaseBaseManager.getRess(type).getTitle(), ress.get(type)))
                        .target(r).build();
                group.addActor(r);
            }
            VisScrollPane scrollPane = new VisScrollPane(group);
            scrollPane.setFadeScrollBars(false);
            scrollPane.setFlickScroll(false);
            scrollPane.setOverscroll(false, false);
            // Horizontal scrolling is disabled so the pane scrolls only vertically.
            scrollPane.setScrollingDisabled(true, false);
            ressTable.add(scrollPane).grow();

            group = new HorizontalFlowGroup(2f);
            for (String type : de.dordalin.game.BaseBaseManager.getResss()) {
                if (BaseBaseManager.getRess(type).getMarketCost() == 0) {
                    continue;
                }
                QIconButton r = new QIconButton(BaseBaseManager.getRess(type).getIcon(), null, false) {
                    @Override
                    public void perform() {
                        buy = type;
                        QSounds.click();
                        updateButtons();
                    }
                };
                new Tooltip.Builder(BaseBaseManager.getRess(type).getTitle()).target(r).build();
                group.addActor(r);
            }
            scrollPane = new VisScrollPane(group);
            scrollPane.setFadeScrollBars(false);
            scrollPane.setFlickScroll(false);
            scrollPane.setOverscroll(false, false);
            scrollPane.setScrollingDisabled(true, false);
            ressTable.add(scrollPane).grow().row();
        } else {
            ressTable.add(new VisLabel(t("ress.no")));
        }
    }

    protected void updateButtons() {

        buttonTable.clearChildren();
        buildButton(1);
        buildButton(10);
        buttonTable.row();
        buildButton(100);
        buildButton(1000);
    }

    protected void buildButton(int in) {
        int out = 0;
        if (sell != null && buy != null) {
            // Example: selling 10 stone (cost 6) for gold (cost 10) gives floor(6 * 10 / 10) = 6
            // gold.
            out = (int) Math.floor((double) BaseBaseManager.getRess(sell).getMarketCost() * in / BaseBaseManager.getRess(buy).getMarketCost());
            // buy at least one unit and raise the offered amount to match
            if (out == 0) {
                // Example: selling 1 stone for gold gives floor(0.6) = 0, so out becomes 1 and in
                // becomes ceil(10 / 6) = 2 stone.
                out = 1;
                in = (int) Math.ceil((double) out * BaseBaseManager.getRess(buy).getMarketCost() /
                        BaseBaseManager.getRess(sell).getMarketCost());
            }
        }
        // These copies are needed because in and out are reassigned above, and the anonymous class
        // can only capture effectively final locals.
        int hIn = in;
        int hOut = out;
        String msg = t("shop.change",
                sell == null ? t("shop.empty") : BaseBaseManager.getRess(sell).getTitle(), in
                , buy == null ? t("shop.empty") : BaseBaseManager.getRess(buy).getTitle(), out);
        QTextButton tradeButton = new QTextButton(msg) {
            @Override
            public void perform() {
                // The sold stock drops by the offered amount and the bought amount is added to the
                // other type.
                town.addRess(sell, -hIn);
                town.addRess(buy, hOut);
                QSounds.play("Coin");
                updateRessPanel();
                updateButtons();
            }
        };
        // Disabled until both sides are chosen and the town holds at least the amount offered.
        tradeButton.setDisabled(sell == null || buy == null || hIn > town.getRess(sell));
        buttonTable.add(tradeButton).fillX();
    }


}
