package de.zalnolio.vokabelapp.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.ChapterItem;

import java.util.List;

/**
 * Pager adapter that creates one page per ChapterItem, showing the chapter name in upper case and
 * its title. Each created page view is returned as its own key object, so isViewFromObject
 * compares the page and key directly.
 */
public class ChapterViewPagerAdapter extends PagerAdapter {

    private Context _context;
    private List<ChapterItem> _itemList;
    private LayoutInflater _layoutInflater;

    public ChapterViewPagerAdapter(Context context, List<ChapterItem> list)
    {
        this._context = context;
        this._itemList = list;
        // The inflater is fetched once here and reused for every page.
        _layoutInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = _layoutInflater.inflate(R.layout.pager_item_chapter, container, false);

        TextView name = itemView.findViewById(R.id.chapter_name);
        TextView title = itemView.findViewById(R.id.chapter_title);
        // A null name or title is shown as an empty string instead of being passed to setText.
        name.setText(_itemList.get(position).getName() != null ? _itemList.get(position).getName().toUpperCase() : "");
        title.setText(_itemList.get(position).getTitle() != null ? _itemList.get(position).getTitle() : "");

        itemView.setTag(position);

        // The page must be added to the container here; the pager does not attach the returned
        // view itself.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view that instantiateItem returned, so removing it detaches
        // exactly that page.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return _itemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((LinearLayout) o);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) { }
}
