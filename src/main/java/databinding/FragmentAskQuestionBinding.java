/*
 * Holds the question form: a nested AskQuestionHeaderBinding for the session header, the EditText,
 * the send Button and the progress container. Each is resolved once by id from the root, after the
 * base class has taken the component and root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_ask_question: a question to a session's speakers. */
public class FragmentAskQuestionBinding extends BaseBinding {
  public final AskQuestionHeaderBinding headerSession;
  public final EditText question;
  public final Button sendButton;
  public final View progressContainer;

  public FragmentAskQuestionBinding(DataBindingComponent component, View root) {
    super(component, root);
    headerSession = AskQuestionHeaderBinding.bind(root.findViewById(R.id.header_session));
    question = root.findViewById(R.id.question);
    sendButton = root.findViewById(R.id.send_button);
    progressContainer = root.findViewById(R.id.progress_container);
  }
}
