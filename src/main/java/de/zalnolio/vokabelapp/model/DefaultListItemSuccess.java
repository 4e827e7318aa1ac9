/*
 * A read-only list entry holding a title, a count and the category id it belongs to, all set once
 * in the constructor.
 */
package de.zalnolio.vokabelapp.model;

public class DefaultListItemSuccess implements IDefaultListItem {
	private String _title;
	private Integer _count;

	private Integer _categoryId;

	public DefaultListItemSuccess(String title, Integer count, Integer categoryId) {
		this._title = title;
		this._count = count;
		this._categoryId = categoryId;
	}

	public String getTitle() {
		return _title;
	}

	public Integer getCount() {
		return _count;
	}

	public Integer getCategoryId() {
		return _categoryId;
	}

}
