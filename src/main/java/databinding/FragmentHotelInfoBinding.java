/*
 * Resolves the hotel info screen from the root: text views for the name and description, a
 * ConstraintLayout container, loading and empty views, and two nested bindings. LayoutRetryBinding
 * covers the error area and HotelContactInfoBinding the contact rows. All are set once in the
 * constructor, after the base class has received the component and root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_hotel_info: the hotel's name, description, contact rows and headed descriptions. */
public class FragmentHotelInfoBinding extends BaseBinding {
  public final TextView hotelName;
  public final TextView hotelDescription;
  public final View descriptionAnchor;
  public final ConstraintLayout descriptionContainer;
  public final View loader;
  public final View emptyView;
  public final LayoutRetryBinding errorLayout;
  public final HotelContactInfoBinding contactInfo;

  public FragmentHotelInfoBinding(DataBindingComponent component, View root) {
    super(component, root);
    hotelName = root.findViewById(R.id.hotel_name);
    hotelDescription = root.findViewById(R.id.hotel_description);
    descriptionAnchor = root.findViewById(R.id.description_anchor);
    // Typed ConstraintLayout, so the view under description_container must be one or a subclass,
    // or the constructor throws ClassCastException.
    descriptionContainer = root.findViewById(R.id.description_container);
    loader = root.findViewById(R.id.loader);
    emptyView = root.findViewById(R.id.empty_view);
    errorLayout = LayoutRetryBinding.bind(root.findViewById(R.id.error_layout));
    contactInfo = HotelContactInfoBinding.bind(root.findViewById(R.id.contact_info));
  }
}
