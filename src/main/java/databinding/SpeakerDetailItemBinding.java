/*
 * Finds the views of one session row under root: the row layout, the session's name, time and
 * location texts, and a spacer view.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** speaker_detail_item: one session of a speaker. */
public class SpeakerDetailItemBinding extends BaseBinding {
  public final LinearLayout sessionItem;
  public final TextView tvSessionName;
  public final TextView tvSessionTime;
  public final TextView tvSessionLocation;
  /**
   * A plain View found like the others; nothing here changes its visibility, so the caller does
   * that per row.
   */
  public final View lastItemSpacer;

  public SpeakerDetailItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    sessionItem = root.findViewById(R.id.session_item);
    tvSessionName = root.findViewById(R.id.tv_session_name);
    tvSessionTime = root.findViewById(R.id.tv_session_time);
    tvSessionLocation = root.findViewById(R.id.tv_session_location);
    lastItemSpacer = root.findViewById(R.id.last_item_spacer);
  }
}
