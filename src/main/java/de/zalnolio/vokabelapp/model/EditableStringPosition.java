/*
 * Mutable start and end offsets into a string; both are 0 until the setters are called.
 */
package de.zalnolio.vokabelapp.model;

public class EditableStringPosition {
	private int _start;
	private int _end;

	public EditableStringPosition() {
	}

	public int getStart() {
		return _start;
	}

	public void setStart(int start) {
		this._start = start;
	}

	public int getEnd() {
		return _end;
	}

	public void setEnd(int end) {
		this._end = end;
	}
}
