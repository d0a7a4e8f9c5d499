/*
 * Holds one speaker's toolbar binding, picture and four text views. All are found under the root
 * by id once in the constructor, after the base class has taken the component and root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_agenda_view_speaker: one speaker of a session. */
public class FragmentAgendaViewSpeakerBinding extends BaseBinding {
  public final AgendaSpeakerToolbarBinding toolbar;
  public final ImageView imgSpeaker;
  public final TextView name;
  public final TextView title;
  public final TextView company;
  public final TextView description;

  public FragmentAgendaViewSpeakerBinding(DataBindingComponent component, View root) {
    super(component, root);
    // The toolbar is reached through AgendaSpeakerToolbarBinding.bind on the view with id toolbar,
    // not stored as a bare view.
    toolbar = AgendaSpeakerToolbarBinding.bind(root.findViewById(R.id.toolbar));
    imgSpeaker = root.findViewById(R.id.img_speaker);
    name = root.findViewById(R.id.name);
    title = root.findViewById(R.id.title);
    company = root.findViewById(R.id.company);
    description = root.findViewById(R.id.description);
  }
}
