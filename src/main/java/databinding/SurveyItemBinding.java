/*
 * Holds the title TextView of one survey row, found once under root so a reused row is refilled
 * directly.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** survey_item: one row of the survey list. */
public class SurveyItemBinding extends BaseBinding {
  public final TextView titleText;

  public SurveyItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    titleText = root.findViewById(R.id.title_text);
  }
}
