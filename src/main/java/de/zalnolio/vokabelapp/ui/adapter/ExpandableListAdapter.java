package de.zalnolio.vokabelapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalnolio.vokabelapp.model.ChildItem;
import de.zalnolio.vokabelapp.model.GroupItem;
import de.zalnolio.vokabelapp.ui.controls.AnimatedExpandableListView;

import java.util.List;

/**
 * Shows GroupItem titles as group rows and their ChildItem titles as child rows. The list passed
 * to setData is kept by reference, so the caller refills it and then calls notifyDataSetChanged.
 * Group and child positions are the indices of that list and of each group's items.
 */
public class ExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private LayoutInflater _layoutInflater;
    private List<GroupItem> _items;

    public ExpandableListAdapter(Context context) {
        _layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<GroupItem> items) {
        _items = items;
    }

    @Override
    public int getGroupCount() {
        return _items.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return _items.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        return _items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children must be selectable, otherwise the list never reports child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return _items.get(groupPosition).items.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = _layoutInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).title);
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = _layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getChild(groupPosition, childPosition).title);
        return convertView;
    }
}
