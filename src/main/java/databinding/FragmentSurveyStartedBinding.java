/*
 * Resolves every view of the survey cover screen once, when the binding is made from its root, and
 * keeps each in a final field. The toolbar and the retry layout are nested bindings, so their
 * children are reached through those objects and not through this class. Fields typed only as View
 * hold views that callers show, hide or size without a cast.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_survey_started: the cover screen of a survey. */
public class FragmentSurveyStartedBinding extends BaseBinding {
  public final LayoutToolbarBinding toolbar;
  public final ProgressBar loadingView;
  public final TextView noSurveyText;
  public final View coverHeaderView;
  public final TextView coverContentText;
  public final View coverDividerView;
  public final View coverBottomView;
  public final View eventHeaderView;
  public final ImageView surveyStartedEventImage;
  public final View eventDividerView;
  public final View eventBottomView;
  public final TextView surveyStartedTitle;
  public final ImageView surveyStartedLogo;
  public final TextView surveyStartedPresenterName;
  public final Button surveyStartedButton;
  public final LayoutRetryBinding retryLayout;

  public FragmentSurveyStartedBinding(DataBindingComponent component, View root) {
    super(component, root);
    // LayoutToolbarBinding.bind uses DataBindingUtil's default component, not the component passed
    // to this constructor, and the same holds for the retry layout below.
    toolbar = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar));
    loadingView = root.findViewById(R.id.loading_view);
    noSurveyText = root.findViewById(R.id.no_survey_text);
    coverHeaderView = root.findViewById(R.id.cover_header_view);
    coverContentText = root.findViewById(R.id.cover_content_text);
    coverDividerView = root.findViewById(R.id.cover_divider_view);
    coverBottomView = root.findViewById(R.id.cover_bottom_view);
    eventHeaderView = root.findViewById(R.id.event_header_view);
    surveyStartedEventImage = root.findViewById(R.id.survey_started_event_image);
    eventDividerView = root.findViewById(R.id.event_divider_view);
    eventBottomView = root.findViewById(R.id.event_bottom_view);
    surveyStartedTitle = root.findViewById(R.id.survey_started_title);
    surveyStartedLogo = root.findViewById(R.id.survey_started_logo);
    surveyStartedPresenterName = root.findViewById(R.id.survey_started_presenter_name);
    surveyStartedButton = root.findViewById(R.id.survey_started_button);
    retryLayout = LayoutRetryBinding.bind(root.findViewById(R.id.retry_layout));
  }
}
