/*
 * Adapter that shows a list of IDefaultListItem entries, choosing a row layout from each item's
 * concrete class. Success items get a recycled row with their title and an optional count, and
 * failed items take a separate view-type slot.
 */
package de.zalnolio.vokabelapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.DefaultListItemFailed;
import de.zalnolio.vokabelapp.model.DefaultListItemSuccess;
import de.zalnolio.vokabelapp.model.IDefaultListItem;

import java.util.List;

public class CategoryListAdapter extends ArrayAdapter {

    List<IDefaultListItem> _list;
    private LayoutInflater _layoutInflater;

    public CategoryListAdapter(Context context, List<IDefaultListItem> modelParentList)
    {
        super(context, 0, modelParentList);
        this._layoutInflater = LayoutInflater.from(context);
        this._list = modelParentList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the two known item classes are accepted; any other implementation of
        // IDefaultListItem throws IllegalStateException.
        if(getItem(position) instanceof DefaultListItemSuccess)
            return 0;
        else if(getItem(position) instanceof DefaultListItemFailed)
            return 1;
        else
            throw new IllegalStateException();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, so recycled views are
        // only handed back to rows of the same type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        IDefaultListItem item = getItem(position);

        switch (type) {
            case 0:
                return getSuccessItemView(convertView, parent, (DefaultListItemSuccess)item, position);
            case 1:
                return getFailedItemView(convertView, parent, (DefaultListItemFailed)item);
            default:
                throw new IllegalStateException();
        }
    }

    private View getSuccessItemView(View convertView, ViewGroup parent, DefaultListItemSuccess modelParent, int position) {
        ItemViewHolder holder;

        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = _layoutInflater.inflate(R.layout.list_item_default_parent, parent, false);

            holder.itemName = convertView.findViewById(R.id.txtItemName);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The count is appended only when it is non-null. For example, title "Animals" with count
        // 12 gives "Animals (12)", and with a null count just "Animals".
        holder.itemName.setText(modelParent.getTitle() + (modelParent.getCount() != null ? (" ("+modelParent.getCount()+")"): ""));

        return convertView;
    }

    private View getFailedItemView(View convertView, ViewGroup parent, DefaultListItemFailed modelGroupTitle) {

        return null;
    }

    @Override
    public IDefaultListItem getItem(int position){
        // Reads from the list passed in, so changes to that list show up here after the adapter is
        // notified.
        return this._list.get(position);
    }

    private class ItemViewHolder {
        TextView itemName;
    }
}
