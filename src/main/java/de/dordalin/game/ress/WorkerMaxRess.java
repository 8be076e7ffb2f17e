/*
 * Resource keyed WORKERMAX with zero market cost and storage weight.
 */
package de.dordalin.game.ress;

public class WorkerMaxRess extends BaseRess {

    public WorkerMaxRess() {
        super(QRess.WORKERMAX, 12, 0);
        this.marketCost = 0f;
        this.storageWeight = 0f;
    }
}
