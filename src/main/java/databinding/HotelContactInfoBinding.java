/*
 * Holds the hotel's four contact rows, each as a row container, a text and an icon, all found by
 * id under root when the binding is built. The static bind() builds the binding from a view that
 * is already inflated, using the default data binding component.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ieventapp.irei_springboard_2022.R;

/** hotel_contact_info: the hotel's address, phone, e-mail and website rows. */
public class HotelContactInfoBinding extends BaseBinding {
  /**
   * Row, text and icon are separate fields, so a whole row, only its value or only its icon can be
   * changed on its own.
   */
  public final View addressLayout;
  public final View phoneLayout;
  public final View emailLayout;
  public final View websiteLayout;
  public final TextView addressText;
  public final TextView phoneText;
  public final TextView emailText;
  public final TextView websiteText;
  public final View addressIcon;
  public final View phoneIcon;
  public final View emailIcon;
  public final View websiteIcon;

  public HotelContactInfoBinding(DataBindingComponent component, View root) {
    super(component, root);
    addressLayout = root.findViewById(R.id.address_layout);
    phoneLayout = root.findViewById(R.id.phone_layout);
    emailLayout = root.findViewById(R.id.email_layout);
    websiteLayout = root.findViewById(R.id.website_layout);
    addressText = root.findViewById(R.id.address_text);
    phoneText = root.findViewById(R.id.phone_text);
    emailText = root.findViewById(R.id.email_text);
    websiteText = root.findViewById(R.id.website_text);
    addressIcon = root.findViewById(R.id.address_icon);
    phoneIcon = root.findViewById(R.id.phone_icon);
    emailIcon = root.findViewById(R.id.email_icon);
    websiteIcon = root.findViewById(R.id.website_icon);
  }

  /**
   * DataBindingUtil.getDefaultComponent() returns whatever default component the app has set, or
   * null if none; nothing is inflated here, the given view is only searched.
   */
  public static HotelContactInfoBinding bind(View view) {
    return new HotelContactInfoBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
