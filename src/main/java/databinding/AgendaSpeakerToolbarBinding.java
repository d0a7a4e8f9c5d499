/*
 * Binds the back button and title text of agenda_speaker_toolbar, found by id on the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.ieventapp.irei_springboard_2022.R;

/** agenda_speaker_toolbar: the speaker page's title bar with a back button. */
public class AgendaSpeakerToolbarBinding extends BaseBinding {
  public final View buttonBack;
  public final TextView textToolbarTitle;

  public AgendaSpeakerToolbarBinding(DataBindingComponent component, View root) {
    super(component, root);
    buttonBack = root.findViewById(R.id.button_back);
    textToolbarTitle = root.findViewById(R.id.text_toolbar_title);
  }

  /**
   * Wraps a view that is already inflated, passing DataBindingUtil's default component. A missing
   * id leaves its field null.
   */
  public static AgendaSpeakerToolbarBinding bind(View view) {
    return new AgendaSpeakerToolbarBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
