/*
 * Shows the game options and writes each change into the preferences at once. Sound, music and
 * autosave are only put there. A change of language or GUI scale also goes through reload, which
 * flushes the preferences and rebuilds the interface. With a game instance, reload loads the logo
 * for the new scale, builds a fresh MainMenuScreen with a new options window on its stage, and
 * switches to it. Without one, reload only replaces this window.
 */
package de.dordalin.screens.menu.main;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisCheckBox;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisSelectBox;
import com.kotcrab.vis.ui.widget.VisSlider;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;
import de.dordalin.base.QStatic;
import de.dordalin.base.Dordalin;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.sound.QMusic;
import de.dordalin.sound.QSounds;

/**
 * Game Options
 */
public class OptionsWindow extends VisWindow {

    /**
     * dordalin may be null; then the GUI scale slider is replaced by a notice label and reload
     * reopens only this window instead of rebuilding the main menu.
     */
    public OptionsWindow(Stage stage, Dordalin dordalin){
        super(QConfig.t("mainmenu.opts"));

        this.dordalin=dordalin;
        this.stage=stage;

        addCloseButton();
        closeOnEscape();

        VisTable t=new VisTable(true);

        final VisSelectBox<String> lang = new VisSelectBox<>();
        lang.setItems(QConfig.t("lang.def"),QConfig.t("lang.en"),QConfig.t("lang.de"));
        // The stored code, default def, is turned into its translated label, so the matching item
        // is preselected.
        lang.setSelected(QConfig.t("lang."+QSettings.getPref().getString("lang","def")));
        lang.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                String l="def";

                // Indices follow the order given to setItems: 0 stays def, 1 is en and 2 is de.
                switch (lang.getSelectedIndex()){
                    case 1: l="en";break;
                    case 2: l="de";break;
                }
                QSettings.getPref().putString("lang",l);
                // The language and the campaigns, whose texts are fetched when they are built, are
                // set up again and the window rebuilt so every label uses the new language.
                QStatic.initLang();
                ScenarioManagement.init();
                reload();
            }
        });

        addL(t,"lang", lang);

        final VisSlider sound = new VisSlider(0, 1, 0.1f, false);
        // The value is set before the listener is attached, so opening the window stores nothing.
        sound.setValue(QSettings.getSoundVolume());
        sound.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Only a value that differs from the current setting is stored and answered with a
                // click; the slider runs from 0 to 1 in steps of 0.1.
                if(QSettings.getSoundVolume()!=sound.getValue()) {
                    QSettings.getPref().putFloat("sound", sound.getValue());
                    QSounds.click();
                }
            }
        });

        addL(t, "mainmenu.opts.sound", sound);

        final VisSlider music = new VisSlider(0, 1, 0.1f, false);
        music.setValue(QSettings.getMusicVolume());
        music.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if(QSettings.getMusicVolume()!=music.getValue()) {
                    QSettings.getPref().putFloat("music", music.getValue());
                    QMusic.clickForOptions();
                }
            }
        });

        addL(t, "mainmenu.opts.music", music);

        // Rows added to t afterwards still show, because the table is the same object and pack
        // runs at the end.
        add(t).row();

        final VisCheckBox box=new VisCheckBox(QConfig.t("files.autosave"),QSettings.isAutosave());
        box.addCaptureListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                QSounds.click();
                QSettings.getPref().putBoolean("autosave", box.isChecked());
            }
        });
        t.add();
        t.add(box).row();

        // The slider offers whole scales from 1 to 4.
        final VisSlider gui = new VisSlider(1, 4, 1, false);
        gui.setValue(QSettings.getGuiScale());
        gui.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if(QSettings.getGuiScale()==gui.getValue()){return;}
                // The scale is stored as an int, the VisUI resources are disposed before
                // QConfig.initGui runs, and then the window is rebuilt.
                QSettings.getPref().putInteger("guiscale", (int) gui.getValue());
                VisUI.dispose();
                QConfig.initGui();
                reload();
            }
        });

        addL(t, "mainmenu.opts.gui", (dordalin==null? new VisLabel(QConfig.t("mainmenu.opts.gui.dis")):gui));

        pack();
        setCenterOnAdd(true);
    }

    protected Dordalin dordalin;
    protected Stage stage;

    protected void addL(VisTable t, String label, Actor a){
        t.add(new VisLabel(QConfig.t(label)));

        t.add(a).row();
    }

    protected void reload(){
        // Flushing first writes every setting put so far, including sound, music and autosave.
        QSettings.getPref().flush();
        if(dordalin==null){
            close();

            stage.addActor(new OptionsWindow(stage, dordalin));
        }else {
            // The logo for the new scale is loaded and waited for here, since the MainMenuScreen
            // constructor fetches it with get, which does not load it.
            dordalin.getSystemAssets().load("system/" + QSettings.getGuiScale() + "/dordalin.png", Texture.class);
            dordalin.getSystemAssets().finishLoading();
            MainMenuScreen m = new MainMenuScreen(dordalin);
            m.getStage().addActor(new OptionsWindow(stage, dordalin));
            dordalin.setScreen(m);
        }
    }

}
