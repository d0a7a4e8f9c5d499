/*
 * Binds the five views of chat_item: the bubble layout, the message and date text, the bubble tail
 * and the avatar image.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** chat_item: a message the other attendee sent. */
public class ChatItemBinding extends BaseBinding {
  public final LinearLayout bubbleLayout;
  public final TextView messageText;
  public final TextView dateText;
  public final ImageView imgBubbleTail;
  public final ImageView imgAvatar;

  public ChatItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    // These ids and field names match ChatItemSenderBinding one for one, so both layouts must
    // define the same five ids.
    bubbleLayout = root.findViewById(R.id.bubble_layout);
    messageText = root.findViewById(R.id.message_text);
    dateText = root.findViewById(R.id.date_text);
    imgBubbleTail = root.findViewById(R.id.img_bubble_tail);
    imgAvatar = root.findViewById(R.id.img_avatar);
  }
}
