/*
 * Lets adapters receive replacement data; `in` also accepts subtypes of T.
 */
package de.zalnolio.vokabelapp.ui.utils

interface BindableAdapter<in T> {
    fun setData(data: T)
}
