package de.dordalin.scenario.single;

import de.dordalin.base.QConfig;
import de.dordalin.scenario.BaseCampaign;

/**
 * Some different Single Scenarios. The player plays alone vs the game. He have
 * no opponents in this scenario.
 */
public class SingleScenarioCampaign extends BaseCampaign {

    public SingleScenarioCampaign() {
	// The id "single" is the one EndlessGameScenario looks up with
	// ScenarioManagement.getCampaign("single").
	super("single", QConfig.t("scenario.single"));

	addScenario(new HungerScenario());
	addScenario(new GoldenScenario());
	addScenario(new ExploreTheWorldScenario());

    }

}
