/*
 * Shows a closable window that lists every achievement from AchievementManagement, one per table
 * row with its label and progress bar, centered when added and sized to its content by pack.
 */
package de.dordalin.statistic.achievement;

import com.badlogic.gdx.Gdx;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;

public class AchievementWindow extends VisWindow {

    public AchievementWindow() {
        super(QConfig.t("achievement"));

        VisTable table = new VisTable();
        table.setWidth(Gdx.graphics.getWidth() / 2);

        for (BaseAchievement a: AchievementManagement.getList()) {
            a.addTo(table);
            table.row();
        }

        add(table);
        addCloseButton();
        closeOnEscape();
        setCenterOnAdd(true);
        pack();
    }
}
