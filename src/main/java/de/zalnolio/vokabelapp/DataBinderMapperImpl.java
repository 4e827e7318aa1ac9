/*
 * Maps layout resource ids and view tags to data-binding classes for two layouts. getDataBinder
 * first turns the resource id into an internal code through a SparseIntArray, then picks the
 * binding class from the view's tag, which names the layout variant that was inflated. getLayoutId
 * runs the other way, from tag to resource id, and convertBrIdToString maps binding-variable ids
 * to names. collectDependencies adds the androidx base-adapters mapper so that lookups can also be
 * resolved there.
 */
package de.zalnolio.vokabelapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingImpl;
import de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl;
import de.zalnolio.vokabelapp.databinding.ViewGridLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not handled here.
   */
  private static final int LAYOUT_ITEMBOOKOVERVIEW = 1;

  private static final int LAYOUT_VIEWGRIDLAYOUT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zalnolio.vokabelapp.R.layout.item_book_overview, LAYOUT_ITEMBOOKOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zalnolio.vokabelapp.R.layout.view_grid_layout, LAYOUT_VIEWGRIDLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an id not in the table yields 0, the branch is skipped, and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag records which layout variant was inflated; without it no binding class can be
      // chosen, so a missing tag throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMBOOKOVERVIEW: {
          if ("layout/item_book_overview_0".equals(tag)) {
            return new ItemBookOverviewBindingImpl(component, view);
          }
          // The v21 variant has its own binding class, even though both tags resolve to the same
          // item_book_overview resource in InnerLayoutIdLookup.
          if ("layout-v21/item_book_overview_0".equals(tag)) {
            return new ItemBookOverviewBindingV21Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGRIDLAYOUT: {
          if ("layout/view_grid_layout_0".equals(tag)) {
            return new ViewGridLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_grid_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; after that check the method still returns null for
      // both known layouts.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base-adapters mapper from the androidx data binding library so that bindings and
    // ids known there are resolved as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag gives 0, the same result as an unknown tag.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so an unknown id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 11 covers the eleven ids 0 through 10 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "showProgressBar");
      sKeys.put(2, "bookModel");
      sKeys.put(3, "showAsUpdate");
      sKeys.put(4, "bitmap");
      sKeys.put(5, "alpha");
      sKeys.put(6, "progress");
      sKeys.put(7, "downloadProgress");
      sKeys.put(8, "overViewItem");
      sKeys.put(9, "items");
      sKeys.put(10, "buttonDrawable");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Two tags map to the same item_book_overview id, so getLayoutId returns that resource for
     * either variant.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/item_book_overview_0", de.zalnolio.vokabelapp.R.layout.item_book_overview);
      sKeys.put("layout-v21/item_book_overview_0", de.zalnolio.vokabelapp.R.layout.item_book_overview);
      sKeys.put("layout/view_grid_layout_0", de.zalnolio.vokabelapp.R.layout.view_grid_layout);
    }
  }
}
