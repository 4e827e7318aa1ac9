/*
 * Translation of a vocable for one language code, with advice.
 */
package de.zalnolio.vokabelapp.net;

public class JTranslation {
    public Integer id;
    public String languageCode;
    public String translation;
    public String advice;
}
