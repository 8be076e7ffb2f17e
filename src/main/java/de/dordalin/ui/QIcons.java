package de.dordalin.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;
import de.dordalin.base.QStatic;

/**
 * QIcons
 * Just returns the wanted Icons
 *
 */
public class QIcons {
    /**
     * @param type the icons which should be returned
     * @return the icon
     */
    public static TextureRegion get(QIType type) {
        // Switching on a null type throws a NullPointerException before any case is tried.
        switch(type) {
            case QUEST: return getRessIcon(10, 14);
            case RESS: return getRessIcon(14, 16);
            case SPRING: return getRessIcon(12, 6);
            case SUMMER: return getRessIcon(14, 6);
            case AUTUMN: return getRessIcon(15, 6);
            case WINTER: return getRessIcon(9, 6);
            case TIME: return getRessIcon(8, 17);
            case LEX: return getRessIcon(5, 14);
            case MENU: return getRessIcon(11, 11);
            case RESEARCH: return getRessIcon(5, 13);
            case KINGDOM: return getRessIcon(4, 10);
        }
        // Only a constant without a case gets here; the error is reported and the cell at (0, 0)
        // is returned instead of throwing.
        QConfig.error(new IllegalArgumentException("Icon" + type + " not exist"), false);
        return getRessIcon(0, 0);
    }

    /**
     * mehr Drawable us iconset
     *
     * @param type the icon which should be returned
     * @param toggle just a placeholder as the package scheme
     * @return the icon
     */
    public static TextureRegionDrawable get(QIType type, boolean toggle) {
        // Wraps the same region that get(type) returns, for places that need a Drawable.
        return new TextureRegionDrawable(get(type));
    }

    /**
     * Returns an ico for an given texture
     *
     * @param x the index of the icon in x direction (starts with 0)
     * @param y the index of the icon in y direction (starts with 0)
     * @param basis the basis iconsize before scaling
     * @param file the path to the texture
     * @return the icon
     */
    public static TextureRegion getIcon(int x, int y, int basis, String file) {
        // The region starts at index times basis, e.g. x = 2 with basis 48 starts at pixel 96.
        Texture texture = getTexture(file);
        return new TextureRegion(texture, x * basis, y * basis, basis, basis);
    }

    /**
     * Returns an ico for an given texture
     *
     * @param id the index of the icon
     * @return the icon
     */
    public static TextureRegion getUnitIcon(int id) {
        Texture texture = getTexture("system/tileset/units.png");
        // Ids run row by row over 32 columns of 32 px cells, e.g. id 33 is column 1, row 1,
        // starting at (32, 32).
        return new TextureRegion(texture, (id % 32) * 32, (id/32) * 32, 32, 32);
    }

    /**
     * Returns an ico for an given texture
     *
     * @param id the index of the icon 
     * @return the icon
     */
    public static TextureRegion getBuildIcon(int id) {
        Texture texture = getTexture("system/tileset/tilemap.png");
        // Same layout as getUnitIcon: id 65 is column 1, row 2, starting at (32, 64).
        return new TextureRegion(texture, (id % 32) * 32, (id/32) * 32, 32, 32);
    }

    /**
     * returns an icon from the Actionmenu
     *
     * @param x the index of the icon (starts with 0)
     * @param y the index of the icon (starts with 0)
     * @return the icon
     */
    public static TextureRegion getActionIcon(int x, int y) {
        return getRessIcon(x, y);
    }

    /**
     * returns an icon from the ActionMenu
     *
     * @param trigger the trigger name
     * @return the Icon
     */
    public static TextureRegion getActionIcon(String trigger) {
        int s = QSettings.getGuiScale();
        // The file is picked by gui scale, and the region is 32 * s square from the top-left
        // corner, e.g. 64 x 64 at scale 2.
        Texture texture = getTexture("system/"+s+"/action/"+trigger+".png");
        return new TextureRegion(texture, 0, 0, 32 * s, 32 * s);
    }

    /**
     * Returns the texture of the file. It is loaded once into the system assets, which every
     * caller shares and which release it when the game closes.
     *
     * @param file the path to the texture
     * @return the texture
     */
    public static Texture getTexture(String file) {
        AssetManager assets = QStatic.dordalin.getSystemAssets();
        if (!assets.isLoaded(file)) {
            assets.load(file, Texture.class);
            assets.finishLoadingAsset(file);
        }
        return assets.get(file, Texture.class);
    }

    /**
     * returns an icon from the IconSet
     *
     * @param x the index of the icon
     * @param y the index of the icon
     * @return the icon
     */
    public static TextureRegion getRessIcon(int x, int y) {
        // Cells are 24 px times the gui scale; at scale 2, cell (14, 16) starts at (672, 768).
        return getIcon(x, y, 24 * QSettings.getGuiScale(), "system/"+QSettings.getGuiScale()+"/IconSet.png");
    }

    /**
     * list of the icons you can get
     */
    public enum QIType {
        QUEST, RESS, SPRING, SUMMER, AUTUMN, WINTER, TIME, LEX, MENU, RESEARCH, KINGDOM
    }
}
