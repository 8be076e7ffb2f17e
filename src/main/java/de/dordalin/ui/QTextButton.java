/*
 * A clickable text label on a nine-patch background that swaps to a highlight patch while the
 * pointer is over it. A capture listener sees input events before the children do. Enter and exit
 * switch the backgrounds, and touch down runs the subclass's perform. An exception thrown by
 * perform is passed to QConfig.error instead of propagating. While the button is disabled, input
 * events are consumed with no effect.
 */
package de.dordalin.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.kotcrab.vis.ui.widget.VisLabel;

import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;

public abstract class QTextButton extends Table {

    protected VisLabel label;
    protected NinePatchDrawable backN;
    protected NinePatchDrawable backNV;
    protected boolean disabled = false;

    public QTextButton(String title) {
        label = new VisLabel(title);
        // Both textures are shared by all buttons. The left and right margins scale with the GUI
        // scale, while top and bottom stay at 4.
        backN = new NinePatchDrawable(new NinePatch(QIcons.getTexture("system/"+QSettings.getGuiScale()+"/game/gamebuttonU"+QSettings.getGuiScale()+".png"),6*QSettings.getGuiScale(),6*QSettings.getGuiScale(),4,4));
        // backNV is the hover patch set on enter; backN is the resting patch restored on exit.
        backNV = new NinePatchDrawable(new NinePatch(QIcons.getTexture("system/"+QSettings.getGuiScale()+"/game/gamebutton"+QSettings.getGuiScale()+".png"),6*QSettings.getGuiScale(),6*QSettings.getGuiScale(),4,4));
        add(label); setBackground(backN);
        addCaptureListener(new EventListener(){
            @Override
            public boolean handle(Event event) {
                if (!(event instanceof InputEvent)) return false;
                // Returning true still marks the event as handled, so a disabled button neither
                // runs perform nor changes its background on hover.
                if (disabled) return true;
                InputEvent i = (InputEvent) event;
                if (i.getType() == InputEvent.Type.enter) {
                    setBackground(backNV);
                    return true;
                } else if (i.getType() == InputEvent.Type.exit) {
                    setBackground(backN);
                    return true;
                } else if (i.getType() != InputEvent.Type.touchDown) return false;
                // hier wird user input getätigt....
                try {
                    perform();
                } catch (Exception e) {
                    // The false flag is passed through to QConfig.error, so a failing action does
                    // not escape the listener.
                    QConfig.error(e,false);
                }
                return true;
            }
        });
    }

    public abstract void perform();

    public void setText(String text) {
        label.setText(text);
    }

    public String getText() {
        return label.getText().toString();
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        // Disabling resets the background to the resting patch so a button disabled while hovered
        // does not stay highlighted; alpha 0.5 dims the label.
        if (disabled) {
            setBackground(backN);
            label.getColor().a = 0.5f;
        } else label.getColor().a = 1f;
    }
}
