/*
 * Wraps the retry layout's single button, found under root; the screen bindings of this package
 * build it through bind() on their included view.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ieventapp.irei_springboard_2022.R;

/** layout_retry: the error message with a retry button that screens include. */
public class LayoutRetryBinding extends BaseBinding {
  public final Button retryButton;

  public LayoutRetryBinding(DataBindingComponent component, View root) {
    super(component, root);
    retryButton = root.findViewById(R.id.retry_button);
  }

  /**
   * The survey list, survey cover and welcome bindings call this on the view their include id
   * resolves to.
   */
  public static LayoutRetryBinding bind(View view) {
    return new LayoutRetryBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
