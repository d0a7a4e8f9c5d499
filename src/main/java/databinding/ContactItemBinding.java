/*
 * Resolves ten views of contact_item from the root passed to the constructor, after the base class
 * has received the component and root. Every field is final and set once, so a later change to the
 * view hierarchy is not seen by this binding.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** contact_item: a contact's name, position, phone and e-mail, with call and e-mail buttons. */
public class ContactItemBinding extends BaseBinding {
  public final TextView nameText;
  public final TextView positionText;
  public final TextView phoneText;
  public final TextView emailText;
  public final View phoneRow;
  public final View emailRow;
  public final View callButton;
  public final View emailButton;
  public final View topDivider;
  public final View bottomDivider;

  public ContactItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    // The four text fields are cast to TextView, so a view of another class under these ids makes
    // the constructor throw ClassCastException.
    nameText = root.findViewById(R.id.name_text);
    positionText = root.findViewById(R.id.position_text);
    phoneText = root.findViewById(R.id.phone_text);
    emailText = root.findViewById(R.id.email_text);
    phoneRow = root.findViewById(R.id.phone_row);
    emailRow = root.findViewById(R.id.email_row);
    callButton = root.findViewById(R.id.call_button);
    emailButton = root.findViewById(R.id.email_button);
    topDivider = root.findViewById(R.id.top_divider);
    bottomDivider = root.findViewById(R.id.bottom_divider);
  }
}
