/*
 * Looks up the four views of one contact row under root once, so an adapter can fill a reused row
 * through the final fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** invite_item: a phone contact with its photo, name, e-mail and check mark. */
public class InviteItemBinding extends BaseBinding {
  /**
   * A plain View, so a caller can show or hide it but reads no checked state from it.
   */
  public final View checkMark;
  public final TextView contactNameText;
  public final TextView contactEmailText;
  public final ImageView contactPhoto;

  public InviteItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    checkMark = root.findViewById(R.id.check_mark);
    contactNameText = root.findViewById(R.id.contact_name_text);
    contactEmailText = root.findViewById(R.id.contact_email_text);
    contactPhoto = root.findViewById(R.id.contact_photo);
  }
}
