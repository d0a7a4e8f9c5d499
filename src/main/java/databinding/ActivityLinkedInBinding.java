/*
 * Holds the web view and progress bar of activity_linked_in, looked up once when the binding is
 * built. Either field is null if its id is absent from the layout.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** activity_linked_in: LinkedIn's sign-in page. */
public class ActivityLinkedInBinding extends BaseBinding {
  public final WebView webView;
  public final ProgressBar progressBar;

  public ActivityLinkedInBinding(DataBindingComponent component, View root) {
    super(component, root);
    webView = root.findViewById(R.id.web_view);
    progressBar = root.findViewById(R.id.progress_bar);
  }
}
