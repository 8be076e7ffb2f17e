/*
 * Static fields shared across the game. initLang reads the language from QSettings, so it uses the
 * stored locale.
 */
package de.dordalin.base;

import com.badlogic.gdx.audio.Sound;

import de.dordalin.scenario.BaseCampaign;
import de.dordalin.sound.QMusic;

import java.util.HashMap;

/**
 * Global game state. Only music and dordalin are set by init.
 */
public class QStatic {
    public static QMusic music;

    public static HashMap<String, Sound> sounds;

    public static Dordalin dordalin;

    public static QLang lang;

    public static IPlattform plattform;

    /**
     * Campaigns are keyed by their getID value, with QHashMap's fallbacks on lookup.
     */
    public static QHashMap<BaseCampaign> campaigns;

    public static void init(Dordalin dordalin) {
        music = new QMusic();
        QStatic.dordalin = dordalin;
    }

    public static void initLang() {
        lang = new QLang("lang/dordalin");
    }
}
