/*
 * Drives the main screen by calling its repositories with callbacks and pushing the results into
 * MainContract.View. attachView must run before the other methods, because the callbacks that
 * report results read the lateinit mView. start loads the profile and observes the
 * unread-notification count. For users with an email, it also checks their attendee record and
 * passes the verification status to updateAttendeeStatus. loadMenu builds the visible, ordered
 * menu and decides whether ads show.
 */
package com.prinonor.ievent_remastered.ui.main

import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.AttendeeStatus
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.CheckAttendeeResponse
import com.prinonor.ievent_remastered.models.MenuItem
import com.prinonor.ievent_remastered.models.NewNotifModel
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.base.BaseActivity

import app.analytics.AnalyticsRepository
import app.data.EventRepository
import app.data.SignInAction
import app.data.SocialRepository
import app.notification.NotificationRepository
import app.survey.SurveyStartRepository

class MainPresenter internal constructor(val mGeneralRepo: EventRepository, val mLinkedInRepo: SocialRepository,
                                         private val mNotificationRepo: NotificationRepository,
                                         private val mAnalyticsRepo: AnalyticsRepository,
                                         private val mSurveyLocalRepo: SurveyStartRepository,
                                         private val mSignInAction: SignInAction): MainContract.Presenter{

    /**
     * Set only by attachView and read by every callback that reports to the screen.
     */
    lateinit var mView: MainContract.View

    override fun start() {
        mLinkedInRepo.refreshUserProfile(object : SocialRepository.ProfileCallback {
            override fun onProfileFound(user: UserProfile) {
                val email = user.email
                if (email != null) {
                    // The count is keyed by attendee id when that id is positive and by the device
                    // udid otherwise; for example, attendeeId 0 falls back to mView.getUdid(). A
                    // profile with a null email loads no count at all.
                    loadUnreadCount(if (user.attendeeId > 0) user.attendeeId.toString() else mView.getUdid())

                    val map = HashMap<String, String>()
                    map["event_id"] = "48"
                    map["search"] = email
                    map["udid"] = mView.getUdid()
                    // The query sends a fixed event_id, the profile email as the search term and
                    // the device udid.
                    mGeneralRepo.checkAttendee(map, object : EventRepository.AttendeeCallback {
                        override fun onAttendeeFound(data: CheckAttendeeResponse) {
                            // isVerified is compared ignoring case, so "YES" also counts as
                            // verified. A null value or anything else gives VERIFICATION_PENDING.
                            if (data.data?.isVerified.equals("yes", true))
                                mLinkedInRepo.updateAttendeeStatus(AttendeeStatus.VERIFIED_USER, data.data?.attendeeId?.toInt()!!)
                            else mLinkedInRepo.updateAttendeeStatus(AttendeeStatus.VERIFICATION_PENDING, data.data?.attendeeId?.toInt()!!)
                        }

                        override fun onAttendeeError(message: String) {
                        }
                    })
                }
            }

            override fun onProfileError(message: String) {
                // Without a profile, the count is still observed, keyed by the device udid.
                loadUnreadCount(mView.getUdid())
            }
        })
    }

    override fun requestItem(id: String, key: String, userId: String) {
        mNotificationRepo.queryIds(id,key,userId, object : NotificationRepository.IdsCallback {
            override fun onId(documentId: String) {
                // Only successes reach the view; onFailure leaves it untouched.
                mView.onNotificationIdReceived(documentId)
            }

            override fun onFailure() {
            }
        })
    }

    override fun loadMenu() {
        // Read later by the splash callback. It stays null when getUser reports failure or finds a
        // profile with no email.
        var profileId: String? = null

        getUser(object : MainContract.UserCallback {
            override fun onSuccess(user: UserProfile) {
                profileId = user.id
            }

            override fun onFailure() {

            }
        })

        mGeneralRepo.loadSplashData(object : EventRepository.SplashCallback {
            override fun onSplashError(message: String) {
                mView.showError(message)
            }

            override fun onSplashLoaded(appInterfaceData: AppInterfaceResponse) {
                val visibleItems = ArrayList<MenuItem>()
                // The hidden flag is matched ignoring case, so "No" is shown. Items whose flag is
                // null or any other value are dropped.
                appInterfaceData.menu.forEach { if (it.isHidden.equals("no",true)) visibleItems.add(it) }

                val newList = ArrayList<MenuItem>()
                // Sorts by number, so orderIds "10", "3", "1" come out as 1, 3, 10 rather than in
                // string order. A null orderId sorts first.
                newList.addAll(visibleItems.sortedBy { it.orderId?.toInt() })

                // Users without a profile get a Login entry at the end of the menu
                if (profileId == null) {
                    // The Login entry's order value is one past the visible count; for example, 4
                    // visible items give "5".
                    newList.add(MenuItem("Login", null, (visibleItems.size + 1).toString(), "0"))
                }

                mView.showMenu(newList)

                // Case-sensitive match on the menuId "8" entry, unlike the filter above. A menu
                // without it yields null, which compares as false, so not hidden.
                mView.setAdsVisible(appInterfaceData.menu.firstOrNull { it.menuId.equals("8") }?.isHidden.equals("yes"))

            }
        })
    }

    override fun getSurvey(surveyId: String) {
        mSurveyLocalRepo.checkStarted(surveyId, object : SurveyStartRepository.StatusCallback{
            override fun onStarted() {
                // A survey that has already started is shown with false, a new one with true.
                mView.showSurvey(false)
            }

            override fun onNotStarted() {
                mView.showSurvey(true)
            }
        })
    }

    override fun sendAdvertisement(advertisements: Advertisements) {
        mAnalyticsRepo.saveAdvertisements(advertisements, object : AnalyticsRepository.SaveCallback{
            override fun onSaved(message: String) {

            }
        })
    }

    override fun getUser(userCallback: MainContract.UserCallback) {
        mLinkedInRepo.refreshUserProfile(object : SocialRepository.ProfileCallback {
            override fun onProfileFound(user: UserProfile) {
                if (user.email != null) {
                    // A profile with a null email calls neither onSuccess nor onFailure, so in
                    // that case the caller gets no answer.
                    userCallback.onSuccess(user)
                }
            }
            override fun onProfileError(message: String) {
                userCallback.onFailure()
            }
        })
    }

    override fun markNotificationRead(notificationRead: NewNotifModel, currentUserId: String) {
        mNotificationRepo.markAsRead(notificationRead,currentUserId, object : NotificationRepository.DoneCallback{
            override fun onDone() {

            }

        })
    }

    fun loadUnreadCount(userId: String) {
        mNotificationRepo.observeCount(userId, object : NotificationRepository.CountCallback {
            override fun onCount(count: Long) {
                // The count arrives as a Long and is narrowed to Int for the view.
                mView.showNotificationCount(count.toInt())
            }
        })
    }

    override fun attachActivity(context: BaseActivity) {
        mSignInAction.signIn(context)
    }

    override fun attachView(view: MainContract.View) {
        mView = view
    }

}
