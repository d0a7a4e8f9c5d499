package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** general_dialog: the page-over ad (r) with its close button (q) and loader (t). */
public class GeneralDialogBinding extends BaseBinding {
  public final Button q;
  public final ImageView r;
  public final ProgressBar t;

  public GeneralDialogBinding(DataBindingComponent component, View root) {
    super(component, root);
    q = root.findViewById(R.id.q);
    r = root.findViewById(R.id.r);
    t = root.findViewById(R.id.t);
  }
}
