/*
 * Collects the settings for a custom endless game and starts it. A select box picks the map, and
 * two kinds of check boxes fill two maps kept as fields. Scenario flags go into settingsConf as 1
 * or 0, and quest options go into settings as "1" or "0". The listeners write these maps as the
 * player clicks. The start button hands the selected map and both maps to an EndlessGameScenario,
 * which is loaded through GameLoaderScreen.
 */
package de.dordalin.screens.menu.main;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisCheckBox;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisSelectBox;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.scenario.sandbox.EndlessGameScenario;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QTextButton;

import java.util.HashMap;

/**
 * customized endless game
 */
public class EndlessGameWindow extends VisWindow {

    public EndlessGameWindow(Dordalin dordalin) {
        super(QConfig.t("endlessgame"));
        this.dordalin=dordalin;

        VisTable t=new VisTable(true);
        // Both maps must exist before addC runs, because addC writes its default straight into
        // settingsConf.
        settingsConf=new HashMap<>();
        settings=new HashMap<>();

        final VisSelectBox<String> map = new VisSelectBox<>();
        map.setItems("field2","field5","field6","tut/tut1");
        add(t, "endlessgame.map", map);

        addC(t, BaseScenario.ScenarioConfig.FOGOFWAR, "endlessgame.fogofwar");

        addC(t, BaseScenario.ScenarioConfig.RESEARCH,"research");
        addC(t, BaseScenario.ScenarioConfig.WEATHER,"endlessgame.weather");
        addC(t, BaseScenario.ScenarioConfig.WEALTHSYSTEM,"ress.wealth");

        t.add(new VisLabel(QConfig.t("endlessgame.win"))).colspan(2).align(Align.left).row();
        addS(t, "quest.gold","endlessgame.win.gold");
        addS(t, "quest.explore","endlessgame.win.explore");

        addS(t, "quest.king","endlessgame.lose.king");

        t.addSeparator().colspan(2);

        QTextButton start=new QTextButton(QConfig.t("endlessgame.start")) {
            @Override
            public void perform() {
                dordalin.setScreen(new GameLoaderScreen(dordalin, new EndlessGameScenario(map.getSelected(), settingsConf, settings)));
                QSounds.click();
            }
        };
        t.add(start).colspan(2).align(Align.right);

        add(t);

        addCloseButton();
        setResizable(true);
        closeOnEscape();
        pack();
        setCenterOnAdd(true);
    }

    protected Dordalin dordalin;
    protected HashMap<BaseScenario.ScenarioConfig,Integer> settingsConf;
    protected HashMap<String, String> settings;

    /**
     * Puts a translated label in the first column and the actor in the second, then ends the row.
     */
    protected void add(VisTable t, String label, Actor actor){
        t.add(new VisLabel(QConfig.t(label)));

        t.add(actor).row();
    }

    protected void addC(VisTable t, final BaseScenario.ScenarioConfig conf, String title){
        final VisCheckBox c=new VisCheckBox(QConfig.t(title));
        c.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                settingsConf.put(conf, c.isChecked()?1:0);
            }
        });
        c.setChecked(true);
        // The default is also stored directly, so each flag starts as 1 in settingsConf before any
        // click.
        settingsConf.put(conf,1);

        // An empty first cell places the check box in the second column, under the other controls.
        t.add();
        t.add(c).align(Align.left).row();
    }

    protected void addS(VisTable t,final String key, String title){
        final VisCheckBox c=new VisCheckBox(QConfig.t(title));
        // Unlike addC, nothing is stored up front: a quest key appears in settings only after its
        // box has been toggled at least once.
        c.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                settings.put(key, c.isChecked()? "1" : "0");
            }
        });

        t.add();
        t.add(c).align(Align.left).row();
    }

    @Override
    public void close() {
        super.close();
    }

}
