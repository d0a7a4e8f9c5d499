/*
 * Resolves the agenda screen's views from the root once, in the constructor, after the base class
 * has received the component and root. The error area is kept as a nested LayoutRetryBinding made
 * from the view with id error_layout, and every other field is the view itself.
 */
package databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_agenda: the agenda's sessions by track with its day and track filters; the bookmarks reuse it. */
public class FragmentAgendaBinding extends BaseBinding {
  public final View headerLayout;
  public final View agendaFilterLayout;
  public final Spinner agendaSpinner;
  public final View dateFilterLayout;
  public final Spinner dateSpinner;
  public final RecyclerView agendaRecyclerView;
  public final TextView noDataView;
  public final LayoutRetryBinding errorLayout;
  public final View progressBar;

  public FragmentAgendaBinding(DataBindingComponent component, View root) {
    super(component, root);
    headerLayout = root.findViewById(R.id.header_layout);
    agendaFilterLayout = root.findViewById(R.id.agenda_filter_layout);
    agendaSpinner = root.findViewById(R.id.agenda_spinner);
    dateFilterLayout = root.findViewById(R.id.date_filter_layout);
    dateSpinner = root.findViewById(R.id.date_spinner);
    agendaRecyclerView = root.findViewById(R.id.agenda_recycler_view);
    noDataView = root.findViewById(R.id.no_data_view);
    // If error_layout is absent, findViewById returns null, and that null is what
    // LayoutRetryBinding.bind receives.
    errorLayout = LayoutRetryBinding.bind(root.findViewById(R.id.error_layout));
    progressBar = root.findViewById(R.id.progress_bar);
  }
}
