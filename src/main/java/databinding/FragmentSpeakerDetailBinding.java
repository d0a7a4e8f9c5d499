/*
 * Holds a speaker's detail screen: a nested toolbar binding, an ImageView, five TextViews, the
 * session list and a FrameLayout loading view. Each is resolved once by id from the root, after
 * the base class has taken the component and root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_speaker_detail: a speaker's card and sessions. */
public class FragmentSpeakerDetailBinding extends BaseBinding {
  public final LayoutToolbarBinding toolbar;
  public final ImageView imgSpeaker;
  public final TextView tvSpeakerName;
  public final TextView tvSpeakerTitle;
  public final TextView tvCompanyName;
  public final TextView tvDescription;
  public final TextView tvNoSessions;
  public final RecyclerView rvSessions;
  public final FrameLayout loadingView;

  public FragmentSpeakerDetailBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbar = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar));
    imgSpeaker = root.findViewById(R.id.img_speaker);
    tvSpeakerName = root.findViewById(R.id.tv_speaker_name);
    tvSpeakerTitle = root.findViewById(R.id.tv_speaker_title);
    tvCompanyName = root.findViewById(R.id.tv_company_name);
    tvDescription = root.findViewById(R.id.tv_description);
    // tvNoSessions and rvSessions are separate lookups, and both stay set for the binding's whole
    // life.
    tvNoSessions = root.findViewById(R.id.tv_no_sessions);
    rvSessions = root.findViewById(R.id.rv_sessions);
    // Typed FrameLayout, so loading_view must be a FrameLayout or a subclass; a different view
    // class makes the constructor throw ClassCastException.
    loadingView = root.findViewById(R.id.loading_view);
  }
}
