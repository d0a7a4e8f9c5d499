/*
 * Binds one attendee's detail screen: after the base class receives the component and root, the
 * constructor looks up twenty fields by id under the root, once, into final fields. The toolbar
 * and the contact header are the two nested bindings, LayoutToolbarBinding and
 * LayoutDetailHeaderBinding. The rest are the views themselves, and the phone and e-mail parts
 * each have a LinearLayout field plus an icon field and a text field.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_attendees_detail: one attendee's profile, contact rows and chat button. */
public class FragmentAttendeesDetailBinding extends BaseBinding {
  public final LayoutToolbarBinding toolbar;
  public final ProgressBar progressBar;
  public final ImageView imgAttendee;
  public final TextView txtName;
  public final TextView txtHeadline;
  public final TextView txtCompany;
  /**
   * The chat control is typed LinearLayout, so the view with id btn_chat must be a LinearLayout or
   * a subclass; a Button there would make the constructor throw ClassCastException.
   */
  public final LinearLayout btnChat;
  public final ImageView imgChat;
  public final TextView txtChat;
  public final LinearLayout contactInfoLayout;
  public final LayoutDetailHeaderBinding contactHeader;
  public final LinearLayout layoutPhone;
  public final ImageView phoneIcon;
  public final TextView txtPhone;
  public final LinearLayout layoutEmail;
  public final ImageView emailIcon;
  public final TextView txtEmail;
  public final TextView txtAddress;
  public final LinearLayout descriptionLayout;
  public final TextView txtDescription;

  public FragmentAttendeesDetailBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbar = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar));
    progressBar = root.findViewById(R.id.progress_bar);
    imgAttendee = root.findViewById(R.id.img_attendee);
    txtName = root.findViewById(R.id.txt_name);
    txtHeadline = root.findViewById(R.id.txt_headline);
    txtCompany = root.findViewById(R.id.txt_company);
    btnChat = root.findViewById(R.id.btn_chat);
    imgChat = root.findViewById(R.id.img_chat);
    txtChat = root.findViewById(R.id.txt_chat);
    contactInfoLayout = root.findViewById(R.id.contact_info_layout);
    // contact_header is searched for under the whole root, like every other id here, and not only
    // inside contact_info_layout.
    contactHeader = LayoutDetailHeaderBinding.bind(root.findViewById(R.id.contact_header));
    layoutPhone = root.findViewById(R.id.layout_phone);
    phoneIcon = root.findViewById(R.id.phone_icon);
    txtPhone = root.findViewById(R.id.txt_phone);
    layoutEmail = root.findViewById(R.id.layout_email);
    emailIcon = root.findViewById(R.id.email_icon);
    txtEmail = root.findViewById(R.id.txt_email);
    txtAddress = root.findViewById(R.id.txt_address);
    descriptionLayout = root.findViewById(R.id.description_layout);
    txtDescription = root.findViewById(R.id.txt_description);
  }
}
