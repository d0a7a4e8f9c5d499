/*
 * Binds the five views of agenda_item, each found by id at construction: the session container,
 * the speaker image, and three text views for time, name and speakers.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** agenda_item: one session in the agenda or the bookmarks. */
public class AgendaItemBinding extends BaseBinding {
  /**
   * Typed as View, so the layout may use any view class for the session container.
   */
  public final View layoutSession;
  public final ImageView imgSpeaker;
  public final TextView txtSessionTime;
  public final TextView txtSessionName;
  public final TextView txtSpeakers;

  public AgendaItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    layoutSession = root.findViewById(R.id.layout_session);
    imgSpeaker = root.findViewById(R.id.img_speaker);
    txtSessionTime = root.findViewById(R.id.txt_session_time);
    txtSessionName = root.findViewById(R.id.txt_session_name);
    txtSpeakers = root.findViewById(R.id.txt_speakers);
  }
}
