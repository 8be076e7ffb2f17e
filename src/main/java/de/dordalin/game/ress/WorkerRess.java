/*
 * Resource keyed WORKER with zero market cost and storage weight.
 */
package de.dordalin.game.ress;

public class WorkerRess extends BaseRess {

    public WorkerRess() {
        super(QRess.WORKER, 12, 0);
        this.marketCost = 0f;
        this.storageWeight = 0f;
    }
}
