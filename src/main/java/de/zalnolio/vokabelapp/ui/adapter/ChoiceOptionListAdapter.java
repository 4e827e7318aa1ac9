/*
 * Adapter for the options of a multiple-choice question, with three display modes: plain
 * selection, evaluation of the user's choices, and showing the answer. checkSolution and
 * showSolution switch the mode and redraw the rows. During evaluation, getView colours each row
 * and records in _rightSolution whether the answer was wrong, which isRightSolution then reports.
 */
package de.zalnolio.vokabelapp.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.ChoiceOptionListItem;
import de.zalnolio.vokabelapp.model.IDefaultListItem;

import java.util.List;

public class ChoiceOptionListAdapter extends ArrayAdapter {

    List<IDefaultListItem> _list;
    private LayoutInflater _layoutInflater;
    private Context _context;
    private boolean _isEvaluate = false;
    private boolean _isSolution = false;
    /**
     * Starts true and is only ever set to false inside this class, so one wrong or missed option
     * makes the whole answer count as wrong.
     */
    private boolean _rightSolution = true;

    public ChoiceOptionListAdapter(Context context, List<IDefaultListItem> modelOptionList, boolean isEvaluate, boolean isSolution)
    {
        super(context, 0, modelOptionList);
        this._layoutInflater = LayoutInflater.from(context);
        this._context = context;
        this._isEvaluate = isEvaluate;
        this._isSolution = isSolution;
        this._list = modelOptionList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        ChoiceOptionListItem optionItem = (ChoiceOptionListItem)getItem(position);

        if (convertView == null) {
            holder = new ItemViewHolder();
            // A recycled row keeps its holder in the tag, so the text view is looked up only when
            // the row is first inflated.
            convertView = _layoutInflater.inflate(R.layout.list_item_multiple_choice, parent, false);

            holder.itemName = convertView.findViewById(R.id.txtItemName);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        if(optionItem != null) {
            // Selected correct options turn green and selected wrong ones red; unselected options
            // get the plain selector back, so a recycled row drops another option's colour. A
            // wrong selection clears _rightSolution.
            if(_isEvaluate) {
                convertView.setActivated(false);
                if (optionItem.isCorrect() && optionItem.isSelected()) {
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        convertView.setBackgroundColor(_context.getColor(R.color.colorGreen));
                    else
                        convertView.setBackgroundColor(_context.getResources().getColor(R.color.colorGreen));
                }
                else if (!optionItem.isCorrect() && optionItem.isSelected()) {
                    setRightSolution(false);
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        convertView.setBackgroundColor(_context.getColor(R.color.colorRed));
                    else
                        convertView.setBackgroundColor(_context.getResources().getColor(R.color.colorRed));
                }
                else {
                    convertView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_list_selector));
                }

                // A correct option left unselected also makes the answer wrong. For example, with
                // A and B both correct and only A selected, A turns green, B keeps the plain
                // selector, and _rightSolution becomes false.
                if(!optionItem.isSelected() && optionItem.isCorrect()) {
                    setRightSolution(false);
                }
            } else if (_isSolution) {
                // The background is reset first so that a recycled row loses colours from an
                // earlier mode; then only correct options are turned green.
                convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                convertView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_list_selector));
                if(optionItem.isCorrect()) {
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        convertView.setBackgroundColor(_context.getColor(R.color.colorGreen));
                    else
                        convertView.setBackgroundColor(_context.getResources().getColor(R.color.colorGreen));
                }
            } else {
                // In plain mode the row's activated state reflects the current selection, and the
                // selector drawable shows it.
                convertView.setActivated(optionItem.isSelected());
            }
            holder.itemName.setText(optionItem.getItemText());
        }

        return convertView;
    }

    @Override
    public IDefaultListItem getItem(int position){
        return this._list.get(position);
    }

    private class ItemViewHolder {
        TextView itemName;
    }

    public void checkSolution(){
        // The two mode flags are kept mutually exclusive; getView checks evaluate first.
        // notifyDataSetChanged makes visible rows redraw and so run the evaluation.
        this._isEvaluate = true;
        this._isSolution = false;
        this.notifyDataSetChanged();
    }

    public boolean isRightSolution() {
        return this._rightSolution;
    }

    private void setRightSolution(boolean rightSolution) {
        this._rightSolution = rightSolution;
    }

    public void showSolution(){
        // Switches to answer display and clears the evaluate flag, so the redraw marks the correct
        // options instead of grading the selection.
        this._isSolution = true;
        this._isEvaluate = false;
        this.notifyDataSetChanged();
    }
}
