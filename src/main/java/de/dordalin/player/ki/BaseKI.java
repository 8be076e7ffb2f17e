package de.dordalin.player.ki;

import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

/**
 * the base player ki
 * 
 * 
 */
public abstract class BaseKI {
	/**
	 * Null until setPlayer is called; subclasses must not use it in the constructor.
	 */
	protected Player player;
	protected boolean human;
	protected boolean economy;

	/**
	 * 
	 * @param human
	 *            if its human
	 * @param economy
	 *            if the player uses the economy
	 */
	public BaseKI(boolean human, boolean economy) {
		// Both flags are fixed here; subclasses pass constants.
		this.human = human;
		this.economy = economy;
	}

	/**
	 * run the ki code
	 * @param map the map screen
	 */
	public abstract void run(MapScreen map);

	public void setPlayer(Player player) {
		this.player = player;
	}

	public boolean isHuman() {
		return human;
	}

	public boolean isEconomy() {
		return economy;
	}

}
