/*
 * Plays one music track at a time through a single shared instance reached via QStatic.music,
 * while the static methods only name the track. play skips a request for the track already playing
 * and stops the previous one. It then takes the new track either from the system asset manager or
 * as a fresh Music object from the internal system/music folder. Nothing is loaded while the music
 * volume is zero.
 */
package de.dordalin.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import de.dordalin.base.QSettings;
import de.dordalin.base.QStatic;

public class QMusic {

    private Music music;

    /**
     * system takes the copy from the system asset manager, which must already be loaded there;
     * loop sets looping. act is set only when a track really starts, so after a call made at
     * volume zero the same name is tried again next time.
     */
    private void play(String name,boolean system,boolean loop) {
        if (name.equals(act)) return;
        stop();
        if (QSettings.getMusicVolume() > 0) {
            if (system) music = QStatic.dordalin.getSystemAssets().get("system/music/" + name + ".mp3", Music.class);
            else music = Gdx.audio.newMusic(Gdx.files.internal("system/music/" + name + ".mp3"));
            music.setLooping(loop);
            music.setVolume(QSettings.getMusicVolume());
            music.play();
            act = name;
        } else music = null;
    }

    public void stop() {
        if (music != null) {
            music.stop();
            // The menu music belongs to the system assets, which keep it for the next menu.
            if (QStatic.dordalin.getSystemAssets().getAssetFileName(music) == null) music.dispose();
        }
        // Clearing act lets the same track be started again after a stop.
        act = null;
    }

    public static void mainmenu() {
        QStatic.music.play("Scene6",true,true);
    }

    public static void winScenario() {
        QStatic.music.play("fanfare",false,false);
    }

    public static void loseScenario() {
        QStatic.music.play("Gameover1",false,false);
    }

    public static void clickForOptions() {
        QStatic.music.play("cursor",false,false);
    }

    /**
     * Name of the track now playing, or null; play compares against it to skip repeats.
     */
    private String act;

}
