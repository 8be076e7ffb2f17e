/*
 * A produce action for wood, wired through ProduceAction, with a config builder registered as
 * "woodproduce".
 */
package de.dordalin.game.movable.action;

import de.dordalin.game.BaseBaseManager;

import java.util.HashMap;

public class WoodProduceAction extends ProduceAction {
	public WoodProduceAction() {
		super("wood", "wood-axe","wood");
	}

	public static HashMap<String, String> build() {
		return BaseBaseManager.build("woodproduce");

	}
}
