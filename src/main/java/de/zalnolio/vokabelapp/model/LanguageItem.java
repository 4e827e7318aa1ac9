/*
 * Wraps a language code taken from a book. fromBookLanguage builds one from a language tag and
 * also looks up the tag's name through LanguageUtils.
 */
package de.zalnolio.vokabelapp.model;

import de.zalnolio.vokabelapp.ui.utils.LanguageUtils;

public class LanguageItem {
	private String _languageCode;

	public LanguageItem(String languageCode, String languageName) {
		this._languageCode = languageCode;
	}

	public static LanguageItem fromBookLanguage(String bookLanguage) { // z.B. sr
		return new LanguageItem(bookLanguage, LanguageUtils.getLanguageNameForLanguageTag(bookLanguage));
	}

	public String getLanguageCode() {
		return _languageCode;
	}
}
