/*
 * Book summary that Gson fills from JSON by matching public field names.
 */
package de.zalnolio.vokabelapp.net;

import java.util.List;

public class JBook {
    public Long id;
    public String name;
    public long bookSize;
    public String updatedOn;
    public boolean isActive;
    public String description;
    public List<String> languageList;
}
