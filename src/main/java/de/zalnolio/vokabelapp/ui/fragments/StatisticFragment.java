/*
 * Statistics screen with three period tabs above a card list. afterView builds the tabs, sets up
 * the list with an adapter over _cardItems and loads the seven-day period. Selecting a tab maps
 * its position to 7, 30 or null and loads again. Each load asks the backend for that period's list
 * and refills the shared _cardItems in place, so the adapter keeps the same list object and only
 * needs notifying.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import de.zalnolio.vokabelapp.IBackend;
import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.StatisticListItem;
import de.zalnolio.vokabelapp.ui.adapter.StatisticCardItemAdapter;
import de.zalnolio.vokabelapp.ui.listeners.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class StatisticFragment extends BaseFragment implements RecyclerItemClickListener {

    private static final Integer TIME_PERIODE_SEVEN_DAYS = 7;
    private static final Integer TIME_PERIODE_THIRTY_DAYS = 30;
    /**
     * null stands for the complete period and is passed to the backend as is.
     */
    private static final Integer TIME_PERIODE_COMPLETE = null;

    protected IBackend _backend;

    protected TabLayout _tabLayout;

    protected RecyclerView _cardListView;

    private RecyclerView.Adapter _adapter;
    private LinearLayoutManager _layoutManager;
    private List<StatisticListItem> _cardItems;

    public void afterView() {
        setupToolbar();
        setUpNavigation();
        setTitle(getString(R.string.menu_item_statistics));

        // Tab order must match the cases in switchTimePeriode: index 0 is seven days, 1 is thirty
        // days and 2 is complete.
        TabLayout.Tab tabSevenDays = _tabLayout.newTab();
        tabSevenDays.setText(R.string.time_period_seven_days);
        _tabLayout.addTab(tabSevenDays);
        TabLayout.Tab tabThirtyDays = _tabLayout.newTab();
        tabThirtyDays.setText(R.string.time_period_thirty_days);
        _tabLayout.addTab(tabThirtyDays);
        TabLayout.Tab tabComplete = _tabLayout.newTab();
        tabComplete.setText(R.string.time_period_complete);
        _tabLayout.addTab(tabComplete);

        // Added after the tabs, so TabLayout's automatic selection of the first added tab does not
        // reach this listener; the first load is therefore started explicitly at the end of
        // afterView.
        _tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabIndex = tab.getPosition();
                switchTimePeriode(tabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // The adapter holds this list; loads change its contents rather than replacing it, so
        // notifyDataSetChanged is enough to redraw.
        _cardItems = new ArrayList<>();
        _layoutManager =  new LinearLayoutManager(getActivity());
        _adapter = new StatisticCardItemAdapter(getActivity(), _cardItems, this);
        _cardListView.setLayoutManager(_layoutManager);
        _cardListView.setAdapter(_adapter);

        getCardListInBackground(TIME_PERIODE_SEVEN_DAYS);
    }

    private void switchTimePeriode(int tabIndex) {
        Integer timePeriode;
        // An index outside 0 to 2 starts no load.
        switch (tabIndex) {
            case 0:
                timePeriode = TIME_PERIODE_SEVEN_DAYS;
                getCardListInBackground(timePeriode);
                break;
            case 1:
                timePeriode = TIME_PERIODE_THIRTY_DAYS;
                getCardListInBackground(timePeriode);
                break;
            case 2:
                timePeriode = TIME_PERIODE_COMPLETE;
                getCardListInBackground(timePeriode);
                break;
        }
    }

    public void getCardListInBackground(Integer timePeriode) {
        try {
            List<StatisticListItem> list = _backend.getStatisticListByTimePeriod(timePeriode);
            getListInBackgroundSucceeded(list);
        } catch (Exception ex) {
            getListInBackgroundFailed();
        }
    }

    public void getListInBackgroundSucceeded(List<StatisticListItem> result) {
        // Replacing instead of appending keeps each period's cards separate, e.g. switching from 7
        // to 30 days shows only the 30-day cards.
        _cardItems.clear();
        _cardItems.addAll(result);
        _adapter.notifyDataSetChanged();
    }

    public void getListInBackgroundFailed() {
        // The previous period's cards are not left under the newly selected tab.
        _cardItems.clear();
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {}
}
