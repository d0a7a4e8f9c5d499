/*
 * Holds the invite screen's views, each found by id under the root once in the constructor, after
 * the base class has taken the component and root. This binding has no nested bindings, only
 * views; the search field, the selection count and the empty text are typed more narrowly than
 * View.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_invite: the phone's contacts with a search box and the bar that sends the invitation. */
public class FragmentInviteBinding extends BaseBinding {
  public final EditText searchEditText;
  public final View searchContainer;
  public final TextView clearSearchButton;
  /**
   * clearSearchButton and clearTextButton come from different ids, clear_search_button and
   * clear_text_button, and only the first is typed TextView.
   */
  public final View clearTextButton;
  public final View hiddenFocusView;
  public final RecyclerView recyclerView;
  public final TextView emptyText;
  public final View progressBar;
  public final TextView selectedCountText;
  public final View selectionBar;
  public final View sendButton;

  public FragmentInviteBinding(DataBindingComponent component, View root) {
    super(component, root);
    searchEditText = root.findViewById(R.id.search_edit_text);
    searchContainer = root.findViewById(R.id.search_container);
    clearSearchButton = root.findViewById(R.id.clear_search_button);
    clearTextButton = root.findViewById(R.id.clear_text_button);
    hiddenFocusView = root.findViewById(R.id.hidden_focus_view);
    recyclerView = root.findViewById(R.id.recycler_view);
    emptyText = root.findViewById(R.id.empty_text);
    progressBar = root.findViewById(R.id.progress_bar);
    // selectedCountText is a TextView and selectionBar a plain View, so only the count's lookup
    // carries a cast.
    selectedCountText = root.findViewById(R.id.selected_count_text);
    selectionBar = root.findViewById(R.id.selection_bar);
    sendButton = root.findViewById(R.id.send_button);
  }
}
