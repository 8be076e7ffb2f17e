/*
 * Holds global constants, translation shortcuts to QStatic.lang, skin selection and central error
 * handling. error(Throwable, boolean) logs the error, tries a crash save if the map screen is
 * active, then either shows an OK dialog for non-fatal errors on an IScreen or switches to
 * ErrorScreen. If ErrorScreen is already showing, it uses the platform dialog instead of creating
 * another ErrorScreen.
 */
package de.dordalin.base;

import com.badlogic.gdx.Gdx;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.util.dialog.Dialogs;

import de.dordalin.game.saveload.SaveLoadManagement;
import de.dordalin.screens.base.ErrorScreen;
import de.dordalin.screens.base.IScreen;
import de.dordalin.screens.map.MapScreen;

public class QConfig {
    public static final String NAME = "Dordalin";
    public final static double VERSION = 0.08;

    public final static boolean DEBUG = false;

    public static String t(String key, Object... args) {
        return QStatic.lang.t(key, args);
    }

    public static boolean t_exist(String key) {
        return QStatic.lang.t_exist(key);
    }

    public static void initGui() {
        // A scale of 2 or more picks the x2 skin; the default of 1 picks x1.
        VisUI.load(QSettings.getGuiScale() >= 2 ? "system/x2/uiskin.json" : "system/x1/uiskin.json");
    }

    @Deprecated
    public static void error(Throwable t) {
        Gdx.app.error(NAME, t.getMessage(), t);
        QStatic.plattform.showErrorDialog(t.getClass() + ":" + t.getMessage());
    }

    public static void error(String message, boolean fatal) {
        error(new IllegalArgumentException(message), fatal);
    }

    /**
     * Set while the crash save runs. SaveLoadManagement reports its own failure back through error.
     */
    private static boolean crashSave;

    public static void error(Throwable t, boolean fatal) {
        Gdx.app.error(NAME, t.getMessage(), t);
        // Errors reported while the crash save runs are only logged, so a failing save cannot
        // start another save.
        if (crashSave) return;
        Dordalin dordalin = QStatic.dordalin;
        if (dordalin.getScreen() != null && dordalin.getScreen() instanceof MapScreen) {
            try {
                crashSave = true;
                SaveLoadManagement.save("crash", ((MapScreen) dordalin.getScreen()), true);
            } catch (Throwable e) {
                Gdx.app.error(NAME, e.getMessage(), e);
            }
            // Cleared after the save even if it threw, because the catch above swallows the
            // failure.
            crashSave = false;
        }

        if (!fatal && dordalin.getScreen() instanceof IScreen) {
            try {
                String mess = "\n" + t.getMessage();
                // Adds the first five stack frames; a shorter trace throws here, and the catch
                // logs that and falls through to the ErrorScreen path.
                for (int i = 0; i < 5; i++) {
                    mess += "\n" + t.getStackTrace()[i];
                }
                Dialogs.showOKDialog(((IScreen) dordalin.getScreen()).getStage(), t.getClass() + "", mess);
                return;
            } catch (Exception e) {
                Gdx.app.error(NAME, e.getMessage(), e);
            }
        }
        if (dordalin.getScreen() != null && dordalin.getScreen() instanceof ErrorScreen) {
            QStatic.plattform.showErrorDialog(t.getClass() + ":" + t.getMessage());
        } else {
            // The current screen is handed to ErrorScreen together with the throwable.
            dordalin.setScreen(new ErrorScreen(t, dordalin.getScreen()));
        }
    }

}
