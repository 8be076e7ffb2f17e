/*
 * Defines the "street" building and its connected look. Like the stone wall it sets connected and
 * overrides getConnectedMapLook, but here each connection value from 1 to 15 has its own distinct
 * look number, and only 0 keeps the building's id.
 */
package de.dordalin.game.movable.building;

import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.terrain.BaseTerrain;
import de.dordalin.screens.map.MapScreen;

public class StreetBuilding extends BaseBuilding {


    public StreetBuilding() {
        super("street", 492, BaseMoveable.QCat.MOVE);

        buildTime = 2;
        addCost("wood", 3);
        connected = true;

        addResearch(2, "worker", "wood");
        // Like the bridge's, this town level check passes a second argument, true.
        addCondition(TownLevelCondition.build(2, true));

        // A walk terrain cost of 1, against 0 for the stone wall.
        addTerrainCost(BaseTerrain.QMove.WALK, 1);

    }

    /**
     * Looks up the value from getConnectionID in the switch, e.g. 4 gives 399 and 15 gives 428.
     * Values outside 0 to 15 throw IllegalArgumentException instead of falling back to id, so a
     * new connection value needs a new case here and in StoneWallBuilding alike.
     */
    @Override
    public int getConnectedMapLook(MapScreen mapScreen, ActiveBuilding activeBuilding) {
        int erg = getConnectionID(mapScreen, activeBuilding);
        switch (erg) {
            case 0:
                return id;
            case 1:
                return 495;
            case 2:
                return 431;
            case 3:
                return 494;
            case 4:
                return 399;
            case 5:
                return 493;
            case 6:
                return 460;
            case 7:
                return 429;
            case 8:
                return 463;
            case 9:
                return 396;
            case 10:
                return 462;
            case 11:
                return 430;
            case 12:
                return 461;
            case 13:
                return 397;
            case 14:
                return 398;
            case 15:
                return 428;

            default:
                throw new IllegalArgumentException("Connection " + erg + " not supported");
        }
    }

}
