/*
 * Holds the title TextView of one poll row, found once under root so a reused row is refilled
 * directly.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** poll_item: one row of the poll list. */
public class PollItemBinding extends BaseBinding {
  public final TextView pollTitle;

  public PollItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    pollTitle = root.findViewById(R.id.poll_title);
  }
}
