package de.dordalin.scenario.tut;

import de.dordalin.base.QConfig;
import de.dordalin.base.QLang;
import de.dordalin.scenario.BaseCampaign;

/**
 * A tutorial teach you some of the game mechanics
 */
public class TutCampaign extends BaseCampaign {

	public TutCampaign() {
		super("atut", QConfig.t("tut"), QConfig.t("tut.desc", QConfig.NAME));
		// A single QLang is built once and shared, so both tutorials read their texts from
		// "map/tut/tut".
		QLang lang = new QLang("map/tut/tut");
		addScenario(new Tut1Scenario(lang));
		addScenario(new Tut2Scenario(lang));
	}
}
