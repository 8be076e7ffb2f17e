/*
 * Produces stone on stone regions with a stone-pile icon through ProduceAction. build creates its
 * "stoneproduce" config.
 */
package de.dordalin.game.movable.action;

import de.dordalin.game.BaseBaseManager;

import java.util.HashMap;

public class StoneProduceAction extends ProduceAction {

    public StoneProduceAction() {
        super("stone", "stone-pile", "stone");
    }

    public static HashMap<String, String> build() {
        return BaseBaseManager.build("stoneproduce");
    }

}
