/*
 * Shows the event agenda as a sectioned list, narrowed by a category spinner and a date spinner.
 * onCreateView inflates the layout, subscribes to the event bus and runs initView, which attaches
 * this view to the presenter and starts it. The presenter answers through the view methods.
 * setEventDates must come before showAgenda, because showAgenda's setup reads the first stored
 * date. Each spinner selection rebuilds the list from agendaList, using the shared
 * selectedAgendaName and selectedDate.
 */
package com.prinonor.ievent_remastered.ui.main.agenda

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import databinding.FragmentAgendaBinding
import executors.AppExecutors
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.prinonor.ievent_remastered.events.CloseSpinnerEvent
import com.prinonor.ievent_remastered.models.Agenda
import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.agenda.detail.AgendaDetailFragment
import com.prinonor.ievent_remastered.ui.main.map.DropDownAdapter
import com.ieventapp.irei_springboard_2022.R
import java.util.UUID
import javax.inject.Inject

/**
 * A simple [Fragment] subclass.
 * Use the [AgendaFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AgendaFragment : BaseFragment(), AgendaContract.View {

    private lateinit var binding: FragmentAgendaBinding
    private var sectionAdapter: AgendaSectionAdapter? = null
    /**
     * Holds dates in the spinner's display form "EEE, MMM d, yyyy". The date spinner shows this
     * list, so its first entry is also the default filter date.
     */
    private var eventDates = ArrayList<String>()
    /**
     * Category spinner entries: "All Sessions" first, then each agenda name in the order received.
     */
    private var agendaNames = ArrayList<String>()
    /**
     * Unfiltered sections from the last showAgenda call. filterSessions reads copies of it, so
     * filtering never removes sessions from here.
     */
    private var agendaList: MutableList<Agenda> = mutableListOf()
    var selectedAgendaName = "All Sessions"
    /**
     * Held as "yyyy-MM-dd" and compared with the part of each session's dateFrom before the first
     * space. It stays empty until populateAgendaData sets it.
     */
    var selectedDate = ""
    private var toolbarTitle = ""

    @Inject
     lateinit var mPresenter: AgendaContract.Presenter

    @Inject
     lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var eventBus: EventBus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // newInstance always stores this key, so the non-null assertion holds for fragments
            // made through it.
            toolbarTitle = it.getString(ARG_TOOLBAR_TITLE)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_agenda, container, false)
        // Registered here and unregistered in onDestroyView, so bus events only reach
        // closeSpinnerEvent while binding belongs to a live view.
        eventBus.register(this)
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        eventBus.unregister(this)
        super.onDestroyView()
    }

    override fun showLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun isOnline(): Boolean {
        return DeviceUtils.isNetworkAvailable(mBaseActivity)
    }

    @Subscribe
    fun closeSpinnerEvent(event: CloseSpinnerEvent)
    {
        DeviceUtils.closeSpinner(binding.agendaSpinner)
        DeviceUtils.closeSpinner(binding.dateSpinner)
    }

    /**
     * Besides the toast, this reveals the error layout; its retry button hides the layout again
     * and restarts the presenter.
     */
    override fun showMessage(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
        binding.errorLayout.root.visibility = View.VISIBLE
    }

    /**
     * Replaces the list rather than appending to it, converting each date from "MMM dd, yyyy" to
     * the "EEE, MMM d, yyyy" labels the spinner shows.
     */
    override fun setEventDates(eventDateList: List<String>) {
        eventDates.clear()
        eventDateList.forEach {
            eventDates.add(DeviceUtils.formatDate(it, "MMM dd, yyyy","EEE, MMM d, yyyy"))
        }
    }

    /**
     * Fills the spinners, then sends a new analytics record through the presenter on every call,
     * with a random UUID and this device's id.
     */
    override fun showAgenda(agenda: List<Agenda>) {
        populateAgendaData(agenda)
        val uuidGenerated = UUID.randomUUID().toString()
        val deviceId = DeviceUtils.getDeviceId(mBaseActivity)
        val analytics = Analytics(uuidGenerated,"48", "general", "android", deviceId,"agenda_v")
        mPresenter.sendAnalytics(analytics)
    }

    override fun showEmptyState() {
        binding.noDataView.visibility = View.VISIBLE
    }

    /**
     * Keeps a section only if some of its sessions pass both filters, and then keeps only those
     * sessions. For example, under "All Sessions", a section with three sessions, one on the
     * chosen date, comes back with that one session.
     */
    private fun filterSessions(agendaToFilter: String, dateToFilter: String) {
        binding.agendaRecyclerView.visibility = View.VISIBLE
        val sessionsByDate = arrayListOf<AgendaSessionsItem>()
        val agendaByDate = arrayListOf<Agenda>()
        // Sections are copied so that the sessions reassignment below changes the copy, not the
        // entry in agendaList.
        agendaList.map { it.copy() }.forEachIndexed {  _, agenda ->
            agenda.copySessions(agenda.sessions).forEach{ session ->
                val sessionDuplicate = session.copy()
                // return@forEach skips just this session. When a section's name differs from the
                // chosen category, every session is skipped and the section is dropped.
                if (agendaToFilter != "All Sessions" && !agenda.name?.equals(agendaToFilter)!!) {
                    return@forEach
                }
                //Get Date
                val dateSplit = sessionDuplicate.dateFrom?.split(" ")!!
                //Validate date from filter and add session in a list
                if(dateSplit[0] == dateToFilter){
                    sessionsByDate.add(sessionDuplicate)
                }
            }
            // sessionsByDate is shared across sections and cleared after each matching one. A
            // section without matches leaves it empty, so nothing carries over to the next
            // section.
            if(sessionsByDate.size > 0) {
                val sessionsDuplicate = ArrayList<AgendaSessionsItem>()
                sessionsByDate.forEach {
                    sessionsDuplicate.add(it.copy())
                }
                agenda.sessions=sessionsDuplicate
                agendaByDate.add(agenda)
                sessionsByDate.clear()
            }
        }
        if (agendaByDate.size > 0){
            Handler().postDelayed({
                binding.agendaRecyclerView.scrollToPosition(0)
            }, 200)
            binding.noDataView.visibility = View.GONE
            binding.agendaRecyclerView.visibility = View.VISIBLE
            sectionAdapter?.updateList(agendaByDate)
            // Also scrolls to the top after 200 ms whenever the adapter reports inserted items;
            // each pass that finds sessions registers one more such observer.
            val adapterObserver = object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    Handler().postDelayed({
                        binding.agendaRecyclerView.scrollToPosition(0)
                    }, 200)
                }
            }
            sectionAdapter?.registerAdapterDataObserver(adapterObserver)
        }else{
            binding.noDataView.visibility = View.VISIBLE
            binding.agendaRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Stores the full list, rebuilds the category names, attaches both spinner adapters and resets
     * selectedDate. eventDates must hold at least one date, or eventDates[0] throws.
     */
    private fun populateAgendaData(agenda: List<Agenda>) {
        agendaList = agenda.toMutableList()
        agendaNames.clear()
        agendaNames.add("All Sessions")

        agenda.forEach {
            val categoryData = it.name!!
            val firstUp = categoryData.substring(0, 1).toUpperCase()
            val tail = categoryData.substring(1).toLowerCase()

            agendaNames.add(it.name!!)
        }

        // Add all options for first spinner
        val dateCategoryAdapter = DropDownAdapter(mBaseActivity, R.layout.spinner_item, eventDates)
        binding.dateSpinner.setSelection(0)
        binding.dateSpinner.adapter = dateCategoryAdapter

        // Turns the first display label back into "yyyy-MM-dd", the form filterSessions compares
        // against dateFrom.
        selectedDate = DeviceUtils.formatDate(eventDates[0], "EEE, MMM d, yyyy", "yyyy-MM-dd")

        // Add all options for second spinner
        val agendaCategoryAdapter =
            DropDownAdapter(mBaseActivity, R.layout.spinner_item, agendaNames)
        binding.agendaSpinner.setSelection(0)
        binding.agendaRecyclerView!!.visibility = View.INVISIBLE
        binding.agendaSpinner!!.adapter = agendaCategoryAdapter
        Handler().postDelayed({
            binding.agendaRecyclerView.scrollToPosition(0)
        }, 200)

    }

    /**
     * Order matters here: the adapter exists before the presenter is attached and started, and
     * attachView comes before start so the presenter has a view to call back.
     */
    protected fun initView() {
        val popTheme = ThemeManager.theme
            // Runs only when a theme is set. Both filter backgrounds must be GradientDrawables or
            // the casts throw, and each gets a 1-pixel grey stroke.
            popTheme?.let{
                var strokeWidth = 1
                var gradientDrawable: GradientDrawable =
                    binding.agendaFilterLayout.background as GradientDrawable
                gradientDrawable.setStroke(strokeWidth, ContextCompat.getColor(mBaseActivity, R.color.grey_300))
                gradientDrawable =
                    binding.dateFilterLayout.background as GradientDrawable
                gradientDrawable.setStroke(strokeWidth, ContextCompat.getColor(mBaseActivity, R.color.grey_300))
            }
        binding.agendaRecyclerView.visibility = View.GONE
        AnalyticsTracker.trackView(AnalyticsEvents.screen(), AnalyticsEvents.agendaScreen())
        setupRecyclerView()
        mPresenter.attachView(this)
        mPresenter.start()
        setListeners()
    }

    /**
     * The adapter starts with no sections; filterSessions later fills it through updateList.
     */
    private fun setupRecyclerView() {
        val agenda = ArrayList<Agenda>()
        sectionAdapter = AgendaSectionAdapter(mBaseActivity, agenda, appExecutors, mPresenter, null)
        val manager = LinearLayoutManager(mBaseActivity, RecyclerView.VERTICAL, false)
        binding.agendaRecyclerView.layoutManager = manager
        binding.agendaRecyclerView.adapter = sectionAdapter
    }

    protected fun setListeners() {
        binding.errorLayout.retryButton.setOnClickListener {
            binding.errorLayout.root.visibility = View.GONE
            mPresenter.start()
        }
        // AGENDA CATEGORY Spinner click listener
        binding.agendaSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                AnalyticsTracker.trackClick(AnalyticsEvents.screen(), AnalyticsEvents.filterAgenda())
                // The chosen label becomes the category filter, and picking "All Sessions" turns
                // that filter off.
                selectedAgendaName = parent.getItemAtPosition(position).toString()
                filterSessions(selectedAgendaName, selectedDate)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        // EVENT DATE Spinner click listener
        binding.dateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                AnalyticsTracker.trackClick(AnalyticsEvents.screen(), AnalyticsEvents.filterDate())
                selectedDate = parent.getItemAtPosition(position).toString()
                // The label is in display form, so it is converted back to "yyyy-MM-dd" before
                // filtering.
                selectedDate = DeviceUtils.formatDate(parent.getItemAtPosition(position).toString(), "EEE, MMM d, yyyy", "yyyy-MM-dd")
                filterSessions(selectedAgendaName, selectedDate)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.dateFilterLayout.setOnClickListener {
            binding.dateSpinner.performClick()
        }
    }

    override fun openSessionDetail(agendaSession: AgendaSessionsItem) {
        AnalyticsTracker.trackClick(AnalyticsEvents.screen(), AnalyticsEvents.openSession())
        // Adds the detail fragment into fullframeLayout under the tag "agendaDetail", passing
        // toolbarTitle, the session id as text and the session itself.
        FragmentNavigator.addFragmentAnimated(mBaseActivity,
            AgendaDetailFragment.Companion.newInstance(
                toolbarTitle,
                agendaSession.sessionId.toString(),
                agendaSession,
                false
            ),
            R.id.fullframeLayout,
            true,
            "agendaDetail",
            R.anim.in_from_right_fast, R.anim.out_to_right_fast,
            R.anim.in_from_left_fast, R.anim.out_to_right_fast,
            false
        )
    }

    companion object {
        private const val ARG_TOOLBAR_TITLE = "ARG_TOOLBAR_TITLE"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment AgendaFragment.
         */
        fun newInstance(toolbarTitle: String) =
            AgendaFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TOOLBAR_TITLE, toolbarTitle)

                }
            }
    }
}
