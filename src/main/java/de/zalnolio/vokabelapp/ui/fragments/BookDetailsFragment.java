/*
 * Shows one book's details: toolbar and title, the cover loaded by the image loader from an
 * endpoint derived from the book id, link and image-source texts picked by id, and the description
 * fetched from the backend. The fetch runs on a background thread and hands back to UI-thread
 * success or failure methods, both of which hide the progress bar made visible in afterViews.
 * _currentBookItem is kept in instance state, so a restored fragment reuses it instead of asking
 * the backend again.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;

import de.zalnolio.vokabelapp.Backend;
import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.BookItem;
import de.zalnolio.vokabelapp.ui.DisplayImageOptionsFactory;
import de.zalnolio.vokabelapp.ui.utils.NetworkUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_book_details)
public class BookDetailsFragment extends BaseFragment {

    @InstanceState
    @FragmentArg("bookId")
    public Integer _bookId;

    @InstanceState
    @FragmentArg("bookName")
    public String _bookName;

    @Bean(Backend.class)
    protected IBackend _backend;

    @ViewById(R.id.coverImageView)
    protected ImageView _coverImageView;

    @ViewById(R.id.txt_book_description)
    protected TextView _txtBookDescription;

    @ViewById(R.id.progress_bar)
    protected ProgressBar _progressBar;

    @ViewById(R.id.imageSrcContent)
    protected TextView _imageSrcContent;

    @ViewById(R.id.web_link)
    protected TextView _webLink;

    @InstanceState
    public BookItem _currentBookItem;


    @AfterViews
    public void afterViews() {

        setupToolbar();
        setTitle(_bookName);

        // On the first app start a back button (isFromStart true) replaces the navigation drawer.
        if (_backend.getPreferences().isFirstAppStart().get()) {
            setUpBackButton(true);
        } else {
            setUpNavigation();
        }

        // The cover request starts before the description fetch and needs no backend data.
        setCoverImage();

        if (_progressBar != null) {
            _progressBar.setVisibility(View.VISIBLE);
        }

        // Switching on a null Integer would throw while unboxing; ids other than 33, 34 and 35
        // leave both texts untouched.
        if (_bookId != null) {
            switch (_bookId) {
                case 33:
                    _webLink.setText(getResources().getString(R.string.web_link_a1));
                    _imageSrcContent.setText(getResources().getString(R.string.txt_image_src_content_a1));
                    break;
                case 34:
                    _webLink.setText(getResources().getString(R.string.web_link_a2));
                    _imageSrcContent.setText(getResources().getString(R.string.txt_image_src_content_a2));
                    break;
                case 35:
                    _webLink.setText(getResources().getString(R.string.web_link_b1));
                    _imageSrcContent.setText(getResources().getString(R.string.txt_image_src_content_b1));
                    break;
            }
        }

        getBookInBackground();
    }


    /**
     * loads the book cover into the cover image view
     */
    private void setCoverImage() {

        // Turns off the image loader library's log output before loading.
        L.writeLogs(false);

        ImageLoader.getInstance().displayImage(NetworkUtils.getEndpointForBookCover(_bookId), _coverImageView,
                DisplayImageOptionsFactory.create(getContext(), R.drawable.default_cover));
    }

    /**
     * loads the book from the backend unless it is already known
     */
    @Background
    public void getBookInBackground() {


        try {
            // A cached item, for example one restored after recreation, skips the backend call.
            if (_currentBookItem == null) {
                _currentBookItem = _backend.getBookById(_bookId);
            }
            getBookInBackgroundSucceeded(_currentBookItem);

        } catch (Exception e) {
            getBookInBackgroundFailed();
        }
    }

    /**
     * @param book - book item retrieved from background thread
     */
    @UiThread
    public void getBookInBackgroundSucceeded(BookItem book) {
        // Views may already be cleared when the result arrives, hence the null checks; the text
        // comes from _currentBookItem, the same object passed in.
        if (_txtBookDescription != null) {
            _txtBookDescription.setText(_currentBookItem.getDescription());
        }
        if (_progressBar != null) {
            _progressBar.setVisibility(View.GONE);
        }
    }

    @UiThread
    public void getBookInBackgroundFailed() {
        if (_progressBar != null) {
            _progressBar.setVisibility(View.GONE);
        }
    }

}
