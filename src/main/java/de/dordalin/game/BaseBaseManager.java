/*
 * Keeps one static registry per kind of game definition (resources, terrains, conditions, actions,
 * rewards, research, buildings and units) inside a single shared instance that reset rebuilds from
 * scratch. reset creates each QHashMap and then fills it with fixed instances through overloaded
 * add methods, whose parameter type selects the target map. Static getters then look entries up by
 * string, checkCondition runs a whole condition map against a map position, and build assembles
 * string-keyed settings maps. Because every registry hangs off the shared instance, reset must run
 * before any lookup; only getResss and getBuilds trigger it themselves.
 */
package de.dordalin.game;

import de.dordalin.base.QConfig;
import de.dordalin.base.QHashMap;
import de.dordalin.game.condition.BaseCondition;
import de.dordalin.game.condition.ExploredCondition;
import de.dordalin.game.condition.MaxBuildCondition;
import de.dordalin.game.condition.MinBuildCondition;
import de.dordalin.game.condition.OnlyUpgradeCondition;
import de.dordalin.game.condition.ResearchCondition;
import de.dordalin.game.condition.RessCondition;
import de.dordalin.game.condition.RiverCondition;
import de.dordalin.game.condition.ScenarioSettingCondition;
import de.dordalin.game.condition.TerrainBuildCondition;
import de.dordalin.game.condition.TimeCondition;
import de.dordalin.game.condition.TownBuildCondition;
import de.dordalin.game.condition.TownLevelCondition;
import de.dordalin.game.movable.action.BaseAction;
import de.dordalin.game.movable.action.BuildAction;
import de.dordalin.game.movable.action.DestroyAction;
import de.dordalin.game.movable.action.EmbarkAction;
import de.dordalin.game.movable.action.EmbarkUnAction;
import de.dordalin.game.movable.action.FoodProduceAction;
import de.dordalin.game.movable.action.FoundTownAction;
import de.dordalin.game.movable.action.MoveAction;
import de.dordalin.game.movable.action.ShopAction;
import de.dordalin.game.movable.action.StoneProduceAction;
import de.dordalin.game.movable.action.TownInfoAction;
import de.dordalin.game.movable.action.TrainAction;
import de.dordalin.game.movable.action.UpgradeAction;
import de.dordalin.game.movable.action.WoodProduceAction;
import de.dordalin.game.movable.building.BarrackBuilding;
import de.dordalin.game.movable.building.BaseBuilding;
import de.dordalin.game.movable.building.BridgeBuilding;
import de.dordalin.game.movable.building.CastleBuilding;
import de.dordalin.game.movable.building.DockyardBuilding;
import de.dordalin.game.movable.building.FarmBuildingV1;
import de.dordalin.game.movable.building.FarmBuildingV2;
import de.dordalin.game.movable.building.GoldPalaceBuilding;
import de.dordalin.game.movable.building.HouseBuilding;
import de.dordalin.game.movable.building.HouseBuildingV2;
import de.dordalin.game.movable.building.LoggerBuilding;
import de.dordalin.game.movable.building.LoggerBuildingV2;
import de.dordalin.game.movable.building.MarketBuilding;
import de.dordalin.game.movable.building.QuarryBuilding;
import de.dordalin.game.movable.building.QuarryBuildingV2;
import de.dordalin.game.movable.building.ResearchBuilding;
import de.dordalin.game.movable.building.StoneWallBuilding;
import de.dordalin.game.movable.building.StorageBuilding;
import de.dordalin.game.movable.building.StreetBuilding;
import de.dordalin.game.movable.building.TempleBuildingV1;
import de.dordalin.game.movable.building.TempleBuildingV2;
import de.dordalin.game.movable.building.TownHallBuildingV1;
import de.dordalin.game.movable.building.TownHallBuildingV2;
import de.dordalin.game.movable.building.TownHallBuildingV3;
import de.dordalin.game.movable.building.TownHallBuildingV4;
import de.dordalin.game.movable.building.WoodTowerBuilding;
import de.dordalin.game.movable.unit.BaseUnit;
import de.dordalin.game.movable.unit.KingUnit;
import de.dordalin.game.movable.unit.MageUnit;
import de.dordalin.game.movable.unit.SettlerUnit;
import de.dordalin.game.movable.unit.ShipUnit;
import de.dordalin.game.movable.unit.SoldierUnit;
import de.dordalin.game.movable.unit.WorkerUnit;
import de.dordalin.game.research.BaseResearch;
import de.dordalin.game.ress.BaseRess;
import de.dordalin.game.ress.CommunityRess;
import de.dordalin.game.ress.CultureRess;
import de.dordalin.game.ress.FaithRess;
import de.dordalin.game.ress.FoodRess;
import de.dordalin.game.ress.GoldRess;
import de.dordalin.game.ress.ResearchRess;
import de.dordalin.game.ress.SafetyRess;
import de.dordalin.game.ress.StoneRess;
import de.dordalin.game.ress.WealthRess;
import de.dordalin.game.ress.WoodRess;
import de.dordalin.game.ress.WorkerMaxRess;
import de.dordalin.game.ress.WorkerRess;
import de.dordalin.game.reward.BaseReward;
import de.dordalin.game.reward.DialogReward;
import de.dordalin.game.reward.LoseGameReward;
import de.dordalin.game.reward.MessageReward;
import de.dordalin.game.reward.MoveToRegionReward;
import de.dordalin.game.reward.ResearchReward;
import de.dordalin.game.reward.RessReward;
import de.dordalin.game.reward.StorageReward;
import de.dordalin.game.reward.TownCountReward;
import de.dordalin.game.reward.TownLevelReward;
import de.dordalin.game.reward.ViewReward;
import de.dordalin.game.reward.WinGameReward;
import de.dordalin.game.terrain.BaseTerrain;
import de.dordalin.game.terrain.DarkTerrain;
import de.dordalin.game.terrain.DefaultTerrain;
import de.dordalin.game.terrain.ForestTerrain;
import de.dordalin.game.terrain.GrassTerrain;
import de.dordalin.game.terrain.MountainTerrain;
import de.dordalin.game.terrain.WaterTerrain;
import de.dordalin.player.Player;
import de.dordalin.player.ki.BaseKI;
import de.dordalin.player.ki.HumanKI;
import de.dordalin.player.ki.NeutralKI;
import de.dordalin.screens.map.MapScreen;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class BaseBaseManager {

    /**
     * Shared instance holding every registry; it stays null until reset runs and is replaced
     * wholesale on each reset, so a key set obtained earlier from a getter still belongs to the
     * old map.
     */
    protected static BaseBaseManager self;

    /**
     * One registry per kind of definition, each created in reset and reached through the static
     * methods below.
     */
    protected QHashMap<BaseAction> action;
    protected QHashMap<BaseRess> ress;
    protected QHashMap<BaseUnit> unit;
    protected QHashMap<BaseBuilding> building;
    protected QHashMap<BaseCondition> conds;
    protected QHashMap<BaseReward> rewards;
    protected QHashMap<BaseResearch> research;
    protected QHashMap<BaseTerrain> terrain;

    public static final int INVALIDPOSITION = -1;

    /**
     * Rebuilds every registry in a fixed order: each map is assigned to self before the add calls
     * that fill it, because add dereferences that field and would throw NullPointerException if it
     * ran first. The research map is left empty here; research entries only arrive later through
     * the public add(BaseResearch), and a later reset discards them along with everything else.
     */
    public static void reset(){
        self = new BaseBaseManager();
        self.ress = new QHashMap<>("ress");
        add(new GoldRess());
        add(new FoodRess());
        add(new StoneRess());
        add(new WoodRess());
        add(new WorkerRess());
        add(new ResearchRess());
        add(new CommunityRess());
        add(new FaithRess());
        add(new SafetyRess());
        add(new CultureRess());
        add(new WealthRess());
        add(new WorkerMaxRess());
        self.terrain = new QHashMap<>("terrain");
        add(new DefaultTerrain());
        add(new DarkTerrain());
        add(new ForestTerrain());
        add(new WaterTerrain());
        add(new MountainTerrain());
        add(new GrassTerrain());
        self.conds = new QHashMap<>("Condition");
        add(new MaxBuildCondition());
        add(new MinBuildCondition());
        add(new TerrainBuildCondition());
        add(new RessCondition());
        add(new TimeCondition());
        add(new TownBuildCondition());
        add(new ResearchCondition());
        add(new ScenarioSettingCondition());
        add(new RiverCondition());
        add(new TownLevelCondition());
        add(new OnlyUpgradeCondition());
        add(new ExploredCondition());
        self.action = new QHashMap<>("action");
        add(new TrainAction());
        add(new BuildAction());
        add(new FoundTownAction());
        add(new MoveAction());
        add(new DestroyAction());
        add(new TownInfoAction());
        add(new StoneProduceAction());
        add(new FoodProduceAction());
        add(new WoodProduceAction());
        add(new UpgradeAction());
        add(new ShopAction());
        add(new EmbarkAction());
        add(new EmbarkUnAction());
        self.rewards = new QHashMap<>("reward");
        add(new WinGameReward());
        add(new LoseGameReward());
        add(new RessReward());
        add(new ViewReward());
        add(new StorageReward());
        add(new MoveToRegionReward());
        add(new TownLevelReward());
        add(new TownCountReward());
        add(new MessageReward());
        add(new DialogReward());
        add(new ResearchReward());
        self.research = new QHashMap<>("research");
        self.building = new QHashMap<>("building");
        add(new BarrackBuilding());
        add(new BridgeBuilding());
        add(new CastleBuilding());
        add(new DockyardBuilding());
        add(new FarmBuildingV1());
        add(new FarmBuildingV2());
        add(new GoldPalaceBuilding());
        add(new HouseBuilding());
        add(new HouseBuildingV2());
        add(new LoggerBuilding());
        add(new LoggerBuildingV2());
        add(new QuarryBuilding());
        add(new QuarryBuildingV2());
        add(new ResearchBuilding());
        add(new MarketBuilding());
        add(new StoneWallBuilding());
        add(new StorageBuilding());
        add(new StreetBuilding());
        add(new TownHallBuildingV1());
        add(new TownHallBuildingV2());
        add(new TownHallBuildingV3());
        add(new TownHallBuildingV4());
        add(new WoodTowerBuilding());
        add(new TempleBuildingV1());
        add(new TempleBuildingV2());
        self.unit = new QHashMap<>("unit");
        add(new SoldierUnit());
        add(new WorkerUnit());
        add(new KingUnit());
        add(new SettlerUnit());
        add(new ShipUnit());
        add(new MageUnit());
    }

    /**
     * The add overloads share one name, so Java picks one by the argument's static type and each
     * instance lands in the map for its base class; this overload also returns its argument to the
     * caller.
     */
    protected static BaseTerrain add(BaseTerrain c){
        self.terrain.addS(c);
        return c;
    }

    /**
     * Falls back to the entry stored under "default" when id is null or not registered, so
     * getTerrain(null) and getTerrain("unknown") both give that same entry.
     */
    public static BaseTerrain getTerrain(String id){
        if (id != null && self.terrain.containsKey(id)) {
            return self.terrain.getS(id);
        }
        return self.terrain.get("default");
    }

    /**
     * Public, unlike most add overloads, because reset registers no research and entries must be
     * supplied from outside.
     */
    public static BaseResearch add(BaseResearch c){
        self.research.addS(c);
        return c;
    }

    public static BaseResearch getResearch(String id){
        return self.research.getS(id);
    }

    public static Collection<BaseResearch> getAllResearch(){
        return self.research.values();
    }

    protected static BaseReward add(BaseReward c){
        self.rewards.addS(c);
        return c;
    }

    public static BaseReward getReward(String id){
        return self.rewards.getS(id);
    }

    protected static BaseCondition add(BaseCondition c){
        self.conds.addS(c);
        return c;
    }

    /**
     * Each key of conditions names a registered condition and its value holds that condition's
     * settings; every entry is checked against the player and tile (x, y) in the map's iteration
     * order, stopping at the first that fails. With two entries A and B, a failing A returns false
     * without B ever being evaluated. An empty map passes, so a definition without conditions is
     * always allowed.
     */
    public static boolean checkCondition(HashMap<String, HashMap<String, String>> conditions, MapScreen map, Player player, int x, int y){
        for(String name: conditions.keySet()){
            BaseCondition b = getCondition(name);
            if(!b.passCondition(conditions.get(name), map, player, x, y)){
                return false;
            }
        }
        return true;
    }

    /**
     * Lets callers test an id before fetching it with getCondition.
     */
    public static boolean existCondition(String id){
        return self.conds.containsKey(id);
    }

    public static BaseCondition getCondition(String id){
        return self.conds.getS(id);
    }

    protected static void add(BaseRess bress){
        self.ress.addS(bress);
    }

    public static BaseRess getRess(String type) {
        return self.ress.getS(type);
    }

    /**
     * Calls reset when nothing has been set up yet, so this method and getBuilds work before
     * explicit initialisation, unlike the other getters, which dereference self directly.
     */
    public static Set<String> getResss() {
        if(self == null){
            reset();
        }
        return self.ress.keySet();
    }

    protected static void add(BaseBuilding build){
        self.building.addS(build);
    }

    public static boolean existBuilding(String type){
        return self.building.containsKey(type);
    }

    public static BaseBuilding getBuild(String type){
        return self.building.getS(type);
    }

    /**
     * Same lazy initialisation as getResss; the returned key set belongs to the building map
     * current at the time of the call.
     */
    public static Set<String> getBuilds(){
        if(self == null){
            reset();
        }
        return self.building.keySet();
    }

    protected static void add(BaseAction action){
        self.action.addS(action);
    }

    public static BaseAction getAction(String type) {
        return self.action.getS(type);
    }

    public static Set<String> getActions() {
        return self.action.keySet();
    }

    /**
     * Public, so units can also be registered from outside reset.
     */
    public static void add(BaseUnit unit){
        self.unit.addS(unit);
    }

    public static BaseUnit getUnit(String type){
        return self.unit.getS(type);
    }

    public static Set<String> getUnits(){
        return self.unit.keySet();
    }

    /**
     * Only the exact string "human" yields a HumanKI; any other value, including an empty or
     * differently cased one, yields a NeutralKI. A fresh instance is created on every call, and a
     * null type throws NullPointerException from equals.
     */
    public static BaseKI getKI(String type) {
        if (type.equals("human")) {
            return new HumanKI();
        }
        return new NeutralKI();
    }

    /**
     * Turns alternating key/value arguments into a string map, storing id under "id" first when it
     * is not null. Keys and values are converted with toString, a null value drops its pair, and a
     * later duplicate key, "id" included, overwrites the earlier one. Example: build("a", "size",
     * 3, "name", null) gives {id=a, size=3}.
     */
    public static HashMap<String,String> build(String id, Object... objects){
        HashMap<String,String> config = new HashMap<>();
        if(id != null) {
            config.put("id", id);
        }
        // An odd count is reported through QConfig.error; if that call returns, the loop below
        // still uses every complete pair.
        if(objects.length % 2 == 1){
            QConfig.error(new IllegalArgumentException("Wrong objects count"),false);
        }
        // a trailing key without a value is skipped
        for(int i = 0; i + 1 < objects.length; i+=2){
            if(objects[i+1] != null) {
                config.put(objects[i].toString(), objects[i+1].toString());
            }
        }
        return config;
    }

    /**
     * Delegates to the research map's check with the given id, so reset must have run beforehand.
     */
    public static void checkResearch(String id){
        self.research.check(id);
    }
}
