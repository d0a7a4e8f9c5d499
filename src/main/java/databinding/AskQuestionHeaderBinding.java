/*
 * Binds the back button and the session-name text of ask_question_header, found by id on the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ieventapp.irei_springboard_2022.R;

/** ask_question_header: the session's name with a back button. */
public class AskQuestionHeaderBinding extends BaseBinding {
  public final View backButton;
  public final TextView sessionName;

  public AskQuestionHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
    backButton = root.findViewById(R.id.back_button);
    sessionName = root.findViewById(R.id.session_name);
  }

  /**
   * Wraps an existing view with DataBindingUtil's default component. Nothing is inflated, so the
   * view must already hold both ids for the fields to be set.
   */
  public static AskQuestionHeaderBinding bind(View view) {
    return new AskQuestionHeaderBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
