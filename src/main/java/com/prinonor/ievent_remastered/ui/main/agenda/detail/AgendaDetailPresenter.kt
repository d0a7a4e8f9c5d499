/*
 * Drives the agenda session detail screen: it loads a session, tracks its bookmark, and shares the
 * session on Twitter, Facebook or LinkedIn or adds it to the device calendar. attachView stores
 * the view and calls start, which fetches through a callback the ShareMicrosite that the share
 * methods read for the link and image. Until that callback runs shareMicrosite is null: Twitter
 * shares then carry no link, LinkedIn gets an empty post and Facebook shows nothing. Repositories
 * do the data work through callbacks, and each callback turns into View calls such as setLoading,
 * showBookmarked or showMessage.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.provider.CalendarContract

import app.agenda.AgendaDataSource

import app.analytics.AnalyticsRepository
import app.config.AppConfig

import app.data.EventRepository
import app.data.SocialRepository

import bookmark.BookmarkRepository

import com.prinonor.ievent_remastered.models.AgendaBookmark
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Content
import com.prinonor.ievent_remastered.models.ContentEntitiesItem
import com.prinonor.ievent_remastered.models.LinkedInShare
import com.prinonor.ievent_remastered.models.ShareMicrosite
import com.prinonor.ievent_remastered.models.SpeakersItem
import com.prinonor.ievent_remastered.models.Text
import com.prinonor.ievent_remastered.models.ThumbnailsItem
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.firebase.messaging.FirebaseMessaging

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * Repositories come through the constructor and the view does not, so attachView must run before
 * any method that touches mView, or the lateinit read throws.
 */
class AgendaDetailPresenter(
    // repository
    private val mAgendaRepo: AgendaDataSource,
    private var mLinkedInRepo: SocialRepository,
    private var mGenRepo: EventRepository,
    private var mAnalyticsRepo: AnalyticsRepository,
    private var mBookmarkRepo: BookmarkRepository
) : AgendaDetailContract.Presenter {
    // view
    lateinit var mView: AgendaDetailContract.View

    /**
     * Set by the callback in start, which can leave it null if the repository passes null.
     */
    var shareMicrosite: ShareMicrosite? = null

    // twitter package
    private val twitterPackage = "com.twitter.android"

    /**
     * Asks the package manager for the package's info and treats NameNotFoundException as not
     * installed.
     */
    private fun isPackageInstalled(activity: BaseActivity, packageName: String): Boolean {
        val pm = activity.packageManager
        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Percent-encodes text for a query string, so "a b" becomes "a+b". It falls back to an empty
     * string if UTF-8 is refused.
     */
    private fun urlEncode(s: String): String {
        return try {
            URLEncoder.encode(s, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    // overrides
    override fun saveSession(session: AgendaSessionsItem) {
        mAgendaRepo.saveSession(session)
    }

    // check bookmark for session

    // overrides
    override fun checkBookmark(sessionId: String) {
        // Both outcomes call showBookmarked and setBookmarkState with the same value.
        mBookmarkRepo.isBookmarked(sessionId, object : BookmarkRepository.BookmarkCheckCallback {
            override fun onNotBookmarked() {
                mView.showBookmarked(false)
                mView.setBookmarkState(false)
            }

            override fun onBookmarked() {
                mView.showBookmarked(true)
                mView.setBookmarkState(true)
            }
        })
    }

    // share social media

    // overrides
    override fun shareSession(context: BaseActivity, agendaItem: AgendaSessionsItem) {
        // isTwitterInstalled
        val isTwitterInstalled = isPackageInstalled(context, twitterPackage)

        // share text through the twitter app
        if (isTwitterInstalled) {
            // twitter
            val intentShare = Intent(Intent.ACTION_SEND)

            // share text
            intentShare.putExtra(
                Intent.EXTRA_TEXT,
                agendaItem.name + "\n\n" + (shareMicrosite?.sharelink ?: "")
            )
            // The text/plain type lets queryIntentActivities below match plain-text share targets.
            intentShare.type = "text/plain"

            // set when the twitter app can handle the intent
            var twitterBool = false
            val pm = context.packageManager
            // Picks the first resolved activity whose package starts with the Twitter package name
            // and pins the intent to it. If none matches, twitterBool stays false and no share
            // starts.
            val activityList = pm.queryIntentActivities(intentShare, PackageManager.MATCH_DEFAULT_ONLY)

            for (app in activityList) {
                val packageName = app.activityInfo.packageName
                if (packageName.startsWith(twitterPackage)) {
                    val activityInfo = app.activityInfo
                    intentShare.setClassName(activityInfo.packageName, activityInfo.name)
                    twitterBool = true
                    break
                }
            }

            if (twitterBool) {
                mView.startTwitterShare(intentShare)
            }

        // share through the twitter web intent
        } else {
            // The tweet text travels URL-encoded in the query string, and the description is
            // attached as EXTRA_TEXT on the VIEW intent.
            val intentShare = Intent()
            intentShare.putExtra(Intent.EXTRA_TEXT, agendaItem.description)

            intentShare.action = Intent.ACTION_VIEW
            intentShare.data = Uri.parse(
                "https://twitter.com/intent/tweet?text=" + urlEncode(
                    agendaItem.name + "\n\n" + (shareMicrosite?.sharelink ?: "")
                )
            )
            mView.startShare(intentShare)
        }
    }

    // share on facebook
    override fun shareOnFacebook(context: BaseActivity, agendaItem: AgendaSessionsItem) {
        // A new callback manager is made on each call, and all three results are ignored.
        val callbackManager: CallbackManager = CallbackManager.Factory.create()

        // facebook sdk
        val shareDialog = ShareDialog(context)
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {}
            override fun onCancel() {}
            override fun onError(error: FacebookException) {}
        })

        // Nothing is shown while shareMicrosite is null or when the dialog reports it cannot show
        // link content.
        if (shareMicrosite != null) {
            if (ShareDialog.canShow(
                    ShareLinkContent::class.java
                )
            ) {
                // The link is the microsite share link, and the session name becomes the hashtag.
                val linkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareMicrosite?.sharelink))
                    .setShareHashtag(
                        ShareHashtag.Builder()
                            .setHashtag(agendaItem.name)
                            .build()
                    )
                    .build()

                shareDialog.show(linkContent)
            }
        }
    }

    /**
     * Offers the session to the device's calendar as a new event; the session times are in the
     * event's time zone.
     */
    override fun addToCalendar(context: BaseActivity, agendaItem: AgendaSessionsItem) {
        // Dates stored as "yyyy-MM-dd HH:mm:ss" are read as wall-clock time in AppConfig.timeZone
        // and turned into epoch milliseconds, so the calendar places the event correctly whatever
        // the device's own zone is.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone(AppConfig.timeZone)
        // The location is the first map entry's name, or null when the map list is empty. dateFrom
        // and dateTo must be non-null and parseable: the !! throws on null and parse throws
        // ParseException on a bad string.
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, agendaItem.name)
            .putExtra(CalendarContract.Events.DESCRIPTION, agendaItem.description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, agendaItem.map.firstOrNull()?.name)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, format.parse(agendaItem.dateFrom!!)!!.time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, format.parse(agendaItem.dateTo!!)!!.time)
        // The same startShare path launches the calendar insert intent.
        mView.startShare(intent)
    }

    fun shareToLinkedIn(agendaItem: AgendaSessionsItem) {
        // Loading is switched on here and switched off in either share callback.
        mView.setLoading(true)

        val shareData = LinkedInShare()

        // Without a microsite only the empty LinkedInShare is sent, with no text or content.
        if (shareMicrosite != null) {
            shareData.text = Text(text = agendaItem.name)

            val thumbnailsItemList: MutableList<ThumbnailsItem> = ArrayList()
            // Builds one thumbnail holding the microsite image, inside one content entity that
            // points at the share link.
            val thumbnailsItem = ThumbnailsItem(imageUrl = shareMicrosite!!.absolute_imagepath)
            thumbnailsItemList.add(thumbnailsItem)

            val contentEntitiesItemList: MutableList<ContentEntitiesItem> = ArrayList()
            val contentEntitiesItem = ContentEntitiesItem(
                entityLocation = shareMicrosite!!.sharelink,
                thumbnails = thumbnailsItemList
            )
            contentEntitiesItemList.add(contentEntitiesItem)

            shareData.content = Content(contentEntitiesItemList)
        }

        mLinkedInRepo.shareOnLinkedIn(shareData, object : SocialRepository.ShareCallback {
            override fun onShareSuccess() {
                mView.setLoading(false)
                mView.showMessage("Post share successfully!")
            }

            override fun onShareError(message: String) {
                mView.setLoading(false)
                mView.showMessage(message)
            }
        })
    }

    // overrides
    override fun checkLinkedInAndShare(context: BaseActivity, agendaItem: AgendaSessionsItem) {
        // When the check passes, loading stays on through shareToLinkedIn, which clears it in its
        // own callbacks.
        mView.setLoading(true)

        mLinkedInRepo.checkLinkedInShared(object : SocialRepository.BooleanCallback {
            override fun onResult(shared: Boolean) {
                // active
                if (mView.isActive()) {
                    if (shared) {
                        shareToLinkedIn(agendaItem)
                    } else {
                        mView.setLoading(false)

                        mView.showLinkedInError()
                    }
                }
            }
        })
    }

    override fun checkUserAndShare() {
        mLinkedInRepo.loadUserProfile(object : SocialRepository.ProfileCallback {
            override fun onProfileFound(user: UserProfile) {
                // A positive attendeeId moves this device from the poll_guest topic to the
                // poll_attendee topic.
                if (user.attendeeId > 0) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("poll_guest")
                    FirebaseMessaging.getInstance().subscribeToTopic("poll_attendee")
                }

                // share the current session after a short delay
                Handler().postDelayed({
                    shareToLinkedIn(mView.session)
                }, 1000)
            }

            override fun onProfileError(message: String) {
                // On a profile failure only a message is shown and nothing is shared.
                mView.showMessage("Post does not share")
            }
        })
    }

    // bookmark session

    // overrides
    override fun setBookmark(bookmarked: Boolean, session: AgendaSessionsItem) {
        // The session id is turned into a string for AgendaBookmark.
        val agendaId = session.sessionId

        // The view changes only after the repository reports success; an error leaves the view's
        // bookmark state as it was.
        if (bookmarked) {
            mBookmarkRepo.addBookmark(
                AgendaBookmark(agendaId = agendaId.toString()),
                object : BookmarkRepository.BookmarkChangeCallback {
                    override fun onSuccess() {
                        mView.showBookmarked(true)
                        mView.setBookmarkState(true)
                    }

                    override fun onError() {}
                })
        } else {
            mBookmarkRepo.removeBookmark(
                AgendaBookmark(agendaId = agendaId.toString()),
                object : BookmarkRepository.BookmarkChangeCallback {
                    override fun onSuccess() {
                        mView.showBookmarked(false)
                        mView.setBookmarkState(false)
                    }

                    override fun onError() {}
                })
        }
    }

    // core

    // overrides
    override fun attachView(view: AgendaDetailContract.View) {
        // Stores the view first, then starts the microsite load.
        this.mView = view
        start()
    }

    // overrides
    override fun start() {
        mGenRepo.loadShareMicrosite(object : EventRepository.MicrositeCallback {
            override fun onMicrositeLoaded(microsite: ShareMicrosite?) {
                // Overwrites any earlier microsite, including with null.
                shareMicrosite = microsite
            }
        })
    }

    // overrides
    override fun loadSession(agendaId: String) {
        // Online state is read once, when the call is made, and passed to the repository. Every
        // outcome clears loading, although this method never switches it on itself.
        val isOnline = mView.isOnline
        mAgendaRepo.getSession(
            isOnline,
            agendaId,
            object : AgendaDataSource.SessionCallback {
                override fun onSuccess(agendaSession: AgendaSessionsItem) {
                    mView.setLoading(false)
                    mView.showSession(agendaSession)
                }

                override fun onEmpty() {
                    mView.setLoading(false)
                    // An empty result shows the load-failed state rather than an error message.
                    mView.showLoadFailed()
                }

                override fun onError(message: String) {
                    mView.setLoading(false)
                    mView.showError(message)
                }
            })
    }

    override fun sendAnalytics(analytics: Analytics) {
        // The message passed back on save is ignored.
        mAnalyticsRepo.saveAnalytics(analytics, object : AnalyticsRepository.SaveCallback {
            override fun onSaved(message: String) {

            }
        })
    }

    // overrides
    override fun onSpeakerSelected(speaker: SpeakersItem) {
        // Reached from a speaker row tap in the adapter; the presenter only forwards it to the
        // view.
        mView.openSpeaker(speaker)
    }

    // overrides
    override fun openPdf(pdfUrl: String) {
        // Forwarded unchanged; the view opens the URL.
        mView.openPdf(pdfUrl)
    }
}
