/*
 * Shows a window for one placed building with its town. While the building is unfinished, the
 * window shows construction progress and remaining cost; once it is finished, it shows one button
 * per available action. Pressing an action button runs the action and closes the window.
 */
package de.dordalin.game.movable.building;

import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QIconTextButton;
import de.dordalin.ui.QProgressBar;
import de.dordalin.ui.QUiHelper;

public class ActiveBuildingInfo extends VisWindow {

    public ActiveBuildingInfo(MapScreen map, ActiveBuilding activeBuilding) {
        super(QConfig.t("building.info", activeBuilding.getBase().getTitle()));
        addCloseButton();
        closeOnEscape();
        setResizable(true);
        setCenterOnAdd(true);

        add(new VisLabel(QConfig.t("building.town", activeBuilding.getOwner().getName()))).fillX().row();
        if (!activeBuilding.isFinish()) {
            add(new VisLabel(QConfig.t("building.construction"))).fillX().row();
            // Progress is the base build time minus what the building still has left; with a base
            // time of 3 and 1 left, the bar shows 2 of 3.
            add(new QProgressBar(activeBuilding.getBase().getBuildTime() - (int) activeBuilding.getBuildTime(),
                    activeBuilding.getBase().getBuildTime())).fillX().row();
            add(QUiHelper.buildRessPanel(activeBuilding.getCost(), true)).fillX().expand();
            pack();
            return;
        }

        for (final String type : activeBuilding.getBase().getActions()) {
            // Actions are looked up by type name on each use; only those whose canShowMenuButton
            // accepts this building get a button.
            if (BaseBaseManager.getAction(type).canShowMenuButton(map, activeBuilding)) {
                add(new QIconTextButton(
                        BaseBaseManager.getAction(type).getIcon(),
                        BaseBaseManager.getAction(type).getMenuButtonTooltip(map, activeBuilding),
                        true, false) {
                    @Override
                    public void perform() {
                        QSounds.click();
                        BaseBaseManager.getAction(type).pressMenuButton(map, activeBuilding);
                        close();
                    }
                }).fillX().row();
            }
        }

        pack();
    }
}
