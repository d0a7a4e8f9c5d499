/*
 * Holds the fixed names that analytics events are sent with: each commented block gives one
 * screen's category, often with a label ending in "Viewed" for its view event, and the labels of
 * its taps. The strings themselves are what gets sent, so editing one changes the recorded name.
 * Many labels, such as "Back", "Close" and "Click", repeat across blocks, and such an event is
 * told apart only by the category paired with it.
 */
package analytics

/**
 * Category (screen) and label names of the events sent through AnalyticsTracker.
 */
object AnalyticsEvents {
    // Login
    val category = "Login"
    /**
     * These Login labels go with the property category; the function category() further down is a
     * different member and gives "Contact".
     */
    val linkedInAction = "LinkedIn Sign In"
    val skipAction = "Skip Sign In"
    val viewAction = "Login Viewed"

    // Agenda detail
    val agendaDetail = "Agenda Detail"
    val agendaDetailView = "Agenda Detail Viewed"
    val addToCalendarClick = "Add To Calendar"
    val linkedInShareClick = "LinkedIn Share"
    val twitterShareClick = "Twitter Share"
    val mapClick = "Location"
    val askQuestionClick = "Ask Question"
    val speakerClick = "Speaker"
    val pdfClick = "Document"
    val bookmarkClick = "Bookmark"
    /**
     * Kotlin lets this property share its name with the Map block's function backClick(); both
     * give "Back", and the parentheses pick the member.
     */
    val backClick = "Back"

    // Attendee detail
    val attendeeDetailCategory = "Attendee Detail"
    val detailViewAction = "Attendee Detail Viewed"
    val callAction = "Call"
    val emailAction = "Email"
    val chatAction = "Chat"
    /**
     * The same holds for backAction: this property and the Chat block's backAction() both give
     * "Back".
     */
    val backAction = "Back"

    // Splash
    fun screenEvent() = "Splash"
    fun screenLabel() = "Splash Viewed"

    // Menu
    fun menuCategory() = "Menu"
    fun speakers() = "Speakers"
    fun agenda() = "Agenda"
    fun sponsors() = "Sponsors"
    fun hotel() = "Hotel Info"
    fun map() = "Map"
    fun attendees() = "Attendees"
    fun bookmarks() = "Bookmarks"
    fun welcome() = "Welcome"
    fun contact() = "Contact"
    fun polls() = "Polls"
    fun survey() = "Survey"
    fun invite() = "Invite"

    // Ads
    fun adCategory() = "Banner Ad"
    /**
     * The banner and page-over blocks give the same "Impression" and "Click" labels; only
     * adCategory() or pageOverScreen() separates the two kinds of ad.
     */
    fun impression() = "Impression"
    fun click() = "Click"
    fun pageOverScreen() = "Page Over Ad"
    fun pageOverImpression() = "Impression"
    fun pageOverClick() = "Click"
    fun pageOverClose() = "Close"

    // Agenda
    fun screen() = "Agenda"
    fun agendaScreen() = "Agenda Viewed"
    fun filterAgenda() = "Filter Agenda"
    fun filterDate() = "Filter Date"
    fun openSession() = "Open Session"

    // Detail screens: documents, questions, sponsor detail, survey questions
    fun screenName() = "Detail"
    /**
     * Because all those screens share the "Detail" category, these labels are the only hint of
     * which one sent an event.
     */
    fun viewEvent() = "Viewed"
    /**
     * closeClickEvent() and closeEvent() give the same "Close", so their events can't be told
     * apart once recorded.
     */
    fun closeClickEvent() = "Close"
    fun closeEvent() = "Close"
    fun websiteClickEvent() = "Website"
    fun questionScreenView() = "Ask Question Viewed"
    fun sessionClickEvent() = "Session"
    fun submitQuestionEvent() = "Submit Question"
    fun questionViewEvent() = "Question Viewed"
    fun exitEvent() = "Exit"
    fun submitEvent() = "Submit"
    fun skipEvent() = "Skip"

    // Speakers
    fun getScreenName() = "Session Speaker"
    fun getViewName() = "Session Speaker Viewed"
    fun getClickName() = "Back"
    fun pageName() = "Speaker Detail"
    fun backButton() = "Back"
    fun speakerDetailView() = "Speaker Detail Viewed"
    fun sessionClick() = "Session"
    /**
     * advisoryScreen() gives "Speakers", the same string as the menu label speakers().
     */
    fun advisoryScreen() = "Speakers"
    fun advisorsAllClick() = "All Advisors"
    fun advisorLinkClick() = "Advisor"
    fun leftTabClick() = "Speakers Tab"
    fun leftTabView() = "Speakers Tab Viewed"
    fun rightTabClick() = "Advisory Board Tab"
    fun rightTabView() = "Advisory Board Tab Viewed"

    // Sponsors
    fun sponsorsScreen() = "Sponsors"
    fun sponsorsViewEvent() = "Sponsors Viewed"
    fun sponsorsClickEvent() = "Sponsor"

    // Attendees
    fun attendeesScreenName() = "Attendees"
    fun attendeesClickEvent() = "Attendee"
    fun attendeesViewEvent() = "Attendees Viewed"

    // Chat
    fun chatCategory() = "Chat"
    fun openAction() = "Open"
    fun sendAction() = "Send"
    fun backAction() = "Back"

    // Notifications
    fun getNotificationsScreen() = "Notifications"
    fun getNotificationsView() = "Notifications Viewed"
    fun getBackButton() = "Back"

    // Map
    fun mapScreen() = "Map"
    fun mapView() = "Map Viewed"
    fun spinnerClick() = "Location Filter"
    fun backClick() = "Back"

    // Hotel info
    fun hotelInfoScreen() = "Hotel Info"
    fun hotelInfoViewed() = "Hotel Info Viewed"
    fun addressClicked() = "Address"
    fun phoneClicked() = "Phone"
    fun emailClicked() = "Email"
    fun websiteClicked() = "Website"

    // Contacts
    fun category() = "Contact"
    /**
     * The Contact block's category is the function category(); "Contact" is also the menu label
     * contact().
     */
    fun viewContacts() = "Contacts Viewed"
    fun emailClick() = "Email"
    fun callClick() = "Call"

    // Surveys
    fun surveyScreen() = "Surveys"
    /**
     * surveySelected() and surveyCategory() give the same "Survey"; pollClicked() and
     * pollCategory() likewise both give "Poll".
     */
    fun surveySelected() = "Survey"
    fun surveyListViewed() = "Surveys Viewed"
    fun surveyCategory() = "Survey"
    fun openQuestionsAction() = "Open Questions"
    fun surveyStartedCategory() = "Survey Start"
    fun screenViewAction() = "Survey Start Viewed"
    fun startSurveyAction() = "Start Survey"

    // Polls
    fun pollsScreen() = "Polls"
    fun pollClicked() = "Poll"
    fun pollsViewed() = "Polls Viewed"
    fun pollCategory() = "Poll"
    fun viewPoll() = "Poll Viewed"
    fun openQuestion() = "Open Question"
    fun submitAnswer() = "Submit Answer"
    fun skipOption() = "Skip"

    // Invite
    fun inviteScreen() = "Invite"
    fun invitesSent() = "Invites Sent"
    fun screenOpened() = "Invite Viewed"
    /**
     * inviteScreenName() repeats inviteScreen()'s "Invite".
     */
    fun inviteScreenName() = "Invite"
    fun selectContactEvent() = "Select Contact"

    // Bookmarks and welcome
    fun bookmarksCategory() = "Bookmarks"
    fun sessionClickedAction() = "Session"
    fun bookmarksOpenedAction() = "Bookmarks Viewed"
    fun welcomeCategory() = "Welcome"
    fun welcomeAction() = "Welcome Viewed"
}
