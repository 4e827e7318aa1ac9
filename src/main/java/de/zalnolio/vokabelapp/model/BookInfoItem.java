/*
 * Holds a book's id, name, description, size and chapters, built from the network type JBookInfo
 * by fromJson. fromJson converts each chapter through ChapterItem.fromJson, which descends into
 * categories and their vocables and exercises, so one call turns the whole book tree into model
 * objects.
 */
package de.zalnolio.vokabelapp.model;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.zalnolio.vokabelapp.net.JBookInfo;
import de.zalnolio.vokabelapp.net.JChapter;
import de.zalnolio.vokabelapp.ui.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookInfoItem {
	private Long _id;
	private String _name;
	private String _description;
	private long _bookSize;
	private List<ChapterItem> _chapterList;

	public BookInfoItem(Long id, String name, String description, long bookSize, List<ChapterItem> chapterList, List<String> languageList,
						Date updatedon) {
		this._id = id;
		this._name = name;
		this._description = description;
		this._bookSize = bookSize;
		this._chapterList = chapterList;
	}

	/**
	 * A null chapterList gives an empty list, so the chapter list of a book built here is never
	 * null. addAll copies Guava's lazily transformed view once, so each chapter is converted
	 * exactly once.
	 */
	public static BookInfoItem fromJson(JBookInfo jbook) {
		List<ChapterItem> chapterItems = new ArrayList<ChapterItem>();
		if (jbook.chapterList != null) {
			chapterItems.addAll(Collections2.transform(jbook.chapterList,
					new Function<JChapter, ChapterItem>() {
						@Override
						public ChapterItem apply(JChapter jChapter) {
							return ChapterItem.fromJson(jChapter);
						}
					}));
		}

		Date updatedOn = DateUtils.INSTANCE.formatAPIDate(jbook.updatedOn);

		// The null argument fills the language list, which JBookInfo does not supply here.
		return new BookInfoItem(jbook.id, jbook.name, jbook.description, jbook.bookSize, chapterItems, null, updatedOn);
	}

	public Long getId() { return _id; }

	public String getName() { return _name; }

	public List<ChapterItem> getChapterList() { return _chapterList; }

	public long getBookSize() { return _bookSize; }

	public String getDescription() { return _description; }
}
