/*
 * Per-book container with two mutable lists of Statistic records, one for vocables and one for
 * exercises. The getters return the live lists, which StatisticGroup fills directly.
 */
package de.zalnolio.vokabelapp.model;

import de.zalnolio.vokabelapp.dataaccess.model.Statistic;

import java.util.ArrayList;
import java.util.List;

public class StatisticGroupItem {

    private List<Statistic> _vocable = new ArrayList<Statistic>();
    private List<Statistic> _exercise = new ArrayList<Statistic>();

    public List<Statistic> getVocable() {
        return _vocable;
    }

    public List<Statistic> getExercise() {
        return _exercise;
    }

}
