/*
 * Finds three views under ids named by single letters, one EditText and two Buttons, and stores
 * them in fields named by the same letters.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** passcode_dialog: the passcode field (q) with cancel (r) and submit (s). */
public class PasscodeDialogBinding extends BaseBinding {
  public final EditText q;
  public final Button r;
  public final Button s;

  public PasscodeDialogBinding(DataBindingComponent component, View root) {
    super(component, root);
    q = root.findViewById(R.id.q);
    r = root.findViewById(R.id.r);
    s = root.findViewById(R.id.s);
  }
}
