package com.prinonor.ievent_remastered.ui.base

import ads.schedule.PrefsStore
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfig
import dagger.android.AndroidInjection

/**
 * Base of the app's activities. The activity is injected before super.onCreate, so its @Inject
 * fields are set when its own onCreate goes on.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var visible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        visible = true
    }

    override fun onPause() {
        visible = false
        super.onPause()
    }

    /** Sets the screen up; each activity calls it itself once its layout is set. */
    open fun setupActivity() {}

    open fun initViews() {}

    open fun setupListeners() {}

    /** True between onResume and onPause. */
    fun isActivityVisible() = visible

    /** Signs the LinkedIn user out: the stored access token and its lifetime are cleared. */
    fun logout() {
        val store = PrefsStore.getInstance(this)
        store.putString(AppConfig.accessTokenKey, "")
        store.putInt(AppConfig.expiresInKey, 0)
    }

    /** Leaves the screen on top of the fragment back stack. */
    fun navigateBack() {
        supportFragmentManager.popBackStack()
    }
}
