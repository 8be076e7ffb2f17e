package de.dordalin.player.quest;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.widget.VisImageTextButton;
import com.kotcrab.vis.ui.widget.VisScrollPane;

import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QIcons;

/**
 * a base quest, extend the single and the line quest
 * 
 * 
 */
public abstract class BaseQuest {

	/**
	 * its the whole quest finish
	 */
	protected boolean finish;

	/**
	 * desc of the quest
	 */
	protected String desc;

	/**
	 * the type
	 */
	protected String type;

	/**
	 * the title
	 */
	protected String title;

	/**
	 * Transient, so it is not kept with the quest; load() must set it again.
	 */
	protected transient TextureRegion icon;

	protected boolean hidden;

	/**
	 * set the type and the title
	 * 
	 * @param type
	 *            the qeust type
	 * @param title
	 *            the title
	 */
	public BaseQuest(String type, String title) {
		this.type = type;
		this.title = title;
		this.finish = false;
		// Runs before the subclass constructor body, so subclass fields are still unset here.
		// BaseQuestLine.load relies on a null check for that reason.
		load();
	}

	/**
	 * check the quest status
	 * 
	 * @param map
	 *            the map screen
	 * @param p
	 *            the player to check
	 */
	public abstract void checkQuest(MapScreen map, Player p);

	public boolean isFinish() {
		return finish;
	}

	/**
	 * build the quest desc with its header
	 * 
	 * @return
	 */
	public abstract VisScrollPane getGuiDesc();

	/**
	 * build de quest header with title and icon
	 * 
	 * @return
	 */
	public VisImageTextButton getHeader() {
		// A finished quest shows the fixed action icon instead of its own icon.
		VisImageTextButton name = new VisImageTextButton(
				getTitle(),
				new TextureRegionDrawable(finish ? QIcons.getActionIcon(15, 7) : getIcon()));
		// The header is display only and takes no input.
		name.setTouchable(Touchable.disabled);

		return name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public TextureRegion getIcon() {
		return icon;
	}

	/**
	 * load only new loaded
	 */
	public abstract void load();

	/**
	 * hidden quests are not shown to the user
	 * 
	 * @return
	 */
	public boolean isHidden() {
		return hidden;
	}

	/**
	 * set the user ignore this quest
	 * 
	 * @param hidden
	 *            true for mark this as ignore
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

}
