/*
 * Feeds a RecyclerView with a mixed list of menu items, choosing one of two row layouts from each
 * item's concrete class. getItemViewType maps active items to type 0 and default items to type 1,
 * and onCreateViewHolder inflates the matching layout for that number, so both methods must keep
 * the same codes. onBindViewHolder then fills the title text from the item, and each row's click
 * is passed on to the shared listener with the row position.
 */
package de.zalnolio.vokabelapp.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.IMenuItem;
import de.zalnolio.vokabelapp.model.MenuItemActive;
import de.zalnolio.vokabelapp.model.MenuItemDefault;
import de.zalnolio.vokabelapp.ui.listeners.RecyclerItemClickListener;

import java.util.List;

public class LangauageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter reads this list directly and does not copy it; any item that is neither active
     * nor default makes getItemViewType throw.
     */
    private List<IMenuItem> _languageList;
    private RecyclerItemClickListener _listener;

    private final Context _context;

    public LangauageListAdapter(final Context context, final List<IMenuItem> languageList, final RecyclerItemClickListener listner) {
        _languageList = languageList;
        _context = context;
        _listener = listner;
    }


    @Override
    public int getItemViewType(final int position) {
        // Any other item type reaches the throw below, so the list may only hold these two
        // classes.
        if (_languageList.get(position) instanceof MenuItemActive) {
            return 0;
        } else if (_languageList.get(position) instanceof MenuItemDefault) {
            return 1;
        }

        throw new IllegalStateException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;
        switch (viewType) {
            case (0):
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_drawer_active, parent, false);
                break;
            case (1):
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_drawer_default, parent, false);
                break;
            default:
                throw new IllegalStateException();
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The accent background below is set for settings items but never cleared for other rows,
        // so turning off recycling stops a colored view from being reused for another position.
        holder.setIsRecyclable(false);
        final ViewHolder itemHolder = (ViewHolder) holder;

        if (_languageList.get(position) instanceof MenuItemActive) {
            final MenuItemActive item = (MenuItemActive) _languageList.get(position);
            itemHolder.itemTitle.setText(item.getTitle());
            itemHolder.itemTitle.setGravity(Gravity.LEFT);
            // Only active items flagged as settings get the accent color; other active items keep
            // the layout's own background.
            if (item.isSettings()) {
                if (itemHolder.itemView != null) {
                    itemHolder.itemView.setBackgroundColor(ContextCompat.getColor(_context, R.color.colorAccent));
                }
            }
        }

        if (_languageList.get(position) instanceof MenuItemDefault) {
            final MenuItemDefault item = (MenuItemDefault) _languageList.get(position);
            itemHolder.itemTitle.setText(item.getName());
            itemHolder.itemTitle.setGravity(Gravity.LEFT);
        }
    }

    @Override
    public int getItemCount() {
        return _languageList.size();
    }

    /**
     * Each holder registers itself as the click handler of its whole row view, so a tap anywhere
     * on the row counts as a click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView itemTitle;

        public ViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemTitle = itemView.findViewById(R.id.drawer_list_item_tv_title);
        }

        @Override
        public void onClick(final View view) {
            // The listener may be null, in which case clicks are ignored.
            if(_listener != null){
                _listener.onItemClick(view, getPosition());
            }
        }
    }
}
