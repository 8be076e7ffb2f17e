/*
 * The values are stored in the libGDX Preferences store, and save also records the current window
 * size.
 */
package de.dordalin.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Lazily loaded wrapper around the "de.dordalin" Preferences. The getters supply defaults for unset
 * keys.
 */
public class QSettings {
    private static Preferences pref;

    public static Preferences getPref() {
        if (pref == null)
            load();
        return pref;
    }

    public static void save() {
        // Does nothing if no getter or load has run yet, so an unread store is never created just
        // to be written.
        if (pref != null) {
            pref.putInteger("screen.width", Gdx.graphics.getWidth());
            pref.putInteger("screen.height", Gdx.graphics.getHeight());
            // Without flush the puts stay in memory and are not persisted.
            pref.flush();
        }
    }

    public static void load() {
        if (pref == null)
            pref = Gdx.app.getPreferences("de.dordalin");
    }

    /**
     * The default of 1 makes QConfig.initGui pick the x1 skin.
     */
    public static int getGuiScale() {
        return getPref().getInteger("guiscale", 1);
    }

    public static String getLang() {
        return getPref().getString("lang", "def");
    }

    public static boolean isAutosave() {
        return getPref().getBoolean("autosave", true);
    }

    public static float getSoundVolume() {
        return getPref().getFloat("sound", 0.5f);
    }

    public static float getMusicVolume() {
        return getPref().getFloat("music", 0.5f);
    }

}
