/*
 * Connects the evaluation fragment to the AndroidAnnotations runtime. onCreate injects the
 * category, the random flag and both counts from the arguments, then from saved state.
 * onCreateView keeps the view and inflates fragment_evaluation when the superclass returns none.
 * onViewChanged binds the image, the header text and both buttons, wires their clicks and calls
 * afterViews. onSaveInstanceState writes the four values that restoreSavedInstanceState_ reads
 * back, and setVocableImage is routed through the UI thread executor.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalnolio.vokabelapp.Backend_;
import de.zalnolio.vokabelapp.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluationFragment_ extends EvaluationFragment
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this instance's notifier makes the registration in init_ target it; the previous
    // notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public<T extends View> T internalFindViewById(int id) {
    // Null before onCreateView and after onDestroyView.
    return (contentView_==null)?null:(T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // When the superclass returns no view, the fragment's own layout is inflated here so
    // internalFindViewById has a view to search.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_evaluation, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Dropped with the view; onViewChanged looks them up again for a new view.
    _evaluateImage = null;
    _rightSolution = null;
    _buttonOk = null;
    _buttonNextSession = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    Backend_.getInstance_(getActivity());
    // Runs after injectFragmentArguments_, so after recreation the saved values replace the
    // argument values.
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    _evaluateImage = (ImageView) hasViews.internalFindViewById(R.id.vocableImage);
    _rightSolution = (TextView) hasViews.internalFindViewById(R.id.rightSolution);
    _buttonOk = (Button) hasViews.internalFindViewById(R.id.buttonOk);
    _buttonNextSession = (Button) hasViews.internalFindViewById(R.id.buttonNextSession);
    if (_buttonOk!= null) {
      _buttonOk.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
          EvaluationFragment_.this.onOkButtonClicked();
        }
      }
      );
    }
    if (_buttonNextSession!= null) {
      _buttonNextSession.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(View view) {
          EvaluationFragment_.this.onNextSessionClicked();
        }
      }
      );
    }
    // afterViews runs only after all four views are looked up, since it uses them for the header,
    // the image and the button layout.
    afterViews();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      // Each key is optional; an absent key leaves the field's default, such as false for random
      // and 0 for the counts.
      if (args_.containsKey("categoryId")) {
        _categoryId = ((Integer) args_.getSerializable("categoryId"));
      }
      if (args_.containsKey("random")) {
        _isRandom = args_.getBoolean("random");
      }
      if (args_.containsKey("vocableCount")) {
        _vocableCount = args_.getInt("vocableCount");
      }
      if (args_.containsKey("rightSolutionCount")) {
        _rightSolutionCount = args_.getInt("rightSolutionCount");
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("_categoryId", _categoryId);
    outState.putBoolean("_isRandom", _isRandom);
    outState.putInt("_vocableCount", _vocableCount);
    outState.putInt("_rightSolutionCount", _rightSolutionCount);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    _categoryId = ((Integer) savedInstanceState.getSerializable("_categoryId"));
    _isRandom = savedInstanceState.getBoolean("_isRandom");
    _vocableCount = savedInstanceState.getInt("_vocableCount");
    _rightSolutionCount = savedInstanceState.getInt("_rightSolutionCount");
  }

  @Override
  public void setVocableImage() {
    // afterViews reaches this override too, so every image update is handed to UiThreadExecutor
    // for the main thread.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        EvaluationFragment_.super.setVocableImage();
      }
    }
    , 0);
  }

}
