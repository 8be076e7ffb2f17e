/*
 * A main-menu entry that plays a click sound and adds a load window to the current screen's stage,
 * passing it both the game and that stage.
 */
package de.dordalin.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Stage;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.game.saveload.LoadWindow;
import de.dordalin.screens.base.IScreen;
import de.dordalin.sound.QSounds;

public class LoadAction extends QDefaultAction {

    public LoadAction() {
        super(QConfig.t("files.load.title"));
    }

    @Override
    public QAction getAction(final Dordalin dordalin) {
        return new QAction() {
            @Override
            public void perform() {
                QSounds.click();
                // The cast requires the active screen to implement IScreen; otherwise a
                // ClassCastException is thrown.
                Stage stage = ((IScreen) dordalin.getScreen()).getStage();
                stage.addActor(new LoadWindow(dordalin, stage));
            }
        };
    }
}
