/*
 * Lists the counted statistics; each name also forms a preferences key, stats.<NAME>.
 */
package de.dordalin.statistic;

public enum QEStat {

    ROUNDS,
    WINSCENARIOS

}
