/*
 * Plays short sound effects by name at the current sound volume. Each Sound from
 * system/sound/<name>.mp3 is cached in the shared QStatic.sounds map the first time it is asked
 * for, so later plays reuse it.
 */
package de.dordalin.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import de.dordalin.base.QSettings;
import de.dordalin.base.QStatic;

import java.util.HashMap;

public class QSounds {

    private static Sound get(String name) {
        if (QStatic.sounds == null) QStatic.sounds = new HashMap<>();
        if (!QStatic.sounds.containsKey(name)) {
            QStatic.sounds.put(name, Gdx.audio.newSound(Gdx.files.internal("system/sound/" + name + ".mp3")));
        }
        return QStatic.sounds.get(name);
    }

    public static void play(String name) {
        // At volume zero nothing is played and nothing is loaded.
        if (QSettings.getSoundVolume() > 0){
            get(name).play(QSettings.getSoundVolume());
        }
    }

    public static void click() {
        play("Cursor");
    }

    public static void book() {
        play("Book2");
    }

}
