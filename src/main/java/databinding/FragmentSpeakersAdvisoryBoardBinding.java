/*
 * Holds two Buttons and a NonSwipeAbleViewPager found by id under the root, once, after the base
 * class has taken the component and root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;
import com.prinonor.ievent_remastered.customviews.NonSwipeAbleViewPager;

/** fragment_speakers_advisory_board: the speakers and advisory-board tabs over their pager. */
public class FragmentSpeakersAdvisoryBoardBinding extends BaseBinding {
  public final Button buttonLeft;
  public final Button buttonRight;
  public final NonSwipeAbleViewPager viewPager;

  public FragmentSpeakersAdvisoryBoardBinding(DataBindingComponent component, View root) {
    super(component, root);
    buttonLeft = root.findViewById(R.id.button_left);
    buttonRight = root.findViewById(R.id.button_right);
    // The cast targets NonSwipeAbleViewPager, so the view under view_pager must be that class or a
    // subclass of it.
    viewPager = root.findViewById(R.id.view_pager);
  }
}
