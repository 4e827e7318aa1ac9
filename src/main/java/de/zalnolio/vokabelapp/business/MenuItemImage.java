/*
 * Empty IMenuItem implementation with no fields or methods of its own.
 */
package de.zalnolio.vokabelapp.business;

import de.zalnolio.vokabelapp.model.IMenuItem;

public class MenuItemImage implements IMenuItem
{
}
