/*
 * Holds one participant's units, quests, research, fog map, settings and town cap, and reaches its
 * towns and resources through the MapScreen. load, which start also calls, must run first: it sets
 * the transient MapScreen, notification list and KI, then reloads research, units and quests. Each
 * nextRound advances units, quests and research only when the KI reports economy, then runs the KI
 * and, for non-human players, passes the turn on. Resources are not stored here; they are summed
 * from or spread across the player's towns.
 */
package de.dordalin.player;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.kotcrab.vis.ui.widget.VisTable;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBase;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.game.research.PlayerResearch;
import de.dordalin.game.ress.BaseRess;
import de.dordalin.game.ress.IRess;
import de.dordalin.game.saveload.ISave;
import de.dordalin.game.saveload.SaveLoadManagement;
import de.dordalin.player.ki.BaseKI;
import de.dordalin.player.quest.BaseQuest;
import de.dordalin.player.towns.Town;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.actions.QAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public class Player implements ISave, IRess {
    /**
     * Transient fields are not saved; load rebuilds them.
     */
    protected transient MapScreen mapscreen;
    protected LinkedList<ActiveUnit> activeUnits = new LinkedList<ActiveUnit>();
    protected transient BaseKI ki;
    /**
     * Saved key from which load looks up the KI via BaseBaseManager.getKI.
     */
    protected String kiID;
    protected HashMap<String, BaseQuest> quests = new HashMap<String, BaseQuest>();
    protected transient LinkedList<BaseBase> notifications;
    /**
     * Area id to seen flag; null unless FOGOFWAR is set, which is why showVisibilityRanch checks
     * that config before writing.
     */
    protected HashMap<Integer, Boolean> fog;
    protected PlayerResearch research = new PlayerResearch();
    /**
     * Index into activeUnits for nextUnit's cycling.
     */
    protected transient int activeunit;
    protected HashMap<String, String> settings = new HashMap<String, String>();

    protected int maxTowns = 1;

    public Player() {

    }

    public Player(String kiID) {
        this();
        this.kiID = kiID;
    }

    @Override
    public void addNotification(String title, String desc, TextureRegion icon) {
        // notifications is created only in load, so this needs load or start to have run.
        notifications.add(new BaseBase(desc, title, icon));
    }

    /**
     * One button per pending notification; its dialog action hides that button and removes the
     * entry.
     */
    public void buildNotificationPanel(VisTable notificationPanel) {
        if (notifications.isEmpty()) {
            return;
        }
        for (final BaseBase b : notifications) {
            QIconButton q = new QIconButton(b.getIcon(), b.getTitle(), false) {
                @Override
                public void perform() {
                    QSounds.click();
                    // this is the QIconButton, passed so the dialog action can hide it.
                    showNotificationDialog(b, this);
                }
            };
            notificationPanel.add(q).row();
        }
    }

    protected void showNotificationDialog(final BaseBase b, final QIconButton q) {
        new QMessageDialog(mapscreen.getDordalin(), b.getTitle(),b.getType(), new QAction() {
            @Override
            public void perform() {
                q.setVisible(false);
                notifications.remove(b);
            }
        },true).build(mapscreen.getMapgui().getStage());

    }

    public void addQuest(BaseQuest q) {
        // A quest with an existing type replaces the earlier one; hidden quests are stored without
        // a notification.
        quests.put(q.getType(), q);
        if (!q.isHidden()) {
            addNotification(QConfig.t("quest.new"), QConfig.t("quest.new.desc", q.getTitle()), q.getIcon());
        }
    }

    @Override
    public int getRess(String type) {
        int c = 0;
        for (Town t : mapscreen.getTowns().getTowns(this)) {
            c += t.getRess(type);
        }
        return c;
    }

    @Override
    public void addRess(String type, int count) {
        // Fills towns in order: a town without room for count times the storage weight takes what
        // fits, rounded down, and the rest moves on. E.g. 10 free, weight 2, count 8: 16 > 10, so
        // the town gets 5 and 3 carry over. Whatever remains after the last town is not added.
        BaseRess r = BaseBaseManager.getRess(type);
        for (Town t : mapscreen.getTowns().getTowns(this)) {
            if (t.getStorageLimit() - t.getActStorage() < count * r.getStorageWeight()) {
                int d = (int) ((t.getStorageLimit() - t.getActStorage()) / r.getStorageWeight());
                t.addRess(type, d);
                count -= d;
                continue;
            }
            t.addRess(type, count);
            return;
        }
    }

    @Override
    public void nextRound() {
        // Iterating a copy keeps the loop valid if a unit's nextRound changes activeUnits, e.g.
        // through removeUnit.
        if (ki.isEconomy()) {
            for (ActiveUnit a : new ArrayList<>(activeUnits)) {
                a.nextRound();
            }
            for (String type : quests.keySet()) {
                quests.get(type).checkQuest(mapscreen, this);
            }
            research.nextRound();
        }
        ki.run(mapscreen);
        // Non-human players hand the turn straight to PlayerManagement.nextPlayer; a human's turn
        // stays open after run.
        if (!ki.isHuman()) {
            mapscreen.getPlayers().nextPlayer();
        }
    }

    /**
     * Any fog map kept through load is replaced by an empty one when FOGOFWAR is set.
     */
    public void start(final MapScreen mapscreen) {
        load(mapscreen);
        if (mapscreen.getScenario().isConfig(BaseScenario.ScenarioConfig.FOGOFWAR)) {
            fog = new HashMap<Integer, Boolean>();
        }
    }

    public ActiveBuilding instantBuild(String type, Town town, int x, int y) {
        ActiveBuilding a = build(type, town, x, y);
        a.finishBuild();
        return a;
    }

    /**
     * Flips y from the other map edge, e.g. height 20 and y 0 give 19; the boolean's value is not
     * read.
     */
    public ActiveBuilding instantBuild(String type, Town town, int x, int y, boolean reverse) {
        return instantBuild(type, town, x, mapscreen.getMap().getHeight() - y - 1);
    }

    public ActiveBuilding build(String type, Town town, int x, int y) {
        return town.build(type, x, y);
    }

    /**
     * The unit is added to activeUnits, not to a town, and finishBuild completes it at once.
     */
    public ActiveUnit instantTrain(String type, int x, int y) {
        ActiveUnit a = train(type, x, y);
        a.finishBuild();
        return a;
    }

    public ActiveUnit instantTrain(String type, int x, int y, boolean reverse) {
        return instantTrain(type, x, mapscreen.getMap().getHeight() - 1 - y);
    }

    public ActiveUnit train(String baseID, int x, int y) {
        // The unit gets this player's index in PlayerManagement.
        ActiveUnit a = new ActiveUnit(mapscreen, baseID, mapscreen.getPlayers().get(this), x, y);
        activeUnits.add(a);
        return a;
    }

    public BaseQuest getQuest(String type) {
        if (!quests.containsKey(type)) {
            // A missing type only prints a stack trace, then returns null.
            new IllegalArgumentException("Quest " + type + " is missing").printStackTrace();
        }
        return quests.get(type);
    }

    public Set<String> getQuestKeys() {
        return quests.keySet();
    }

    public Town getTown(int id) {
        return mapscreen.getTowns().get(id);
    }

    public ArrayList<Town> getAllTowns() {
        return mapscreen.getTowns().getTowns(this);
    }

    public int getTownCount() {
        return mapscreen.getTowns().getTowns(this).size();
    }

    public int getUnitCount(String type) {
        int c = 0;
        for (ActiveUnit a : activeUnits) {
            if (a.getBase().getType().equals(type)) {
                c++;
            }
        }
        return c;
    }

    public int getBuildingCount(String type) {
        int c = 0;
        for (Town t : mapscreen.getTowns().getTowns(this)) {
            c += t.getBuildingCount(type);
        }
        return c;
    }

    /**
     * Steps circularly from the current index, checking each unit once, and opens the action menu
     * at the first one with action points. E.g. 3 units with activeunit 2 check 0, 1, 2. With none
     * left, nothing happens; an index of -1 from setActiveUnit starts the check at 0.
     */
    public void nextUnit() {
        for (int i = 0; i < activeUnits.size(); i++) {
            activeunit++;
            if (activeunit >= activeUnits.size()) {
                activeunit = 0;
            }
            ActiveUnit u = activeUnits.get(activeunit);
            if (u.getActionPoints() > 0) {
                mapscreen.getMapgui().showActionMenuAt(u.getX(), u.getY());
                return;
            }
        }
    }

    public void setActiveUnit(ActiveUnit unit) {
        // -1 if the unit is not in activeUnits.
        activeunit = activeUnits.indexOf(unit);
    }

    public boolean hasNextUnit() {
        for (ActiveUnit u : activeUnits) {
            if (u.getActionPoints() > 0) {
                return true;
            }
        }
        return false;
    }

    public HashMap<Integer, Boolean> getFog() {
        return fog;
    }

    @Override
    public void load(MapScreen mapScreen) {
        // mapscreen is set first because the KI and nested objects are loaded against it.
        this.mapscreen = mapScreen;
        notifications = new LinkedList<BaseBase>();
        ki = BaseBaseManager.getKI(kiID);
        ki.setPlayer(this);
        if (fog != null) {
            fog = SaveLoadManagement.convert(fog);
        }
        research.load(mapScreen);
        research.setPlayer(this);
        for (ActiveUnit a : activeUnits) {
            a.load(mapScreen);
        }
        for (String key : quests.keySet()) {
            quests.get(key).load();
        }
    }

    public boolean hasFinishResearch(String type) {
        return research.hasFinishResearch(type);
    }

    public PlayerResearch getResearch() {
        return research;
    }

    public void removeUnit(ActiveUnit activeUnit) {
        activeUnits.remove(activeUnit);
    }

    /**
     * Recursively marks tiles up to visibilityRanchCounter steps in the four directions, a diamond
     * around the start. E.g. counter 1 at (5,5) marks (5,5) and its four neighbours. Invalid
     * positions stop a branch; without FOGOFWAR nothing is marked.
     */
    public void showVisibilityRanch(int x, int y, int visibilityRanchCounter) {
        if (!mapscreen.validePosition(x, y)) {
            return;
        }
        if (!mapscreen.getScenario().isConfig(BaseScenario.ScenarioConfig.FOGOFWAR)) {
            return;
        }
        fog.put(mapscreen.getAreaId(x, y), true);
        mapscreen.getMap().showFogTile(x, y);
        if (visibilityRanchCounter == 0) {
            return;
        }
        showVisibilityRanch(x - 1, y, visibilityRanchCounter - 1);
        showVisibilityRanch(x + 1, y, visibilityRanchCounter - 1);
        showVisibilityRanch(x, y - 1, visibilityRanchCounter - 1);
        showVisibilityRanch(x, y + 1, visibilityRanchCounter - 1);
    }

    public String getSetting(String key) {
        return settings.get(key);
    }

    public void setSetting(String key, String value) {
        settings.put(key, value);
    }

    /**
     * Highest level among the player's towns, 0 with no towns.
     */
    public int getPlayerTownLevel() {
        int level = 0 ;
        for( final Town t : getAllTowns()){
            if (t.getLevel()>level){
                level = t.getLevel();
            }
        }
        return level;
    }

    public int getMaxTowns() {
        return maxTowns;
    }

    @Override
    public float getWealthMultiplicator() {
        if (!mapscreen.getScenario().isConfig(BaseScenario.ScenarioConfig.WEALTHSYSTEM)){
            return 0;
        }
        // Returning early with no towns avoids dividing by zero below.
        if (getAllTowns().size()==0){
            return 0;
        }
        float wealth = 0;
        for ( final Town t : getAllTowns()){
            wealth+=t.getRess("wealth");
        }
        // share of the kingdom's total wealth capacity
        wealth = wealth/(BaseBaseManager.getRess("wealth").getMax()*getAllTowns().size());
        // Share at or above 0.75 gives the excess, e.g. 0.9 gives 0.15; below 0.5 gives the
        // negative gap, e.g. 0.3 gives -0.2; in between gives 0.
        if (wealth>=0.75f){
            return wealth-0.75f;
        }
        if (wealth<0.5f){
            return (0.5f-wealth)*-1;
        }
        return 0;
    }

    public void setMaxTowns(int maxTowns) {
        this.maxTowns = maxTowns;
    }

    public BaseKI getKi() {
        return ki;
    }
}
