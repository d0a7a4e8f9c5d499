package com.prinonor.ievent_remastered.ui.auth.splash

import ads.data.AdsRepository
import android.util.Log
import app.analytics.AnalyticsRepository
import app.auth.AuthImagesTuple
import app.chat.ChatRepository
import app.config.AppConfig
import app.data.EventRepository
import app.data.SocialRepository
import ads.schedule.ThemeManager
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.AdsResponse
import com.prinonor.ievent_remastered.models.AppImagesResponse
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.AttendeeStatus
import com.prinonor.ievent_remastered.models.CheckAttendeeResponse
import com.prinonor.ievent_remastered.models.UserProfile
import com.google.firebase.messaging.FirebaseMessaging

class SplashPresenter(
    mGenRepo: EventRepository,
    mLinkedInRepo: SocialRepository,
    mAdsRepo: AdsRepository, mFirestoreRepo: ChatRepository,
    mAnalyticsRepo: AnalyticsRepository
) : SplashContract.Presenter {

    private val genRepo = mGenRepo
    val linkedInRepo = mLinkedInRepo
    private val adsRepo = mAdsRepo
    /**
     * attachView must run before start or any callback, since reading view before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var view: SplashContract.View
    private val firestoreRepo = mFirestoreRepo
    private val analyticsRepo = mAnalyticsRepo

    private fun loadAppInterface() {
        genRepo.loadSplashData(object : EventRepository.SplashCallback {
            override fun onSplashLoaded(appInterfaceData: AppInterfaceResponse) {
                // Results that arrive after the view has detached are dropped.
                if (view.isActive()) {
                    // A non-null stable version above 1 leaves only the update dialog showing and
                    // skips everything below: time zone, navigation, images, ads and the linked
                    // check.
                    if (isUpdateRequired(appInterfaceData.androidStableVersion)) return

                    AppConfig.timeZone = appInterfaceData.timezone.toString()
                    view.showAppInterface(appInterfaceData)

                    appInterfaceData.splashRedirectUrl?.let { view.showSplashRedirect(it) }

                    val tuple = AuthImagesTuple(
                        appInterfaceData.splashUrl,
                        appInterfaceData.coverUrls,
                        appInterfaceData.theme
                    )

                    // This is null when global settings, ads or the frequency is absent, and it is
                    // passed on as null.
                    val fullpageFrequencyOfAds =
                        appInterfaceData.globalSettings?.ads?.fullpageFrequency?.toInt()
                    view.showSplash(tuple, true, fullpageFrequencyOfAds)

                    // The theme is refreshed only when ThemeManager holds no theme.
                    if (ThemeManager.theme == null) {
                        view.refreshTheme()
                    }

                    fetchAppImages()
                    fetchAppAds()
                    handleLinkedState(appInterfaceData)
                }
            }

            override fun onSplashError(message: String) {
                view.setRetryVisible(true)
                view.showMessage(message)
            }

        })
    }

    private fun handleLinkedState(response: AppInterfaceResponse) {
        // Only the inactive case adds the login screen here; the linked path ends with the main
        // screen, the login screen or the attendee alert instead.
        if (response.isLinkedActive) {
            checkLinkedStatus()
        } else {
            view.addLoginScreen()
        }
    }

    fun checkLinkedStatus() {
        linkedInRepo.checkLinkedInShared(object : SocialRepository.BooleanCallback {
            override fun onResult(isSet: Boolean) {
                // The profile is fetched only while the view is attached. When nothing is shared,
                // a view with arguments opens the main screen and one without goes straight to the
                // next screen.
                if (isSet) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("poll_guest")
                    if (view.isActive()) {
                        fetchUserProfile()
                    }
                } else {
                    if (view.hasArguments())
                        view.openMainScreen()
                    else
                        view.navigateToNextScreen()
                }
            }
        })

    }

    private fun fetchUserProfile() {
        linkedInRepo.loadUserProfile(object : SocialRepository.ProfileCallback {
            override fun onProfileFound(user: UserProfile) {
                // A profile never looked up yet (no attendeeStatus) counts as not an attendee.
                if ((user.attendeeStatus ?: AttendeeStatus.NOT_AN_ATTENDEE.value) == AttendeeStatus.NOT_AN_ATTENDEE.value) {
                    checkAttendeeExists(user)
                } else {
                    if (user.attendeeStatus == AttendeeStatus.VERIFICATION_PENDING.value) {
                        view.showMessage("Please check your email for verification link")
                        view.openMainScreen()
                    } else {
                        // The two messaging calls need a positive attendeeId, but the user node is
                        // added with whatever id the profile holds.
                        if (user.attendeeId > 0) {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("poll_guest")
                            FirebaseMessaging.getInstance().subscribeToTopic("poll_attendee")
                        }
                        addUserNode(user.attendeeId.toString())
                        view.openMainScreen()
                    }
                }
            }

            override fun onProfileError(message: String) {
                view.openMainScreen()
            }

        })
    }

    private fun addUserNode(id: String) {
        firestoreRepo.ensureUserExists(id, object : ChatRepository.UserSetupCallback {

        })
    }

    private fun checkAttendeeExists(profile: UserProfile) {
        // A profile without an email can't be looked up, so it shows the attendee alert as a
        // failed lookup does.
        profile.email?.let { email ->
            val map = HashMap<String, String>()
            map["event_id"] = "48"
            map["search"] = email
            map["udid"] = view.getUdid()
            genRepo.checkAttendee(map, object : EventRepository.AttendeeCallback {
                override fun onAttendeeFound(data: CheckAttendeeResponse) {
                    if (profile.attendeeId > 0) {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("poll_guest")
                        FirebaseMessaging.getInstance().subscribeToTopic("poll_attendee")
                    }
                    // The match ignores case, so "YES" also counts as verified; a null isVerified
                    // is treated as not verified.
                    if (data.data?.isVerified.equals("yes", true)) {
                        linkedInRepo.updateAttendeeStatus(
                            AttendeeStatus.VERIFIED_USER,
                            data.data?.attendeeId?.toInt()!!
                        )
                        view.openMainScreen()
                    } else {
                        linkedInRepo.updateAttendeeStatus(
                            AttendeeStatus.VERIFICATION_PENDING,
                            data.data?.attendeeId?.toInt() ?: 0
                        )
                        // A pending verification shows the attendee alert instead of opening the main
                        // screen, the same as a failed lookup below.
                        view.showAttendeeAlert()
                    }
                }

                override fun onAttendeeError(message: String) {
                    Log.d("error", message)
                    view.showAttendeeAlert()
                }

            })
        } ?: view.showAttendeeAlert()
    }

    /**
     * Null, 0 and 1 all return false. Showing the update dialog happens only on the true
     * branch.
     */
    private fun isUpdateRequired(androidStableVersion: Int?): Boolean {
        androidStableVersion?.let {
            if (it > 1) {
                view.showUpdateDialog()
                return true
            }
        }

        return false
    }

    private fun fetchAppAds() {
        adsRepo.fetchAds(object : AdsRepository.Callback {
            override fun onAdsLoaded(adsResponse: AdsResponse) {

            }

            override fun onAdsError(message: String) {

            }
        })
    }

    private fun fetchAppImages() {
        genRepo.loadAllImages(object : EventRepository.ImagesCallback {
            override fun onImagesError(message: String) {
                view.showMessage(message)
            }

            override fun onImagesLoaded(imagesResponse: AppImagesResponse) {
                view.showAppImages(imagesResponse)
            }

        })
    }

    override fun attachView(view: SplashContract.View) {
        this.view = view
    }

    override fun start() {
        view.setRetryVisible(false)
        genRepo.loadSplashConfig(object : EventRepository.ConfigCallback {
            override fun onConfigLoaded(tuple: AuthImagesTuple?) {
                // Check if view is attached and tuple is not null before using it
                if (view.isActive() && tuple != null) {
                    // Safely handle the nullable theme property
                    tuple.theme?.let {
                        view.applyTheme(it)
                    }
                }
            }

        })

        loadAppInterface()
    }

    override fun sendAdvertisement(advertisements: Advertisements) {
        analyticsRepo.saveAdvertisements(advertisements, object : AnalyticsRepository.SaveCallback {
            override fun onSaved(message: String) {
            }

        })
    }

}
