/*
 * Holds the shared, per-type definition of a building: the BaseMoveable fields plus a terrain cost
 * per movement kind and a connected flag. Subclasses set these in their constructors.
 * ActiveBuilding reads isConnected to decide whether its tile comes from getConnectedMapLook.
 * getConnectionID sums up which adjacent buildings match this one.
 */
package de.dordalin.game.movable.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.kotcrab.vis.ui.widget.VisScrollPane;

import de.dordalin.base.QConfig;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.terrain.BaseTerrain;
import de.dordalin.player.towns.Town;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QIcons;

import java.util.HashMap;

public class BaseBuilding extends BaseMoveable {

    protected boolean connected;
    protected HashMap<BaseTerrain.QMove, Double> terrainCost;

    public BaseBuilding(String type, int id, QCat category) {
        // The title is the translation of "build." plus the type, and the icon is taken from the
        // numeric id.
        super(type, QConfig.t("build." + type), id, category, QIcons.getBuildIcon(id));
        this.terrainCost = new HashMap<>();
        connected = false;
    }
    
    protected void addTerrainCost(BaseTerrain.QMove pass, double c) {
        terrainCost.put(pass, c);
    }
    
    /**
     * A movement kind without a stored cost returns -1.
     */
    public double getTerrainCost(BaseTerrain.QMove pass) {
        if (!terrainCost.containsKey(pass)) {
            return -1;
        }
        return terrainCost.get(pass);
    }
    
    public boolean canPass(BaseTerrain.QMove pass) {
        // Only a stored cost of exactly 0 blocks passing; a missing cost (-1) and any other value
        // count as passable.
        if (getTerrainCost(pass)!=0) {
            return true;
        }
        return false;
    }

    @Override
    public Actor getGuiDesc() {
        VisScrollPane scrollPane = new VisScrollPane(null);
        scrollPane.setFlickScroll(false);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setOverscroll(false, false);
        return null;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getConnectedMapLook(MapScreen mapScreen, ActiveBuilding activeBuilding) {
        // Throws for every building that does not override it; ActiveBuilding calls it only when
        // isConnected is true, so a subclass that sets connected must override it.
        throw new UnsupportedOperationException();
    }

    protected int getConnectionID(MapScreen mapScreen, ActiveBuilding activeBuilding) {
        // Adds one direction value for each adjacent building with the same owning town (compared
        // by reference) and the same type. For example, matching neighbours at x-1 and x+1 give
        // LEFT plus RIGHT, while y+1 counts as TOP and y-1 as DOWN.
        int erg = 0;
        int x = activeBuilding.getX();
        int y = activeBuilding.getY();
        Town t = activeBuilding.getOwner();
        String type = activeBuilding.getBase().getType();
        ActiveBuilding neighbor;

        neighbor = mapScreen.getMapgui().getBuildingAt(x - 1, y);
        if (neighbor != null) {
            if (t == neighbor.getOwner() && type.equals(neighbor.getBase().getType())) {
                erg += QDirection.LEFT.getValue();
            }
        }
        neighbor = mapScreen.getMapgui().getBuildingAt(x, y + 1);
        if (neighbor != null) {
            if (t == neighbor.getOwner() && type.equals(neighbor.getBase().getType())) {
                erg += QDirection.TOP.getValue();
            }
        }
        neighbor = mapScreen.getMapgui().getBuildingAt(x + 1, y);
        if (neighbor != null) {
            if (t == neighbor.getOwner() && type.equals(neighbor.getBase().getType())) {
                erg += QDirection.RIGHT.getValue();
            }
        }
        neighbor = mapScreen.getMapgui().getBuildingAt(x, y - 1);
        if (neighbor != null) {
            if (t == neighbor.getOwner() && type.equals(neighbor.getBase().getType())) {
                erg += QDirection.DOWN.getValue();
            }
        }
        return erg;
    }

}
