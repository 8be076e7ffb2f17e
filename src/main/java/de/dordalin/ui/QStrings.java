/*
 * Turns values into display text through translation templates. The three join overloads skip null
 * items, append the first remaining item raw and route each later item through the "gui.sep"
 * template. plus and procent build signed numbers, with procent reusing plus.
 */
package de.dordalin.ui;

import de.dordalin.base.QConfig;

import java.util.List;

public class QStrings {
    public static String join(List<?> list) {
        StringBuilder sb = new StringBuilder();
        for (Object s: list) {
            if (s == null) continue;
            // An item whose text is empty leaves the builder empty, so the next item is also
            // appended raw.
            if (sb.length() == 0) sb.append(s);
            else sb.append(QConfig.t("gui.sep", s));
        }
        return sb.toString();
    }



    public static String join(String[] list) {
        StringBuilder sb = new StringBuilder();
        for (Object s: list) {
            if (s == null) continue;
            if (sb.length() == 0) sb.append(s);
            else sb.append(QConfig.t("gui.sep", s));
        }
        return sb.toString();
    }

    public static String join(Object... list) {
        StringBuilder sb = new StringBuilder();
        for (Object s: list) {
            if (s == null) continue;
            if (sb.length() == 0) sb.append(s);
            else sb.append(QConfig.t("gui.sep", s));
        }
        return sb.toString();
    }

    /**
     * returns the value specified with a + if it's above 0, otherwise like toString();
     */
    public static String plus(int val) {
        return val > 0 ? QConfig.t("gui.plus", val) : Integer.toString(val);
    }

    public static String procent(float val) {
        // For example, 0.125 becomes Math.round(12.5) = 13, which plus formats with "gui.plus";
        // zero and negative results stay plain digits.
        return QConfig.t("gui.procent", plus(Math.round(val*100)));
    }


}
