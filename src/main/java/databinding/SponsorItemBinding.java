/*
 * Finds one sponsor tile's layout, logo, sponsor name and category name under root when the
 * binding is built.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** sponsor_item: one sponsor tile; the tile is the root. */
public class SponsorItemBinding extends BaseBinding {
  /**
   * View.findViewById checks root's own id first, so when the tile is the root this field is root
   * itself.
   */
  public final LinearLayout sponsorLayout;
  public final ImageView imgSponsor;
  public final TextView txtSponsorName;
  public final TextView txtCategoryName;

  public SponsorItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    sponsorLayout = root.findViewById(R.id.sponsor_layout);
    imgSponsor = root.findViewById(R.id.img_sponsor);
    txtSponsorName = root.findViewById(R.id.txt_sponsor_name);
    txtCategoryName = root.findViewById(R.id.txt_category_name);
  }
}
