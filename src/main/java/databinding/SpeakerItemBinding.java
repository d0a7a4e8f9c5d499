/*
 * Finds the photo, name, title and company views of one grid cell under root when the binding is
 * built and keeps them as final fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** speaker_item: a speaker of the grid, with the small image. */
public class SpeakerItemBinding extends BaseBinding {
  public final ImageView imgSpeaker;
  public final TextView textName;
  public final TextView textTitle;
  public final TextView textCompany;

  public SpeakerItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    imgSpeaker = root.findViewById(R.id.img_speaker);
    textName = root.findViewById(R.id.text_name);
    textTitle = root.findViewById(R.id.text_title);
    textCompany = root.findViewById(R.id.text_company);
  }
}
