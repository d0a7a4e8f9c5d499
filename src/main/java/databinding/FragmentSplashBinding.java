/*
 * Holds the splash ImageView, the ProgressBar and a LayoutRetryBinding built from the view with id
 * layout_retry. All are resolved from the root once, after the base class has taken the component
 * and root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_splash: the splash picture, its progress bar and the retry layout. */
public class FragmentSplashBinding extends BaseBinding {
  public final ImageView splash;
  public final ProgressBar pb;
  public final LayoutRetryBinding layoutRetry;

  public FragmentSplashBinding(DataBindingComponent component, View root) {
    super(component, root);
    splash = root.findViewById(R.id.splash);
    pb = root.findViewById(R.id.pb);
    layoutRetry = LayoutRetryBinding.bind(root.findViewById(R.id.layout_retry));
  }
}
