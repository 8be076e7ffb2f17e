package de.dordalin.player.towns;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.game.ress.BaseRess;
import de.dordalin.game.ress.IRess;
import de.dordalin.game.saveload.ISave;
import de.dordalin.player.Player;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QIcons;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Ist eine Stadt
 */
public class Town implements ISave, IRess {
    protected String name;
    /**
     * Resourcen
     */
    protected HashMap<String, Integer> ress = new HashMap<>();

    protected HashMap<String, Integer> townLevelChangeable;
    /**
     * Geb√§ude
     */
    protected LinkedList<ActiveBuilding> activeBuildings = new LinkedList<>();
    /**
     * Lagerfaktor
     */
    protected int storageLimit = 300;

    /**
     * Belegte Lagerkapazit
     */
    protected float actStorage;

    protected int level;

    protected transient MapScreen map;
    protected transient Player owner;
    protected int ownerID;

    /**
     * Every known resource starts at 0, so addRess can read any registered type without a null.
     * The starting 50 wealth goes through addRess. The map is still null here, so the multiplier
     * is 0 and no bonus is added, but the amount still counts toward storage.
     */
    public Town() {
        //Init Ressources
        townLevelChangeable = new HashMap<>();
        for (String key : BaseBaseManager.getResss()
                ) {
            ress.put(key, 0);
        }
        addRess("wealth", 50);
    }

    public Town(MapScreen map, int owner, String name) {
        // The ownerID must be set before load, because load looks up the owner by that ID.
        this();
        this.name = name;
        ownerID = owner;
        load(map);
    }

    @Override
    public void addNotification(String header, String text, TextureRegion icon) {
        owner.addNotification(header, text, icon);
    }

    /**
     * N√§chste Runde
     */
    @Override
    public void nextRound() {
        // If the owner's getKi() reports no economy, the town skips buildings, the storage warning
        // and wealth for the round.
        if (!owner.getKi().isEconomy()) {
            return;
        }

        //Alle Geb√§ude next-Runde
        for (ActiveBuilding a : new LinkedList<>(activeBuildings)
                ) {
            a.nextRound();
        }

        //Wenn Lagerfull => ü¢É
        if (actStorage >= storageLimit) {
            addNotification(
                    QConfig.t("ress.storage"),
                    QConfig.t("ress.storage.full", name),
                    QIcons.getActionIcon(1, 0));
        }

        // This runs after the buildings' round, so it works on the resource amounts they leave.
        updateWealth();
    }

    /**
     * The wealth change per round is the sum of getWealth (-5..5) for each resource whose
     * townLevel the town has reached, plus each slider value (-5..5). Each slider also pays
     * getWealthRess. The sum is added to wealth, not assigned. For example, +3 and -1 from
     * resources plus a slider at +2 adds 4 wealth.
     */
    public void updateWealth() {
        if (!map.getScenario().isConfig(BaseScenario.ScenarioConfig.WEALTHSYSTEM)) {
            return;
        }
        int baseWealth = 0;
        for (String type : BaseBaseManager.getResss()) {
            BaseRess ress = BaseBaseManager.getRess(type);

            //Wenn Ressource einen wealthwert hat, wird es hier dazugerechnet
            if (ress.getTownLevel() != 0) {
                if (level >= ress.getTownLevel()) {
                    baseWealth += getWealth(type);
                }
            }
            //Wenn man bei einem Wealt √§ndern kann:
            if (ress.getTownLevelChangeable() != 0) {
                baseWealth += townLevelChangeable.getOrDefault(type, 0);
                // A negative cost gives the resource back instead of taking it. A town takes no
                // more than it holds.
                addRess(type, -Math.min(getWealthRess(type), getRess(type)));
            }
        }

        addRess("wealth", baseWealth);
    }

    @Override
    public void addRess(String str, int zahl) {
        BaseRess r = BaseBaseManager.getRess(str);
        // Only gains are scaled, and the compound assignment truncates toward zero. With a
        // multiplier of 0.2, +10 becomes 12; with -0.3, +10 becomes 7. Losses are never scaled.
        if (zahl > 0) {
            zahl += zahl * getWealthMultiplicator();
        }

        // A max of 0 means no cap. Otherwise the amount is trimmed so the stock lands exactly on
        // max.
        if (r.getMax() != 0 && ress.get(str) + zahl >= r.getMax()) {
            zahl = r.getMax() - ress.get(str);
        }

        ress.put(str, ress.get(str) + zahl);
        // The storage total is weighted by resource, so removing a resource frees capacity.
        actStorage += zahl * r.getStorageWeight();
        if (actStorage >= storageLimit && r.getStorageWeight() > 0) {
            ress.put(str, (int) (ress.get(str) - (actStorage - storageLimit) / r.getStorageWeight())); //etwas zu viel ress abziehen
            actStorage = storageLimit;
        }

        // A negative stock is only reported; the value is kept.
        if (ress.get(str) < 0) {
            QConfig.error(new IllegalArgumentException("Ress " + str + " is negativ (" + ress.get(str) + ")"), false);
        }
    }


    @Override
    public int getRess(String type) {
        // Unknown types read as 0 here, but addRess expects the key to exist.
        return ress.containsKey(type) ? ress.get(type) : 0;
    }

    public String getName() {
        return name;
    }

    public Player getOwner() {
        return owner;
    }

    public int getStorageLimit() {
        return storageLimit;
    }

    public void setStorageLimit(int storageLimit) {
        this.storageLimit = storageLimit;
    }

    public int getActStorage() {
        return (int) actStorage;
    }

    /**
     * Gibt an, wie viele gebaeude von typ type die Stadt besitzt
     *
     * @param type String Id des Typs
     * @return Anzahl
     */
    public int getBuildingCount(String type) {
        int c = 0;
        for (ActiveBuilding a : activeBuildings
                ) {
            if (a.getBase().getType().equals(type)) {
                c++;
            }
        }
        return c;
    }

    /**
     * Baut ein gebaeude von Typ neueID an der Stelle x/y
     *
     * @param neueID ID des Gebaeudes, das gebaut werden soll
     * @param x      x Koordinate
     * @param y      y Koordinate
     * @return ActiveGebaeude
     */
    public ActiveBuilding build(String neueID, int x, int y) {
        // The building receives this town's index in the map's town list, so the town must be
        // registered there first.
        ActiveBuilding a = new ActiveBuilding(map, neueID, map.getTowns().get(this), x, y);
        activeBuildings.add(a);
        return a;
    }

    /**
     * The position is that of the first building, so the town needs at least one building.
     */
    public int getX() {
        return activeBuildings.get(0).getX();
    }

    public int getY() {
        return activeBuildings.get(0).getY();
    }

    @Override
    public void load(MapScreen mapScreen) {
        // This restores the transient fields after loading; the owner is resolved from ownerID.
        map = mapScreen;
        owner = map.getPlayers().get(ownerID);
        for (ActiveBuilding b : activeBuildings
                ) {
            b.load(mapScreen);
        }
    }

    public void removeBuilding(ActiveBuilding activeBuilding) {
        activeBuildings.remove(activeBuilding);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gibt die EW dieser Stadt zurueck
     *
     * @return Einwohnerzahl
     */
    public int getWorker() {
        return getRess("worker");
    }

    /**
     * Gibt die maximale EW dieser Stadt zurueck
     *
     * @return EW Maximum
     */
    public int getWorkerMax() {
        return getRess("workermax");
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Generelle Zufriedenheit einer Resource
     *
     * @param str ID der Resource
     * @return -5 bis 5
     */
    public int getWealth(String str) {
        // With workermax 100, a stock of 80 gives round(8.0)-10 = -2, a stock of 100 gives 0, and
        // 150 or more gives 5. If workermax is 0, the float division yields Infinity, which clamps
        // to 5, or NaN for 0/0, which rounds to 0 and clamps to -5.
        int wealth = Math.round(((float) getRess(str) / getWorkerMax()) * 10) - 10; //Formel zur Berechnung
        if (wealth < 0) {
            return wealth < -5 ? -5 : wealth;
        } else {
            return wealth > 5 ? 5 : wealth;
        }
    }

    /**
     * Resourcenkosten einer Resource
     *
     * @param ress ID der Resource
     * @return Resourcenkosten fuer die einstellung der Zufriedenheit cost*(charge+5)/5*getWorkerMax()
     */
    public int getWealthRess(String ress) {
        float fac = BaseBaseManager.getRess(ress).getTownLevelChangeable();
        int cost = 0;
        if (fac > 0) {
            // With workermax 100 and factor 0.5, the cost is 0 at slider -5, 50 at 0 and 100 at
            // +5. It never drops below 0.
            cost = (int) (getWorkerMax() * fac * (townLevelChangeable.getOrDefault(ress, 0) + 5) / 5f);
        } else {
            // For a negative factor the slider sign decides the direction. With factor -0.5 and
            // workermax 100, slider +2 costs 20 and slider -2 gives back 20.
            cost = ((int) (getWorkerMax() * fac * townLevelChangeable.getOrDefault(ress, 0) / 5f)) * -1;
        }
        return cost;
    }

    public HashMap<String, Integer> getTownLevelChangeable() {
        return townLevelChangeable;
    }

    @Override
    public float getWealthMultiplicator() {
        // The multiplier is 0 before load or without the wealth system.
        if (map == null || !map.getScenario().isConfig(BaseScenario.ScenarioConfig.WEALTHSYSTEM)) {
            return 0;
        }
        // With a wealth max of 100, a stock of 90 gives +0.15, a stock of 60 gives 0, and a stock
        // of 30 gives -0.2.
        float wealth = (float) getRess("wealth") / BaseBaseManager.getRess("wealth").getMax();

        if (wealth >= 0.75f) {
            return wealth - 0.75f;
        }

        if (wealth < 0.5f) {
            return (0.5f - wealth) * -1f;
        }

        return 0;
    }
}
