/*
 * Describes one resource type: a title from the "ress." plus type key, an icon, and numeric
 * properties. These are a research cost summed by PlayerResearch, a market cost that sets
 * MarketWindow prices, a storage weight that RessWindow checks, a cap, a town level and a
 * town-level change factor. The three costs default to 1 and the rest to 0, and each subclass
 * overrides a few in its constructor.
 */
package de.dordalin.game.ress;

import static de.dordalin.base.QConfig.t;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.github.czyzby.kiwi.util.common.Strings;
import com.kotcrab.vis.ui.widget.Tooltip;
import com.kotcrab.vis.ui.widget.VisImageTextButton;

import de.dordalin.game.BaseBase;
import de.dordalin.ui.QIcons;

public class BaseRess extends BaseBase {

    protected float researchCost;
    protected float marketCost;
    protected float storageWeight;
    protected int max;
    protected int townLevel;
    protected float townLevelChangeable;

    public BaseRess(String type, TextureRegion icon) {
        super(type, t("ress." + type), icon);
        researchCost = 1;
        marketCost = 1;
        storageWeight = 1;
        max = 0;
        townLevel = 0;
        townLevelChangeable = 0;
    }

    /**
     * The icon comes from QIcons.getRessIcon with the two coordinates.
     */
    public BaseRess(String type, int x, int y) {
        this(type, QIcons.getRessIcon(x, y));
    }

    /**
     * Button showing the count beside the icon, with a tooltip that combines title and count
     * through the "ress.format" key.
     */
    public VisImageTextButton getGui(int count) {
        VisImageTextButton v = new VisImageTextButton(Strings.toString(count),
                new TextureRegionDrawable(getIcon()));
        new Tooltip.Builder(t("ress.format", title, count))
                .target(v).build();
        return v;
    }

    public float getResearchCost() {
        return researchCost;
    }

    public float getMarketCost() {
        return marketCost;
    }

    public float getStorageWeight() {
        return storageWeight;
    }

    public int getMax() {
        return max;
    }

    public int getTownLevel() {
        return townLevel;
    }

    public float getTownLevelChangeable() {
        return townLevelChangeable;
    }

    public String getCountText(Object ress) {
        return t("ress.format", getTitle(), ress);
    }
}
