/*
 * Mirrors a remote vocabulary catalogue into a local greenDAO database and media folders, then
 * serves the app's reads and learning-progress writes from that local copy. afterInject has to run
 * before anything else, because it builds the DAO session, the authentication manager and the
 * chapter cache that the other methods use. Requests for books, media and translations first pass
 * through setAuthenticationHeader, which fetches a new token once the old one expires. Download,
 * delete and language change are RxJava Singles exposed as Observables; each runs its database
 * writes inside a transaction. Two fields are shared across calls: a chapter list for one book and
 * the last book overview list.
 */
package de.zalnolio.vokabelapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import de.zalnolio.vokabelapp.authentication.AuthenticationManager;
import de.zalnolio.vokabelapp.authentication.Token;
import de.zalnolio.vokabelapp.business.BookOverviewItem;
import de.zalnolio.vokabelapp.dataaccess.DatabaseModelConverter;
import de.zalnolio.vokabelapp.dataaccess.SQLiteHelper;
import de.zalnolio.vokabelapp.dataaccess.comperator.ExerciseListComparator;
import de.zalnolio.vokabelapp.dataaccess.comperator.VocableListComparator;
import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.dataaccess.model.BookDao;
import de.zalnolio.vokabelapp.dataaccess.model.Category;
import de.zalnolio.vokabelapp.dataaccess.model.CategoryDao;
import de.zalnolio.vokabelapp.dataaccess.model.Chapter;
import de.zalnolio.vokabelapp.dataaccess.model.ChapterDao;
import de.zalnolio.vokabelapp.dataaccess.model.Choice;
import de.zalnolio.vokabelapp.dataaccess.model.DaoMaster;
import de.zalnolio.vokabelapp.dataaccess.model.DaoSession;
import de.zalnolio.vokabelapp.dataaccess.model.Exercise;
import de.zalnolio.vokabelapp.dataaccess.model.ExerciseDao;
import de.zalnolio.vokabelapp.dataaccess.model.InitialSortItem;
import de.zalnolio.vokabelapp.dataaccess.model.Pair;
import de.zalnolio.vokabelapp.dataaccess.model.Sort;
import de.zalnolio.vokabelapp.dataaccess.model.SortList;
import de.zalnolio.vokabelapp.dataaccess.model.Statistic;
import de.zalnolio.vokabelapp.dataaccess.model.StatisticDao;
import de.zalnolio.vokabelapp.dataaccess.model.Translation;
import de.zalnolio.vokabelapp.dataaccess.model.TranslationDao;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.dataaccess.model.VocableDao;
import de.zalnolio.vokabelapp.model.BookInfoItem;
import de.zalnolio.vokabelapp.model.BookItem;
import de.zalnolio.vokabelapp.model.CategoryItem;
import de.zalnolio.vokabelapp.model.ChapterItem;
import de.zalnolio.vokabelapp.model.ChildItem;
import de.zalnolio.vokabelapp.model.ChoiceItem;
import de.zalnolio.vokabelapp.model.DeviceRegistration;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.model.GroupItem;
import de.zalnolio.vokabelapp.model.IMenuItem;
import de.zalnolio.vokabelapp.model.LanguageItem;
import de.zalnolio.vokabelapp.model.MenuItemActive;
import de.zalnolio.vokabelapp.model.MenuItemDefault;
import de.zalnolio.vokabelapp.model.PairItem;
import de.zalnolio.vokabelapp.model.SolutionItem;
import de.zalnolio.vokabelapp.model.SortItem;
import de.zalnolio.vokabelapp.model.SortOptionsItem;
import de.zalnolio.vokabelapp.model.StatisticGroup;
import de.zalnolio.vokabelapp.model.StatisticListItem;
import de.zalnolio.vokabelapp.model.TranslationItem;
import de.zalnolio.vokabelapp.model.VocableItem;
import de.zalnolio.vokabelapp.net.GsonFactory;
import de.zalnolio.vokabelapp.net.JBook;
import de.zalnolio.vokabelapp.net.JLoginRequest;
import de.zalnolio.vokabelapp.net.JTokenResponse;
import de.zalnolio.vokabelapp.net.JTranslation;
import de.zalnolio.vokabelapp.net.RestClient;
import de.zalnolio.vokabelapp.ui.handler.IDownloadStateHandler;
import de.zalnolio.vokabelapp.ui.utils.DateUtils;
import de.zalnolio.vokabelapp.ui.utils.FileUtils;
import de.zalnolio.vokabelapp.ui.utils.ImageUtils;
import de.zalnolio.vokabelapp.ui.utils.LanguageUtils;
import de.zalnolio.vokabelapp.ui.utils.StatisticUtils;
import de.zalnolio.vokabelapp.ui.utils.VocableUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.BufferingClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.HttpClientErrorException;

/**
 * Implements IBackend. The underscore fields _restClient, _downloadStateHandler, _preferences and
 * _application are set from outside before afterInject runs. This class only reads them and
 * configures them.
 */
public class Backend implements IBackend {

    /**
     * Compared in afterInject with the schema version reported by DaoMaster to decide whether the
     * stored preferences are reset. The Integer is unboxed for the comparison.
     */
    private static final Integer DATABASE_VERSION = 3;

    /**
     * afterInject replaces this client's request factory and error handler.
     * setAuthenticationHeader gives it a fresh authentication before each book, media or
     * translation request.
     */
    protected RestClient _restClient;

    /**
     * insertNewBook registers this handler before downloading, passes it the book size, and
     * unregisters it on both the success path and the failure paths.
     */
    protected IDownloadStateHandler _downloadStateHandler;

    public AppPreferences_ _preferences;

    /**
     * Created once in afterInject from the writable database. Every DAO query, insert, update and
     * delete here goes through it, and getDatabase() on it supplies the transactions used by
     * download, delete and language change.
     */
    private DaoSession _daoSession;
    private AuthenticationManager _authenticationManager;
    /**
     * Created in the constructor, so it exists before injection finishes. It is only handed out
     * through getPermissionPublisher.
     */
    private PublishSubject<Void> permissionPublisher;
    /**
     * Chapter cache filled by getChaptersForBook only while it is empty. It does not record which
     * book it belongs to, so it must be cleared (removeChapterList, insertNewBook or deleteBook)
     * before chapters of another book are requested.
     */
    private List<Chapter> _chapterList;
    /**
     * Null until the first getBookOverviewItems call. After that, the same list object is refilled
     * in place, so a reference taken from getCachedBooks sees later loads.
     */
    private List<BookOverviewItem> cachedBooks;

    /**
     * Context used for the SQLite helper, the authentication manager, media folders and the
     * bundled default cover.
     */
    VokabelApplication _application;

    /**
     * Only sets up Gson and the permission subject. Everything that needs injected fields waits
     * for afterInject.
     */
    public Backend() {
        new GsonFactory().createGson();
        permissionPublisher = PublishSubject.create();
    }

    /**
     * Must run after injection, because it reads _application, _restClient and _preferences. Its
     * order matters: the authentication manager and chapter cache first, then the HTTP client
     * setup, then the database, and last the preference housekeeping that needs the schema version
     * from DaoMaster.
     */
    public void afterInject() {

        _authenticationManager = new AuthenticationManager(_application);
        _chapterList = new ArrayList<>();

        SimpleClientHttpRequestFactory simpleClientHttpRequestFactory = new SimpleClientHttpRequestFactory();
        // Wrapping the simple factory in Spring's buffering factory keeps response bodies in
        // memory, so they can be read more than once.
        BufferingClientHttpRequestFactory clientHttpRequestFactory = new BufferingClientHttpRequestFactory(simpleClientHttpRequestFactory);
        _restClient.getRestTemplate().setRequestFactory(clientHttpRequestFactory);
        // With Spring's default handler, 4xx responses are thrown as HttpClientErrorException and
        // 5xx responses as HttpServerErrorException. translateVocable relies on this to recognise
        // a 404 for a missing translation.
        DefaultResponseErrorHandler responseErrorHandler = new DefaultResponseErrorHandler();
        _restClient.getRestTemplate().setErrorHandler(responseErrorHandler);

        SQLiteHelper helper = new SQLiteHelper(_application);
        // The session opened here keeps loaded entities in greenDAO's identity scope. Raw SQL
        // writes (see changeLanguageObservable) therefore need an explicit refresh of the cached
        // entity.
        Database writableDb = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(writableDb);
        _daoSession = daoMaster.newSession();

        // Preferences are reset in two cases: on the first app start, or when the schema version
        // equals DATABASE_VERSION, this is not the first start and the migration flag is still
        // false. Example: an upgraded install at schema 3 with the flag unset is cleared once. The
        // flag is then true, so the second clause fails on every later start.
        if ((daoMaster.getSchemaVersion() == DATABASE_VERSION && !_preferences.isFirstAppStart().get() && !_preferences.dataMigrationSucceeded().get()) || _preferences.isFirstAppStart().get()) {
            // clear() wipes every stored preference, so the migration flag can only be written
            // after it. Written before, it would be lost and the reset would repeat.
            _preferences.clear();
            _preferences.edit().dataMigrationSucceeded().put(true).apply();
        }

        // A value of 0 means the first start was never recorded. The current time in milliseconds
        // is stored instead, and it later bounds statistic queries without a period and the day
        // count in getDaysSinceAppStart.
        if (_preferences.firstAppStartDate().get().equals(0l)) {
            _preferences.edit().firstAppStartDate().put(new DateTime().getMillis()).apply();
        }

        // Set on every start, so the show-all-books option is true after each launch.
        _preferences.showAllBooks().put(true);
    }

    public IDownloadStateHandler getDownloadStateHandler() {
        return _downloadStateHandler;
    }

    public PublishSubject<Void> getPermissionPublisher() {
        return permissionPublisher;
    }

    @Override
    public AppPreferences_ getPreferences() {
        return _preferences;
    }

    /**
     * Builds the Authorization header for the next REST calls. The header value is read once into
     * a final local and captured by the anonymous HttpAuthentication. A token refreshed later
     * therefore only reaches the client when this method runs again, which is why each book, media
     * and translation call starts with it.
     */
    private void setAuthenticationHeader() {
        if (_authenticationManager.isAccessTokenExpired()) {
            // An expired token is replaced by logging in with the fixed app account through
            // loginInternal. The new token is stored in the manager, so later calls reuse it until
            // it expires.
            Token token = loginInternal("AppUser", "YOUR_PASSWORD");
            _authenticationManager.setAccessToken(token);
        }
        final String accessTokenValue = _authenticationManager.getAuthHeaderValue();
        _restClient.setAuthentication(new HttpAuthentication() {
            @Override
            public String getHeaderValue() {
                return accessTokenValue;
            }
        });
    }

    /**
     * Requests a token from the server with the given credentials and copies the JSON fields into
     * a Token, in the order type, refresh token, access token, user name, lifetime. No auth header
     * is set first, and any exception from the REST client passes straight to the caller.
     */
    public Token loginInternal(String userName, String password) {
        JLoginRequest request = new JLoginRequest(userName, password);
        JTokenResponse jToken = _restClient.getToken(request);
        Token token = new Token(jToken.token_type, jToken.refresh_token, jToken.access_token, jToken.userName, jToken.expires_in);
        return token;
    }

    @Override
    public List<Book> getAllBooksFromDataBase() {
        return _daoSession.getBookDao().loadAll();
    }

    @Override
    public Book getBookById(Long bookId) {
        return _daoSession.getBookDao().load(bookId);
    }

    /**
     * Overloaded by parameter type: a Long id reads the local database, while an int id, as here,
     * asks the server. Calling with an int literal therefore makes a network request.
     */
    @Override
    public BookItem getBookById(int bookId) {
        setAuthenticationHeader();
        return BookItem.fromJson(_restClient.getBookById(bookId));
    }

    /**
     * Loads the active books from the server. Progress of items already in the cache is carried
     * over by matching id, and the cache is then replaced with the new list. On an error the cache
     * keeps its books.
     */
    public Observable<Object> getBookOverviewItems(Activity activity, Fragment fragment) {
        // Single.create defers all work until subscription, so the network call runs on whatever
        // scheduler the subscriber chooses. toObservable adapts the result to the
        // Observable<Object> the callers expect.
        return Single.create(emitter -> {
            setAuthenticationHeader();

            List<BookOverviewItem> books = new ArrayList<>();

            try {
                // Inactive books from the server are skipped. Only active ones become overview
                // items, and these need the activity and fragment for their construction.
                List<JBook> jBooks = _restClient.getAllBooks();
                for (JBook jBook : jBooks) {
                    if (!jBook.isActive) {
                        continue;
                    }
                    books.add(BookOverviewItem.Companion.fromJson(activity, fragment,  jBook));
                }
            } catch (Exception e) {
                // The fallback is a new list holding the same cached item objects. A separate list
                // is required because the cache is cleared and refilled from books below; aliasing
                // it would leave the cache empty.
                books = cachedBooks == null ? new ArrayList<>() : new ArrayList<>(cachedBooks);
                emitter.onError(new IllegalStateException());
            } finally {

                // The cache is created lazily on the first call, so the merge and the refill below
                // always have a list to work on.
                if (cachedBooks == null) {
                    cachedBooks = new ArrayList<>();
                }

                // Progress is carried over by matching ids in a nested loop over cache × new list.
                // Example: cached book 7 has some progress and the server again lists book 7, so
                // the new item for book 7 receives that progress. Books absent from the new list
                // drop out of the cache.
                for (BookOverviewItem cachedItem : cachedBooks) {
                    for (BookOverviewItem overviewItem : books) {
                        if (cachedItem.getId() == overviewItem.getId()) {
                            overviewItem.updateProgress(cachedItem.getInProgress());
                        }
                    }
                }

                // Clearing and refilling keeps the same list object. The Single emits the cache
                // itself, not a copy.
                cachedBooks.clear();
                cachedBooks.addAll(books);
                emitter.onSuccess(cachedBooks);
            }

        }).toObservable();
    }

    /**
     * Returns the live cache list, or null before getBookOverviewItems has run once.
     */
    public List<BookOverviewItem> getCachedBooks() {
        return cachedBooks;
    }

    @Override
    public String getBookNameById(int bookId) {
        // Returns null for an unknown id. Otherwise the book is loaded a second time, and its name
        // is upper-cased with the default locale; statistic headers show this form.
        if (_daoSession.getBookDao().load((long) bookId) == null)
            return null;
        else
            return _daoSession.getBookDao().load((long) bookId).getName().toUpperCase();
    }

    @Override
    public List<GroupItem> getExpandableListItems(List<CategoryItem> categoryList) {
        List<GroupItem> result = new ArrayList<>();

        for (CategoryItem categoryItem : categoryList) {
            GroupItem groupItem = new GroupItem();
            groupItem.title = categoryItem.getName();
            List<VocableItem> vocableItems = categoryItem.getVocableList();
            for (VocableItem vocableItem : vocableItems) {
                ChildItem childItem = new ChildItem();
                childItem.title = vocableItem.getSourceText();
                groupItem.items.add(childItem);
            }
            result.add(groupItem);
        }

        return result;
    }

    @Override
    public List<IMenuItem> getLanguagesForMenu(List<LanguageItem> languages, Integer bookId) {

        List<IMenuItem> menuItems = new ArrayList<>();
        Book selectedBook = null;

        if (bookId != null) {
            // The book is loaded once before the loop, not per language.
            selectedBook = _daoSession.getBookDao().load((long) bookId);
        }

        for (LanguageItem language : languages) {

            if (bookId == null) {
                //every language is shown as active when no book is given
                MenuItemActive activeItem = new MenuItemActive(null, LanguageUtils.getLanguageNameForLanguageTag(language.getLanguageCode()) , language.getLanguageCode());
                activeItem.setSettings(true);
                menuItems.add(activeItem);
                continue;
            }

            if (bookId != null) {
                // Compares the book's stored language code with each offered code. The active item
                // takes its name and code from the book itself.
                if (selectedBook != null && selectedBook.getLanguage().equals(language.getLanguageCode())) {
                    MenuItemActive activeItem = new MenuItemActive(null, LanguageUtils.getLanguageNameForLanguageTag(selectedBook.getLanguage()) , selectedBook.getLanguage());
                    activeItem.setSettings(true);
                    menuItems.add(activeItem);
                    continue;
                }

                menuItems.add(new MenuItemDefault(null, LanguageUtils.getLanguageNameForLanguageTag(language.getLanguageCode()) , language.getLanguageCode(), 0L));
                continue;
            }

            menuItems.add(new MenuItemDefault(null, LanguageUtils.getLanguageNameForLanguageTag(language.getLanguageCode()) , language.getLanguageCode(), 0L));
        }

        return menuItems;
    }

    /**
     * Downloads or re-downloads a whole book in two passes. The first pass makes only network and
     * file calls: cover, chapter and category images, vocable audio and translations, with the
     * results kept on the item objects. The second pass writes everything in one database
     * transaction and deletes rows the server no longer lists. updateBook reuses this method with
     * the stored language.
     */
    public Observable<Object> insertNewBook(int bookId, String languageToDownload) {
        return Single.create(emitter -> {
            setAuthenticationHeader();

            try {
                // Registered before any work, so the UI can track the download. Every exit below
                // unregisters again.
                _downloadStateHandler.register();

                boolean crateSourceisSuccess = createMediaSourceFolderForBook(bookId);
                if (!crateSourceisSuccess) {
                    // Thrown inside the outer try, so the outer catch unregisters the handler and
                    // rethrows. Single.create turns the rethrown exception into onError.
                    throw new IllegalStateException();
                }

                BookInfoItem bookInfo =  BookInfoItem.fromJson(_restClient.getBookInfoById(bookId));

                // The book size from the info call lets the handler scale its progress display.
                _downloadStateHandler.setBookSize(bookInfo.getBookSize());

                Book book = DatabaseModelConverter.fromObjectItem(bookInfo);
                // The requested language overrides whatever the converter set, so the stored book
                // remembers which translations were fetched. checkBook then saves the cover image.
                book.setLanguage(languageToDownload);
                checkBook(book);

                // These lists collect every id the server still lists. The cleanUp methods delete
                // stored rows of this book whose ids are missing from them.
                List<Long> vocableIdList = new ArrayList<>();
                List<Long> excerciseIdList = new ArrayList<>();
                List<Long> categoryIdList = new ArrayList<>();
                List<Long> chapterIdList = new ArrayList<>();

                List<ChapterItem> chapterList = bookInfo.getChapterList();
                // First pass, with no database writes. Each chapter and category gets its saved
                // image path (null on failure), and each vocable gets its audio path and
                // translation. Exercise ids are only collected here; the exercises themselves are
                // written in the second pass.
                for (ChapterItem chapterItem : chapterList) {
                    chapterIdList.add(Long.valueOf(chapterItem.getId()));
                    checkChapter(chapterItem, bookId);

                    List<CategoryItem> categoryList = chapterItem.getCategoryList();
                    for (CategoryItem categoryItem : categoryList) {
                        categoryIdList.add(Long.valueOf(categoryItem.getId()));
                        checkCategory(categoryItem, bookId);

                        List<VocableItem> vocableList = categoryItem.getVocableList();
                        List<ExerciseItem> exerciseItemList = categoryItem.getExerciseList();

                        for (VocableItem vocableItem : vocableList) {
                            vocableIdList.add(Long.valueOf(vocableItem.getId()));
                            checkVocable(vocableItem, bookId, languageToDownload);
                        }
                        for (ExerciseItem exerciseItem : exerciseItemList) {
                            excerciseIdList.add(Long.valueOf(exerciseItem.getId()));
                        }
                    }
                }

                // Second pass inside one transaction: book, then each chapter, its categories,
                // their vocables with translations, then their exercises. A failure anywhere rolls
                // all of these writes back together with the deletions that follow.
                Database database = _daoSession.getDatabase();
                try {
                    database.beginTransaction();

                    updateBookOnDatabase(book);

                    for (ChapterItem chapterItem : chapterList) {

                        updateChapterOnDatabase(chapterItem);

                        List<CategoryItem> categoryList = chapterItem.getCategoryList();
                        for (CategoryItem categoryItem : categoryList) {
                            updateCategoryOnDatebase(categoryItem);

                            List<VocableItem> vocableList = categoryItem.getVocableList();
                            List<ExerciseItem> exerciseItemList = categoryItem.getExerciseList();

                            for (VocableItem vocableItem : vocableList) {
                                updateVocableOnDatabase(vocableItem);
                                translateVocableOnDataBase(vocableItem.translationItem, vocableItem.getId());
                            }
                            for (ExerciseItem exerciseItem : exerciseItemList) {
                                // The enclosing category's id is passed, so each exercise is tied
                                // to the category it was listed under.
                                checkExercise(exerciseItem, categoryItem.getId());
                            }
                        }
                    }

                    //delete unused data
                    cleanUpVocables(bookId, vocableIdList);
                    // Vocables and exercises are cleaned before categories and chapters. Their
                    // lookup walks the joins up through category and chapter to the book, so
                    // deleting those parents first would hide stale vocables and exercises from
                    // the query.
                    cleanUpExercises(bookId, excerciseIdList);
                    cleanUpCategories(bookId, categoryIdList);
                    cleanUpChapters(bookId, chapterIdList);

                    // Only reached when every write succeeded. Otherwise endTransaction in finally
                    // rolls the transaction back.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    _downloadStateHandler.unregister();
                    emitter.onError(new IllegalStateException());
                } finally {
                    database.endTransaction();
                    // After the transaction ends, the device subscribes to the book's topic,
                    // provided push is switched on.
                    subscribeBookToFirebase(bookId);
                    emitter.onSuccess(true);
                }
                // Chapters may have changed, so the cache is emptied and the next
                // getChaptersForBook reloads from the database.
                _chapterList.clear();
                _downloadStateHandler.unregister();
            } catch (Exception e) {
                _downloadStateHandler.unregister();
                throw new IllegalStateException();
            }
        }).toObservable();
    }

    /**
     * Passes the book's stored language, so the update keeps it and fetches its translations.
     */
    public Observable<Object> updateBook(int bookId) {
        //update is done by inserting the book again
        return insertNewBook(bookId, _daoSession.getBookDao().load((long) bookId).getLanguage());
    }

    /**
     * Loads every chapter joined to the given book and deletes the ones whose id is not in
     * chapterList. Example: stored chapters 1, 2 and 3 with a server list of 1 and 3 delete
     * chapter 2. The list holds Long values, so contains compares by value against getId().
     */
    private void cleanUpChapters(Integer bookId, List<Long> chapterList) {
        QueryBuilder<Chapter> qb = _daoSession.getChapterDao().queryBuilder();
        Join bookJoin = getChaptersForBookJoin(qb);
        bookJoin.where(BookDao.Properties.Id.eq((long) bookId));

        for (Object object : qb.list()) {
            if (object instanceof Chapter) {
                Chapter chapter = (Chapter) object;
                if (!chapterList.contains(chapter.getId())) {
                    //Chapter not persistent anymore so delete it.
                    _daoSession.getChapterDao().deleteByKey(chapter.getId());
                }
            }
        }
    }

    /**
     * Same pattern as cleanUpChapters for categories of the book. Only category rows are removed
     * here; their vocables and exercises were handled by the earlier cleanup calls.
     */
    private void cleanUpCategories(Integer bookId, List<Long> categoryIdList) {
        QueryBuilder<Category> qb = _daoSession.getCategoryDao().queryBuilder();
        Join bookJoin = getCategoriesForBookJoin(qb);
        bookJoin.where(BookDao.Properties.Id.eq((long) bookId));

        for (Object object : qb.list()) {
            if (object instanceof Category) {
                Category category = (Category) object;
                if (!categoryIdList.contains(category.getId())) {
                    //Category not persistent anymore so delete it.
                    _daoSession.getCategoryDao().deleteByKey(category.getId());
                }
            }
        }
    }

    /**
     * Deletes vocables of the book that the server no longer lists. Each such vocable's statistic
     * rows are deleted before the vocable itself, so statistic queries do not count answers for
     * vocables that are gone.
     */
    private void cleanUpVocables(Integer bookId, List<Long> vocablesIdList) {
        QueryBuilder<Vocable> qb = _daoSession.getVocableDao().queryBuilder();
        Join bookJoin = getVocablesForBookJoin(qb);
        bookJoin.where(BookDao.Properties.Id.eq((long) bookId));

        for (Object object : qb.list()) {
            if (object instanceof Vocable) {
                Vocable vocable = (Vocable) object;
                if (!vocablesIdList.contains(vocable.getId())) {
                    //Vocable not persistent anymore so delete it.
                    QueryBuilder<Statistic> qbStatistic = _daoSession.getStatisticDao().queryBuilder();
                    qbStatistic.where(StatisticDao.Properties.VocableId.eq(vocable.getId()));
                    for (Statistic statistic : qbStatistic.build().list()) {
                        _daoSession.getStatisticDao().delete(statistic);
                    }
                    _daoSession.getVocableDao().deleteByKey(vocable.getId());
                }
            }
        }
    }

    /**
     * Same as cleanUpVocables for exercises: statistic rows matched on ExerciseId are removed
     * first, then the exercise row by key.
     */
    private void cleanUpExercises(Integer bookId, List<Long> exercisesIdList) {
        QueryBuilder<Exercise> qb = _daoSession.getExerciseDao().queryBuilder();
        Join bookJoin = getExerciseForBookJoin(qb);
        bookJoin.where(BookDao.Properties.Id.eq((long) bookId));

        for (Object object : qb.list()) {
            if (object instanceof Exercise) {
                Exercise exercise = (Exercise) object;
                if (!exercisesIdList.contains(exercise.getId())) {
                    //Exercise not persistent anymore so delete it.
                    QueryBuilder<Statistic> qbStatistic = _daoSession.getStatisticDao().queryBuilder();
                    qbStatistic.where(StatisticDao.Properties.ExerciseId.eq(exercise.getId()));
                    List<Statistic> statisticList = qbStatistic.build().list();
                    for (Statistic statistic : statisticList) {
                        _daoSession.getStatisticDao().delete(statistic);
                    }
                    _daoSession.getExerciseDao().deleteByKey(exercise.getId());
                }
            }
        }
    }

    /**
     * Deletes a book entirely inside one transaction, working from the leaves up: vocables with
     * translations, then exercise pairs, choices and sort trees, then exercises, categories,
     * chapters, statistics and finally the book. The book must be stored, because a null book
     * throws, and that throw ends in onError with rollback.
     */
    public Observable<Object> deleteBook(int bookId) {
        return Single.create(emitter -> {
            Database database = _daoSession.getDatabase();
            database.beginTransaction();
            try {
                Book book = _daoSession.getBookDao().load((long) bookId);

                //first delete folder and then data in DB
                String bookFolder = FileUtils.getBookFolder(_application, bookId);
                // The folder is deleted before the rows and outside the transaction, so a rollback
                // below does not bring the files back.
                FileUtils.deleteBookFolder(new File(bookFolder));

                for (Chapter chapter : book.getChapterList()) {
                    for (Category category : chapter.getCategoryList()) {
                        List<Vocable> vocableList = category.getVocableList();
                        List<Exercise> exerciseList = category.getExerciseList();
                        for (Vocable vocable : vocableList) {
                            _daoSession.delete(vocable);

                            //delete translations
                            deleteTranslation(vocable);
                        }
                        for (Exercise exercise : exerciseList) {
                            if (exercise.getPairList() != null && exercise.getPairList().size() > 0) {
                                List<Pair> pairList = exercise.getPairList();
                                for (Pair pair : pairList) {
                                    _daoSession.delete(pair);
                                }
                            }
                            if (exercise.getChoiceList() != null && exercise.getChoiceList().size() > 0) {
                                List<Choice> choiceList = exercise.getChoiceList();
                                for (Choice choice : choiceList) {
                                    _daoSession.delete(choice);
                                }
                            }

                            // Sorts are found with a raw WHERE on the exercise id. For each sort,
                            // its initial items, the items of each solution list, the solution
                            // lists and then the sort are deleted, children before parents.
                            String whereClause = "WHERE EXERCISE_ID == " + exercise.getId();
                            List<Sort> sortList = _daoSession.getSortDao().queryDeep(whereClause);
                            if (sortList != null && sortList.size() > 0) {
                                for (Sort sort : sortList) {
                                    _daoSession.getInitialSortItemDao().deleteInTx(sort.getInitialItems());
                                    for (SortList solution : sort.getSolutionItems()) {
                                        _daoSession.getSortItemDao().deleteInTx(solution.getItems());
                                    }
                                    _daoSession.getSortListDao().deleteInTx(sort.getSolutionItems());
                                    _daoSession.delete(sort);
                                }
                            }

                            _daoSession.delete(exercise);
                        }
                        _daoSession.delete(category);
                    }

                    _daoSession.delete(chapter);
                }

                //statistics
                deleteStatistics(book);

                _daoSession.getBookDao().delete(book);
                // The cache may hold this book's chapters, so it is emptied.
                _chapterList.clear();
                database.setTransactionSuccessful();
            } catch (Exception e) {
                emitter.onError(new IllegalStateException());
            } finally {
                database.endTransaction();
                // Runs whether or not the transaction succeeded, and regardless of the push
                // setting.
                unsubscribeBookFromFirebase(bookId);
                emitter.onSuccess(true);
            }
        }).toObservable();
    }

    /**
     * Removes every statistic row of the book. It also resets the remembered chapter position and
     * the highest reached chapter, then updates the book. In deleteBook the book is deleted right
     * after.
     */
    private void deleteStatistics(Book book) {
        QueryBuilder<Statistic> wb = _daoSession.getStatisticDao().queryBuilder();
        wb.where(StatisticDao.Properties.BookId.eq(book.getId()));
        List<Statistic> statisticList = wb.list();

        for (Statistic statistic : statisticList) {
            _daoSession.delete(statistic);
        }

        book.setLastSelectedChapterPosition(null);
        book.setHighestSelectedChapterId(null);
        _daoSession.update(book);
    }

    /**
     * Deletes translations whose primary key equals the vocable id. This is the same shared-key
     * rule that translateVocableOnDataBase and getTranslationForVocableId follow.
     */
    private void deleteTranslation(Vocable vocable) {
        QueryBuilder<Translation> wb = _daoSession.getTranslationDao().queryBuilder();
        wb.where(TranslationDao.Properties.Id.eq(vocable.getId()));
        List<Translation> translationList = wb.list();

        for (Translation translation : translationList) {
            _daoSession.delete(translation);
        }
    }

    /**
     * Downloads the chapter image and stores the saved path on the item, or null.
     * setAuthenticationHeader runs outside getImageForChapter's own try, so this catch also
     * absorbs a failed token refresh, and one missing image never stops the download.
     */
    private void checkChapter(ChapterItem chapterItem, int bookId) {
        int chapterId = chapterItem.getId();

        String savedImagePath = null;
        try {
            savedImagePath = getImageForChapter(chapterId, bookId);
        } catch (Exception ignore) {
        }

        chapterItem.setImageId(savedImagePath);
    }

    /**
     * Upserts by chapter id. In both branches the row is rebuilt from the item through the
     * converter, so every stored column takes the downloaded values.
     */
    private void updateChapterOnDatabase(ChapterItem chapterItem) {
        int chapterId = chapterItem.getId();

        Chapter chapter = _daoSession.getChapterDao().load((long) chapterId);

        if (chapter == null) {
            //insert new chapter if it does not exist
            _daoSession.getChapterDao().insert(DatabaseModelConverter.fromObjectItem(chapterItem));
        } else {
            //update the existing chapter
            _daoSession.getChapterDao().update(DatabaseModelConverter.fromObjectItem(chapterItem));
        }
    }

    /**
     * Same as checkChapter, but for the category image; a null path is kept when the download
     * fails.
     */
    private void checkCategory(CategoryItem categoryItem, int bookId) {
        int id = categoryItem.getId();

        String savedImagePath = null;
        try {
            savedImagePath = getImageForCategory(id, bookId);
        } catch (Exception ignore) {
        }

        categoryItem.setImageId(savedImagePath);
    }

    /**
     * Upserts the category row by id from the downloaded item, following the same pattern as
     * updateChapterOnDatabase.
     */
    private void updateCategoryOnDatebase(CategoryItem categoryItem) {
        int categoryId = categoryItem.getId();

        // Check if category exists in database
        Category category = _daoSession.getCategoryDao().load((long) categoryId);

        if (category == null) {
            //insert new category if it does not exist
            _daoSession.getCategoryDao().insert(DatabaseModelConverter.fromObjectItem(categoryItem));
        } else {
            //update the existing category
            _daoSession.getCategoryDao().update(DatabaseModelConverter.fromObjectItem(categoryItem));
        }
    }

    /**
     * Fills the item with its saved audio path (null on any failure) and with a fresh
     * TranslationItem from the server. If the translation request fails, that item keeps a null
     * id, and translateVocableOnDataBase later skips it.
     */
    private void checkVocable(VocableItem vocableItem, int bookId, String languageCode) {

        int vocableId = vocableItem.getId();

        String savedAudioPath = null;
        try {
            savedAudioPath = getAudioForVocable(vocableId, bookId);
        } catch (Exception ignore) {
        }

        vocableItem.setAudioId(savedAudioPath);

        vocableItem.translationItem = new TranslationItem();
        translateVocable(vocableItem.translationItem, vocableId, languageCode);
    }

    /**
     * Upserts the vocable while protecting learning progress. A new vocable gets the initial
     * knowledge value. An existing vocable keeps its stored value, because the item is given that
     * value before the converter rebuilds the row.
     */
    private void updateVocableOnDatabase(VocableItem vocableItem) {
        int vocableId = vocableItem.getId();

        // Check if vocable exists in database
        Vocable vocable = _daoSession.getVocableDao().load((long) vocableId);

        if (vocable == null) {
            //insert new vocable with an initial knowledge value
            vocableItem.setKnowledgeValue(VocableUtils.getKnowledgeInitValue());
            _daoSession.getVocableDao().insert(DatabaseModelConverter.fromObjectItem(vocableItem));
        } else {
            //update the existing vocable
            vocableItem.setKnowledgeValue(vocable.getKnowledgeValue());
            _daoSession.getVocableDao().update(DatabaseModelConverter.fromObjectItem(vocableItem));
        }
    }

    /**
     * Writes one exercise with its answer options and keeps an existing knowledge value. Stored
     * pairs, choices and sort trees are deleted first and then rebuilt from the item. Any
     * exception is swallowed, so a bad exercise is skipped while the outer download goes on;
     * writes made before the failure stay in the enclosing transaction.
     */
    private void checkExercise(ExerciseItem exerciseItem, int categoryId) {

        int exerciseId = exerciseItem.getId();

        // Check if exercise exists in database
        Exercise exercise = _daoSession.getExerciseDao().load((long) exerciseId);

        try {
            exerciseItem.setCategoryId((long) categoryId);

            if (exercise == null) {
                //new exercise gets an initial knowledge value
                exerciseItem.setKnowledgeValue(VocableUtils.getKnowledgeInitValue());
            } else {
                //existing exercise keeps its knowledge value
                exerciseItem.setKnowledgeValue(exercise.getKnowledgeValue());
                // its options are written anew below, so the stored ones go first
                _daoSession.getPairDao().deleteInTx(exercise.getPairList());
                _daoSession.getChoiceDao().deleteInTx(exercise.getChoiceList());
                // Here the exercise id is bound as a parameter. Each old sort's solution lists are
                // emptied of items and deleted before the sort's initial items and the sort
                // itself.
                for (Sort oldSort : _daoSession.getSortDao().queryDeep("WHERE EXERCISE_ID = ?", String.valueOf(exerciseId))) {
                    for (SortList oldSortList : oldSort.getSolutionItems()) {
                        _daoSession.getSortItemDao().deleteInTx(oldSortList.getItems());
                        _daoSession.delete(oldSortList);
                    }
                    _daoSession.getInitialSortItemDao().deleteInTx(oldSort.getInitialItems());
                    _daoSession.delete(oldSort);
                }
            }

            // Pairs take precedence: choices are stored only when the item has no pairs, because
            // of the else-if. Sort options are handled independently below.
            if (exerciseItem.getPairItemList() != null && exerciseItem.getPairItemList().size() > 0) {
                List<Pair> pairList = new ArrayList<>();
                List<PairItem> pairItemList = exerciseItem.getPairItemList();
                for (PairItem pairItem : pairItemList) {
                    pairItem.setExerciseId((long) exerciseItem.getId());
                    Pair pair = DatabaseModelConverter.fromObjectItem(pairItem);
                    pairList.add(pair);
                }
                // insertOrReplaceInTx batches the rows in one transaction, and a row with an
                // existing key is replaced.
                _daoSession.getPairDao().insertOrReplaceInTx(pairList);
            } else if (exerciseItem.getChoiceItemList() != null && exerciseItem.getChoiceItemList().size() > 0) {
                List<Choice> choiceList = new ArrayList<>();
                List<ChoiceItem> choiceItemList = exerciseItem.getChoiceItemList();
                for (ChoiceItem choiceItem : choiceItemList) {
                    choiceItem.setExerciseId((long) exerciseItem.getId());
                    Choice choice = DatabaseModelConverter.fromObjectItem(choiceItem);
                    choiceList.add(choice);
                }
                _daoSession.getChoiceDao().insertOrReplaceInTx(choiceList);
            }

            if (exerciseItem.getSortOptionsItem() != null) {
                // The new Sort has no id, so insertOrReplace returns the generated row id. That id
                // becomes the sortId of every initial item.
                Sort sort = new Sort();
                sort.setExerciseId((long) exerciseItem.getId());
                long sortId = _daoSession.getSortDao().insertOrReplace(sort);

                List<InitialSortItem> initialSortItemList = new ArrayList<>();
                List<SortItem> initialItems = exerciseItem.getSortOptionsItem().getInitialItems();
                for (SortItem sortItem : initialItems) {
                    sortItem.setSortId(sortId);
                    InitialSortItem initialSortItem = DatabaseModelConverter.fromObjectItemInitial(sortItem);
                    initialSortItemList.add(initialSortItem);
                }
                _daoSession.getInitialSortItemDao().insertOrReplaceInTx(initialSortItemList);

                List<SolutionItem> solutionItemList = exerciseItem.getSortOptionsItem().getSolutionItems();

                // Each solution becomes a SortList row linked to the sort. Its items receive that
                // list's generated id through setSortId, so solution items hang off the list, not
                // the sort. This runs within insertNewBook's open transaction.
                _daoSession.runInTx(() -> {
                    for (SolutionItem solutionItem : solutionItemList) {
                        SortList sortList = new SortList();
                        sortList.setSortId(sortId);
                        long sortListId = _daoSession.getSortListDao().insertOrReplace(sortList);

                        // Fully qualified to tell the database SortItem entity apart from the
                        // downloaded model SortItem used in the loop.
                        List<de.zalnolio.vokabelapp.dataaccess.model.SortItem> sortItemList = new ArrayList<>();
                        List<SortItem> solution = solutionItem.getSolutionItems();
                        for (SortItem sortItem : solution) {
                            sortItem.setSortId(sortListId);
                            sortItemList.add(DatabaseModelConverter.fromObjectItem(sortItem));
                        }
                        _daoSession.getSortItemDao().insertOrReplaceInTx(sortItemList);
                    }
                });
            }
            // The exercise row itself is written last, with its category id and knowledge value
            // set above. insertOrReplace covers both the new and the existing case.
            _daoSession.getExerciseDao().insertOrReplace(DatabaseModelConverter.fromObjectItem(exerciseItem));

        } catch (Exception ignore) {
        }
    }

    /**
     * Switches a stored book to another language. The first transaction re-fetches the translation
     * of each vocable of the book and inserts, updates or deletes its row. The book's LANGUAGE
     * column is written in a second transaction from finally, so it changes even when the
     * translation pass failed.
     */
    public Observable<Object> changeLanguageObservable(int bookId, String languageToDownload) {
        return Single.create(emitter -> {
            Database database = _daoSession.getDatabase();

            try {
                database.beginTransaction();
                QueryBuilder<Vocable> qb = _daoSession.getVocableDao().queryBuilder();
                Join bookJoin = getVocablesForBookJoin(qb);
                bookJoin.where(BookDao.Properties.Id.eq((long) bookId));

                for (Vocable vocable : qb.list()) {
                    // The long id is unboxed and narrowed to int to match the REST call's
                    // parameter type.
                    translateVocable((int) (long) vocable.getId(), languageToDownload);
                }
                database.setTransactionSuccessful();

            } catch (Exception e) {
                emitter.onError(new IllegalStateException());
            } finally {
                database.endTransaction();
                try {
                    database.beginTransaction();
                    database.execSQL("UPDATE BOOK SET LANGUAGE = ? WHERE _id = ?", new Object[]{languageToDownload, bookId});
                    // the session's cached book entity takes the new language too
                    _daoSession.getBookDao().refresh(_daoSession.getBookDao().load((long) bookId));
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    // A failed language update is swallowed; the Single still succeeds below.
                    Log.d("", "");
                } finally {
                    database.endTransaction();
                }
                emitter.onSuccess(true);
            }
        }).toObservable();
    }

    /**
     * Replaces the stored translation of one vocable with the server's version for languageCode. A
     * 404 means the vocable has no translation in that language, so any stored one is deleted.
     * Other errors and a null body leave the stored row unchanged.
     */
    private void translateVocable(int vocableId, String languageCode) {
        setAuthenticationHeader();

        Translation translation = _daoSession.getTranslationDao().load((long) vocableId);
        JTranslation jTranslation = null;

        try {
            jTranslation = _restClient.getTranslationForVocable(vocableId, languageCode);
        } catch (Exception e) {
            if (e instanceof HttpClientErrorException) {
                if (((HttpClientErrorException) e).getStatusCode() == HttpStatus.NOT_FOUND) {
                    if (translation != null) {
                        _daoSession.getTranslationDao().delete(translation);
                    }
                }
            }
            return;
        }

        if (jTranslation == null) {
            return;
        }

        // The row is keyed by the vocable id, so its existence decides between insert and update.
        // The entity is built from the server item, which carries its own id.
        TranslationItem translationItem = TranslationItem.fromJson(jTranslation);

        if (translation == null) {
            //new database entry
            _daoSession.getTranslationDao().insert(DatabaseModelConverter.fromObjectItem(translationItem));
        } else {
            //update database entry
            _daoSession.getTranslationDao().update(DatabaseModelConverter.fromObjectItem(translationItem));
        }
    }

    /**
     * Variant used during download: it writes nothing to the database and only copies id,
     * language, text and advice into the given item. Any failure, including the auth refresh, is
     * ignored and leaves the item's id null.
     */
    private void translateVocable(TranslationItem translationItem, int vocableId, String languageCode) {
        setAuthenticationHeader();

        try {
            JTranslation jTranslation = _restClient.getTranslationForVocable(vocableId, languageCode);
            if (jTranslation != null) {
                TranslationItem translation = TranslationItem.fromJson(jTranslation);
                translationItem.setId(translation.getId());
                translationItem.setLanguageCode(translation.getLanguageCode());
                translationItem.setTranslation(translation.getTranslation());
                translationItem.setAdvice(translation.getAdvice());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Upsert keyed by vocable id, matching the shared-key rule of the translation table. An item
     * without id (its download failed) writes nothing, so a stored translation stays.
     */
    private void translateVocableOnDataBase(TranslationItem translationItem, int vocableId) {
        if (translationItem.getId() == null) {
            return;
        }

        Translation translation = _daoSession.getTranslationDao().load((long) vocableId);

        if (translation == null) {
            _daoSession.getTranslationDao().insert(DatabaseModelConverter.fromObjectItem(translationItem));
        } else {
            _daoSession.getTranslationDao().update(DatabaseModelConverter.fromObjectItem(translationItem));
        }
    }

    //Init-Image
    private void checkBook(Book book) {
        // Only the cover image is fetched and saved here; the book row is written later, in the
        // transaction.
        setBookPreviewImage(book.getId());
    }

    private void updateBookOnDatabase(Book book) {
        // The sync time is stamped in UTC on every download or update. The existence check picks
        // insert or update, and either way every column comes from the downloaded book.
        Book tempBook = _daoSession.getBookDao().load(book.getId());
        book.setLastSync(DateUtils.INSTANCE.getUTCDateTimeAsDate());

        if (tempBook == null) {
            //insert new book
            _daoSession.getBookDao().insert(book);
        } else {
            //update the existing book
            _daoSession.getBookDao().update(book);
        }
    }

    private void setBookPreviewImage(Long bookId) {
        setAuthenticationHeader();

        byte[] bookCoverArray;
        try {
            bookCoverArray = _restClient.getCoverImageForBook(bookId.intValue());
        } catch (Exception e) {
            // Any failure of the cover request falls back to the bundled default cover, so a cover
            // file is saved in both cases.
            bookCoverArray = FileUtils.getByteArrayFromResource(_application, R.drawable.default_cover);
        }

        FileUtils.saveCoverImageFile(bookCoverArray, _application, bookId);
    }

    //Images
    private String getImageForCategory(int categoryId, int bookId) {
        // Returns the saved file path of the category image, or null if the download or the save
        // fails. The auth refresh is outside the try, so its failure propagates.
        setAuthenticationHeader();
        String imatePath;
        try {
            byte[] img = _restClient.getImageForCategory(categoryId);
            imatePath = FileUtils.saveImageFile(img, _application, bookId);
        } catch (Exception e) {
            return null;
        }

        return imatePath;
    }

    private String getImageForChapter(int chapterId, int bookId) {
        // Same as getImageForCategory, but for the chapter image.
        setAuthenticationHeader();
        String imatePath;
        try {
            byte[] img = _restClient.getImageForChapter(chapterId);
            imatePath = FileUtils.saveImageFile(img, _application, bookId);
        } catch (Exception e) {
            return null;
        }

        return imatePath;
    }

    //Audio
    private String getAudioForVocable(int vocableId, int bookId) {
        // Returns the saved path of the vocable's default audio, or null on any download or save
        // failure.
        setAuthenticationHeader();
        String audioPath;
        try {
            byte[] audio = _restClient.getAudioForVocable(vocableId);
            audioPath = FileUtils.saveAudioFile(audio, _application, bookId);
        } catch (Exception e) {
            return null;
        }

        return audioPath;
    }

    //Files
    private boolean createMediaSourceFolderForBook(int bookId) {
        // Creates the book's media folder, named after the book id. A false result aborts
        // insertNewBook before any download.
        return FileUtils.createMediaFilesFolder(_application, String.valueOf(bookId));
    }

    //Audio
    @Override
    public File getDefaultAudioFileById(String audioId) {
        // Finds the book that owns the audio by joining book, chapter, category and vocable on the
        // vocable's default audio id, then builds the path in that book's audio folder. The id
        // must belong to a stored vocable; otherwise the empty result makes get(0) throw.
        String audioPath;
        QueryBuilder<Book> qb = _daoSession.getBookDao().queryBuilder();
        Join joinedBook = getBookForVocableJoin(qb);
        joinedBook.where(VocableDao.Properties.AudioId.eq(audioId));
        Long bookId = qb.list().get(0).getId();

        //get the media path
        audioPath = FileUtils.getAudioPath(_application, bookId) + File.separator + audioId;

        return new File(audioPath);
    }

    @Override
    public File getUserAudioFileById(String audioId) {
        // Same as getDefaultAudioFileById, but matched on the user-recorded audio id. It also
        // serves to reuse an existing recording's file in createNewAudioFileForVocable.
        String audioPath;
        QueryBuilder<Book> qb = _daoSession.getBookDao().queryBuilder();
        Join joinedBook = getBookForVocableJoin(qb);
        joinedBook.where(VocableDao.Properties.UserAudioId.eq(audioId));
        Long bookId = qb.list().get(0).getId();

        //get the media path
        audioPath = FileUtils.getAudioPath(_application, bookId) + File.separator + audioId;

        return new File(audioPath);
    }

    public File getUserImageFileById(String imageId) {
        // Resolves the user image's book through the vocable join and returns the file in that
        // book's image folder. The image id must belong to a stored vocable.
        String imagePath;
        QueryBuilder<Book> qb = _daoSession.getBookDao().queryBuilder();
        Join joinedBook = getBookForVocableJoin(qb);
        joinedBook.where(VocableDao.Properties.UserImageId.eq(imageId));
        Long bookId = qb.list().get(0).getId();

        //get the media path
        imagePath = FileUtils.getImagePath(_application, bookId) + File.separator + imageId;

        return new File(imagePath);
    }

    //Entity joins
    private Join getBookForVocableJoin(QueryBuilder qb) {
        // Starts from Book and joins Chapter on BookId = book key, then Category on ChapterId,
        // then Vocable on CategoryId. The last join is returned, so callers can filter on Vocable
        // properties and get back the owning books.
        Join join = qb.join(Chapter.class, ChapterDao.Properties.BookId);
        join = qb.join(join, ChapterDao.Properties.Id, Category.class, CategoryDao.Properties.ChapterId);
        join = qb.join(join, CategoryDao.Properties.Id, Vocable.class, VocableDao.Properties.CategoryId);
        return join;
    }

    private Join getBookForExerciseJoin(QueryBuilder qb) {
        // Same chain as getBookForVocableJoin, ending at Exercise instead of Vocable.
        Join join = qb.join(Chapter.class, ChapterDao.Properties.BookId);
        join = qb.join(join, ChapterDao.Properties.Id, Category.class, CategoryDao.Properties.ChapterId);
        join = qb.join(join, CategoryDao.Properties.Id, Exercise.class, ExerciseDao.Properties.CategoryId);
        return join;
    }

    private Join getBookForChapterJoin(QueryBuilder qb) {
        // A single join from Book to Chapter on BookId; callers filter on Chapter properties.
        return qb.join(Chapter.class, ChapterDao.Properties.BookId);
    }

    private Join getVocablesForBookJoin(QueryBuilder qb) {
        // The query starts from Vocable and first joins Vocable to itself on its key, then walks
        // up through Category and Chapter to Book. Callers filter the returned Book join by id to
        // list all vocables of one book.
        Join join = qb.join(Vocable.class, VocableDao.Properties.Id);
        join = qb.join(join, VocableDao.Properties.CategoryId, Category.class, CategoryDao.Properties.Id);
        join = qb.join(join, CategoryDao.Properties.ChapterId, Chapter.class, ChapterDao.Properties.Id);
        join = qb.join(join, ChapterDao.Properties.BookId, Book.class, BookDao.Properties.Id);
        return join;
    }

    private Join getCategoriesForBookJoin(QueryBuilder qb) {
        // Same upward pattern as getVocablesForBookJoin, starting from Category.
        Join join = qb.join(Category.class, CategoryDao.Properties.Id);
        join = qb.join(join, CategoryDao.Properties.ChapterId, Chapter.class, ChapterDao.Properties.Id);
        join = qb.join(join, ChapterDao.Properties.BookId, Book.class, BookDao.Properties.Id);
        return join;
    }

    private Join getChaptersForBookJoin(QueryBuilder qb) {
        // Joins Chapter to itself on its key and then to Book, so chapters can be filtered by book
        // id.
        Join join = qb.join(Chapter.class, ChapterDao.Properties.Id);
        join = qb.join(join, ChapterDao.Properties.BookId, Book.class, BookDao.Properties.Id);
        return join;
    }

    private Join getExerciseForBookJoin(QueryBuilder qb) {
        // Upward chain from Exercise through Category and Chapter to Book, used for cleanup and
        // for exercise progress.
        Join join = qb.join(Exercise.class, ExerciseDao.Properties.Id);
        join = qb.join(join, ExerciseDao.Properties.CategoryId, Category.class, CategoryDao.Properties.Id);
        join = qb.join(join, CategoryDao.Properties.ChapterId, Chapter.class, ChapterDao.Properties.Id);
        join = qb.join(join, ChapterDao.Properties.BookId, Book.class, BookDao.Properties.Id);
        return join;
    }

    private Join getChapterForVocableJoin(QueryBuilder qb) {
        // Starts from Chapter and goes down through Category to Vocable, so a vocable id filter
        // returns the owning chapter.
        Join join = qb.join(Category.class, CategoryDao.Properties.ChapterId);
        join = qb.join(join, CategoryDao.Properties.Id, Vocable.class, VocableDao.Properties.CategoryId);
        return join;
    }

    private Join getChapterForExerciseJoin(QueryBuilder qb) {
        // Chapter, then Category, then Exercise, so an exercise id filter returns the owning
        // chapter.
        Join join = qb.join(Category.class, CategoryDao.Properties.ChapterId);
        join = qb.join(join, CategoryDao.Properties.Id, Exercise.class, ExerciseDao.Properties.CategoryId);
        return join;
    }

    //Audio
    @Override
    public File createNewAudioFileForVocable(long vocableId) {
        // Returns the file a recording should be written to. A vocable without a user recording
        // gets a new file in its book's audio folder; otherwise its existing file is reused and
        // overwritten. The file name is saved as the user audio id before the file is returned.
        Long bookId = getBookIdForVocableId(vocableId);

        // load the vocable from the database
        Vocable vocable = _daoSession.getVocableDao().load(vocableId);

        File audioFile;
        if (vocable.getUserAudioId() == null) {
            // create new audio recording
            audioFile = FileUtils.getNewAudioFile(_application, bookId);
        } else {
            // overwrite audio recording
            audioFile = getUserAudioFileById(vocable.getUserAudioId());
        }

        vocable.setUserAudioId(audioFile.getName());
        _daoSession.update(vocable);

        return audioFile;
    }

    //Image
    @Override
    public File createNewImageFileForVocable(long vocableId) throws IOException {
        // Same scheme as createNewAudioFileForVocable, but for the user image in the book's image
        // folder.
        Long bookId = getBookIdForVocableId(vocableId);

        // load the vocable from the database
        Vocable vocable = _daoSession.getVocableDao().load(vocableId);

        File imageFile;
        if (vocable.getUserImageId() == null) {
            // create new user image
            imageFile = FileUtils.getNewImageFile(_application, bookId);
        } else {
            // overwrite user image
            imageFile = getUserImageFileById(vocable.getUserImageId());
        }

        vocable.setUserImageId(imageFile.getName());
        _daoSession.update(vocable);

        return imageFile;
    }

    @Override
    public void scaleVocableImage(Long vocableId) throws IOException {
        // Loaded for its user image id, which names the target file of the compression.
        Vocable vocable = _daoSession.getVocableDao().load(vocableId);

        try {
            // getVocableImageBitmap decodes the image currently shown for the vocable. ImageUtils
            // then writes it compressed to the user image path. An IOException is ignored, and the
            // method returns normally.
            Bitmap selectedBitmap = getVocableImageBitmap(vocableId);
            ImageUtils.compressImageFile(selectedBitmap, _application, FileUtils.getImagePath(_application, getBookIdForVocableId(vocableId)) + File.separator + vocable.getUserImageId());
        } catch (IOException ignore) {
        }
    }

    @Override
    public boolean deleteVocableUserImage(long vocableId) {
        // The path must be built before the user image id is cleared, because the file name comes
        // from that id. The row is updated before the file is deleted. The result is deleteFile's
        // answer, or false on any exception.
        Vocable vocable = getVocableById(vocableId);
        String imagePath;

        try {
            imagePath = FileUtils.getImagePath(_application, getBookIdForVocableId(vocableId)) + File.separator + vocable.getUserImageId();

            vocable.setUserImageId(null);
            _daoSession.getVocableDao().update(vocable);

            return FileUtils.deleteFile(_application, imagePath);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean deleteVocableUserAudio(long vocableId) {
        Vocable vocable = getVocableById(vocableId);
        String audioPath;

        // Without a user recording there is nothing to delete, so the method returns false and the
        // row is not touched.
        if (vocable.getUserAudioId() == null) {
            return false;
        }

        try {
            // Same order as for the image: build the path from the id, clear the id, persist, then
            // delete the file and return the delete result.
            audioPath = FileUtils.getAudioPath(_application, getBookIdForVocableId(vocableId)) + File.separator + vocable.getUserAudioId();

            vocable.setUserAudioId(null);
            _daoSession.getVocableDao().update(vocable);
            return FileUtils.deleteFile(_application, audioPath);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Long getBookIdForVocableId(long vocableId) {
        QueryBuilder<Book> qb = _daoSession.getBookDao().queryBuilder();
        Join joinedBook = getBookForVocableJoin(qb);
        joinedBook.where(VocableDao.Properties.Id.eq(vocableId));
        return qb.list().get(0).getId();
    }

    /**
     * Resolves the owning chapter through category and vocable; updateVocableStatistic uses it for
     * chapter progress.
     */
    private Long getChapterIdForVocableId(long vocableId) {
        QueryBuilder<Chapter> qb = _daoSession.getChapterDao().queryBuilder();
        Join joinedChapter = getChapterForVocableJoin(qb);
        joinedChapter.where(VocableDao.Properties.Id.eq(vocableId));
        return qb.list().get(0).getId();
    }

    /**
     * Same as getChapterIdForVocableId, but for exercises.
     */
    private Long getChapterIdForExerciseId(long exerciseId) {
        QueryBuilder<Chapter> qb = _daoSession.getChapterDao().queryBuilder();
        Join joinedChapter = getChapterForExerciseJoin(qb);
        joinedChapter.where(ExerciseDao.Properties.Id.eq(exerciseId));
        return qb.list().get(0).getId();
    }

    /**
     * Resolves the owning book of an exercise, as getBookIdForVocableId does for vocables.
     */
    private Long getBookIdForExerciseId(long exerciseId) {
        QueryBuilder<Book> qb = _daoSession.getBookDao().queryBuilder();
        Join joinedBook = getBookForExerciseJoin(qb);
        joinedBook.where(ExerciseDao.Properties.Id.eq(exerciseId));
        return qb.list().get(0).getId();
    }

    /**
     * Returns the image id of the vocable's category, the image shown when the vocable has no user
     * image of its own.
     */
    private String getCategoryImageIdForVocable(Vocable vocable) {
        QueryBuilder<Category> qb = _daoSession.getCategoryDao().queryBuilder();
        qb.where(CategoryDao.Properties.Id.eq(vocable.getCategoryId()));
        return qb.list().get(0).getImageId();
    }

    //Images
    public Bitmap getBookCoverImage(int bookId) {
        // BitmapFactory.decodeFile returns null when the cover file is missing or cannot be
        // decoded.
        File imageFile = getBookCoverImageFile(bookId);
        Bitmap imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        return imageBitmap;
    }

    @Override
    public Bitmap getVocableImageBitmap(Long vocableId) {
        Vocable vocable = getVocableById(vocableId);
        if (vocable.getUserImageId() == null) {
            String imageId = getCategoryImageIdForVocable(vocable);
            return getVocableImageBitmap(imageId, vocableId);
        }
        return getVocableImageBitmap(vocable.getUserImageId(), vocableId);
    }

    /**
     * Looks up the book again by vocable id and decodes the file only if it exists. It returns
     * null otherwise, including when imageId is null and no file of that name exists.
     */
    private Bitmap getVocableImageBitmap(String imageId, Long vocableId) {
        QueryBuilder<Book> qb = _daoSession.getBookDao().queryBuilder();
        Join joinedBook = getBookForVocableJoin(qb);
        joinedBook.where(VocableDao.Properties.Id.eq(vocableId));
        Long bookId = qb.list().get(0).getId();

        File imageFile = new File(FileUtils.getImagePath(_application, bookId) + File.separator + imageId);
        if (imageFile.exists()) {
            return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        }
        return null;
    }

    @Override
    public File getVocableImageFile(Long vocableId) {
        Vocable vocable = getVocableById(vocableId);
        String imageId;
        if (vocable.getUserImageId() == null) {
            imageId = getCategoryImageIdForVocable(vocable);
        } else {
            imageId = vocable.getUserImageId();
        }

        QueryBuilder<Book> qb = _daoSession.getBookDao().queryBuilder();
        Join joinedBook = getBookForVocableJoin(qb);
        joinedBook.where(VocableDao.Properties.Id.eq(vocableId));
        Long bookId = qb.list().get(0).getId();

        return new File(FileUtils.getImagePath(_application, bookId) + File.separator + imageId);
    }

    @Override
    public File getChapterImageFile(Long chapterId) {
        Chapter chapter = getChapterById(chapterId);
        if(chapter.getImageId() == null) {
            return null;
        }
        String imageId = chapter.getImageId();

        QueryBuilder<Book> qb = _daoSession.getBookDao().queryBuilder();
        Join joinedBook = getBookForChapterJoin(qb);
        joinedBook.where(ChapterDao.Properties.Id.eq(chapterId));
        Long bookId = qb.list().get(0).getId();

        return new File(FileUtils.getImagePath(_application, bookId) + File.separator + imageId);
    }

    private File getBookCoverImageFile(int bookId) {
        // The cover file sits in the book's image folder and is named after the book id.
        String imagePath = FileUtils.getImagePath(_application, bookId) + File.separator + bookId;
        return new File(imagePath);
    }

    @Override
    public List<Vocable> getVocableListForCategory(int categoryId) {
        Category category = _daoSession.getCategoryDao().load((long) categoryId);
        return category.getVocableList();
    }

    @Override
    public List<Vocable> getRandomVocableListForBook(int bookId, int selectedChapterPosition) {

        List<Vocable> allVocableList = new ArrayList<>();
        List<Chapter> chapterList = getChaptersForBook(bookId);

        for (int index = 0; index <= selectedChapterPosition; index++) {
            for (Category category : chapterList.get(index).getCategoryList()) {
                allVocableList.addAll(category.getVocableList());
            }
        }

        Collections.sort(allVocableList, new VocableListComparator());
        return allVocableList;
    }

    @Override
    public List<Exercise> getRandomExerciseListForBook(int bookId, int selectedChapterPosition) {
        List<Exercise> exerciseList = new ArrayList<>();
        List<Chapter> chapterList = getChaptersForBook(bookId);

        for (int index = 0; index <= selectedChapterPosition; index++) {
            for (Category category : chapterList.get(index).getCategoryList()) {
                exerciseList.addAll(category.getExerciseList());
            }
        }

        Collections.sort(exerciseList, new ExerciseListComparator());
        return exerciseList;
    }

    @Override
    public ExerciseItem getExerciseById(int exerciseId) {
        // Returns null for an unknown id; otherwise the exercise is loaded again and converted to
        // an item.
        if (_daoSession.getExerciseDao().load((long) exerciseId) == null)
            return null;
        else
            return ExerciseItem.fromDataBase(_daoSession.getExerciseDao().load((long) exerciseId));
    }

    @Override
    public SortOptionsItem getSortItemForExercise(int exerciseId) {
        SortOptionsItem sortOptionsItem = new SortOptionsItem(Integer.valueOf(exerciseId));
        List<SortItem> sortItemList = new ArrayList<>();

        String whereClause = "WHERE EXERCISE_ID ==" + exerciseId;
        List<InitialSortItem> initialItems = _daoSession.getSortDao().queryDeep(whereClause).get(0).getInitialItems();

        whereClause = "WHERE EXERCISE_ID ==" + exerciseId;
        List<SortList> sortListList = _daoSession.getSortDao().queryDeep(whereClause).get(0).getSolutionItems();

        for (InitialSortItem initialItem : initialItems) {
            SortItem sortItem = new SortItem(Integer.valueOf(initialItem.getId().intValue()), initialItem.getOrderNumber().intValue(), initialItem.getText());
            sortItemList.add(sortItem);
        }

        for (SortList sortList : sortListList) {
            List<SortItem> solutionItemList = new ArrayList<>();
            for (de.zalnolio.vokabelapp.dataaccess.model.SortItem item : sortList.getItems()) {
                solutionItemList.add(new SortItem(item.getOrderNumber(), item.getText()));
            }

            SolutionItem solutionItem = new SolutionItem(exerciseId, solutionItemList);
            sortOptionsItem.addSolutionList(solutionItem);
        }

        sortOptionsItem.setInitialItems(sortItemList);
        return sortOptionsItem;
    }

    @Override
    public List<ExerciseItem> getExerciseListForCategory(int categoryId) {
        Category category = _daoSession.getCategoryDao().load((long) categoryId);

        List<Exercise> exerciseList = category.getExerciseList();
        List<ExerciseItem> returnedExerciseList = new ArrayList<>();

        for (Exercise exercise : exerciseList) {
            returnedExerciseList.add(ExerciseItem.fromDataBase(exercise));
        }

        return returnedExerciseList;
    }

    @Override
    public Integer getCategoryIdForVocableId(int vocableId) {
        // Returns null for an unknown vocable; otherwise the long category key is narrowed to int.
        if (_daoSession.getVocableDao().load((long) vocableId) == null)
            return null;
        else
            return (int) _daoSession.getVocableDao().load((long) vocableId).getCategoryId();
    }

    @Override
    public String getCategoryNameForId(Integer categoryId) {
        // A null id gives null. A non-null id must name a stored category, because a failed load
        // throws.
        if (categoryId == null)
            return null;
        else
            return _daoSession.getCategoryDao().load((long) categoryId).getName();
    }

    @Override
    public String getCategoryNameForExerciseId(Integer exerciseId) {
        if (exerciseId == null)
            return null;

        Long categoryId = getCategoryIdForExerciseId(exerciseId);

        if (categoryId == null)
            return null;
        else
            return _daoSession.getCategoryDao().load(categoryId).getName();
    }

    private Long getCategoryIdForExerciseId(int exerciseId) {
        if (_daoSession.getExerciseDao().load((long) exerciseId) == null)
            return null;
        else
            return _daoSession.getExerciseDao().load((long) exerciseId).getCategoryId();
    }

    @Override
    public void setNewVocableKnowledgement(VocableItem vocableItem) {
        // Copies only the knowledge value from the item onto the stored row. The vocable must
        // exist.
        Vocable vocable = _daoSession.getVocableDao().load((long) vocableItem.getId());
        vocable.setKnowledgeValue(vocableItem.getKnowledgeValue());

        _daoSession.update(vocable);
    }

    @Override
    public void setNewExerciseKnowledgement(ExerciseItem exerciseItem) {
        // Same as setNewVocableKnowledgement, but for exercises.
        Exercise exercise = _daoSession.getExerciseDao().load((long) exerciseItem.getId());
        exercise.setKnowledgeValue(exerciseItem.getKnowledgeValue());

        _daoSession.update(exercise);
    }

    @Override
    public void updateVocableStatistic(VocableItem vocableItem, boolean isRight) {
        Long bookId = getBookIdForVocableId(vocableItem.getId());
        Long chapterId = getChapterIdForVocableId(vocableItem.getId());

        updateChapterProgress(bookId, chapterId);

        _daoSession.getStatisticDao().insert(DatabaseModelConverter.fromObjectItem(vocableItem, bookId, isRight));
    }

    @Override
    public void updateExerciseStatistic(ExerciseItem exerciseItem, boolean isRight) {
        Long bookId = getBookIdForExerciseId(exerciseItem.getId());
        Long chapterId = getChapterIdForExerciseId(exerciseItem.getId());

        updateChapterProgress(bookId, chapterId);

        _daoSession.getStatisticDao().insert(DatabaseModelConverter.fromObjectItem(exerciseItem, bookId, isRight));
    }

    /**
     * Raises the book's highest reached chapter when the current chapter's order number is larger,
     * or when none is set yet (greenDAO load returns null for a null key). Example: highest at
     * order 2 and an answer in order 3 moves it to that chapter; an answer in order 1 changes
     * nothing.
     */
    private void updateChapterProgress(Long bookId, Long chapterId) {
        Book book = _daoSession.getBookDao().load(bookId);
        Chapter currentChapter = getChapterById(chapterId);
        Chapter highestChapter = _daoSession.getChapterDao().load(book.getHighestSelectedChapterId());

        if (highestChapter == null || currentChapter.getOrderNumber() > highestChapter.getOrderNumber()) {
            book.setHighestSelectedChapterId(currentChapter.getId());
            _daoSession.update(book);
        }
    }

    @Override
    public List<StatisticListItem> getStatisticListByTimePeriod(Integer days) {
        List<StatisticListItem> statisticList = new ArrayList<>();

        Date date = null;
        if (days != null) {
            date = new DateTime().minusDays(days).toDate();
        }

        QueryBuilder<Statistic> builderVocable = getStatisticQueryBuilderForDate(date);
        builderVocable.where(StatisticDao.Properties.VocableId.isNotNull());
        List<Statistic> statisticVocableList = builderVocable.list();

        QueryBuilder<Statistic> builderExercise = getStatisticQueryBuilderForDate(date);
        builderExercise.where(StatisticDao.Properties.ExerciseId.isNotNull());
        List<Statistic> statisticExerciseList = builderExercise.list();

        StatisticGroup statisticGroup = new StatisticGroup();
        statisticGroup.addVocableStatisticList(statisticVocableList);
        statisticGroup.addExerciseStatisticList(statisticExerciseList);

        statisticList.addAll(getStatisticItemsFromGroup(statisticGroup));

        return statisticList;
    }

    /**
     * Builds one list item per book key in the group, with the book name, cover URI, answer
     * counts, percentage of right answers, progress percentages, the highest chapter name and the
     * days since the first start.
     */
    private List<StatisticListItem> getStatisticItemsFromGroup(StatisticGroup statisticGroup) {
        List<StatisticListItem> statisticList = new ArrayList<>();

        for (int index = 0; index < statisticGroup.size(); index++) {
            int bookId = (int) statisticGroup.keyAt(index);

            StatisticListItem statisticListItem = new StatisticListItem();
            statisticListItem.setItemHeader(getBookNameById(bookId));

            Uri uriPath = Uri.fromFile(getBookCoverImageFile(bookId));
            // Uri.fromFile percent-encodes '+' in the path, so encoded plus signs are turned back
            // into '+' in the stored URI string.
            String newUriPath = uriPath.toString().replace("%2B", "+");
            statisticListItem.setBookCoverImagePath(newUriPath);

            statisticListItem.setCountDisplayedVocables(statisticGroup.valueAt(index).getVocable().size());
            statisticListItem.setCountDisplayedExercises(statisticGroup.valueAt(index).getExercise().size());

            statisticListItem.setRightSolutionVocablePercent(StatisticUtils.getRightSolutionPercent(statisticGroup.valueAt(index).getVocable()));
            statisticListItem.setRightSolutionExercisePercent(StatisticUtils.getRightSolutionPercent(statisticGroup.valueAt(index).getExercise()));

            statisticListItem.setProgressVocablePercent(getVocableProgressForBook(bookId, statisticGroup.valueAt(index).getVocable()));
            statisticListItem.setProgressExercisePercent(getExerciseProgressForBook(bookId, statisticGroup.valueAt(index).getExercise()));

            statisticListItem.setCurrentChapter(getProgressChapterNameForStatisticByBookId(bookId));

            statisticListItem.setCountDays(getDaysSinceAppStart());

            statisticList.add(statisticListItem);
        }

        return statisticList;
    }

    /**
     * Progress is the number of distinct vocables answered in the period divided by the number of
     * vocables in the book, times 100. Example: 40 of 200 gives 20.0. It is null when either count
     * is zero, so the division never sees zero.
     */
    private Double getVocableProgressForBook(Integer bookId, List<Statistic> statisticList) {
        Double progressPercentage;
        QueryBuilder<Vocable> qb = _daoSession.getVocableDao().queryBuilder();
        Join bookJoin = getVocablesForBookJoin(qb);
        bookJoin.where(BookDao.Properties.Id.eq((long) bookId));
        List<Vocable> vocableList = qb.list();

        int countVocables = vocableList.size();
        int countVocableStatistics = StatisticUtils.getUniqueVocableCount(statisticList);

        if (countVocableStatistics == 0 || countVocables == 0) {
            progressPercentage = null;
        } else {
            progressPercentage = (((double) countVocableStatistics / countVocables) * 100);
        }

        return progressPercentage;
    }

    /**
     * Same calculation as getVocableProgressForBook, using distinct exercises and the book's
     * exercise count.
     */
    private Double getExerciseProgressForBook(Integer bookId, List<Statistic> statisticList) {
        Double progressPercentage;
        QueryBuilder<Exercise> qb = _daoSession.getExerciseDao().queryBuilder();
        Join bookJoin = getExerciseForBookJoin(qb);
        bookJoin.where(BookDao.Properties.Id.eq((long) bookId));
        List<Exercise> exerciseList = qb.list();

        int countExercises = exerciseList.size();
        int countExerciseStatistics = StatisticUtils.getUniqueExerciseCount(statisticList);

        if (countExerciseStatistics == 0 || countExercises == 0) {
            progressPercentage = null;
        } else {
            progressPercentage = (((double) countExerciseStatistics / countExercises) * 100);
        }

        return progressPercentage;
    }

    private String getProgressChapterNameForStatisticByBookId(Integer bookId) {
        // Returns an empty string when no chapter has been reached yet or the reached chapter has
        // no name. A set chapter id must still name a stored chapter.
        String currentChapterName = "";

        Book book = _daoSession.getBookDao().load((long) bookId);

        Long highestSelectedChapter = book.getHighestSelectedChapterId();
        if (highestSelectedChapter == null) {
            return "";
        }

        Chapter chapter = _daoSession.getChapterDao().load(highestSelectedChapter);

        if (chapter.getName() != null) {
            currentChapterName = chapter.getName();
        }

        return currentChapterName;
    }

    /**
     * Builds a query for statistics with LastModified on or after afterDate. A null date is
     * replaced by the recorded first app start.
     */
    private QueryBuilder<Statistic> getStatisticQueryBuilderForDate(Date afterDate) {
        QueryBuilder<Statistic> queryBuilder = _daoSession.getStatisticDao().queryBuilder();

        List<WhereCondition> whereConditionList = new ArrayList<>();

        if (afterDate == null) {
            afterDate = getFirstAppStartDate();
        }

        WhereCondition condition = StatisticDao.Properties.LastModified.ge(afterDate);
        whereConditionList.add(condition);

        for (WhereCondition cond : whereConditionList) {
            queryBuilder.where(cond);
        }

        return queryBuilder;
    }

    private int getDaysSinceAppStart() {
        DateTime firstAppStart = new DateTime(getFirstAppStartDate());
        DateTime today = new DateTime();
        // Counts calendar days by comparing local dates, not 24-hour spans. Example: a first start
        // at 23:59 yesterday gives 1 one minute after midnight.
        return Days.daysBetween(firstAppStart.toLocalDate(), today.toLocalDate()).getDays();
    }

    private Date getFirstAppStartDate() {
        // A stored 0 means no first start was recorded, which is reported as null.
        if (_preferences.firstAppStartDate().get().equals(0l)) {
            return null;
        }
        return new Date(_preferences.firstAppStartDate().get());
    }

    @Override
    public Vocable getVocableById(Long vocableId) {
        if (vocableId == null) {
            return null;
        }
        return _daoSession.getVocableDao().load(vocableId);
    }

    public Chapter getChapterById(Long chapterId) {
        if (chapterId == null) {
            return null;
        }
        return _daoSession.getChapterDao().load(chapterId);
    }

    @Override
    public List<Chapter> getChaptersForBook(int bookId) {
        try {
            if (_chapterList.size() == 0) {
                // A copy: clearing the cache must not empty the book's own cached chapter list.
                _chapterList = new ArrayList<>(_daoSession.getBookDao().load((long) bookId).getChapterList());
            }
        } catch (Exception e) {
            return _chapterList;
        }
        return _chapterList;
    }

    @Override
    public void removeChapterList() {
        _chapterList.clear();
    }

    @Override
    public void setChapterForSelectedBook(int chapterPosition) {
        Book book = _daoSession.getBookDao().load(_preferences.lastSelectedBook().get().longValue());
        if (book == null) {
            return;
        }
        book.setLastSelectedChapterPosition(chapterPosition);
        _daoSession.update(book);
    }

    /**
     * Prepares a freshly stored book: the position is set to 0, the highest reached chapter to the
     * first chapter, and the sync time to now. The book must exist and have at least one chapter,
     * otherwise get(0) throws.
     */
    public void setupNewBook(Long bookId) {
        Book book = _daoSession.getBookDao().load(bookId);
        book.setLastSelectedChapterPosition(0);
        book.setHighestSelectedChapterId(book.getChapterList().get(0).getId());
        book.setLastSync(new Date());
        _daoSession.update(book);
    }

    @Override
    public int getChapterForSelectedBook() {
        Book book = _daoSession.getBookDao().load(_preferences.lastSelectedBook().get().longValue());
        if (book == null || book.getLastSelectedChapterPosition() == null) {
            return 0;
        }
        return book.getLastSelectedChapterPosition();
    }

    @Override
    public TranslationItem getTranslationForVocableId(long vocableId) {
        Translation translation = _daoSession.getTranslationDao().load(vocableId);

        if (translation == null) {
            return null;
        }

        return TranslationItem.fromDatabase(translation);
    }

    /**
     * Sends the ids of all stored books and the device id to the backend
     *
     * @throws Exception
     */
    @Override
    public void registerDevice() throws Exception {
        List<Book> books = getAllBooksFromDataBase();
        DeviceRegistration deviceRegistration;
        List<Long> bookIdList = null;
        if (books != null && books.size() > 0) {
            bookIdList = new ArrayList<>();
            for (Book book : books) {
                bookIdList.add(book.getId());
            }
        }
        deviceRegistration = new DeviceRegistration(getDeviceId(), bookIdList);

        int statusCode = _restClient.registerDevice(DeviceRegistration.toJson(deviceRegistration)).getStatusCode().value();
        if (statusCode != HttpStatus.OK.value()) {
            throw new Exception("Device registration: " + statusCode);
        }
    }

    /**
     * Uses the Firebase Instance ID token as the device id sent with the registration.
     */
    private String getDeviceId() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Subscribe device to Firebase to get updates for all existing books
     */
    @Override
    public void subscribeDeviceToFirebaseTopic(){
        List<Book> books = getAllBooksFromDataBase();
        if (_preferences.isPushActivated().get()) {
            FirebaseMessaging.getInstance().subscribeToTopic("vocablePush");

            for (Book item : books) {
                FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(item.getId()));
            }
        }
        else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("vocablePush");

            for (Book item : books) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(String.valueOf(item.getId()));
            }
        }
    }

    /**
     * Called after a download. It subscribes only while push is enabled, to the topic named by the
     * book id.
     */
    private void subscribeBookToFirebase(Integer bookId) {
        if (bookId == null) {
            return;
        }

        if (_preferences.isPushActivated().get()) {
            FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(bookId));
        }
    }

    /**
     * Called after deleteBook. It unsubscribes whatever the push setting, so a deleted book's
     * topic is dropped either way.
     */
    private void unsubscribeBookFromFirebase(Integer bookId) {
        if (bookId == null) {
            return;
        }
        FirebaseMessaging.getInstance().unsubscribeFromTopic(String.valueOf(bookId));
    }
}
