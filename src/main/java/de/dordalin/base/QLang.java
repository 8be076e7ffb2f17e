/*
 * Loads the translation bundle at the given path for the locale stored in settings, and formats
 * keys with arguments.
 */
package de.dordalin.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class QLang {
    protected I18NBundle lang;

    public QLang(String path) {
        Locale l;
        String s = QSettings.getLang();
        // An empty value or "def" uses the system locale; any other value, such as "de", is used
        // as a language code.
        if (s.length() == 0 || s.equals("def"))
            l = Locale.getDefault();
        else
            l = new Locale(s);
        lang = I18NBundle.createBundle(Gdx.files.internal(path), l);
    }

    public String t(String key, Object... args) {
        try {
            return lang.format(key, args);
        } catch (Exception e) {
            QConfig.error(e, false);
            // On a missing key, after a non-fatal report, "menu" comes back as "?menu?".
            return "?" + key + "?";
        }
    }

    public boolean t_exist(String key) {
        try {
            // Existence is tested only by whether formatting throws.
            lang.format(key);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
