/*
 * Research resource: uses the research icon, research cost 2, zero market cost and storage weight.
 */
package de.dordalin.game.ress;

import de.dordalin.ui.QIcons;

public class ResearchRess extends BaseRess {
    public ResearchRess() {
        super(QRess.RESEARCH, QIcons.get(QIcons.QIType.RESEARCH));
        researchCost = 2;
        marketCost = 0;
        storageWeight = 0;
    }


}
