/*
 * Provides an icon button whose subclasses supply perform, drawn on a nine-patch background that
 * switches to a highlighted image while the pointer is over the icon. A capture listener on the
 * icon handles enter, exit and touch down. It runs perform on touch down and passes any exception
 * to QConfig.error. setDisabled stops the listener from reacting and dims the icon to half alpha.
 */
package de.dordalin.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.widget.Tooltip;

import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;

public abstract class QIconButton extends Table {

    /**
     * backN is the normal background and backNV the hover one. Both come from the gui scale
     * folder, so scale 2 loads system/2/game/gamebuttonU2.png and gamebutton2.png.
     */
    protected NinePatchDrawable backN, backNV;
    protected ImageButton img;
    protected boolean disabled;

    public QIconButton(TextureRegion icon, String tooltip, boolean scaleUp) {
        super();

        img = new ImageButton(new TextureRegionDrawable(icon));

        if (scaleUp) {
            // From scale 2 upward the icon grows by half the extra scale: 1.5 at scale 2 and 2.5
            // at scale 4. Below 2 it stays at 1.
            img.getImage().setScale(QSettings.getGuiScale() >= 2 ? 0.5f + 0.5f * QSettings.getGuiScale() : 1f);
        }

        backN = new NinePatchDrawable(new NinePatch(QIcons.getTexture("system/" + QSettings.getGuiScale() + "/game/gamebuttonU" + QSettings.getGuiScale() + ".png"), 4, 4, 4, 4));
        backNV = new NinePatchDrawable(new NinePatch(QIcons.getTexture("system/" + QSettings.getGuiScale() + "/game/gamebutton" + QSettings.getGuiScale() + ".png"), 4, 4, 4, 4));

        setBackground(backN);
        add(img);

        if (tooltip != null) new Tooltip.Builder(tooltip).target(img).build();

        // A capture listener sees each event on its way down, before the image button's own
        // listeners.
        img.addCaptureListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (!(event instanceof InputEvent)) return false;
                // While disabled, no input event swaps the background or reaches perform.
                if (disabled) return true;
                InputEvent i = (InputEvent) event;
                if (i.getType() == InputEvent.Type.enter) {
                    setBackground(backNV);
                    return true;
                } else if (i.getType() == InputEvent.Type.exit) {
                    setBackground(backN);
                    return true;
                } else if (i.getType() != InputEvent.Type.touchDown) return false;
                // perform runs on the press, not on the release.
                try {
                    perform();
                } catch (Exception e) {
                    QConfig.error(e, false);
                }
                return true;
            }
        });
    }

    public abstract void perform();

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Disabling also resets the background, so a button disabled under the pointer loses its hover
     * look.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        if (disabled) {
            setBackground(backN);
            img.getImage().getColor().a = 0.5f;
        } else img.getImage().getColor().a = 1f;
    }
}
