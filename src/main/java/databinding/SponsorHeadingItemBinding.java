/*
 * Holds a category heading's text and a nested RecyclerView found under root, so each heading row
 * carries its own list of sponsors.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** sponsor_heading_item: a category heading over its sponsors' grid. */
public class SponsorHeadingItemBinding extends BaseBinding {
  public final TextView txtHeading;
  /**
   * No adapter or layout manager is set here; the list is only found.
   */
  public final RecyclerView rvSponsors;

  public SponsorHeadingItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    txtHeading = root.findViewById(R.id.txt_heading);
    rvSponsors = root.findViewById(R.id.rv_sponsors);
  }
}
