/*
 * Category with its vocables, exercises and order number, filled from JSON by Gson.
 */
package de.zalnolio.vokabelapp.net;

import java.util.List;

public class JCategory {
    public Integer id;
    public Integer chapterId;
    public String name;
    public List<JVocable> vocableList;
    public List<JExercise> exercises;
    public Integer orderNumber;
}
