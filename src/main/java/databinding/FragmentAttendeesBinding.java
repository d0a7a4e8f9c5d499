/*
 * Resolves the attendee list screen from the root. The toolbar and the error area are wrapped in
 * nested bindings made from the views with ids toolbar_layout and error_layout, while the search
 * row, list, empty text and progress bar are kept as views. Each field is final and looked up
 * once, after the base class has taken the component and root.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_attendees: the attendee list with its search field. */
public class FragmentAttendeesBinding extends BaseBinding {
  public final LayoutToolbarBinding toolbarLayout;
  public final LinearLayout searchContainer;
  public final EditText searchEditText;
  /**
   * Both search buttons are typed as TextView, so a Button or any other TextView subclass under
   * these ids also fits the cast.
   */
  public final TextView clearSearchButton;
  public final TextView closeSearchButton;
  public final RecyclerView attendeesRecyclerView;
  public final TextView emptyView;
  public final ProgressBar progressBar;
  public final LayoutRetryBinding errorLayout;

  public FragmentAttendeesBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbarLayout = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar_layout));
    searchContainer = root.findViewById(R.id.search_container);
    searchEditText = root.findViewById(R.id.search_edit_text);
    clearSearchButton = root.findViewById(R.id.clear_search_button);
    closeSearchButton = root.findViewById(R.id.close_search_button);
    attendeesRecyclerView = root.findViewById(R.id.attendees_recycler_view);
    emptyView = root.findViewById(R.id.empty_view);
    progressBar = root.findViewById(R.id.progress_bar);
    errorLayout = LayoutRetryBinding.bind(root.findViewById(R.id.error_layout));
  }
}
