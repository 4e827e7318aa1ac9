/*
 * Plain holder for one row of STATISTIC: whether a solution was right, with optional links to a
 * vocable, an exercise and a book, and an optional modification time. The id stays null until
 * StatisticDao inserts the row and writes the generated key back.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

/**
 * Entity mapped to table "STATISTIC".
 */
public class Statistic {

    private Long id;
    private Long VocableId;
    private Long ExerciseId;
    private Long BookId;
    /**
     * Primitive, so it is false until set and never null; StatisticDao stores it as 1 or 0 in a
     * NOT NULL column.
     */
    private boolean IsRightSolution;
    /**
     * May be null; StatisticDao stores it as milliseconds since the epoch.
     */
    private java.util.Date LastModified;

    public Statistic() {
    }

    public Statistic(Long id, Long VocableId, Long ExerciseId, Long BookId, boolean IsRightSolution, java.util.Date LastModified) {
        this.id = id;
        this.VocableId = VocableId;
        this.ExerciseId = ExerciseId;
        this.BookId = BookId;
        this.IsRightSolution = IsRightSolution;
        this.LastModified = LastModified;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVocableId() {
        return VocableId;
    }

    public void setVocableId(Long VocableId) {
        this.VocableId = VocableId;
    }

    public Long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(Long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

    public Long getBookId() {
        return BookId;
    }

    public void setBookId(Long BookId) {
        this.BookId = BookId;
    }

    public boolean getIsRightSolution() {
        return IsRightSolution;
    }

    public void setIsRightSolution(boolean IsRightSolution) {
        this.IsRightSolution = IsRightSolution;
    }

    public java.util.Date getLastModified() {
        return LastModified;
    }

    public void setLastModified(java.util.Date LastModified) {
        this.LastModified = LastModified;
    }

}
