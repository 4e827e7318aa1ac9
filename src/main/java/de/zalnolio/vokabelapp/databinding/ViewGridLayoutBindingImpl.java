/*
 * Binds a BookListViewModel to a layout holding a RecyclerView and a ProgressBar. setBookModel and
 * the model's property notifications set bits in mDirtyFlags and request a rebind: 0x1 for the
 * model, 0x2 for items, 0x4 for showProgressBar and 0x8 for a full refresh. executeBindings then
 * takes and clears those bits, passes the model's book items to the grid through
 * setRecyclerViewProperties, and shows or hides the ProgressBar.
 */
package de.zalnolio.vokabelapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.zalnolio.vokabelapp.BR;

public class ViewGridLayoutBindingImpl extends ViewGridLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * View at index 2; VISIBLE only while showProgressBar is true, otherwise GONE.
     */
    private final android.widget.ProgressBar mboundView2;

    public ViewGridLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects three views: 0 the root layout, 1 the grid, 2 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewGridLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, number 0, for the view model.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.gridView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks (0xb and 0xd), so the first pass fills the grid and sets
                // the bar's visibility.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.bookModel == variableId) {
            setBookModel((de.zalnolio.vokabelapp.ui.BookListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBookModel(de.zalnolio.vokabelapp.ui.BookListViewModel BookModel) {
        // Slot 0 now observes the new model and stops observing the previous one.
        updateRegistration(0, BookModel);
        this.mBookModel = BookModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bookModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBookModel((de.zalnolio.vokabelapp.ui.BookListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBookModel(de.zalnolio.vokabelapp.ui.BookListViewModel BookModel, int fieldId) {
        // BR._all sets 0x1, which is in both masks, so the grid and the bar are both refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.items) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.showProgressBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are read and cleared under the lock, so a notification arriving mid-pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxBookModelShowProgressBarViewVISIBLEViewGONE = 0;
        java.util.List<de.zalnolio.vokabelapp.business.IListItem> bookModelBookItems = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxBookModelShowProgressBar = false;
        de.zalnolio.vokabelapp.ui.BookListViewModel bookModel = mBookModel;

        // With a null model the items stay null and the progress bar is set to GONE.
        if ((dirtyFlags & 0xfL) != 0) {

            if((dirtyFlags & 0xbL) != 0) {
                if (bookModel != null) {
                    // read BookModel.bookItems
                    bookModelBookItems = bookModel.getBookItems();
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if (bookModel != null) {
                    // read BookModel.showProgressBar
                    androidxDatabindingViewDataBindingSafeUnboxBookModelShowProgressBar = bookModel.getShowProgressBar();
                }
                // 0x20 or 0x10 records whether showProgressBar was true or false on this pass.
                if(androidxDatabindingViewDataBindingSafeUnboxBookModelShowProgressBar) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(BookModel.showProgressBar) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxBookModelShowProgressBarViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxBookModelShowProgressBar) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            de.zalnolio.vokabelapp.ui.utils.DataBindingAdapters.setRecyclerViewProperties(this.gridView, bookModelBookItems);
        }
        // Runs on a full refresh, a new model or a showProgressBar notification.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxBookModelShowProgressBarViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
