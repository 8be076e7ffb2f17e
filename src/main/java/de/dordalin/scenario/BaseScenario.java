/*
 * Holds one playable scenario: its map path, texts, integer settings keyed by ScenarioConfig, and
 * the campaign it belongs to. firstRound, nextRound, load and preLoad are empty hooks that
 * subclasses override to set up or drive a MapScreen. Unset settings count as 1, which means
 * enabled. Whether the scenario was won is read from stored preferences under a key built from the
 * campaign id and the scenario id.
 */
package de.dordalin.scenario;

import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.kotcrab.vis.ui.widget.VisLabel;

import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class BaseScenario {

    protected String mapLink, title, desc, id;
    /**
     * Holds only values set through setConfig; the getters below supply defaults for missing keys.
     */
    protected HashMap<ScenarioConfig, Integer> config;
    protected BaseCampaign camp;

    public enum ScenarioConfig {
        FOGOFWAR, RESEARCH, WEATHER, LOADSAVE, RESS_, WEALTHSYSTEM
    }


    public BaseScenario(String id, String title, String mapLink) {
        this.id = id;
        this.mapLink = mapLink;
        this.title = title;
        this.desc = QConfig.t("level.desc.no", title);
        config = new HashMap<>();
    }

    public void nextRound(MapScreen screen) {
    }

    public void firstRound(MapScreen screen) {
    }


    public String getMapLink() {
        return mapLink;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return getTitle();
    }

    public Tree.Node getNode() {
        // A won scenario shows its title inside the "mainmenu.scenario.win" text instead of the
        // plain title.
        Tree.Node n = new Tree.Node(new VisLabel(isWon() ? QConfig.t("mainmenu.scenario.win", getTitle()) : getTitle())) {};
        n.setValue(this);
        return n;
    }

    public String getId() {
        return id;
    }

    /**
     * Needs camp to be set by BaseCampaign.addScenario, otherwise camp is null and this throws;
     * campaign "beowulf" with scenario "1" gives "beowulf.1".
     */
    public String getFullId() {
        return camp.getID() + "." + getId();
    }

    public int getConfig(ScenarioConfig type) {
        if (config.containsKey(type))
            return config.get(type);
        return 1;
    }

    /**
     * A setting is on when it is unset or has a value of 1 or more, so WEALTHSYSTEM set to 0 reads
     * as false.
     */
    public boolean isConfig(ScenarioConfig type) {
        if (config.containsKey(type))
            return config.get(type) >= 1;
        return true;
    }

    public void setConfig(ScenarioConfig type, int value) {
        config.put(type, value);
    }

    public BaseCampaign getCamp() {
        return camp;
    }

    public void setCamp(BaseCampaign camp) {
        this.camp = camp;
    }

    public void load(MapScreen map) {

    }

    /**
     * For scenario "1" of campaign "beowulf" this reads "scen.beowulf.1", defaulting to false.
     */
    public boolean isWon() {
        return QSettings.getPref().getBoolean("scen." + getFullId(), false);
    }

    public void preLoad(MapScreen map) {

    }
}
