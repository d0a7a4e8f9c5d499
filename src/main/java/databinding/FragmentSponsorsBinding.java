/*
 * Holds the sponsor category list, an empty TextView, a retry binding built from error_layout and
 * a ProgressBar. Each is found by id under the root once in the constructor, after the base class
 * has received the component and root, and kept final.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_sponsors: the sponsor categories with their empty, error and progress states. */
public class FragmentSponsorsBinding extends BaseBinding {
  public final RecyclerView rvSponsorCategories;
  public final TextView txtEmpty;
  public final LayoutRetryBinding errorLayout;
  public final ProgressBar progressBar;

  public FragmentSponsorsBinding(DataBindingComponent component, View root) {
    super(component, root);
    rvSponsorCategories = root.findViewById(R.id.rv_sponsor_categories);
    txtEmpty = root.findViewById(R.id.txt_empty);
    errorLayout = LayoutRetryBinding.bind(root.findViewById(R.id.error_layout));
    progressBar = root.findViewById(R.id.progress_bar);
  }
}
