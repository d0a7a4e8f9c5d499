/*
 * Holds the poll list, an error text, a loading ProgressBar and a retry binding made from the view
 * with id ll_empty_view. Each is resolved by id from the root once in the constructor and kept in
 * a final field.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_polls: the poll list. */
public class FragmentPollsBinding extends BaseBinding {
  public final RecyclerView rvPolls;
  public final TextView tvErrorMessage;
  public final ProgressBar pbLoading;
  public final LayoutRetryBinding llEmptyView;

  public FragmentPollsBinding(DataBindingComponent component, View root) {
    super(component, root);
    rvPolls = root.findViewById(R.id.rv_polls);
    tvErrorMessage = root.findViewById(R.id.tv_error_message);
    pbLoading = root.findViewById(R.id.pb_loading);
    llEmptyView = LayoutRetryBinding.bind(root.findViewById(R.id.ll_empty_view));
  }
}
