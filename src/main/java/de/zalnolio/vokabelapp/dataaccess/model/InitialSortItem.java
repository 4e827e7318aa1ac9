/*
 * Plain data holder for one item of a sort exercise in its starting order: its text, an optional
 * order number and the id of the sort it belongs to, set through the constructor or setters and
 * returned as stored.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

/**
 * Entity mapped to table "INITIAL_SORT_ITEM".
 */
public class InitialSortItem {

    private Long id;
    private String Text;
    private Integer OrderNumber;
    /**
     * Primitive long, so it is never null and is 0 in a new instance.
     */
    private long SortId;

    public InitialSortItem() {
    }

    public InitialSortItem(Long id, String Text, Integer OrderNumber, long SortId) {
        this.id = id;
        this.Text = Text;
        this.OrderNumber = OrderNumber;
        this.SortId = SortId;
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

    public long getSortId() {
        return SortId;
    }

    public void setSortId(long SortId) {
        this.SortId = SortId;
    }

}
