/*
 * Models a chapter of a book with its categories, built from the network JChapter or the database
 * Chapter. Both factories call CategoryItem's matching factory for every category, and that
 * factory converts vocables and exercises in turn, so one call produces the full subtree. Missing
 * category lists become empty lists, and the image id is attached afterwards through setImageId.
 */
package de.zalnolio.vokabelapp.model;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.zalnolio.vokabelapp.dataaccess.model.Category;
import de.zalnolio.vokabelapp.dataaccess.model.Chapter;
import de.zalnolio.vokabelapp.net.JCategory;
import de.zalnolio.vokabelapp.net.JChapter;

import java.util.ArrayList;
import java.util.List;

public class ChapterItem {
	private String _imageId;
	private Integer _id;
	private String _name;
	private String _title;
	private Integer _orderNumber;
	private Integer _bookId;
	private List<CategoryItem> _categoryList;

	public ChapterItem(Integer id, String name, String title, Integer orderNumber, Integer bookId, List<CategoryItem> categoryList) {
		this._id = id;
		this._name = name;
		this._title = title;
		this._orderNumber = orderNumber;
		this._bookId = bookId;
		this._categoryList = categoryList;
	}

	/**
	 * The chapter's own fields pass straight from JChapter. The categories are copied out of
	 * Guava's lazy view so each is converted once.
	 */
	public static ChapterItem fromJson(JChapter jchapter) {
		List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
		if (jchapter.categoryList != null) {
			categoryItems.addAll(Collections2.transform(jchapter.categoryList,
					new Function<JCategory, CategoryItem>() {
						@Override
						public CategoryItem apply(JCategory jCategory) {
							return CategoryItem.fromJson(jCategory);
						}
					}));
		}
		return new ChapterItem(jchapter.id, jchapter.name, jchapter.title, jchapter.orderNumber, jchapter.bookId, categoryItems);
	}

	/**
	 * Unlike CategoryItem.fromDatabase, this unboxes the id without a null check, so the chapter
	 * must already have an id. Both the id and the book id are narrowed to int.
	 */
	public static ChapterItem fromDatabase(Chapter chapter) {
		List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
		if (chapter.getCategoryList() != null) {
			for (Category category : chapter.getCategoryList()) {
				categoryItems.add(CategoryItem.fromDatabase(category));
			}
		}
		return new ChapterItem((int) chapter.getId().longValue(), chapter.getName(), chapter.getTitle(), chapter.getOrderNumber(), (int) chapter.getBookId(), categoryItems);
	}

	public Integer getId() { return _id; }

	public String getName() { return _name; }

	public Integer getOrderNumber() { return _orderNumber; }

	public Integer getBookId() { return _bookId; }

	public String getImageId() { return _imageId; }

	public void setImageId(String imageId) { this._imageId = imageId; }

	public List<CategoryItem> getCategoryList() { return _categoryList; }

	public String getTitle() { return _title; }
}
