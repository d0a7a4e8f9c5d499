/*
 * Builds the app's object graph once per application and hands it to Android classes.
 * Builder.build() creates the component, and its constructor runs initialize(), which fills each
 * provider field with a lambda that resolves its own dependencies only when get() is called.
 * inject(IEventApp) sets the application's fields and installs a dispatching injector made from
 * injectorFactories(); dagger-android uses it to route each registered class to its injectX
 * method. Those methods read the shared provider fields, so a cached provider gives the same
 * object to the application and to every screen, while an uncached one runs its constructor or
 * module call again for each screen.
 */
package di;

import ads.data.AdsLocalDataSource;
import ads.data.AdsRepository;
import ads.schedule.AdScheduler;
import ads.schedule.ThemeManager;
import app.agenda.AgendaDataSource;
import app.analytics.AnalyticsRepository;
import app.chat.ChatRepository;
import app.data.EventRepository;
import app.data.SignInAction;
import app.data.SocialRepository;
import app.data.UserProvider;
import app.data.UserSessionRepository;
import app.di.AppComponent;
import app.di.AppModule;
import app.hotel.HotelInfoRepository;
import app.keyvalue.KeyValueRepository;
import app.map.LocationDataSource;
import app.notification.NotificationRepository;
import app.poll.PollRepository;
import app.poll2.PollRemoteDataSource;
import app.speakers.SpeakersDataSource;
import app.survey.SurveyRepository;
import app.survey.SurveyStartRepository;
import app.upload.UploadResultHelper;
import app.user.UserRepository;
import attendee.AttendeeDataSource;
import bookmark.BookmarkRepository;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.prinonor.ievent_remastered.IEventApp;
import com.prinonor.ievent_remastered.database.AppDatabase;
import com.prinonor.ievent_remastered.network.NetworkHandler;
import com.prinonor.ievent_remastered.ui.auth.AuthActivity;
import com.prinonor.ievent_remastered.ui.auth.AuthModule;
import com.prinonor.ievent_remastered.ui.auth.AuthPresenter;
import com.prinonor.ievent_remastered.ui.auth.login.LoginFragment;
import com.prinonor.ievent_remastered.ui.auth.login.LoginPresenter;
import com.prinonor.ievent_remastered.ui.auth.preSplash.PreSplashFragment;
import com.prinonor.ievent_remastered.ui.auth.preSplash.PreSplashPresenter;
import com.prinonor.ievent_remastered.ui.auth.splash.SplashFragment;
import com.prinonor.ievent_remastered.ui.auth.splash.SplashPresenter;
import com.prinonor.ievent_remastered.ui.auth.splash.linkedin.LinkedInActivity;
import com.prinonor.ievent_remastered.ui.main.LoginDialog;
import com.prinonor.ievent_remastered.ui.main.MainActivity;
import com.prinonor.ievent_remastered.ui.main.MainModule;
import com.prinonor.ievent_remastered.ui.main.MainPresenter;
import com.prinonor.ievent_remastered.ui.main.agenda.AgendaFragment;
import com.prinonor.ievent_remastered.ui.main.agenda.AgendaPresenter;
import com.prinonor.ievent_remastered.ui.main.agenda.detail.AgendaDetailFragment;
import com.prinonor.ievent_remastered.ui.main.agenda.detail.AgendaDetailPresenter;
import com.prinonor.ievent_remastered.ui.main.agenda.detail.agenda_view_speaker_detail.AgendaViewSpeakerFragment;
import com.prinonor.ievent_remastered.ui.main.agenda.detail.agenda_view_speaker_detail.AgendaViewSpeakerPresenter;
import com.prinonor.ievent_remastered.ui.main.agenda.detail.ask_question.AskQuestionFragment;
import com.prinonor.ievent_remastered.ui.main.agenda.detail.ask_question.AskQuestionPresenter;
import com.prinonor.ievent_remastered.ui.main.agenda.detail.pdf.PDFViewerFragment;
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesFragment;
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesPresenter;
import com.prinonor.ievent_remastered.ui.main.attendees.detail.AttendeeDetailPresenter;
import com.prinonor.ievent_remastered.ui.main.attendees.detail.AttendeesDetailFragment;
import com.prinonor.ievent_remastered.ui.main.bookmark.BookmarksFragment;
import com.prinonor.ievent_remastered.ui.main.bookmark.BookmarksPresenter;
import com.prinonor.ievent_remastered.ui.main.chat.ChatFragment;
import com.prinonor.ievent_remastered.ui.main.chat.ChatPresenter;
import com.prinonor.ievent_remastered.ui.main.contact.ContactFragment;
import com.prinonor.ievent_remastered.ui.main.contact.ContactPresenter;
import com.prinonor.ievent_remastered.ui.main.dialog.GeneralDialog;
import com.prinonor.ievent_remastered.ui.main.dialog.GeneralDialogPresenter;
import com.prinonor.ievent_remastered.ui.main.dialog.PasscodeDialog;
import com.prinonor.ievent_remastered.ui.main.hotelInfo.HotelInfoFragment;
import com.prinonor.ievent_remastered.ui.main.hotelInfo.HotelInfoPresenter;
import com.prinonor.ievent_remastered.ui.main.invite.InviteFragment;
import com.prinonor.ievent_remastered.ui.main.invite.InvitePresenter;
import com.prinonor.ievent_remastered.ui.main.map.MapFragment;
import com.prinonor.ievent_remastered.ui.main.map.MapPresenter;
import com.prinonor.ievent_remastered.ui.main.notification.NotificationFragment;
import com.prinonor.ievent_remastered.ui.main.notification.NotificationPresenter;
import com.prinonor.ievent_remastered.ui.main.speakers.SpeakersList.SpeakersFragment;
import com.prinonor.ievent_remastered.ui.main.speakers.SpeakersList.SpeakersPresenter;
import com.prinonor.ievent_remastered.ui.main.speakers.detail.SpeakerDetailFragment;
import com.prinonor.ievent_remastered.ui.main.speakers.detail.SpeakerDetailPresenter;
import com.prinonor.ievent_remastered.ui.main.speakers.speakers_advisory.SpeakersAdvisoryFragment;
import com.prinonor.ievent_remastered.ui.main.speakers.speakers_advisory.SpeakersAdvisoryPresenter;
import com.prinonor.ievent_remastered.ui.main.sponsors.SponsorsFragment;
import com.prinonor.ievent_remastered.ui.main.sponsors.SponsorsPresenter;
import com.prinonor.ievent_remastered.ui.main.sponsors.detail.SponsorsDetailFragment;
import com.prinonor.ievent_remastered.ui.main.sponsors.detail.SponsorsDetailPresenter;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.PollsFragment;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.PollsFragment_MembersInjector;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.PollsPresenter;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions.QuestionsFragment;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions.QuestionsFragment_MembersInjector;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions.QuestionsPresenter;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.SurveyFragment;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.SurveyFragment_MembersInjector;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.SurveyPresenter;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions.SurveyQuestionFragment;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions.SurveyQuestionFragment_MembersInjector;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions.SurveyQuestionPresenter;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted.SurveyStartedFragment;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted.SurveyStartedFragment_MembersInjector;
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted.SurveyStartedPresenter;
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment;
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment_Factory;
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment_MembersInjector;
import com.prinonor.ievent_remastered.ui.main.webView.WebViewPresenter;
import com.prinonor.ievent_remastered.ui.main.welcome.WelcomeFragment;
import com.prinonor.ievent_remastered.ui.main.welcome.WelcomeFragment_MembersInjector;
import com.prinonor.ievent_remastered.ui.main.welcome.WelcomePresenter;
import contactdata.ContactRepository;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import executors.AppExecutors;
import hotelinfo.HotelRepository;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import local.SurveyLocalRepo;
import navigation.NotificationHelper;
import org.greenrobot.eventbus.EventBus;
import sponsorlocal.SponsorsLocalRepository;
import sponsors.SponsorsRepository;
import welcome.WelcomeRepository;

/**
 * The app's graph, AppComponent, written by hand in the style of the component Dagger generates
 * (no annotation processor runs). AppModule's bindings are singletons; MainModule's and
 * AuthModule's give a new instance to each injection point; types the graph needs and no module
 * provides are built here.
 *
 * <p>Each activity, fragment, dialog, service and worker that is injected registers in
 * {@link #injectorFactories()} with one entry, {@code map.put(X.class, injector(this::injectX));},
 * and a private {@code injectX(X instance)} below that sets its fields.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * One module object for the component's lifetime; every AppModule call in initialize() goes to
   * this same instance.
   */
  private final AppModule appModule = new AppModule();

  /**
   * The application given to the builder, and the first argument of the module calls for the
   * database, user provider, network handler, Firestore, event, social and sponsor repositories.
   */
  private final IEventApp application;

  /**
   * Like every provider field below, this is set once in initialize() and never reassigned. A
   * field wrapped in DoubleCheck caches its first result; the others build again on each get().
   */
  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<AppExecutors> provideAppExecutorsProvider;

  private Provider<KeyValueRepository> provideKeyValuePairRepositoryProvider;

  /**
   * Cached. Its first get() builds the executors, the database and the key-value repository, in
   * that argument order, before this repository.
   */
  private Provider<UserSessionRepository> provideUserSessionRepositoryProvider;

  private Provider<UserProvider> provideUserProviderProvider;

  private Provider<UploadResultHelper> provideUploadResultHelperProvider;

  /**
   * Most repositories depend on this. A first get() builds, in order, the executors, database,
   * key-value repository and session repository through the session lambda, then the user provider
   * and the upload helper; later calls return the cached handler.
   */
  private Provider<NetworkHandler> provideNetworkHandlerProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<FirebaseAuth> provideFirebaseAuthProvider;

  private Provider<FirebaseFirestore> provideFirestoreProvider;

  private Provider<SignInAction> provideSignInActionProvider;

  private Provider<ChatRepository> provideChatRepositoryProvider;

  private Provider<EventRepository> provideEventRepositoryProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * Holds a SocialRepository whatever its name says; it is cached and built from the network
   * handler and the user repository.
   */
  private Provider<SocialRepository> provideLinkedInRepositoryProvider;

  private Provider<NotificationHelper> provideNotificationHelperProvider;

  private Provider<NotificationRepository> provideNotificationRepositoryProvider;

  /**
   * Uncached: each get() constructs a new PollRepository over the shared database and executors.
   */
  private Provider<PollRepository> pollRepositoryProvider;

  /**
   * Holds the PollRemoteDataSource. Because it is cached, the PollRepository it takes comes from a
   * single get() of pollRepositoryProvider and is a different object from the one
   * QuestionsPresenter receives.
   */
  private Provider<PollRemoteDataSource> providePollRepositoryProvider;

  /**
   * Uncached SurveyLocalRepo. Not to be confused with provideSurveyLocalRepoProvider, which holds
   * a SurveyStartRepository.
   */
  private Provider<SurveyLocalRepo> surveyLocalRepoProvider;

  private Provider<SurveyRepository> provideSurveyRepositoryProvider;

  private Provider<AdsLocalDataSource> provideAdsLocalDataSourceProvider;

  private Provider<AdsRepository> provideAdsRepositoryProvider;

  private Provider<AdScheduler> provideAdSchedulerProvider;

  private Provider<ThemeManager> provideThemeManagerProvider;

  /**
   * Uncached: each get() makes a new ContactRepository, which shares only the cached network
   * handler.
   */
  private Provider<ContactRepository> contactRepositoryProvider;

  /**
   * This field and the ones down to provideWelcomeRepoProvider call MainModule on every get(),
   * with no caching here, so two screens injected one after the other each trigger a separate
   * module call.
   */
  private Provider<AgendaDataSource> provideAgendaRepoProvider;

  private Provider<AnalyticsRepository> provideAnalyticsRepoProvider;

  private Provider<AttendeeDataSource> provideAttendeesRepoProvider;

  private Provider<BookmarkRepository> provideBookmarkRepoProvider;

  /**
   * The local half of the hotel data. provideHotelInfoRepoProvider calls this on each of its own
   * get() calls.
   */
  private Provider<HotelInfoRepository> provideHotelInfoLocalRepoProvider;

  private Provider<HotelRepository> provideHotelInfoRepoProvider;

  private Provider<LocationDataSource> provideMapRepoProvider;

  private Provider<SpeakersDataSource> provideSpeakersRepoProvider;

  private Provider<SponsorsLocalRepository> provideSponsorLocalRepoProvider;

  private Provider<SponsorsRepository> provideSponsorRepoProvider;

  /**
   * Holds a SurveyStartRepository from MainModule, not the SurveyLocalRepo in
   * surveyLocalRepoProvider. MainPresenter, NotificationPresenter, SurveyPresenter and
   * SurveyStartedPresenter take this one.
   */
  private Provider<SurveyStartRepository> provideSurveyLocalRepoProvider;

  private Provider<WelcomeRepository> provideWelcomeRepoProvider;

  /**
   * A second source of AnalyticsRepository, from AuthModule. Only AuthPresenter and
   * SplashPresenter use it; the main screens use provideAnalyticsRepoProvider.
   */
  private Provider<AnalyticsRepository> createAnalyticsRepositoryProvider;


  /**
   * Private, so components come only from Builder.build(), after the application is checked.
   * initialize() has to run before the component is returned, because every inject method reads
   * the provider fields.
   */
  private DaggerAppComponent(IEventApp applicationParam) {
    this.application = applicationParam;
    initialize();
  }

  /**
   * Entry point: call setApplication, then build; calling build without setApplication throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Only assigns lambdas and calls no get(), so nothing is built yet. Each lambda reads the other
   * fields when it is called, not when it is created, so the order of assignments is free as long
   * as every field is set before the first get().
   */
  private void initialize() {
    // DoubleCheck.provider makes the first get() run the lambda under a lock and every later get()
    // return that same object; this is what keeps each AppModule binding to one instance per
    // component.
    this.provideAppDatabaseProvider = DoubleCheck.provider(() -> appModule.provideAppDatabase$irei_springboard_2022(application));
    this.provideAppExecutorsProvider = DoubleCheck.provider(() -> appModule.provideAppExecutors$irei_springboard_2022());
    this.provideKeyValuePairRepositoryProvider = DoubleCheck.provider(() -> appModule.provideKeyValuePairRepository$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get()));
    this.provideUserSessionRepositoryProvider = DoubleCheck.provider(() -> appModule.provideUserSessionRepository$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get(), provideKeyValuePairRepositoryProvider.get()));
    this.provideUserProviderProvider = DoubleCheck.provider(() -> appModule.provideUserProvider(application, provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get(), provideUserSessionRepositoryProvider.get()));
    this.provideUploadResultHelperProvider = DoubleCheck.provider(() -> appModule.provideUploadResultHelper$irei_springboard_2022());
    this.provideNetworkHandlerProvider = DoubleCheck.provider(() -> appModule.provideNetworkHandler$irei_springboard_2022(application, provideUserSessionRepositoryProvider.get(), provideUserProviderProvider.get(), provideUploadResultHelperProvider.get()));
    this.provideEventBusProvider = DoubleCheck.provider(() -> appModule.provideEventBus());
    this.provideFirebaseAuthProvider = DoubleCheck.provider(() -> appModule.provideFirebaseAuth());
    this.provideFirestoreProvider = DoubleCheck.provider(() -> appModule.provideFirestore(application));
    this.provideSignInActionProvider = DoubleCheck.provider(() -> appModule.provideSignInAction$irei_springboard_2022(provideFirebaseAuthProvider.get()));
    this.provideChatRepositoryProvider = DoubleCheck.provider(() -> appModule.provideChatRepository(provideFirestoreProvider.get()));
    this.provideEventRepositoryProvider = DoubleCheck.provider(() -> appModule.provideEventRepository$irei_springboard_2022(application, provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get(), provideNetworkHandlerProvider.get()));
    this.provideUserRepositoryProvider = DoubleCheck.provider(() -> appModule.provideUserRepository$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get()));
    this.provideLinkedInRepositoryProvider = DoubleCheck.provider(() -> appModule.provideLinkedInRepository$irei_springboard_2022(application, provideNetworkHandlerProvider.get(), provideUserRepositoryProvider.get()));
    this.provideNotificationHelperProvider = DoubleCheck.provider(() -> appModule.provideNotificationHelper$irei_springboard_2022());
    this.provideNotificationRepositoryProvider = DoubleCheck.provider(() -> appModule.provideNotificationRepository$irei_springboard_2022(provideNetworkHandlerProvider.get(), provideAppExecutorsProvider.get(), provideFirestoreProvider.get()));
    // No DoubleCheck here: each get() runs the constructor again.
    this.pollRepositoryProvider = () -> new PollRepository(provideAppDatabaseProvider.get(), provideAppExecutorsProvider.get());
    this.providePollRepositoryProvider = DoubleCheck.provider(() -> appModule.providePollRepository$irei_springboard_2022(provideNetworkHandlerProvider.get(), pollRepositoryProvider.get(), provideAppExecutorsProvider.get()));
    this.surveyLocalRepoProvider = () -> new SurveyLocalRepo(provideAppDatabaseProvider.get(), provideAppExecutorsProvider.get());
    // Cached survey repository. It holds one SurveyLocalRepo, while SurveyQuestionPresenter
    // receives another one from a separate get().
    this.provideSurveyRepositoryProvider = DoubleCheck.provider(() -> appModule.provideSurveyRepository$irei_springboard_2022(provideNetworkHandlerProvider.get(), surveyLocalRepoProvider.get()));
    this.provideAdsLocalDataSourceProvider = DoubleCheck.provider(() -> appModule.provideAdsLocalDataSource$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get()));
    this.provideAdsRepositoryProvider = DoubleCheck.provider(() -> appModule.provideAdsRepository$irei_springboard_2022(provideNetworkHandlerProvider.get(), provideAdsLocalDataSourceProvider.get()));
    this.provideAdSchedulerProvider = DoubleCheck.provider(() -> appModule.provideAdScheduler$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get()));
    this.provideThemeManagerProvider = DoubleCheck.provider(() -> appModule.provideThemeManager$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get()));
    this.contactRepositoryProvider = () -> new ContactRepository(provideNetworkHandlerProvider.get());
    // The MainModule methods are static and called on the class rather than on appModule; each
    // get() calls them again.
    this.provideAgendaRepoProvider = () -> MainModule.provideAgendaRepo$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get(), provideNetworkHandlerProvider.get());
    this.provideAnalyticsRepoProvider = () -> MainModule.provideAnalyticsRepo$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get(), provideNetworkHandlerProvider.get());
    this.provideAttendeesRepoProvider = () -> MainModule.provideAttendeesRepo$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get(), provideNetworkHandlerProvider.get());
    this.provideBookmarkRepoProvider = () -> MainModule.provideBookmarkRepo$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get());
    this.provideHotelInfoLocalRepoProvider = () -> MainModule.provideHotelInfoLocalRepo$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get());
    // Each get() also calls provideHotelInfoLocalRepoProvider.get(), which is uncached as well, so
    // every HotelRepository comes with its own local repository call; sponsors below follow the
    // same pattern.
    this.provideHotelInfoRepoProvider = () -> MainModule.provideHotelInfoRepo$irei_springboard_2022(provideNetworkHandlerProvider.get(), provideHotelInfoLocalRepoProvider.get());
    this.provideMapRepoProvider = () -> MainModule.provideMapRepo$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get(), provideNetworkHandlerProvider.get());
    this.provideSpeakersRepoProvider = () -> MainModule.provideSpeakersRepo$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get(), provideNetworkHandlerProvider.get());
    this.provideSponsorLocalRepoProvider = () -> MainModule.provideSponsorLocalRepo$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get());
    this.provideSponsorRepoProvider = () -> MainModule.provideSponsorRepo$irei_springboard_2022(application, provideNetworkHandlerProvider.get(), provideSponsorLocalRepoProvider.get());
    this.provideSurveyLocalRepoProvider = () -> MainModule.provideSurveyLocalRepo$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get());
    this.provideWelcomeRepoProvider = () -> MainModule.provideWelcomeRepo$irei_springboard_2022(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get(), provideNetworkHandlerProvider.get());
    // The AuthModule method is static too and runs again on every get().
    this.createAnalyticsRepositoryProvider = () -> AuthModule.createAnalyticsRepository(provideAppExecutorsProvider.get(), provideAppDatabaseProvider.get(), provideNetworkHandlerProvider.get());
  }

  /**
   * Each call rebuilds the injector map and installs a new dispatching injector on the
   * application, then sets the application's own fields.
   */
  @Override
  public void inject(IEventApp arg0) {
    injectIEventApp(arg0);
  }

  /**
   * The injector of each class that dagger-android injects, by class.
   */
  private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> injectorFactories() {
    // A new map on each call. Keys are the exact classes to inject, and every value comes from
    // injector(), so it returns one fixed Factory wrapping one method reference; building the map
    // calls no provider.
    Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
    // start, main screen, dialogs and push
    map.put(AuthActivity.class, injector(this::injectAuthActivity));
    map.put(PreSplashFragment.class, injector(this::injectPreSplashFragment));
    map.put(SplashFragment.class, injector(this::injectSplashFragment));
    map.put(LoginFragment.class, injector(this::injectLoginFragment));
    // Registered with an injector that sets nothing, so the dispatcher finds this class and leaves
    // its fields as they are.
    map.put(LinkedInActivity.class, injector(instance -> { }));
    map.put(MainActivity.class, injector(this::injectMainActivity));
    map.put(GeneralDialog.class, injector(this::injectGeneralDialog));
    map.put(WebViewFragment.class, injector(this::injectWebViewFragment));
    map.put(LoginDialog.class, injector(this::injectLoginDialog));
    map.put(PasscodeDialog.class, injector(this::injectPasscodeDialog));

    // agenda, session detail and bookmarks
    map.put(AgendaFragment.class, injector(this::injectAgendaFragment));
    map.put(AgendaDetailFragment.class, injector(this::injectAgendaDetailFragment));
    map.put(AgendaViewSpeakerFragment.class, injector(this::injectAgendaViewSpeakerFragment));
    map.put(AskQuestionFragment.class, injector(this::injectAskQuestionFragment));
    // Same empty injector: the class must still be registered for the dispatcher to accept it.
    map.put(PDFViewerFragment.class, injector(instance -> { }));
    map.put(BookmarksFragment.class, injector(this::injectBookmarksFragment));

    // speakers and sponsors
    map.put(SpeakersAdvisoryFragment.class, injector(this::injectSpeakersAdvisoryFragment));
    map.put(SpeakersFragment.class, injector(this::injectSpeakersFragment));
    map.put(SpeakerDetailFragment.class, injector(this::injectSpeakerDetailFragment));
    map.put(SponsorsFragment.class, injector(this::injectSponsorsFragment));
    map.put(SponsorsDetailFragment.class, injector(this::injectSponsorsDetailFragment));

    // attendees, chat and notifications
    map.put(AttendeesFragment.class, injector(this::injectAttendeesFragment));
    map.put(AttendeesDetailFragment.class, injector(this::injectAttendeesDetailFragment));
    map.put(NotificationFragment.class, injector(this::injectNotificationFragment));
    map.put(ChatFragment.class, injector(this::injectChatFragment));

    // map, hotel, contacts, invite, welcome and web view
    map.put(MapFragment.class, injector(this::injectMapFragment));
    map.put(HotelInfoFragment.class, injector(this::injectHotelInfoFragment));
    map.put(ContactFragment.class, injector(this::injectContactFragment));
    map.put(InviteFragment.class, injector(this::injectInviteFragment));
    map.put(WelcomeFragment.class, injector(this::injectWelcomeFragment));

    // surveys and polls
    map.put(SurveyFragment.class, injector(this::injectSurveyFragment));
    map.put(SurveyStartedFragment.class, injector(this::injectSurveyStartedFragment));
    map.put(SurveyQuestionFragment.class, injector(this::injectSurveyQuestionFragment));
    map.put(PollsFragment.class, injector(this::injectPollsFragment));
    map.put(QuestionsFragment.class, injector(this::injectQuestionsFragment));

    return map;
  }

  /**
   * Adapts a method reference to dagger-android's types. The Factory ignores the instance it is
   * given and returns the same AndroidInjector, and the Provider returns that one Factory; the raw
   * Factory type is why the warnings are suppressed. Example: for a ChatFragment the dispatcher
   * calls create(fragment), gets this::injectChatFragment, then inject(fragment) runs
   * injectChatFragment on it.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static <T> javax.inject.Provider<AndroidInjector.Factory<?>> injector(AndroidInjector<T> injector) {
    AndroidInjector.Factory factory = instance -> injector;
    return () -> factory;
  }

  private IEventApp injectIEventApp(IEventApp instance) {
    // The dispatcher is built from the class-keyed map, with an empty map for class-name keys; the
    // dispatcher looks up each instance by its own class, so a subclass needs an entry of its own.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap()));
    // This first get() builds the network handler and, through it, the database, executors,
    // session repository and user provider, so the appDatabase read below returns the database
    // already built here.
    instance.networkHandler = provideNetworkHandlerProvider.get();
    instance.notificationHandler = provideNotificationHelperProvider.get();
    instance.appDatabase = provideAppDatabaseProvider.get();
    instance.mNotificationRepo = provideNotificationRepositoryProvider.get();
    // mLinkedInLocalRepo takes the UserRepository, not the SocialRepository held by
    // provideLinkedInRepositoryProvider.
    instance.mLinkedInLocalRepo = provideUserRepositoryProvider.get();
    return instance;
  }

  // start, main screen, dialogs and push
  private void injectAuthActivity(AuthActivity instance) {
    // A new presenter for each activity instance; its analytics repository comes from AuthModule,
    // not MainModule.
    instance.mPresenter = new AuthPresenter(provideUserProviderProvider.get(), provideSignInActionProvider.get(), createAnalyticsRepositoryProvider.get());
  }

  private void injectPreSplashFragment(PreSplashFragment instance) {
    // PreSplashPresenter takes no dependencies. The SplashFragment is made with new, so none of
    // its fields are set until it is itself passed to the dispatcher, which runs
    // injectSplashFragment.
    instance.mPresenter = new PreSplashPresenter();
    instance.mSplashFragment = new SplashFragment();
  }

  private void injectSplashFragment(SplashFragment instance) {
    // The event, social, ads and chat repositories are cached AppModule objects, so this presenter
    // holds the same instances the login and main screens get; only the analytics repository is a
    // fresh AuthModule call.
    instance.mPresenter = new SplashPresenter(provideEventRepositoryProvider.get(), provideLinkedInRepositoryProvider.get(), provideAdsRepositoryProvider.get(), provideChatRepositoryProvider.get(), createAnalyticsRepositoryProvider.get());
    instance.appExecutors = provideAppExecutorsProvider.get();
    instance.appTheme = provideThemeManagerProvider.get();
    // The fragments below are created here, not injected; each needs its own pass through the
    // dispatcher before its fields are set. attendeeFragment and secondAttendeeFragment are two
    // separate AttendeesFragment objects.
    instance.webViewFragment = WebViewFragment_Factory.newInstance();
    instance.mLoginFragment = new LoginFragment();
    instance.attendeeFragment = new AttendeesFragment();
    instance.secondAttendeeFragment = new AttendeesFragment();
  }

  private void injectLoginFragment(LoginFragment instance) {
    // The event, social and chat repositories are the same cached objects the splash presenter
    // holds.
    instance.mPresenter = new LoginPresenter(provideUserProviderProvider.get(), provideLinkedInRepositoryProvider.get(), provideEventRepositoryProvider.get(), provideChatRepositoryProvider.get());
    instance.myThemeLoader = provideThemeManagerProvider.get();
    instance.attendeeFragment = new AttendeesFragment();
  }

  private void injectMainActivity(MainActivity instance) {
    // The event bus is cached, so this activity and every fragment and dialog given an eventBus
    // hold the same EventBus instance.
    instance.eventBus = provideEventBusProvider.get();
    // Mixes cached repositories with the MainModule analytics and survey-start providers, which
    // are called again for this presenter.
    instance.mPresenter = new MainPresenter(provideEventRepositoryProvider.get(), provideLinkedInRepositoryProvider.get(), provideNotificationRepositoryProvider.get(), provideAnalyticsRepoProvider.get(), provideSurveyLocalRepoProvider.get(), provideSignInActionProvider.get());
    instance.appAds = provideAdSchedulerProvider.get();
    instance.appTheme = provideThemeManagerProvider.get();
  }

  private void injectGeneralDialog(GeneralDialog instance) {
    // Takes the cached local ads source directly, not AdsRepository, which SplashPresenter holds.
    instance.mPresenter = new GeneralDialogPresenter(provideAdsLocalDataSourceProvider.get(), provideEventRepositoryProvider.get(), provideAnalyticsRepoProvider.get());
    instance.eventBus = provideEventBusProvider.get();
  }

  private void injectWebViewFragment(WebViewFragment instance) {
    // WebViewFragment's values are set through its _MembersInjector helpers rather than direct
    // field writes; the presenter is new for each fragment.
    WebViewFragment_MembersInjector.setPresenter(instance, new WebViewPresenter());
    WebViewFragment_MembersInjector.setEventBus(instance, provideEventBusProvider.get());
  }

  private void injectLoginDialog(LoginDialog instance) {
    // These two dialogs receive only the shared event bus.
    instance.eventBus = provideEventBusProvider.get();
  }

  private void injectPasscodeDialog(PasscodeDialog instance) {
    instance.eventBus = provideEventBusProvider.get();
  }

  // agenda, session detail and bookmarks
  private void injectAgendaFragment(AgendaFragment instance) {
    // The agenda repository is a MainModule call for each get(), so AgendaPresenter,
    // AgendaDetailPresenter, AskQuestionPresenter, BookmarksPresenter and SpeakerDetailPresenter
    // each trigger a call of their own.
    instance.mPresenter = new AgendaPresenter(provideAgendaRepoProvider.get(), provideAnalyticsRepoProvider.get());
    instance.appExecutors = provideAppExecutorsProvider.get();
    instance.eventBus = provideEventBusProvider.get();
  }

  private void injectAgendaDetailFragment(AgendaDetailFragment instance) {
    // Takes five dependencies; its bookmark repository comes from a separate MainModule call from
    // the one BookmarksPresenter gets.
    instance.mPresenter = new AgendaDetailPresenter(provideAgendaRepoProvider.get(), provideLinkedInRepositoryProvider.get(), provideEventRepositoryProvider.get(), provideAnalyticsRepoProvider.get(), provideBookmarkRepoProvider.get());
    instance.eventBus = provideEventBusProvider.get();
    instance.appExecutors = provideAppExecutorsProvider.get();
  }

  private void injectAgendaViewSpeakerFragment(AgendaViewSpeakerFragment instance) {
    // This presenter needs only the analytics repository.
    instance.mPresenter = new AgendaViewSpeakerPresenter(provideAnalyticsRepoProvider.get());
  }

  private void injectAskQuestionFragment(AskQuestionFragment instance) {
    instance.mPresenter = new AskQuestionPresenter(provideAgendaRepoProvider.get(), provideLinkedInRepositoryProvider.get(), provideChatRepositoryProvider.get());
  }

  private void injectBookmarksFragment(BookmarksFragment instance) {
    // The bus and executors are the cached ones the agenda screens hold; the presenter's two
    // repositories are fresh MainModule calls.
    instance.eventBus = provideEventBusProvider.get();
    instance.appExecutors = provideAppExecutorsProvider.get();
    instance.mPresenter = new BookmarksPresenter(provideBookmarkRepoProvider.get(), provideAgendaRepoProvider.get());
  }


  // speakers and sponsors
  private void injectSpeakersAdvisoryFragment(SpeakersAdvisoryFragment instance) {
    // Takes only analytics, plus the shared event bus.
    instance.mPresenter = new SpeakersAdvisoryPresenter(provideAnalyticsRepoProvider.get());
    instance.eventBus = provideEventBusProvider.get();
  }

  /** Each page gets its own presenter, as a presenter holds one view. */
  private void injectSpeakersFragment(SpeakersFragment instance) {
    // The speakers repository is a fresh MainModule call for each fragment, while the executors
    // are the shared cached instance.
    instance.mPresenter = new SpeakersPresenter(provideSpeakersRepoProvider.get(), provideAnalyticsRepoProvider.get());
    instance.appExecutors = provideAppExecutorsProvider.get();
  }

  private void injectSpeakerDetailFragment(SpeakerDetailFragment instance) {
    // Takes the agenda repository, not the speakers repository.
    instance.mPresenter = new SpeakerDetailPresenter(provideAgendaRepoProvider.get());
    instance.appExecutors = provideAppExecutorsProvider.get();
    instance.eventBus = provideEventBusProvider.get();
  }

  private void injectSponsorsFragment(SponsorsFragment instance) {
    // The sponsor list and the sponsor detail each trigger their own provideSponsorRepo call, and
    // with it their own provideSponsorLocalRepo call.
    instance.mPresenter = new SponsorsPresenter(provideSponsorRepoProvider.get(), provideAnalyticsRepoProvider.get());
    instance.appExecutors = provideAppExecutorsProvider.get();
    instance.eventBus = provideEventBusProvider.get();
  }

  private void injectSponsorsDetailFragment(SponsorsDetailFragment instance) {
    instance.mPresenter = new SponsorsDetailPresenter(provideSponsorRepoProvider.get(), provideAnalyticsRepoProvider.get());
    instance.appExecutors = provideAppExecutorsProvider.get();
    // The detail screen keeps a web view fragment of its own, created here without injection.
    instance.webViewFragment = WebViewFragment_Factory.newInstance();
    instance.eventBus = provideEventBusProvider.get();
  }


  // attendees, chat and notifications
  private void injectAttendeesFragment(AttendeesFragment instance) {
    // The event and social repositories are cached and shared with the attendee detail presenter;
    // the attendees repository is a MainModule call for each fragment.
    instance.mPresenter = new AttendeesPresenter(provideAttendeesRepoProvider.get(), provideEventRepositoryProvider.get(), provideLinkedInRepositoryProvider.get());
    instance.appExecutors = provideAppExecutorsProvider.get();
    instance.eventBus = provideEventBusProvider.get();
  }

  private void injectAttendeesDetailFragment(AttendeesDetailFragment instance) {
    // Another AttendeesFragment made with new and not injected here.
    instance.attendeeFragment = new AttendeesFragment();
    // Receives the cached Firestore directly and also through the chat repository, which was built
    // from that same Firestore.
    instance.fireStoreInstance = provideFirestoreProvider.get();
    instance.mPresenter = new AttendeeDetailPresenter(provideLinkedInRepositoryProvider.get(), provideChatRepositoryProvider.get(), provideEventRepositoryProvider.get(), provideAttendeesRepoProvider.get());
    instance.eventBus = provideEventBusProvider.get();
  }

  private void injectNotificationFragment(NotificationFragment instance) {
    instance.appExecutors = provideAppExecutorsProvider.get();
    // The notification repository is cached and is also set on the application object, so this
    // presenter holds the same instance as the app.
    instance.mPresenter = new NotificationPresenter(provideNotificationRepositoryProvider.get(), provideUserRepositoryProvider.get(), provideChatRepositoryProvider.get(), provideSurveyLocalRepoProvider.get());
    instance.eventBus = provideEventBusProvider.get();
  }

  private void injectChatFragment(ChatFragment instance) {
    // The chat repository is cached and shared with the login, splash, ask-question, attendee
    // detail and notification presenters.
    instance.mPresenter = new ChatPresenter(provideChatRepositoryProvider.get());
    instance.appExecutors = provideAppExecutorsProvider.get();
  }

  // map, hotel, contacts, invite, welcome and web view
  private void injectMapFragment(MapFragment instance) {
    // The map repository is a MainModule call for each fragment; the bus and executors are shared.
    instance.mPresenter = new MapPresenter(provideMapRepoProvider.get(), provideAnalyticsRepoProvider.get());
    instance.eventBus = provideEventBusProvider.get();
    instance.appExecutors = provideAppExecutorsProvider.get();
  }

  private void injectHotelInfoFragment(HotelInfoFragment instance) {
    // The HotelRepository is built afresh from MainModule along with its own local repository; the
    // web view fragment is created without injection.
    instance.mPresenter = new HotelInfoPresenter(provideHotelInfoRepoProvider.get(), provideAnalyticsRepoProvider.get());
    instance.webViewFragment = WebViewFragment_Factory.newInstance();
  }


  private void injectContactFragment(ContactFragment instance) {
    // ContactRepository is constructed directly, with no module, each time this runs.
    instance.mPresenter = new ContactPresenter(contactRepositoryProvider.get(), provideAnalyticsRepoProvider.get());
    instance.appExecutors = provideAppExecutorsProvider.get();
  }

  private void injectInviteFragment(InviteFragment instance) {
    // InvitePresenter needs only the cached event repository.
    instance.mPresenter = new InvitePresenter(provideEventRepositoryProvider.get());
    instance.appExecutors = provideAppExecutorsProvider.get();
  }

  private void injectWelcomeFragment(WelcomeFragment instance) {
    // The welcome repository is a MainModule call for each fragment, passed in through the
    // fragment's _MembersInjector helper.
    WelcomeFragment_MembersInjector.setPresenter(instance, new WelcomePresenter(provideWelcomeRepoProvider.get()));
  }

  // surveys and polls
  private void injectSurveyFragment(SurveyFragment instance) {
    SurveyFragment_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
    // Receives the cached SurveyRepository and the MainModule SurveyStartRepository; every value
    // goes through SurveyFragment_MembersInjector.
    SurveyFragment_MembersInjector.setPresenter(instance, new SurveyPresenter(provideSurveyRepositoryProvider.get(), provideLinkedInRepositoryProvider.get(), provideUserRepositoryProvider.get(), provideAnalyticsRepoProvider.get(), provideSurveyLocalRepoProvider.get()));
    SurveyFragment_MembersInjector.setEventBus(instance, provideEventBusProvider.get());
  }

  private void injectSurveyStartedFragment(SurveyStartedFragment instance) {
    // This fragment receives only its presenter: no executors and no event bus.
    SurveyStartedFragment_MembersInjector.setPresenter(instance, new SurveyStartedPresenter(provideSurveyLocalRepoProvider.get(), provideSurveyRepositoryProvider.get(), provideUserRepositoryProvider.get()));
  }

  private void injectSurveyQuestionFragment(SurveyQuestionFragment instance) {
    SurveyQuestionFragment_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
    // The last argument is a new SurveyLocalRepo from surveyLocalRepoProvider, separate from the
    // one inside the cached SurveyRepository; only this presenter takes the SurveyLocalRepo type
    // directly.
    SurveyQuestionFragment_MembersInjector.setPresenter(instance, new SurveyQuestionPresenter(provideSurveyRepositoryProvider.get(), provideAnalyticsRepoProvider.get(), provideUserRepositoryProvider.get(), surveyLocalRepoProvider.get()));
  }

  private void injectPollsFragment(PollsFragment instance) {
    PollsFragment_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
    // PollsPresenter takes the cached PollRemoteDataSource along with the cached social and user
    // repositories.
    PollsFragment_MembersInjector.setPresenter(instance, new PollsPresenter(providePollRepositoryProvider.get(), provideLinkedInRepositoryProvider.get(), provideUserRepositoryProvider.get()));
    PollsFragment_MembersInjector.setEventBus(instance, provideEventBusProvider.get());
  }

  private void injectQuestionsFragment(QuestionsFragment instance) {
    QuestionsFragment_MembersInjector.injectAppExecutors(instance, provideAppExecutorsProvider.get());
    // Receives both the cached PollRemoteDataSource and a new PollRepository. Because
    // pollRepositoryProvider is uncached, that PollRepository is a different object from the one
    // inside the remote source.
    QuestionsFragment_MembersInjector.setPresenter(instance, new QuestionsPresenter(providePollRepositoryProvider.get(), provideAnalyticsRepoProvider.get(), provideUserRepositoryProvider.get(), pollRepositoryProvider.get()));
    QuestionsFragment_MembersInjector.setEventBus(instance, provideEventBusProvider.get());
  }

  /**
   * Collects the one required input. Because build() does not clear it, a Builder can build again,
   * and each build() makes a separate component whose cached providers hold separate instances.
   */
  private static final class Builder implements AppComponent.Builder {
    private IEventApp setApplication;

    @Override
    public Builder setApplication(IEventApp app) {
      // A null application throws NullPointerException here, at this call, not later at build().
      this.setApplication = Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when setApplication was never called.
      Preconditions.checkBuilderRequirement(setApplication, IEventApp.class);
      return new DaggerAppComponent(setApplication);
    }
  }
}
