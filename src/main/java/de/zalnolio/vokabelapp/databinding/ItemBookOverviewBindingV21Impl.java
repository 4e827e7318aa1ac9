/*
 * Binds one BookOverviewItem to a card with a clickable image, a title, an update label, two image
 * buttons and a progress bar. Setting the item, or a change notification from it or from its
 * isBookAvailable and observableName fields, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and pushes only the affected values to the
 * views. Bits 0x1 to 0x100 mark the item and its properties, 0x200 marks a full refresh, and
 * higher bits record which side of a condition one pass took. The click listeners are cached per
 * binding and pointed at the current item on each rebind.
 */
package de.zalnolio.vokabelapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.zalnolio.vokabelapp.BR;
import de.zalnolio.vokabelapp.R;

/**
 * The superclass receives the three public views (imageView, progressBar, titleTextView); this
 * class keeps the remaining views and all mutable binding state.
 */
public class ItemBookOverviewBindingV21Impl extends ItemBookOverviewBinding  {

    /**
     * With both of these null, mapBindings finds views only by their binding indices.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * View at index 2 of the bindings array; showAsUpdate makes it VISIBLE or GONE.
     */
    private final android.widget.TextView mboundView2;
    /**
     * View at index 4; its clicks are forwarded to onInfoClicked.
     */
    private final android.widget.ImageButton mboundView4;
    /**
     * View at index 5; its image comes from buttonDrawable and its clicks go to onButtonClicked.
     */
    private final android.widget.ImageButton mboundView5;

    // variables
    private de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl.OnClickListenerImpl mOverViewItemOnBookClickedAndroidViewViewOnClickListener;
    /**
     * Created on the first bind with a non-null item and reused afterwards; mboundView5 and
     * titleTextView both use this one listener.
     */
    private de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl.OnClickListenerImpl1 mOverViewItemOnButtonClickedAndroidViewViewOnClickListener;
    /**
     * Cached the same way; it routes mboundView4 clicks to onInfoClicked.
     */
    private de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl.OnClickListenerImpl2 mOverViewItemOnInfoClickedAndroidViewViewOnClickListener;

    /**
     * Collects 7 views from the inflated root (indices 0 to 6) into an array and passes it to the
     * private constructor.
     */
    public ItemBookOverviewBindingV21Impl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemBookOverviewBindingV21Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 for the item, 1 for its observableName field,
        // 2 for its isBookAvailable field.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Each mapped view's tag is reset to null once the view has been looked up.
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x200 set, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing pending bits; 0x200 is part of every mask in
                // executeBindings, so this alone refreshes all views.
                mDirtyFlags = 0x200L;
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
        // Only the overViewItem id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.overViewItem == variableId) {
            setOverViewItem((de.zalnolio.vokabelapp.business.BookOverviewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOverViewItem(de.zalnolio.vokabelapp.business.BookOverviewItem OverViewItem) {
        // Slot 0 starts observing the new item and stops observing the previous one; with a null
        // item nothing is observed in that slot.
        updateRegistration(0, OverViewItem);
        this.mOverViewItem = OverViewItem;
        synchronized(this) {
            // Bit 0x1 is part of every per-view mask, so a new item refreshes all views on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.overViewItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; returning true tells the
        // binding a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeOverViewItem((de.zalnolio.vokabelapp.business.BookOverviewItem) object, fieldId);
            case 1 :
                return onChangeOverViewItemObservableName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeOverViewItemIsBookAvailable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverViewItem(de.zalnolio.vokabelapp.business.BookOverviewItem OverViewItem, int fieldId) {
        // BR._all means any property may have changed, so it is handled like a new item (bit 0x1).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bitmap) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.alpha) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showAsUpdate) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.buttonDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.downloadProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Property ids not listed here return false, so no rebind is requested.
        return false;
    }
    private boolean onChangeOverViewItemObservableName(androidx.databinding.ObservableField<java.lang.String> OverViewItemObservableName, int fieldId) {
        // Only BR._all is handled for the name field; its bit 0x2 reaches the title text through
        // mask 0x207.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOverViewItemIsBookAvailable(androidx.databinding.ObservableField<java.lang.Boolean> OverViewItemIsBookAvailable, int fieldId) {
        // Bit 0x4 is in both 0x205 and 0x207, so the title color and the title text are both
        // recomputed.
        if (fieldId == BR._all) {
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
        // Reading and clearing the bits under the lock means a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in effect when overViewItem is null, e.g. progress 0, alpha 0f, a
        // null bitmap and null listeners.
        int overViewItemShowAsUpdateViewVISIBLEViewGONE = 0;
        boolean overViewItemShowAsUpdate = false;
        int overViewItemProgress = 0;
        int androidxDatabindingViewDataBindingSafeUnboxOverViewItemButtonDrawable = 0;
        java.lang.Integer overViewItemButtonDrawable = null;
        java.lang.String overViewItemObservableNameGet = null;
        float overViewItemAlpha = 0f;
        de.zalnolio.vokabelapp.business.BookOverviewItem overViewItem = mOverViewItem;
        android.graphics.Bitmap overViewItemBitmap = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxOverViewItemDownloadProgress = false;
        androidx.databinding.ObservableField<java.lang.Boolean> overViewItemIsBookAvailable = null;
        java.lang.Boolean overViewItemIsBookAvailableGet = null;
        androidx.databinding.ObservableField<java.lang.String> overViewItemObservableName = null;
        int overViewItemIsBookAvailableInt1ColorColorPrimaryColorColorGrayDark = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailable = false;
        de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl.OnClickListenerImpl overViewItemOnBookClickedAndroidViewViewOnClickListener = null;
        de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl.OnClickListenerImpl1 overViewItemOnButtonClickedAndroidViewViewOnClickListener = null;
        de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl.OnClickListenerImpl2 overViewItemOnInfoClickedAndroidViewViewOnClickListener = null;

        // 0x3ff covers all ten input bits; the branch bits above 0x200 are added only inside this
        // block.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Each mask here is 0x200|0x1 plus one property bit, so a value is re-read on a full
            // refresh, on a new item or on its own notification.
            if ((dirtyFlags & 0x201L) != 0) {

                // With a null item the listener locals stay null, and the setOnClickListener calls
                // below then remove the click handlers.
                if (overViewItem != null) {
                    // read overViewItemOnBookClickedAndroidViewViewOnClickListener
                    overViewItemOnBookClickedAndroidViewViewOnClickListener = ((mOverViewItemOnBookClickedAndroidViewViewOnClickListener == null) ? (mOverViewItemOnBookClickedAndroidViewViewOnClickListener = new de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl.OnClickListenerImpl()) : mOverViewItemOnBookClickedAndroidViewViewOnClickListener).setValue(overViewItem);
                    // read overViewItemOnButtonClickedAndroidViewViewOnClickListener
                    overViewItemOnButtonClickedAndroidViewViewOnClickListener = ((mOverViewItemOnButtonClickedAndroidViewViewOnClickListener == null) ? (mOverViewItemOnButtonClickedAndroidViewViewOnClickListener = new de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl.OnClickListenerImpl1()) : mOverViewItemOnButtonClickedAndroidViewViewOnClickListener).setValue(overViewItem);
                    // read overViewItemOnInfoClickedAndroidViewViewOnClickListener
                    overViewItemOnInfoClickedAndroidViewViewOnClickListener = ((mOverViewItemOnInfoClickedAndroidViewViewOnClickListener == null) ? (mOverViewItemOnInfoClickedAndroidViewViewOnClickListener = new de.zalnolio.vokabelapp.databinding.ItemBookOverviewBindingV21Impl.OnClickListenerImpl2()) : mOverViewItemOnInfoClickedAndroidViewViewOnClickListener).setValue(overViewItem);
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {

                if (overViewItem != null) {
                    // read OverViewItem.showAsUpdate
                    overViewItemShowAsUpdate = overViewItem.getShowAsUpdate();
                }
                // 0x8000 or 0x4000 records whether showAsUpdate was true or false on this pass.
                if(overViewItemShowAsUpdate) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }

                // read OverViewItem.showAsUpdate ? View.VISIBLE : View.GONE
                overViewItemShowAsUpdateViewVISIBLEViewGONE = ((overViewItemShowAsUpdate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x281L) != 0) {

                if (overViewItem != null) {
                    // read OverViewItem.progress
                    overViewItemProgress = overViewItem.getProgress();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {

                if (overViewItem != null) {
                    // read OverViewItem.alpha
                    overViewItemAlpha = overViewItem.getAlpha();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {

                if (overViewItem != null) {
                    // read OverViewItem.downloadProgress
                    androidxDatabindingViewDataBindingSafeUnboxOverViewItemDownloadProgress = overViewItem.getDownloadProgress();
                }
                // 0x2000 or 0x1000 records the downloadProgress outcome for this pass.
                if(androidxDatabindingViewDataBindingSafeUnboxOverViewItemDownloadProgress) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // A null buttonDrawable becomes 0 through safeUnbox, and that 0 is what
            // setImageResource receives.
            if ((dirtyFlags & 0x241L) != 0) {

                    if (overViewItem != null) {
                        // read OverViewItem.buttonDrawable
                        overViewItemButtonDrawable = overViewItem.getButtonDrawable();
                    }

                    // read (OverViewItem.buttonDrawable) != null ? (OverViewItem.buttonDrawable) : 0
                    androidxDatabindingViewDataBindingSafeUnboxOverViewItemButtonDrawable = androidx.databinding.ViewDataBinding.safeUnbox(overViewItemButtonDrawable);
            }
            if ((dirtyFlags & 0x209L) != 0) {

                if (overViewItem != null) {
                    // read OverViewItem.bitmap
                    overViewItemBitmap = overViewItem.getBitmap();
                }
            }

            // Runs when the item, its name (0x2) or its availability (0x4) changed; the name bit
            // is included because the title text depends on both fields.
            if ((dirtyFlags & 0x207L) != 0) {

                        if (overViewItem != null) {
                            // read OverViewItem.isBookAvailable
                            overViewItemIsBookAvailable = overViewItem.isBookAvailable();
                        }
                        // Points slot 2 at the current isBookAvailable field so a later set() on
                        // it reaches onChangeOverViewItemIsBookAvailable; a null field leaves slot
                        // 2 unobserved.
                        updateRegistration(2, overViewItemIsBookAvailable);


                        if (overViewItemIsBookAvailable != null) {
                            // read OverViewItem.isBookAvailable.get()
                            overViewItemIsBookAvailableGet = overViewItemIsBookAvailable.get();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(OverViewItem.isBookAvailable.get())
                        androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailable = androidx.databinding.ViewDataBinding.safeUnbox(overViewItemIsBookAvailableGet);
                // Mask 0x205 leaves out the name bit, so a name change alone does not recompute
                // the title color.
                if((dirtyFlags & 0x205L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailable) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // 0x20000 (available) or 0x10000 (not available) decides the title's source; only
                // the 0x10000 side reads the name below.
                if((dirtyFlags & 0x207L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailable) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // Example: isBookAvailable true gives colorPrimary; false or a null field gives
                // colorGrayDark, both resolved through titleTextView.
                if((dirtyFlags & 0x205L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(OverViewItem.isBookAvailable.get()) ? @color/colorPrimary : @color/colorGrayDark
                    overViewItemIsBookAvailableInt1ColorColorPrimaryColorColorGrayDark = ((androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailable) ? (getColorFromResource(titleTextView, R.color.colorPrimary)) : (getColorFromResource(titleTextView, R.color.colorGrayDark)));
                }
            }
        }
        // Reached only when the book is not available; slot 1 is then pointed at observableName so
        // later name updates trigger a rebind, while on the available side slot 1 is not touched.
        if ((dirtyFlags & 0x10000L) != 0) {

                    if (overViewItem != null) {
                        // read OverViewItem.observableName
                        overViewItemObservableName = overViewItem.getObservableName();
                    }
                    updateRegistration(1, overViewItemObservableName);


                    if (overViewItemObservableName != null) {
                        // read OverViewItem.observableName.get()
                        overViewItemObservableNameGet = overViewItemObservableName.get();
                    }
        }

        // Example: available gives the change_language_book_title string; not available gives the
        // observableName value, which is null if the item or the field is null.
        if ((dirtyFlags & 0x207L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(OverViewItem.isBookAvailable.get()) ? @string/change_language_book_title : (OverViewItem.observableName.get())
            overViewItemObservableNameGet = ((androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailable) ? (titleTextView.getResources().getString(R.string.change_language_book_title)) : (overViewItemObservableNameGet));
        }
        // batch finished
        if ((dirtyFlags & 0x209L) != 0) {
            // api target 1

            de.zalnolio.vokabelapp.ui.utils.DataBindingAdapters.loadImage(this.imageView, overViewItemBitmap);
        }
        // Alpha is applied only when the SDK level is 11 or higher.
        if ((dirtyFlags & 0x211L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {
                this.imageView.setAlpha(overViewItemAlpha);
            }
        }
        // mboundView5 and titleTextView share one listener, so a click on either calls
        // onButtonClicked.
        if ((dirtyFlags & 0x201L) != 0) {
            // api target 1

            this.imageView.setOnClickListener(overViewItemOnBookClickedAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(overViewItemOnInfoClickedAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(overViewItemOnButtonClickedAndroidViewViewOnClickListener);
            this.titleTextView.setOnClickListener(overViewItemOnButtonClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(overViewItemShowAsUpdateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            // api target 1

            de.zalnolio.vokabelapp.ui.utils.DataBindingAdapters.setImageResource(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxOverViewItemButtonDrawable);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            // api target 1

            this.progressBar.setProgress(overViewItemProgress);
        }
        // When downloadProgress is false the bar becomes INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        if ((dirtyFlags & 0x301L) != 0) {
            // api target 1

            this.progressBar.setVisibility(((androidxDatabindingViewDataBindingSafeUnboxOverViewItemDownloadProgress) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE)));
        }
        if ((dirtyFlags & 0x207L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, overViewItemObservableNameGet);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // api target 1

            this.titleTextView.setTextColor(overViewItemIsBookAvailableInt1ColorColorPrimaryColorColorGrayDark);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The item that clicks are forwarded to, replaced by setValue on each rebind.
         */
        private de.zalnolio.vokabelapp.business.BookOverviewItem value;
        /**
         * Returning null for a null item lets the caller clear the view's listener; a listener
         * holding null would throw in onClick.
         */
        public OnClickListenerImpl setValue(de.zalnolio.vokabelapp.business.BookOverviewItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onBookClicked(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onButtonClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private de.zalnolio.vokabelapp.business.BookOverviewItem value;
        public OnClickListenerImpl1 setValue(de.zalnolio.vokabelapp.business.BookOverviewItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onButtonClicked(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onInfoClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private de.zalnolio.vokabelapp.business.BookOverviewItem value;
        public OnClickListenerImpl2 setValue(de.zalnolio.vokabelapp.business.BookOverviewItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onInfoClicked(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
