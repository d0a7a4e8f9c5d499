/*
 * Binds one agenda group, with the header as a nested AgendaGroupHeaderBinding and the sessions as
 * a RecyclerView.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** agenda_group_item: one track of the agenda with its sessions. */
public class AgendaGroupItemBinding extends BaseBinding {
  public final AgendaGroupHeaderBinding header;
  public final RecyclerView rvSessions;

  public AgendaGroupItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    // R.id.header must exist in the layout, because its view is passed straight to the header's
    // bind.
    header = AgendaGroupHeaderBinding.bind(root.findViewById(R.id.header));
    rvSessions = root.findViewById(R.id.rv_sessions);
  }
}
