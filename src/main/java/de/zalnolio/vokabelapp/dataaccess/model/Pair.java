/*
 * Plain data holder for a matching pair of an exercise: a label and a text, each with its own
 * nullable order number, plus the id of the exercise it belongs to. Fields are filled by the full
 * constructor or the setters and returned unchanged.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

/**
 * Entity mapped to table "PAIR".
 */
public class Pair {

    private Long id;
    /**
     * Kept apart from TextOrderNumber; the two are stored and read independently and either may be
     * null.
     */
    private Integer LabelOrderNumber;
    private String Label;
    private Integer TextOrderNumber;
    private String Text;
    /**
     * Primitive long, so it is 0 until set and never null, matching the NOT NULL EXERCISE_ID
     * column in PairDao.
     */
    private long ExerciseId;

    public Pair() {
    }

    public Pair(Long id, Integer LabelOrderNumber, String Label, Integer TextOrderNumber, String Text, long ExerciseId) {
        this.id = id;
        this.LabelOrderNumber = LabelOrderNumber;
        this.Label = Label;
        this.TextOrderNumber = TextOrderNumber;
        this.Text = Text;
        this.ExerciseId = ExerciseId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLabelOrderNumber() {
        return LabelOrderNumber;
    }

    public void setLabelOrderNumber(Integer LabelOrderNumber) {
        this.LabelOrderNumber = LabelOrderNumber;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public Integer getTextOrderNumber() {
        return TextOrderNumber;
    }

    public void setTextOrderNumber(Integer TextOrderNumber) {
        this.TextOrderNumber = TextOrderNumber;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

}
