/*
 * Builds lists of ShowcaseViewTarget steps. In each step, a view target or null comes first, then
 * an empty string, then a text localized for languageCode through LanguageUtils, then the
 * localized dismiss-button label. Each call returns a new ArrayList, so callers may reorder or
 * extend it without affecting other calls. The entries are added in a fixed order within each
 * list.
 */
package de.zalnolio.vokabelapp.ui;

import android.app.Activity;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import de.zalnolio.vokabelapp.R;
import de.zalnolio.vokabelapp.model.ShowcaseViewTarget;
import de.zalnolio.vokabelapp.ui.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowCaseTargetFactory {
    /**
     * One step highlighting only the chapter-count view.
     */
    public static List<ShowcaseViewTarget> createChapterSingleTarget(Activity context, String languageCode) {
        List<ShowcaseViewTarget> targets = new ArrayList<>();
        targets.add(new ShowcaseViewTarget(new ViewTarget(R.id.chapter_count, context), "",
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_highlight_count_chapter, languageCode),
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_dismiss_button_text, languageCode)));

        return targets;
    }

    /**
     * Five steps in order: chapter, vocable, exercises, chapter list, chapter count. The last step
     * is built the same way as the one from createChapterSingleTarget. ViewTarget resolves each id
     * through the given activity, so these views must exist in its current layout.
     */
    public static List<ShowcaseViewTarget> createChapterTargets(Activity context, String languageCode) {
        List<ShowcaseViewTarget> targets = new ArrayList<>();
        targets.add(new ShowcaseViewTarget(new ViewTarget(R.id.chapter_target, context), "",
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_highlight_chapter, languageCode),
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_dismiss_button_text, languageCode)));

        targets.add(new ShowcaseViewTarget(new ViewTarget(R.id.vocable_target, context), "",
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_highlight_vocable, languageCode),
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_dismiss_button_text, languageCode)));

        targets.add(new ShowcaseViewTarget(new ViewTarget(R.id.exercises_target, context), "",
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_highlight_exercise, languageCode),
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_dismiss_button_text, languageCode)));

        targets.add(new ShowcaseViewTarget(new ViewTarget(R.id.chapter_list, context), "",
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_highlight_list, languageCode),
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_dismiss_button_text, languageCode)));

        targets.add(new ShowcaseViewTarget(new ViewTarget(R.id.chapter_count, context), "",
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_highlight_count_chapter, languageCode),
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_dismiss_button_text, languageCode)));

        return targets;
    }

    /**
     * Passes no view target, so this step carries only the mode-selection text and the dismiss
     * label.
     */
    public static List<ShowcaseViewTarget> createModeTargets(Activity context, String languageCode) {
        List<ShowcaseViewTarget> targets = new ArrayList<>();
        targets.add(new ShowcaseViewTarget(null, "",
                LanguageUtils.getLanguageStringFromResource(context,  R.string.show_case_select_mode, languageCode),
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_dismiss_button_text, languageCode)));

        return targets;
    }

    /**
     * Like createModeTargets, it has no view target and holds only the wrong-solution text.
     */
    public static List<ShowcaseViewTarget> createSolutionTargets(Activity context, String languageCode) {
        List<ShowcaseViewTarget> targets = new ArrayList<>();
        targets.add(new ShowcaseViewTarget(null, "",
                LanguageUtils.getLanguageStringFromResource(context,  R.string.show_case_wrong_solution, languageCode),
                LanguageUtils.getLanguageStringFromResource(context, R.string.show_case_dismiss_button_text, languageCode)));

        return targets;
    }
}
