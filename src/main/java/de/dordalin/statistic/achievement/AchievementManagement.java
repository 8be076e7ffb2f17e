/*
 * Builds a fresh list of achievements on each call. There are three round goals of 250, 500 and
 * 1000 and two won-scenario goals of 5 and 10, and each shared title key is translated with its
 * goal as the argument.
 */
package de.dordalin.statistic.achievement;

import de.dordalin.statistic.QEStat;

import java.util.ArrayList;

public class AchievementManagement {

    public static ArrayList<BaseAchievement> getList() {
        ArrayList<BaseAchievement> list = new ArrayList<>();
        list.add(new BaseAchievement("achievement.round", QEStat.ROUNDS, 250));
        list.add(new BaseAchievement("achievement.round", QEStat.ROUNDS, 500));
        list.add(new BaseAchievement("achievement.round", QEStat.ROUNDS, 1000));
        list.add(new BaseAchievement("achievement.scenario", QEStat.WINSCENARIOS, 5));
        list.add(new BaseAchievement("achievement.scenario", QEStat.WINSCENARIOS, 10));
        return list;
    }

}
