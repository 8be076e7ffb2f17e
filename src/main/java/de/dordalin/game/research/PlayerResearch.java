/*
 * Tracks one player's research: the resource types chosen for the current project, the research
 * points still needed to finish it, and which research types are done. Each round, nextRound
 * spends the player's research resource against the remaining cost. When the cost reaches zero, it
 * marks one random research as finished, chosen from those that are available and whose elements
 * all lie in the chosen set. player and mapScreen are transient and nextRound uses both, so
 * setPlayer and load need to run first.
 */
package de.dordalin.game.research;

import static de.dordalin.base.QConfig.t;

import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.ress.QRess;
import de.dordalin.game.saveload.ISave;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QIcons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class PlayerResearch implements ISave {

    protected transient Player player;
    protected transient MapScreen mapScreen;
    protected int currentCost;
    protected ArrayList<String> currentElements;
    protected HashMap<String, Boolean> finishResearch;

    public PlayerResearch() {
        finishResearch = new HashMap<>();
    }

    @Override
    public void load(MapScreen mapScreen) {
        this.mapScreen = mapScreen;
    }


    /**
     * An empty list clears the project, which nextRound treats as idle. Otherwise the cost is the
     * sum of each element's research cost: stone (2) plus culture (4) gives 6. The float costs go
     * through int compound assignment, so each sum is truncated. The list is stored by reference.
     */
    public void setNewResearch(ArrayList<String> ress) {
        currentCost = 0;
        if (ress.size() == 0) {
            currentElements = null;
            return;
        }
        currentElements = ress;
        for (String t : ress) {
            currentCost += de.dordalin.game.BaseBaseManager.getRess(t).getResearchCost();
        }
    }

    /**
     * Unfinished research whose conditions are met; if ress is given, only research
     * whose elements are all contained in it.
     */
    public static ArrayList<String> getAvaibleResearch(MapScreen mapScreen, Player player, ArrayList<String> ress) {
        ArrayList<String> ergs = new ArrayList<>();
        for (BaseResearch b : de.dordalin.game.BaseBaseManager.getAllResearch()) {
            if (player.hasFinishResearch(b.getType())) {
                continue;
            }
            if (!BaseBaseManager.checkCondition(b.getConditions(), mapScreen, player, BaseBaseManager.INVALIDPOSITION, BaseBaseManager.INVALIDPOSITION)) {
                continue;
            }
            if (ress == null) {
                ergs.add(b.getType());
            } else {
                // An entry with no elements always passes this filter.
                boolean found = true;
                for (String ele : b.getElements()) {
                    if (ress.contains(ele)) {
                        continue;
                    }
                    found = false;
                    break;
                }
                if (found) ergs.add(b.getType());
            }
        }
        return ergs;
    }

    @Override
    public void nextRound() {
        // With no project, stored research points are thrown away, and the waiting notice is
        // posted only if something could be researched.
        if (currentCost == 0 && currentElements == null) {
            if (player.getRess(QRess.RESEARCH) == 0) {
                return;
            }
            if (!getAvaibleResearch(mapScreen, player, null).isEmpty()) {
                player.addNotification(t("research.status.wait"), "", QIcons.get(QIcons.QIType.RESEARCH));
            }
            player.addRess(QRess.RESEARCH, -player.getRess(QRess.RESEARCH));
            return;
        }


        // Example: with 6 remaining and 4 points, the cost drops to 2 and all 4 points are spent.
        // With 2 remaining and 4 points, only 2 are taken and the other 2 stay with the player.
        int pr = player.getRess(QRess.RESEARCH);
        if (currentCost >= pr) {
            currentCost -= pr;
            player.addRess(QRess.RESEARCH, -pr);
        } else {
            player.addRess(QRess.RESEARCH, -currentCost);
            currentCost = 0;
        }
        if (currentCost == 0) {
            // The chosen elements serve as the filter and are cleared right after, so the project
            // ends whether or not anything matches.
            ArrayList<String> av = getAvaibleResearch(mapScreen, player, currentElements);
            currentElements = null;
            if (av.isEmpty()) {
                player.addNotification(t("research"), t("research.found.no"), QIcons.get(QIcons.QIType.RESEARCH));
                return;
            }
            // One candidate is picked uniformly at random using a fresh Random.
            BaseResearch newR = de.dordalin.game.BaseBaseManager.getResearch(av.get(new Random().nextInt(av.size())));
            finishResearch.put(newR.getType(), true);
            player.addNotification(t("research"), t("research.found.new", newR.getTitle()), newR.getIcon());

        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }


    /**
     * Types never set count as unfinished.
     */
    public boolean hasFinishResearch(String type) {
        return finishResearch.getOrDefault(type, false);
    }

    public void setResearch(String type, boolean b) {
        finishResearch.put(type, b);
    }

    public ArrayList<String> getCurrentElements() {
        return currentElements;
    }
}
