/*
 * Holds the TextView of one scale step, found under root; each step of the scale is a separate row
 * with its own binding.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** range_bar_question_item: one step of a rating scale. */
public class RangeBarQuestionItemBinding extends BaseBinding {
  public final TextView rangeText;

  public RangeBarQuestionItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    rangeText = root.findViewById(R.id.range_text);
  }
}
