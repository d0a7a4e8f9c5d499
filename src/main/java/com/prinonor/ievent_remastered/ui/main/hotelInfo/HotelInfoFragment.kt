/*
 * Shows one hotel's details and turns its address, phone, email and website into actions: a map or
 * the site in a web view, a confirmed phone call, or an email chooser. onCreateView inflates the
 * layout and calls initPresenter, which wires the click handlers, attaches this view and starts
 * loading. The presenter then calls back showLoading, showHotelInfo, showEmpty or showError. The
 * last response given to showHotelInfo is kept in hotelResponse and read by every action. A call
 * goes through EasyPermissions and is placed once the permission is granted, or when an activity
 * result with the same request code comes back OK.
 */
package com.prinonor.ievent_remastered.ui.main.hotelInfo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.HotelInfoResponse
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment
import com.ieventapp.irei_springboard_2022.R
import databinding.DynamicGroupBinding
import databinding.FragmentHotelInfoBinding
import executors.AppExecutors
import navigation.FragmentNavigator
import pub.devrel.easypermissions.EasyPermissions
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager
import ads.schedule.isDebounced
import java.util.UUID

class HotelInfoFragment : BaseFragment(),
    HotelInfoContract.View,
    EasyPermissions.PermissionCallbacks {
    //variables
    private lateinit var binding: FragmentHotelInfoBinding
    /**
     * Used from onCreateView on, so it must be assigned before the view is created or
     * initPresenter throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter :HotelInfoContract.Presenter
    lateinit var appExecutors : AppExecutors
    /**
     * One shared instance serves both the map and the website, and each opening overwrites its
     * arguments. It must be assigned before either action runs with data.
     */
    lateinit var webViewFragment : WebViewFragment
    var hotelResponse = HotelInfoResponse()
    /**
     * Shared by the permission request, onPermissionsGranted and onActivityResult; a result is
     * acted on only when it carries this value.
     */
    private val callPhoneRequestCode = 1
    companion object{
        /**
         * Kept in the companion, so there is one value for every instance: the last title given to
         * newInstance or setTitle is the title both web views show.
         */
        private var pageTitle :String? =null
        fun newInstance(title:String) = HotelInfoFragment().apply {
            setTitle(title)
        }
        fun setTitle(title: String) {
            pageTitle =title
        }
    }
    //view interface
    override fun showEmpty() {
     binding.emptyView.visibility = View.VISIBLE
    }
    /**
     * Must run before any load result arrives, because showHotelInfo later turns off clickability
     * for rows with no data and setOnClickListener would make them clickable again. Each handler
     * acts only when isDebounced returns true, and it records the click before acting.
     */
    protected fun setClickListeners()
    {
        binding.contactInfo.addressLayout.setOnClickListener({
            if (it.isDebounced()){
                AnalyticsTracker.trackClick(AnalyticsEvents.hotelInfoScreen(),AnalyticsEvents.addressClicked())
                openMap()


            }

        })
        binding.contactInfo.phoneLayout.setOnClickListener({

            if (it.isDebounced()){
                AnalyticsTracker.trackClick(AnalyticsEvents.hotelInfoScreen(),AnalyticsEvents.phoneClicked())
val hotelInformation =hotelResponse.getHotel()
                 hotelInformation?.let{
                     // Declared before it is assigned so the CANCEL lambda can refer to the dialog
                     // being built.
                     var alertDialog: AlertDialog? = null

                     alertDialog = AlertDialog.Builder(mBaseActivity)
                         .setTitle(hotelInformation.getPhone())
                         .setPositiveButton("CALL",  DialogInterface.OnClickListener { _, _ ->
                             requestCallPermission(callPhoneRequestCode)
                         })
                         .setNegativeButton("CANCEL",  DialogInterface.OnClickListener { dialog, _ ->
                             alertDialog?.cancel()
                         })
                         .setCancelable(false)
                         .create().apply {
                             setCanceledOnTouchOutside(false)
                             // Coloring waits for the show event because getButton has no buttons
                             // to return before then. Color.parseColor throws
                             // IllegalArgumentException for a theme color string it does not
                             // recognise.
                             setOnShowListener { dialog ->
                                 ThemeManager.theme?.let {
                                     this.getButton(AlertDialog.BUTTON_POSITIVE)
                                         .setTextColor(Color.parseColor(it.primaryColor)) }
                                 ThemeManager.theme?.let {
                                     this.getButton(AlertDialog.BUTTON_NEGATIVE)
                                         .setTextColor(Color.parseColor(it.textColorPrimary)) }
                             }
                         }

                     alertDialog?.show()
                 }



            }
        })
        binding.contactInfo.emailLayout.setOnClickListener({
            if (it.isDebounced()){
                AnalyticsTracker.trackClick(AnalyticsEvents.hotelInfoScreen(),AnalyticsEvents.emailClicked())

                sendEmail()

            }
        })
        binding.contactInfo.websiteLayout.setOnClickListener({
            if (it.isDebounced()){
                AnalyticsTracker.trackClick(AnalyticsEvents.hotelInfoScreen(),AnalyticsEvents.websiteClicked())
                openWebsite()
            }
        })
        // Hides the error panel and runs start again, which shows the loader and asks for a new
        // load.
        binding.errorLayout.retryButton.setOnClickListener { binding.errorLayout.root.visibility = View.GONE
            mPresenter.start()
        }
    }
    /**
     * Places the call only for callPhoneRequestCode (1) together with RESULT_OK; any other code or
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == callPhoneRequestCode && resultCode == Activity.RESULT_OK){
            makeCall()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val param1 = it.getString("param1")
            val param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_hotel_info,container,false)
        // Runs after inflation because the click handlers and every presenter callback write to
        // binding.
        initPresenter()
        return binding.root
    }

    override fun showHotelInfo(hotelResponse: HotelInfoResponse) {
        binding.errorLayout.root.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        // Kept for the click handlers. Before the first successful load they find no hotel in the
        // empty response held.
        this.hotelResponse = hotelResponse
        // A response without a hotel only hides the error and empty views, and it still sends the
        // analytics record below.
        hotelResponse.getHotel()?.let {
         hInfo ->

            binding.hotelName.text =hInfo.getName()
            binding.hotelDescription.text =hInfo.getHotelDescription()
            // Each contact field follows the same rule. A null or blank value shows "Not
            // Available", hides its icon and makes its row unclickable; otherwise the value is
            // shown.
            hInfo.getAddress().let {
         if (it.isNullOrBlank()){
             binding.contactInfo.addressText.text="Not Available"
             binding.contactInfo.addressIcon.visibility =View.GONE
             binding.contactInfo.addressLayout.isClickable =false
         }else
         {
             binding.contactInfo.addressText.text=hInfo.getAddress()
         }
     }
            hInfo.getPhone().let {
                if (it.isNullOrBlank()){
                    binding.contactInfo.phoneText.text="Not Available"
                    binding.contactInfo.phoneIcon.visibility =View.GONE
                    binding.contactInfo.phoneLayout.isClickable =false
                }else
                {
                    binding.contactInfo.phoneText.text=hInfo.getPhone()
                }
            }
            hInfo.getWebsite().let {
                if (it.isNullOrBlank()){
                    binding.contactInfo.websiteText.text="Not Available"
                    binding.contactInfo.websiteIcon.visibility =View.GONE
                    binding.contactInfo.websiteLayout.isClickable =false
                }else
                {
                    binding.contactInfo.websiteText.text=hInfo.getWebsite()
                }
            }
            hInfo.getEmail().let {
                // Email must also pass isValidEmail, so an address that is present but malformed,
                // such as "info@hotel" with no dot in the domain, is treated as missing.
                if (it.isNullOrBlank()|| !isValidEmail(hInfo.getEmail())){
                    binding.contactInfo.emailText.text="Not Available"
                    binding.contactInfo.emailIcon.visibility =View.GONE
                    binding.contactInfo.emailLayout.isClickable =false
                }else

                {
                    binding.contactInfo.emailText.text=hInfo.getEmail()                }
            }
// Starts at the fixed anchor and moves to each new group, so the groups chain downward in list
// order.
var anchorId =binding.descriptionAnchor.id
            hInfo.getDescription()?.let {

                // For headings A then B, A's top is tied to the anchor's bottom and B's top to A's
                // bottom. A null item shows an empty heading and an empty text.
                it.forEach {descriptionItem ->
                    val layoutInflater = mBaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val groupBinding = DataBindingUtil.inflate<DynamicGroupBinding>(layoutInflater,R.layout.dynamic_group,binding.descriptionContainer,false)
                    groupBinding.headingText.text =descriptionItem?.heading ?: ""
                    groupBinding.descriptionText.text =descriptionItem?.description ?:""
                    // A fresh id is needed because ConstraintSet addresses views by id and every
                    // group is inflated from the same layout.
                    groupBinding.root.id =  View.generateViewId()
                    var constraintSet = ConstraintSet()
                    // Index 0 only sets child order; position comes from the constraint. The view
                    // is added before clone so the cloned set includes it.
                    binding.descriptionContainer.addView(groupBinding.root,0)
                    constraintSet.clone(binding.descriptionContainer)
                    constraintSet.connect(groupBinding.root.id,ConstraintSet.TOP,anchorId,ConstraintSet.BOTTOM,0)
                    constraintSet.applyTo(binding.descriptionContainer)
                    anchorId =groupBinding.root.id
                }

            }


        }
        // A new random session id is made on every call, so each successful load sends its own
        // analytics record.
        val session = UUID.randomUUID().toString()
        val deviceId = DeviceUtils.getDeviceId(mBaseActivity)
        val analytics = Analytics(
            session,
            "48",
            "general",
            "android",
            deviceId,
            "hotel_v"

        )
        mPresenter.sendAnalytics(analytics)

    }

    override fun showLoading(loading: Boolean) {
        if (loading)
        {
            binding.loader.visibility =View.VISIBLE
        }else
        {
            binding.loader.visibility =View.INVISIBLE

        }
    }

    /**
     * The presenter checks this before touching the view, so results that arrive after the
     * fragment is removed are dropped.
     */
    override fun isActive(): Boolean {
        return this.isAdded()
    }
    /**
     * Asks again after each refusal and stops only once one of the permissions has been
     * permanently denied.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            requestCallPermission(requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }

    override fun showError() {
        binding.errorLayout.root.visibility = View.VISIBLE
        binding.errorLayout.retryButton.visibility =View.VISIBLE
    }
    //init state
    protected fun initPresenter() {

        // Order matters: the handlers are wired and the view attached before start, because start
        // calls back into this view.
        AnalyticsTracker.trackView(AnalyticsEvents.hotelInfoScreen(),AnalyticsEvents.hotelInfoViewed())
        setClickListeners()
        mPresenter.attachView(this)
        mPresenter.start()
    }
    //functions
    fun requestCallPermission(callPhoneRequestCode:Int)
    {
        // If the permission is already held, EasyPermissions reports it as granted right away;
        // otherwise it shows the system prompt with the given request code.
        EasyPermissions.requestPermissions(this,getString(R.string.dummy_event_name),callPhoneRequestCode, Manifest.permission.CALL_PHONE)
    }
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == callPhoneRequestCode){
            makeCall()
        }
    }
    /**
     * ACTION_CALL dials at once without the dialer's confirmation and needs CALL_PHONE. It is
     * reached only from the two paths that follow a grant or an OK result.
     */
    @SuppressLint("MissingPermission")
    private fun makeCall(){
        val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + hotelResponse.getHotel()?.getPhone()))
        startActivity(callIntent)

    }
    private fun isValidEmail(target: CharSequence?): Boolean {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }
    private fun openMap(){
        val baseActivity: BaseActivity = mBaseActivity
        var fragment :WebViewFragment? = null
        // Without coordinates, fragment stays null and null is passed to showFragment.
        hotelResponse.getHotel()?.getCoordinates()?.let {
            // For latitude 40.7 and longitude -74.0, the query part reads q=40.7,-74.0.
            var link = "https://maps.google.com/maps?q=${it.getLatitude()},${it.getLongitude()}"
            val dataBundle = Bundle()
            // The map opens with zoom on and no back button; the website opens with zoom off and a
            // back button.
            dataBundle.putString(webViewFragment.urlKey,link)
            dataBundle.putString(webViewFragment.titleKey, pageTitle)
            dataBundle.putBoolean(webViewFragment.zoomKey, true)
            dataBundle.putBoolean(webViewFragment.backButtonKey, false)
            dataBundle.putBoolean(webViewFragment.fullScreenKey, false)
            dataBundle.putBoolean(webViewFragment.showToolbarKey, false)
            webViewFragment.arguments = dataBundle
            fragment = webViewFragment
        }
        FragmentNavigator.addFragmentAnimated(
            baseActivity,
            fragment,
            R.id.fullframeLayout,
            true,
            "webView",
            R.anim.in_from_right_fast,
            R.anim.out_to_right_fast,
            R.anim.in_from_left_fast,
            R.anim.out_to_right_fast,false
        )

    }
    private fun openWebsite(){
        val baseActivity: BaseActivity = mBaseActivity
        var fragment :WebViewFragment? = null
        // Only a null website skips the bundle. A blank one would still get here, but
        // showHotelInfo makes that row unclickable.
        hotelResponse.getHotel()?.getWebsite()?.let {
            val dataBundle = Bundle()
            dataBundle.putString(webViewFragment.urlKey,it)
            dataBundle.putString(webViewFragment.titleKey, pageTitle)
            dataBundle.putBoolean(webViewFragment.zoomKey, false)
            dataBundle.putBoolean(webViewFragment.backButtonKey, true)
            dataBundle.putBoolean(webViewFragment.fullScreenKey, false)
            dataBundle.putBoolean(webViewFragment.showToolbarKey, false)
            webViewFragment.arguments = dataBundle
            fragment = webViewFragment
        }
        FragmentNavigator.addFragmentAnimated(
            baseActivity,
            fragment,
            R.id.fullframeLayout,
            true,
            "webView",
            R.anim.in_from_right_fast,
            R.anim.out_to_right_fast,
            R.anim.in_from_left_fast,
            R.anim.out_to_right_fast,false
        )

    }
    private fun sendEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        intent.type = "message/rfc822"
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            "subject"
        )
        intent.putExtra(Intent.EXTRA_TEXT, "message")
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(hotelResponse.getHotel()?.getEmail())
        )

        // Any failure to start the chooser is shown as a long toast with the exception message, so
        // the app does not crash.
        try {
            startActivity(
                Intent.createChooser(
                    intent,
                    "Choose Email Client..."
                )
            )
        } catch (e: Exception) {
            Toast.makeText(
                mBaseActivity,
                e.message,
                Toast.LENGTH_LONG
            ).show()
        }
    }

}
