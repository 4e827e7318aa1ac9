package de.zalnolio.vokabelapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.StatisticListItem;
import de.zalnolio.vokabelapp.ui.listeners.RecyclerItemClickListener;
import de.zalnolio.vokabelapp.ui.utils.StringUtils;

import java.util.List;

/**
 * Cards adapter. Used to display statistic card items of a book.
 */
public class StatisticCardItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context _context;
    private List<StatisticListItem> _cardItems;
    private RecyclerItemClickListener _listener;

    /**
     * Instantiates the adapter.
     *
     * @param context       the current context
     * @param cardList      the list containing the items to display
     * @param clickListener the listener used to catch the click events of the list items
     */
    public StatisticCardItemAdapter(Context context, List<StatisticListItem> cardList, RecyclerItemClickListener clickListener) {
        // The list is kept by reference, not copied. getItemCount and binding read it directly, so
        // any change to it needs a matching notify call on this adapter.
        _context = context;
        _cardItems = cardList;
        _listener = clickListener;
    }

    /* (non-Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_statistic, parent, false);
        return new ViewHolder(v);
    }

    /* (non-Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder, int)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder v;

        v = (ViewHolder) holder;

        // The item is read from the list at bind time, so a recycled holder always shows the entry
        // for its current position.
        final StatisticListItem item = _cardItems.get(position);

        // The four ratios are formatted to percent strings first, because the string resources
        // take them as text arguments.
        String rightSolutionVocabPercent = StringUtils.getFormatedDecimalPercentStringFromDouble(item.getRightSolutionVocablePercent());
        String rightSolutionExercisePercent = StringUtils.getFormatedDecimalPercentStringFromDouble(item.getRightSolutionExercisePercent());
        String progressVocabPercent = StringUtils.getFormatedDecimalPercentStringFromDouble(item.getProgressVocablePercent());
        String progressExercisePercent = StringUtils.getFormatedDecimalPercentStringFromDouble(item.getProgressExercisePercent());

        v.cardTitle.setText(item.getItemHeader());
        // Each format string must take its arguments in this order: the count, then the formatted
        // percent.
        v.txtVocableCount.setText(String.format(_context.getResources().getString(R.string.displayed_vocables), item.getCountDisplayedVocables(), rightSolutionVocabPercent));
        v.txtExerciseCount.setText(String.format(_context.getResources().getString(R.string.displayed_exercises), item.getCountDisplayedExercises(), rightSolutionExercisePercent));
        v.txtCountDays.setText(String.format(_context.getResources().getString(R.string.statistic_count_days), item.getCountDays()));
        v.txtChapterProgress.setText(String.format(_context.getResources().getString(R.string.chapter_progress), item.getCurrentChapter()));
        v.txtVocablePercent.setText(String.format(_context.getResources().getString(R.string.vocable_percent), progressVocabPercent));
        v.txtExercisePercent.setText(String.format(_context.getResources().getString(R.string.exercise_percent), progressExercisePercent));
    }

    /* (non-Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        return _cardItems.size();
    }

    /**
     * Holder class used to hold the view of the statistic card item.
     * Used to display statistic data of a book in a well formatted card view.
     *
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView cardTitle;
        private TextView txtVocableCount;
        private TextView txtExerciseCount;
        private TextView txtCountDays;
        private TextView txtChapterProgress;
        private TextView txtVocablePercent;
        private TextView txtExercisePercent;

        /**
         * Instantiates the view holder.
         *
         * @param v
         *            the inflated view before casting
         */
        private ViewHolder(View v) {
            super(v);

            // The whole card is clickable, and this holder handles the click itself.
            v.setOnClickListener(this);

            // look up the views of the card
            cardTitle = v.findViewById(R.id.cardTitle);
            txtVocableCount = v.findViewById(R.id.txtVocableCount);
            txtExerciseCount = v.findViewById(R.id.txtExerciseCount);
            // The field names differ from the layout ids: txtCountDays shows txtGoalProgress, and
            // the two percent fields show the VocableExercise and ImageExercise views.
            txtCountDays = v.findViewById(R.id.txtGoalProgress);
            txtChapterProgress = v.findViewById(R.id.txtChapterProgress);
            txtVocablePercent = v.findViewById(R.id.txtVocableExercisePercent);
            txtExercisePercent = v.findViewById(R.id.txtImageExercisePercent);
        }

        /* (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
            // A null listener means clicks are ignored. Otherwise the holder's current position is
            // reported along with the clicked view.
            if (_listener != null)
                _listener.onItemClick(v, this.getPosition());
        }
    }
}
