/*
 * Holds a sponsor's detail screen: the toolbar through LayoutToolbarBinding, an ImageView, a
 * LinearLayout about section, two TextViews, the websites list and an error TextView. Each is set
 * once from the root by id, after the base class has received the component and root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_sponsors_detail: a sponsor's logo, about text and websites. */
public class FragmentSponsorsDetailBinding extends BaseBinding {
  public final LayoutToolbarBinding toolbar;
  public final ImageView imgSponsor;
  public final LinearLayout layoutAbout;
  public final TextView txtAboutTitle;
  public final TextView txtDescription;
  public final RecyclerView recyclerWebsites;
  public final TextView errorView;

  public FragmentSponsorsDetailBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbar = LayoutToolbarBinding.bind(root.findViewById(R.id.toolbar));
    imgSponsor = root.findViewById(R.id.img_sponsor);
    layoutAbout = root.findViewById(R.id.layout_about);
    txtAboutTitle = root.findViewById(R.id.txt_about_title);
    txtDescription = root.findViewById(R.id.txt_description);
    recyclerWebsites = root.findViewById(R.id.recycler_websites);
    // errorView is a TextView lookup; if error_view is absent from the layout, the field is simply
    // null, since nothing here checks it.
    errorView = root.findViewById(R.id.error_view);
  }
}
