/*
 * Builds a research entry for a movable unit from its type and title, the given resource elements
 * and a town-level condition at the given level.
 */
package de.dordalin.game.research;

import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.base.BaseMoveable;

public class MoveableResearch extends BaseResearch {

    public MoveableResearch(BaseMoveable build, int level, String... ress) {
        super(build.getType(), build.getTitle());
        for (String r : ress) {
            addElement(r);
        }
        addCondition(TownLevelCondition.build(level, true));
    }

}
