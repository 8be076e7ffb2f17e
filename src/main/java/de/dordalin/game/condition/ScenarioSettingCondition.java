/*
 * Compares one scenario setting, chosen by its enum name in the config, with an expected integer.
 * It passes only on exact equality and ignores the player and the tile.
 */
package de.dordalin.game.condition;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public class ScenarioSettingCondition extends BaseCondition {

    public ScenarioSettingCondition() {
        super("scenariosetting");
    }

    @Override
    public boolean passCondition(HashMap<String, String> config, MapScreen map, Player player, int x, int y) {
        // valueOf throws IllegalArgumentException for an unknown name, and NullPointerException
        // when the conf key is missing.
        BaseScenario.ScenarioConfig conf = BaseScenario.ScenarioConfig.valueOf(config.get("conf"));
        int value = Integer.parseInt(config.get("value"));
        if (map.getScenario().getConfig(conf) == value) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getDesc(HashMap<String, String> config) {
        return null;
    }

    public static HashMap<String, String> build(BaseScenario.ScenarioConfig conf, int value) {
        // passCondition reads conf back through valueOf, so the stored text must match the
        // constant's name exactly.
        return BaseBaseManager.build("scenariosetting", "conf", conf, "value", value);
    }
}
