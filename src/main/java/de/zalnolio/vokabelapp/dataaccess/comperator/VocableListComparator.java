package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.dataaccess.model.Vocable;

import java.util.Comparator;

/**
 * Sorts vocables so that the lowest knowledgeValue comes first.
 */
public class VocableListComparator implements Comparator<Vocable> {

    // Vergleicht Knowledge Value der übergebenen Vocables
    @Override
    public int compare(Vocable lhs, Vocable rhs) {
        // A lower value on the left returns -1, and every other case returns 1.
        if(lhs.getKnowledgeValue() < rhs.getKnowledgeValue()) {
            return -1;
        }
        else {
            return 1;
        }


    }
}
