/*
 * Plain data holder for one answer option of an exercise: its text, an optional order number,
 * whether it is the correct answer, and the id of the exercise it belongs to. Values come in
 * through the full constructor or the setters and the getters return them as stored.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

/**
 * Entity mapped to table "CHOICE".
 */
public class Choice {

    private Long id;
    private String Text;
    private Integer OrderNumber;
    /**
     * Primitive boolean, so an instance made with the no-argument constructor counts as not
     * correct until it is set.
     */
    private boolean IsCorrectAnswer;
    /**
     * Primitive long, so a new instance refers to exercise 0 until it is set, and it can never be
     * null.
     */
    private long ExerciseId;

    public Choice() {
    }

    public Choice(Long id, String Text, Integer OrderNumber, boolean IsCorrectAnswer, long ExerciseId) {
        this.id = id;
        this.Text = Text;
        this.OrderNumber = OrderNumber;
        this.IsCorrectAnswer = IsCorrectAnswer;
        this.ExerciseId = ExerciseId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        if (daoSession != null) {
            daoSession.getChoiceDao();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public Integer getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(Integer OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public boolean getIsCorrectAnswer() {
        return IsCorrectAnswer;
    }

    public void setIsCorrectAnswer(boolean IsCorrectAnswer) {
        this.IsCorrectAnswer = IsCorrectAnswer;
    }

    public long getExerciseId() {
        return ExerciseId;
    }

    public void setExerciseId(long ExerciseId) {
        this.ExerciseId = ExerciseId;
    }

}
