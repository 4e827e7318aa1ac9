/*
 * Language code with its long name, as plain fields for Gson mapping.
 */
package de.zalnolio.vokabelapp.net;

public class JLanguage {
    public String languageCode;
    public String longName;
}
