/*
 * Summarizes lists of Statistic records as the percentage of right solutions and as counts of
 * distinct vocable or exercise ids.
 */
package de.zalnolio.vokabelapp.ui.utils;

import de.zalnolio.vokabelapp.dataaccess.model.Statistic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StatisticUtils {


    public static double getRightSolutionPercent(List<Statistic> statisticList) {
        int rightVocableSolutionsCount = 0;

        for (Statistic s : statisticList) {
            if (s.getIsRightSolution()) {
                rightVocableSolutionsCount++;
            }
        }

        double result = 0.0;
        // An empty list gives 0.0 instead of dividing by zero. With 3 right out of 4, the result
        // is 3 / 4 * 100 = 75.0.
        if (statisticList.size() != 0 && rightVocableSolutionsCount != 0) {
            result = (double) rightVocableSolutionsCount / (double) statisticList.size() *
                    100d;
        }
        return result;
    }

    public static int getUniqueVocableCount(List<Statistic> statisticList) {
        return getUniqueCount(statisticList, 0);
    }

    public static int getUniqueExerciseCount(List<Statistic> statisticList) {
        return getUniqueCount(statisticList, 1);
    }


    /**
     * idType 0 collects vocable ids and 1 collects exercise ids; any other value collects nothing
     * and returns 0. For ids 5, 5, 7 the set holds two entries.
     */
    private static int getUniqueCount(List<Statistic> statisticList, int idType) {
        List<Long> ids = new ArrayList<>();
        for (Statistic item : statisticList) {
            if (idType == 0) ids.add(item.getVocableId());
            if (idType == 1) ids.add(item.getExerciseId());
        }
        HashSet<Long> uniqueIds = new HashSet<>();
        uniqueIds.addAll(ids);
        return uniqueIds.size();
    }
}
