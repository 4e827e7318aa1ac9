/*
 * One answer option of a choice exercise: its text, its order number and whether it is correct. It
 * can be tied to a stored id and to an exercise id.
 */
package de.zalnolio.vokabelapp.model;

import de.zalnolio.vokabelapp.dataaccess.model.Choice;
import de.zalnolio.vokabelapp.net.JChoiceOptionsItem;

import java.io.Serializable;

public class ChoiceItem implements Serializable {
	private Integer _id;
	private String _text;
	private Integer _orderNumber;
	private boolean _isCorrectAnswer;
	private Long _exerciseId;

	/**
	 * Used for options read from the network. The id and exercise id stay null here, and the
	 * exercise id is filled only through setExerciseId.
	 */
	public ChoiceItem(String text, Integer orderNumber, boolean isCorrectAnswer) {
		this._text = text;
		this._orderNumber = orderNumber;
		this._isCorrectAnswer = isCorrectAnswer;
	}

	public ChoiceItem(Integer id, String text, Integer orderNumber, boolean isCorrectAnswer, Long exerciseId) {
		this._id = id;
		this._text = text;
		this._orderNumber = orderNumber;
		this._isCorrectAnswer = isCorrectAnswer;
		this._exerciseId = exerciseId;
	}

	public static ChoiceItem fromJson(JChoiceOptionsItem jChoiceOptionsItem) {
		return new ChoiceItem(jChoiceOptionsItem.text, jChoiceOptionsItem.orderNumber, jChoiceOptionsItem.isCorrectAnswer);
	}

	/**
	 * A null database id stays null, and any other is narrowed to int with intValue. The exercise
	 * id stays a Long.
	 */
	public static ChoiceItem fromDataBase(Choice choice) {
		Integer id = null;
		if (choice.getId() != null) {
			id = choice.getId().intValue();
		}
		return new ChoiceItem(id, choice.getText(), choice.getOrderNumber(), choice.getIsCorrectAnswer(), choice.getExerciseId());
	}

	public Integer getId() { return _id; }

	public String getText() { return _text; }

	public Integer getOrderNumber() { return _orderNumber; }

	public boolean isCorrectAnswer() { return _isCorrectAnswer; }

	public Long getExerciseId() { return _exerciseId; }

	public void setExerciseId(Long exerciseId) { this._exerciseId = exerciseId; }
}
