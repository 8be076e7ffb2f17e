/*
 * Opens the market window for the owner of the selected building, playing a coin sound first.
 */
package de.dordalin.game.movable.action;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.game.ress.MarketWindow;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;

import java.util.HashMap;

public class ShopAction extends BaseAction {

    public ShopAction() {
        super("shop", QConfig.t("shop.desc"), "sell-card");
    }

    @Override
    public String getGuiDesc(HashMap<String, String> config) {
        return getTitle();
    }

    @Override
    public void pressMenuButton(MapScreen map, ActiveMoveable selected) {
        QSounds.play("Coin");
        // The cast means this action can only be pressed for an ActiveBuilding. The building's
        // owner is passed to MarketWindow.
        map.getMapgui().getStage().addActor(new MarketWindow(((ActiveBuilding) selected).getOwner()));
    }

    public static HashMap<String, String> build() {
        return BaseBaseManager.build("shop");
    }

}
