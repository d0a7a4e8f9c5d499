/*
 * Wraps the one heading TextView of the detail header layout; bind() builds the binding with the
 * default data binding component for a header view that already exists.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ieventapp.irei_springboard_2022.R;

/** layout_detail_header: a section heading of a detail page. */
public class LayoutDetailHeaderBinding extends BaseBinding {
  public final TextView txtHeader;

  public LayoutDetailHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
    txtHeader = root.findViewById(R.id.txt_header);
  }

  public static LayoutDetailHeaderBinding bind(View view) {
    return new LayoutDetailHeaderBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
