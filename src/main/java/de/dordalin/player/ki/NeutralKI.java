package de.dordalin.player.ki;

import de.dordalin.screens.map.MapScreen;

/**
 * ki that does nothing
 * 
 * 
 */
public class NeutralKI extends BaseKI {

	/**
	 * init
	 */
	public NeutralKI() {
		// Neither human nor in the economy.
		super(false, false);
	}

	/**
	 * Empty, so this player never acts.
	 */
	@Override
	public void run(MapScreen map) {
	}

}
