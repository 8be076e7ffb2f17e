package de.dordalin.scenario.beowolf;

import de.dordalin.base.QLang;
import de.dordalin.scenario.BaseCampaign;

public class BeowulfCampaign extends BaseCampaign {

    /**
     * Shared by all instances and built anew with each campaign, so it follows the language setting.
     */
    protected static QLang lang;

    public BeowulfCampaign() {
        // l() is static, so it can be used inside super(...) before the object exists.
        super("beowulf", (lang = new QLang("map/beowulf/beowulf")).t("beowulf.title"), l().t("beowulf.desc"));
        addScenario(new FirstBeoScenario());
    }

    /**
     * Campaign-specific translations, loaded on first use if no campaign was built yet.
     */
    public static QLang l() {
        if (lang == null) {
            lang = new QLang("map/beowulf/beowulf");
        }
        return lang;
    }
}
