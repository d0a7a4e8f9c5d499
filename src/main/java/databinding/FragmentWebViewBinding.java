/*
 * Binds the web page screen: the title bar becomes a nested binding made with the default binding
 * component, and the WebView is found directly under root.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_web_view: a web page under its own title bar. */
public class FragmentWebViewBinding extends BaseBinding {
  public final LayoutToolbarBinding toolbar;
  public final WebView webView;

  public FragmentWebViewBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbar = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar));
    webView = root.findViewById(R.id.web_view);
  }
}
