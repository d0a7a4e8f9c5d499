/*
 * Looks up the contact list, its progress views, the empty view and the nested retry binding under
 * the root, once, after the base class has taken the component and root.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_contact: the event's contact groups. */
public class FragmentContactBinding extends BaseBinding {
  public final RecyclerView recyclerView;
  public final View progressContainer;
  public final View progressBar;
  public final View emptyView;
  public final LayoutRetryBinding errorLayout;

  public FragmentContactBinding(DataBindingComponent component, View root) {
    super(component, root);
    recyclerView = root.findViewById(R.id.recycler_view);
    progressContainer = root.findViewById(R.id.progress_container);
    // progressBar and progressContainer come from separate ids, and both are plain View fields, so
    // no cast here can throw.
    progressBar = root.findViewById(R.id.progress_bar);
    emptyView = root.findViewById(R.id.empty_view);
    errorLayout = LayoutRetryBinding.bind(root.findViewById(R.id.error_layout));
  }
}
