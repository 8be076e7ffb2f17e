/*
 * A main-menu entry that plays a click sound and asks the platform, through libGDX's net module,
 * to open the feedback page.
 */
package de.dordalin.ui.actions;

import com.badlogic.gdx.Gdx;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.sound.QSounds;

public class FeedbackAction extends QDefaultAction {
    public FeedbackAction() {
        super(QConfig.t("mainmenu.sendfeedback"));
    }

    @Override
    public QAction getAction(Dordalin dordalin) {
        return new QAction() {
            @Override
            public void perform() {
                QSounds.click();
                // The boolean result of openURI is ignored.
                Gdx.net.openURI("https://feedback.example/issues/new");
            }
        };
    }
}
