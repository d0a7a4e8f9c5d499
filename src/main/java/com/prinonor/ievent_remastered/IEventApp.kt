/*
 * Application entry point that, on creation, stores itself as a static singleton, builds the
 * analytics tracker, initializes Firebase, subscribes to push topics and runs AppSetup, and only
 * after all that calls the superclass onCreate. The companion holds the instance and the tracker
 * as lateinit values, so getApp and getTracker throw UninitializedPropertyAccessException if
 * called before onCreate has run; trackerOrNull is the non-throwing way to check.
 * applicationInjector supplies the Dagger component built around this application.
 */
package com.prinonor.ievent_remastered

import android.util.Log
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.network.NetworkHandler
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.ieventapp.irei_springboard_2022.R
import dagger.android.AndroidInjector
import di.DaggerAppComponent
import app.user.UserRepository
import app.notification.NotificationRepository
import navigation.NotificationHelper
import setup.AppSetup
import javax.inject.Inject

/**
 * Application class for IEvent app
 */

class IEventApp : BaseApplication() {

    @Inject
    lateinit var networkHandler: NetworkHandler

    @Inject
    lateinit var notificationHandler: NotificationHelper

    @Inject
    lateinit var appDatabase: AppDatabase

    @Inject
    lateinit var mNotificationRepo: NotificationRepository

    @Inject
    lateinit var mLinkedInLocalRepo: UserRepository


    companion object {

        /**
         * Application instance.
         */
        private lateinit var instance: IEventApp

        /**
         * Returns Application object
         */
        fun getApp(): IEventApp {
            return instance
        }

        private lateinit var mTracker: Tracker

        /**
         * Gets the default [Tracker] for this application.
         *
         * @return tracker
         */
        fun getTracker(): Tracker {
            return mTracker
        }

        /**
         * The tracker, or null before onCreate() has built it.
         */
        fun trackerOrNull(): Tracker? = if (::mTracker.isInitialized) mTracker else null


        /**
         * Application log tag
         */
        val TAG: String = IEventApp::class.java.simpleName
    }


    /**
     * Firebase is initialized before any FirebaseMessaging.getInstance call. Three topics are
     * subscribed, but only the outcome of the "survey" subscription is logged, and AppSetup.init
     * runs right away without waiting for any of them.
     */
    private fun subscribeToTopics() {
        // Initialize Firebase
        FirebaseApp.initializeApp(this)
        // Subscribing to topic to receive messages
        FirebaseMessaging.getInstance().subscribeToTopic("admin")
        FirebaseMessaging.getInstance().subscribeToTopic("poll_guest")
        // Logs whether the subscription task has succeeded
        FirebaseMessaging.getInstance().subscribeToTopic("survey").addOnCompleteListener { task ->
            var msg = getString(R.string.msg_subscribed)
            if (!task.isSuccessful) {
                msg = getString(R.string.msg_subscribe_failed)
            }

            Log.d(TAG, msg)
        }
        AppSetup.init(this)


    }


    public override fun applicationInjector(): AndroidInjector<out IEventApp> =
        DaggerAppComponent.builder().setApplication(this).build()

    override fun onCreate() {
        if (!super.isEnabled()) {
            return
        } else {
            // Must be set before the next line, since getApp() reads it and would throw while it
            // is uninitialized.
            instance = this

            val analytics = GoogleAnalytics.getInstance(getApp())
            mTracker = analytics.newTracker(R.xml.analytics_tracker)

            subscribeToTopics()

            super.onCreate()
        }

    }
}
