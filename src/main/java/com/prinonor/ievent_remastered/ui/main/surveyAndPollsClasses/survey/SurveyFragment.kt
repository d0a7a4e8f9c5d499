/*
 * Shows the survey list and opens the chosen survey in a question screen or a started screen.
 * onCreateView builds the adapter, then registers with the EventBus and attaches itself to the
 * presenter, which drives the screen through the View methods. showSurveys fills the list and
 * keeps it in surveyList, loadSurvey stores the chosen id, and openSurvey looks that id up in
 * surveyList to add a fragment. EventBus events either drop a survey from the list or restart the
 * presenter.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.prinonor.ievent_remastered.events.ReloadSurveyList
import com.prinonor.ievent_remastered.events.ReloadSurveyPoll
import com.prinonor.ievent_remastered.events.RemoveSurvey
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions.SurveyQuestionFragment
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted.SurveyStartedFragment
import com.ieventapp.irei_springboard_2022.R
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import databinding.FragmentSurveyBinding
import executors.AppExecutors
import java.util.UUID

/**
 * A simple [Fragment] subclass.
 * Use the [SurveyFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SurveyFragment : BaseFragment(), SurveyContract.View {

    private lateinit var binding: FragmentSurveyBinding
    lateinit var adapter: SurveyAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * appExecutors, eventBus and mPresenter are never assigned in this class. They must be set
     * before onCreateView, because initRecyclerView and initPresenter read them and an unset
     * lateinit throws.
     */
    lateinit var appExecutors: AppExecutors
    /**
     * Holds the merged list from the last showSurveys, duplicate ids included. openSurvey reads
     * it, so showSurveys must have run first or access throws.
     */
    private lateinit var surveyList: List<Survey>
    lateinit var eventBus: EventBus
    /**
     * Set by loadSurvey and read by openSurveyQuestion and openSurveyStarted to find the chosen
     * survey.
     */
    private var surveyId: String = ""
    lateinit var mPresenter: SurveyContract.Presenter

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(mBaseActivity)
        // Starts empty with no selection listener. Rows reach it through updateList in
        // showSurveys, and clicks go to the presenter passed here.
        adapter = SurveyAdapter(mutableListOf(), appExecutors, mPresenter, mBaseActivity, null)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }


    private fun openSurveyQuestion() {
        // The match ignores case and takes the first hit, so an id that appears twice in
        // surveyList resolves to its first copy. With no match, nothing is opened.
        val survey = surveyList.firstOrNull { it.surveyId.equals(surveyId, ignoreCase = true) }
        if (survey != null) {
            if (survey.questionData!!.size > 1) {
                FragmentNavigator.addFragmentAnimated(mBaseActivity, SurveyQuestionFragment.newInstance(surveyId, survey,0,title,false,false), R.id.fullframeLayout, true, "surveyQuestion",R.anim.in_from_right_fast, R.anim.out_to_right_fast, R.anim.out_to_left,R.anim.out_to_left_fast,false)
            } else {
                FragmentNavigator.addFragmentAnimated(mBaseActivity, SurveyQuestionFragment.newInstance(surveyId, survey,0,title,false,false), R.id.fullframeLayout, true, "surveyQuestion",R.anim.in_from_right_fast, R.anim.out_to_right_fast, R.anim.out_to_left,R.anim.out_to_left_fast,false)
            }
        }

    }
    private fun openSurveyStarted() {
        val survey = surveyList.firstOrNull { it.surveyId.equals(surveyId, ignoreCase = true) }
        // If no survey matches, the let yields null, and that null is what addFragmentAnimated
        // receives as the fragment.
        FragmentNavigator.addFragmentAnimated(mBaseActivity, survey?.let { SurveyStartedFragment.newInstance(surveyId, it,0,title,false,false) }, R.id.fullframeLayout, true, "surveyStarted",R.anim.in_from_right_fast, R.anim.out_to_right_fast, R.anim.out_to_left_fast,R.anim.out_to_left_fast,false)
    }


    /**
     * Each call sends a new random id. All other fields are fixed values apart from the
     * device id. Runs after every showSurveys.
     */
    fun trackSurveyView() {
        val uuid = UUID.randomUUID().toString()
        val deviceType ="android"
        val deviceId = DeviceUtils.getDeviceId(mBaseActivity)
        val eventId = "48"
        val eventType = "event"
        val logInfo = "survey_v"

        val analytics= Analytics( uuid, eventId,  eventType ,deviceType, deviceId, logInfo)
        mPresenter.sendAnalytics(analytics)

    }

            /**
             * Hides the empty-state panel and shows the text in errorText. The RemoveSurvey
             * handler uses this when the list becomes empty.
             */
            override fun showMessage(text: String) {
        binding.emptyState.root.visibility = View.GONE
        binding.errorText.text = text;
        binding.errorText.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_survey, container, false)

        // showSurveys reads adapter, so the adapter is built before the presenter is attached and
        // started.
        initRecyclerView()
        initPresenter()
        bindButtons()

        return binding.root
    }


    /**
     * Shows the empty-state panel with its retry button, which bindButtons wires to restart the
     * presenter.
     */
    override fun showLoading() {
        binding.emptyState.root.visibility = View.VISIBLE
        binding.emptyState.retryButton.visibility = View.VISIBLE

        binding.errorText.visibility = View.GONE
    }



        override fun onDestroyView() {
            // Pairs with eventBus.register in initPresenter, which runs with each new view.
            eventBus.unregister(this)
            super.onDestroyView()
        }

        override val isConnected: Boolean
            get() = DeviceUtils.isNetworkAvailable(mBaseActivity)

        // get device id
        override val deviceId: String
            get() = DeviceUtils.getDeviceId(mBaseActivity)


        override fun onDetach() {
            super.onDetach()
        }

        // set refreshing progressbar on and off
        override fun setRefreshing(refreshing: Boolean) {
            binding.errorText.visibility = View.GONE
            binding.emptyState.root.visibility = View.GONE
            if (refreshing) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.INVISIBLE
            }
        }

        override fun isActive(): Boolean {
            // isAdded lets the presenter check that the fragment is still attached before it
            // updates the view.
            return isAdded
        }

        // enter the survey
        override fun openSurvey(isSurveyStarted: Boolean) {
            // true adds SurveyStartedFragment with tag "surveyStarted"; false goes through the
            // question screen.
            if (isSurveyStarted) openSurveyStarted() else openSurveyQuestion()

        }

        // load the selected survey
        override fun loadSurvey(surveyID: String) {
            // Stored before presenter.loadSurvey so that a later openSurvey call finds this id.
            surveyId = surveyID
            AnalyticsTracker.trackClick(AnalyticsEvents.surveyScreen(), AnalyticsEvents.surveySelected())
            mPresenter.loadSurvey(surveyID)
        }


        @Subscribe
        fun onMessageEvent(eventSurveyRemove: RemoveSurvey) {
            val adapterList = ArrayList<Survey?>()
            val removeList = ArrayList<Survey?>()

            adapterList.addAll(adapter.newList)

            //remove non available surveys
            for (survey in adapterList) {
                // The !! throws if the adapter list holds a null entry.
                if (survey!!.surveyId.equals(eventSurveyRemove.surveyId)) {
                    removeList.add(survey)
                }
            }
            adapterList.removeAll(removeList)
            adapter.updateList(adapterList)
            if (adapterList.size == 0) {
                showMessage("no survey available")
            }
        }


        @Subscribe
                
        fun onMessageEvent(event: ReloadSurveyPoll) {
            try {
                mBaseActivity.runOnUiThread { reloadSurvey(this@SurveyFragment) }
            } catch (e: Exception) {
                Log.d("notification", e.toString())
            }
        }

        @Subscribe
                
        fun onMessageEvent(event: ReloadSurveyList) {
            try {
                mBaseActivity.runOnUiThread { reloadSurveyList(this@SurveyFragment) }
            } catch (e: Exception) {
                Log.d("notification", e.toString())
            }
        }

        // reload list of survey
        private fun reloadSurveyList(fragment: SurveyFragment) {
            fragment.binding.recyclerView.visibility = View.VISIBLE
            fragment.binding.errorText.visibility = View.GONE
            fragment.mPresenter.start()

        }

        private fun reloadSurvey(fragment: SurveyFragment) {
            fragment.binding.recyclerView.visibility = View.VISIBLE
            fragment.binding.errorText.visibility = View.GONE
            fragment.mPresenter.start()

        }

    protected open fun initPresenter() {
        // Logs the screen view first. attachView runs before onInit and start so that presenter
        // callbacks have a view to reach.
        AnalyticsTracker.trackView(AnalyticsEvents.surveyScreen(), AnalyticsEvents.surveyListViewed())
        eventBus.register(this)
        mPresenter.attachView(this)
        mPresenter.onInit()
        mPresenter.start()
    }

    /**
     * Merges the incoming list with what the adapter already shows. The adapter's entries are
     * appended to the incoming list, the merged list is stored in surveyList, and the adapter gets
     * only the first survey for each id. For example, incoming [A, B] with adapter [B, C] gives
     * surveyList [A, B, B, C] and adapter [A, B, C], and the incoming B wins over the old one. One
     * analytics event is then sent.
     */
    override fun showSurveys(list: List<Survey?>?) {
        binding.emptyState.root.visibility = View.GONE
        binding.errorText.visibility = View.GONE
        // The list must be non-null and mutable, because the adapter's entries are added to it
        // directly.
        val nonNullList = list as MutableList<Survey>

        val adapterList = ArrayList<Survey>()
        adapterList.addAll(adapter.newList)

        for(survey in adapterList){
            nonNullList.add(survey)
        }
        this.surveyList = nonNullList
        // keep only the first survey for each id
        val unique = HashSet<String>()
        val resultList: ArrayList<Survey> = ArrayList()
        for (survey in nonNullList) {
            if (unique.add(survey.surveyId)) {
                resultList.add(survey)
            }
        }

        adapter.updateList(resultList)
        trackSurveyView()
    }

    protected open fun bindButtons() {
        // Retry simply restarts the presenter through onSurveyButtonClick.
        binding.emptyState.retryButton.setOnClickListener { view -> onSurveyButtonClick(this, view) }

    }

    companion object {
        /**
         * Lives in the companion, so every instance shares it. Each newInstance overwrites it, and
         * screens opened later read whatever value was set last.
         */
        private var title: String? = null
            fun newInstance(title:String) =
                SurveyFragment().apply {
                    arguments = Bundle()
                    setTitle(title)
                }
        fun setTitle(newTitle: String?) {
            title= newTitle
        }
     private   fun onSurveyButtonClick(fragment: SurveyFragment, view: View?) {
            fragment.mPresenter.start()
        }

    }

}
