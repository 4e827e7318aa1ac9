/*
 * An empty marker type implemented by menu entries such as MenuItemActive, MenuItemDefault and
 * BookItem.
 */
package de.zalnolio.vokabelapp.model;

public interface IMenuItem {

}
