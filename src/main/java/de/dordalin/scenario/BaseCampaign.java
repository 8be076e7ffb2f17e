/*
 * Groups an ordered list of scenarios under an id, title and description, and links each added
 * scenario back to this campaign so the scenario can build its full id. Scenario lookups scan the
 * list in order, comparing ids. getNode wraps the campaign in a tree node whose value is the
 * campaign itself.
 */
package de.dordalin.scenario;

import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.kotcrab.vis.ui.widget.VisLabel;

import de.dordalin.base.IHashMapID;
import de.dordalin.base.QConfig;

import java.util.ArrayList;

public class BaseCampaign implements IHashMapID {

    protected String id;
    protected String title;
    protected String desc;
    protected ArrayList<BaseScenario> scenarios;

    /**
     * Without a description, one is built from the "level.desc.no" text with the name as its
     * argument.
     */
    public BaseCampaign(String id, String name) {
        this(id, name, QConfig.t("level.desc.no", name));
    }

    public BaseCampaign(String id, String title, String desc) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        scenarios = new ArrayList<>();
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Setting the back-reference here is what lets BaseScenario.getFullId work, so scenarios
     * should be added through this method.
     */
    public void addScenario(BaseScenario scen) {
        scenarios.add(scen);
        scen.setCamp(this);
    }

    /**
     * Returns the live list, so changes made by a caller change the campaign.
     */
    public ArrayList<BaseScenario> getScenarios() {
        return scenarios;
    }

    public boolean existScenario(String id) {
        for (BaseScenario b : scenarios) {
            if (b.getId().equals(id))
                return true;
        }
        return false;
    }

    /**
     * The first scenario with a matching id wins. If none matches, the error goes to QConfig.error
     * and null is returned.
     */
    public BaseScenario getScenario(String id) {
        for (BaseScenario b : scenarios) {
            if (b.getId().equals(id))
                return b;
        }
        QConfig.error(new IllegalArgumentException("Scenario " + id + " not exist"), false);
        return null;
    }

    public Tree.Node getNode() {
        Tree.Node n = new Tree.Node(new VisLabel(getTitle())) {};
        n.setValue(this);
        return n;
    }
}
