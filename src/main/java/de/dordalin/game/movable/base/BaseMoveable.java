/*
 * Defines a type template for map objects: its category, build cost and time, production and
 * upkeep, completion rewards, build conditions and menu actions. Subclass setup fills these maps
 * through the protected add methods, and each action, reward or condition is keyed by the "id"
 * entry removed from its config. ActiveMoveable instances read the template through getters and
 * copy the cost through cloneCost. canBuildHere evaluates the stored conditions. The two describe
 * methods render the same maps as a two-column VisTable or as a single string.
 */
package de.dordalin.game.movable.base;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;
import com.kotcrab.vis.ui.widget.CollapsibleWidget;
import com.kotcrab.vis.ui.widget.VisImageTextButton;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBase;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.condition.ResearchCondition;
import de.dordalin.game.movable.action.DestroyAction;
import de.dordalin.game.research.MoveableResearch;
import de.dordalin.game.reward.BaseReward;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QStrings;
import de.dordalin.ui.QUiHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public abstract class BaseMoveable extends BaseBase {
	/**
	 * Bit flags for the four directions, so combinations fit in one int. For example, TOP | RIGHT
	 * is 5. QDirection carries the same values.
	 */
	public static final int TOP = 0x01;
	public static final int LEFT = 0x02;
	public static final int RIGHT = 0x04;
	public static final int DOWN = 0x08;

	public enum QDirection {
		LEFT(2), RIGHT(4), TOP(1), DOWN(8);
		private final int value;

		QDirection(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Hit points restored on completion and the ceiling for healing. The constructor defaults it
	 * to 4.
	 */
	protected int maxHp;

	protected HashMap<String, Integer> cost;
	protected HashMap<String, HashMap<String, String>> completion;
	protected HashMap<String, HashMap<String, String>> actions;
	/**
	 * Die ID für MapLook
	 */
	protected int id;
	/**
	 * Rounds of construction. The constructor sets it to 0, and the describe methods print time
	 * only when it is above zero.
	 */
	protected int buildTime;
	protected HashMap<String, HashMap<String, String>> conditions;
	/**
	 * Per-round resource change once built. Positive entries add to the owner, and negative
	 * entries are upkeep.
	 */
	protected HashMap<String, Integer> produce;
	public static enum QCat {
		PROD("prod"), MOVE("move"), FIGHT("fight"), DECO("deco"), GENERAL(
				"general");

		private final String text;

		QCat(String text) {
			this.text = text;
		}

		public String t() {
			return QConfig.t("building.cat." + text);
		}
	}

	protected QCat category;

	/**
	 * Every template starts with a DestroyAction entry, and all maps start empty, so subclasses
	 * only add what differs.
	 */
	public BaseMoveable(String type, String title, int id, QCat category, TextureRegion icon) {
		super(type,title,icon);
		this.id = id;
		this.category = category;
		this.buildTime = 0;
		this.produce = new HashMap<String, Integer>();
		this.cost = new HashMap<String, Integer>();
		this.completion = new HashMap<String, HashMap<String, String>>();
		this.actions = new HashMap<String, HashMap<String, String>>();
		this.conditions = new HashMap<String, HashMap<String, String>>();
		this.maxHp = 4;
		addAction(DestroyAction.build());
	}

	/**
	 * Repeated calls for one type add up, so adding 2 then -1 stores 1. The resource lookup result
	 * is not used.
	 */
	protected void addProd(String type, int count) {
		BaseBaseManager.getRess(type);
		if (produce.containsKey(type)) {
			produce.put(type, produce.get(type) + count);
		} else {
			produce.put(type, count);
		}
	}

	public HashMap<String, Integer> getProduce() {
		return produce;
	}

	/**
	 * Accumulates like addProd. Calling it twice with 3 wood stores 6.
	 */
	protected void addCost(String type, int count) {
		BaseBaseManager.getRess(type);
		if (cost.containsKey(type)) {
			cost.put(type, cost.get(type) + count);
		} else {
			cost.put(type, count);
		}
	}

	public int getMaxHp() {
		return maxHp;
	}

	/**
	 * Removes "id" from the caller's map before storing it, so the map must not be reused
	 * expecting that key. A duplicate id is reported through QConfig.error, and the new config
	 * then replaces the earlier one.
	 */
	protected void addReward(HashMap<String, String> reward) {
		String type = reward.get("id");
		reward.remove("id");
		BaseBaseManager.getReward(type);
		if (completion.containsKey(type)) {
			QConfig.error(new IllegalArgumentException("Reward " + type
					+ " exist already"), false);
		}
		completion.put(type, reward);
	}


	/**
	 * An unknown condition id is reported with the error flag set to true, and a repeated id with
	 * it set to false. The config is stored in both cases.
	 */
	protected void addCondition(HashMap<String, String> config) {
		String condition = config.get("id");
		config.remove("id");
		if (BaseBaseManager.getCondition(condition) == null) {
			QConfig.error(new IllegalArgumentException("Condition " + condition
					+ " not exist"), true);
		}
		if (conditions.containsKey(condition)) {
			QConfig.error(new IllegalArgumentException("Condition " + condition
					+ " exist already"), false);
		}
		conditions.put(condition, config);
	}

	/**
	 * Follows the same id-stripping and duplicate rules as addReward. The stored config is what
	 * getActionConfig later returns to the actions.
	 */
	protected void addAction(HashMap<String, String> config) {
		String type = config.get("id");
		config.remove("id");
		BaseBaseManager.getAction(type);
		if (actions.containsKey(type)) {
			QConfig.error(new IllegalArgumentException("Action " + type
					+ " exist already"), false);
		}
		actions.put(type, config);
	}

	public int getId() {
		return id;
	}

	/**
	 * HashMap.clone copies the entries but not the values. Integer values are immutable, so edits
	 * to the copy never touch this template's cost.
	 */
	public HashMap<String, Integer> cloneCost() {
		return (HashMap<String, Integer>) cost.clone();
	}

	public int getBuildTime() {
		return buildTime;
	}

	/**
	 * Lays out two columns: an empty cell beside the title button, then one right-aligned heading
	 * per section with its text on the left. Any empty section is skipped entirely. The cost
	 * section appears when either resources or build time exist.
	 */
	public VisTable getBaseGuiDesc(VisTable root) {
		LinkedList<String> list = new LinkedList<String>();
		root.add();
		root.add(new VisImageTextButton(getTitle(), new TextureRegionDrawable(getIcon())))
				.fillX().row();

		list.clear();
		for (String type : actions.keySet()) {
			// Only actions whose canShowDescription accepts their stored config are listed.
			if (BaseBaseManager.getAction(type).canShowDescription(actions.get(type)))
				list.add(BaseBaseManager.getAction(type).getGuiDesc(actions.get(type)));
		}
		if (list.size() > 0)
			addDesc(root, "action", list);
		if (cost.size() > 0 || buildTime > 0) {
			list.clear();

			if (buildTime > 0) {
				list.add(QConfig.t("building.cost.time", buildTime));
			}
			if (cost.size() > 0)
				for (String ress : cost.keySet())
					list.add(BaseBaseManager.getRess(ress).getCountText(cost.get(ress)));
			addDesc(root, "building.cost", list);
		}
		if (produce.size() > 0) {
			list.clear();
			for (String ress : produce.keySet())
				list.add(BaseBaseManager.getRess(ress).getCountText(produce.get(ress)));
			addDesc(root, "building.produce", list);
		}
		if (completion.size() > 0) {
			list.clear();
			for (String type : completion.keySet()) {
				list.add(BaseBaseManager.getReward(type).getGuiDesc(completion.get(type)));
			}
			addDesc(root, "building.completion", list);
		}

		if (conditions.size() > 0) {
			list.clear();
			for (String type : conditions.keySet()) {
				list.add(BaseBaseManager.getCondition(type).getDesc(conditions.get(type)));
			}
			addDesc(root, "building.condition", list);
		}
		return root;
	}

	/**
	 * Null entries are skipped, and the rest are joined with newlines, so an action that returns
	 * null adds no blank line.
	 */
	protected void addDesc(VisTable table, String main, LinkedList<String> data) {
		table.add(new VisLabel(QConfig.t(main))).align(Align.topRight);
		StringBuilder sb = new StringBuilder();
		for (Object s : data) {
			if (s == null)
				continue;
			if (sb.length() == 0) {
				sb.append(s);
			} else {
				sb.append("\n");
				sb.append(s);
			}
		}
		VisLabel s = new VisLabel(sb.toString());
		table.add(s).align(Align.left).fillX().row();

	}

	/**
	 * Builds the text in a fixed order: action descriptions, cost with time, production,
	 * completion rewards, then conditions. Each section is present only when its map is non-empty,
	 * or for cost when build time is positive. Completion rewards appear in the text only when
	 * expanded is true.
	 */
	public String getBaseStringDesc(boolean expanded) {
		StringBuilder sb = new StringBuilder();
		VisTable root = new VisTable();
		if (actions.size() > 0) {
			LinkedList<String> erg = new LinkedList<String>();
			for (String type : actions.keySet())
				if (BaseBaseManager.getAction(type).canShowDescription(actions.get(type)))
					erg.add(BaseBaseManager.getAction(type).getGuiDesc(actions.get(type)));
			sb.append(QStrings.join(erg));
		}

		if (cost.size() > 0 || buildTime > 0) {
			VisTextButton costButton = new VisTextButton(QConfig.t("building.cost"));
			VisTable costTable = new VisTable();
			costTable.setFillParent(true);
			if (buildTime > 0) {
				costTable.add(new VisLabel(QConfig.t("building.cost.time", buildTime)))
						.growX().fillX().row();
			}
			if (this.cost.size() > 0)
				costTable.add(QUiHelper.buildRessPanel(this.cost, true)).growX().fillX();
			final CollapsibleWidget costWidget = new CollapsibleWidget(costTable);
			costButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// Each click flips the cost panel between collapsed and open.
					costWidget.setCollapsed(!costWidget.isCollapsed());
				}
			});
			root.add(costButton).fillX().row();
			root.add(costWidget).fillX().row();
			LinkedList<String> erg = new LinkedList<String>();
			if (buildTime > 0)
				erg.add(QConfig.t("building.cost.time", buildTime));
			for (String ress : this.cost.keySet())
				erg.add(BaseBaseManager.getRess(ress).getCountText(this.cost.get(ress)));
			sb.append(QConfig.t("building.cost") + ": " + QStrings.join(erg));
		}
		if (produce.size() > 0) {
			QUiHelper.addCollapsibleWidget(QConfig.t("building.produce"), root,
					QUiHelper.buildRessPanel(produce, false), false);
			LinkedList<String> erg = new LinkedList<String>();
			for (String ress : produce.keySet())
				erg.add(BaseBaseManager.getRess(ress).getCountText(produce.get(ress)));
			sb.append(QConfig.t("building.produce") + ": " + QStrings.join(erg));
		}
		if (completion.size() > 0) {
			BaseReward.buildGuiPanel(QConfig.t("building.completion"), root,
					completion, !expanded);
			// As the collapsed panel hides them, the text lists the rewards only when expanded.
			if (expanded) {
				LinkedList<String> erg = new LinkedList<String>();
				for (String type : completion.keySet())
					erg.add(BaseBaseManager.getReward(type).getGuiDesc(completion.get(type)));
				sb.append(QConfig.t("building.completion") + ": " + QStrings.join(erg));
			}
		}

		if (conditions.size() > 0) {
			sb.append(QConfig.t("building.condition") + ": ");
			LinkedList<String> erg = new LinkedList<String>();
			for (String type : conditions.keySet()) {
				erg.add(BaseBaseManager.getCondition(type).getDesc(conditions.get(type)));
			}
			sb.append(QStrings.join(erg));
		}
		return sb.toString();
	}

	/**
	 * With no conditions any tile is allowed. Otherwise the answer is
	 * BaseBaseManager.checkCondition over all stored conditions for this player and tile.
	 */
	public boolean canBuildHere(MapScreen map, Player player, int x, int y) {
		if (conditions.size() == 0)
			return true;
		if (BaseBaseManager.checkCondition(conditions, map, player, x, y) == false) {
			return false;
		} else {
			return true;
		}
	}

	public abstract Actor getGuiDesc();

	public Set<String> getActions() {
		return actions.keySet();
	}

	/**
	 * Returns null for an action type this template does not carry.
	 */
	public HashMap<String, String> getActionConfig(String type) {
		return actions.get(type);
	}

	public HashMap<String, HashMap<String, String>> getCompletion() {
		return completion;
	}

	/**
	 * Registers a new research entry for this template and adds a research condition on its type,
	 * so canBuildHere also evaluates that research.
	 */
	protected void addResearch(int level, String... ress) {
		MoveableResearch m = new MoveableResearch(this, level, ress);
		BaseBaseManager.add(m);
		addCondition(ResearchCondition.build(m.getType()));
	}

	public QCat getCategory() {
		return category;
	}
}
