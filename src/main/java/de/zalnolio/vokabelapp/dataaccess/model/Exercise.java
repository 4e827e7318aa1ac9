/*
 * Holds one exercise row: its type, label texts, pattern, label positions, separator flags,
 * optional knowledge value and owning category id. A DAO fills it through the full constructor or
 * the setters, then hands it a DaoSession through __setDaoSession. With that session, getPairList
 * and getChoiceList load the related Pair and Choice rows keyed by this exercise's id on their
 * first call and cache them; without a session they throw a DaoException.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Exercise {

    private Long id;
    /**
     * The primitive fields (Type, the two flags, CategoryId) default to 0 or false; the boxed ones
     * may be null.
     */
    private int Type;
    private String Label;
    private String ItemLabel;
    private String Pattern;
    private Integer LabelPosition;
    private Integer ItemLabelPosition;
    private boolean ShowSeperator;
    private boolean RemoveSeperator;
    private Float KnowledgeValue;
    private long CategoryId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Both lists stay null until their getter first runs, and are then cached.
     */
    private List<Pair> pairList;
    private List<Choice> choiceList;

    /**
     * Leaves the references null and the primitives zero or false until the setters fill them.
     */
    public Exercise() {
    }

    public Exercise(Long id, int Type, String Label, String ItemLabel, String Pattern, Integer LabelPosition, Integer ItemLabelPosition, boolean ShowSeperator, boolean RemoveSeperator, Float KnowledgeValue, long CategoryId) {
        this.id = id;
        this.Type = Type;
        this.Label = Label;
        this.ItemLabel = ItemLabel;
        this.Pattern = Pattern;
        this.LabelPosition = LabelPosition;
        this.ItemLabelPosition = ItemLabelPosition;
        this.ShowSeperator = ShowSeperator;
        this.RemoveSeperator = RemoveSeperator;
        this.KnowledgeValue = KnowledgeValue;
        this.CategoryId = CategoryId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, after which a getter whose list is not yet loaded
        // throws.
        this.daoSession = daoSession;
        if (daoSession != null) {
            daoSession.getExerciseDao();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public String getItemLabel() {
        return ItemLabel;
    }

    public void setItemLabel(String ItemLabel) {
        this.ItemLabel = ItemLabel;
    }

    public String getPattern() {
        return Pattern;
    }

    public void setPattern(String Pattern) {
        this.Pattern = Pattern;
    }

    public Integer getLabelPosition() {
        return LabelPosition;
    }

    public void setLabelPosition(Integer LabelPosition) {
        this.LabelPosition = LabelPosition;
    }

    public Integer getItemLabelPosition() {
        return ItemLabelPosition;
    }

    public void setItemLabelPosition(Integer ItemLabelPosition) {
        this.ItemLabelPosition = ItemLabelPosition;
    }

    public boolean getShowSeperator() {
        return ShowSeperator;
    }

    public void setShowSeperator(boolean ShowSeperator) {
        this.ShowSeperator = ShowSeperator;
    }

    public boolean getRemoveSeperator() {
        return RemoveSeperator;
    }

    public void setRemoveSeperator(boolean RemoveSeperator) {
        this.RemoveSeperator = RemoveSeperator;
    }

    public Float getKnowledgeValue() {
        return KnowledgeValue;
    }

    public void setKnowledgeValue(Float KnowledgeValue) {
        this.KnowledgeValue = KnowledgeValue;
    }

    public long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(long CategoryId) {
        this.CategoryId = CategoryId;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Pair> getPairList() {
        // Once loaded, the cached list is returned without a new query, so rows added to the
        // database later are not seen through it.
        if (pairList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; the synchronized check then keeps whichever result
            // was stored first, so threads racing here all end up with the same list.
            List<Pair> pairListNew = daoSession.getPairDao()._queryExercise_PairList(id);
            synchronized (this) {
                if(pairList == null) {
                    pairList = pairListNew;
                }
            }
        }
        return pairList;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Choice> getChoiceList() {
        // The same lazy load as getPairList, over Choice rows.
        if (choiceList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loads the choices whose EXERCISE_ID equals this id through ChoiceDao's shared query.
            List<Choice> choiceListNew = daoSession.getChoiceDao()._queryExercise_ChoiceList(id);
            synchronized (this) {
                if(choiceList == null) {
                    choiceList = choiceListNew;
                }
            }
        }
        return choiceList;
    }

}
