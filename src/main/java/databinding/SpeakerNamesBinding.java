/*
 * Finds the nine views of a session's list row under root. The same fields serve a speaker row and
 * a document row, and the caller shows the views that fit the kind of row. Fields typed as View
 * are only shown, hidden or clicked.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** speaker_names: a speaker row or a document row of a session. */
public class SpeakerNamesBinding extends BaseBinding {
  public final View item;
  public final View layoutSpeaker;
  /**
   * Two speaker images, top and regular, both found here; both exist in every row, and the caller
   * picks which one to use.
   */
  public final ImageView imgSpeakerTop;
  public final ImageView imgSpeaker;
  public final ImageView icon;
  public final TextView title;
  public final TextView txtSpeakerName;
  public final View clickIndicator;
  public final View divider;

  public SpeakerNamesBinding(DataBindingComponent component, View root) {
    super(component, root);
    item = root.findViewById(R.id.item);
    layoutSpeaker = root.findViewById(R.id.layout_speaker);
    imgSpeakerTop = root.findViewById(R.id.img_speaker_top);
    imgSpeaker = root.findViewById(R.id.img_speaker);
    icon = root.findViewById(R.id.icon);
    title = root.findViewById(R.id.title);
    txtSpeakerName = root.findViewById(R.id.txt_speaker_name);
    clickIndicator = root.findViewById(R.id.click_indicator);
    divider = root.findViewById(R.id.divider);
  }
}
