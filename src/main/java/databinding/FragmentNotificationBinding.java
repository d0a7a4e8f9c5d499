/*
 * Holds the notification screen: the toolbar through LayoutToolbarBinding, a message TextView, the
 * list, a ProgressBar and a LayoutRetryBinding. All are taken from the root by id once in the
 * constructor.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_notification: the unread notifications. */
public class FragmentNotificationBinding extends BaseBinding {
  public final LayoutToolbarBinding toolbar;
  public final TextView messageText;
  public final RecyclerView notificationsRecycler;
  public final ProgressBar progressBar;
  public final LayoutRetryBinding noNetworkLayout;

  public FragmentNotificationBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbar = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar));
    messageText = root.findViewById(R.id.message_text);
    notificationsRecycler = root.findViewById(R.id.notifications_recycler);
    progressBar = root.findViewById(R.id.progress_bar);
    // The retry binding is built from the view with id no_network_layout; if that id is absent,
    // null is handed to LayoutRetryBinding.bind.
    noNetworkLayout = LayoutRetryBinding.bind(root.findViewById(R.id.no_network_layout));
  }
}
