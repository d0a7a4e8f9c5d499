/*
 * Holds the list, the empty text, a retry binding made from the view with id layout_error and a
 * FrameLayout loading view. Each is looked up once from the root in the constructor, after the
 * base class has received the component and root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_speakers: one tab's speaker grid with its empty, error and loading states. */
public class FragmentSpeakersBinding extends BaseBinding {
  public final RecyclerView recyclerView;
  public final TextView emptyView;
  public final LayoutRetryBinding layoutError;
  public final FrameLayout loadingLayout;

  public FragmentSpeakersBinding(DataBindingComponent component, View root) {
    super(component, root);
    recyclerView = root.findViewById(R.id.recycler_view);
    emptyView = root.findViewById(R.id.empty_view);
    layoutError = LayoutRetryBinding.bind(root.findViewById(R.id.layout_error));
    loadingLayout = root.findViewById(R.id.loading_layout);
  }
}
