/*
 * Shows the device's contacts that have email addresses so the user can tick some and send them
 * invites through the injected presenter. onCreateView binds the layout, attaches the presenter,
 * wires listeners and the adapter, then asks for READ_CONTACTS. Once permission is granted,
 * contacts are read on the disk executor and posted back on the main thread into originalFullList
 * and the adapter. originalFullList is the full deduplicated list and keeps every tick, while the
 * adapter may show a filtered subset. Search, tick changes, sending and the send-success reset all
 * rebuild the adapter list from one of these two lists.
 */
package com.prinonor.ievent_remastered.ui.main.invite

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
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
import com.prinonor.ievent_remastered.models.PhoneContacts
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import databinding.FragmentInviteBinding
import executors.AppExecutors
import javax.inject.Inject
import pub.devrel.easypermissions.EasyPermissions

class InviteFragment : BaseFragment(), InviteContract.View, EasyPermissions.PermissionCallbacks {

    @Inject
    internal lateinit var mPresenter: InviteContract.Presenter

    @Inject
    internal lateinit var appExecutors: AppExecutors

    /**
     * Set in setupRecyclerView, which onCreateView runs before the permission request, so it
     * exists before any contacts arrive.
     */
    internal lateinit var adapter: PhoneContactsAdapter

    /**
     * Shared by the permission request and onActivityResult, so a result carrying 1 starts a
     * contact read.
     */
    private val REQUEST_CODE = 1

    private lateinit var binding: FragmentInviteBinding
    /**
     * Holds every contact and its checked flag, unlike the adapter list, which may be a search
     * subset; sending and filtering both read from here.
     */
    private var originalFullList: MutableList<PhoneContacts> = mutableListOf()

    /**
     * Filters the full contact list, so a shorter query widens it again, matching email or name
     * case-insensitively (for example "ann" matches "Joanne"). When nothing matches, or the query
     * is empty, the full contact list is shown again.
     */
    private fun filterContacts(searchTitle: String){

        var filteredContacts: MutableList<PhoneContacts> = mutableListOf()
        filteredContacts = if(searchTitle.isNotEmpty()){

            val mFilteredContacts = ArrayList<PhoneContacts>()
            // Scans originalFullList rather than the adapter list, so matched rows keep the
            // checked flags that onItemChecked wrote there.
            for (row in originalFullList) {

                val contentEmail : Boolean = row.email?.contains(searchTitle, true)!!

                if (contentEmail || row.name.contains(searchTitle, true)) { // here you can add remove conditions as per your requirements
                    mFilteredContacts.add(row)
                }
            }
            if( mFilteredContacts.size > 0){

                mFilteredContacts
            }
            else{

                originalFullList
            }
        }
        else {

            originalFullList
        }

        adapter.updateList(filteredContacts)
    }

    /**
     * Does nothing when ThemeManager.theme is null, so the layout's own colours stay.
     */
    private fun applyTheme(){

        if(ThemeManager.theme != null){

            binding.clearSearchButton.setTextColor(Color.parseColor(ThemeManager.theme!!.primaryColor))
            binding.searchEditText.setTextColor(Color.parseColor(ThemeManager.theme!!.textColorPrimary))

            // The casts assume both backgrounds are GradientDrawable shapes; the stroke is 1 px in
            // the fill colour, so the border blends into the shape.
            val searchShape : GradientDrawable = binding.searchContainer.background as GradientDrawable
            searchShape.setStroke(1, Color.parseColor(ThemeManager.theme!!.mainBgColor)) //Setting Stroke
            searchShape.setColor(Color.parseColor(ThemeManager.theme!!.mainBgColor)) //Setting fill color

            val sendButtonShape : GradientDrawable = binding.sendButton.background as GradientDrawable
            sendButtonShape.setStroke(1, Color.parseColor(ThemeManager.theme!!.primaryColor)) //Setting Stroke
            sendButtonShape.setColor(Color.parseColor(ThemeManager.theme!!.primaryColor)) //Setting fill color

            binding.searchEditText.setTextColor(Color.parseColor(ThemeManager.theme!!.textColorSecondary))

        }
    }

    protected fun setupListeners() {

        // Emails come from originalFullList, so checked contacts hidden by the current search are
        // still invited.
        binding.sendButton.setOnClickListener { view ->

            AnalyticsTracker.trackView(
                AnalyticsEvents.inviteScreen(),
                AnalyticsEvents.invitesSent())

            val commaSeparatedEmails = StringBuilder()

            for(contacts in originalFullList){

                if(contacts.isChecked){

                    commaSeparatedEmails.append(contacts.email.toString())
                        .append(",")
                }
            }

            val contactEmails = commaSeparatedEmails.toString()

            val params: MutableMap<String, Any?> = HashMap()
            params["event_id"] = "48"
            params["emails"] = contactEmails.dropLast(1)

            mPresenter.sendInvites(params)

        }


        // Focus controls the clear-search button; clearSearchButton moves focus to
        // hiddenFocusView, which hides it again through this listener.
        binding.searchEditText.setOnFocusChangeListener { view, hasFocus ->

            if(hasFocus){

                binding.clearSearchButton.visibility = View.VISIBLE
            }
            else{

                binding.clearSearchButton.visibility = View.GONE
            }
        }


        binding.searchEditText.addTextChangedListener(object: TextWatcher {
            // Refilters on every edit; clearing the text passes an empty query, which restores the
            // full list.
            override fun afterTextChanged(editable: Editable) {
                val searchTitle = editable.toString()
                filterContacts(searchTitle)

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                if (charSequence.isNotEmpty()) {
                    binding.clearTextButton.visibility = View.VISIBLE
                } else {
                    binding.clearTextButton.visibility = View.INVISIBLE
                }
            }
        })

        // Clearing the text runs afterTextChanged with an empty query, so the full list returns
        // before the keyboard is hidden and focus leaves the field.
        binding.clearSearchButton.setOnClickListener { view ->
            binding.searchEditText.text.clear()
            DeviceUtils.hideKeyboard(mBaseActivity)
            binding.hiddenFocusView.requestFocus()
            binding.clearSearchButton.visibility = View.GONE
        }

        // Unlike clearSearchButton, this leaves focus and the keyboard in place and only empties
        // the query.
        binding.clearTextButton.setOnClickListener { view ->
            binding.searchEditText.text.clear()
            binding.clearTextButton.visibility = View.INVISIBLE
        }
    }

    private fun setupRecyclerView(){

        val contacts = ArrayList<PhoneContacts>()

        // Starts empty; rows arrive later through updateList once the contact read finishes.
        adapter = PhoneContactsAdapter(contacts, appExecutors, mPresenter, mBaseActivity, null)

        binding.recyclerView.layoutManager = LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    /**
     * The grant or denial comes back through onRequestPermissionsResult, which EasyPermissions
     * turns into onPermissionsGranted or onPermissionsDenied.
     */
    private fun requestContactsPermission( code: Int) {

        EasyPermissions.requestPermissions(
            this,
            getString(com.ieventapp.irei_springboard_2022.R.string.dummy_event_name),
            code,
            android.Manifest.permission.READ_CONTACTS
        )
    }

    @SuppressLint("Recycle", "Range")
    private fun readContactsFromPhone(){

        binding.emptyText.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE

        val contacts: MutableList<PhoneContacts> = ArrayList()

        // Runs on the diskIO executor. contacts is only filled here and only read after the post
        // to the main thread, so it is not touched from two threads at once.
        val myRunnable: () -> Unit = {
            val cursor: Cursor? = mBaseActivity.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
            if ((cursor?.count ?: 0) > 0) {
                while (cursor!!.moveToNext()) {
                    val id: String = cursor.getString(cursor.getColumnIndex(ContactsContract.Data._ID))
                    // Runs one email query per contact; a contact with no email rows adds nothing.
                    val emailCursor: Cursor? = mBaseActivity.contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        arrayOf(id), null)
                    // Adds one row per email address, so a contact with two addresses yields two
                    // rows with the same id.
                    while (emailCursor?.moveToNext() == true) {
                        //to get the contact names
                        val name = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME))
                        val email: String? = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                        val photo: String? = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.PHOTO_THUMBNAIL_URI))
                        if(email != null) {

                            contacts.add(
                                PhoneContacts(
                                    id,
                                    name,
                                    email,
                                    photo
                                )
                            )
                        }
                    }
                    emailCursor?.close()
                }
            }
            cursor?.close()

            // When completed, switch to the UI thread to update
            appExecutors.mainThread().execute {

                // An empty result shows the message and returns before originalFullList is
                // replaced.
                if (contacts.isEmpty()) {
                    binding.progressBar.visibility = View.GONE
                    binding.emptyText.visibility = View.VISIBLE
                    binding.emptyText.text = "No contact found"
                    return@execute
                }
                originalFullList = contacts
                // distinctBy keeps the first row for each id, so a contact with two emails keeps
                // only its first address.
                originalFullList = originalFullList.distinctBy { it.id } as MutableList<PhoneContacts>
                updateContacts(originalFullList)

            }

        }

        appExecutors.diskIO().execute(myRunnable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                // Reads contacts only when both the code is 1 and the result is RESULT_OK.
                readContactsFromPhone()
            }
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
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding must exist before initPresenter, which touches the focus view and themed
        // backgrounds.
        binding = DataBindingUtil.inflate(inflater, com.ieventapp.irei_springboard_2022.R.layout.fragment_invite, container, false)

        initPresenter()
        setupListeners()
        setupRecyclerView()
        // Comes last so the adapter is ready when a grant leads to updateContacts.
        requestContactsPermission(REQUEST_CODE)

        return binding.root
    }

    override fun onBackPressed(): Boolean {
        // Defers to isBackAllowed from BaseFragment.
        return isBackAllowed

    }

    override fun onInvitesSent() {
        Toast.makeText(mBaseActivity, "Invitation sent", Toast.LENGTH_SHORT).show()
        // Clears the flags in both lists, so the ticks are gone from the full list and from the
        // rows on screen; the selection bar is hidden with a count of 0.
        originalFullList = originalFullList.map { it.copy(isChecked = false) }.toMutableList()
        adapter.updateList(adapter.newList.map { it.copy(isChecked = false) })
        updateSelectedCount(0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Passing this lets EasyPermissions call back into onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A permanent denial only shows a message; any other denial asks again straight away.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            if (requestCode == REQUEST_CODE) {
                showPermissionDenied()
            }
        } else {
            /* The permission has been denied previously. Let's ask for it again */
            requestContactsPermission(requestCode)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

        if (requestCode == REQUEST_CODE) {
            readContactsFromPhone()
        }
    }

    /**
     * Only the row at position changes. Checking an unchecked row counts it plus every other
     * checked row in originalFullList; unchecking counts only the others. For example, with A
     * checked and B, C unchecked, checking B at position 1 gives 2. A position that matches
     * neither branch leaves the count at 0.
     */
    override fun onItemChecked(position: Int, isChecked: Boolean) {
        var checkedItems = 0
        var index = 0

        val currentList = ArrayList(adapter.newList)

        for (item in currentList) {

            if (index == position && isChecked && !item.isChecked) {

                val checkedContact = item.copy(isChecked = true)
                currentList[index] = checkedContact

                for((originalIndex, original) in originalFullList.withIndex()){

                    // Writes the new copy into originalFullList by id, so the tick survives later
                    // filtering; ids are unique there because of distinctBy.
                    if(original.id == checkedContact.id){

                        originalFullList[originalIndex] = checkedContact
                        checkedItems++
                    }
                    else if(original.isChecked){

                        checkedItems++
                    }
                }
            }
            else if (index == position && item.isChecked) {

                val checkedContact = item.copy(isChecked = false)
                currentList[index] = checkedContact

                for((originalIndex, original) in originalFullList.withIndex()){

                    if(original.id == checkedContact.id){

                        originalFullList[originalIndex] = checkedContact
                    }
                    else if(original.isChecked){

                        checkedItems++
                    }
                }
            }

            index++
        }

        updateSelectedCount(checkedItems)

        adapter.updateList(currentList)

    }

    /**
     * Records the screen-opened event, parks focus on hiddenFocusView so the search field starts
     * unfocused, applies the theme, then attaches this view to the presenter.
     */
    protected fun initPresenter() {

        AnalyticsTracker.trackView(
            AnalyticsEvents.inviteScreen(),
            AnalyticsEvents.screenOpened())

        binding.hiddenFocusView.requestFocus()
        applyTheme()

        mPresenter.attachView(this)
    }

    /**
     * Puts the given contacts first, followed by whatever rows the adapter already shows.
     */
    private fun updateContacts(phoneContacts: List<PhoneContacts>) {

        binding.progressBar.visibility = View.GONE
        binding.emptyText.visibility = View.GONE

        val newList = ArrayList<PhoneContacts>()
        newList.addAll(phoneContacts)
        newList.addAll(adapter.newList)

        adapter.updateList(newList)
    }

    /**
     * Any count above 0 shows the count text, the send button and the selection bar; 0 or less
     * hides all three.
     */
    private fun updateSelectedCount(checkedItems: Int){

        if(checkedItems > 0){

            binding.selectedCountText.visibility = View.VISIBLE
            binding.sendButton.visibility = View.VISIBLE
            binding.selectedCountText.text = "$checkedItems connection(s) selected"
            binding.selectionBar.visibility = View.VISIBLE
        }
        else{

            binding.selectedCountText.visibility = View.GONE
            binding.sendButton.visibility = View.GONE
            binding.selectionBar.visibility = View.GONE
        }
    }

    private fun showPermissionDenied() {

        binding.emptyText.visibility = View.VISIBLE
        binding.emptyText.text = "Permission denied"
    }

    /**
     * Toggled by the presenter around its own work, independently of the contact-read spinner.
     */
    override fun showProgress(isShow: Boolean) {

        if(isShow) {
            binding.progressBar.visibility = View.VISIBLE
        }
        else {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onInviteFailed(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
    }


    companion object {

        /**
         * Attaches an empty arguments bundle, so onCreate finds no param keys.
         */
        fun newInstance(): InviteFragment {

            return InviteFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }
}
