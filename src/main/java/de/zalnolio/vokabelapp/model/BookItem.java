/*
 * A menu entry for a book that keeps its description and language list, built from the network
 * type JBook by fromJson.
 */
package de.zalnolio.vokabelapp.model;

import de.zalnolio.vokabelapp.net.JBook;

import java.io.Serializable;
import java.util.List;

public class BookItem implements IMenuItem, Serializable {
	private String _description;
	private List<String> _languageList;

	public BookItem(Long id, String name, String description, long bookSize, List<String> languageList) {
		this._description = description;
		this._languageList = languageList;
	}

	/**
	 * The language list is handed over by reference, not copied.
	 */
	public static BookItem fromJson(JBook jbook) {
		return new BookItem(jbook.id, jbook.name, jbook.description, jbook.bookSize,
				jbook.languageList);
	}

	public List<String> getLanguageList() {
		return _languageList;
	}

	public String getDescription() {
		return _description;
	}
}
