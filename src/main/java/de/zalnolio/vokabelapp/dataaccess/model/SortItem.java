/*
 * Plain holder for one row of SORT_ITEM: a nullable id that stays null until SortItemDao inserts
 * the row and writes the generated key back, the item text, an optional order number and the id of
 * the owning SortList.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

/**
 * Entity mapped to table "SORT_ITEM".
 */
public class SortItem {

    private Long id;
    private String Text;
    private Integer OrderNumber;
    /**
     * Primitive, so it is never null and is 0 until set; SortItemDao maps it to a NOT NULL column.
     */
    private long SortListId;

    public SortItem() {
    }

    public SortItem(Long id, String Text, Integer OrderNumber, long SortListId) {
        this.id = id;
        this.Text = Text;
        this.OrderNumber = OrderNumber;
        this.SortListId = SortListId;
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

    public long getSortListId() {
        return SortListId;
    }

    public void setSortListId(long SortListId) {
        this.SortListId = SortListId;
    }

}
