/*
 * Removes the selected object when its button is pressed, with a tooltip that names the object's
 * title.
 */
package de.dordalin.game.movable.action;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class DestroyAction extends BaseAction {

    public DestroyAction() {
        super("destroy", "death-skull");
    }

    @Override
    public void pressMenuButton(MapScreen map, ActiveMoveable selected) {
        selected.destroy();
    }

    @Override
    public String getGuiDesc(HashMap<String, String> config) {
        return getTitle();
    }

    @Override
    public String getMenuButtonTooltip(MapScreen map, ActiveMoveable selected) {
        return QConfig.t("action.destroy.desc", selected.getBase().getTitle());
    }

    /**
     * Returns false, so callers that check canShowDescription leave this action out of
     * descriptions.
     */
    @Override
    public boolean canShowDescription(HashMap<String, String> config) {
        return false;
    }

    public static HashMap<String, String> build() {
        return BaseBaseManager.build("destroy");
    }
}
