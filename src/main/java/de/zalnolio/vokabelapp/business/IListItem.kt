/*
 * List rows supply the binding variable id and layout they bind to.
 */
package de.zalnolio.vokabelapp.business

interface IListItem {
    val bindingResourceId: Int
    val layoutResource: Int
}
