/*
 * Converts model items into database entity objects, with one static method per entity type. Each
 * method builds a new entity, copies the item's fields across and returns it without saving it, so
 * the caller still has to persist the result. Book and Statistic also stamp the current time, and
 * Statistic chooses which id to fill from the item's runtime type.
 */
package de.zalnolio.vokabelapp.dataaccess;

import de.zalnolio.vokabelapp.dataaccess.model.Book;
import de.zalnolio.vokabelapp.dataaccess.model.Category;
import de.zalnolio.vokabelapp.dataaccess.model.Chapter;
import de.zalnolio.vokabelapp.dataaccess.model.Choice;
import de.zalnolio.vokabelapp.dataaccess.model.Exercise;
import de.zalnolio.vokabelapp.dataaccess.model.InitialSortItem;
import de.zalnolio.vokabelapp.dataaccess.model.Pair;
import de.zalnolio.vokabelapp.dataaccess.model.SortItem;
import de.zalnolio.vokabelapp.dataaccess.model.Statistic;
import de.zalnolio.vokabelapp.dataaccess.model.Translation;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.model.BookInfoItem;
import de.zalnolio.vokabelapp.model.CategoryItem;
import de.zalnolio.vokabelapp.model.ChapterItem;
import de.zalnolio.vokabelapp.model.ChoiceItem;
import de.zalnolio.vokabelapp.model.ExerciseItem;
import de.zalnolio.vokabelapp.model.PairItem;
import de.zalnolio.vokabelapp.model.SchubertItem;
import de.zalnolio.vokabelapp.model.TranslationItem;
import de.zalnolio.vokabelapp.model.VocableItem;
import de.zalnolio.vokabelapp.ui.utils.DateUtils;

import java.util.Date;

public final class DatabaseModelConverter {

    /**
     * Besides id, name and description, records the moment of conversion as the book's last sync
     * time, taken as UTC from DateUtils.
     */
    public static Book fromObjectItem(BookInfoItem item) {
        Book book = new Book();
        book.setId(item.getId());
        book.setName(item.getName());
        book.setDescription(item.getDescription());
        book.setLastSync(DateUtils.INSTANCE.getUTCDateTimeAsDate());
        return book;
    }

    /**
     * The item id is read through intValue() and widened to long for the entity key, while the
     * book id is stored as an int.
     */
    public static Chapter fromObjectItem(ChapterItem item) {
        Chapter chapter = new Chapter();
        chapter.setId((long) item.getId().intValue());
        chapter.setName(item.getName());
        chapter.setTitle(item.getTitle());
        chapter.setBookId(item.getBookId().intValue());
        chapter.setImageId(item.getImageId());
        chapter.setOrderNumber(item.getOrderNumber());
        return chapter;
    }

    public static Category fromObjectItem(CategoryItem item) {
        Category category = new Category();
        category.setId((long) item.getId().intValue());
        category.setName(item.getName());
        category.setOrderNumber(item.getOrderNumber());
        category.setChapterId(item.getChapterId().intValue());
        category.setImageId(item.getImageId());
        return category;
    }

    /**
     * Copies all three source text variants, the audio and user media ids and the knowledge value
     * that VocableListComparator later orders vocables by; the category id goes through
     * intValue().
     */
    public static Vocable fromObjectItem(VocableItem item) {
        Vocable vocable = new Vocable();
        vocable.setId((long) item.getId().intValue());
        vocable.setSourceText(item.getSourceText());
        vocable.setSourceTextFast(item.getSourceTextFast());
        vocable.setSourceTextIntensive(item.getSourceTextIntensive());
        vocable.setAudioId(item.getAudioId());
        vocable.setCategoryId(item.getCategoryId().intValue());
        vocable.setKnowledgeValue(item.getKnowledgeValue());
        vocable.setUserAudioId(item.getUserAudioId());
        vocable.setUserImageId(item.getUserImageId());
        return vocable;
    }

    /**
     * Unlike the vocable conversion, the category id is copied without intValue(). The knowledge
     * value copied here is what ExerciseListComparator sorts on.
     */
    public static Exercise fromObjectItem(ExerciseItem item) {
        Exercise exercise = new Exercise();
        exercise.setId((long) item.getId().intValue());
        exercise.setType(item.getType());
        exercise.setCategoryId(item.getCategoryId());
        exercise.setLabel(item.getLabel());
        exercise.setLabelPosition(item.getLabelPosition());
        exercise.setItemLabel(item.getItemLabel());
        exercise.setItemLabelPosition(item.getItemLabelPosition());
        exercise.setPattern(item.getPattern());
        exercise.setKnowledgeValue(item.getKnowledgeValue());
        exercise.setShowSeperator(item.isShowSeperator());
        exercise.setRemoveSeperator(item.isRemoveSeperator());
        return exercise;
    }

    /**
     * No id is copied; the pair is tied to its exercise only through exerciseId, and its label and
     * text carry separate order numbers.
     */
    public static Pair fromObjectItem(PairItem item) {
        Pair pair = new Pair();
        pair.setLabel(item.getLabel());
        pair.setText(item.getText());
        pair.setLabelOrderNumber(item.getLabelOrderNumber());
        pair.setTextOrderNumber(item.getTextOrderNumber());
        pair.setExerciseId(item.getExerciseId());
        return pair;
    }

    /**
     * Like pairs, a choice gets no id here and is linked to its exercise by exerciseId;
     * isCorrectAnswer marks the right option.
     */
    public static Choice fromObjectItem(ChoiceItem item) {
        Choice choice = new Choice();
        choice.setText(item.getText());
        choice.setOrderNumber(item.getOrderNumber());
        choice.setIsCorrectAnswer(item.isCorrectAnswer());
        choice.setExerciseId(item.getExerciseId());
        return choice;
    }

    /**
     * Reads the same model type as fromObjectItemInitial, so the two need different names, because
     * Java cannot overload on return type alone. This one writes the model's sortId into
     * sortListId.
     */
    public static SortItem fromObjectItem(de.zalnolio.vokabelapp.model.SortItem item) {
        SortItem sortItem = new SortItem();
        sortItem.setText(item.getText());
        sortItem.setOrderNumber(item.getOrderNumber());
        sortItem.setSortListId(item.getSortId());
        return sortItem;
    }

    /**
     * Copies the same text and order number as fromObjectItem, but writes sortId into an
     * InitialSortItem's sortId, giving a second, separate record of the item.
     */
    public static InitialSortItem fromObjectItemInitial(de.zalnolio.vokabelapp.model.SortItem item) {
        InitialSortItem initialSortItem = new InitialSortItem();
        initialSortItem.setText(item.getText());
        initialSortItem.setOrderNumber(item.getOrderNumber());
        initialSortItem.setSortId(item.getSortId());
        return initialSortItem;
    }

    /**
     * Copies id, language code, text and advice only; nothing here links the translation to a
     * vocable.
     */
    public static Translation fromObjectItem(TranslationItem item) {
        Translation translation = new Translation();
        translation.setId((long) item.getId().intValue());
        translation.setLanguageCode(item.getLanguageCode());
        translation.setTranslation(item.getTranslation());
        translation.setAdvice(item.getAdvice());
        return translation;
    }

    /**
     * The id to record depends on the item's runtime type. A VocableItem with id 7 gives vocableId
     * 7 and no exerciseId, and an ExerciseItem fills exerciseId instead. Any other SchubertItem
     * leaves both ids unset.
     */
    public static Statistic fromObjectItem(SchubertItem item, Long bookId, boolean isRightSolution) {

        Statistic statistic = new Statistic();

        if (item instanceof VocableItem) {
            statistic.setVocableId((long) ((VocableItem) item).getId().intValue());
        }
        if (item instanceof ExerciseItem) {
            statistic.setExerciseId((long) ((ExerciseItem) item).getId().intValue());
        }

        statistic.setBookId(bookId);
        statistic.setIsRightSolution(isRightSolution);
        // lastModified is the current instant from new Date(), not the DateUtils UTC value used
        // for a book's lastSync.
        statistic.setLastModified(new Date());

        return statistic;
    }
}
