/*
 * Binds the single group-name text view of agenda_group_header.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ieventapp.irei_springboard_2022.R;

/** agenda_group_header: the name of a track above its sessions. */
public class AgendaGroupHeaderBinding extends BaseBinding {
  public final TextView txtGroupName;

  public AgendaGroupHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
    txtGroupName = root.findViewById(R.id.txt_group_name);
  }

  /**
   * Wraps an existing view, as AgendaGroupItemBinding does for its included header. No layout is
   * inflated, and the default component is passed.
   */
  public static AgendaGroupHeaderBinding bind(View view) {
    return new AgendaGroupHeaderBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
