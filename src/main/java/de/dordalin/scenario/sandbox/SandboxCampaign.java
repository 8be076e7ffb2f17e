package de.dordalin.scenario.sandbox;

import de.dordalin.base.QConfig;
import de.dordalin.scenario.BaseCampaign;

/**
 * This is a Sandbox campaign to have place for sandbox scenarios.
 */
public class SandboxCampaign extends BaseCampaign {
    public SandboxCampaign() {
	// Only the id and title are set; this constructor adds no scenarios.
	super("sandbox", QConfig.t("sandbox"));
    }
}
