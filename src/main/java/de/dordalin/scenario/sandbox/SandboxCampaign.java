package de.dordalin.scenario.sandbox;

import de.dordalin.base.QConfig;
import de.dordalin.scenario.BaseCampaign;

/**
 * This is a Sandbox campaign to have place for sandbox scenarios.
 */
public class SandboxCampaign extends BaseCampaign {
    public SandboxCampaign() {
	super("sandbox", QConfig.t("sandbox"));

	addScenario(new DebugScenario());
    }
}
