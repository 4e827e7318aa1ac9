/*
 * One sortable text with its order number, built from a JSON sort option or with an explicit id.
 * No constructor sets the sort id, so it stays null until setSortId is called.
 */
package de.zalnolio.vokabelapp.model;

import de.zalnolio.vokabelapp.net.JSortOptionsItem;

import java.io.Serializable;

public class SortItem implements Serializable {

    private Integer _id;
    private String _text;
    private Integer _orderNumber;
    private Long _sortId;

    /**
     * Leaves both _id and _sortId null.
     */
    public SortItem(int orderNumber, String text){
        _orderNumber = orderNumber;
        _text = text;
    }

    public SortItem(Integer id, int orderNumber, String text){
        _id = id;
        _orderNumber = orderNumber;
        _text = text;
    }

    public static SortItem fromJson(JSortOptionsItem sortOption){
        // orderNumber is unboxed with intValue, so a JSON option without an order number throws
        // NullPointerException.
        return new SortItem(sortOption.orderNumber.intValue(), sortOption.text);
    }

    public Integer getId() {
        return _id;
    }

    public String getText() {
        return _text;
    }

    public Long getSortId() {
        return _sortId;
    }

    public void setSortId(Long sortId) {
        this._sortId = sortId;
    }

    public Integer getOrderNumber() {
        return _orderNumber;
    }


}
