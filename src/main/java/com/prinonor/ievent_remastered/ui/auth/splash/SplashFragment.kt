/*
 * Shows the splash screen and acts as the view for a splash presenter that decides where the app
 * goes next. onCreateView inflates the binding, attaches this view, logs a screen view and an ad
 * impression, wires the retry button and then starts the presenter. The presenter calls back into
 * the show, apply and navigation methods. showSplash caches the cover and splash images and sets
 * readyToNavigate. Each navigation method posts a poller on the main-thread handler that re-checks
 * that flag every 200 ms. The theme saved by applyTheme or showAppInterface is then passed to the
 * login screen and colours the attendee alert.
 */
package com.prinonor.ievent_remastered.ui.auth.splash

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager
import app.auth.AuthImagesTuple
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.AppImagesResponse
import com.prinonor.ievent_remastered.models.AppInterfaceResponse
import com.prinonor.ievent_remastered.models.AttendessOpenFrom
import com.prinonor.ievent_remastered.models.Theme
import com.prinonor.ievent_remastered.ui.auth.AuthActivity
import com.prinonor.ievent_remastered.ui.auth.login.LoginFragment
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesFragment
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment
import databinding.FragmentSplashBinding
import executors.AppExecutors
import images.ImageLoader
import navigation.FragmentNavigator
import java.util.UUID
import javax.inject.Inject

class SplashFragment : BaseFragment(), SplashContract.View {

    /**
     * Set in onCreateView; any presenter callback that reaches it earlier throws, since the
     * property is lateinit.
     */
    private lateinit var binding: FragmentSplashBinding
    /**
     * Cache signature of the Android cover image, filled by the cover-cache callback in
     * showSplash. It is handed to the login fragment next to coverUrl and stays null until that
     * caching succeeds.
     */
    private var imageLastModified: String? = null

    @Inject
    lateinit var mPresenter: SplashContract.Presenter

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject lateinit var appTheme: ThemeManager

    @Inject lateinit var webViewFragment: WebViewFragment

    @Inject lateinit var mLoginFragment: LoginFragment

    @Inject lateinit var attendeeFragment: AttendeesFragment

    @Inject lateinit var secondAttendeeFragment: AttendeesFragment


    /**
     * Android cover URL from the last showSplash call, passed to the login fragment; null when the
     * response has no cover.
     */
    private var coverUrl: String? = null

    var readyToNavigate = false

    /** Runs the navigation polls below; what it still holds is dropped with the view. */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Must be set by applyTheme or showAppInterface before addLoginScreen, navigateToNextScreen or
     * showAttendeeAlert read it, since reading an unset lateinit throws.
     */
    private lateinit var MyApptheme: Theme

    fun setResponse(response: AppInterfaceResponse) {

    }

    /**
     * Builds a new random UUID on each call, so every impression carries its own id alongside this
     * device's id.
     */
    private fun sendImpression() {
        val uuid = UUID.randomUUID().toString()
        val uniqueDeviceId = DeviceUtils.getDeviceId(mBaseActivity)
        val advertisements = Advertisements(
            uuid,
            "48",
            "ad",
            "android",
            uniqueDeviceId,
            "impression",
            "261"
        )
        mPresenter.sendAdvertisement(advertisements)
    }

    /**
     * The flag under the fragment's own key tells the attendee screen it was opened from login.
     * addFragment stacks it over the current content instead of replacing it.
     */
    private fun openAttendeeFragment() {
        val bundle = Bundle()
        bundle.putString(
            attendeeFragment.loginFlagKey,
            AttendessOpenFrom.LOGIN.value
        )
        attendeeFragment.setArguments(bundle)
        FragmentNavigator.addFragment(
            (mBaseActivity),
            (attendeeFragment),
            R.id.container,
            false,
            false
        )
    }

    /**
     * If no app handles the market scheme, startActivity throws ActivityNotFoundException and the
     * catch opens the same listing over https instead.
     */
    @SuppressLint("IntentReset")
    private fun openPlayStore() {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=com.example.sampleapp")
            }
            startActivity(intent)
        } catch (e: Exception) {
            val startIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampleapp")
            }
            startActivity(startIntent)
        }
    }

    override fun hasArguments(): Boolean {
        return arguments != null
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // The binding is created before the presenter is attached and started, because callbacks
        // such as applyTheme and setRetryVisible write to it.
        binding = DataBindingUtil
            .inflate<FragmentSplashBinding>(inflater, R.layout.fragment_splash, group, false)
        mPresenter.attachView(this)
        setupPresenter()
        setupListeners()
        mPresenter.start()
        return binding.root
    }


    override fun showMessage(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * ClipDrawable draws only the part of the rounded shape that matches the bar's level, growing
     * from the left edge. The eight radii are the x and y pair for each of the four corners.
     * Color.parseColor throws IllegalArgumentException if secondaryColor is not a colour string.
     */
    override fun applyTheme(theme: Theme) {
        MyApptheme = theme
        binding.pb.setProgressDrawable(
            ClipDrawable(ShapeDrawable(
                RoundRectShape(
                    floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f),
                    null,
                    null
                )
            ).apply {
                paint.color = Color.parseColor(theme.secondaryColor)
            }, Gravity.LEFT, ClipDrawable.HORIZONTAL
            ));
        binding.pb.setBackground(resources.getDrawable(android.R.drawable.progress_horizontal, null))
    }

    /**
     * Runs 11 times and leaves progress at 120: 20 after the first run, then +10 each run. Integer
     * division sets the timing: for initialPoint 20 the first run comes after 200 ms and each
     * later one after 2300 ms. For initialPoint 5, 5/10 is 0, so the first run is immediate and
     * later ones come every 300 ms.
     */
    fun updateProgressBarProgress(initialPoint: Long) {
        var tick = 1
        var progress = 10
        // The no-argument Handler binds to the calling thread's looper. It is a separate handler
        // from the field that onDestroyView clears.
        val handler = Handler()
        binding.pb.visibility = View.VISIBLE

        // Adds 10 to the progress on every tick and reschedules itself until the tick count passes 10
        val myRunnable = object : Runnable {
            override fun run() {
                progress += 10
                binding.pb.progress = progress
                if (tick <= 10) {
                    handler.postDelayed(this, (initialPoint / 10) * 1000 + 300)
                }
                tick++
            }
        }
        handler.postDelayed(myRunnable, (initialPoint / 10) * 100)

    }

    override fun setRetryVisible(visible: Boolean) {
        if (visible) {
            binding.layoutRetry.root.visibility = View.VISIBLE
        } else {
            binding.layoutRetry.root.visibility = View.GONE
        }
    }

    /**
     * coverUrl is overwritten even when the response has no cover, so an earlier value does not
     * carry over.
     */
    override fun showSplash(data: AuthImagesTuple, flag: Boolean, delaySeconds: Int?) {
        coverUrl = data.coverUrls?.android
        data.coverUrls?.android?.let {
            ImageLoader.cacheImage(mBaseActivity, it, object : ImageLoader.ImageCacheCallback {
                override fun onResourceReady(imageLastModified: String) {
                    this@SplashFragment.imageLastModified = imageLastModified
                }

                // A failed cover cache leaves imageLastModified as it was and does not affect
                // readyToNavigate.
                override fun onLoadFailed() {
                }
            })

        }
        // readyToNavigate gates every navigation poller below. It stays false while a non-empty
        // splash URL is loading. It turns true delaySeconds after the splash is shown, or at once
        // if caching or showing the splash fails or the URL is empty.
        data.splashUrl.let {
            if (!TextUtils.isEmpty(data.splashUrl)) {
                readyToNavigate = false
                ImageLoader.cacheImage(
                    mBaseActivity,
                    data.splashUrl!!,
                    object : ImageLoader.ImageCacheCallback {
                        override fun onResourceReady(imageLastModified: String) {
                            // The signature from caching is passed to load so the cached copy is
                            // reused. splash_image serves as both placeholder and error image.
                            ImageLoader.load(
                                mBaseActivity,
                                data.splashUrl ?: "",
                                imageLastModified,
                                binding.splash,
                                R.drawable.splash_image,
                                R.drawable.splash_image,
                                object : ImageLoader.ImageCacheCallback {
                                    override fun onResourceReady(imageLastModified: String) {
                                        // The progress bar starts only once the splash is on
                                        // screen, and it runs on the same delaySeconds as the
                                        // readiness timer below. Both rely on delaySeconds being
                                        // non-null here.
                                        updateProgressBarProgress(initialPoint = delaySeconds!!.toLong())
                                        Handler().postDelayed(
                                            {
                                                readyToNavigate = true

                                            }, (delaySeconds!!.toLong()).times(1000)
                                        )

                                    }

                                    override fun onLoadFailed() {
                                        readyToNavigate = true
                                    }
                                })
                        }

                        override fun onLoadFailed() {
                            readyToNavigate = true
                        }
                    })
            } else {
                readyToNavigate = true
            }
        }
    }

    override fun showAppInterface(appInterfaceData: AppInterfaceResponse) {
        setResponse(appInterfaceData)
        // A response without a theme keeps whatever theme applyTheme stored earlier.
        appInterfaceData.theme?.let {
            MyApptheme = it
        }

    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside, so the user either goes to
     * the store or closes the activity.
     */
    override fun showUpdateDialog() {
        val alert = AlertDialog.Builder(mBaseActivity).apply {
            setTitle("New version available")
            setMessage("Please update the app to the new version.")
            setPositiveButton("Update", null)
            setNegativeButton("Close app") { _, _ ->
                mBaseActivity.finish()
            }
            setCancelable(false)
        }.create()
        // The positive button gets its listener only after the dialog is shown, which replaces the
        // dialog's own click handling. Pressing Update therefore opens the store and leaves the
        // dialog open.
        alert.setOnShowListener { _ ->
            alert.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener {
                    openPlayStore()
                }
        }
        alert.setCanceledOnTouchOutside(false)
        alert.show()
    }

    /**
     * Called once from onCreateView before the presenter starts, so the screen view and impression
     * are sent each time the view is created.
     */
    protected fun setupPresenter() {
        AnalyticsTracker.trackView(AnalyticsEvents.screenEvent(), AnalyticsEvents.screenLabel())
        sendImpression()
        setupListeners()
    }

    /**
     * Retry restarts the presenter's whole start sequence rather than repeating a single request.
     */
    protected fun setupListeners() {
        binding.layoutRetry.retryButton.setOnClickListener { v: View? ->
            mPresenter.start()
        }
    }

    /**
     * The presenter uses this to skip view calls once the fragment is detached.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun addLoginScreen() {
        // This polls every 200 ms after a first 1000 ms wait and keeps polling as long as
        // readyToNavigate stays false. The handler is the main thread's, so each check runs
        // there.
        fun run() {
            // The login screen receives the cover URL, its cache signature and the theme, plus
            // closeScreen set to true. It is added on top of the splash, not swapped in.
            if (readyToNavigate) {
                val bundle = Bundle()
                bundle.putString(
                    mLoginFragment.coverImageKey,
                    coverUrl
                )
                bundle.putString(mLoginFragment.coverSignatureKey, imageLastModified)
                bundle.putParcelable(
                    mLoginFragment.themeKey,
                    MyApptheme
                )
                bundle.putBoolean(
                    mLoginFragment.closeScreenKey,
                    true
                )
                mLoginFragment.arguments = bundle
                FragmentNavigator.addFragment(
                    mBaseActivity,
                    (mLoginFragment),
                    R.id.container,
                    false,
                    false
                )
            } else {
                handler.postDelayed(
                    { run() },
                    200
                )
            }
        }
        handler.postDelayed(
            { run() },
            1000
        )
    }

    override fun showSplashRedirect(link: String) {
    }

    override fun getUdid(): String {
        return DeviceUtils.getDeviceId(mBaseActivity)
    }

    /**
     * Same 1000 ms start and 200 ms polling as addLoginScreen. This path replaces the splash with
     * the login fragment and does not set the closeScreen flag.
     */
    override fun navigateToNextScreen() {
        fun run() {
                if (readyToNavigate) {
                    val bundle = Bundle()
                    bundle.putString(
                        mLoginFragment.coverImageKey,
                        coverUrl
                    )
                    bundle.putString(mLoginFragment.coverSignatureKey, imageLastModified)
                    bundle.putParcelable(
                        mLoginFragment.themeKey,
                        MyApptheme
                    )
                    mLoginFragment.arguments = bundle
                    FragmentNavigator.replaceFragment(
                        mBaseActivity,
                        (mLoginFragment),
                        R.id.container,
                        false,
                        false
                    )
                } else {
                    handler.postDelayed(
                        { run() },
                        200
                    )
                }
            }
            handler.postDelayed(
            { run() },
            1000
        )
    }

    /**
     * Forwards this fragment's own arguments, or null if it has none, to MainActivity. Its first
     * check comes after 200 ms, not 1000 ms.
     */
    override fun openMainScreen() {
        fun run() {
                if (readyToNavigate) {
                    if (arguments != null) {
                        MainActivity.start(mBaseActivity, arguments)
                    } else {
                        MainActivity.start(mBaseActivity, null)
                    }
                } else {
                    handler.postDelayed({ run() },200)
                }
        }
        handler.postDelayed({ run() },200)
    }

    /**
     * When the flag is already true, a resumed fragment starts a fresh navigateToNextScreen
     * poller. That poller navigates on its first check, 1000 ms later.
     */
    override fun onResume() {
        super.onResume()
        if (readyToNavigate){
            navigateToNextScreen()
        }
    }

    override fun showAttendeeAlert() {
        fun run() {
                // Waits until the splash is done and the host reports itself visible. The cast
                // requires the host to be an AuthActivity and throws ClassCastException otherwise.
                if (readyToNavigate && (mBaseActivity as AuthActivity).isActivityVisible()) {
                    val alert = AlertDialog.Builder(mBaseActivity).apply {
                        setTitle("Alert!")
                        setMessage(getString(R.string.alert_attendee))
                        // Confirm opens the attendee screen. Cancel runs openMainScreen, which
                        // posts its own 200 ms poller.
                        setPositiveButton(
                            "Confirm"
                        ) { _, _ ->
                            openAttendeeFragment()
                        }
                        setNegativeButton("Cancel") { _, _ ->
                            openMainScreen()
                        }
                        setCancelable(false)
                    }.create()
                    alert.setCanceledOnTouchOutside(false)
                    // The buttons exist only once the dialog is shown, so their theme colours are
                    // set in this listener.
                    alert.setOnShowListener { _ ->
                        val btnPoistive = alert
                            .getButton(AlertDialog.BUTTON_POSITIVE)
                        val btnNeg = alert
                            .getButton(AlertDialog.BUTTON_NEGATIVE)
                        btnPoistive.setTextColor(
                            Color.parseColor(
                                MyApptheme.primaryColor
                            )
                        )
                        btnNeg.setTextColor(
                            Color.parseColor(
                                MyApptheme.textColorPrimary
                            )
                        )
                    }
                    alert.show()
                } else {
                    handler.postDelayed(
                        { run() },
                        200
                    )
                }
            }
                handler.postDelayed(
        { run() },
        200
        )
    }

    /**
     * Prefetches every listed URL into the image cache with no callback. A null list caches
     * nothing.
     */
    override fun showAppImages(appImagesData: AppImagesResponse) {
        if (appImagesData.data != null) {
            (appImagesData.data!! as MutableList<String>).forEach {
                ImageLoader.cacheImage(mBaseActivity, it)
            }
        }
    }

    override fun refreshTheme() {
            appTheme.refreshTheme()
    }


    override fun onDestroyView() {
        // A null token removes every pending callback on this handler, so no navigation poller
        // runs after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object
}
