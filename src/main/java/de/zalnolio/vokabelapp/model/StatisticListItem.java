/*
 * Mutable bean for one statistics list entry. It holds a header, counts of shown vocables and
 * exercises, right-solution and progress percentages for both kinds, the current chapter and a day
 * count. Every field is a boxed type that starts null, so readers must handle unset values before
 * unboxing.
 */
package de.zalnolio.vokabelapp.model;

public class StatisticListItem {

    private String _itemHeader;
    /**
     * Null until setCountDisplayedVocables is called, and unboxing it then throws
     * NullPointerException.
     */
    private Integer _countDisplayedVocables;
    private Integer _countDisplayedExercises;
    /**
     * The setter stores the value unchecked; this class fixes no scale or range for percentages.
     */
    private Double _rightSolutionVocablePercent;
    private Double _rightSolutionExercisePercent;
    private String _currentChapter;
    /**
     * Null until setCountDays is called.
     */
    private Integer _countDays;
    /**
     * Progress values, like the right-solution values, are stored exactly as passed, with no
     * rounding or clamping.
     */
    private Double _progressVocablePercent;
    private Double _progressExercisePercent;

    public String getItemHeader() {
        return _itemHeader;
    }

    /**
     * The parameter shadows the field name, so the "this." prefix is required; without it the
     * assignment would only change the parameter. The same holds for the other setters with
     * underscored parameters.
     */
    public void setItemHeader(String _itemHeader) {
        this._itemHeader = _itemHeader;
    }

    public Integer getCountDisplayedVocables() {
        return _countDisplayedVocables;
    }

    public void setCountDisplayedVocables(Integer _countDisplayedVocables) {
        this._countDisplayedVocables = _countDisplayedVocables;
    }

    public Integer getCountDisplayedExercises() {
        return _countDisplayedExercises;
    }

    public void setCountDisplayedExercises(Integer _countDisplayedExercises) {
        this._countDisplayedExercises = _countDisplayedExercises;
    }

    public Double getRightSolutionVocablePercent() {
        return _rightSolutionVocablePercent;
    }

    public void setRightSolutionVocablePercent(Double _rightSolutionVocablePercent) {
        this._rightSolutionVocablePercent = _rightSolutionVocablePercent;
    }

    public Double getRightSolutionExercisePercent() {
        return _rightSolutionExercisePercent;
    }

    public void setRightSolutionExercisePercent(Double _rightSolutionExercisePercent) {
        this._rightSolutionExercisePercent = _rightSolutionExercisePercent;
    }

    public void setCurrentChapter(String currentChapter) {
        this._currentChapter = currentChapter;
    }

    public String getCurrentChapter(){
        return _currentChapter;
    }

    public Integer getCountDays() {
        return _countDays;
    }

    public void setCountDays(Integer _countDays) {
        this._countDays = _countDays;
    }

    public Double getProgressVocablePercent() {
        return _progressVocablePercent;
    }

    public void setProgressVocablePercent(Double _progressVocablePercent) {
        this._progressVocablePercent = _progressVocablePercent;
    }

    public Double getProgressExercisePercent() {
        return _progressExercisePercent;
    }

    public void setProgressExercisePercent(Double _progressExercisePercent) {
        this._progressExercisePercent = _progressExercisePercent;
    }

    public void setBookCoverImagePath(String bookCoverImagePath) {

    }
}
