/*
 * A main-menu entry that plays a click sound and adds a credits window to the current screen's
 * stage. The active screen must implement IScreen for the cast to succeed.
 */
package de.dordalin.ui.actions;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.screens.base.IScreen;
import de.dordalin.screens.menu.main.CreditsWindow;
import de.dordalin.sound.QSounds;

public class AboutAction extends QDefaultAction {
    public AboutAction() {
        // The program name is passed as an argument to the translated title.
        super(QConfig.t("mainmenu.about", QConfig.NAME));
    }

    @Override
    public QAction getAction(final Dordalin dordalin) {
        // Each call returns a new QAction that captures the given game instance.
        return new QAction() {
            @Override
            public void perform() {
                QSounds.click();
                ((IScreen) dordalin.getScreen()).getStage().addActor(new CreditsWindow());

            }
        };
    }

}
