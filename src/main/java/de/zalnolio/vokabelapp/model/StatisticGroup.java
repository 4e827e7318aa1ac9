/*
 * Groups Statistic records by book id in a LongSparseArray. Each record goes into either the
 * vocable list or the exercise list of its book's StatisticGroupItem. Both public list methods
 * route every entry through ensureBook, which creates the group the first time a book appears.
 * After that, get never returns null for the book.
 */
package de.zalnolio.vokabelapp.model;

import android.util.LongSparseArray;

import de.zalnolio.vokabelapp.dataaccess.model.Statistic;

import java.util.Collection;

public class StatisticGroup extends LongSparseArray<StatisticGroupItem> {


    public void addVocableStatisticList(Collection<Statistic> vocableStatistics){
        for(Statistic item: vocableStatistics){
            addVocableStatistics(item);
        }
    }

    public void addExerciseStatisticList(Collection<Statistic> exerciseStatistics){
        for(Statistic item: exerciseStatistics){
            addExerciseStatistics(item);
        }
    }

    private void addVocableStatistics(Statistic vocableStatistic){
        // Must run before get; otherwise the first record of a new book would meet a null group.
        ensureBook(vocableStatistic.getBookId());
        StatisticGroupItem statisticGroupItem = get(vocableStatistic.getBookId());
        statisticGroupItem.getVocable().add(vocableStatistic);
    }

    private void addExerciseStatistics(Statistic exerciseStatistic){
        ensureBook(exerciseStatistic.getBookId());
        StatisticGroupItem statisticGroupItem = get(exerciseStatistic.getBookId());
        statisticGroupItem.getExercise().add(exerciseStatistic);
    }

    /**
     * Example: two records for book 7 create one group on the first call and reuse it on the
     * second.
     */
    private void ensureBook(long bookId){
        StatisticGroupItem statisticGroupItem = get(bookId);
        if(statisticGroupItem != null){
            return;
        }

        put(bookId, new StatisticGroupItem());
    }
}
