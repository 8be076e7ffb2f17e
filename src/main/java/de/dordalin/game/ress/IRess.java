/*
 * Holder of resource amounts keyed by type string that can also post notifications and give a
 * wealth multiplier.
 */
package de.dordalin.game.ress;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface IRess {

    void addRess(String type, int value);

    int getRess(String type);

    void addNotification(String titel, String desc, TextureRegion icon);

    float getWealthMultiplicator();
}
