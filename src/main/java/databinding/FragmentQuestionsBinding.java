/*
 * Binds the question screen: after the base class receives the component and root, the constructor
 * finds each field by id under the root, once, into final fields. The toolbar is the one nested
 * binding; the rest are views, and the submit and skip controls each have their own ProgressBar.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_questions: one question of a survey or a poll, with its options. */
public class FragmentQuestionsBinding extends BaseBinding {
  public final LayoutToolbarBinding toolbar;
  public final TextView questionNumberText;
  public final TextView questionText;
  public final RecyclerView optionsRecyclerView;
  /**
   * submitButton is typed Button but skipButton only TextView, so the skip control may be any
   * TextView, while the submit one must be a Button or a subclass.
   */
  public final Button submitButton;
  public final ProgressBar submitProgress;
  public final TextView skipButton;
  public final ProgressBar skipProgress;
  public final View placeholderView;
  public final ProgressBar loadingIndicator;
  public final TextView emptyState;

  public FragmentQuestionsBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbar = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar));
    questionNumberText = root.findViewById(R.id.question_number_text);
    questionText = root.findViewById(R.id.question_text);
    optionsRecyclerView = root.findViewById(R.id.options_recycler_view);
    submitButton = root.findViewById(R.id.submit_button);
    submitProgress = root.findViewById(R.id.submit_progress);
    skipButton = root.findViewById(R.id.skip_button);
    skipProgress = root.findViewById(R.id.skip_progress);
    placeholderView = root.findViewById(R.id.placeholder_view);
    loadingIndicator = root.findViewById(R.id.loading_indicator);
    emptyState = root.findViewById(R.id.empty_state);
  }
}
