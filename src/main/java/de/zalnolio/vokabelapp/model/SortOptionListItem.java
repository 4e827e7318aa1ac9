/*
 * Serializable row of a sort option list: an id, the item text and its order number, all fixed at
 * construction.
 */
package de.zalnolio.vokabelapp.model;

import java.io.Serializable;

public class SortOptionListItem implements Serializable{

    private Integer _id;
    private String _itemText;
    private Integer _orderNumber;

    /**
     * The text parameter is stored as _itemText.
     */
    public SortOptionListItem (Integer id, String text, Integer orderNumber){
        this._id = id;
        this._itemText = text;
        this._orderNumber = orderNumber;
    }

    public Integer getId() {
        return _id;
    }

    public String getItemText() {
        return _itemText;
    }

    public Integer getOrderNumber() {
        return _orderNumber;
    }
}
