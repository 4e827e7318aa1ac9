/*
 * Binding adapters that let layout attributes set an ImageView's resource or bitmap and hand data
 * to a RecyclerView's adapter.
 */
package de.zalnolio.vokabelapp.ui.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

public class DataBindingAdapters {

    @BindingAdapter({"android:src"})
    public static void setImageResource(ImageView imageView, int resource){
        imageView.setImageResource(resource);
    }

    @BindingAdapter("RecyclerViewProperties")
    public static <T> void setRecyclerViewProperties(RecyclerView view, T gridList) {
        // Data is passed on only when the adapter implements BindableAdapter. Any other adapter,
        // or none at all, leaves the view unchanged.
        if(view.getAdapter() instanceof BindableAdapter) {
            ((BindableAdapter) view.getAdapter()).setData(gridList);
        }
    }

    /**
     * On an ImageView, the android:background attribute sets the image content rather than the
     * view's background.
     */
    @BindingAdapter("android:background")
    public static void loadImage(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
