/*
 * Looks up the survey list screen's views once, when the binding is made from its root, and keeps
 * them in final fields, so callers never search the view tree again.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_survey: the survey list. */
public class FragmentSurveyBinding extends BaseBinding {
  public final RecyclerView recyclerView;
  public final TextView errorText;
  public final ProgressBar progressBar;
  public final LayoutRetryBinding emptyState;

  public FragmentSurveyBinding(DataBindingComponent component, View root) {
    super(component, root);
    recyclerView = root.findViewById(R.id.recycler_view);
    errorText = root.findViewById(R.id.error_text);
    progressBar = root.findViewById(R.id.progress_bar);
    // The retry layout gets its own binding, built from the view under empty_state, so its button
    // is reached as emptyState.retryButton.
    emptyState = LayoutRetryBinding.bind(root.findViewById(R.id.empty_state));
  }
}
