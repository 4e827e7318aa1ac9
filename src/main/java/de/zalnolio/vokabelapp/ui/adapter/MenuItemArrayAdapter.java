package de.zalnolio.vokabelapp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.business.MenuItemImage;
import de.zalnolio.vokabelapp.model.IMenuItem;
import de.zalnolio.vokabelapp.model.MenuItemActive;
import de.zalnolio.vokabelapp.model.MenuItemDefault;
import de.zalnolio.vokabelapp.ui.listeners.OnItemTouchListener;
import de.zalnolio.vokabelapp.ui.utils.NetworkUtils;
import de.zalnolio.vokabelapp.ui.utils.ScreenUtils;

import java.util.List;

/**
 * Adapter for the drawer menu list.
 * <p>
 * As the drawer menu list contains different item types, this adapter will
 * inflate to different views depending on the type of the menu item detected.
 *
 * @see MenuItemDefault
 * @see MenuItemActive
 * @see MenuItemImage
 */
public class MenuItemArrayAdapter extends ArrayAdapter<IMenuItem> {

    private Context _context;
    private LayoutInflater _layoutInflater;
    private List<IMenuItem> _list;
    /**
     * Only read in the shown code, and checked for null before each call, so info clicks and
     * touches do nothing while it is null.
     */
    private OnItemTouchListener _listener;
    private boolean _showNavigation;
    private boolean _isMenu;

    /**
     * Instantiates the adapter.
     *
     * @param context        the current context to be used
     * @param list           the list containing the items
     * @param showNavigation if <code>true</code>, the navigation clicks on the list
     *                       items will be enabled
     * @param isMenu         if <code>true</code>, the items get the menu background color
     */
    public MenuItemArrayAdapter(Context context, List<IMenuItem> list, boolean showNavigation, boolean isMenu) {
        // The resource id 0 is never inflated, because getView is overridden and picks its own
        // layout for each view type.
        super(context, 0, list);
        this._context = context;
        this._layoutInflater = LayoutInflater.from(context);
        // Keeps the caller's list without copying it, so later changes to that list show up in
        // getItem.
        this._list = list;
        this._showNavigation = showNavigation;
        this._isMenu = isMenu;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getItemViewType(int)
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public int getItemViewType(int position) {
        // Must stay within 0 to getViewTypeCount() - 1, here 0 to 2, and must match the cases in
        // the switch in getView.
        int type;

        // determine the type of the item at the current position
        if (getItem(position) instanceof MenuItemActive) {
            type = 0;
        } else if (getItem(position) instanceof MenuItemDefault) {
            type = 1;
        } else if (getItem(position) instanceof MenuItemImage) {
            type = 2;
        } else {
            /*
             * this should never happen; if it does, we will let it crash to notice
			 * entries of an unknown type as soon as possible.
			 */
            throw new IllegalStateException();
        }

        return type;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        // The type is taken first, so the list only hands back a convertView made for the same
        // type. That keeps the holder casts in the helpers valid.
        int type = getItemViewType(position);
        IMenuItem item = getItem(position);

        switch (type) {
            case 0:
                v = getActiveItemView(convertView, parent, (MenuItemActive) item);
                break;
            case 1:
                v = getDefaultItemView(convertView, parent, (MenuItemDefault) item);
                break;
            // This layout is inflated anew on every call; convertView is not reused and no item
            // data is bound.
            case 2:
                /*
                 * TODO: Implement
                 */
                v = _layoutInflater.inflate(R.layout.list_item_menu_image, parent, false);
                break;
            default:
                /*
                 * this should never happen; if it does, we will let it crash to notice
                 * entries of an unknown type as soon as possible.
                 */
                throw new IllegalStateException();
        }

        return v;
    }

    /**
     * Returns the active item view created from the convert view that was passed
     * to the adapter.
     * <p>
     * Basically we understand the convert view as some sort of cache that
     * returns the views that were already created. This adapter then sets the
     * appropriate data from the item and assigns it to the view holder.
     * <p>
     * Additionally we toggle the visibility of the info button and the language
     * code depending on whether the navigation is enabled or not.
     *
     * @param convertView the view that is passed by the adapter to act as a
     *                    cache for earlier created views
     * @param parent      the parent view
     * @param menuItem    the item containing the data for the view
     * @return the active item view created
     */
    private View getActiveItemView(View convertView, ViewGroup parent, final MenuItemActive menuItem) {
        ItemViewHolder holder;
        View v;

        // A new row inflates the layout and stores its holder in the tag. A recycled row takes the
        // holder from the tag, because it comes from the same layout type.
        if (convertView == null) {
            holder = new ItemViewHolder();

            v = _layoutInflater.inflate(R.layout.list_item_drawer_active, parent, false);
            holder.itemView = v.findViewById(R.id.item);
            holder.itemName = v.findViewById(R.id.text1);
            holder.languageCode = v.findViewById(R.id.txtLangCode);
            holder.btnInfo = v.findViewById(R.id.btnMenuInfo);

            v.setTag(holder);
        } else {
            v = convertView;

            holder = (ItemViewHolder) v.getTag();
        }

        // The menu colour below is set after this one, so it wins when both apply.
        if (menuItem.isSettings()) {
            v.setBackgroundColor(ContextCompat.getColor(_context, R.color.colorAccent));
        } else {
            v.setBackground(null);
        }

        if (_isMenu)
            v.setBackgroundColor(ContextCompat.getColor(_context, R.color.colorGrayLight));

        holder.itemName.setText(menuItem.getTitle());
        if (menuItem.getLanguageCode() != null) {
            holder.languageCode.setText(menuItem.getLanguageCode());
        } else {
            holder.languageCode.setVisibility(View.INVISIBLE);
        }

        // The click listener is set on every bind so that it captures the item now shown, not the
        // one a recycled row was first bound to.
        if (_showNavigation) {
            holder.btnInfo.setVisibility(View.VISIBLE);
            holder.btnInfo.setOnClickListener(view -> {
                if (_listener != null)
                    _listener.onInfoClicked(menuItem);
            });
            holder.languageCode.setVisibility(menuItem.getLanguageCode() != null ? View.VISIBLE : View.INVISIBLE);
            holder.itemName.setGravity(Gravity.LEFT);
        } else {
            holder.btnInfo.setVisibility(View.GONE);
            holder.languageCode.setVisibility(View.GONE);
            holder.itemName.setGravity(Gravity.CENTER);
        }

        return v;
    }

    /**
     * Returns the default item view created from the convert view that was
     * passed to the adapter.
     * <p>
     * Basically we understand the convert view as some sort of cache that
     * returns the views that were already created. This adapter then sets the
     * appropriate data from the item and assigns it to the view holder.
     * <p>
     * Additionally we toggle the visibility of the info button and the language
     * code depending on whether the navigation is enabled or not.
     *
     * @param convertView the view that is passed by the adapter to act as a
     *                    cache for earlier created views
     * @param parent      the parent view
     * @param menuItem    the item containing the data for the view
     * @return the default item view created
     */
    private View getDefaultItemView(View convertView, ViewGroup parent, final MenuItemDefault menuItem) {
        ItemViewHolder holder;
        View v;

        if (convertView == null) {
            holder = new ItemViewHolder();

            v = _layoutInflater.inflate(R.layout.list_item_drawer_default, parent, false);
            holder.itemView = v.findViewById(R.id.item);
            holder.itemName = v.findViewById(R.id.text1);
            holder.languageCode = v.findViewById(R.id.txtLangCode);
            holder.btnInfo = v.findViewById(R.id.btnMenuInfo);

            v.setTag(holder);
        } else {
            v = convertView;

            holder = (ItemViewHolder) v.getTag();
        }

        // The cover is requested as a square of 90 dp converted to pixels.
        int scaledCoverSize = ScreenUtils.convertDpToPx(_context, 90);
        String URL = NetworkUtils.getEndpointForBookCover(menuItem.getId());
        ImageSize imageSize = new ImageSize(scaledCoverSize, scaledCoverSize);
        // The image loads asynchronously and a new request starts on every bind. The result is
        // stored on the item, not set on this row's views.
        ImageLoader.getInstance().loadImage(URL, imageSize, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                Log.d("", "");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the bundled default cover is decoded, so the item still ends up with
                // a cover bitmap.
                menuItem.setCover(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.default_cover));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                menuItem.setCover(loadedImage);
            }
        });

        if (menuItem.getLanguageCode() != null) {
            holder.languageCode.setText(menuItem.getLanguageCode());
        } else {
            holder.languageCode.setVisibility(View.INVISIBLE);
        }

        if (_isMenu)
            v.setBackgroundColor(ContextCompat.getColor(_context, R.color.menuLightGray));

        holder.itemName.setText(menuItem.getName());

        if (_showNavigation) {
            holder.btnInfo.setVisibility(View.VISIBLE);
            holder.btnInfo.setOnClickListener(view -> {
                if (_listener != null)
                    _listener.onInfoClicked(menuItem);
            });
            holder.languageCode.setVisibility(menuItem.getLanguageCode() != null ? View.VISIBLE : View.INVISIBLE);
            holder.itemName.setGravity(Gravity.LEFT);
            // Returning false leaves the touch to the list, so its item click still fires. The
            // position is looked up from the item when the touch happens, not fixed at bind time.
            holder.itemView.setOnTouchListener((view, motionEvent) -> {
                if (_listener != null)
                    _listener.onTouch(view, getPosition(menuItem));
                return false;
            });
        } else {
            holder.languageCode.setVisibility(View.GONE);
            holder.btnInfo.setVisibility(View.GONE);
            holder.itemName.setGravity(Gravity.CENTER);
        }

        return v;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    @Override
    public IMenuItem getItem(int position) {
        // Reads from the list passed to the constructor; a position outside it throws from
        // List.get.
        return _list.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.BaseAdapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
        // Matches the three values returned by getItemViewType.
        return 3;
    }

    /**
     * Holder class used to hold the views of a menu item.
     */
    private class ItemViewHolder {
        /**
         * The info button
         */
        ImageView btnInfo;
        /**
         * The name of the item
         */
        TextView itemName;

        /**
         * The language code of the item
         */
        TextView languageCode;

        /**
         * The item view
         */
        LinearLayout itemView;
    }

}
