/*
 * Passes once the player has finished the research named under the config's type key; the map and
 * the tile are ignored. getDesc shows that research's title, and build stores only the type.
 */
package de.dordalin.game.condition;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class ResearchCondition extends BaseCondition {

    public ResearchCondition() {
        super("research");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        String type = config.get("type");
        return player.hasFinishResearch(type);
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        String type = config.get("type");
        // The type must resolve to a known research, because its title is read from the lookup
        // result directly.
        return QConfig.t("research.finish", BaseBaseManager.getResearch(type).getTitle());
    }

    public static HashMap<String, String> build(String type) {
        return BaseBaseManager.build("research", "type", type);
    }
}
