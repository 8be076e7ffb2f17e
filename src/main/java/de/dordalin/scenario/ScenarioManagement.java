/*
 * Builds the global campaign registry in QStatic.campaigns and gives static access to it by id.
 * init must run before the other methods, since each of them reads that static map, and calling it
 * again replaces the map. TutCampaign, SingleScenarioCampaign, BeowulfCampaign and SandboxCampaign
 * are registered in that order.
 */
package de.dordalin.scenario;

import de.dordalin.base.QHashMap;
import de.dordalin.base.QStatic;
import de.dordalin.scenario.beowolf.BeowulfCampaign;
import de.dordalin.scenario.sandbox.SandboxCampaign;
import de.dordalin.scenario.single.SingleScenarioCampaign;
import de.dordalin.scenario.tut.TutCampaign;

import java.util.Set;

public class ScenarioManagement {

    public static void init() {
        QStatic.campaigns = new QHashMap<>("campaigns");
        addCampaign(new TutCampaign());
        addCampaign(new SingleScenarioCampaign());
        addCampaign(new BeowulfCampaign());
        addCampaign(new SandboxCampaign());
    }

    public static void addCampaign(BaseCampaign cam) {
        QStatic.campaigns.addS(cam);
    }

    public static boolean existCampaign(String id) {
        return QStatic.campaigns.containsKey(id);
    }

    public static BaseCampaign getCampaign(String id) {
        return QStatic.campaigns.getS(id);
    }

    public static Set<String> getCampaignIds() {
        return QStatic.campaigns.keySet();
    }
}
