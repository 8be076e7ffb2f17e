/*
 * The live, saveable instance of a unit or building placed on the map. It pairs a BaseMoveable
 * template with its owner, position, hit points and a remaining cost map. cost being non-null
 * means the object is still being built, and null means it is finished. nextRound either drains
 * the owner's resources into the build or, once finished, applies the template's production and
 * upkeep and adjusts hp. Fields marked transient are left out of saving, and load restores only
 * the map screen.
 */
package de.dordalin.game.movable.base;

import de.dordalin.base.QConfig;
import de.dordalin.game.ress.IRess;
import de.dordalin.game.reward.BaseReward;
import de.dordalin.game.saveload.ISave;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;

import java.util.HashMap;

public abstract class ActiveMoveable implements ISave {
	protected transient MapScreen mapScreen;
	/**
	 * The template this instance was created from. upgradeTo replaces it together with baseID.
	 */
	protected transient BaseMoveable base;
	protected transient IRess ress;
	protected String baseID;
	protected int ownerID;
	protected int x;
	protected int y;
	protected int hp;
	/**
	 * The resources still owed for construction or an upgrade. Entries are removed as they are
	 * paid. null marks a finished object, which isFinish tests.
	 */
	protected HashMap<String, Integer> cost;
	/**
	 * Set in a round where some negative production could not be fully paid. It then costs one hp
	 * instead of healing one.
	 */
	protected boolean maintenance;
	/**
	 * Counts down each round by one plus the owner's wealth multiplier. Construction can only
	 * finish once it is at or below zero.
	 */
	protected float buildTime;
	protected HashMap<String, String> settings;

	public ActiveMoveable() {
	}

	public ActiveMoveable(MapScreen mapScreen, String baseID,
			BaseMoveable base, int ownerID, int x, int y) {
		this.mapScreen = mapScreen;
		this.baseID = baseID;
		this.base = base;
		this.ownerID = ownerID;
		this.x = x;
		this.y = y;
		this.settings = new HashMap<String, String>();
		// The cost is a private copy from cloneCost, so paying it off here never changes the
		// template's cost map.
		buildTime = base.getBuildTime();
		cost = base.cloneCost();
	}

	@Override
	public void nextRound() {
		if (!isFinish()) {
			buildTime--;
			buildTime -= ress.getWealthMultiplicator();
			// Iterates over an array copy of the keys because entries are removed inside the loop,
			// which a live keySet iteration would reject.
			for (Object key : cost.keySet().toArray()) {
				String type = (String) key;
				int have = ress.getRess(type);
				if (have != 0) {
					if (have >= cost.get(type)) {
						ress.addRess(type, -cost.get(type));
						cost.remove(type);
					} else {
						cost.put(type, cost.get(type) - have);
						ress.addRess(type, -have);
					}
				}
			}
			if (cost.size() == 0 && buildTime <= 0) {
				cost = null;
				finishBuild();
			}
		} else {

			maintenance = false;
			for (String type : base.getProduce().keySet()) {
				int count = base.getProduce().get(type);
				// A negative count is upkeep. If the owner holds less than the upkeep amount, the
				// stock is set to zero rather than negative and the flag is raised. Otherwise the
				// count is added, whether positive or negative.
				if (count < 0 && ress.getRess(type) < count * -1) {
					maintenance = true;
					ress.addRess(type, -ress.getRess(type));
				} else {
					ress.addRess(type, count);
				}
			}
			if (maintenance) {
				// At hp 1 the coming decrement reaches zero, so the destroy notice is shown
				// instead of the maintenance warning. setHp then runs destroy.
				if (hp == 1) {
					ress.addNotification(QConfig.t("ress"),
							QConfig.t("ress.destroy", base.getTitle()),
							base.getIcon());
				} else {
					ress.addNotification(QConfig.t("ress"),
							QConfig.t("ress.maintenance", base.getTitle()),
							base.getIcon());
				}
				setHp(getHp() - 1);
			} else {
				if (hp < base.getMaxHp()) {
					hp++;
				}
			}
		}
	}

	/**
	 * Called when construction completes. It restores full hp, marks the object finished, grants
	 * the template's completion rewards at this position, and refreshes the map look.
	 */
	public void finishBuild() {
		hp = base.getMaxHp();
		cost = null;
		BaseReward.reward(base.getCompletion(), mapScreen, getPlayer(), x, y);
		updateMapLook();
	}

	public HashMap<String, Integer> getCost() {
		return cost;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public BaseMoveable getBase() {
		return base;
	}

	public boolean isFinish() {
		if (cost == null) {
			return true;
		} else {
			return false;
		}
	}

	public int getMapLook() {
		return base.getId();
	}

	@Override
	public void load(MapScreen mapScreen) {
		this.mapScreen = mapScreen;
	}

	public int getHp() {
		return hp;
	}

	public abstract void destroy();

	/**
	 * Reset the look on the MapGUI and so force a new rendering
	 */
	public abstract void updateMapLook();

	/**
	 * Only an exact zero triggers the notification and destroy, so values that jump past zero do
	 * not.
	 */
	public void setHp(int hp) {
		this.hp = hp;
		if (hp == 0) {
			ress.addNotification(QConfig.t("action.destroy"),
					QConfig.t("action.destroy.desc", base.getTitle()),
					base.getIcon());
			destroy();
		}
	}

	public IRess getRessOwner() {
		return ress;
	}

	public abstract Player getPlayer();

	/**
	 * Charges only the increase per resource from the old template's cost to the new one, adding
	 * it to anything still owed. For example, old {wood 10}, new {wood 15, stone 5}, nothing owed,
	 * gives {wood 5, stone 5}. Types whose new cost is not higher are skipped. A non-null cost
	 * marks the object unfinished again, so nextRound resumes the build and later grants the new
	 * template's rewards.
	 */
	public void upgradeTo(String newType, BaseMoveable newBase) {
		if (cost == null) {
			cost = new HashMap<String, Integer>();
		}
		HashMap<String, Integer> costO = base.cloneCost();
		HashMap<String, Integer> costN = newBase.cloneCost();
		for (String type : costN.keySet()) {
			if (costN.get(type) > costO.getOrDefault(type, 0)) {
				cost.put(
						type,
						costN.get(type) - costO.getOrDefault(type, 0)
								+ cost.getOrDefault(type, 0));
			}
		}
		buildTime = newBase.getBuildTime();
		// Must run before base is replaced, because it reverses the completion rewards of the old
		// template.
		BaseReward.rewardBack(base.getCompletion(), mapScreen, getPlayer(), x,
				y);
		baseID = newType;
		base = newBase;
	}

	public float getBuildTime() {
		return buildTime;
	}

	public HashMap<String, String> getSettings() {
		return settings;
	}
}
