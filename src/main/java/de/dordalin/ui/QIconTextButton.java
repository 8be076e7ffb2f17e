/*
 * Draws a clickable row of icon and label on a nine-patch background, with perform left to
 * subclasses. The whole table listens in the capture phase. Entering swaps in the highlighted
 * background, leaving restores the normal one, and a touch down runs perform. It has no disabled
 * state, and exceptions from perform are not caught here.
 */
package de.dordalin.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisLabel;

import de.dordalin.base.QSettings;

public abstract class QIconTextButton extends Table {

    protected NinePatchDrawable backN, backNV;

    public QIconTextButton(TextureRegion icon, String title, boolean left, boolean scale) {
        super();

        Image i = new Image(new TextureRegionDrawable(icon));

        // Same icon scale rule as QIconButton: 1.5 at scale 2, 2 at scale 3, and 1 below 2.
        if (scale) {
            i.setScale(QSettings.getGuiScale() >= 2 ? 0.5f + 0.5f * QSettings.getGuiScale() : 1f);
        }

        // The leading spaces grow with the gui scale: none below 2, two at 2, three at 3 and four
        // from 4 up. They keep the label clear of the scaled icon, since setScale does not change
        // the image's layout size.
        VisLabel label = new VisLabel((QSettings.getGuiScale() >= 2 ? (QSettings.getGuiScale() >= 3 ? (QSettings.getGuiScale() >= 4 ? "    " : "   ") : "  ") : "") + title);

        // left pins the icon to the left and lets the label take the remaining width; otherwise
        // both keep their preferred sizes.
        if (left) {
            add(i).align(Align.left);
            add(label).growX();
        } else {
            add(i);
            add(label);
        }

        // The left and right nine-patch borders grow with the gui scale, for example 12 pixels at
        // scale 2, while the top and bottom stay at 4.
        backN = new NinePatchDrawable(new NinePatch(QIcons.getTexture("system/" + QSettings.getGuiScale() + "/game/gamebuttonU" + QSettings.getGuiScale() + ".png"), 6 * QSettings.getGuiScale(), 6 * QSettings.getGuiScale(), 4, 4));
        backNV = new NinePatchDrawable(new NinePatch(QIcons.getTexture("system/" + QSettings.getGuiScale() + "/game/gamebutton" + QSettings.getGuiScale() + ".png"), 6 * QSettings.getGuiScale(), 6 * QSettings.getGuiScale(), 4, 4));

        setBackground(backN);

        // Listening on the table rather than the icon makes the whole row react.
        addCaptureListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (!(event instanceof InputEvent)) return false;
                InputEvent i = (InputEvent)event;
                if (i.getType() == InputEvent.Type.enter) {
                    setBackground(backNV);
                    return true;
                } else if (i.getType() == InputEvent.Type.exit) {
                    setBackground(backN);
                    return true;
                } else if (i.getType() != InputEvent.Type.touchDown) return false;
                perform();
                return true;
            }
        });

    }

    public abstract void perform();

}
