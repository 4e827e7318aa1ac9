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
        // A lower value on the left returns -1, a higher one 1, and equal values 0.
        if(lhs.getKnowledgeValue() < rhs.getKnowledgeValue()) {
            return -1;
        }
        else if(lhs.getKnowledgeValue() > rhs.getKnowledgeValue()) {
            return 1;
        }
        else {
            return 0;
        }


    }
}
