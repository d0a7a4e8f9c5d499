/*
 * Binds the five views of attendees_item, each found by id when the binding is built: a row
 * container, a photo, and three text views for title, headline and company.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** attendees_item: one attendee (or company) row. */
public class AttendeesItemBinding extends BaseBinding {
  /**
   * The container must be a LinearLayout or a subclass in the layout, or the assignment throws
   * ClassCastException.
   */
  public final LinearLayout container;
  public final ImageView photo;
  public final TextView title;
  public final TextView headline;
  public final TextView company;

  public AttendeesItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    container = root.findViewById(R.id.container);
    photo = root.findViewById(R.id.photo);
    title = root.findViewById(R.id.title);
    headline = root.findViewById(R.id.headline);
    company = root.findViewById(R.id.company);
  }
}
