package de.zalnolio.vokabelapp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the caller's fragment list itself, not a copy, so the caller fills the list and then
 * calls notifyDataSetChanged. getItem hands back the very instances of that list. Pages that leave
 * the screen are only detached, so each card fragment keeps its fields while the session runs.
 */
public class VocableFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> _fragments;

    public VocableFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        _fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return _fragments.get(position);
    }

    @Override
    public int getCount() {
        return _fragments.size();
    }
}
