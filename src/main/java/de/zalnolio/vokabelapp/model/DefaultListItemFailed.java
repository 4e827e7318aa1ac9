/*
 * A data-free list entry that list code can tell apart by its type alone.
 */
package de.zalnolio.vokabelapp.model;

public class DefaultListItemFailed implements IDefaultListItem {

	public DefaultListItemFailed() {
		super();
	}

}
