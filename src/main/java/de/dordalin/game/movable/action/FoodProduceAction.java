/*
 * Produces food on grass regions with a wheat icon through ProduceAction. build creates its
 * "foodproduce" config.
 */
package de.dordalin.game.movable.action;

import de.dordalin.game.BaseBaseManager;

import java.util.HashMap;

public class FoodProduceAction extends ProduceAction {

    public FoodProduceAction() {
        super("food", "wheat", "grass");
    }

    public static HashMap<String, String> build() {
        return BaseBaseManager.build("foodproduce");
    }
}
