/*
 * Builds a town name by joining a random start syllable to a random end syllable from two
 * ten-entry lists. It draws again while the result equals the previous name, so two calls in a row
 * never return the same name.
 */
package de.dordalin.genator;

import java.util.Random;

/**
 * Builds town names from syllables, a new one on each call.
 */
public class TownNameGenator {

    private static final String[] START = {"Dor", "Bal", "Wen", "Kar", "Lin", "Mor", "Ost", "Rad", "Sil", "Tar"};
    private static final String[] END = {"dal", "burg", "heim", "feld", "hof", "stein", "wald", "ing", "au", "bach"};

    private static final Random random = new Random();
    /**
     * Holds the previous result, shared by all callers; it is null before the first call, so the
     * first draw is always accepted.
     */
    private static String last;

    public static String get() {
        String name;
        do {
            name = START[random.nextInt(START.length)] + END[random.nextInt(END.length)];
        } while (name.equals(last));
        last = name;
        return name;
    }
}
