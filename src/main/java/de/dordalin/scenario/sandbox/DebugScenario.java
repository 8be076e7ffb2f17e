/*
 * Sets up a debug game on a fixed map with fog of war switched on. In the first round one human
 * player gets a king, a town founded on the king's tile with four buildings on nearby tiles, and a
 * few extra units, three of them trained with the extra true argument.
 */
package de.dordalin.scenario.sandbox;

import de.dordalin.base.QConfig;
import de.dordalin.genator.TownNameGenator;
import de.dordalin.player.Player;
import de.dordalin.player.towns.Town;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;

/**
 * This scenarios is to debug and test some functionallities easy
 */
public class DebugScenario extends BaseScenario {

    public DebugScenario() {
	super("debug", QConfig.t("sandbox.debug"), "map/debug.tmx");
	// The rest of the configs keep whatever the BaseScenario constructor gave them.
	setConfig(ScenarioConfig.FOGOFWAR, 1);
    }

    @Override
    public void firstRound(MapScreen screen) {
	super.firstRound(screen);
	Player player = new Player("human");
	screen.getPlayers().addPlayer(player);
	player.instantTrain("king", 8, 5);

	// The town sits on the king's tile 8,5, and the buildings below use tiles around it, such as
	// 8,6 and 8,4.
	Town t = screen.getTowns().found(screen.getPlayers().get(player), TownNameGenator.get(), 8, 5);
	player.instantBuild("research", t, 8, 6);
	player.instantBuild("barrack", t, 8, 4);
	player.instantBuild("bridge", t, 6, 4);
	player.instantBuild("market", t, 9, 6);

	player.instantTrain("worker", 7, 5);
	// The ship at 5,11 is placed between the worker at 4,11 and the soldier at 6,11.
	player.instantTrain("ship", 5, 11, true);
	player.instantTrain("worker", 4, 11, true);

	player.instantTrain("soldier", 6, 11, true);

    }
}
