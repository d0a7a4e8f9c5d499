/*
 * Binds the map screen: after the base class receives the component and root, the constructor
 * fills fifteen final fields from the root by id, once. The toolbar and the error area are nested
 * bindings, LayoutToolbarBinding and LayoutRetryBinding. The map sits in a FrameLayout and the
 * pins in a RecyclerView, and the drop-down is a Spinner whose layout and background are kept as
 * separate views.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_map: the venue map with its location drop-down. */
public class FragmentMapBinding extends BaseBinding {
  public final LayoutToolbarBinding toolbarLayout;
  public final View topBar;
  public final View headerLayout;
  public final View headerDivider;
  public final View spinnerLayout;
  public final View spinnerBackground;
  public final Spinner locationSpinner;
  /**
   * A FrameLayout field, so the view under map_container must be a FrameLayout or a subclass;
   * anything else makes the constructor throw ClassCastException.
   */
  public final FrameLayout mapContainer;
  public final ProgressBar mapProgressBar;
  public final View progressLayout;
  public final View contentLayout;
  public final View listContainer;
  public final RecyclerView pinsRecyclerView;
  public final TextView emptyText;
  public final LayoutRetryBinding errorLayout;

  public FragmentMapBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbarLayout = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar_layout));
    topBar = root.findViewById(R.id.top_bar);
    headerLayout = root.findViewById(R.id.header_layout);
    headerDivider = root.findViewById(R.id.header_divider);
    spinnerLayout = root.findViewById(R.id.spinner_layout);
    spinnerBackground = root.findViewById(R.id.spinner_background);
    locationSpinner = root.findViewById(R.id.location_spinner);
    mapContainer = root.findViewById(R.id.map_container);
    // mapProgressBar and progressLayout are separate lookups under different ids.
    mapProgressBar = root.findViewById(R.id.map_progress_bar);
    progressLayout = root.findViewById(R.id.progress_layout);
    contentLayout = root.findViewById(R.id.content_layout);
    listContainer = root.findViewById(R.id.list_container);
    pinsRecyclerView = root.findViewById(R.id.pins_recycler_view);
    emptyText = root.findViewById(R.id.empty_text);
    errorLayout = LayoutRetryBinding.bind(root.findViewById(R.id.error_layout));
  }
}
