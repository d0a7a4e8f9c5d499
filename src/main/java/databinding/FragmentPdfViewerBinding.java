/*
 * Holds a toolbar binding, the WebView and a progress view. Each is found under the root by id
 * once in the constructor, after the base class has taken the component and root.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_pdf_viewer: a session document in a web view. */
public class FragmentPdfViewerBinding extends BaseBinding {
  public final PdfViewerToolbarBinding toolbar;
  public final WebView webView;
  public final View progress;

  public FragmentPdfViewerBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbar = PdfViewerToolbarBinding.bind(root.findViewById(R.id.toolbar));
    webView = root.findViewById(R.id.web_view);
    progress = root.findViewById(R.id.progress);
  }
}
