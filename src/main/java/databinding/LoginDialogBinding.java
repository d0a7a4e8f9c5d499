/*
 * Finds the sign-in dialog's two buttons under root when the binding is built and keeps them as
 * final fields for the dialog to attach click handlers.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** login_dialog: asks the user to sign in with LinkedIn. */
public class LoginDialogBinding extends BaseBinding {
  public final Button btnLogin;
  public final Button btnDismiss;

  public LoginDialogBinding(DataBindingComponent component, View root) {
    super(component, root);
    btnLogin = root.findViewById(R.id.btn_login);
    btnDismiss = root.findViewById(R.id.btn_dismiss);
  }
}
