/*
 * Runs the app's main screen: a drawer menu built from presenter data, a content frame for the
 * chosen section, an overlay frame for chat, poll, survey, notification and web screens, a bottom
 * image banner and a full-screen page-over dialog. The presenter drives it through the
 * MainContract.View callbacks. EventBus events posted elsewhere trigger notifications, banners and
 * page-overs, and push extras on the launching or new intent go through handlePushIntent. Ads run
 * as loops: this class asks appAds to schedule one, reacts to the events that arrive, and after
 * each ad's wait asks for the next. binding must be set in onCreate before any view work, and
 * theme colours apply only once ThemeManager.theme is loaded.
 */
package com.prinonor.ievent_remastered.ui.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import com.ieventapp.irei_springboard_2022.R
import databinding.ActivityMainBinding
import com.prinonor.ievent_remastered.events.AlertDialogEvent
import com.prinonor.ievent_remastered.events.BannerDialogEvent
import com.prinonor.ievent_remastered.events.CloseBannerAdEvent
import com.prinonor.ievent_remastered.events.CloseSpinnerEvent
import com.prinonor.ievent_remastered.events.CountIncreaseEvent
import com.prinonor.ievent_remastered.events.IOBackPressed
import com.prinonor.ievent_remastered.events.NotificationEvent
import com.prinonor.ievent_remastered.events.RemoveSurveyStartedFragment
import com.prinonor.ievent_remastered.events.ShouldShowBottomBannerEvent
import com.prinonor.ievent_remastered.events.ShowPageOverEvent
import com.prinonor.ievent_remastered.fcm.MyFirebaseMessagingService
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.AlertDialogType
import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.prinonor.ievent_remastered.models.DataItem
import com.prinonor.ievent_remastered.models.MenuItem
import com.prinonor.ievent_remastered.models.NewNotifModel
import com.prinonor.ievent_remastered.models.Theme
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.auth.AuthActivity
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.main.agenda.AgendaFragment
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesFragment
import com.prinonor.ievent_remastered.ui.main.bookmark.BookmarksFragment
import com.prinonor.ievent_remastered.ui.main.chat.ChatFragment
import com.prinonor.ievent_remastered.ui.main.contact.ContactFragment
import com.prinonor.ievent_remastered.ui.main.dialog.GeneralDialog
import com.prinonor.ievent_remastered.ui.main.hotelInfo.HotelInfoFragment
import com.prinonor.ievent_remastered.ui.main.invite.InviteFragment
import com.prinonor.ievent_remastered.ui.main.map.MapFragment
import com.prinonor.ievent_remastered.ui.main.notification.NotificationFragment
import com.prinonor.ievent_remastered.ui.main.speakers.speakers_advisory.SpeakersAdvisoryFragment
import com.prinonor.ievent_remastered.ui.main.sponsors.SponsorsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.PollsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions.QuestionsFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.SurveyFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions.SurveyQuestionFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted.SurveyStartedFragment
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment
import com.prinonor.ievent_remastered.ui.main.welcome.WelcomeFragment
import com.google.android.material.navigation.NavigationView
import java.lang.ref.WeakReference
import java.util.UUID
import javax.inject.Inject
import ads.schedule.AdScheduler
import ads.schedule.DeviceUtils
import ads.schedule.Logger
import ads.schedule.ThemeManager
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import app.config.AppConfig
import images.ImageLoader
import navigation.FragmentNavigator
import tracking.AppSessionTracker
import tracking.ViewTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity(), DrawerLocker, MainContract.View {

    @Inject lateinit var eventBus: EventBus
    @Inject lateinit var mPresenter: MainContract.Presenter
    /**
     * scheduleOverpage and scheduleRank start the page-over and banner rotations. The timers in
     * this class call them again after each ad's wait.
     */
    @Inject lateinit var appAds: AdScheduler
    /**
     * refreshTheme is called from onCreate and onResume only while the shared ThemeManager.theme
     * is still null.
     */
    @Inject lateinit var appTheme: ThemeManager

    lateinit var binding: ActivityMainBinding
    lateinit var speakersAdvisoryFragment: SpeakersAdvisoryFragment
    /**
     * Notification dialog currently on screen. Being non-null is the lock that drops any further
     * notification until it is reset.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Weak so that a page-over dialog already gone can be collected. It is used to dismiss the
     * previous page-over before a new one is shown, and again on destroy.
     */
    private var generalDialogRef: WeakReference<GeneralDialog>? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Runs the delayed page-over rescheduling posted by getMessage. onDestroy removes every
     * callback on it.
     */
    private val uiHandler = Handler()
    /**
     * Runs the delayed banner rescheduling posted by showBanner. It is cleared in onDestroy, so no
     * banner is scheduled after the screen is gone.
     */
    private val bannerHandler = Handler()
    /**
     * Last list passed to showMenu. onCreateOptionsMenu rebuilds the options menu from it.
     */
    private var menuItems: List<MenuItem> = emptyList()

    /**
     * Title and item id of the section last opened by openMenuItem. onSaveInstanceState writes
     * both to the saved state.
     */
    private var toolbarTitle: String? = null
    private var currentNavItem: Int? = null
    /**
     * Bundle from onCreate. While it is non-null, the next openMenuItem restores the saved title
     * and checked item instead of opening a fragment, then clears it.
     */
    private var savedState: Bundle? = null
    /**
     * Drawer positions and titles of the last poll and survey items that showMenu matched. They
     * stay 0 and empty when no item name matches.
     */
    private var pollNavIndex = 0
    private var surveyNavIndex = 0
    private var pollTitle = ""
    private var surveyTitle = ""
    /**
     * Attendee id as text after a successful user lookup, or the device id when the lookup fails.
     * It stays empty until a lookup finishes, and onNotificationIdReceived uses it.
     */
    var userId = ""
    /**
     * Id and title of the first drawer item. showMenu sets them, and ADMIN pushes reopen that
     * item.
     */
    private var defaultNavId = 0
    private var defaultTitle = ""
    /**
     * Survey to open next. The notification dialog or a SURVEY push sets it, and the delayed
     * survey screens read it when they run.
     */
    private var surveyId = ""
    /**
     * Set only through setAdsVisible, as the inverse of its argument.
     */
    var adsHidden = false
        private set

    /**
     * Hides the banner area only. The banner rescheduling timer on bannerHandler keeps running.
     */
    @Subscribe
    fun closeBannerAdEvent(event: CloseBannerAdEvent) {
        binding.bannerLayout.setVisibility(View.GONE)
    }

    /**
     * Only page-over events act here. After timeBeforeNextAd seconds, turned into a whole number
     * and multiplied by 1000, onAlertDialogDelay asks appAds for the next page-over using this
     * event's rank and index. A value of 45 waits 45000 ms. A null delay requests no further
     * page-over from here.
     */
    @Subscribe
    fun getMessage(event: AlertDialogEvent) {
        if (event.type === AlertDialogType.PAGEOVER_DIALOG) {
            val timeBeforeNextAd = event.timeBeforeNextAd
            timeBeforeNextAd?.let {
                uiHandler.postDelayed({ onAlertDialogDelay(event) }, it.toLong() * 1000)
            }
        }
    }

    /**
     * If the theme is not loaded yet, this polls on the main looper: the first try runs after 300
     * ms, then one every 500 ms, stopping once ThemeManager.theme is non-null. applyTheme changes
     * nothing while the theme is null, so early tries have no effect. When the theme is already
     * present, it applies at once.
     */
    fun waitForThemeThenApply() {
        if (ThemeManager.theme == null) {
            val handler = Handler()
            val poll = object : Runnable {
                override fun run() {
                    applyTheme()
                    if (ThemeManager.theme == null) {
                        handler.postDelayed(this, 500)
                    } else {
                        handler.removeCallbacks(this)
                    }
                }
            }
            handler.postDelayed(poll, 300)
        } else {
            applyTheme()
        }
    }

    /**
     * Device id from DeviceUtils. It is the fallback user id when a user lookup fails.
     */
    override fun getUdid(): String {
        return DeviceUtils.getDeviceId(this)
    }

    /**
     * True until finish() is called or the activity is destroyed. showPageOverDialog checks it
     * before showing a dialog.
     */
    override fun isActive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    /**
     * Waits 1500 ms, then opens the start screen for a survey the user has not begun, or the
     * questions otherwise. Both screens read surveyId and surveyTitle when they run, not when this
     * is called.
     */
    override fun showSurvey(isNotStarted: Boolean) {
        if (isNotStarted) {
            Handler().postDelayed({ openSurveyStarted() }, 1500)
        } else {
            Handler().postDelayed({ openSurveyQuestion() }, 1500)
        }
    }

    /**
     * EventBus picks among the three onMessageEvent overloads by event type. Notifications
     * arriving while the notification list is open are not shown as a dialog.
     */
    @Subscribe
    fun onMessageEvent(eventNotification: NotificationEvent) {
        if (!NotificationFragment.isOpen()) {
            showNotificationDialog(eventNotification)
        }
    }

    /**
     * Pops the back-stack entry named surveyStarted and everything above it. openSurveyStarted
     * passes the same name to FragmentNavigator.
     */
    @Subscribe
    fun onMessageEvent(event: RemoveSurveyStartedFragment) {
        supportFragmentManager.popBackStack("surveyStarted", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Restarts the presenter, the same call onResume makes.
     */
    @Subscribe
    fun onMessageEvent(eventCountIncreaseNotification: CountIncreaseEvent) {
        mPresenter.start()
    }

    @Subscribe
    fun shouldShowBannerEvent(event: ShouldShowBottomBannerEvent) {
        if (event.shouldShowBanner) {
            binding.bannerLayout.setVisibility(View.VISIBLE)
        } else {
            binding.bannerLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Banner events without a delay are ignored: no image is shown and no next banner is scheduled
     * from here.
     */
    @Subscribe
    fun showBannerAd(event: BannerDialogEvent) {
        event.timeBeforeNextAd?.let { time ->
            showBanner(event.item, event.previousAdRank, event.previousAdIndex, time)
        }
    }

    /**
     * Caches the ad image first and shows the dialog only after that, storing the cache timestamp
     * on the event passed to the dialog. It then posts an AlertDialogEvent carrying the ad's
     * duration plus the wait, and getMessage turns that into the next page-over request.
     * event.item must be non-null.
     */
    @Subscribe
    fun showPageOver(event: ShowPageOverEvent) {
        ImageLoader.cacheImage(this, event.item!!.imageName, object : ImageLoader.ImageCacheCallback {
            override fun onResourceReady(imageLastModified: String) {
                event.imageLastModifiedTime = imageLastModified
                showPageOverDialog(event)
                // Stays null when the ad has no duration. For example, a duration of 15.7 and a
                // wait of 30 give 15 + 30.0 = 45.0, because the duration is cut to whole seconds
                // and the wait is not.
                var duration: Double? = null
                event.item!!.duration?.let { d ->
                    // Whole seconds of the ad plus the wait before the next one
                    duration = d.toDouble().toLong() + event.timeBeforeNextAd?.toDouble()!!
                }
                eventBus.post(
                    event.item?.let {
                        AlertDialogEvent(it, AlertDialogType.PAGEOVER_DIALOG, event.previousAdRank, event.previousAdIndex, duration)
                    }
                )
            }

            // A failed cache calls showPageOver again with the same event, so a new cache attempt
            // starts each time loading fails.
            override fun onLoadFailed() {
                showPageOver(event)
            }
        })
    }

    /**
     * Moves to the UI thread because EventBus by default delivers on the poster's thread.
     * Exceptions while posting are only logged.
     */
    private fun showNotificationDialog(event: NotificationEvent) {
        try {
            runOnUiThread { showNotificationDialogOnUi(event) }
        } catch (e: Exception) {
            Log.d("notification", e.toString())
        }
    }

    /**
     * Only one notification dialog at a time. While alertDialog is non-null, later notifications
     * are dropped. Both button listeners and a cancel reset it to null.
     */
    private fun showNotificationDialogOnUi(event: NotificationEvent) {
        if (alertDialog != null) {
            return
        }
        alertDialog = AlertDialog.Builder(this).create()
        alertDialog?.setMessage(event.message)
        // Survey and poll notifications get a LATER and LET'S DO IT pair. Every other type shows a
        // single OK button.
        val btnText = if (event.type == "survey" || event.type == "poll") "LATER" else "OK"
        alertDialog?.setButton(DialogInterface.BUTTON_NEGATIVE, btnText) { di, _ ->
            alertDialog?.dismiss()
            alertDialog = null
        }
        if (event.type == "survey" || event.type == "poll") {
            // For a poll, the poll screens open after 1500 ms while the user lookup requests the
            // poll item. For a survey, it records surveyId, fetches the survey and requests it for
            // the user.
            alertDialog?.setButton(DialogInterface.BUTTON_POSITIVE, "LET'S DO IT") { di, which ->
                if (event.type == "poll") {
                    openPollDelayed(event.pollId)
                    loadPollUser(event.pollId)
                } else {
                    surveyId = event.surveyId
                    fetchSurvey(event.surveyId)
                    loadSurveyUser(event.surveyId)
                }
                alertDialog = null
            }
        }
        alertDialog?.setTitle(event.title)
        alertDialog?.setCancelable(true)
        // Cancelling with back or an outside tap runs no button listener, so this listener is what
        // releases the lock in that case.
        alertDialog?.setOnCancelListener { alertDialog = null }

        // Button colours can be set only after show, when getButton returns the views. Both are
        // skipped while the theme is null, and Color.parseColor throws on a malformed colour
        // string.
        alertDialog?.setOnShowListener { di ->
            val dialog = alertDialog
            val positiveTheme = ThemeManager.theme
            if (positiveTheme != null && dialog != null) {
                val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton?.setTextColor(Color.parseColor(positiveTheme.primaryColor))
            }
            val negativeTheme = ThemeManager.theme
            if (negativeTheme != null && dialog != null) {
                val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                negativeButton?.setTextColor(Color.parseColor(negativeTheme.textColorPrimary))
            }
        }
        alertDialog?.show()
    }

    /**
     * Puts the polls list in the content frame and the poll's questions over it in the overlay
     * frame, and marks the poll drawer item. The size check stops getItem from throwing before the
     * menu is built. pollNavIndex is still 0 when no item name contains Poll.
     */
    private fun openPollScreens(pollId: String) {
        binding.loaderLayout.setVisibility(View.GONE)
        if (binding.navigationView.menu.size() > 0) {
            binding.navigationView.menu.getItem(pollNavIndex).setChecked(true)
        }
        binding.txtToolbarTitle.setText(pollTitle)
        FragmentNavigator.replaceFragment(this, PollsFragment.newInstance(pollTitle), R.id.frameLayout, true, false)
        FragmentNavigator.addFragment(this, QuestionsFragment.newInstance(pollId, null, 0, pollTitle, false), R.id.fullframeLayout, true, false)
    }

    /**
     * Builds a read marker from the notification id and the current intent's type extra. It is
     * sent for the current userId, which is empty until a user lookup has finished.
     */
    override fun onNotificationIdReceived(nId: String) {
        val notifModel = NewNotifModel()
        notifModel.type = intent.getStringExtra("type")
        notifModel.documentId = nId
        markNotificationRead(notifModel, userId)
    }

    override fun setAdsVisible(isAdsVisible: Boolean) {
        adsHidden = !isAdsVisible
    }

    private fun markNotificationRead(notificationModel: NewNotifModel, attendeeId: String) {
        mPresenter.markNotificationRead(notificationModel, attendeeId)
    }

    override fun showNotificationCount(count: Int) {
        binding.txtNotificationCount.setText(count.toString())
    }

    /**
     * Locked keeps the drawer closed and stops it being swiped open. Unlocked restores normal
     * behaviour.
     */
    override fun setDrawerLocked(shouldLock: Boolean) {
        if (shouldLock) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    /**
     * Adds one drawer item per entry, using menuId as the item id, so menuId must be a non-null
     * integer string and name must be non-null. Name matching is case-sensitive and the last match
     * wins: names Welcome, Polls, Survey give pollNavIndex 1 and surveyNavIndex 2. The first item
     * becomes the checked default and opens unless the intent has notification extras. The list
     * needs at least one item for getItem(0).
     */
    override fun showMenu(headerData: List<MenuItem>) {
        waitForThemeThenApply()
        menuItems = headerData
        var cnt = 0
        val menu = binding.navigationView.menu
        for (item in headerData) {
            val menuItem = menu.add(0, item.menuId?.toInt()!!, 0, item.name)
            if (item.name?.startsWith("Speaker", false)!!) {
                val speakerName = item.name
            }
            if (item.name.contains("Poll", false)) {
                pollNavIndex = cnt
                pollTitle = item.name
            }
            if (item.name.contains("Sur", false)) {
                surveyNavIndex = cnt
                surveyTitle = item.name
            }
            // Icons are chosen by menuId. Ids outside 0 to 17 get no icon.
            when (item.menuId) {
                "0" -> menuItem.setIcon(R.drawable.login)
                "1" -> menuItem.setIcon(R.drawable.speakers_menu)
                "2" -> menuItem.setIcon(R.drawable.agenda_calendar)
                "3" -> menuItem.setIcon(R.drawable.sponsors_menu)
                "4" -> menuItem.setIcon(R.drawable.hotel_menu)
                "5" -> menuItem.setIcon(R.drawable.map_menu)
                "6" -> menuItem.setIcon(R.drawable.attendees_menu)
                "7" -> menuItem.setIcon(R.drawable.newsfeed_menu)
                "8" -> menuItem.setIcon(R.drawable.bookmarks_menu)
                "9" -> menuItem.setIcon(R.drawable.welcome_menu)
                "10" -> menuItem.setIcon(R.drawable.contact_menu)
                "11" -> menuItem.setIcon(R.drawable.polling_menu)
                "12" -> menuItem.setIcon(R.drawable.survay_menu)
                "13" -> menuItem.setIcon(R.drawable.invite_menu)
                "14" -> menuItem.setIcon(R.drawable.wifi_menu)
                "15" -> menuItem.setIcon(R.drawable.presentation_menu)
                "16" -> menuItem.setIcon(R.drawable.twitter_feed_menu)
                "17" -> menuItem.setIcon(R.drawable.both_menu)
                else -> { }
            }
            cnt++
        }
        // Exclusive checkable group, so checking one item unchecks the rest. getCheckedItemTitle
        // relies on this.
        menu.setGroupCheckable(0, true, true)
        binding.navigationView.menu.getItem(0).setChecked(true)
        defaultNavId = binding.navigationView.menu.getItem(0).itemId
        defaultTitle = binding.navigationView.menu.getItem(0).title.toString()
        if (!hasNotificationExtras()) {
            openMenuItem(defaultNavId, defaultTitle)
        }
    }

    /**
     * Reduces to: extras exist and contain a type key. It returns false without extras, or when
     * the extras lack type.
     */
    private fun hasNotificationExtras(): Boolean {
        return intent.extras != null && !(intent.extras != null && !intent.extras!!.containsKey("type"))
    }

    /**
     * Each ad event gets a fresh random id, plus the device id, the event type such as impression
     * or click, and the ad's id, which may be null.
     */
    private fun sendAdEvent(adId: String?, eventType: String) {
        mPresenter.sendAdvertisement(
            Advertisements(
                UUID.randomUUID().toString(),
                "48",
                "ad",
                "android",
                DeviceUtils.getDeviceId(this),
                eventType,
                adId
            )
        )
    }

    /**
     * Always false, so a caller asking this activity never shows a permission rationale.
     */
    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return false
    }

    /**
     * Chat opens in the overlay frame, above the current section.
     */
    fun openChat(chatModel: ChatHelperModel) {
        FragmentNavigator.replaceFragment(this, ChatFragment.newInstance(chatModel), R.id.fullframeLayout, true, false)
    }

    /**
     * When an overlay sits in fullframeLayout, it reacts first if it implements IOBackPressed. The
     * banner is then shown again and default back handling does the rest. Otherwise the first
     * drawer item acts as home: if the content frame already shows it, the activity finishes; if
     * not, back returns to that item.
     */
    override fun onBackPressed() {
        val overlay = supportFragmentManager.findFragmentById(R.id.fullframeLayout)
        if (overlay != null) {
            if (overlay is IOBackPressed) {
                overlay.onBackPressed()
            }
            binding.bannerLayout.setVisibility(View.VISIBLE)
            super.onBackPressed()
        } else {
            try {
                val title = binding.navigationView.menu.getItem(0).title.toString()
                val id = binding.navigationView.menu.getItem(0).itemId
                if (binding.drawerLayout.isDrawerVisible(Gravity.LEFT)) {
                    binding.drawerLayout.closeDrawer(Gravity.LEFT)
                }
                val currentFragment = supportFragmentManager.findFragmentById(R.id.frameLayout)
                // Matches the fragment's tag against the simple class name from getFragmentName.
                // With a first item id of 9 it expects WelcomeFragment.
                val currPageTag = getFragmentName(id)
                if (currentFragment != null && currentFragment.tag.equals(currPageTag)) {
                    intent = null
                    finish()
                } else {
                    binding.navigationView.menu.getItem(0).setChecked(true)
                    supportInvalidateOptionsMenu()
                    openMenuItem(id, title)
                }
            } catch (e: IndexOutOfBoundsException) {
                // Reached when the drawer menu has no items yet, so getItem(0) throws. Back then
                // does nothing further.
                Logger.debug(TAG, "onBackPressed()-> $e")
            }
        }
    }

    /**
     * setIntent makes later reads of intent see the new extras. handlePushIntent runs 300 ms later
     * on the main looper.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!isFinishing && !isDestroyed) {
            Handler().postDelayed({ handlePushIntent() }, 300)
        }
    }

    /**
     * resumed is a companion flag shared by every instance and read through isActivityResumed.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onRestart() {
        Log.i(TAG, "onRestarted()")
        super.onRestart()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * The theme refresh is retried only if the theme is still missing. The view is re-attached and
     * the presenter restarted on every resume, in addition to the attach in initViews.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        AppSessionTracker().track()
        ViewTracker().track()
        if (ThemeManager.theme == null) {
            appTheme.refreshTheme()
        }
        mPresenter.attachView(this)
        mPresenter.start()
    }

    /**
     * Saves what onCreate and the first openMenuItem after recreation read back: the title, the
     * nav item if set, the theme if loaded, and the server time zone.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_CURRENT_TOOLBAR_TITLE, toolbarTitle)
        currentNavItem?.let {
            outState.putInt(EXTRA_CURRENT_NAV_ITEM, it)
        }
        ThemeManager.theme?.let {
            outState.putParcelable(EXTRA_THEME, it)
        }
        outState.putString(EXTRA_SERVER_TIME_ZONE, AppConfig.timeZone)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        for (item in menuItems) {
            menu.add(0, item.menuId?.toInt()!!, 0, item.name)
        }
        return true
    }

    /**
     * The theme and time zone are restored from the bundle before super.onCreate, so both are set
     * before base-class setup and view code run. A missing time zone keeps the current value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        if (savedInstanceState != null) {
            ThemeManager.theme = savedInstanceState.getParcelable<Parcelable>(EXTRA_THEME) as Theme?
            AppConfig.timeZone = savedInstanceState.getString(EXTRA_SERVER_TIME_ZONE) ?: AppConfig.timeZone
        }
        super.onCreate(savedInstanceState)
        eventBus.register(this)
        resumed = true
        if (ThemeManager.theme == null) {
            appTheme.refreshTheme()
        }
        // Every method that touches binding depends on this line having run. initViews and
        // setupListeners follow it.
        binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        initViews()
        setupListeners()
    }

    /**
     * Attaches the presenter, handles a launching push, asks for the menu, sets up the drawer,
     * starts both ad loops and installs the drawer selection handler.
     */
    override fun initViews() {
        binding.imgNotification.setVisibility(View.VISIBLE)
        binding.imgNotificationBadge.setVisibility(View.VISIBLE)
        binding.txtNotificationCount.setVisibility(View.VISIBLE)
        mPresenter.attachView(this)
        mPresenter.attachActivity(this)
        // Skips push handling when the app is relaunched from recents with the old intent, so one
        // notification is not acted on twice. A type extra is also required.
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 0 && hasNotificationExtras()) {
            handlePushIntent()
        }
        // Hides the loader half a second after setup. The push paths that show it again hide it
        // when their screen opens.
        runOnUiThread {
            Handler().postDelayed({ binding.loaderLayout.setVisibility(View.GONE) }, 500)
        }
        // The menu arrives later through showMenu, which also applies the theme and opens the
        // default item.
        mPresenter.loadMenu()
        setupDrawer()
        // Both ad schedules start from the same point. scheduleNextBanner(0, -1) reaches
        // appAds.scheduleRank(-1, 0) because it forwards its arguments in reverse order, matching
        // scheduleOverpage(-1, 0) from the line above.
        scheduleNextPageOver(-1, 0)
        scheduleNextBanner(0, -1)
        // Selecting the section already shown only closes the drawer. Id 0 opens AuthActivity and
        // closes this screen, and id 13 always reopens. Ids with no branch here, such as 7, only
        // get checked.
        binding.navigationView.setNavigationItemSelectedListener { menuItem ->
            val fragment = supportFragmentManager.findFragmentById(R.id.frameLayout)
            when (menuItem.itemId) {
                0 -> {
                    val intent = Intent(this@MainActivity, AuthActivity::class.java)
                    // CLEAR_TOP with SINGLE_TOP reuses an AuthActivity already in the task instead
                    // of stacking a new one.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                    finish()
                }
                1 -> {
                    if (fragment is SpeakersAdvisoryFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                2 -> {
                    if (fragment is AgendaFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                3 -> {
                    if (fragment is SponsorsFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                4 -> {
                    if (fragment is HotelInfoFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                5 -> {
                    if (fragment is MapFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                6 -> {
                    if (fragment is AttendeesFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                8 -> {
                    if (fragment is BookmarksFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                9 -> {
                    if (fragment is WelcomeFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                10 -> {
                    if (fragment is ContactFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                11 -> {
                    if (fragment is PollsFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                12 -> {
                    if (fragment is SurveyFragment) {
                        binding.drawerLayout.closeDrawers()
                    } else {
                        openMenuItem(menuItem.itemId, menuItem.title.toString())
                    }
                }
                13 -> openMenuItem(menuItem.itemId, menuItem.title.toString())
            }
            // Runs for every id, including those the when does not handle.
            menuItem.setChecked(true)
            binding.drawerLayout.closeDrawers()
            true
        }
    }

    /**
     * The toggle keeps drawer state and the toolbar icon in step. Its own indicator is off, so the
     * visible icon is the tinted one applyTheme sets. applyTheme dereferences drawerToggle, so
     * this must run before the theme is applied.
     */
    private fun setupDrawer() {
        drawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.drawerOpen,
            R.string.drawerClose
        )
        binding.drawerLayout.addDrawerListener(drawerToggle!!)
        drawerToggle?.setDrawerIndicatorEnabled(false)
        drawerToggle?.syncState()
    }

    /**
     * The toolbar's navigation button hides the keyboard and opens the drawer. The bell opens the
     * notification list over the current screen with slide animations, passing the poll and survey
     * titles.
     */
    override fun setupListeners() {
        val activity = this
        binding.toolbar.setNavigationOnClickListener {
            DeviceUtils.hideKeyboard(activity)
            binding.drawerLayout.openDrawer(binding.navigationView)
        }
        binding.imgNotification.setOnClickListener {
            FragmentNavigator.replaceFragmentWithAnimation(
                this,
                NotificationFragment.newInstance(pollTitle, surveyTitle),
                R.id.fullframeLayout,
                true,
                "notification",
                R.anim.in_from_right_fast,
                R.anim.out_to_right_fast,
                R.anim.in_from_left_fast,
                R.anim.out_to_right_fast,
                false
            )
        }
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Recolours the toolbar, drawer, notification badge and drawer items from the loaded theme's
     * colour strings. With no theme it changes nothing. Every value passes through
     * Color.parseColor, so each must be a valid colour string.
     */
    fun applyTheme() {
        if (ThemeManager.theme != null) {
            binding.txtToolbarTitle.setTextColor(Color.parseColor(ThemeManager.theme!!.textColorPrimary))
            drawerToggle!!.drawerArrowDrawable.setColor(Color.parseColor(ThemeManager.theme!!.primaryColor))
            binding.navigationView.setBackgroundColor(Color.parseColor(ThemeManager.theme!!.navigationBgColor))
            binding.drawerLayout.setBackgroundColor(Color.parseColor(ThemeManager.theme!!.navigationBgColor))
            binding.txtNotificationCount.setTextColor(Color.parseColor(ThemeManager.theme!!.textColorBg))
            binding.imgNotification.setColorFilter(
                Color.parseColor(ThemeManager.theme!!.primaryColor),
                PorterDuff.Mode.MULTIPLY
            )
            binding.imgNotificationBadge.setColorFilter(
                Color.parseColor(ThemeManager.theme!!.secondaryColor),
                PorterDuff.Mode.MULTIPLY
            )
            // Checked items use secondaryColor and all others textColorPrimary, for both text and
            // icon tint.
            val navigationItem = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )
            val navigationItemColor = intArrayOf(
                Color.parseColor(ThemeManager.theme!!.secondaryColor),
                Color.parseColor(ThemeManager.theme!!.textColorPrimary)
            )
            val navigationViewMenuTextList = ColorStateList(navigationItem, navigationItemColor)
            binding.navigationView.setItemTextColor(navigationViewMenuTextList)
            binding.navigationView.setItemIconTintList(navigationViewMenuTextList)
            // The item background must be a layer list with outer, middle and inner ovals, or the
            // casts fail. The middle oval gets the separation colour, framed by the navigation
            // colour.
            val itemList = binding.navigationView.itemBackground as LayerDrawable
            val outerOval = itemList.findDrawableByLayerId(R.id.outer) as GradientDrawable
            val middleOval = itemList.findDrawableByLayerId(R.id.middle) as GradientDrawable
            val innerOval = itemList.findDrawableByLayerId(R.id.inner) as GradientDrawable
            outerOval.setColor(Color.parseColor(ThemeManager.theme!!.navigationBgColor))
            middleOval.setColor(Color.parseColor(ThemeManager.theme!!.sectionSeprationSecondary))
            innerOval.setColor(Color.parseColor(ThemeManager.theme!!.navigationBgColor))
            val upArrow = ResourcesCompat.getDrawable(
                resources,
                R.drawable.menu_icon1,
                theme
            )
            upArrow!!.setColorFilter(Color.parseColor(ThemeManager.theme!!.primaryColor), PorterDuff.Mode.MULTIPLY)
            drawerToggle!!.setHomeAsUpIndicator(upArrow)
            // Toggles the drawer from the tinted toolbar icon.
            drawerToggle!!.setToolbarNavigationClickListener {
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                }
            }
        }
    }

    /**
     * Opens the section for a drawer id in the content frame, sets the toolbar title and logs an
     * analytics click. The first call after a recreation keeps the fragments the system restored.
     * It restores the saved title and checked item, then clears savedState so later calls
     * navigate. Ids with no branch, such as 0 or 7, only update toolbarTitle and currentNavItem.
     */
    private fun openMenuItem(itemId: Int, title: String) {
        binding.loaderLayout.setVisibility(View.GONE)
        if (savedState == null) {
            toolbarTitle = title
            currentNavItem = itemId
            when (itemId) {
                1 -> {
                    AnalyticsTracker.trackClick(
                        AnalyticsEvents.menuCategory(),
                        AnalyticsEvents.speakers()
                    )
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, SpeakersAdvisoryFragment.newInstance(title), R.id.frameLayout, true, false)
                }
                2 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.agenda())
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, AgendaFragment.newInstance(title), R.id.frameLayout, true, false)
                }
                3 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.sponsors())
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, SponsorsFragment.newInstance(title), R.id.frameLayout, true, false)
                }
                4 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.hotel())
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, HotelInfoFragment.newInstance(title), R.id.frameLayout, true, false)
                }
                5 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.map())
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, MapFragment.newInstance(title, false, false, null), R.id.frameLayout, true, false)
                }
                6 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.attendees())
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, AttendeesFragment.newInstance(false), R.id.frameLayout, true, false)
                }
                8 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.bookmarks())
                    binding.txtToolbarTitle.setText(title)
                    // Bookmarks and invite pass false where the other sections pass true as the
                    // fourth argument.
                    FragmentNavigator.replaceFragment(this, BookmarksFragment.newInstance(title), R.id.frameLayout, false, false)
                }
                9 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.welcome())
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, WelcomeFragment.newInstance(), R.id.frameLayout, true, false)
                }
                10 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.contact())
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, ContactFragment.newInstance(), R.id.frameLayout, true, false)
                }
                11 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.polls())
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, PollsFragment.newInstance(title), R.id.frameLayout, true, false)
                }
                12 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.survey())
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, SurveyFragment.newInstance(title), R.id.frameLayout, true, false)
                }
                13 -> {
                    AnalyticsTracker.trackClick(AnalyticsEvents.menuCategory(), AnalyticsEvents.invite())
                    binding.txtToolbarTitle.setText(title)
                    FragmentNavigator.replaceFragment(this, InviteFragment.newInstance(), R.id.frameLayout, false, false)
                }
            }
        } else {
            val savedTitle = savedState?.getString(EXTRA_CURRENT_TOOLBAR_TITLE)
            binding.txtToolbarTitle.setText(savedTitle.toString())
            toolbarTitle = savedTitle.toString()
            val currentNav = savedState?.getInt(EXTRA_CURRENT_NAV_ITEM)
            val menu = binding.navigationView.menu
            // currentNav is non-null in this branch, since savedState is set and Bundle.getInt
            // returns 0 for a missing key. An id not in the menu leaves the checked item
            // unchanged.
            val menuItem = menu.findItem(currentNav!!)
            if (menuItem != null) {
                menuItem.setChecked(true)
                currentNavItem = currentNav
            }
            savedState = null
        }
    }

    private fun scheduleNextBanner(previousAdRank: Int, previousAdIndex: Int) {
        appAds.scheduleRank(previousAdIndex, previousAdRank)
    }

    /**
     * Forwards rank and index in the order received, unlike scheduleNextBanner.
     */
    private fun scheduleNextPageOver(previousAdRank: Int, previousAdIndex: Int) {
        appAds.scheduleOverpage(previousAdRank, previousAdIndex)
    }

    /**
     * Runs on uiHandler once the page-over wait has passed, handing on the rank and index of the
     * ad just shown.
     */
    private fun onAlertDialogDelay(event: AlertDialogEvent) {
        scheduleNextPageOver(event.previousAdRank, event.previousAdIndex)
    }

    /**
     * Skipped when the activity is finishing or its state is saved, because showing a
     * DialogFragment after onSaveInstanceState throws. Any page-over still attached is dismissed
     * first, so only one is shown. The event itself travels as the dialog's argument.
     */
    private fun showPageOverDialog(event: ShowPageOverEvent) {
        if (isActive() && !supportFragmentManager.isStateSaved) {
            generalDialogRef?.get()?.let { dialog ->
                if (dialog.isAdded) {
                    dialog.dismiss()
                }
            }
            // An open drop-down of the page below closes before the ad covers it.
            eventBus.post(CloseSpinnerEvent())
            val dialog = GeneralDialog()
            val bundle = Bundle()
            bundle.putString(dialog.dialogTypeKey, AlertDialogType.PAGEOVER_DIALOG.value)
            bundle.putParcelable(dialog.pageOverAdKey, event)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, GENERAL_FRAG_KEY)
            generalDialogRef = WeakReference(dialog)
        }
    }

    /**
     * Opens the poll screens 1500 ms later on the main looper, while loadPollUser runs alongside.
     */
    private fun openPollDelayed(pollId: String) {
        Handler().postDelayed({ openPollScreens(pollId) }, 1500)
    }

    private fun fetchSurvey(surveyId: String) {
        mPresenter.getSurvey(surveyId)
    }

    /**
     * Either outcome requests the poll item: with the attendee id on success, or the device id on
     * failure. userId keeps whichever was used.
     */
    private fun loadPollUser(pollId: String) {
        mPresenter.getUser(object : MainContract.UserCallback {
            override fun onSuccess(userModel: UserProfile) {
                userId = java.lang.String.valueOf(userModel.attendeeId)
                mPresenter.requestItem(pollId, "pollId", userId)
            }

            override fun onFailure() {
                userId = getUdid()
                mPresenter.requestItem(pollId, "pollId", userId)
            }
        })
    }

    /**
     * Same flow as loadPollUser, keyed by surveyId.
     */
    private fun loadSurveyUser(surveyId: String) {
        mPresenter.getUser(object : MainContract.UserCallback {
            override fun onSuccess(userModel: UserProfile) {
                userId = java.lang.String.valueOf(userModel.attendeeId)
                mPresenter.requestItem(surveyId, "surveyId", userId)
            }

            override fun onFailure() {
                userId = getUdid()
                mPresenter.requestItem(surveyId, "surveyId", userId)
            }
        })
    }

    /**
     * Shows the survey list in the content frame and the start screen over it, under the
     * back-stack name surveyStarted that RemoveSurveyStartedFragment pops. surveyNavIndex is 0
     * unless showMenu found a survey item.
     */
    private fun openSurveyStarted() {
        binding.loaderLayout.setVisibility(View.GONE)
        binding.navigationView.menu.getItem(surveyNavIndex).setChecked(true)
        binding.txtToolbarTitle.setText(surveyTitle)
        FragmentNavigator.replaceFragment(this, SurveyFragment.newInstance(surveyTitle), R.id.frameLayout, true, false)
        FragmentNavigator.replaceFragmentWithAnimation(
            this,
            SurveyStartedFragment.newInstance(surveyId, null, 0, surveyTitle, false, false),
            R.id.fullframeLayout,
            true,
            "surveyStarted",
            R.anim.in_from_right_fast,
            R.anim.out_to_right_fast,
            R.anim.in_from_left_fast,
            R.anim.out_to_right_fast,
            false
        )
    }

    /**
     * Like openSurveyStarted, but the questions go into fullframeChatLayout rather than
     * fullframeLayout, so onBackPressed's overlay check does not see them.
     */
    private fun openSurveyQuestion() {
        binding.loaderLayout.setVisibility(View.GONE)
        binding.navigationView.menu.getItem(surveyNavIndex).setChecked(true)
        binding.txtToolbarTitle.setText(surveyTitle)
        FragmentNavigator.replaceFragment(this, SurveyFragment.newInstance(surveyTitle), R.id.frameLayout, true, false)
        FragmentNavigator.replaceFragment(this, SurveyQuestionFragment.newInstance(surveyId, null, 0, surveyTitle, false, false), R.id.fullframeChatLayout, true, false)
    }

    /**
     * Counts an impression, then loads the banner image with the logo as placeholder and error
     * image. Tapping the image opens the ad link, and the next banner is scheduled after the wait.
     * A missing item or image name returns before any of that, so no next banner is scheduled.
     */
    private fun showBanner(dataItem: DataItem?, previousAdRank: Int, previousAdIndex: Int, timeBeforeNextAd: String) {
        if (dataItem == null) {
            return
        }
        val imageName = dataItem.imageName ?: return
        AnalyticsTracker.trackClick(AnalyticsEvents.adCategory(), AnalyticsEvents.impression())
        ImageLoader.load(this, imageName, binding.imgBannerAd, R.drawable.ievent_logo_horizontal, R.drawable.ievent_logo_horizontal)
        binding.imgBannerAd.setOnClickListener {
            AnalyticsTracker.trackClick(AnalyticsEvents.adCategory(), AnalyticsEvents.click())
            openBannerLink(dataItem)
        }
        // The swapped argument order here cancels the swap inside scheduleNextBanner, so
        // scheduleRank receives (previousAdRank, previousAdIndex). timeBeforeNextAd must be whole
        // seconds as text: "30" becomes 30000 ms, and a non-integer string throws
        // NumberFormatException.
        bannerHandler.postDelayed({ scheduleNextBanner(previousAdIndex, previousAdRank) }, timeBeforeNextAd.toLong() * 1000)
    }

    /**
     * Sends both an impression and a click for the ad. The link then opens in a web view over the
     * current screen, titled with the checked drawer item.
     */
    private fun openBannerLink(item: DataItem?) {
        sendAdEvent(item?.id, "impression")
        sendAdEvent(item?.id, "click")
        val url = item?.link
        val title = getCheckedItemTitle(binding.navigationView)
        val webViewFragment: WebViewFragment? = if (url != null) {
            WebViewFragment.newInstance(url, title, false, false, true, true)
        } else {
            null
        }
        FragmentNavigator.replaceFragment(this, webViewFragment, R.id.fullframeLayout, true, false)
    }

    /**
     * Unregisters first so no event reaches the dying activity. The dialog is dismissed allowing
     * state loss because state may already be saved by now. Clearing both handlers cancels pending
     * ad rescheduling.
     */
    public override fun onDestroy() {
        eventBus.unregister(this)
        generalDialogRef?.get()?.let { dialog ->
            if (dialog.isAdded) {
                dialog.dismissAllowingStateLoss()
            }
            generalDialogRef?.clear()
        }
        uiHandler.removeCallbacksAndMessages(null)
        bannerHandler.removeCallbacksAndMessages(null)
        try {
            // Drops the Samsung clipboard manager's reference to this activity's context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.MANUFACTURER == "samsung") {
                val semClipboardManager = Class.forName("com.samsung.android.content.clipboard.SemClipboardManager")
                // Any failure in this reflection, including a missing service, is caught, so
                // destruction still reaches super.onDestroy.
                val obj = getSystemService(semClipboardManager)
                    ?: throw NullPointerException("null cannot be cast to non-null type java.lang.Object")
                val field = obj.javaClass.getDeclaredField("mContext")
                field.isAccessible = true
                field[obj] = null
            }
        } catch (e: Exception) {
        }

        super.onDestroy()
    }

    /**
     * Maps drawer ids to the simple class names that onBackPressed compares with fragment tags.
     * Unknown ids fall back to the speakers screen's name.
     */
    private fun getFragmentName(navItem: Int): String {
        return when (navItem) {
            1 -> SpeakersAdvisoryFragment::class.java.simpleName
            2 -> AgendaFragment::class.java.simpleName
            3 -> SponsorsFragment::class.java.simpleName
            4 -> HotelInfoFragment::class.java.simpleName
            5 -> MapFragment::class.java.simpleName
            6 -> AttendeesFragment::class.java.simpleName
            8 -> BookmarksFragment::class.java.simpleName
            9 -> WelcomeFragment::class.java.simpleName
            10 -> ContactFragment::class.java.simpleName
            11 -> PollsFragment::class.java.simpleName
            12 -> SurveyFragment::class.java.simpleName
            13 -> InviteFragment::class.java.simpleName
            else -> SpeakersAdvisoryFragment::class.java.simpleName
        }
    }

    /**
     * Scans indexes 0 to 15 and returns the first checked title. On a shorter menu, getItem throws
     * past the end; that is caught and the scan stops. With no checked item it returns an empty
     * string.
     */
    fun getCheckedItemTitle(navigationView: NavigationView): String {
        val menu = navigationView.menu
        try {
            for (i in 0..15) {
                val item = menu.getItem(i)
                if (item.isChecked) {
                    return item.title.toString()
                }
            }
        } catch (e: Exception) {
        }

        return ""
    }

    /**
     * Routes by the intent's type extra. Chat messages and approvals open the chat after the user
     * lookup and mark the notification read. Chat requests and rejections show the notification
     * list. Polls and surveys show the loader and open their screens, and admin pushes reopen the
     * first drawer item. Other types do nothing.
     */
    private fun handlePushIntent() {
        val type = intent.getStringExtra("type")
        if (type == MyFirebaseMessagingService.NotificationType.CHAT_MESSAGE
            .label || type == MyFirebaseMessagingService.NotificationType.CHAT_REQUEST_APPROVED.label
        ) {
            mPresenter.getUser(object : MainContract.UserCallback {
                override fun onSuccess(userModel: UserProfile) {
                    val chatModel = ChatHelperModel(
                        intent.getStringExtra("attendeeId"),
                        userModel.attendeeId.toString(),
                        intent.getStringExtra("documentId"),
                        intent.getStringExtra("userAvatar"),
                        intent.getStringExtra("attendeeAvatar"),
                        intent.getStringExtra("attendeeName"),
                        intent.getStringExtra("userName")
                    )
                    openChat(chatModel)
                    val newNotifModel = NewNotifModel()
                    newNotifModel.type = intent.getStringExtra("type")
                    newNotifModel.senderId = intent.getStringExtra("attendeeId")
                    newNotifModel.documentId = intent.getStringExtra("notificationId")
                    markNotificationRead(newNotifModel, userModel.attendeeId.toString())
                }

                // A failed lookup leaves the chat unopened and the notification unread.
                override fun onFailure() { }
            })
        } else if (type == MyFirebaseMessagingService.NotificationType.CHAT_REQUEST_RECEIVED
                .label || type == MyFirebaseMessagingService.NotificationType.CHAT_REQUEST_REJECTED
                .label
        ) {
            FragmentNavigator.addFragment(this, NotificationFragment.newInstance(
                    pollTitle,
                    surveyTitle
                ), R.id.fullframeLayout, true, false)
        } else if (type == MyFirebaseMessagingService.NotificationType.POLL.label) {
            binding.loaderLayout.setVisibility(View.VISIBLE)
            // Poll pushes must carry pollId, or the !! throws.
            openPollDelayed(intent.getStringExtra("pollId")!!)
            loadPollUser(intent.getStringExtra("pollId")!!)
        } else if (type == MyFirebaseMessagingService.NotificationType.SURVEY.label) {
            binding.loaderLayout.setVisibility(View.VISIBLE)
            val pushSurveyId = intent.getStringExtra("surveyId")!!
            surveyId = pushSurveyId
            fetchSurvey(pushSurveyId)
            loadSurveyUser(surveyId)
        } else if (type == MyFirebaseMessagingService.NotificationType.ADMIN.label) {
            binding.loaderLayout.setVisibility(View.VISIBLE)
            // defaultNavId and defaultTitle are 0 and empty until showMenu has run, and
            // openMenuItem has no branch for 0.
            openMenuItem(defaultNavId, defaultTitle)
        }
    }

    companion object {

        private val TAG = MainActivity::class.java.simpleName
        /**
         * Tag under which the page-over dialog is shown.
         */
        private const val GENERAL_FRAG_KEY = "page_over_dialog"
        /**
         * Bundle keys written in onSaveInstanceState and read back in onCreate and openMenuItem.
         */
        private const val EXTRA_CURRENT_TOOLBAR_TITLE = "CURRENT_TOOLBAR_TITLE"
        private const val EXTRA_CURRENT_NAV_ITEM = "CURRENT_NAV_ITEM"
        private const val EXTRA_THEME = "APP_THEME"
        private const val EXTRA_SERVER_TIME_ZONE = "SERVER_TIME_ZONE"

        /**
         * Companion state, so one flag is shared by all instances: true from onCreate or onResume
         * until onPause.
         */
        private var resumed = false

        val isActivityResumed: Boolean get() = resumed

        /**
         * Opens this screen with the caller's extras, such as push data, and closes the caller.
         * With CLEAR_TOP and SINGLE_TOP, an instance already at the top receives the intent
         * through onNewIntent instead of a new one being created.
         */
        fun start(activity: BaseActivity, bundle: Bundle?) {
            val intent = Intent(activity, MainActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
