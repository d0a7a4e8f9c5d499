/*
 * Holds the single CheckBox of one option row, found under root; unlike the single-choice row,
 * several of these can be checked at once.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** multi_choice_question_item: an option of a multiple-choice question. */
public class MultiChoiceQuestionItemBinding extends BaseBinding {
  public final CheckBox optionCheckBox;

  public MultiChoiceQuestionItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    optionCheckBox = root.findViewById(R.id.option_check_box);
  }
}
