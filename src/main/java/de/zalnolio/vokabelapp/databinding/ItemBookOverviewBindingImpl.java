/*
 * Binds a BookOverviewItem to one card row. It watches the item and two of its ObservableFields
 * and records each change as a bit in mDirtyFlags. On executeBindings it pushes only the affected
 * values into the image, title, update label, two image buttons and progress bar. Calling
 * setOverViewItem, or a change reported through onFieldChange, sets bits and requests a rebind;
 * executeBindings then takes and clears those bits, reads the matching getters of the item and
 * writes the views. Three reusable click listener classes forward taps to the item's
 * onBookClicked, onButtonClicked and onInfoClicked.
 */
package de.zalnolio.vokabelapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalnolio.vokabelapp.BR;
import de.zalnolio.vokabelapp.R;

public class ItemBookOverviewBindingImpl extends ItemBookOverviewBinding {

    /**
     * Both stay null, so mapBindings gets no included layouts and no extra views to look up by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Views without a public field: index 0 is the CardView root, 2 the update label shown by
     * showAsUpdate, 4 the info button and 5 the action button whose image follows buttonDrawable.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageButton mboundView4;
    @NonNull
    private final android.widget.ImageButton mboundView5;
    // variables
    @Nullable
    private OnClickListenerImpl mOverViewItemOnBookClickedAndroidViewViewOnClickListener;
    /**
     * Each listener field is created on the first bind of a non-null item and reused afterwards,
     * with setValue pointing it at the current item.
     */
    @Nullable
    private OnClickListenerImpl1 mOverViewItemOnButtonClickedAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mOverViewItemOnInfoClickedAndroidViewViewOnClickListener;

    /**
     * Pending work as bits: 0x1 the item, 0x2 its observableName, 0x4 its isBookAvailable field,
     * 0x8 to 0x100 the bitmap, alpha, showAsUpdate, buttonDrawable, progress and downloadProgress
     * properties, and 0x200 a full invalidation; -1 sets every bit until invalidateAll replaces
     * it.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects the seven views of the root into an array whose indices 0 to 6 the
     * private constructor casts to their types.
     */
    public ItemBookOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemBookOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed slots: 0 the item, 1 its observableName, 2 its
        // isBookAvailable field, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ProgressBar) bindings[6]
                , (android.widget.TextView) bindings[3]
        );
        // Each view's tag is cleared once the view has been found, then setRootTag ties the root
        // to this binding and invalidateAll schedules the first full bind.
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigned rather than OR-ed: 0x200 is part of every mask tested in
                // executeBindings, so the next pass recomputes and writes every view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A remaining bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.overViewItem; an object of another type under that id
     * fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.overViewItem == variableId) {
            setOverViewItem((de.zalnolio.vokabelapp.business.BookOverviewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOverViewItem(@Nullable de.zalnolio.vokabelapp.business.BookOverviewItem OverViewItem) {
        // Moves slot 0 onto the new item so its property changes reach onFieldChange, then sets
        // 0x1, which every property mask includes, so every item-derived view is refreshed.
        updateRegistration(0, OverViewItem);
        this.mOverViewItem = OverViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding hear about the new item before the rebind is scheduled.
        notifyPropertyChanged(BR.overViewItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a change from a registered slot to the handler that sets its bit; a true result
        // makes the base class request a rebind, and false leaves the views untouched.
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
        // BR._all means any property may have changed, so it sets 0x1 just as replacing the item
        // does; each named property sets only its own bit, and an unknown id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bitmap) {
            // bitmap
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.alpha) {
            // alpha
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showAsUpdate) {
            // showAsUpdate
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.buttonDrawable) {
            // buttonDrawable
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            // progress
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.downloadProgress) {
            // downloadProgress
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOverViewItemObservableName(androidx.databinding.ObservableField<java.lang.String> OverViewItemObservableName, int fieldId) {
        // An ObservableField reports a new value as a whole-field change, so only BR._all is
        // accepted.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOverViewItemIsBookAvailable(androidx.databinding.ObservableField<java.lang.Boolean> OverViewItemIsBookAvailable, int fieldId) {
        // Bit 0x4 feeds both the title text through mask 0x207 and its color through mask 0x205.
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
        // The bits are copied and cleared under the lock, so a change that arrives while the views
        // are being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValue = null;
        OnClickListenerImpl overViewItemOnBookClicked = null;
        OnClickListenerImpl1 overViewItemOnButtonClicked = null;
        OnClickListenerImpl2 overViewItemOnInfoClicked = null;
        // Everything below reads this snapshot; with a null item each getter falls back to false,
        // 0, 0f or null.
        de.zalnolio.vokabelapp.business.BookOverviewItem overViewItem = mOverViewItem;
        int overViewItemShowAsUpdateViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> overViewItemIsBookAvailable = null;
        int overViewItemDownloadProgressViewVISIBLEViewINVISIBLE = 0;
        int progress = 0;
        float overViewItemAlpha = 0f;
        int overViewItemButtonDrawableSafeUnboxButtonDrawable = 0;
        boolean overViewItemShowAsUpdate = false;
        android.graphics.Bitmap bitmap = null;
        boolean overViewItemDownloadProgress = false;
        int overViewItemIsBookAvailableGetViewIntColorColorPrimaryViewIntColorColorGrayDarkViewInt = 0;
        androidx.databinding.ObservableField<java.lang.String> overViewItemObservableName = null;
        java.lang.String overViewItemObservableNameGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailableGet = false;

        // 0x3ff covers the ten request bits, and each inner mask joins 0x200, the item bit 0x1 and
        // the bits of the properties it uses. Example: a bitmap change alone (0x8) passes only the
        // 0x209 tests, so only loadImage runs.
        if ((dirtyFlags & 0x3ffL) != 0) {

            if ((dirtyFlags & 0x201L) != 0) {
                // With a null item no listener is produced, so the click listeners of the image,
                // the title and both buttons are set to null below.
                if (overViewItem != null) {
                    // read (overViewItem::onBookClicked)::setValue
                    overViewItemOnBookClicked = (((mOverViewItemOnBookClickedAndroidViewViewOnClickListener == null) ? (mOverViewItemOnBookClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOverViewItemOnBookClickedAndroidViewViewOnClickListener).setValue(overViewItem));
                    // read (overViewItem::onButtonClicked)::setValue
                    overViewItemOnButtonClicked = (((mOverViewItemOnButtonClickedAndroidViewViewOnClickListener == null) ? (mOverViewItemOnButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mOverViewItemOnButtonClickedAndroidViewViewOnClickListener).setValue(overViewItem));
                    // read (overViewItem::onInfoClicked)::setValue
                    overViewItemOnInfoClicked = (((mOverViewItemOnInfoClickedAndroidViewViewOnClickListener == null) ? (mOverViewItemOnInfoClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mOverViewItemOnInfoClickedAndroidViewViewOnClickListener).setValue(overViewItem));
                }
            }
            // Example: showAsUpdate true makes the update label VISIBLE; false or a null item
            // makes it GONE.
            if ((dirtyFlags & 0x221L) != 0) {
                // read overViewItem.getShowAsUpdate()
                overViewItemShowAsUpdate = ((overViewItem != null) ? overViewItem.getShowAsUpdate() : false);
                // Bits 0x4000 and 0x8000 record the branch taken and are written to the local copy
                // only, never to mDirtyFlags.
                if ((dirtyFlags & 0x221L) != 0) {
                    if (overViewItemShowAsUpdate) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                overViewItemShowAsUpdateViewVISIBLEViewGONE = overViewItemShowAsUpdate ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x281L) != 0) {
                // read overViewItem.getProgress()
                progress = (overViewItem != null) ? overViewItem.getProgress() : 0;
            }
            if ((dirtyFlags & 0x211L) != 0) {
                // read overViewItem.getAlpha()
                overViewItemAlpha = (overViewItem != null) ? overViewItem.getAlpha() : 0f;
            }
            // The bar is hidden with INVISIBLE, so it keeps its space in the layout, while the
            // update label uses GONE.
            if ((dirtyFlags & 0x301L) != 0) {
                // read overViewItem.getDownloadProgress()
                overViewItemDownloadProgress = ((overViewItem != null) ? overViewItem.getDownloadProgress() : false);
                if ((dirtyFlags & 0x301L) != 0) {
                    if (overViewItemDownloadProgress) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                overViewItemDownloadProgressViewVISIBLEViewINVISIBLE = overViewItemDownloadProgress ? View.VISIBLE : View.INVISIBLE;
            }
            // safeUnbox turns a null Integer, including the one used for a null item, into 0, and
            // that value goes to setImageResource.
            if ((dirtyFlags & 0x241L) != 0) {
                // read overViewItem.getButtonDrawable()
                overViewItemButtonDrawableSafeUnboxButtonDrawable = androidx.databinding.ViewDataBinding.safeUnbox((overViewItem != null) ? overViewItem.getButtonDrawable() : null);
            }
            if ((dirtyFlags & 0x209L) != 0) {
                // read overViewItem.getBitmap()
                bitmap = (overViewItem != null) ? overViewItem.getBitmap() : null;
            }
            // Slot 2 is moved onto whatever field the item returns on each pass; a null field or a
            // null value unboxes to false.
            if ((dirtyFlags & 0x207L) != 0) {
                // read overViewItem.isBookAvailable()
                overViewItemIsBookAvailable = (overViewItem != null) ? overViewItem.isBookAvailable() : null;
                updateRegistration(2, overViewItemIsBookAvailable);
                // read androidx.databinding.ViewDataBinding.safeUnbox(overViewItem.isBookAvailable().get())
                androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailableGet = androidx.databinding.ViewDataBinding.safeUnbox((overViewItemIsBookAvailable != null) ? overViewItemIsBookAvailable.get() : null);

                // Mask 0x205 leaves out the name bit 0x2, so a name change rewrites the title text
                // but not its color.
                if ((dirtyFlags & 0x205L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailableGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // the observable name is only needed while the book is not available
                if ((dirtyFlags & 0x207L) != 0) {
                    // Bit 0x10000 marks the unavailable case that the name block further down
                    // tests.
                    if (androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailableGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // getColorFromResource resolves the id through titleTextView: colorPrimary when
                // the book is available, colorGrayDark otherwise or for a null item.
                if ((dirtyFlags & 0x205L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(overViewItem.isBookAvailable().get()) ? @color/colorPrimary : @color/colorGrayDark
                    overViewItemIsBookAvailableGetViewIntColorColorPrimaryViewIntColorColorGrayDarkViewInt = getColorFromResource(titleTextView, androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailableGet ? R.color.colorPrimary : R.color.colorGrayDark);
                }
            }
        }
        // Example: a name change (0x2) enters the 0x207 block, rereads availability and reaches
        // this block only when the book is unavailable. When it is available the name is neither
        // read nor moved into slot 1 on that pass, and the name stays null.
        if ((dirtyFlags & 0x10000L) != 0) {

                // read overViewItem.observableName
                overViewItemObservableName = (overViewItem != null) ? overViewItem.getObservableName() : null;
                updateRegistration(1, overViewItemObservableName);
                overViewItemObservableNameGet = (overViewItemObservableName != null) ? overViewItemObservableName.get() : null;
        }

        // An available book shows the change_language_book_title string; otherwise the name value
        // is shown, which may be null.
        if ((dirtyFlags & 0x207L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(overViewItem.isBookAvailable().get()) ? @string/change_language_book_title : overViewItem.observableName.get()
            stringValue = androidxDatabindingViewDataBindingSafeUnboxOverViewItemIsBookAvailableGet ? titleTextView.getResources().getString(R.string.change_language_book_title) : overViewItemObservableNameGet;
        }

        // From here each view is written only when its mask matches, using the values computed
        // above.
        if ((dirtyFlags & 0x209L) != 0) {
            de.zalnolio.vokabelapp.ui.utils.DataBindingAdapters.loadImage(this.imageView, bitmap);
        }
        if ((dirtyFlags & 0x211L) != 0) {
                // setAlpha on View needs API level 11, so older builds skip the alpha.
                if (getBuildSdkInt() >= 11) {
                    this.imageView.setAlpha(overViewItemAlpha);
                }
        }
        // The title and the action button share the onButtonClicked listener; the image goes to
        // onBookClicked and the info button to onInfoClicked.
        if ((dirtyFlags & 0x201L) != 0) {
            this.imageView.setOnClickListener(overViewItemOnBookClicked);
            this.mboundView4.setOnClickListener(overViewItemOnInfoClicked);
            this.mboundView5.setOnClickListener(overViewItemOnButtonClicked);
            this.titleTextView.setOnClickListener(overViewItemOnButtonClicked);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            this.mboundView2.setVisibility(overViewItemShowAsUpdateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            de.zalnolio.vokabelapp.ui.utils.DataBindingAdapters.setImageResource(this.mboundView5, overViewItemButtonDrawableSafeUnboxButtonDrawable);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.progressBar.setProgress(progress);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.progressBar.setVisibility(overViewItemDownloadProgressViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x207L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, stringValue);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            this.titleTextView.setTextColor(overViewItemIsBookAvailableGetViewIntColorColorPrimaryViewIntColorColorGrayDarkViewInt);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private de.zalnolio.vokabelapp.business.BookOverviewItem value;
        /**
         * Returns null for a null item so the view ends up without a listener; otherwise it
         * returns this same instance, now forwarding to the given item.
         */
        public OnClickListenerImpl setValue(de.zalnolio.vokabelapp.business.BookOverviewItem value) {
            this.value = value;
            if(value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is the item last passed to setValue.
            this.value.onBookClicked(arg0);

        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private de.zalnolio.vokabelapp.business.BookOverviewItem value;
        /**
         * Same pattern as OnClickListenerImpl, used by both the action button and the title.
         */
        public OnClickListenerImpl1 setValue(de.zalnolio.vokabelapp.business.BookOverviewItem value) {
            this.value = value;
            if(value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Taps on either view reach this same item method.
            this.value.onButtonClicked(arg0);

        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private de.zalnolio.vokabelapp.business.BookOverviewItem value;
        /**
         * Same pattern as OnClickListenerImpl, used by the info button.
         */
        public OnClickListenerImpl2 setValue(de.zalnolio.vokabelapp.business.BookOverviewItem value) {
            this.value = value;
            if(value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is the item last passed to setValue.
            this.value.onInfoClicked(arg0);

        }
    }
}
