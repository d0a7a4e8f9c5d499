/*
 * Shows the grouped contact list and carries out the email and phone actions the presenter hands
 * back to it. onCreateView inflates the binding and, through setupPresenter, wires the retry
 * button, attaches itself to the injected presenter and starts the fetch. The presenter then
 * answers with showProgress, showContacts, showEmptyState or showError. A row tap goes through the
 * presenter back into emailContact or makeAPhoneCall, which store the contact in mContact. A call
 * then passes a confirmation dialog and a CALL_PHONE permission request before dialPhone reads
 * mContact.
 */
package com.prinonor.ievent_remastered.ui.main.contact

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Contacts
import com.prinonor.ievent_remastered.models.GroupContactsItem
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentContactBinding
import pub.devrel.easypermissions.EasyPermissions
import executors.AppExecutors
import java.util.UUID
import javax.inject.Inject

class ContactFragment : BaseFragment(), ContactContract.View, EasyPermissions.PermissionCallbacks {
    private lateinit var binding: FragmentContactBinding

    @Inject
    lateinit var mPresenter: ContactContract.Presenter

    @Inject
    lateinit var appExecutors: AppExecutors

    private var sectionAdapter: ContactSectionAdapter? = null

    /**
     * Contact picked by the last email or call action. It is lateinit, so the permission and
     * activity-result callbacks that dial need makeAPhoneCall to have set it first, or the access
     * throws.
     */
    lateinit var mContact: GroupContactsItem

    /**
     * Request code shared by the call permission request and onActivityResult; both callbacks dial
     * only when the incoming code equals it.
     */
    private val callRequestCode = 1

    private fun dialPhone(contact: GroupContactsItem) {
        // ACTION_CALL dials at once without the dialer asking, which is why this is only reached
        // after CALL_PHONE has been granted.
        val callIntent = Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:${contact.phone}")
        callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(callIntent)
    }

    private fun sendEmail(contact: GroupContactsItem) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(contact.email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject text here...")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Body of the content here...")
        emailIntent.type = "text/html"
        // Limits the send intent to a single mail app package before it is wrapped in the chooser.
        emailIntent.setPackage("com.google.android.gm")
        startActivity(Intent.createChooser(emailIntent, "Send mail"))
    }

    override fun showEmptyState() {
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == callRequestCode && resultCode == Activity.RESULT_OK) {
            dialPhone(mContact)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // The binding must exist before setupPresenter, since setupListeners and the presenter's
        // first callbacks touch its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact, container, false)
        setupPresenter()
        return binding.root
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            binding.progressContainer.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressContainer.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun isNetworkAvailable(): Boolean {
        return DeviceUtils.isNetworkAvailable(mBaseActivity)
    }

    override fun showError(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
        // The error layout stays visible until the retry button hides it again.
        binding.errorLayout.root.visibility = View.VISIBLE
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String?>) {
        // Asks again for the permission unless the user chose never to be asked; once it is
        // permanently denied nothing happens and the call is dropped.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            requestCallPermission(requestCode)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String?>) {
        if (requestCode == callRequestCode) {
            dialPhone(mContact)
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the raw result to EasyPermissions, which answers through onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Order matters: listeners need the binding, and attachView must precede getContactsList
     * because the presenter reads its view during the fetch.
     */
    fun setupPresenter() {
        AnalyticsTracker.trackView(AnalyticsEvents.category(), AnalyticsEvents.viewContacts())
        setupListeners()
        mPresenter.attachView(this)
        mPresenter.getContactsList()
    }

    override fun emailContact(contact: GroupContactsItem) {
        AnalyticsTracker.trackClick(AnalyticsEvents.category(), AnalyticsEvents.emailClick())
        this.mContact = contact
        sendEmail(contact)
    }

    fun requestCallPermission(requestCode: Int) {
        EasyPermissions.requestPermissions(
                this, getString(R.string.rationale_ask),
                requestCode, Manifest.permission.CALL_PHONE
        )
    }

    fun setupList(contactList: List<Contacts>) {
        // A new section adapter replaces the previous one on every showContacts. The presenter is
        // passed down so that buttons in the nested rows reach it.
        sectionAdapter = ContactSectionAdapter(contactList, appExecutors, mPresenter, null)
        binding.recyclerView.layoutManager =
                LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = sectionAdapter
    }

    fun setupListeners() {
        binding.errorLayout.retryButton.setOnClickListener {
            binding.errorLayout.root.visibility = View.GONE
            // Only the container is shown here; getContactsList then calls showProgress(true),
            // which shows the bar as well.
            binding.progressContainer.visibility = View.VISIBLE
            mPresenter.getContactsList()
        }
    }

    override fun showContacts(contactList: List<Contacts>) {
        setupList(contactList)
        // Each successful load records one analytics entry with a fresh random id and this
        // device's id.
        val id = UUID.randomUUID().toString()
        val deviceId = DeviceUtils.getDeviceId(mBaseActivity)
        val analytics = Analytics(id, "48", "general", "android",
                deviceId, "agenda_v")
        mPresenter.sendAnalytics(analytics)
    }

    override fun makeAPhoneCall(contact: GroupContactsItem) {
        AnalyticsTracker.trackClick(AnalyticsEvents.category(), AnalyticsEvents.callClick())
        this.mContact = contact
        // The dialog shows the number. CALL starts the permission request, and EasyPermissions
        // answers through onPermissionsGranted, even when the permission is already held, which
        // then dials mContact.
        val dialog = AlertDialog.Builder(mBaseActivity).create()
        dialog.setMessage(contact.phone)

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "CALL"
        ) { _, _ -> requestCallPermission(callRequestCode) }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL"
        ) { _, _ -> dialog.dismiss() }

        // Button colours are set in the show listener because getButton only returns the buttons
        // once the dialog has been shown. Without a theme the default colours stay.
        dialog.setOnShowListener {
            if (ThemeManager.theme != null) {
                val btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                btn.setTextColor(Color.parseColor(ThemeManager.theme!!.primaryColor))
            }
            if (ThemeManager.theme != null) {
                val btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                btn.setTextColor(Color.parseColor(ThemeManager.theme!!.textColorPrimary))
            }
        }
        dialog.show()
    }

    companion object {
        /**
         * The arguments bundle is empty; nothing here reads from it.
         */
        fun newInstance(): ContactFragment {
            val myFragment = ContactFragment()
            val args = Bundle()
            myFragment.arguments = args
            return myFragment
        }
    }
}
