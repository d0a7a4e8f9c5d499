/*
 * Login screen offering LinkedIn sign-in, a skip option and a privacy page. onCreate reads the
 * theme and auto-close flag from arguments, and onCreateView inflates the binding before initView
 * attaches the presenter and the click listeners are wired. The LinkedIn button starts
 * LinkedInActivity for a result. A successful result stores the token and expiry in PrefsStore and
 * asks the presenter to refresh data. The view methods implemented here let the presenter show
 * loading, messages, the attendee dialog or the main screen.
 */
package com.prinonor.ievent_remastered.ui.auth.login

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import ads.schedule.DeviceUtils
import ads.schedule.PrefsStore
import ads.schedule.ThemeManager
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import app.config.AppConfig
import com.prinonor.ievent_remastered.models.AttendessOpenFrom
import com.prinonor.ievent_remastered.models.Theme
import com.prinonor.ievent_remastered.ui.auth.splash.linkedin.LinkedInActivity
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesFragment
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentLoginBinding
import navigation.FragmentNavigator

class LoginFragment : BaseFragment(), LoginContract.View, View.OnClickListener {

    /**
     * Argument keys that callers put into this fragment's Bundle; only the theme and auto-close
     * values are kept.
     */
    val coverSignatureKey = "cover_signature_key"
    val coverImageKey = "cover_image"
    val themeKey = "app_Theme"
    val closeScreenKey = "CLOSE_SCREEN_AUTOMATICALLY"

    private var theme: Theme? = null
    /**
     * False when the argument is absent, since Bundle.getBoolean defaults to false; true hides the
     * content and opens the main screen after 3 seconds.
     */
    private var closeScreenAutomatically: Boolean = false


    lateinit var binding: FragmentLoginBinding
    /**
     * Must be assigned before onCreateView, because initView calls attachView on it.
     */
    lateinit var mPresenter: LoginContract.Presenter

    /**
     * Must be assigned before showChooseAttendeeDialog, which refreshes the theme first.
     */
    lateinit var myThemeLoader: ThemeManager

    override fun setAttendeeMode(attendeeMode: Boolean) {

    }

    /**
     * Reuses the injected attendeeFragment, puts the LOGIN origin value into its arguments under
     * its login flag key, and adds it to the container with slide animations.
     */
    private fun openAttendeeScreen() {
        val attendeesFragment = attendeeFragment
        val bundle = Bundle()
        bundle.putString(attendeesFragment.loginFlagKey, AttendessOpenFrom.LOGIN.value)
        attendeesFragment.arguments = bundle
        FragmentNavigator.addFragmentAnimated(
            this.mBaseActivity,
            attendeesFragment,
            R.id.container,
            true,
            "attendee",
            R.anim.in_from_right_fast,
            R.anim.out_to_right_fast,
            R.anim.in_from_left_fast,
            R.anim.out_to_right_fast,
            false
        )
    }

    /**
     * Handles only the LinkedIn request code; a cancelled result or one without extras just clears
     * the loading state and stores nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AppConfig.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || data.extras == null) {
                    setLoading(false)
                    return
                }
                setAttendeeMode(true)
                val accessToken = data.extras?.getString(AppConfig.linkedInAccessTokenKey)
                // Bundle.getInt returns 0 for a missing key, so with extras present expiresIn is
                // never null and a missing expiry is stored as 0.
                val expiresIn = data.extras?.getInt(AppConfig.linkedInExpiresInKey)
                val store: PrefsStore = PrefsStore.getInstance(mBaseActivity)
                // The token is written only when present, yet the success path below runs either
                // way.
                if (accessToken != null) store.putString(AppConfig.accessTokenKey, accessToken)
                if (expiresIn != null) store.putInt(AppConfig.expiresInKey, expiresIn)

                Toast.makeText(mBaseActivity, "Login Successfully!", Toast.LENGTH_LONG).show()
                onLoginSuccess()


            } else {
                setLoading(false)
            }

        }
    }


    private fun underlineLinks() {
        binding.tvPrivacyPolicy.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvSkipSignIn.paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }

    fun setupClickListeners() {
        binding.imgBtnSplashLinkedin.setOnClickListener(this)
        binding.tvSkipSignIn.setOnClickListener(this)
        binding.tvPrivacyPolicy.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            getString(coverImageKey)
            getString(coverSignatureKey)
            // getParcelable yields null when the theme key is missing.
            theme = getParcelable(themeKey)
            closeScreenAutomatically = getBoolean(closeScreenKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before initView and setupClickListeners, which both use it.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)
        initView()
        setupClickListeners()
        return binding.root
    }

    /**
     * While loading, the LinkedIn button's image is made transparent so only the progress bar
     * shows; INVISIBLE keeps the bar's space in the layout when it is hidden.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.imgBtnSplashLinkedin.setImageResource(android.R.color.transparent)


        } else {
            binding.progressBar.visibility = View.INVISIBLE
            binding.imgBtnSplashLinkedin.setImageResource(R.drawable.linked_in_button_new)

        }
    }

    override fun getDeviceId(): String {
        return DeviceUtils.getDeviceId(mBaseActivity)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun showChooseAttendeeDialog() {

        myThemeLoader.refreshTheme()
        // The dialog can't be dismissed by back or an outside touch, so the user must choose:
        // Confirm adds the attendee list, Cancel opens MainActivity.
        val dialog = AlertDialog.Builder(mBaseActivity)
            .setTitle("Alert!")
            .setMessage(getString(R.string.alert_attendee))
            // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            .setPositiveButton("Confirm") { _: DialogInterface?, _: Int ->
                openAttendeeScreen() }
            .setNegativeButton("Cancel") { _: DialogInterface?, _: Int -> openMainScreen() }
            .setCancelable(false).create()
        dialog.setCanceledOnTouchOutside(false)

        // Button colours are set in the show listener because AlertDialog creates its buttons when
        // shown; parseColor throws on a colour string it cannot parse.
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface?) {
                // Without a theme argument the buttons keep their default colours.
                if (theme == null) return
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(theme?.primaryColor))
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(theme?.textColorPrimary))
            }

        })

        dialog.show()

    }

    override fun openMainScreen() {
        MainActivity.start(mBaseActivity, null)
    }

    lateinit var attendeeFragment: AttendeesFragment

    private fun showNoInternetDialog() {
        val alertDialogBuilder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(mBaseActivity)
        alertDialogBuilder.setTitle("Network Not Available")
        alertDialogBuilder
            .setMessage(R.string.no_internet_connection)
            .setPositiveButton(
                "Ok"
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        val alertDialog: android.app.AlertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    private fun onLoginSuccess() {
        mPresenter.refreshData()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_btn_splash_linkedin -> {
                AnalyticsTracker.trackClick(
                    AnalyticsEvents.category,
                    AnalyticsEvents.linkedInAction
                )
                // Without a network the LinkedIn flow does not start and a dialog explains why;
                // otherwise loading shows until onActivityResult handles the result.
                if (DeviceUtils.isNetworkAvailable(mBaseActivity)) {
                    setLoading(true)
                    val intent: Intent = Intent(mBaseActivity, LinkedInActivity::class.java)
                    startActivityForResult(intent, AppConfig.requestCode)
                } else {
                    showNoInternetDialog()
                }
            }

            R.id.tv_privacy_policy -> {
                // Opens the privacy page in a WebViewFragment with its toolbar shown, added over
                // the current screen.
                val webViewFragment =  WebViewFragment()
                val args = Bundle()
                args.putString(webViewFragment.urlKey, "http://www.sample-host.example/privacy.html")
                args.putBoolean(webViewFragment.showToolbarKey, true)
                webViewFragment.arguments = args
                FragmentNavigator.addFragment(
                    mBaseActivity,
                    webViewFragment,
                    R.id.container,
                    true,
                    false
                )
            }
            R.id.tv_skip_sign_in -> {
                // Skipping sign-in tracks a click and goes straight to MainActivity.
                AnalyticsTracker.trackClick(AnalyticsEvents.category, AnalyticsEvents.skipAction)
                openMainScreen()


            }
        }
    }

    fun initView() {
        // Auto-close mode hides the splash content and opens MainActivity after 3000 ms.
        if (closeScreenAutomatically) {
            binding.splashContent.visibility = View.GONE
            Handler().postDelayed({ openMainScreen() }, 3000)
        }
        // Because initView runs from onCreateView, the view event is tracked and the presenter
        // attached again each time the view is recreated.
        AnalyticsTracker.trackView(
            AnalyticsEvents.category,
            AnalyticsEvents.viewAction
        )
        mPresenter.attachView(this)


        underlineLinks()

    }

    companion object


}
