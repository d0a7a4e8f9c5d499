/*
 * Entry screen that shows the splash and starts sign-in, or forwards to MainActivity when launched
 * with a "type" extra while MainActivity is not resumed. setupActivity runs the normal path in
 * order: it shows the splash, gives the presenter its view, then gives it the activity, which
 * starts sign-in. It then sends a download event once per install, guarded by a SharedPreferences
 * flag. mPresenter must be assigned before onCreate, since setupActivity uses it.
 */
package com.prinonor.ievent_remastered.ui.auth

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import androidx.databinding.DataBindingUtil
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.ui.auth.splash.SplashFragment
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.ieventapp.irei_springboard_2022.R
import databinding.ActivityAuthBinding
import ads.schedule.DeviceUtils
import navigation.FragmentNavigator
import java.util.UUID

class AuthActivity : BaseActivity(), AuthContract.View {

    private var appDownloadPending = true
    private val intentFilter = IntentFilter()
    private val handler = Handler()


    lateinit var mPresenter: AuthContract.Presenter


    private fun showSplashFragment() {

        // Coming from onCreate, a "type" extra reaches this point only when MainActivity is
        // already resumed, so the splash takes the payload instead.
        if (intent.extras != null && intent.extras!!.containsKey("type")) {
            FragmentNavigator.replaceFragment(this,
                SplashFragment().withArguments(intent.extras),
                R.id.container,
                false, false
            )
            // Clearing extras, action, data and flags keeps later reads of this intent from seeing
            // the payload again.
            intent.replaceExtras(Bundle())
            intent.action = ""
            intent.data = null
            intent.flags = 0
        } else {
            // A fresh Intent has no extras, so the splash gets null arguments.
            FragmentNavigator.replaceFragment(this,
                SplashFragment().withArguments(Intent().extras),
                R.id.container,
                false, false
            )
        }

    }

    private fun trackEvent(action: String) {
        val id = UUID.randomUUID().toString()
        val deviceId = DeviceUtils.getDeviceId(this)
        val analytics = Analytics(id, "48", "event", "android", deviceId, action)
        mPresenter.sendAnalytics(analytics)
    }

    override fun setupActivity() {
        showSplashFragment()
        mPresenter.attachView(this)
        mPresenter.attachActivity(this)
        val prefs = getSharedPreferences("APP_DOWNLOAD", Context.MODE_PRIVATE)
        // On first run the key is missing and reads as true, so the event is sent and false is
        // stored; later runs read false and skip it.
        appDownloadPending = prefs.getBoolean("IS_APP_DOWNLOAD",appDownloadPending)
        if (appDownloadPending){
            trackEvent("android_download")
            val editor = prefs.edit()
            editor.putBoolean("IS_APP_DOWNLOAD", false)
            editor.apply()
        }

    }

    override fun isActive(): Boolean {
        return !isFinishing && !isDestroyed
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DataBindingUtil.setContentView<ActivityAuthBinding>(this, R.layout.activity_auth)
        // No extras or a resumed MainActivity means the normal path; otherwise a "type" extra
        // opens MainActivity instead of the splash, and any other extras fall through to
        // setupActivity.
        if (MainActivity.isActivityResumed || intent.extras == null) {
            setupActivity()
            return
        } else if (intent.extras!!.containsKey("type")) {
            MainActivity.start(this, intent.extras)
            return
        }
        setupActivity()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        if (MainActivity.isActivityResumed || intent.extras == null) {
            super.onNewIntent(intent)
            return
        } else if (intent.extras!!.containsKey("type")) {
            MainActivity.start(this, intent.extras)
            super.onNewIntent(intent)
            return
        }
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
    }




}
