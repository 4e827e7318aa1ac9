/*
 * Models one category of a chapter with its vocables and exercises, built from the network
 * JCategory or from the database Category. Both factories convert each child through the matching
 * VocableItem or ExerciseItem factory and turn a missing child list into an empty one, so objects
 * built here return non-null lists. The image id comes from neither source; it stays null until
 * setImageId is called.
 */
package de.zalnolio.vokabelapp.model;

import com.google.common.collect.Collections2;

import de.zalnolio.vokabelapp.dataaccess.model.Category;
import de.zalnolio.vokabelapp.dataaccess.model.Exercise;
import de.zalnolio.vokabelapp.dataaccess.model.Vocable;
import de.zalnolio.vokabelapp.net.JCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryItem {
	private String _imageId;
	private Integer _id;
	private String _name;
	private Integer _orderNumber;
	private Integer _chapterId;
	private List<VocableItem> _vocableList;
	private List<ExerciseItem> _exerciseList;

	public CategoryItem(Integer id, String name, Integer orderNumber, Integer chapterId, List<VocableItem> vocableList, List<ExerciseItem> exerciseList) {
		this._id = id;
		this._name = name;
		this._orderNumber = orderNumber;
		this._chapterId = chapterId;
		this._vocableList = vocableList;
		this._exerciseList = exerciseList;
	}

	/**
	 * Guava's transform returns a lazy view; addAll copies it, so each vocable and exercise is
	 * converted once, when the category is built.
	 */
	public static CategoryItem fromJson(JCategory jcategory) {
		List<VocableItem> vocableItems = new ArrayList<>();
		List<ExerciseItem> exerciseItems = new ArrayList<>();
		if (jcategory.vocableList != null) {
			vocableItems.addAll(Collections2.transform(jcategory.vocableList, jVocable -> VocableItem.fromJson(jVocable)));
		}
		if (jcategory.exercises != null) {
			exerciseItems.addAll(Collections2.transform(jcategory.exercises, jExercise -> ExerciseItem.fromJson(jExercise)));
		}
		return new CategoryItem(jcategory.id, jcategory.name, jcategory.orderNumber, jcategory.chapterId, vocableItems, exerciseItems);
	}

	/**
	 * Database ids are Long. A null id stays null and any other is narrowed with intValue, which
	 * keeps only the low 32 bits, so 2147483648 would become -2147483648.
	 */
	public static CategoryItem fromDatabase(Category category) {
		List<VocableItem> vocableItems = new ArrayList<VocableItem>();
		List<ExerciseItem> exerciseItems = new ArrayList<>();
		if (category.getVocableList() != null) {
			for (Vocable vocable : category.getVocableList()) {
				vocableItems.add(VocableItem.fromDataBase(vocable));
			}
		}
		if (category.getExerciseList() != null) {
			for (Exercise exercise : category.getExerciseList()) {
				exerciseItems.add(ExerciseItem.fromDataBase(exercise));
			}
		}
		Integer id = null;
		if (category.getId() != null) {
			id = category.getId().intValue();
		}
		// The chapter id is narrowed to int by a cast in the same way.
		return new CategoryItem(id, category.getName(), category.getOrderNumber(), (int) category.getChapterId(), vocableItems, exerciseItems);
	}

	public Integer getId() { return _id; }

	public String getName() { return _name; }

	public Integer getOrderNumber() { return _orderNumber; }

	public Integer getChapterId() { return _chapterId; }

	public String getImageId() { return _imageId; }

	public void setImageId(String imageId) { this._imageId = imageId; }

	public List<VocableItem> getVocableList() { return _vocableList; }

	public List<ExerciseItem> getExerciseList() { return _exerciseList; }

}
