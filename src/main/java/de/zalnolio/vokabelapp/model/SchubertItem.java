/*
 * Declares an empty marker interface; VocableItem implements it.
 */
package de.zalnolio.vokabelapp.model;

public interface SchubertItem {
}
