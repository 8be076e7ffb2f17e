/*
 * Checks the English and German bundles against every key listed in keys.txt, collecting each
 * missing key and each placeholder beyond its allowed arguments, then fails once with the whole
 * list.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringsTest {

    /**
     * keys.txt lists every key the code asks for: bundle, key and the most arguments it is given.
     */
    @Test
    public void everyKeyResolvesInEnglishAndGermanWithinItsArguments() {
        HeadlessGame.newGame();
        List<String> faults = new ArrayList<>();
        for (Locale locale : new Locale[]{Locale.ENGLISH, Locale.GERMAN}) {
            // Each line holds tab-separated bundle name, key and argument count.
            for (String line : Gdx.files.classpath("keys.txt").readString("UTF-8").split("\n")) {
                String[] entry = line.split("\t");
                // Any bundle other than "main" sits in a folder of its own name, so "x" resolves
                // to "map/x/x".
                String path = entry[0].equals("main") ? "lang/dordalin" : "map/" + entry[0] + "/" + entry[0];
                try {
                    // The pattern captures the index after each opening brace, such as 1 in "{1}".
                    Matcher m = Pattern.compile("\\{(\\d+)").matcher(I18NBundle.createBundle(Gdx.files.internal(path), locale).get(entry[1]));
                    while (m.find()) {
                        // The argument count is exclusive: with 2 arguments, {0} and {1} pass but
                        // {2} is reported.
                        if (Integer.parseInt(m.group(1)) >= Integer.parseInt(entry[2])) faults.add(locale + " " + entry[1] + " uses {" + m.group(1) + "}");
                    }
                } catch (MissingResourceException e) {
                    faults.add(locale + " " + entry[1] + " is missing");
                }
            }
        }
        // Comparing against "[]" makes a failure print every collected fault.
        assertEquals("[]", faults.toString());
    }
}
