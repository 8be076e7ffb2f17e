/*
 * Configures the "market" building in the DECO category, with worker, wood and gold costs, a
 * community reward and a shop action; it is the only building in this set that adds no condition
 * at all.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.movable.action.ShopAction;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;

public class MarketBuilding extends BaseBuilding {

    public MarketBuilding() {
        super("market", 392, BaseMoveable.QCat.DECO);
        buildTime = 4;

        addCost("worker", 3);
        addCost("wood", 1);
        addCost("gold", 4);

        addResearch(3, "gold","community");
        addReward(RessReward.build("community", 20));
        addAction(ShopAction.build());


    }

}
