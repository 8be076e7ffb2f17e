/*
 * Builds a window for one unit: while the unit is unfinished it shows construction progress and
 * costs, otherwise its hp and action point bars plus one button per action that allows showing
 * one. Bars and button labels are read once, when the window is built.
 */
package de.dordalin.game.movable.unit;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.widget.VisImageTextButton;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QIconTextButton;
import de.dordalin.ui.QProgressBar;
import de.dordalin.ui.QUiHelper;

public class ActiveUnitInfo extends VisWindow {
    public ActiveUnitInfo(final MapScreen map, final ActiveUnit activeUnit) {
        super(QConfig.t("units.info", activeUnit.getBase().getTitle()));
        addCloseButton();
        closeOnEscape();

        setResizable(true);
        setCenterOnAdd(true);

        // Unfinished units get only the construction view and return early.
        if (!activeUnit.isFinish()) {
            VisImageTextButton header = new VisImageTextButton(QConfig.t("building.construction"), new TextureRegionDrawable(activeUnit.getBase().getIcon()));
            add(header).fillX().row();
            // Progress is elapsed build time, total minus remaining, e.g. total 3 with 1 left
            // shows 2 of 3.
            add(new QProgressBar(activeUnit.getBase().getBuildTime() - (int) activeUnit.getBuildTime(), activeUnit.getBase().getBuildTime())).fillX().row();

            add(QUiHelper.buildRessPanel(activeUnit.getCost(), true)).fillX().expand();

            pack();
            return;
        }

        VisTable t = new VisTable();
        QUiHelper.addBeforeProgressBarText(t, activeUnit.getHp(), activeUnit.getBaseUnit().getMaxHp(), QConfig.t("units.hp"));
        QUiHelper.addBeforeProgressBarText(t, activeUnit.getActionPoints(), activeUnit.getBaseUnit().getActionPoints(), QConfig.t("units.ap"));

        add(t).row();
        for (final String type : activeUnit.getBase().getActions()) {
            // Actions whose canShowMenuButton returns false get no button.
            if (BaseBaseManager.getAction(type).canShowMenuButton(map, activeUnit)) {
                add(new QIconTextButton(BaseBaseManager.getAction(type).getIcon(), BaseBaseManager.getAction(type).getMenuButtonTooltip(map, activeUnit), true, false) {
                    @Override
                    public void perform() {
                        QSounds.click();
                        // Runs the action, then closes the window, whose bars and labels were read
                        // before the action ran.
                        BaseBaseManager.getAction(type).pressMenuButton(map, activeUnit);
                        ActiveUnitInfo.this.close();
                    }
                }).fillX().row();
            }
        }

        pack();
    }
}
