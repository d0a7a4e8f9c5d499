/*
 * Binds the single header text view of contact_group_header.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ieventapp.irei_springboard_2022.R;

/** contact_group_header: the heading of a contact group. */
public class ContactGroupHeaderBinding extends BaseBinding {
  public final TextView headerText;

  public ContactGroupHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
    headerText = root.findViewById(R.id.header_text);
  }

  /**
   * Wraps an existing view, such as an included header, with DataBindingUtil's default component.
   * If the view lacks R.id.header_text, headerText is null.
   */
  public static ContactGroupHeaderBinding bind(View view) {
    return new ContactGroupHeaderBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
