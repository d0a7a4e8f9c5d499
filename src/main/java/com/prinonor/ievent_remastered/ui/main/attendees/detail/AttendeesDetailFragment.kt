/*
 * Shows one attendee's profile and handles the actions offered on it: calling, emailing and
 * starting a chat. The attendee and a chat flag come in through the arguments bundle, which
 * onCreate reads. onCreateView then locks the drawer, registers on the event bus and runs
 * setupTheme, which also attaches and starts the presenter, wires the listeners and fills the
 * views, so the presenter must be in place by then. The chat button asks the presenter to check
 * sign-in. Its answers come back through the contract methods: a login dialog leads to a LinkedIn
 * activity, whose result is stored before the user profile is loaded, or a chat screen is opened.
 */
package com.prinonor.ievent_remastered.ui.main.attendees.detail

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.prinonor.ievent_remastered.events.LoginDialogEvent
import com.prinonor.ievent_remastered.events.RemoveAttendee
import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.AttendessOpenFrom
import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.auth.splash.linkedin.LinkedInActivity
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.DrawerLocker
import com.prinonor.ievent_remastered.ui.main.LoginDialog
import com.prinonor.ievent_remastered.ui.main.attendees.AttendeesFragment
import com.prinonor.ievent_remastered.ui.main.chat.ChatFragment
import com.google.firebase.firestore.FirebaseFirestore
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentAttendeesDetailBinding
import images.ImageLoader
import ads.schedule.DeviceUtils
import ads.schedule.PrefsStore
import ads.schedule.ThemeManager
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import app.config.AppConfig
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements the EasyPermissions callbacks for the CALL_PHONE request and the contract view that
 * the presenter calls back into.
 */
class AttendeesDetailFragment : BaseFragment(), EasyPermissions.PermissionCallbacks,
    AttendeeDetailContract.View {


    /**
     * Used only by openAttendeeList, so it must be assigned before the user confirms the dialog
     * from showError, or access throws UninitializedPropertyAccessException.
     */
    lateinit var attendeeFragment: AttendeesFragment
    companion object {
        /**
         * chatClicked must be non-null because the !! throws NullPointerException otherwise;
         * onCreate also requires a non-null attendee in the bundle.
         */
        fun newInstance(attendee: Attendee?, chatClicked: Boolean?): AttendeesDetailFragment {
            val fragment = AttendeesDetailFragment()
            val args = Bundle()
            args.putParcelable("ARG_ATTENDEE", attendee)
            args.putBoolean("ARG_CHAT_CLICKED", chatClicked!!)

            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var attendee: Attendee
    /**
     * When true, setupClickListeners clicks the chat button itself as soon as the view is set up.
     */
    private var chatClicked: Boolean? = false
    private lateinit var binding: FragmentAttendeesDetailBinding
    lateinit var fireStoreInstance: FirebaseFirestore
    lateinit var mPresenter: AttendeeDetailContract.Presenter
    lateinit var eventBus: EventBus


    /**
     * Ties the permission request to the check in onPermissionsGranted, so only this request leads
     * to a call.
     */
    private val callRequestCode = 1
    /**
     * A single instance is shown by showLoginRequired and dismissed by getMessage.
     */
    private val loginDialog = LoginDialog()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, attendee stays uninitialized and the first read of it in populateView
        // throws.
        arguments?.let {
            attendee = it.getParcelable<Attendee>("ARG_ATTENDEE")!!
            chatClicked = it.getBoolean("ARG_CHAT_CLICKED")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_attendees_detail, container, false)
        (activity as DrawerLocker).setDrawerLocked(true)
        // Registering here and unregistering in onDestroyView ties LoginDialogEvent delivery to
        // the view's lifetime; eventBus must be assigned before this point.
        eventBus.register(this)
        setupToolbar()
        setupTheme()
        return binding.root
    }

    override fun onDestroyView() {
        (activity as DrawerLocker).setDrawerLocked(false)
        eventBus.unregister(this)
        super.onDestroyView()
    }

    /**
     * Does more than theming: it tracks the view, attaches and starts the presenter, sets
     * listeners, then populates views. ThemeManager.theme must be non-null, and a malformed color
     * string makes parseColor throw IllegalArgumentException.
     */
    protected fun setupTheme() {
        binding.imgChat.setColorFilter(
            Color.parseColor(ThemeManager.theme!!.textColorBg),
            PorterDuff.Mode.MULTIPLY
        )
        binding.txtChat.setTextColor(Color.parseColor(ThemeManager.theme!!.textColorBg))
        // The cast only works while the chat button's background is a shape drawable; the stroke
        // is 1 pixel wide, in the same color as the fill.
        val shape = binding.btnChat.background as GradientDrawable
        shape.setStroke(1, Color.parseColor(ThemeManager.theme!!.primaryColor))
        shape.setColor(Color.parseColor(ThemeManager.theme!!.primaryColor))
        AnalyticsTracker.trackView(
            AnalyticsEvents.attendeeDetailCategory,
            AnalyticsEvents.detailViewAction
        )
        // attachView comes before start so that any callback start triggers has a view to reach.
        mPresenter.attachView(this)
        mPresenter.start()
        setupClickListeners()
        populateView()
    }



    protected fun setupClickListeners() {
        // The click is tracked even when no phone is set, but the dialog only opens for a real
        // number. Pressing CALL only asks for permission; the call itself starts from
        // onPermissionsGranted.
        binding.layoutPhone.setOnClickListener {
             AnalyticsTracker.trackClick(
                 AnalyticsEvents.attendeeDetailCategory,
                 AnalyticsEvents.callAction
             )
            val alert = AlertDialog.Builder(mBaseActivity).create()
            alert.setMessage(attendee.phone)
            alert.setButton(AlertDialog.BUTTON_POSITIVE, "CALL") { _, _ ->
                requestCallPermission(callRequestCode)
            }
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL") { _, _ -> alert.dismiss() }
            // Button colors are set on show because getButton returns null until the dialog has
            // been shown.
            alert.setOnShowListener {
                with(alert) {
                    if (ThemeManager.theme != null) {
                        this.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(Color.parseColor(ThemeManager.theme!!.primaryColor))
                    }

                    if (ThemeManager.theme != null) {
                        this.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setTextColor(Color.parseColor(ThemeManager.theme!!.textColorPrimary))
                    }
                }
            }
            // "Not Available" is the text populateView puts in place of a blank phone, and it
            // stops the dialog here.
            if (binding.txtPhone.text != "Not Available") {
                alert.show()
            }
        }
        binding.layoutEmail.setOnClickListener {
            if (binding.txtEmail.text != "Not Available") {
                AnalyticsTracker.trackClick(
                    AnalyticsEvents.attendeeDetailCategory,
                    AnalyticsEvents.emailAction
                )
                sendEmail()
            }
        }
        binding.btnChat.setOnClickListener {
            mPresenter.checkUserSignedIn()
        }
        // Runs during view setup, before populateView, and records the automatic click as a chat
        // action.
        if (chatClicked!!) {
            AnalyticsTracker.trackClick(
                AnalyticsEvents.attendeeDetailCategory,
                AnalyticsEvents.chatAction
            )
            binding.btnChat.performClick()
        }
    }

    private fun populateView() {
        // A private value of "yes", in any letter case, hides the whole contact section.
        if (attendee.`private`.equals("yes", ignoreCase = true)) {
            binding.contactInfoLayout.setVisibility(View.GONE)
        }
        var name = attendee.name
        // name must be non-null because of the !!. The name is split on single spaces and the
        // first letter of each part is capitalized, the rest unchanged. For example, "john  smith"
        // splits into "john", "", "smith", giving "John  Smith " and then "John  Smith" after
        // trim.
        val strings = name!!.split(" ")
        name = ""
        for (element in strings) {
            val str = element.capitalize()
            name += "$str "
        }
        name = name.trim()
        binding.txtName.setText(name)
        binding.txtHeadline.setText(attendee.headline)
        binding.txtCompany.setText(attendee.companyName)
        // When all three fields are blank, every field shows the sentinel and both icons are
        // hidden; otherwise each field is handled on its own. The address is tested on address but
        // shown as fullAddress.
        if (attendee.phone.isNullOrBlank() && attendee.email.isNullOrBlank()
            && attendee.address.isNullOrBlank()
        ) {
            binding.txtPhone.setText("Not Available")
            binding.txtEmail.setText("Not Available")
            binding.txtAddress.setText("Not Available")
            binding.phoneIcon.setVisibility(View.GONE)
            binding.emailIcon.setVisibility(View.GONE)
        } else {
            if (attendee.phone.isNullOrBlank()) {
                binding.txtPhone.setText("Not Available")
                binding.phoneIcon.setVisibility(View.GONE)
            } else {
                binding.txtPhone.setText(attendee.phone)
            }
            if (attendee.email.isNullOrBlank()) {
                binding.txtEmail.setText("Not Available")
                binding.emailIcon.setVisibility(View.GONE)
            } else {
                binding.txtEmail.setText(attendee.email)
            }
            if (attendee.address.isNullOrBlank()) {
                binding.txtAddress.setText("Not Available")
            } else {
                binding.txtAddress.setText(attendee.fullAddress)
            }
        }
        if (attendee.description.isNullOrBlank()) {
            binding.descriptionLayout.setVisibility(View.GONE)
        } else {
            binding.txtDescription.setText(attendee.description)
        }
        binding.contactHeader.txtHeader.setText("address & contact info")
        // Reuses the capitalized name built above.
        binding.txtChat.setText("Chat with $name")
        // The image URL is formed by appending pictureUrl to a fixed base; invite_placeholder is
        // passed for both drawable arguments of the loader.
        val url = "http://events.example/client/data/48/" + attendee.pictureUrl
        ImageLoader.load(mBaseActivity,
            url, binding.imgAttendee, R.drawable.invite_placeholder, R.drawable.invite_placeholder
        )
    }

    /**
     * setPackage limits ACTION_SEND to the Gmail package, and the chooser wraps that intent; the
     * only recipient is attendee.email.
     */
    private fun sendEmail() {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(attendee.email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject text here...")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Body of the content here...")
        emailIntent.type = "text/html"
        emailIntent.setPackage("com.google.android.gm")
        startActivity(Intent.createChooser(emailIntent, "Send mail"))
    }

    /**
     * EasyPermissions shows the given string as the rationale when one is needed. The outcome
     * comes back through onRequestPermissionsResult to onPermissionsGranted or
     * onPermissionsDenied.
     */
    fun requestCallPermission(requestCode: Int) {
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.dummy_event_name),
            requestCode,
            Manifest.permission.CALL_PHONE
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // If the permission is denied but not permanently, the request is made again; if it is
        // permanently denied, nothing happens.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            requestCallPermission(requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to EasyPermissions is what makes it call onPermissionsGranted and
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == callRequestCode) {
            callAttendee()
        }
    }

    override fun showMessage(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * ACTION_CALL places the call without showing the dialer, so it needs CALL_PHONE, which is why
     * only the permission path reaches it.
     */
    private fun callAttendee() {
        val callIntent = Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:" + attendee.phone)
        callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(callIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == callRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                callAttendee()
            }
        } else if (requestCode == AppConfig.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.extras != null) {
                    val accessToken = data.extras?.getString(AppConfig.linkedInAccessTokenKey)
                    // getInt returns 0 for a missing key, so whenever extras exist expiresIn is
                    // non-null and a missing expiry is stored as 0.
                    val expiresIn = data.extras?.getInt(AppConfig.linkedInExpiresInKey)
                    val prefsStore = PrefsStore.getInstance(mBaseActivity)
                    // A missing token is not stored, but the profile is still requested below.
                    if (accessToken != null) {
                        prefsStore.putString(AppConfig.accessTokenKey, accessToken)
                    }
                    if (expiresIn != null) {
                        prefsStore.putInt(AppConfig.expiresInKey, expiresIn)
                    }
                    Toast.makeText(mBaseActivity, "Login Successfully!", Toast.LENGTH_LONG).show()
                    // The progress bar is shown before the presenter is asked for the profile.
                    setLoading(true)
                    requestData()
                }
            }
        }
    }
    private fun requestData() {
        mPresenter.loadUserProfile()
    }


    fun setupToolbar() {
        binding.toolbar.titleText.setText("Info")
        // Navigates back first, then records the back click.
        binding.toolbar.backButton.setOnClickListener { mBaseActivity.navigateBack()
            AnalyticsTracker.trackClick(
                AnalyticsEvents.attendeeDetailCategory,
                AnalyticsEvents.backAction
            )
        }
    }

    override fun showLoginRequired() {
        loginDialog.show(mBaseActivity.supportFragmentManager, "login_dialog")
    }

    /**
     * Keys missing from the map become null fields in ChatHelperModel; the chat screen replaces
     * the content of fullframeLayout.
     */
    override fun showInvitationDialog(map: MutableMap<String, String?>) {
        val chatHelperModel = ChatHelperModel(
            map["attendee_id"], map["user_id"],
            map["document_id"], map["user_avatar"], map["attendee_avatar"],
            map["attendee_name"], map["user_name"]
        )
        FragmentNavigator.replaceFragment(mBaseActivity, ChatFragment.newInstance(chatHelperModel),
            R.id.fullframeLayout, true, false)
    }

    override fun getUdid(): String {
        return DeviceUtils.getDeviceId(mBaseActivity)
    }

    override fun startChatInvitation(user: UserProfile) {
        // Hands the signed-in user, this attendee and the Firestore instance to the presenter,
        // which decides whether the invitation can be sent.
        mPresenter.verifyAndInvite(fireStoreInstance, user, attendee)
    }

    override fun showError() {
        // The dialog cannot be cancelled by back or an outside touch. Confirm opens the attendee
        // list; Cancel only closes the dialog.
        val alert = AlertDialog.Builder(mBaseActivity).setTitle("Alert!")
            .setMessage(getString(R.string.alert_attendee)).setPositiveButton("Confirm") { dialog, which ->                openAttendeeList()
            }.setNegativeButton("Cancel") { dialog, which ->  }.setCancelable(false).create()
        alert.setCanceledOnTouchOutside(false)
        alert.setOnShowListener {
            with(alert) {
                if (ThemeManager.theme != null) {
                    this.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(Color.parseColor(ThemeManager.theme!!.primaryColor))
                }

                if (ThemeManager.theme != null) {
                    this.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(Color.parseColor(ThemeManager.theme!!.textColorPrimary))
                }
            }
        }
        alert.show()
    }

    override fun showSameUserError() {
        // When the presenter reports this error, the fragment just leaves the screen.
        mBaseActivity.navigateBack()
    }

    override fun showReceivedInvitation(chatData: MutableMap<String, String?>) {
        // Only "Yes" approves the request; "No" closes the dialog without telling the presenter.
        val alert = AlertDialog.Builder(mBaseActivity).setTitle("Chat Request Received")
            .setMessage(getString(R.string.chat_req_received)).setPositiveButton("Yes") { dialog, which ->
                approveRequest(chatData)
            }.setNegativeButton("No") { dialog, which ->  }.setCancelable(false).create()
        alert.setCanceledOnTouchOutside(false)
        alert.setOnShowListener {
            with(alert) {
                if (ThemeManager.theme != null) {
                    this.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(Color.parseColor(ThemeManager.theme!!.primaryColor))
                }

                if (ThemeManager.theme != null) {
                    this.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(Color.parseColor(ThemeManager.theme!!.textColorPrimary))
                }
            }
        }
        alert.show()
    }

    private fun approveRequest(map: MutableMap<String, String?>) {
        // Changes the caller's own map object before passing it on, so the status is also visible
        // to anyone else holding it.
        map["status"] = "approved"
        mPresenter.approveChatRequest(map)
    }

    /**
     * Shown by startLinkedInLogin when there is no network.
     */
    private fun showNoInternetDialog() {
        val builder = AlertDialog.Builder(mBaseActivity)
        builder.setTitle("Network Not Available")
        builder.setMessage(R.string.no_internet_connection)
        builder.setPositiveButton("Ok") { dialog, which -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }

    private fun openAttendeeList() {
        // The back stack is cleared first, so the attendee list replaces everything in
        // frameLayout. Its arguments carry the CHAT origin flag and this attendee.
        FragmentNavigator.clearBackStack(mBaseActivity)
        attendeeFragment.arguments = Bundle().apply {
            putString(attendeeFragment.loginFlagKey, AttendessOpenFrom.CHAT.value)
            putParcelable(attendeeFragment.attendeeKey, attendee)
        }
        FragmentNavigator.replaceFragment(
            mBaseActivity,
            attendeeFragment,
            R.id.frameLayout,
            false,
            false
        )
    }

    override fun isActive(): Boolean {
        // Lets the presenter check that the fragment is still added before it calls back.
        return isAdded
    }

    override fun setAttendeeInfo(attendeeId: Int?, attendeeEmail: String?) {
        // Posts a RemoveAttendee event on the shared bus for other subscribers to act on.
        eventBus.post(RemoveAttendee(attendeeId, attendeeEmail))
    }

    override fun setLoading(status: Boolean) {
        if (status)
            binding.progressBar.setVisibility(View.VISIBLE)
        else binding.progressBar.setVisibility(View.INVISIBLE)
    }

    /**
     * Delivered only while registered, between onCreateView and onDestroyView. Loading is cleared
     * and the login dialog dismissed in both cases; only isItemClicked starts the LinkedIn login.
     */
    @Subscribe
    fun getMessage(event: LoginDialogEvent) {
        setLoading(false)
        if (event.isItemClicked) {
            loginDialog.dismiss()
            startLinkedInLogin()
        } else {
            loginDialog.dismiss()
        }
    }

    fun startLinkedInLogin() {
        // Without a network, the no-internet dialog is shown instead; a successful login returns
        // to onActivityResult under AppConfig.requestCode.
        if (DeviceUtils.isNetworkAvailable(mBaseActivity)) {
            startActivityForResult(
                Intent(mBaseActivity, LinkedInActivity::class.java),
                AppConfig.requestCode
            )
        } else {
            showNoInternetDialog()
        }
    }
}
