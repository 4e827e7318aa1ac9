/*
 * Feeds a RecyclerView from a list of IListItem objects and lets each item choose its own layout
 * and binding. getItemViewType returns the item's layoutResource, RecyclerView passes it back to
 * onCreateViewHolder as viewType, and it is inflated there as a layout id, so items that share a
 * layout share recycled holders. setData swaps in the whole list and redraws every row.
 */
package de.zalnolio.vokabelapp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import de.zalnolio.vokabelapp.business.CustomViewHolder
import de.zalnolio.vokabelapp.business.IListItem
import de.zalnolio.vokabelapp.ui.utils.BindableAdapter

class ListItemsAdapter(
    context: Context,
    private var items: List<IListItem>,
    private val callback: (IListItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BindableAdapter<List<IListItem>> {

    private val _context: Context = context
    override fun setData(data: List<IListItem>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(_context),
                viewType, parent, false
            )
        return CustomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CustomViewHolder instances.
        val viewHolder = holder as CustomViewHolder
        viewHolder.bind(items[position], items[position].bindingResourceId)
        // Tapping a row passes that row's item to the callback given at construction.
        viewHolder.binding.root.setOnClickListener {
            callback.invoke(items[position])
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(i: Int): Int {
        return items[i].layoutResource
    }

}
