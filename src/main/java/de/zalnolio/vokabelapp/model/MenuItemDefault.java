/*
 * A menu entry built in one of two ways: with id, name and language code, or as a typed entry with
 * name and type. Fields the chosen constructor does not set stay null.
 */
package de.zalnolio.vokabelapp.model;

import android.graphics.Bitmap;

public class MenuItemDefault implements IMenuItem {
	private Integer _id;
	private String _name;
	private String _languageCode;
	private Integer _type;

	public MenuItemDefault(Integer id, String name, String languageCode, long size) {
		this._id = id;
		this._name = name;
		this._languageCode = languageCode;
	}

	public MenuItemDefault(String name, Integer type) {
		this._name = name;
		this._type = type;
	}

	public Integer getType() {
		return _type;
	}

	public String getName() {
		return _name;
	}

	public Integer getId() {
		return _id;
	}

	public String getLanguageCode() {
		return _languageCode;
	}

	public void setCover(Bitmap cover) {
	}
}
