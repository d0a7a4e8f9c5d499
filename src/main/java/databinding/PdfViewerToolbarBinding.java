/*
 * Wraps the document viewer's title bar, a title TextView and a close view found under root;
 * bind() builds it from an already inflated view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ieventapp.irei_springboard_2022.R;

/** pdf_viewer_toolbar: the document viewer's title bar with its close button. */
public class PdfViewerToolbarBinding extends BaseBinding {
  public final TextView title;
  public final View closeButton;

  public PdfViewerToolbarBinding(DataBindingComponent component, View root) {
    super(component, root);
    title = root.findViewById(R.id.title);
    closeButton = root.findViewById(R.id.close_button);
  }

  /**
   * Uses the default data binding component from DataBindingUtil, like the other static bind
   * methods of this package.
   */
  public static PdfViewerToolbarBinding bind(View view) {
    return new PdfViewerToolbarBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
