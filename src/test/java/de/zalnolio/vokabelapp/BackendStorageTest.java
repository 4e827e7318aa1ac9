/*
 * Tests Backend's storage on its real greenDAO database: a downloaded book read back through
 * Backend's getters, deletion emptying every table, ordering by order number, knowledge values and
 * statistics written by answers, period counts and database upgrades. Setup gives each test fresh
 * singletons and reaches Backend's private DAO session by reflection, so tests can insert rows and
 * run raw SQL next to Backend's own calls.
 */
package de.zalnolio.vokabelapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import de.zalnolio.vokabelapp.dataaccess.SQLiteHelper;
import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.dataaccess.model.Category;
import de.zalnolio.vokabelapp.dataaccess.model.Chapter;
import de.zalnolio.vokabelapp.dataaccess.model.DaoMaster;
import de.zalnolio.vokabelapp.dataaccess.model.DaoSession;
import de.zalnolio.vokabelapp.dataaccess.model.Statistic;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.model.SortOptionsItem;
import de.zalnolio.vokabelapp.model.StatisticListItem;
import de.zalnolio.vokabelapp.model.VocableItem;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Backend's storage: a book as Backend stores and reads it, its deletion, and the rules these rest on. */
@RunWith(RobolectricTestRunner.class)
public class BackendStorageTest {

    /**
     * Milliseconds in a day, used to place statistics a whole number of days back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Every table that a book's rows reach; after deletion each one must be empty.
     */
    private static final String[] TABLES = {"BOOK", "CHAPTER", "CATEGORY", "VOCABLE", "TRANSLATION", "EXERCISE", "CHOICE", "PAIR",
            "SORT", "INITIAL_SORT_ITEM", "SORT_LIST", "SORT_ITEM", "STATISTIC"};

    private Backend backend;
    private DaoSession session;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
        backend = Backend_.getInstance_(RuntimeEnvironment.getApplication());
        // The session is private, so it is read by reflection; rows written through it go to the
        // session Backend itself uses.
        Field field = Backend.class.getDeclaredField("_daoSession");
        field.setAccessible(true);
        session = (DaoSession) field.get(backend);
    }

    @Test
    public void downloadedBookReadsBackWhole() throws Exception {
        // Blocks until the stub server's book 1 is stored, so the reads below see the whole book.
        download(1);

        assertEquals("en-GB", backend.getBookById(1L).getLanguage());
        // The expected ids and counts are those of book 1 in the stub server's data: chapters 11
        // and 12, four vocables and four exercises in category 111.
        assertEquals(Arrays.asList(11L, 12L), chapterIds(backend.getChaptersForBook(1)));
        assertEquals(4, backend.getVocableListForCategory(111).size());
        assertEquals("Would you like an egg?", backend.getTranslationForVocableId(1113).getTranslation());
        List<ExerciseItem> exercises = backend.getExerciseListForCategory(111);
        assertEquals(4, exercises.size());
        // Exercise 1115 must come back with its four choices, 1116 with its three pairs, and 1117
        // with its sort items below.
        assertEquals(4, backend.getExerciseById(1115).getChoiceItemList().size());
        assertEquals(3, backend.getExerciseById(1116).getPairItemList().size());
        SortOptionsItem sort = backend.getSortItemForExercise(1117);
        assertEquals(4, sort.getInitialItems().size());
        // The second word in the first solution of the sort exercise, which shows that the
        // solution lists keep their order.
        assertEquals("trinke", sort.getSolutionItems().get(0).getSolutionItems().get(1).getText());
    }

    @Test
    public void deletingBookRemovesItsRows() throws Exception {
        download(1);
        // A statistic row makes the deletion clear STATISTIC too.
        backend.updateVocableStatistic(VocableItem.fromDataBase(backend.getVocableById(1111L)), true);

        backend.deleteBook(1).blockingFirst();

        for (String table : TABLES) {
            // The table name is the message, so a failure names the table that kept rows.
            assertEquals(table, 0, count("SELECT COUNT(*) FROM " + table));
        }
        assertNull(backend.getBookById(1L));
    }

    @Test
    public void chaptersAndCategoriesFollowOrderNumber() {
        storeBookWithReversedOrder();

        // Chapter 92 has order 1 and so comes first, although its id is higher; in the same way
        // category 922 comes before 921.
        assertEquals(Arrays.asList(92L, 91L), chapterIds(backend.getChaptersForBook(9)));
        List<Long> categoryIds = new ArrayList<>();
        for (Category category : backend.getChaptersForBook(9).get(0).getCategoryList()) {
            categoryIds.add(category.getId());
        }
        assertEquals(Arrays.asList(922L, 921L), categoryIds);
        // position 0 = the chapter with the lowest order number only
        assertEquals(2, backend.getRandomVocableListForBook(9, 0).size());
        // the cache is refilled from the database after it is dropped
        backend.removeChapterList();
        // After the cache is dropped, both chapters of book 9 must still be found.
        assertEquals(2, backend.getChaptersForBook(9).size());
    }

    @Test
    public void answerStoresKnowledgeStatisticAndChapterReached() throws Exception {
        download(1);
        backend.setupNewBook(1L);
        VocableItem inSecondChapter = VocableItem.fromDataBase(backend.getVocableById(1211L));
        inSecondChapter.setKnowledgeValue(0.75f);
        backend.setNewVocableKnowledgement(inSecondChapter);
        backend.updateVocableStatistic(inSecondChapter, true);
        backend.updateVocableStatistic(VocableItem.fromDataBase(backend.getVocableById(1111L)), false);
        ExerciseItem exercise = backend.getExerciseById(1115);
        exercise.setKnowledgeValue(0.5f);
        backend.setNewExerciseKnowledgement(exercise);
        backend.updateExerciseStatistic(exercise, true);

        // The float is scaled and cast in SQL so that whole numbers are compared: a knowledge
        // value of 0.75 gives 75, 0.5 gives 50.
        assertEquals(75, count("SELECT CAST(KNOWLEDGE_VALUE * 100 AS INTEGER) FROM VOCABLE WHERE _id = ?", "1211"));
        assertEquals(50, count("SELECT CAST(KNOWLEDGE_VALUE * 100 AS INTEGER) FROM EXERCISE WHERE _id = ?", "1115"));
        // Two vocable answers and one exercise answer, each a statistic row of book 1, whether
        // right or wrong.
        assertEquals(3, count("SELECT COUNT(*) FROM STATISTIC WHERE BOOK_ID = 1"));
        // a later answer in an earlier chapter keeps the highest chapter reached
        assertEquals(12, count("SELECT HIGHEST_SELECTED_CHAPTER_ID FROM BOOK WHERE _id = 1"));
    }

    @Test
    public void statisticsAreCountedByPeriod() {
        storeBookWithReversedOrder();
        long now = System.currentTimeMillis();
        // The first app start lies 20 days back.
        backend._preferences.edit().firstAppStartDate().put(now - 20 * DAY).apply();
        // Answers of book 9 at 3, 10 and 25 days back; the oldest one is marked false.
        session.getStatisticDao().insert(new Statistic(null, 9211L, null, 9L, true, new Date(now - 3 * DAY)));
        session.getStatisticDao().insert(new Statistic(null, 9221L, null, 9L, true, new Date(now - 10 * DAY)));
        session.getStatisticDao().insert(new Statistic(null, 9111L, null, 9L, false, new Date(now - 25 * DAY)));

        // 7 days hold only the 3-day answer; 30 days hold all three, so a false answer counts as
        // well; since the first start (20 days) the 3- and 10-day ones give 2.
        assertEquals(1, vocablesCounted(7));
        assertEquals(3, vocablesCounted(30));
        // null = since the first app start
        assertEquals(2, vocablesCounted(null));
    }

    @Test
    public void version2DatabaseIsRecreatedAndAFreshOneGetsItsTables() {
        storeBookWithReversedOrder();
        // The SQLite user_version set to 2 makes the next open see an old schema; the upgrade must
        // recreate the tables, so book 9 is gone.
        session.getDatabase().execSQL("PRAGMA user_version = 2");
        Database upgraded = new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDb();
        assertEquals(0, new DaoMaster(upgraded).newSession().getBookDao().loadAll().size());

        // A new database file opened through greenDAO's DevOpenHelper must have its tables
        // created: loading books works and returns none.
        Database fresh = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "fresh.db", null).getWritableDb();
        assertEquals(0, new DaoMaster(fresh).newSession().getBookDao().loadAll().size());
    }

    /**
     * null stands for the time since the first app start; a single book gives a single item.
     */
    private int vocablesCounted(Integer days) {
        List<StatisticListItem> items = backend.getStatisticListByTimePeriod(days);
        assertEquals(1, items.size());
        return items.get(0).getCountDisplayedVocables();
    }

    private void download(int bookId) {
        // blockingFirst waits until the download and storage have finished before the test goes
        // on.
        backend.insertNewBook(bookId, "en-GB").blockingFirst();
    }

    /** Book 9: chapter 91 has order 2, chapter 92 order 1; in 92, category 921 has order 2, 922 order 1. */
    private void storeBookWithReversedOrder() {
        // Book 9 is written straight into the database, with no server involved.
        session.getBookDao().insert(new Book(9L, "NEUN", null, "en-GB", null, null, new Date()));
        session.getChapterDao().insert(new Chapter(91L, "B", null, 2, null, 9));
        session.getChapterDao().insert(new Chapter(92L, "A", null, 1, null, 9));
        session.getCategoryDao().insert(new Category(911L, "x", 1, null, 91));
        session.getCategoryDao().insert(new Category(921L, "y", 2, null, 92));
        session.getCategoryDao().insert(new Category(922L, "z", 1, null, 92));
        for (long categoryId : new long[]{911, 921, 922}) {
            // One vocable per category, with id categoryId * 10 + 1: 921 gives 9211. Chapter 92
            // holds 921 and 922, so position 0 yields 2 vocables.
            session.getVocableDao().insert(new Vocable(categoryId * 10 + 1, null, null, null, "w", null, null, 0f, categoryId));
        }
    }

    private static List<Long> chapterIds(List<Chapter> chapters) {
        List<Long> ids = new ArrayList<>();
        for (Chapter chapter : chapters) {
            ids.add(chapter.getId());
        }
        return ids;
    }

    /**
     * Returns the first column of the first row as a long, both for COUNT(*) and for a single
     * stored value.
     */
    private long count(String sql, String... args) {
        try (Cursor cursor = session.getDatabase().rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }
}
