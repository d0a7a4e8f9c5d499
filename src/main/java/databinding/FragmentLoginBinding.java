/*
 * Holds the sign-in screen's content container, image button, progress bar and two text links.
 * Each is resolved once by id from the root, after the base class has received the component and
 * root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_login: LinkedIn sign-in, skip and the privacy link. */
public class FragmentLoginBinding extends BaseBinding {
  public final LinearLayout splashContent;
  public final ImageView imgBtnSplashLinkedin;
  public final ProgressBar progressBar;
  public final TextView tvSkipSignIn;
  public final TextView tvPrivacyPolicy;

  public FragmentLoginBinding(DataBindingComponent component, View root) {
    super(component, root);
    splashContent = root.findViewById(R.id.splash_content);
    // Typed ImageView, so the view under img_btn_splash_linkedin must be an ImageView or a
    // subclass such as ImageButton.
    imgBtnSplashLinkedin = root.findViewById(R.id.img_btn_splash_linkedin);
    progressBar = root.findViewById(R.id.progress_bar);
    tvSkipSignIn = root.findViewById(R.id.tv_skip_sign_in);
    tvPrivacyPolicy = root.findViewById(R.id.tv_privacy_policy);
  }
}
