/*
 * Gives each terrain a cost per movement mode, filled by subclass constructors through addCost, so
 * canPass and getTerrainCost answer per mode.
 */
package de.dordalin.game.terrain;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBase;

import java.util.HashMap;

public class BaseTerrain extends BaseBase {
    public enum QMove {
        WALK, SWIM, FLY
    }

    protected HashMap<QMove,Double> cost = new HashMap<QMove,Double>();

    public BaseTerrain(String type) {
        super(type, QConfig.t("region." + type), null);
    }

    protected void addCost(QMove pass, double c) {
        cost.put(pass, c);
    }

    public double getTerrainCost(QMove pass){
        // Unboxing throws NullPointerException for a mode with no cost added, so check canPass
        // first.
        return cost.get(pass);
    }

    public boolean canPass(QMove pass){
        // True only for an added, non-negative cost.
        if (cost.containsKey(pass) && getTerrainCost(pass)>=0){
            return true;
        }
        return false;
    }
}
