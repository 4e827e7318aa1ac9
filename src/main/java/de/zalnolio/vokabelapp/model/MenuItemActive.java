/*
 * A menu entry with an id and a title, plus an optional language code and a settings flag. It is
 * created directly or from a database Book, and the settings flag is false until setSettings
 * changes it.
 */
package de.zalnolio.vokabelapp.model;

import de.zalnolio.vokabelapp.dataaccess.model.Book;

public class MenuItemActive implements IMenuItem {
	private String _languageCode;
	private boolean _settings;
	private Integer _id;
	private String _title;

	public MenuItemActive(Integer id, String title) {
		this._id = id;
		this._title = title;
	}

	public MenuItemActive(Integer id, String title, String languageCode) {
		this._id = id;
		this._title = title;
		this._languageCode = languageCode;
	}

	/**
	 * The book's name must be non-null and is upper-cased using the default locale. A null book id
	 * stays null, and any other is narrowed to int.
	 */
	public static MenuItemActive fromBook(Book book) {
		Integer id = null;
		if (book.getId() != null) {
			id = book.getId().intValue();
		}
		return new MenuItemActive(id, book.getName().toUpperCase());
	}

	public Integer getId() {
		return _id;
	}

	public String getTitle() {
		return _title;
	}

	public String getLanguageCode() {
		return _languageCode;
	}

	public boolean isSettings() {
		return _settings;
	}

	public void setSettings(boolean settings) {
		this._settings = settings;
	}

}
