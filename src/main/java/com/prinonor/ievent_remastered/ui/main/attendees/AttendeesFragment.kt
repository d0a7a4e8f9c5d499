/*
 * Shows the attendee list as the view half of a presenter contract and adds a live search over it.
 * onCreate reads the opened-from flag and a preselected attendee from the arguments. onCreateView
 * inflates the layout, registers with EventBus and runs setupUi, which attaches the presenter and
 * wires the listeners. The presenter then pushes settings, loading state, errors and the attendee
 * list back through the View methods. The full list is kept in attendees, and each search edit or
 * RemoveAttendee event rebuilds the filtered list shown by the adapter. Because the adapter is
 * given companyMode when it is built, showSettings has to run before showAttendees for the mode to
 * take effect.
 */
package com.prinonor.ievent_remastered.ui.main.attendees

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager
import com.prinonor.ievent_remastered.events.RemoveAttendee
import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.AttendessOpenFrom
import com.prinonor.ievent_remastered.models.Attendees
import com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings
import com.prinonor.ievent_remastered.models.Theme
import com.prinonor.ievent_remastered.ui.auth.AuthActivity
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.prinonor.ievent_remastered.ui.main.attendees.detail.AttendeesDetailFragment
import com.ieventapp.irei_springboard_2022.R
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import databinding.FragmentAttendeesBinding
import executors.AppExecutors
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AttendeesFragment() : BaseFragment(), AttendeesContract.View {

    /**
     * Assigned in onCreateView, so any method that touches a view must run after that point.
     */
    private lateinit var binding: FragmentAttendeesBinding

    /**
     * These lateinit fields are read in onCreateView and setupUi, so they must be set before the
     * view is created, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: AttendeesContract.Presenter
    lateinit var appExecutors: AppExecutors
    private var adapter: AttendeesAdapter? = null
    lateinit var eventBus: EventBus
    /**
     * Holds the string stored under loginFlagKey, or null when the fragment was created without
     * it; setupUi compares it with "1".
     */
    private var openedFrom: String? = null
    private var selectedAttendee: Attendee? = null
    /**
     * Handed to the adapter only in its constructor, so a later change has no effect until
     * setupRecyclerView runs again.
     */
    private var companyMode = false
    /**
     * These are instance properties, so newInstance reads the keys from the new fragment itself.
     */
    val loginFlagKey = "is_open_from_login_or_chat"
    val attendeeKey = "open_from_chat_and attendee_id"
    /**
     * The full, unfiltered list, which is the source for both search filtering and removals.
     */
    private var attendees: List<Attendee> = emptyList()
    override fun showMessage(message: String?) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelable returns null for a missing key, so selectedAttendee stays null unless a
        // caller supplied one.
        if (getArguments() != null) {
            openedFrom = arguments!!.getString(loginFlagKey)
            selectedAttendee = arguments!!.getParcelable<Attendee>(attendeeKey)
        }
    }

    override fun showAttendees(attendeesList: List<Attendee>) {
        // The list is stored before the adapter is built, so later searches and removals start
        // from this list.
        attendees = attendeesList
        setupRecyclerView(attendeesList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_attendees, container, false)
        // Registered here and unregistered in onDestroyView, which keeps one registration per view
        // lifetime, since EventBus rejects registering the same subscriber twice.
        eventBus.register(this)
        setupUi()
        return binding.getRoot()
    }

    override fun showSettings(globalSettings: AtttendeeGlobalSettings) {
        // Requires attendees and scheduleActivation to be non-null, and scheduleActivation to
        // contain a space, or this throws; the date part is the text before the first space.
        val attendeesListSettingsObj: Attendees = globalSettings.attendees!!
        val settingsTime: String = attendeesListSettingsObj.scheduleActivation!!.substring(0, attendeesListSettingsObj.scheduleActivation!!.indexOf(' '))
        val currentTime: Date = Calendar.getInstance().time
        System.out.println("Current time => $currentTime")
        val df = SimpleDateFormat("yyyy-MM-dd")
        val formattedDate: String = df.format(currentTime)
        // A "companies" list whose date part matches today's yyyy-MM-dd turns company mode off,
        // and one on any other day turns it on. "Full Contact" turns it off, and any other value
        // leaves it unchanged; all the comparisons ignore case.
        if ((attendeesListSettingsObj.currentActiveList.equals("companies", true)
                && settingsTime == formattedDate)) {
            companyMode = false
        }
        if (attendeesListSettingsObj.currentActiveList.equals("companies", true)
            && settingsTime != formattedDate)
        {
            companyMode = true
        }
        if (attendeesListSettingsObj.currentActiveList.equals("Full Contact", true)
        )
        {
            companyMode = false
        }
    }

    override fun onDestroyView() {
        eventBus!!.unregister(this)
        super.onDestroyView()
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar!!.visibility = View.VISIBLE
        } else {
            binding.progressBar!!.visibility = View.GONE
        }
    }

    override fun isNetworkAvailable(): Boolean {
        return DeviceUtils.isNetworkAvailable(mBaseActivity)
    }

    /**
     * Nothing in this class hides the empty view again once it is shown.
     */
    override fun showEmptyView() {
        binding.emptyView!!.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Makes the search field unfocusable again when the screen returns, so it takes focus only
        // through its click listener.
        binding.searchEditText!!.isFocusableInTouchMode = false
        binding.searchEditText!!.isFocusable = false
    }

    override fun showError(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
        // The error layout stays visible until the retry button hides it and restarts the
        // presenter.
        binding.errorLayout.getRoot().visibility = View.VISIBLE
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun getSelectedAttendee(): Attendee? {
        return selectedAttendee
    }

    override fun getUdid(): String {
        return DeviceUtils.getDeviceId(mBaseActivity)
    }

    override fun onRefresh() {
        // Restarts MainActivity with a null argument instead of reloading the list in place.
        MainActivity.start(mBaseActivity, null)
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun onMessageEvent(removeAttendee: RemoveAttendee) {

        val attendeesList: MutableList<Attendee> = java.util.ArrayList<Attendee>()

        // This works on the full attendees list, not the search-filtered items the adapter shows.
        // The result becomes the new attendees list.
        attendeesList.addAll(attendees)

        var allAttendees: MutableList<Attendee> = ArrayList(attendeesList)
        // An event with an email removes every attendee with that email, and the id filter below
        // then runs on that result. For example, with three attendees where the email matches one
        // and the id matches another, one remains.
        removeAttendee.email?.let { email ->
            allAttendees = attendeesList.filter { it.email != email } as MutableList<Attendee>
        }
        allAttendees = allAttendees.filter { it.attendeeId != removeAttendee.attendeeId } as MutableList<Attendee>

        // If the fragment is not added, the event is dropped and the stored list stays as it was.
        if (isActive()) {
            attendees = allAttendees
            // Reapplies the current query, so the shown list matches both the removal and the text
            // in the search field.
            filterAttendees(binding.searchEditText.text.toString())
        }
    }

    override fun openAttendeeDetail(attendee: Attendee?, chatClicked: Boolean?) {
        FragmentNavigator.addFragmentAnimated(
            mBaseActivity,
            AttendeesDetailFragment.newInstance(attendee, chatClicked),
            R.id.fullframeLayout,
            true,
            "attendeesDetail",
            R.anim.in_from_right_fast,
            R.anim.out_to_right_fast, R.anim.in_from_left_fast, R.anim.out_to_right_fast, false
        )
    }

    /**
     * Matches the lowercased query against the company name, "first last" and the last name. For
     * example, "ann" keeps an attendee named Joanne Lee because "joanne lee" contains it, and an
     * empty query keeps everyone.
     */
    private fun filterAttendees(query: String) {
        val filteredAttendees: MutableList<Attendee> = ArrayList<Attendee>()
        for (attendee in attendees) {
            if (query.length > 0) {
                val name: String = "${attendee.firstName?.lowercase(Locale.getDefault())} ${attendee.lastName?.lowercase(Locale.getDefault())}"
                if ((attendee.companyName?.lowercase(Locale.getDefault()) ?: "").contains(
                        query.lowercase(Locale.getDefault())
                    ) ||
                    name.contains(
                        query.lowercase(Locale.getDefault())
                    ) ||
                    (attendee.lastName?.lowercase(Locale.getDefault()) ?: "").contains(
                        query.lowercase(Locale.getDefault())
                    )
                ) {
                    filteredAttendees.add(attendee)
                }
            } else {
                filteredAttendees.add(attendee)
            }
        }
        // Does nothing before showAttendees has created the adapter.
        adapter?.updateList(filteredAttendees)
    }

    /**
     * Unlike openAttendeeDetail, this also resets search focus, logs a click event and always
     * passes false as the chat flag.
     */
    override fun showAttendeeDetails(attendee: Attendee?) {
        binding.searchEditText!!.isFocusableInTouchMode = false
        binding.searchEditText!!.isFocusable = false
        AnalyticsTracker.trackClick(AnalyticsEvents.attendeesScreenName(), AnalyticsEvents.attendeesClickEvent())
        FragmentNavigator.addFragmentAnimated(
            mBaseActivity,
            AttendeesDetailFragment.newInstance(attendee, false),
            R.id.fullframeLayout,
            true,
            "attendeesDetail",
            R.anim.in_from_right_fast,
            R.anim.out_to_right_fast, R.anim.in_from_left_fast, R.anim.out_to_right_fast, false
        )
    }

    fun applyTheme() {
        val theme: Theme? = ThemeManager.theme
        if (theme != null) {
            // Color.parseColor throws on a malformed color string, and the search container
            // background must be a GradientDrawable or the cast throws.
            binding.closeSearchButton.setTextColor(Color.parseColor(theme.primaryColor))
            binding.searchEditText.setTextColor(Color.parseColor(theme.textColorPrimary))
            val bgShape: GradientDrawable = binding.searchContainer.background as GradientDrawable
            bgShape.setStroke(1, Color.parseColor(theme.mainBgColor))
            bgShape.setColor(Color.parseColor(theme.mainBgColor))
            // The search text ends up in textColorSecondary, because this setting runs after the
            // one above.
            binding.searchEditText.setTextColor(Color.parseColor(theme.textColorSecondary))
        }
    }

    protected fun setupListeners() {
        binding.searchEditText.setOnFocusChangeListener { v: View?, hasFocus: Boolean -> }
        // Focus is switched on only here; the field then takes the cursor, the soft keyboard is
        // requested and the close button appears.
        binding.searchEditText.setOnClickListener(View.OnClickListener { view ->
            binding.searchEditText.setFocusableInTouchMode(true)
            binding.searchEditText.setFocusable(true)
            binding.searchEditText.isPressed = true
            binding.searchEditText.setCursorVisible(true)
            binding.searchEditText.requestFocus()
            val imm: InputMethodManager? = mBaseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.showSoftInput(binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)
            binding.closeSearchButton.visibility = View.VISIBLE
        })

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Runs on every edit, including the clear() calls below, so clearing the text
                // restores the full list.
                filterAttendees(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    // INVISIBLE keeps the clear button's space in the layout, while the close
                    // button uses GONE.
                    binding.clearSearchButton.visibility = View.VISIBLE
                } else {
                    binding.clearSearchButton.visibility = View.INVISIBLE
                }
            }
        })
        binding.errorLayout.retryButton!!.setOnClickListener(View.OnClickListener { v: View? ->
            binding.errorLayout.getRoot().visibility = View.GONE
            mPresenter.start()
        })
        binding.closeSearchButton.setOnClickListener(View.OnClickListener { view ->
            binding.searchEditText.text.clear()
            DeviceUtils.hideKeyboard(mBaseActivity)
            binding.searchEditText.setFocusableInTouchMode(false)
            binding.searchEditText.setFocusable(false)
            binding.closeSearchButton.visibility = View.GONE
        })
        binding.clearSearchButton.setOnClickListener(View.OnClickListener { view ->
            binding.searchEditText.text.clear()
            binding.clearSearchButton.visibility = View.INVISIBLE
        })
    }

    protected fun setupUi() {
        val theme: Theme? = ThemeManager.theme
        // Falls back to a fixed light grey when there is no theme or it has no separator color.
        var color = theme?.sectionSeprationSecondary
        if (color == null) {
            color = "#EBEBEB"
        }
        binding.searchEditText.setHintTextColor(Color.parseColor(color))
        // The nullable equals returns false for a null openedFrom, so the toolbar and its
        // logout-back button appear only when the flag is "1".
        if (openedFrom.equals("1")) {
            binding.toolbarLayout.root.setVisibility(View.VISIBLE)
            binding.toolbarLayout.titleText.setText("Attendees")
            binding.toolbarLayout.backButton.setOnClickListener(View.OnClickListener { v: View? ->
                mBaseActivity.logout()
                startActivity(Intent(mBaseActivity, AuthActivity::class.java))
            })
        }
        mBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        if (ThemeManager.theme == null) {
            // Keep retrying until the theme has been loaded
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    applyTheme()
                    if (ThemeManager.theme == null) {
                        handler.postDelayed(this, 500)
                    } else {
                        handler.removeCallbacks(this)
                    }
                }
            }, 300)
        } else {
            applyTheme()
        }
        binding.searchEditText!!.isFocusableInTouchMode = false
        binding.searchEditText!!.isFocusable = false
        AnalyticsTracker.trackView(AnalyticsEvents.attendeesScreenName(), AnalyticsEvents.attendeesViewEvent())
        // The presenter is attached before the listeners are set up, because the retry button
        // calls mPresenter.start().
        mPresenter.attachView(this)
        setupListeners()
    }

    fun setupRecyclerView(attendees: List<Attendee>) {
        // Each call builds a new adapter and layout manager from the given list, passing it the
        // current companyMode, the current time in milliseconds and openedFrom.
        adapter = AttendeesAdapter(
            mBaseActivity, attendees,
            appExecutors, mPresenter, companyMode, System.currentTimeMillis(), null, openedFrom
        )
        binding.attendeesRecyclerView.layoutManager = LinearLayoutManager(mBaseActivity, RecyclerView.VERTICAL, false)
        binding.attendeesRecyclerView.adapter = adapter
    }

    companion object {
        fun newInstance(isOpenFrom: Boolean): AttendeesFragment {
            val fragment = AttendeesFragment()
            val args = Bundle()
            // Stores the flag only when isOpenFrom is true; otherwise the arguments are empty and
            // openedFrom stays null.
            if (isOpenFrom) args.putString(fragment.loginFlagKey, AttendessOpenFrom.LOGIN.value)
            fragment.arguments = args
            return fragment
        }
    }
}
