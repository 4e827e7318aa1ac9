/*
 * Shows a queue of ShowcaseView hints one after another and remembers progress under a preference
 * key. Items are queued with the add methods, then start() shows the head. Each time a hint has
 * been hidden, onShowcaseViewDidHide reports it, saves the advanced position and shows the next
 * one. When the queue runs out, or the activity is finishing, the sequence is marked fired and
 * later start() calls do nothing. The constructor always calls singleUse, so progress is always
 * stored.
 */
package de.zalnolio.vokabelapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Button;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.ShowcaseSequenceItem;
import de.zalnolio.vokabelapp.model.ShowcaseViewTarget;
import de.zalnolio.vokabelapp.ui.listeners.OnSequenceItemDismissedListener;
import de.zalnolio.vokabelapp.ui.listeners.OnSequenceItemShownListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ShowcaseSequence implements OnShowcaseEventListener {

    private PrefsManager _prefsManager;
    private Activity _activity;
    private boolean _singleUse;
    private Queue<ShowcaseSequenceItem> _showcaseQueue;
    private OnSequenceItemDismissedListener _onItemDismissedListener;
    private OnSequenceItemShownListener _onItemShownListener;
    private LayoutInflater _layoutInflater;
    /**
     * Count of hints already dismissed; passed to the shown and dismissed listeners and saved
     * after each dismissal.
     */
    private int _sequencePosition;

    public ShowcaseSequence(Activity context, String preSequenceKey) {
        _singleUse = false;
        _sequencePosition = 0;
        _activity = context;
        _layoutInflater = LayoutInflater.from(context);
        _showcaseQueue = new LinkedList<>();
        // Sets _singleUse and creates the PrefsManager, which hasFired and start rely on.
        singleUse(preSequenceKey);
    }

    /**
     * Queues each target in list order and returns this for chaining.
     */
    public ShowcaseSequence addAllSequenceItem(List<ShowcaseViewTarget> items)
    {
        for (ShowcaseViewTarget item : items) {
            addSequenceItem(item.getTarget(), item.getHeaderContent(), item.getDetailsContent(),
                    item.getDismissButtonText());
        }
        return this;
    }

    public ShowcaseSequence addSequenceItem(ViewTarget target, String headerContent, String detailsContent, String dismissButtonText) {
        ShowcaseSequenceItem item = new ShowcaseSequenceItem(target, headerContent, detailsContent, dismissButtonText);
        _showcaseQueue.add(item);
        return this;
    }

    /**
     * Replaces the PrefsManager with one for the given key; it uses _activity, so it must run
     * after that field is set.
     */
    public ShowcaseSequence singleUse(String preSequenceKey) {
        _singleUse = true;
        _prefsManager = new PrefsManager(_activity, preSequenceKey);
        return this;
    }

    /**
     * Uses the given context and key rather than this instance's, so it can reset any sequence.
     */
    public void resetShowcase(Context context, String preSequenceKey) {
        PrefsManager.resetShowcase(context, preSequenceKey);
    }

    public boolean hasFired() {
        return _prefsManager.getSequenceStatus() == PrefsManager.SEQUENCE_FINISHED;
    }

    /**
     * Resumes from saved progress: with a saved status of 2 and four queued items, the first two
     * are dropped, the third is shown and listeners get position 2. Items must be queued before
     * this call.
     */
    public void start() {
        if (_singleUse) {
            if (hasFired()) {
                return;
            }
            _sequencePosition = _prefsManager.getSequenceStatus();
            if (_sequencePosition > 0) {
                for (int i = 0; i < _sequencePosition; i++) {
                    _showcaseQueue.poll();
                }
            }
        }

        if (_showcaseQueue.size() > 0) {
            showNextItem();
        }
    }

    private void showNextItem() {
        // The head is removed before it is shown, so the queue only holds hints still to come. If
        // the activity is finishing, no view is built and the sequence is marked fired even with
        // items left.
        if (_showcaseQueue.size() > 0 && !_activity.isFinishing()) {
            ShowcaseSequenceItem item = _showcaseQueue.remove();

            ShowcaseView.Builder builder = new ShowcaseView.Builder(_activity);
            Button dismissButton = (Button) _layoutInflater.inflate(R.layout.custom_dismiss_button, null, false);
            dismissButton.setText(item.getDismissText());
            // A null target view falls back to Target.NONE, which highlights no view.
            builder.setTarget(item.getTargetView() == null ? Target.NONE : item.getTargetView());
            builder.setContentTitle(item.getTitle());
            builder.setContentText(item.getContent());
            builder.hideOnTouchOutside();
            builder.blockAllTouches();
            builder.withMaterialShowcase();
            builder.setStyle(R.style.AppTheme_CustomShowCaseStyle);
            builder.replaceEndButton(dismissButton);
            // Registering this object routes the hide callback that advances the sequence.
            builder.setShowcaseEventListener(this);
            builder.build();
            if (_onItemShownListener != null) {
                _onItemShownListener.onShow(builder, _sequencePosition);
            }
        } else {
            if (_singleUse) {
                _prefsManager.setFired();
            }
        }
    }

    /**
     * Only the did-hide callback drives the sequence; the other callbacks do nothing.
     */
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
        // The dismiss listener sees the position before it advances; the saved status then counts
        // this hint as done.
        if (_onItemDismissedListener != null) {
            _onItemDismissedListener.onDismiss(showcaseView, _sequencePosition);
        }
        if (_prefsManager != null) {
            _sequencePosition++;
            _prefsManager.setSequenceStatus(_sequencePosition);
        }
        showNextItem();
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }
}
