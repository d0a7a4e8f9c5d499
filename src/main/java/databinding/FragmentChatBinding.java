/*
 * Holds one chat screen's views: the toolbar as a nested LayoutToolbarBinding, the message list, a
 * loading ProgressBar, the input field, the send control and a second ProgressBar. All are found
 * by id from the root once in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_chat: the messages of one chat and the input to send one. */
public class FragmentChatBinding extends BaseBinding {
  public final LayoutToolbarBinding toolbar;
  public final RecyclerView chatRecyclerView;
  public final ProgressBar progressBar;
  public final EditText messageEditText;
  public final TextView sendButton;
  /**
   * Kept apart from progressBar, since the two are looked up under different ids, progress_bar and
   * sending_progress_bar.
   */
  public final ProgressBar sendingProgressBar;

  public FragmentChatBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbar = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar));
    chatRecyclerView = root.findViewById(R.id.chat_recycler_view);
    progressBar = root.findViewById(R.id.progress_bar);
    messageEditText = root.findViewById(R.id.message_edit_text);
    sendButton = root.findViewById(R.id.send_button);
    sendingProgressBar = root.findViewById(R.id.sending_progress_bar);
  }
}
