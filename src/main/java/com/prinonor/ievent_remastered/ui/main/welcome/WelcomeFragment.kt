/*
 * Shows the welcome screen. It inflates a data-bound layout, records a view event, attaches itself
 * to the presenter and starts a load, then renders whichever outcome the presenter reports. There
 * are two error paths: showError reveals the empty view, while showMessage shows a toast and a
 * retry layout. Pressing retry hides that layout and loads again.
 */
package com.prinonor.ievent_remastered.ui.main.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import ads.schedule.DeviceUtils
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import com.prinonor.ievent_remastered.models.Welcome
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentWelcomeBinding
import images.ImageLoader

class WelcomeFragment : BaseFragment(), WelcomeContract.View {

    private lateinit var binding: FragmentWelcomeBinding
    /**
     * Must be assigned from outside before onCreateView runs. setupPresenter reads it, and reading
     * a lateinit before it is set throws.
     */
    lateinit var mPresenter: WelcomeContract.Presenter

    override fun showWelcome(welcome: Welcome) {
        binding.txtTitle.text = welcome.title
        binding.txtDesc.text = welcome.desc
        binding.imgEvent.visibility = View.VISIBLE
        // welcome.imagepath is appended as-is to a fixed base URL, and the same banner drawable is
        // passed for both drawable arguments.
        val imageUrl = "http://app-host.example/client/data/48/" + welcome.imagepath
        ImageLoader.load(mBaseActivity, imageUrl, binding.imgEvent,
                R.drawable.event_banner, R.drawable.event_banner)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding must exist before setupPresenter runs. loadWelcome calls setLoading at once, and
        // the repository may answer through showWelcome, which also use binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false)
        setupPresenter()
        // setupPresenter has already registered this listener. setOnClickListener replaces the
        // earlier one, so only one handler remains.
        setupListeners()

        return binding.root
    }

    override fun showError() {
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun setLoading(loading: Boolean) {
        if (loading)
            binding.progressBar.visibility = View.VISIBLE
        else
            binding.progressBar.visibility = View.GONE
    }

    override fun isNetworkAvailable(): Boolean {
        return DeviceUtils.isNetworkAvailable(mBaseActivity)
    }

    /**
     * Called for failures that come with a message. Besides the toast, it reveals the retry
     * layout, which onRetryClick hides again.
     */
    override fun showMessage(message: String) {
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
        // Offer a retry after a failed load
        binding.layoutRetry.root.setVisibility(View.VISIBLE)
    }

    protected fun setupPresenter() {
        // The view event is recorded each time setupPresenter runs, which is once per
        // onCreateView.
        AnalyticsTracker.trackView(AnalyticsEvents.welcomeCategory(), AnalyticsEvents.welcomeAction())
        mPresenter.attachView(this)
        mPresenter.loadWelcome()
        this.setupListeners()
    }

    protected fun setupListeners() {
        binding.layoutRetry.retryButton.setOnClickListener {
            onRetryClick()
        }
    }

    private fun onRetryClick() {
        // The retry layout is hidden before reloading. If the load fails again with a message,
        // showMessage shows it again.
        binding.layoutRetry.root.visibility = View.GONE
        mPresenter.loadWelcome()
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): WelcomeFragment {
            val fragment = WelcomeFragment()
            val args = Bundle()

            fragment.setArguments(args)
            return fragment
        }
    }
}
