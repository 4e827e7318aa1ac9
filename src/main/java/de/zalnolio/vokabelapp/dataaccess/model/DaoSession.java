/*
 * Holds one DAO per entity type for a single session over the shared database. The constructor
 * clones each DaoConfig registered by DaoMaster, gives each clone its own identity scope of the
 * requested type, builds the DAO on that clone with a reference back to this session, and
 * registers the DAO under its entity class so the base session's generic calls can find it. The
 * getters return these fixed instances, and the DAOs pass the session on to the entities they
 * load, which use it to resolve relations such as Exercise.getChoiceList.
 */
package de.zalnolio.vokabelapp.dataaccess.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs, each owning this session's identity scope.
     */
    private final DaoConfig bookDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig choiceDaoConfig;
    private final DaoConfig exerciseDaoConfig;
    private final DaoConfig initialSortItemDaoConfig;
    private final DaoConfig pairDaoConfig;
    private final DaoConfig sortDaoConfig;
    private final DaoConfig sortItemDaoConfig;
    private final DaoConfig sortListDaoConfig;
    private final DaoConfig statisticDaoConfig;
    private final DaoConfig translationDaoConfig;
    private final DaoConfig vocableDaoConfig;

    /**
     * Created once in the constructor; final, so each getter always returns the same DAO.
     */
    private final BookDao bookDao;
    private final CategoryDao categoryDao;
    private final ChapterDao chapterDao;
    private final ChoiceDao choiceDao;
    private final ExerciseDao exerciseDao;
    private final InitialSortItemDao initialSortItemDao;
    private final PairDao pairDao;
    private final SortDao sortDao;
    private final SortItemDao sortItemDao;
    private final SortListDao sortListDao;
    private final StatisticDao statisticDao;
    private final TranslationDao translationDao;
    private final VocableDao vocableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope private to this session; without it,
        // every session would share and overwrite the scope in the master's config.
        bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        bookDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        choiceDaoConfig = daoConfigMap.get(ChoiceDao.class).clone();
        choiceDaoConfig.initIdentityScope(type);

        exerciseDaoConfig = daoConfigMap.get(ExerciseDao.class).clone();
        exerciseDaoConfig.initIdentityScope(type);

        initialSortItemDaoConfig = daoConfigMap.get(InitialSortItemDao.class).clone();
        initialSortItemDaoConfig.initIdentityScope(type);

        pairDaoConfig = daoConfigMap.get(PairDao.class).clone();
        pairDaoConfig.initIdentityScope(type);

        sortDaoConfig = daoConfigMap.get(SortDao.class).clone();
        sortDaoConfig.initIdentityScope(type);

        sortItemDaoConfig = daoConfigMap.get(SortItemDao.class).clone();
        sortItemDaoConfig.initIdentityScope(type);

        sortListDaoConfig = daoConfigMap.get(SortListDao.class).clone();
        sortListDaoConfig.initIdentityScope(type);

        statisticDaoConfig = daoConfigMap.get(StatisticDao.class).clone();
        statisticDaoConfig.initIdentityScope(type);

        translationDaoConfig = daoConfigMap.get(TranslationDao.class).clone();
        translationDaoConfig.initIdentityScope(type);

        vocableDaoConfig = daoConfigMap.get(VocableDao.class).clone();
        vocableDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is prepared; passing this lets, for example,
        // ChoiceDao attach this session to the Choice rows it loads.
        bookDao = new BookDao(bookDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        choiceDao = new ChoiceDao(choiceDaoConfig, this);
        exerciseDao = new ExerciseDao(exerciseDaoConfig, this);
        initialSortItemDao = new InitialSortItemDao(initialSortItemDaoConfig, this);
        pairDao = new PairDao(pairDaoConfig, this);
        sortDao = new SortDao(sortDaoConfig, this);
        sortItemDao = new SortItemDao(sortItemDaoConfig, this);
        sortListDao = new SortListDao(sortListDaoConfig, this);
        statisticDao = new StatisticDao(statisticDaoConfig, this);
        translationDao = new TranslationDao(translationDaoConfig, this);
        vocableDao = new VocableDao(vocableDaoConfig, this);

        // Registering by entity class lets the base session's generic methods, such as
        // insert(entity), find the matching DAO.
        registerDao(Book.class, bookDao);
        registerDao(Category.class, categoryDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(Choice.class, choiceDao);
        registerDao(Exercise.class, exerciseDao);
        registerDao(InitialSortItem.class, initialSortItemDao);
        registerDao(Pair.class, pairDao);
        registerDao(Sort.class, sortDao);
        registerDao(SortItem.class, sortItemDao);
        registerDao(SortList.class, sortListDao);
        registerDao(Statistic.class, statisticDao);
        registerDao(Translation.class, translationDao);
        registerDao(Vocable.class, vocableDao);
    }
    
    public BookDao getBookDao() {
        return bookDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    /**
     * Used by Exercise.getChoiceList to load the choices of an exercise.
     */
    public ChoiceDao getChoiceDao() {
        return choiceDao;
    }

    public ExerciseDao getExerciseDao() {
        return exerciseDao;
    }

    public InitialSortItemDao getInitialSortItemDao() {
        return initialSortItemDao;
    }

    /**
     * Used by Exercise.getPairList to load the pairs of an exercise.
     */
    public PairDao getPairDao() {
        return pairDao;
    }

    public SortDao getSortDao() {
        return sortDao;
    }

    public SortItemDao getSortItemDao() {
        return sortItemDao;
    }

    public SortListDao getSortListDao() {
        return sortListDao;
    }

    public StatisticDao getStatisticDao() {
        return statisticDao;
    }

    public TranslationDao getTranslationDao() {
        return translationDao;
    }

    public VocableDao getVocableDao() {
        return vocableDao;
    }

}
