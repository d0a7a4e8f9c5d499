/*
 * Holds the heading and description TextViews found by id under the root, after the base class has
 * taken the component and root. Both are looked up once and kept final.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** dynamic_group: one headed part of the hotel's description. */
public class DynamicGroupBinding extends BaseBinding {
  public final TextView headingText;
  public final TextView descriptionText;

  public DynamicGroupBinding(DataBindingComponent component, View root) {
    super(component, root);
    headingText = root.findViewById(R.id.heading_text);
    descriptionText = root.findViewById(R.id.description_text);
  }
}
