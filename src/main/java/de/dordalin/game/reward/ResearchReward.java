/*
 * Quest reward that marks the research named by the option "research" as finished for the player,
 * and clears it again on undo. build checks the name with BaseBaseManager.checkResearch before
 * creating the settings. getGuiDesc looks up that research's title for the editor text.
 */
package de.dordalin.game.reward;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

/**
 * Techtree Item*
 */
public class ResearchReward extends BaseReward {

    public ResearchReward() {
        super("research");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        player.getResearch().setResearch(options.get("research"), true);
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        return QConfig.t("research.finish", BaseBaseManager.getResearch(options.get("research")).getTitle());
    }

    /**
     * liefert die Einstellungen für den reward
     *
     * @param research research
     * @return map
     */
    public static HashMap<String, String> build(String research) {
        BaseBaseManager.checkResearch(research);
        return BaseBaseManager.build("research", "research", research);
    }

    @Override
    public void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        // Undo sets the flag to false even if the player had already finished this research before
        // the reward.
        player.getResearch().setResearch(options.get("research"), false);
    }
}
