/*
 * Orders language items alphabetically by their language code, ignoring case, so codes differing
 * only in letter case compare equal.
 */
package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.model.LanguageItem;

import java.util.Comparator;

public class LanguageListComparator implements Comparator<LanguageItem> {
    @Override
    public int compare(LanguageItem first, LanguageItem second) {
        return first.getLanguageCode().compareToIgnoreCase(second.getLanguageCode());
    }
}
