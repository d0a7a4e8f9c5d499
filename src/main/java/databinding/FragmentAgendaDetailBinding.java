/*
 * Binds the session detail screen: the constructor hands the component and root to the base class,
 * then looks up each view under the root by id, once, into final fields. The toolbar and the error
 * area are wrapped in their own bindings, AgendaDetailToolbarBinding and LayoutRetryBinding, made
 * from the views found by id. The rest are plain views, RecyclerViews or TextViews.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.ieventapp.irei_springboard_2022.R;

/** fragment_agenda_detail: one session: time, place, speakers, documents, sharing and questions. */
public class FragmentAgendaDetailBinding extends BaseBinding {
  public final AgendaDetailToolbarBinding toolbar;
  public final View contentLayout;
  public final TextView sessionName;
  public final TextView sessionTime;
  public final View locationLabel;
  public final View locationIcon;
  public final TextView locationText;
  public final View locationDivider;
  public final View descriptionHeader;
  public final TextView sessionDescription;
  public final View speakersSection;
  public final RecyclerView speakersRecycler;
  public final View pdfSection;
  public final RecyclerView pdfRecycler;
  public final View addToCalendarButton;
  public final View linkedInShareButton;
  public final View twitterShareButton;
  public final View facebookShareButton;
  /**
   * Declared as a TextView rather than a View, so the view under ask_question_button must be a
   * TextView or a subclass such as Button, or the assignment throws ClassCastException.
   */
  public final TextView askQuestionButton;
  public final View loadFailedLayout;
  public final LayoutRetryBinding errorLayout;
  public final View progressBar;

  public FragmentAgendaDetailBinding(DataBindingComponent component, View root) {
    super(component, root);
    toolbar = AgendaDetailToolbarBinding.bind(root.findViewById(R.id.toolbar));
    contentLayout = root.findViewById(R.id.content_layout);
    // The lookups do not depend on one another, so their order carries no meaning, and an absent
    // plain-view id leaves just that field null.
    sessionName = root.findViewById(R.id.session_name);
    sessionTime = root.findViewById(R.id.session_time);
    locationLabel = root.findViewById(R.id.location_label);
    locationIcon = root.findViewById(R.id.location_icon);
    locationText = root.findViewById(R.id.location_text);
    locationDivider = root.findViewById(R.id.location_divider);
    descriptionHeader = root.findViewById(R.id.description_header);
    sessionDescription = root.findViewById(R.id.session_description);
    speakersSection = root.findViewById(R.id.speakers_section);
    speakersRecycler = root.findViewById(R.id.speakers_recycler);
    pdfSection = root.findViewById(R.id.pdf_section);
    pdfRecycler = root.findViewById(R.id.pdf_recycler);
    addToCalendarButton = root.findViewById(R.id.add_to_calendar_button);
    linkedInShareButton = root.findViewById(R.id.linked_in_share_button);
    twitterShareButton = root.findViewById(R.id.twitter_share_button);
    facebookShareButton = root.findViewById(R.id.facebook_share_button);
    askQuestionButton = root.findViewById(R.id.ask_question_button);
    loadFailedLayout = root.findViewById(R.id.load_failed_layout);
    // Where an id occurs more than once under the root, findViewById keeps the first match of its
    // depth-first search.
    errorLayout = LayoutRetryBinding.bind(root.findViewById(R.id.error_layout));
    progressBar = root.findViewById(R.id.progress_bar);
  }
}
