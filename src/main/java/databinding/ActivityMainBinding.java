/*
 * Looks up ten views of activity_main once, in the constructor, and keeps them in public final
 * fields for callers. A view whose id is missing leaves its field null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.ieventapp.irei_springboard_2022.R;

/** activity_main: the drawer, the toolbar with the notification badge, the pages and the banner ad. */
public class ActivityMainBinding extends BaseBinding {
  public final DrawerLayout drawerLayout;
  public final NavigationView navigationView;
  public final Toolbar toolbar;
  public final TextView txtToolbarTitle;
  public final ImageView imgNotification;
  public final ImageView imgNotificationBadge;
  public final TextView txtNotificationCount;
  /**
   * Typed as plain View, so the layout may use any view class for the banner and loader
   * containers. The other fields need the exact class or a subclass, or construction throws
   * ClassCastException.
   */
  public final View bannerLayout;
  public final ImageView imgBannerAd;
  public final View loaderLayout;

  public ActivityMainBinding(DataBindingComponent component, View root) {
    super(component, root);
    drawerLayout = root.findViewById(R.id.drawer_layout);
    navigationView = root.findViewById(R.id.navigation_view);
    toolbar = root.findViewById(R.id.toolbar);
    txtToolbarTitle = root.findViewById(R.id.txt_toolbar_title);
    imgNotification = root.findViewById(R.id.img_notification);
    imgNotificationBadge = root.findViewById(R.id.img_notification_badge);
    txtNotificationCount = root.findViewById(R.id.txt_notification_count);
    bannerLayout = root.findViewById(R.id.banner_layout);
    imgBannerAd = root.findViewById(R.id.img_banner_ad);
    loaderLayout = root.findViewById(R.id.loader_layout);
  }
}
