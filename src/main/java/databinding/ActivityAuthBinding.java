package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** activity_auth: the container the start screens show in (R.id.container). */
public class ActivityAuthBinding extends BaseBinding {
  public ActivityAuthBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
