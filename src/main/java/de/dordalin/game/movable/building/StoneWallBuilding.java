/*
 * Defines the "stonewall" building and how it is drawn. The constructor registers stone cost,
 * research, town build and level-3 conditions, a safety reward and a walk terrain cost, and sets
 * connected, the flag StreetBuilding also sets. getConnectedMapLook then turns the value
 * getConnectionID derives from the map screen and the placed building into a look number.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.RessReward;
import de.dordalin.game.terrain.BaseTerrain;
import de.dordalin.screens.map.MapScreen;

public class StoneWallBuilding extends BaseBuilding {


    public StoneWallBuilding() {
        super("stonewall", 393, BaseMoveable.QCat.FIGHT);

        buildTime = 3;
        addCost("stone", 4);
        addResearch(3, "stone", "safety");
        addCondition(TownBuildCondition.build());
        addCondition(TownLevelCondition.build(3));

        connected = true;

        addReward(RessReward.build("safety", 2));
        // A walk terrain cost of 0, where the street registers 1.
        addTerrainCost(BaseTerrain.QMove.WALK, 0);

    }

    /**
     * Maps each connection value 0 to 15 to a look number, with 0 and 1 both giving the building's
     * own id; several values share a look, e.g. 12 and 13 give 424, 7 and 10 give 427, and 11, 14
     * and 15 give 426. Any other value throws IllegalArgumentException, so a new connection value
     * needs a case here.
     */
    @Override
    public int getConnectedMapLook(MapScreen mapScreen, ActiveBuilding activeBuilding) {
        int erg = getConnectionID(mapScreen, activeBuilding);
        switch (erg) {
            case 0:
                return id;
            case 1:
                return id;
            case 2:
                return 458;
            case 3:
                return 491;
            case 4:
                return 457;
            case 5:
                return 488;
            case 6:
                return 425;
            case 7:
                return 427;
            case 8:
                return 394;
            case 9:
                return 456;
            case 10:
                return 427;
            case 11:
                return 426;
            case 12:
                return 424;
            case 13:
                return 424;
            case 14:
                return 426;
            case 15:
                return 426;

            default:
                throw new IllegalArgumentException("Connection " + erg + " not supported");
        }
    }

}
