/*
 * Models one exercise of a category, in one of four kinds, built from the network JExercise or the
 * database Exercise. fromJson picks its branch from the exerciseType string and turns that string
 * into an integer code with getExerciseType. It then fills pair items, choice items or a
 * SortOptionsItem. fromDataBase reads the stored integer back through ExerciseType.fromInteger to
 * decide which child lists to convert, so the codes 0 to 3 must agree between getExerciseType and
 * fromInteger. Knowledge value and category id come only from the database or from their setters.
 */
package de.zalnolio.vokabelapp.model;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.zalnolio.vokabelapp.dataaccess.model.Choice;
import de.zalnolio.vokabelapp.dataaccess.model.Exercise;
import de.zalnolio.vokabelapp.dataaccess.model.Pair;
import de.zalnolio.vokabelapp.net.JChoiceOptionsItem;
import de.zalnolio.vokabelapp.net.JExercise;
import de.zalnolio.vokabelapp.net.JPairOptions;
import de.zalnolio.vokabelapp.net.JPairOptionsItem;
import de.zalnolio.vokabelapp.net.JSortOptionsItem;
import de.zalnolio.vokabelapp.net.typeadapters.JSortOptionsItemList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseItem implements Serializable, SchubertItem {
	/**
	 * An integer code: 0 MultipleChoice, 1 FindPairs, 2 BringInOrder, 3 FillTheGap, as produced by
	 * getExerciseType.
	 */
	private Integer _id;
	private Integer _type;
	private String _label;
	private String _itemLabel;
	private String _pattern;
	private Integer _labelPosition;
	private Integer _itemLabelPosition;
	/**
	 * Among JSON exercises, only the pair branch sets the separator flags from its options; the
	 * other branches pass false.
	 */
	private boolean _showSeperator;
	private boolean _removeSeperator;
	/**
	 * Knowledge value and category id stay null for items built from JSON; the database path and
	 * the setters fill them.
	 */
	private Float _knowledgeValue;
	private Long _categoryId;
	private List<PairItem> _pairItemList;
	private List<ChoiceItem> _choiceItemList;

	/**
	 * Set only for BringInOrder exercises read from JSON; every other path passes null.
	 */
	private SortOptionsItem _sortOptionsItem;

	/**
	 * The shorter constructor, used by fromJson; knowledge value and category id stay null.
	 */
	public ExerciseItem(Integer id, Integer type, String label, String itemLabel, String pattern, Integer labelPosition, Integer itemLabelPosition, boolean showSeperator, boolean removeSeperator, List<PairItem> pairItemList, List<ChoiceItem> choiceItemList, SortOptionsItem sortOptionsItem) {
		this._id = id;
		this._type = type;
		this._label = label;
		this._itemLabel = itemLabel;
		this._pattern = pattern;
		this._labelPosition = labelPosition;
		this._itemLabelPosition = itemLabelPosition;
		this._showSeperator = showSeperator;
		this._removeSeperator = removeSeperator;
		this._pairItemList = pairItemList;
		this._choiceItemList = choiceItemList;
		this._sortOptionsItem = sortOptionsItem;
	}

	/**
	 * The full constructor, used by fromDataBase, which also carries the stored knowledge value
	 * and category id.
	 */
	public ExerciseItem(Integer id, Integer type, String label, String itemLabel, String pattern, Integer labelPosition, Integer itemLabelPosition, boolean showSeperator, boolean removeSeperator, Float knowledgeValue, Long categoryId, List<PairItem> pairItemList, List<ChoiceItem> choiceItemList, SortOptionsItem sortOptionsItem) {
		this._id = id;
		this._type = type;
		this._label = label;
		this._itemLabel = itemLabel;
		this._pattern = pattern;
		this._labelPosition = labelPosition;
		this._itemLabelPosition = itemLabelPosition;
		this._showSeperator = showSeperator;
		this._removeSeperator = removeSeperator;
		this._knowledgeValue = knowledgeValue;
		this._categoryId = categoryId;
		this._pairItemList = pairItemList;
		this._choiceItemList = choiceItemList;
		this._sortOptionsItem = sortOptionsItem;
	}

	/**
	 * The stored type must be 0 to 3, or fromInteger throws IllegalArgumentException before
	 * anything is converted. For sort exercises no child list is converted and the sort options
	 * stay null.
	 */
	public static ExerciseItem fromDataBase(Exercise exercise) {
		List<PairItem> pairItemList = new ArrayList<>();
		List<ChoiceItem> choiceItemList = new ArrayList<>();

		switch (ExerciseItem.ExerciseType.fromInteger(exercise.getType())) {
			case EXERCISE_BACKEND_TYPE_SINGLE_CHOICE:
			case EXERCISE_BACKEND_TYPE_MULTIPLE_CHOICE:
				for (Choice choice : exercise.getChoiceList()) {
					choiceItemList.add(ChoiceItem.fromDataBase(choice));
				}
			case EXERCISE_BACKEND_TYPE_PAIR:
				for (Pair pair : exercise.getPairList()) {
					pairItemList.add(PairItem.fromDataBase(pair));
				}
				break;
			case EXERCISE_BACKEND_TYPE_SORT:
				break;
		}

		// A null id stays null, and any other is narrowed to int with intValue.
		Integer id = null;
		if (exercise.getId() != null) {
			id = exercise.getId().intValue();
		}
		// A null source list gives null rather than an empty list, so a missing list stays
		// distinguishable from an empty one.
		return new ExerciseItem(id, exercise.getType(), exercise.getLabel(), exercise.getItemLabel(), exercise.getPattern(), exercise.getLabelPosition(), exercise.getItemLabelPosition(), exercise.getShowSeperator(), exercise.getRemoveSeperator(),
				exercise.getKnowledgeValue(), exercise.getCategoryId(), exercise.getPairList() != null ? pairItemList : null, exercise.getChoiceList() != null ? choiceItemList : null, null);
	}

	/**
	 * exerciseType must be non-null, since equals is called on it. MultipleChoice and FillTheGap
	 * both reach the choice branch at the end, FindPairs and BringInOrder return early, and any
	 * other string returns null instead of throwing. As a result getExerciseType only ever sees
	 * one of its four known names.
	 */
	public static ExerciseItem fromJson(JExercise jExercise) {
		List<PairItem> pairItemList = new ArrayList<>();
		List<ChoiceItem> choiceItemList = new ArrayList<>();
		SortOptionsItem sortOptionsItem;
		String label;
		String itemLabel = null;
		String pattern = null;
		Integer labelPosition = null;
		Integer itemLabelPosition = null;
		boolean showSeperator = false;
		boolean removeSeperator = false;
		if (!jExercise.exerciseType.equals("MultipleChoice") && !jExercise.exerciseType.equals("FillTheGap")) {
			if (jExercise.exerciseType.equals("FindPairs")) {
				label = jExercise.pairOptions.label;
				itemLabel = null;
				pattern = null;
				labelPosition = jExercise.pairOptions.labelPosition;
				itemLabelPosition = jExercise.pairOptions.itemLabelPosition;
				showSeperator = jExercise.pairOptions.showSeparator;
				removeSeperator = jExercise.pairOptions.removeSeparator;
				JPairOptions jPairOptions = jExercise.pairOptions;
				List<JPairOptionsItem> jPairOptionsItemList = jPairOptions.items;

				// Each pair option is converted with PairItem.fromJson. Unlike the null-checked
				// lists in the other factories, items must be non-null here.
				pairItemList.addAll(Collections2.transform(jPairOptionsItemList,
						new Function<JPairOptionsItem, PairItem>() {
							@Override
							public PairItem apply(JPairOptionsItem jPairOptionsItem) {
								return PairItem.fromJson(jPairOptionsItem);
							}
						}));
				// Given the constructor's argument order, jExercise.label becomes the main label
				// and the pair options label becomes the item label. The choice list and sort
				// options are null.
				return new ExerciseItem(jExercise.id, getExerciseType(jExercise.exerciseType), jExercise.label, label, null, labelPosition, itemLabelPosition, showSeperator, removeSeperator, pairItemList, null, null);

			} else
				if (jExercise.exerciseType.equals("BringInOrder")) {

					// For sorting, the sort options supply label and pattern. Both positions stay
					// null and removeSeperator keeps its default of false.
					label = jExercise.sortOptions.label;
					labelPosition = null;
					itemLabelPosition = null;
					showSeperator = false;

					pattern = jExercise.sortOptions.pattern;

					List<SortItem> sortItemList = new ArrayList<>();

					for (JSortOptionsItem jSortOptionsItem : jExercise.sortOptions.initialItems) {
						sortItemList.add(SortItem.fromJson(jSortOptionsItem));
					}

					// Each entry of solutions becomes its own SolutionItem tagged with the
					// exercise id, so an exercise holds several solution sequences; two solution
					// lists give two SolutionItems.
					List<SolutionItem> solutionItems = new ArrayList<>();
					for (JSortOptionsItemList jSortOptionsItemList : jExercise.sortOptions.solutions) {
						List<SortItem> sortItems = new ArrayList<>();
						for (JSortOptionsItem jSortOptionsItem : jSortOptionsItemList.items) {
							sortItems.add(SortItem.fromJson(jSortOptionsItem));
						}
						solutionItems.add(new SolutionItem(jExercise.id, sortItems));
					}
					// Bundles the converted initial items and all solutions under the same
					// exercise id.
					sortOptionsItem = new SortOptionsItem(sortItemList, solutionItems, jExercise.id);

					return new ExerciseItem(jExercise.id, getExerciseType(jExercise.exerciseType), jExercise.label, label, pattern, null, null, showSeperator, removeSeperator, null, null, sortOptionsItem);

				} else {
					return null;
				}
		}

		// Shared by MultipleChoice and FillTheGap, which differ here only in type code, 0 or 3. As
		// in the pair branch, the options label becomes the item label, the pattern is kept, and
		// the pair list and sort options stay null.
		label = jExercise.choiceOptions.label;
		pattern = jExercise.choiceOptions.pattern;
		List<JChoiceOptionsItem> jChoiceOptionsItemList = jExercise.choiceOptions.items;
		// ChoiceItem.fromJson leaves each option's id and exercise id null.
		choiceItemList.addAll(Collections2.transform(jChoiceOptionsItemList,
				new Function<JChoiceOptionsItem, ChoiceItem>() {
					@Override
					public ChoiceItem apply(JChoiceOptionsItem jChoiceOptionsItem) {
						return ChoiceItem.fromJson(jChoiceOptionsItem);
					}
				}));
		return new ExerciseItem(jExercise.id, getExerciseType(jExercise.exerciseType), jExercise.label, label, pattern, null, null, showSeperator, removeSeperator, null, choiceItemList, null);
	}

	public boolean isRemoveSeperator() {
		return _removeSeperator;
	}

	/**
	 * Maps a backend name to its stored code; FindPairs gives 1. An unknown name throws
	 * IllegalStateException.
	 */
	private static Integer getExerciseType(String value) {
		if (value.equals("MultipleChoice")) {
			return 0;
		} else if (value.equals("FindPairs")) {
			return 1;
		} else if (value.equals("BringInOrder")) {
			return 2;
		} else if (value.equals("FillTheGap")) {
			return 3;
		} else {
			throw new IllegalStateException();
		}
	}

	public SortOptionsItem getSortOptionsItem() {
		return _sortOptionsItem;
	}

	public Integer getId() {
		return _id;
	}

	public Integer getType() {
		return _type;
	}

	public String getLabel() {
		return _label;
	}

	public String getItemLabel() {
		return _itemLabel;
	}

	public String getPattern() {
		return _pattern;
	}

	public Integer getLabelPosition() {
		return _labelPosition;
	}

	public Integer getItemLabelPosition() {
		return _itemLabelPosition;
	}

	public boolean isShowSeperator() {
		return _showSeperator;
	}

	public Float getKnowledgeValue() {
		return _knowledgeValue;
	}

	public void setKnowledgeValue(Float knowledgeValue) {
		this._knowledgeValue = knowledgeValue;
	}

	public Long getCategoryId() {
		return _categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this._categoryId = categoryId;
	}

	public List<PairItem> getPairItemList() {
		return _pairItemList;
	}

	public List<ChoiceItem> getChoiceItemList() {
		return _choiceItemList;
	}

	/**
	 * fromInteger maps codes explicitly: 0 multiple choice, 1 pair, 2 sort, 3 single choice. Code
	 * 3, written for FillTheGap, is therefore read back as EXERCISE_BACKEND_TYPE_SINGLE_CHOICE,
	 * and any other value throws IllegalArgumentException.
	 */
	public enum ExerciseType {
		EXERCISE_BACKEND_TYPE_MULTIPLE_CHOICE,
		EXERCISE_BACKEND_TYPE_PAIR,
		EXERCISE_BACKEND_TYPE_SORT,
		EXERCISE_BACKEND_TYPE_SINGLE_CHOICE;

		public static ExerciseType fromInteger(int value) {
			switch (value) {
				case 0:
					return EXERCISE_BACKEND_TYPE_MULTIPLE_CHOICE;
				case 1:
					return EXERCISE_BACKEND_TYPE_PAIR;
				case 2:
					return EXERCISE_BACKEND_TYPE_SORT;
				case 3:
					return EXERCISE_BACKEND_TYPE_SINGLE_CHOICE;
			}
			throw new IllegalArgumentException();
		}
	}
}
