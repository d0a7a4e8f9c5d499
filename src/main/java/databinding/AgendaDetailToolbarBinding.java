/*
 * Binds the back button, title text and bookmark icon of agenda_detail_toolbar, each found by id
 * on the given root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ieventapp.irei_springboard_2022.R;

/** agenda_detail_toolbar: the session's title bar with back and bookmark. */
public class AgendaDetailToolbarBinding extends BaseBinding {
  public final View backButton;
  public final TextView titleText;
  public final ImageView bookmarkIcon;

  public AgendaDetailToolbarBinding(DataBindingComponent component, View root) {
    super(component, root);
    backButton = root.findViewById(R.id.back_button);
    titleText = root.findViewById(R.id.title_text);
    bookmarkIcon = root.findViewById(R.id.bookmark_icon);
  }

  /**
   * Wraps a view that is already inflated, such as an included toolbar, using DataBindingUtil's
   * default component. It inflates nothing.
   */
  public static AgendaDetailToolbarBinding bind(View view) {
    return new AgendaDetailToolbarBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
