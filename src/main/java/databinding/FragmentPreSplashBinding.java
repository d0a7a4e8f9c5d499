/*
 * Adds no fields: the constructor only passes the component and root on to the base class.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** fragment_pre_splash: the splash picture alone. */
public class FragmentPreSplashBinding extends BaseBinding {
  public FragmentPreSplashBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
