/*
 * Wraps the title bar layout's title text and back button, found under root; bind() lets other
 * bindings build it from an included view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ieventapp.irei_springboard_2022.R;

/** layout_toolbar: the title bar with a back button that full-screen pages include. */
public class LayoutToolbarBinding extends BaseBinding {
  public final TextView titleText;
  public final ImageView backButton;

  public LayoutToolbarBinding(DataBindingComponent component, View root) {
    super(component, root);
    titleText = root.findViewById(R.id.title_text);
    backButton = root.findViewById(R.id.back_button);
  }

  /**
   * The survey cover and web view bindings call this, so both title bars expose a title TextView
   * and an ImageView back button.
   */
  public static LayoutToolbarBinding bind(View view) {
    return new LayoutToolbarBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
