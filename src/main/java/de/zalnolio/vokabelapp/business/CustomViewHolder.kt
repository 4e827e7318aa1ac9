/*
 * Binds any item to the given variable id of a data binding and applies it at once.
 */
package de.zalnolio.vokabelapp.business

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

// The viewholder wraps the DataBinding
class CustomViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root), IViewHolder {

    fun bind(item: Any, variableId: Int) {
        binding.setVariable(variableId, item)
        binding.executePendingBindings()
    }

}
