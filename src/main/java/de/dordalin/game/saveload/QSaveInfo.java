/*
 * Describes a save in its small info file: campaign and scenario IDs, map settings, version, and a
 * hidden flag that keeps the save out of the load and save lists. Json fills and writes it by
 * field, and getDesc builds the tooltip text shown for each save.
 */
package de.dordalin.game.saveload;

import de.dordalin.base.QConfig;
import de.dordalin.scenario.ScenarioManagement;

import java.util.HashMap;

public class QSaveInfo {
	
	protected String campaign;
	protected String scenario;
	protected HashMap<String, String> settings;
	/**
	 * load only accepts exactly QConfig.VERSION.
	 */
	protected double version;
	protected boolean hidden;

	public String getCampaign() {
		return campaign;
	}

	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}

	public String getScenario() {
		return scenario;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	public double getVersion() {
		return version;
	}

	public void setVersion(double version) {
		this.version = version;
	}

	public HashMap<String, String> getSettings() {
		return settings;
	}

	public void setSettings(HashMap<String, String> settings) {
		this.settings = settings;
	}
	
	public String getDesc() {
		String title = "?";
		// If either the campaign or the scenario ID is unknown, the title stays "?".
		if (ScenarioManagement.existCampaign(campaign) && ScenarioManagement.getCampaign(campaign).existScenario(scenario)) {
			title = ScenarioManagement.getCampaign(campaign).getScenario(scenario).getTitle();
		}
		return QConfig.t("files.format.desc", title);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
}
