/*
 * Represents one unit on the map, tracking its hit points, the action points it may still spend
 * this round and its sight radius. load resolves the owner and unit type from the stored ids and
 * draws the unit on both the tile map and the GUI lookup, so it must run before anything that uses
 * owner, baseUnit or base. Each round nextRound refills points, moveTo spends them while keeping
 * map, GUI lookup and fog in step, and destroy removes the unit from all of these and from its
 * owner.
 */
package de.dordalin.game.movable.unit;

import com.badlogic.gdx.scenes.scene2d.Stage;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.action.MoveAction;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.base.BaseMoveable;
import de.dordalin.player.Player;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QIconButton;

/**
 * Einheit
 */
public class ActiveUnit extends ActiveMoveable {
    /**
     * Transient like owner, so neither is kept with the saved state; load sets both again from
     * baseID and ownerID.
     */
    protected transient BaseUnit baseUnit;
    protected transient Player owner;
    /**
     * Radius handed to the owner to reveal fog; set from the action points when building finishes.
     */
    protected int visibilityRanch;
    /**
     * wie viele Felder die Einheit verbraten darf
     */
    protected int actionPoints;

    public ActiveUnit() {

    }

    /**
     * Calls load so the unit is drawn at once; it starts with 1 hp and no action points until
     * finishBuild grants them.
     */
    public ActiveUnit(MapScreen map, String baseID, int ownerID, int x, int y) {
        super(map, baseID, BaseBaseManager.getUnit(baseID), ownerID, x, y);
        load(map);
        actionPoints = 0;
        hp = 1;
    }

    @Override
    public void nextRound() {
        super.nextRound();
        // Units still being built get no points and no healing.
        if (!isFinish()) {
            return;
        }

        // Under maintenance the unit gets half its base points, rounded down by integer division,
        // e.g. 5 becomes 2.
        if (maintenance) {
            actionPoints = baseUnit.getActionPoints() / 2;
        } else {
            if (hp < baseUnit.getMaxHp()) {
                // Heals by the points left unspent from the last round, capped at the base
                // maximum.
                hp += actionPoints;
                if (hp > baseUnit.getMaxHp()) {
                    hp = baseUnit.getMaxHp();
                }
            }
            actionPoints = baseUnit.getActionPoints();

            // Adds the owner's wealth multiplier times the base points, e.g. base 2 with
            // multiplier 1 gives 4.
            actionPoints += owner.getWealthMultiplicator() * baseUnit.getActionPoints();
        }
    }

    @Override
    public void finishBuild() {
        super.finishBuild();
        actionPoints = baseUnit.getActionPoints();
        visibilityRanch = actionPoints;
        updateVisibilityRanch();
    }

    @Override
    public void updateMapLook() {
        mapScreen.getMap().setUnitTile(base.getId(), x, y);
    }

    public QIconButton getMenuButton(final Stage stage) {
        return new QIconButton(base.getIcon(), base.getTitle(), true) {
            @Override
            public void perform() {
                QSounds.click();
                stage.addActor(new ActiveUnitInfo(ActiveUnit.this.mapScreen, ActiveUnit.this));
            }
        };
    }

    public int getActionPoints() {
        return actionPoints;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void removeActionPoints(int actionPoints) {
        this.actionPoints -= actionPoints;
    }

    @Override
    public Player getPlayer() {
        return owner;
    }

    @Override
    public int getMapLook() {
        // While a cost is set the unit shows a fixed look instead of the inherited one.
        if (cost != null) {
            return 14 * 72;
        }

        return super.getMapLook();
    }

    /**
     * Adds a direction offset to the current look, e.g. look 100 facing LEFT gives 132; DOWN keeps
     * the plain look.
     */
    public int getMapLook(BaseMoveable.QDirection dir) {
        switch (dir) {
            case LEFT:
                return getMapLook() + 32;
            case RIGHT:
                return getMapLook() + 64;
            case TOP:
                return getMapLook() + 96;
        }
        return getMapLook();
    }

    /**
     * Bewegt die Einheit zum Punkt x,y
     */
    public boolean moveTo(int x, int y, double[][] cost) {
        if (!mapScreen.validePosition(x,y)) {
            return false;
        }
        if (mapScreen.getMapgui().getUnitAt(x, y) != null) {
            return false;
        }
        // The table is computed from the current position, so it must come before setX and setY;
        // its entry at the target becomes the new action point count.
        cost = MoveAction.calcActionPoints(mapScreen, this, getX(), getY());
        // Old tile and GUI entry are cleared using the old coordinates, before they change.
        mapScreen.getMap().removeUnitTile(getX(), getY());
        actionPoints = (int) cost[x][y];
        mapScreen.getMapgui().removeUnitAt(getX(), getY());
        int diffX = x - getX();
        int diffY = y - getY();
        BaseMoveable.QDirection d;
        // Facing follows the larger axis and ties go vertical, e.g. (2,2) to (5,3) faces RIGHT,
        // (2,2) to (3,3) faces TOP.
        if (Math.abs(diffX) > Math.abs(diffY)) {
            d = diffX > 0 ? BaseMoveable.QDirection.RIGHT : BaseMoveable.QDirection.LEFT;
        } else {
            d = diffY > 0 ? BaseMoveable.QDirection.TOP : BaseMoveable.QDirection.DOWN;
        }

        setX(x);
        setY(y);
        mapScreen.getMapgui().setUnitAt(this, x, y);
        mapScreen.getMap().setUnitTile(getMapLook(d), x, y);
        mapScreen.getMapgui().showNextUnitButton();
        // Reveals around the new position before the fog is rebuilt.
        updateVisibilityRanch();
        mapScreen.getMap().rebuildFog();
        return true;
    }

    public BaseUnit getBaseUnit() {
        return baseUnit;
    }

    public void updateVisibilityRanch() {
        // Does nothing unless the scenario enables fog of war.
        if (!mapScreen.getScenario().isConfig(BaseScenario.ScenarioConfig.FOGOFWAR)) {
            return;
        }
        owner.showVisibilityRanch(x, y, visibilityRanch);
    }

    @Override
    public void load(MapScreen mapScreen) {
        super.load(mapScreen);
        owner = mapScreen.getPlayers().get(ownerID);
        // The inherited fields ress and base are set to the same objects as owner and baseUnit.
        ress = owner;
        baseUnit = BaseBaseManager.getUnit(baseID);
        base = baseUnit;
        mapScreen.getMap().setUnitTile(getMapLook(), x, y);
        mapScreen.getMapgui().setUnitAt(this, x, y);
    }

    @Override
    public void destroy() {
        // Clears the tile, the GUI entry and the owner's list, undoing what load and the owner
        // added.
        mapScreen.getMap().removeUnitTile(x, y);
        mapScreen.getMapgui().removeUnitAt(x, y);
        owner.removeUnit(this);
    }

    @Override
    public void upgradeTo(String newType, BaseMoveable newBase) {
        super.upgradeTo(newType, newBase);
        // Redraws the tile because the new base may give a different look.
        mapScreen.getMap().setUnitTile(getMapLook(), x, y);
    }

    public void setActionPoints(int actionPoints) {
        this.actionPoints = actionPoints;
    }
}
