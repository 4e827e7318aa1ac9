/*
 * Marker type with no members, implemented by CustomViewHolder.
 */
package de.zalnolio.vokabelapp.business

interface IViewHolder
