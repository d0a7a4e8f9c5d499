/*
 * Finds the five views of one notification row under root when the binding is built. The row
 * layout, icon and text hold every notification, while the accept and reject images serve chat
 * requests.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** notification_item: one notification, with accept and decline for a chat request. */
public class NotificationItemBinding extends BaseBinding {
  public final LinearLayout layoutNotification;
  public final ImageView imgNotification;
  public final TextView txtNotification;
  /**
   * ImageViews rather than Buttons, so they take clicks through plain View listeners.
   */
  public final ImageView imgAccept;
  public final ImageView imgReject;

  public NotificationItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    layoutNotification = root.findViewById(R.id.layout_notification);
    imgNotification = root.findViewById(R.id.img_notification);
    txtNotification = root.findViewById(R.id.txt_notification);
    imgAccept = root.findViewById(R.id.img_accept);
    imgReject = root.findViewById(R.id.img_reject);
  }
}
