package de.dordalin.player.ki;

import de.dordalin.screens.map.MapScreen;

/**
 * ki for human
 * 
 * 
 */
public class HumanKI extends BaseKI {

	/**
	 * init
	 */
	public HumanKI() {
		// Marked human and taking part in the economy.
		super(true, true);
	}

	/**
	 * Does nothing, so no turn logic runs for humans.
	 */
	@Override
	public void run(MapScreen map) {
		// we are human, we are not computed tho

	}

}
