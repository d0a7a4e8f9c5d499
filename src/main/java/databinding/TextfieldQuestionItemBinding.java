/*
 * Holds the EditText of a free-text answer, found under root, from which the caller reads what the
 * user typed.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** textfield_question_item: the answer field of a descriptive question. */
public class TextfieldQuestionItemBinding extends BaseBinding {
  public final EditText answerEditText;

  public TextfieldQuestionItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    answerEditText = root.findViewById(R.id.answer_edit_text);
  }
}
