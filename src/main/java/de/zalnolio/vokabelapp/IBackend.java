/*
 * Declares the backend operations the app calls: device registration and topic subscription,
 * lookups of books, chapters, categories, vocables and exercises, image and audio file handling
 * per vocable, statistic and knowledge updates, and preference access. Some lookups return
 * data-access models such as Book, Chapter, Vocable and Exercise, while others return UI item
 * models such as BookItem or ExerciseItem. Chapter selection for the selected book is read and
 * written through getChapterForSelectedBook and setChapterForSelectedBook and cleared with
 * removeChapterList. Methods that declare IOException or Exception force callers to handle those
 * failures.
 */
package de.zalnolio.vokabelapp;

import android.graphics.Bitmap;

import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.dataaccess.model.Chapter;
import de.zalnolio.vokabelapp.dataaccess.model.Exercise;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.model.BookItem;
import de.zalnolio.vokabelapp.model.CategoryItem;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.model.GroupItem;
import de.zalnolio.vokabelapp.model.IMenuItem;
import de.zalnolio.vokabelapp.model.LanguageItem;
import de.zalnolio.vokabelapp.model.SortOptionsItem;
import de.zalnolio.vokabelapp.model.StatisticListItem;
import de.zalnolio.vokabelapp.model.TranslationItem;
import de.zalnolio.vokabelapp.model.VocableItem;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface IBackend {

    /**
     * Declares plain Exception, so any caller must catch or rethrow every checked failure of
     * registration.
     */
    void registerDevice() throws Exception;

    void subscribeDeviceToFirebaseTopic();

    List<StatisticListItem> getStatisticListByTimePeriod(Integer days);

    Bitmap getVocableImageBitmap(Long vocableLongId);

    File getVocableImageFile(Long vocableLongId);

    void scaleVocableImage(Long vocableLongId) throws IOException;

    /**
     * Takes a primitive long id, unlike the image lookups above, which take a Long.
     */
    File createNewImageFileForVocable(long vocableId) throws IOException;

    boolean deleteVocableUserImage(long vocableId);

    boolean deleteVocableUserAudio(long vocableId);

    File getDefaultAudioFileById(String audioId);

    File getUserAudioFileById(String audioId);

    File createNewAudioFileForVocable(long vocableId);

    /**
     * The boolean carries the outcome: whether the exercise was cleared, or, below, whether the
     * vocable answer was correct.
     */
    void updateExerciseStatistic(ExerciseItem exerciseItem, boolean exerciseCleared);

    void updateVocableStatistic(VocableItem vocableItem, boolean isCorrect);

    void setNewExerciseKnowledgement(ExerciseItem exerciseItem);

    void setNewVocableKnowledgement(VocableItem vocableItem);

    List<GroupItem> getExpandableListItems(List<CategoryItem> categoryList);

    List<Book> getAllBooksFromDataBase();

    /**
     * Overloaded with getBookById(Long): getBookById(5) picks this int version, which returns a
     * BookItem, while getBookById(5L) has no exact match, boxes to Long and returns a Book.
     */
    BookItem getBookById(int idBook);

    List<Chapter> getChaptersForBook(int idBook);

    Book getBookById(Long bookId);

    Long getBookIdForVocableId(long vocableId);

    ExerciseItem getExerciseById(int idExercise);

    Vocable getVocableById(Long vocableId);

    String getCategoryNameForId(Integer id);

    String getCategoryNameForExerciseId (Integer id);

    List<Vocable> getVocableListForCategory(int categoryId);

    Integer getCategoryIdForVocableId(int vocableId);

    List<ExerciseItem> getExerciseListForCategory(int categoryId);

    SortOptionsItem getSortItemForExercise(int exerciseId);

    /**
     * Returns the concrete AppPreferences_ class rather than an interface, so implementations
     * depend on that class.
     */
    AppPreferences_ getPreferences();

    String getBookNameById(int idBook);

    TranslationItem getTranslationForVocableId(long vocableId);

    File getChapterImageFile(Long id);

    List<IMenuItem> getLanguagesForMenu(List<LanguageItem> languages, Integer bookId);

    int getChapterForSelectedBook();

    void setChapterForSelectedBook(int chapterPosition);

    void removeChapterList();

    /**
     * The position is that of the last chapter whose items are taken, counted from 0.
     */
    List<Vocable> getRandomVocableListForBook(int idBook, int selectedChapterPosition);

    /**
     * Takes the same book id and chapter position arguments as getRandomVocableListForBook but
     * returns exercises instead of vocables.
     */
    List<Exercise> getRandomExerciseListForBook(int idBook, int selectedChapterPosition);

}
