/*
 * A common type for list entries that makes every implementation Serializable.
 */
package de.zalnolio.vokabelapp.model;

import java.io.Serializable;

public interface IDefaultListItem extends Serializable {

}
