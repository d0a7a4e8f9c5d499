package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** website_item: one website link of a sponsor; the text is the root. */
public class WebsiteItemBinding extends BaseBinding {
  public final TextView txtWebsite;

  public WebsiteItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    txtWebsite = root.findViewById(R.id.txt_website);
  }
}
