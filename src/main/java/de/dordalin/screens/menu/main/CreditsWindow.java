/*
 * Builds a closable, centred window. Its scrollable text area shows the welcome description and
 * then the credits message, which takes the text of the internal file credits.txt as an argument.
 * A link label sits below the text area.
 */
package de.dordalin.screens.menu.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.kotcrab.vis.ui.widget.LinkLabel;
import com.kotcrab.vis.ui.widget.ScrollableTextArea;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;

/**
 * displays credits and the hp
 */
public class CreditsWindow extends VisWindow {

    public CreditsWindow() {
        super(QConfig.t("mainmenu.welcome", QConfig.NAME, QConfig.VERSION));

        FileHandle f=Gdx.files.internal("credits.txt");

        ScrollableTextArea a=new ScrollableTextArea(QConfig.t("mainmenu.welcome.desc", QConfig.NAME, QConfig.VERSION)+QConfig.t("mainmenu.credits", QConfig.NAME, QConfig.VERSION, f.readString()));

        // Integer division sizes the pane: on a 1000 by 800 screen it is 1000/4*3 = 750 wide and
        // 800/2 = 400 high.
        add(a.createCompatibleScrollPane()).growX().height(Gdx.graphics.getHeight()/2).width(Gdx.graphics.getWidth()/4*3).expand().row();

        add(new LinkLabel(QConfig.t("mainmenu.credits.hp"),"http://homepage.example"));

        addCloseButton();
        closeOnEscape();
        pack();
        setCenterOnAdd(true);
    }

}
