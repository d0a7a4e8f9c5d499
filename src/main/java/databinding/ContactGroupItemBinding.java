/*
 * Wraps the root of contact_group_item. The base class receives the component and root first. The
 * constructor then resolves the header through its own binding and the list by id, once, into
 * final fields.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** contact_group_item: a group's heading over the list of its contacts. */
public class ContactGroupItemBinding extends BaseBinding {
  public final ContactGroupHeaderBinding headerLayout;
  public final RecyclerView recyclerView;

  public ContactGroupItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    headerLayout = ContactGroupHeaderBinding.bind(root.findViewById(R.id.header_layout));
    recyclerView = root.findViewById(R.id.recycler_view);
  }
}
