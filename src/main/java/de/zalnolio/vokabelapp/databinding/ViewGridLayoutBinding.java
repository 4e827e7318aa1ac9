/*
 * Base binding for a grid layout: holds the layout's RecyclerView and the BookListViewModel
 * variable that ViewGridLayoutBindingImpl sets and binds.
 */
package de.zalnolio.vokabelapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewGridLayoutBinding extends ViewDataBinding {
    protected ViewGridLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView gridView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
    }
    public final RecyclerView gridView;
    protected de.zalnolio.vokabelapp.ui.BookListViewModel mBookModel;
}
