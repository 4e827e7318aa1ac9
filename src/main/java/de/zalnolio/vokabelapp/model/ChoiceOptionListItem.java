/*
 * A selectable answer row in a list. The text, order number and correctness are fixed at
 * construction, while the selected flag changes through setSelected as options are picked.
 */
package de.zalnolio.vokabelapp.model;

public class ChoiceOptionListItem implements IDefaultListItem {
	private String _itemText;
	private Integer _orderNumber;
	private boolean _isCorrect;
	private boolean _isSelected;

	public ChoiceOptionListItem(Integer id, String itemText, Integer orderNumber, boolean isCorrect, boolean isSelected) {
		this._itemText = itemText;
		this._orderNumber = orderNumber;
		this._isCorrect = isCorrect;
		this._isSelected = isSelected;
	}

	public String getItemText() { return _itemText; }

	public boolean isCorrect() { return _isCorrect; }

	public boolean isSelected() { return _isSelected; }

	public void setSelected(boolean selected) { this._isSelected = selected; }

	public Integer getOrderNumber() { return _orderNumber; }
}
