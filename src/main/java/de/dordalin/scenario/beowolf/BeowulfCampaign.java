package de.dordalin.scenario.beowolf;

import de.dordalin.base.QLang;
import de.dordalin.scenario.BaseCampaign;

public class BeowulfCampaign extends BaseCampaign {

    /**
     * Shared by all instances and created only on the first call to l().
     */
    protected static QLang lang;

    public BeowulfCampaign() {
        // l() is static, so it can be used inside super(...) before the object exists.
        super("beowulf", l().t("beowulf.title"), l().t("beowulf.desc"));
        addScenario(new FirstBeoScenario());
    }

    /**
     * Campaign-specific translations, loaded on first use.
     */
    public static QLang l() {
        if (lang == null) {
            lang = new QLang("map/beowulf/beowulf");
        }
        return lang;
    }
}
