/*
 * Keeps the ordered players, whose list index serves as the player id, plus the active player and
 * round counter. nextPlayer advances the active index; past the last player it calls nextRound,
 * which resets the index to 0, increments the round and runs every player's nextRound, which in
 * turn calls nextPlayer for non-human players.
 */
package de.dordalin.player;

import de.dordalin.base.QConfig;
import de.dordalin.game.saveload.ISave;
import de.dordalin.screens.map.MapScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerManagement implements ISave {
    protected ArrayList<Player> players = new ArrayList<Player>();
    protected transient MapScreen map;
    protected transient Player activePlayer;
    protected int activePlayerInt;
    protected int round = 0;
    protected HashMap<String,String> settings =new HashMap<String,String>();

    public PlayerManagement() {

    }

    public PlayerManagement(MapScreen map) {
        this();
        this.map = map;
    }

    public Player addPlayer(final Player p) {
        players.add(p);
        // start needs map, so use the MapScreen constructor; the first added player becomes
        // active.
        p.start(map);
        if (activePlayer==null){
            activePlayer = p;
        }
        return p;
    }

    public Player get(int id) {
        return players.get(id);
    }

    public int get(Player p){
        return players.indexOf(p);
    }

    public boolean nextPlayer() {
        boolean nextRound = false;
        activePlayerInt++;
        // E.g. 3 players at index 2: index 3 is out of range, so nextRound resets it to 0 and this
        // returns true.
        if (activePlayerInt >= players.size()) {
            nextRound();
            nextRound = true;
        }
        activePlayer = players.get(activePlayerInt);
        return nextRound;
    }

    public String getTimeString() {
        // Twelve rounds per year: round 13 gives year 2 with key "time.1".
        return QConfig.t("time", 1+round/12, QConfig.t("time."+round%12));
    }


    public void firstRound(){
        map.getScenario().firstRound(map);
        // A non-human first player hands its turn on at once.
        if (!activePlayer.getKi().isHuman()){
            map.nextPlayer();
        }
    }

    public Player getActivePlayer() {
        return activePlayer;
    }

    public int getRound() {
        return round;
    }

    public int getActivePlayerInt() {
        return activePlayerInt;
    }

    @Override
    public void load(MapScreen mapScreen) {
        this.map = mapScreen;
        // activePlayer is transient and restored from the saved index.
        activePlayer = players.get(activePlayerInt);
        for ( final Player p : players ){
            p.load(mapScreen);
        }
    }

    @Override
    public void nextRound() {
        activePlayerInt = 0;
        round++;
        for ( final Player p : players ){
            p.nextRound();
        }
    }

    public String getSetting(String key) {
        return settings.get(key);
    }

    public void setSetting(String key, String value) {
        settings.put(key,value);
    }
}
