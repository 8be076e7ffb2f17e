/*
 * Defines the common shape of an action that a unit or building offers in the map's action menu. A
 * subclass passes a type key, an icon name and optionally a title. The two-argument constructor
 * looks the title up under the key "action." plus the type. getMenuButton wraps the action in an
 * icon button whose press runs pressMenuButton and then reopens the action menu at the selected
 * object's tile. The canShow hooks decide visibility, and getGuiDesc describes the action from its
 * config map.
 */
package de.dordalin.game.movable.action;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBase;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QIcons;

import java.util.HashMap;

public abstract class BaseAction extends BaseBase {

    public BaseAction(String type, String title, String icon) {
        super(type, title, QIcons.getActionIcon(icon));
    }

    public BaseAction(String type, String icon) {
        this(type, QConfig.t("action." + type), icon);
    }

    public QIconButton getMenuButton(final MapScreen map, final ActiveMoveable selected) {
        return new QIconButton(getIcon(), getMenuButtonTooltip(map, selected), false) {
            @Override
            public void perform() {
                BaseAction.this.pressMenuButton(map, selected);
                // Reopening the menu after the press lets it reflect whatever the action just
                // changed on that tile.
                map.getMapgui().showActionMenuAt(selected.getX(), selected.getY());
            }
        };
    }

    public String getMenuButtonTooltip(MapScreen map, ActiveMoveable selected) {
        return getTitle();
    }

    public abstract void pressMenuButton(MapScreen map, ActiveMoveable selected);

    public abstract String getGuiDesc(HashMap<String, String> config);

    /**
     * The default rejects the call, so only actions that wait for a map click after their button,
     * like MoveAction, override it.
     */
    public void performClick(int x, int y, MapScreen map, ActiveMoveable activeSelected) {
        throw new UnsupportedOperationException();
    }

    public boolean canShowMenuButton(MapScreen mapScreen, ActiveMoveable activeSelected) {
        return true;
    }

    public boolean canShowMenuButtonForAnotherPlayer(MapScreen mapScreen, ActiveMoveable activeSelected) {
        return false;
    }

    public boolean canShowDescription(HashMap<String, String> config) {
        return true;
    }
}
