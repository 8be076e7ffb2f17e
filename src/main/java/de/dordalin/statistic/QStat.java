/*
 * Keeps a counter for each statistic in memory, loaded from the preferences by init, and puts each
 * increment back into them.
 */
package de.dordalin.statistic;

import de.dordalin.base.QSettings;

import java.util.HashMap;

public class QStat {

    private static HashMap<QEStat, Integer> stats;

    /**
     * Must run before add or get, since both read the map. A statistic with no saved value starts
     * at 0.
     */
    public static void init() {
        stats = new HashMap<>();
        for (QEStat qe : QEStat.values()) {
            stats.put(qe, QSettings.getPref().getInteger("stats." + qe.toString(), 0));
        }
    }

    public static void add(QEStat key) {
        stats.put(key, get(key) + 1);
        QSettings.getPref().putInteger("stats." + key.toString(), get(key));
    }

    public static int get(QEStat key) {
        if (stats.containsKey(key)) return stats.get(key);
        else return 0;
    }

}
