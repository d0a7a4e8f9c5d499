/*
 * Holds the single RadioButton of one option row, found under root, so each reused row's option is
 * reached without a new search.
 */
package databinding;

import android.view.View;
import android.widget.RadioButton;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** mcq_question_item: a single-choice option. */
public class McqQuestionItemBinding extends BaseBinding {
  public final RadioButton optionButton;

  public McqQuestionItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    optionButton = root.findViewById(R.id.option_button);
  }
}
