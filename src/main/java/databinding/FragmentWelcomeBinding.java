/*
 * Finds the welcome screen's views under root when the binding is built and keeps them in final
 * fields, with the retry layout wrapped in its own binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_welcome: the welcome page's banner, title and text. */
public class FragmentWelcomeBinding extends BaseBinding {
  public final TextView txtTitle;
  public final TextView txtDesc;
  public final ImageView imgEvent;
  public final View emptyView;
  /**
   * Typed as View, not ProgressBar, so any view with this id fits, and only View methods are
   * available without a cast.
   */
  public final View progressBar;
  public final LayoutRetryBinding layoutRetry;

  public FragmentWelcomeBinding(DataBindingComponent component, View root) {
    super(component, root);
    txtTitle = root.findViewById(R.id.txt_title);
    txtDesc = root.findViewById(R.id.txt_desc);
    imgEvent = root.findViewById(R.id.img_event);
    emptyView = root.findViewById(R.id.empty_view);
    progressBar = root.findViewById(R.id.progress_bar);
    layoutRetry = LayoutRetryBinding.bind(root.findViewById(R.id.layout_retry));
  }
}
