/*
 * Defines the worker with 3 action points, costing one worker, able to build and to produce wood
 * and stone; its build time keeps the inherited value.
 */
package de.dordalin.game.movable.unit;

import de.dordalin.base.QConfig;
import de.dordalin.game.movable.action.BuildAction;
import de.dordalin.game.movable.action.StoneProduceAction;
import de.dordalin.game.movable.action.WoodProduceAction;

public class WorkerUnit extends BaseUnit {
    public WorkerUnit() {
        super("worker", QConfig.t("unit.worker"), 769, QCat.PROD);
        addAction(BuildAction.build(true));
        addAction(WoodProduceAction.build());
        addAction(StoneProduceAction.build());
        addCost("worker", 1);
        actionPoints = 3;
    }
}
