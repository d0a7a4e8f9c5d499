package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** map_item: a pin's name in the list of pins. */
public class MapItemBinding extends BaseBinding {
  public final TextView pinNameText;

  public MapItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    pinNameText = root.findViewById(R.id.pin_name_text);
  }
}
