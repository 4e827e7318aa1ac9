/*
 * Shows the result of a session. A header and an image are derived from the right-solution and
 * vocable counts, and the OK and next-session buttons each post a sticky event to the default
 * EventBus.
 */
package de.zalnolio.vokabelapp.ui.fragments;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.zalnolio.vokabelapp.ui.events.NewSessionEvent;
import de.zalnolio.vokabelapp.ui.events.SessionFinishedEvent;
import de.zalnolio.vokabelapp.ui.utils.StringUtils;
import de.zalnolio.vokabelapp.ui.utils.VocableUtils;

import org.greenrobot.eventbus.EventBus;

public class EvaluationFragment extends BaseFragment {

  protected Integer _categoryId;

  protected boolean _isRandom;

  public int _vocableCount;

  protected int _rightSolutionCount;

  protected ImageView _evaluateImage;

  protected TextView _rightSolution;

  protected Button _buttonOk;
  protected Button _buttonNextSession;

  /**
   * The header and image read the counts that were set from arguments or saved state before the
   * views were bound.
   */
  public void afterViews() {
    setupToolbar();
    setHeader();
    setTitle("", _isRandom);
    setVocableImage();
    setButtons();
  }

  /**
   * In random mode both buttons get weight 1 and share the row; otherwise only the OK button's
   * weight is set, to 2.
   */
  private void setButtons() {
    LinearLayout.LayoutParams layoutParams;
    if (_isRandom) {
      layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
      _buttonNextSession.setLayoutParams(layoutParams);
    }
    else {
      layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
    }
    _buttonOk.setLayoutParams(layoutParams);
  }

  private void setHeader() {
    if (_rightSolution != null) {
      String header = StringUtils.getVocableEvaluateTitle(_rightSolutionCount, _vocableCount);
      _rightSolution.setText(header);
    }
  }

  public void setVocableImage() {
    int drawId = VocableUtils.getDrawableByEvaluation(_vocableCount, _rightSolutionCount);

    if (_evaluateImage != null) {
      _evaluateImage.setImageDrawable(ContextCompat.getDrawable(getContext(), drawId));
    }
  }

  public void onOkButtonClicked() {
    // Sticky posts stay on the bus, so subscribers that register after the click still receive the
    // event.
    EventBus.getDefault().postSticky(new SessionFinishedEvent());
  }

  public void onNextSessionClicked() {
    EventBus.getDefault().postSticky(new NewSessionEvent());
  }
}
