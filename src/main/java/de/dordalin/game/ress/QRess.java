/*
 * Type keys for the resources. They are used to look resources up in BaseBaseManager, to key
 * amounts per type, and to build the "ress." title key.
 */
package de.dordalin.game.ress;

public class QRess {
    public static final String STONE = "stone";
    public static final String WOOD = "wood";
    public static final String WORKER = "worker";
    public static final String WORKERMAX = "workermax";

    public static final String FOOD = "food";
    public static final String GOLD = "gold";
    public static final String FAITH = "faith";
    public static final String SAFETY = "safety";
    public static final String COMMUNITY = "community";
    public static final String CULTURE = "culture";

    public static final String WEALTH = "wealth";
    public static final String RESEARCH = "research";
}
