/*
 * Vocable with its source texts in three variants and advice.
 */
package de.zalnolio.vokabelapp.net;

public class JVocable {
    public Integer id;
    public Integer categoryId;
    public String sourceText;
    public String sourceTextFast;
    public String sourceTextIntensive;
    public String advice;
}
