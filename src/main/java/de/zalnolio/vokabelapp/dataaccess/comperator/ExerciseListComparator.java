package de.zalnolio.vokabelapp.dataaccess.comperator;

import de.zalnolio.vokabelapp.dataaccess.model.Exercise;

import java.util.Comparator;

/**
 * Sorts exercises by ascending knowledgeValue.
 */
public class ExerciseListComparator implements Comparator<Exercise> {

    // Vergleicht Knowledge Value der übergebenen Abreiten
    @Override
    public int compare(Exercise lhs, Exercise rhs) {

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
