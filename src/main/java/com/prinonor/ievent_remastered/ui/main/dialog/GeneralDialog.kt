/*
 * Shows a page-over ad passed in the fragment arguments as a ShowPageOverEvent, logs impression,
 * click and close analytics, and dismisses itself after the ad's duration. onCreate reads the
 * event, then onCreateView inflates the binding and calls setUp, so the binding exists before
 * bindEvent touches its views. Each ad action builds an Advertisements record and hands it to the
 * presenter for saving. Tapping the ad opens its link in a WebViewFragment and closes the dialog.
 */
package com.prinonor.ievent_remastered.ui.main.dialog

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ads.schedule.DeviceUtils
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import com.prinonor.ievent_remastered.events.ShowPageOverEvent
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.DataItem
import com.prinonor.ievent_remastered.ui.base.BaseDialogFragment
import com.prinonor.ievent_remastered.ui.main.MainActivity
import com.prinonor.ievent_remastered.ui.main.webView.WebViewFragment
import com.ieventapp.irei_springboard_2022.R
import navigation.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import databinding.GeneralDialogBinding
import images.ImageLoader
import java.util.UUID
import javax.inject.Inject

class GeneralDialog: BaseDialogFragment(), GeneralDialogContract.View{

    @Inject
    lateinit var mPresenter: GeneralDialogPresenter

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Filled in onCreate; when null, bindEvent still records analytics and an impression with a
     * null id, but loads no image and schedules no timeout.
     */
    private var pageOverEvent: ShowPageOverEvent? = null
    val dialogTypeKey = "dialog_type"
    val pageOverAdKey = "pageover_ad"

    lateinit var binding: GeneralDialogBinding
    /**
     * Stays empty unless the host is MainActivity, and is then handed to WebViewFragment with the
     * link.
     */
    private var sourceLabel = ""

    // Dismisses the ad automatically after the item's duration
    val handler = Handler()

    /**
     * Called from onCreateView, after the binding is inflated; bindEvent would fail on an
     * uninitialized binding if called earlier.
     */
    private fun setUp(){
        bindEvent(pageOverEvent)
        mPresenter.attachView(this)
    }

    /**
     * Logs a click, then replaces the fullframeLayout container with a WebViewFragment for the
     * item's link, added to the back stack; with no item or link the fragment argument is null.
     */
    private fun onItemClicked(item: DataItem?){
        trackAdEvent(item?.id, "click")

        if(activity is MainActivity){
            val myActivity = activity as MainActivity
            sourceLabel = myActivity.getCheckedItemTitle(myActivity.binding.navigationView).toString()
        }

        FragmentNavigator.replaceFragment(mBaseActivity, item?.link?.let { WebViewFragment.newInstance(it,
            sourceLabel, false, false, false, true) },
            R.id.fullframeLayout, isAddToBackStack = true, isAllowingStateLoss =  false)

    }

    private fun bindEvent(event: ShowPageOverEvent?){

        AnalyticsTracker.trackClick(AnalyticsEvents.pageOverScreen(),
            AnalyticsEvents.pageOverImpression())

        trackAdEvent(event?.item?.id, "impression")

        // Shown here and hidden again only when ImageLoader reports the image ready or the load
        // failed.
        binding.t.visibility = View.VISIBLE

        event?.item?.imageName?.let {
            ImageLoader.load(mBaseActivity, it, event.imageLastModifiedTime!!,
                binding.r, R.drawable.ievent_logo, R.drawable.ievent_logo,
                object : ImageLoader.ImageCacheCallback{
                override fun onResourceReady(imageLastModified: String) {
                    binding.t.visibility = View.GONE
                }

                override fun onLoadFailed() {
                    binding.t.visibility = View.GONE
                }

            })
        }

        binding.r.setOnClickListener {
            AnalyticsTracker.trackClick(AnalyticsEvents.pageOverScreen(),
                AnalyticsEvents.pageOverClick())
            onItemClicked(event?.item)
            this.dismiss()

        }

        binding.q.setOnClickListener {
            this.dismiss()
            AnalyticsTracker.trackClick(AnalyticsEvents.pageOverScreen(),
                AnalyticsEvents.pageOverClose())
        }


        event?.item?.duration?.toDouble()?.toLong()?.let {

            handler.postDelayed(object : Runnable{
                override fun run() {
                    // isActive is isAdded, so the timeout does nothing if the fragment was already
                    // detached, for example after the user closed it.
                    if(isActive())
                    {
                        dismiss()
                        handler.removeCallbacks(this)
                    }
                }
            }, it * 1000)
        }
    }

    /**
     * Every call makes a new random UUID request id, so repeated actions on the same ad are saved
     * as separate records.
     */
    private fun trackAdEvent(id: String?, action: String?){
        val requestId = UUID.randomUUID().toString()
        val deviceId = DeviceUtils.getDeviceId(mBaseActivity)
        val advertisements = Advertisements(requestId,
            "48",
            "ad", "android", deviceId, action, id)
        mPresenter.sendAdvertisement(advertisements)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString(dialogTypeKey)
        pageOverEvent = arguments?.getParcelable(pageOverAdKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.general_dialog, container, false)
        setUp()
        return binding.root
    }

    override fun isActive() = isAdded
}
