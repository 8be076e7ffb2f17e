package de.dordalin.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Stage;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.screens.base.IScreen;
import de.dordalin.screens.menu.main.CreditsWindow;
import de.dordalin.sound.QSounds;

public class AboutAction extends QDefaultAction {
    public AboutAction() {
        // "Dordalin" is passed as an argument to the translated title.
        super(QConfig.t("mainmenu.about", "Dordalin"));
    }

    @Override
    public QAction getAction(final Dordalin dordalin) {
        return new QAction() {
            @Override
            public void perform() {
                QSounds.click();
                // The current screen must implement IScreen, otherwise the cast throws
                // ClassCastException.
                Stage stage = ((IScreen) dordalin.getScreen()).getStage();
                stage.addActor(new CreditsWindow());

            }
        };
    }

}
