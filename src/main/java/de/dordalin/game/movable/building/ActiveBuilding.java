/*
 * Represents a placed building on the map, tying a shared BaseBuilding definition to an owning
 * town and a tile. load resolves the transient definition and town from baseID and ownerID, then
 * registers the building with both the map tile layer and the map GUI. The constructor, destroy
 * and moveTo keep those two registrations in step. A connected building redraws its four
 * orthogonal neighbours when it finishes or is destroyed, so their connection look reflects the
 * change.
 */
package de.dordalin.game.movable.building;

import com.badlogic.gdx.scenes.scene2d.Stage;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.game.reward.BaseReward;
import de.dordalin.player.Player;
import de.dordalin.player.towns.Town;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QIconButton;

public class ActiveBuilding extends ActiveMoveable {

    /**
     * Transient like owner; both are rebuilt by load, so an instance made through the no-argument
     * constructor cannot be used until load runs.
     */
    protected transient BaseBuilding baseBuilding;
    protected transient Town owner;

    public ActiveBuilding() {
        super();
    }

    public ActiveBuilding(MapScreen map, String baseID, int ownerID, int x, int y) {
        super(map, baseID, BaseBaseManager.getBuild(baseID), ownerID, x, y);
        load(map);
    }

    @Override
    public int getMapLook() {
        // A non-null cost marks a building still under construction, which shows one fixed
        // construction tile whatever its type.
        if (cost != null) {
            return 1 + 2 * 256;
        }
        if (baseBuilding.isConnected()) {
            return baseBuilding.getConnectedMapLook(mapScreen, this);
        }
        return super.getMapLook();
    }

    @Override
    public void nextRound() {
        super.nextRound();
        if (!isFinish()) {
            return;
        }
    }

    @Override
    public void finishBuild() {
        super.finishBuild();
        // Neighbours are refreshed, not just this building, because each connected neighbour's
        // tile depends on which adjacent buildings exist.
        if (baseBuilding.isConnected()) {
            ActiveBuilding neighbor;
            neighbor = mapScreen.getMapgui().getBuildingAt(this.x - 1, this.y);
            if (neighbor != null) {
                neighbor.updateMapLook();
            }
            neighbor = mapScreen.getMapgui().getBuildingAt(this.x, this.y - 1);
            if (neighbor != null) {
                neighbor.updateMapLook();
            }
            neighbor = mapScreen.getMapgui().getBuildingAt(this.x + 1, this.y);
            if (neighbor != null) {
                neighbor.updateMapLook();
            }
            neighbor = mapScreen.getMapgui().getBuildingAt(this.x, this.y + 1);
            if (neighbor != null) {
                neighbor.updateMapLook();
            }
        }
    }

    @Override
    public void updateMapLook() {
        // A connected building under construction keeps the construction look of getMapLook.
        if (baseBuilding.isConnected() && cost == null) {
            mapScreen.getMap().setBuildTile(baseBuilding.getConnectedMapLook(mapScreen, this), x, y);
        } else {
            mapScreen.getMap().setBuildTile(getMapLook(), x, y);
        }
    }

    public QIconButton getMenuButton(final Stage stage) {
        return new QIconButton(base.getIcon(), base.getTitle(), true) {
            @Override
            public void perform() {
                QSounds.click();
                stage.addActor(new ActiveBuildingInfo(mapScreen, ActiveBuilding.this));
            }
        };
    }

    public Town getOwner() {
        return owner;
    }

    @Override
    public void load(MapScreen mapScreen) {
        super.load(mapScreen);
        owner = mapScreen.getTowns().get(ownerID);
        // The owning town is also stored as ress, so inherited code that uses ress acts on that
        // town.
        ress = owner;
        baseBuilding = BaseBaseManager.getBuild(baseID);
        base = baseBuilding;
        // The tile look is computed only after baseBuilding is set, because getMapLook reads it.
        mapScreen.getMap().setBuildTile(getMapLook(), x, y);
        mapScreen.getMapgui().setBuildingAt(this, x, y);
    }

    @Override
    public void destroy() {
        // rewardBack runs on the completion rewards while the building is still registered at x, y
        // and its owner is known.
        BaseReward.rewardBack(baseBuilding.getCompletion(), mapScreen, owner.getOwner(), x, y);
        mapScreen.getMapgui().removeBuildingAt(x, y);
        mapScreen.getMap().removeBuildTile(x, y);
        owner.removeBuilding(this);
        // Neighbours are updated only after this building has left the GUI grid, so their
        // connection lookup no longer finds it.
        if (baseBuilding.isConnected()) {
            ActiveBuilding neighbor;
            neighbor = mapScreen.getMapgui().getBuildingAt(this.x - 1, this.y);
            if (neighbor != null) {
                neighbor.updateMapLook();
            }
            neighbor = mapScreen.getMapgui().getBuildingAt(this.x, this.y - 1);
            if (neighbor != null) {
                neighbor.updateMapLook();
            }
            neighbor = mapScreen.getMapgui().getBuildingAt(this.x + 1, this.y);
            if (neighbor != null) {
                neighbor.updateMapLook();
            }
            neighbor = mapScreen.getMapgui().getBuildingAt(this.x, this.y + 1);
            if (neighbor != null) {
                neighbor.updateMapLook();
            }
        }
    }

    @Override
    public void upgradeTo(String newType, BaseMoveable newBase) {
        super.upgradeTo(newType, newBase);
        // The definition has changed, so the tile is redrawn from the new base.
        mapScreen.getMap().setBuildTile(getMapLook(), x, y);
    }

    public boolean moveTo(int x, int y) {
        // Refuses invalid or occupied targets and returns false without changing anything; on
        // success the old tile and GUI slot are cleared before the new ones are set.
        if (!mapScreen.validePosition(x, y)) {
            return false;
        }
        if (mapScreen.getMapgui().getBuildingAt(x, y) != null) {
            return false;
        }
        mapScreen.getMap().removeBuildTile(getX(), getY());
        mapScreen.getMapgui().removeBuildingAt(getX(), getY());
        this.x = x;
        this.y = y;
        mapScreen.getMap().setBuildTile(getMapLook(), x, y);
        mapScreen.getMapgui().setBuildingAt(this, x, y);
        return true;
    }

    @Override
    public Player getPlayer() {
        return owner.getOwner();
    }
}
