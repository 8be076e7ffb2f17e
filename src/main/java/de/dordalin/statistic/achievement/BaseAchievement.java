/*
 * Describes one achievement as a title key, the statistic it tracks and the goal value. It adds
 * itself to a table as a label cell and a progress bar cell.
 */
package de.dordalin.statistic.achievement;

import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;

import de.dordalin.base.QConfig;
import de.dordalin.statistic.QEStat;
import de.dordalin.statistic.QStat;
import de.dordalin.ui.QProgressBar;

public class BaseAchievement {

    protected String title;
    protected QEStat stat;
    protected int value;

    public BaseAchievement(String title, QEStat stat, int value) {
        this.title = title;
        this.stat = stat;
        this.value = value;
    }

    public void addTo(VisTable table) {
        table.add(new VisLabel(QConfig.t(title, value))).align(Align.left).fillX();
        // The bar shows the current count of the statistic against the goal, for example 120
        // rounds of 250.
        table.add(new QProgressBar(QStat.get(stat),value));
    }

}
