/*
 * Gives the statistics fragment its backend and views and runs its loads off the main thread.
 * onCreate gets the backend. onCreateView inflates the statistic layout when the parent returns no
 * view. onViewCreated leads to onViewChanged, which finds the card list and tab layout and calls
 * afterView. Each getCardListInBackground hands the load to BackgroundExecutor, and the success
 * and failure handlers post back to the UI thread, where _cardItems changes and the adapter is
 * notified.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.StatisticListItem;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatisticFragment_
    extends StatisticFragment
    implements HasViews, OnViewChangedListener
{


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is active only while init_ registers this fragment, then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists yet or it has been destroyed.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_statistic, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops the destroyed views; a new view gets fresh tabs, listener and adapter from
        // afterView.
        _cardListView = null;
        _tabLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _backend = Backend_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        _cardListView = hasViews.internalFindViewById(R.id.cardListView);
        _tabLayout = hasViews.internalFindViewById(R.id.tab_layout);
        afterView();
    }

    @Override
    public void getListInBackgroundSucceeded(final List<StatisticListItem> result) {
        // The list change and notifyDataSetChanged run on the main thread, because RecyclerView
        // reads the adapter's data there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatisticFragment_.super.getListInBackgroundSucceeded(result);
            }


        }, 0L);
    }

    @Override
    public void getListInBackgroundFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatisticFragment_.super.getListInBackgroundFailed();
            }


        }, 0L);
    }

    @Override
    public void getCardListInBackground(final Integer timePeriode) {
        // Each tab selection queues its own task, and the final timePeriode parameter captures the
        // period chosen at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    StatisticFragment_.super.getCardListInBackground(timePeriode);
                } catch (Throwable e) {
                    // Throwables that escape the parent's Exception catch, such as an Error, reach
                    // the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

}
