package de.dordalin.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import de.dordalin.base.Dordalin;

/**
 * Places windows before they are on a stage and builds labels through the platform.
 */
public class QWindowHelper {

    public static Label getAnimatedLabel(Dordalin dordalin, String text, boolean wrap) {
        Label label = dordalin.getPlattform().getAnimatedLabel(text);
        label.setWrap(wrap);
        return label;
    }

    public static void setCenterY(Actor actor) {
        actor.setY((Gdx.graphics.getHeight() - actor.getHeight()) / 2);
    }

    /**
     * Places the actor at the right edge, the given number of pixels away from it.
     */
    public static void setRight(Actor actor, int margin) {
        actor.setX(Gdx.graphics.getWidth() - actor.getWidth() - margin);
    }
}
