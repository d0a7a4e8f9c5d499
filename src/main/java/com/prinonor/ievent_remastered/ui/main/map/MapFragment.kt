/*
 * Shows one location's map image in a pannable TileView, with a pin marker for each pin that has
 * coordinates and a spinner for picking a pin by name. onCreate reads the launch arguments.
 * onCreateView then runs setupToolbar and setupViews, which reads the screen height, attaches the
 * presenter and asks it to load the location. The presenter answers through showLocation,
 * showEmptyLocation or showError. showLocation builds the map through setupTileView and
 * addPinViews, then either highlights the pin passed in from agenda detail or fills the spinner.
 * Selecting a pin, by tap or spinner, rebuilds the whole TileView and then re-adds highlighted
 * markers. The pins, pinViews, selectedPin, pinTapped and zoomScale fields carry state between
 * these steps.
 */
package com.prinonor.ievent_remastered.ui.main.map

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import com.prinonor.ievent_remastered.events.CloseSpinnerEvent
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.LocationItem
import com.prinonor.ievent_remastered.models.PinsItem
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.DrawerLocker
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentMapBinding
import executors.AppExecutors
import com.qozix.tileview.TileView
import images.ImageLoader
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * Acts as the presenter's view. The AnimationListener callbacks are empty; they are implemented
 * only so the fragment can be registered on the bounce animation.
 */
class MapFragment : BaseFragment(), MapContract.View, Animation.AnimationListener {

    private var openFromAgendaDetail = false
    /**
     * Set by a marker tap and cleared in selectPin. While true, selectPin does not animate the new
     * pin and re-creates the previously selected pin's marker instead.
     */
    private var pinTapped = false
    private var selectedPin: PinsItem? = null
    private var mapWidth = 0
    private var mapHeight = 0
    private var screenHeight = 0
    /**
     * Set by setupTileView to 3 or 5. It multiplies every marker position, so it must be set
     * before any marker is placed.
     */
    private var zoomScale = 3

    @Inject
    lateinit var mPresenter: MapContract.Presenter

    @Inject
    lateinit var eventBus: EventBus
    private lateinit var binding: FragmentMapBinding

    private var adapter: MapAdapter? = null

    lateinit var tileView: TileView

    @Inject
    lateinit var appExecutors: AppExecutors

    private var location: LocationItem? = null
    lateinit var animZoomIn: Animation

    private var argPins: PinsItem? = null
    private var toolbarTitle: String = ""
    var pins: List<PinsItem>? = ArrayList()
    /**
     * Maps pin id to its current marker so selectPin can remove it later. A later pin with the
     * same id overwrites the earlier entry.
     */
    private val pinViews = HashMap<String?, ImageView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map, container, false)

        // The cast needs the hosting activity to implement DrawerLocker. onDestroyView unlocks the
        // drawer again.
        if(openFromAgendaDetail){
            (activity as DrawerLocker).setDrawerLocked(true)
        }


        // Registered here and unregistered in onDestroyView, so CloseSpinnerEvent is delivered
        // only while the view exists.
        eventBus.register(this)
        setupToolbar()
        setupViews()
        return binding.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val bundle = it
            openFromAgendaDetail = bundle.getBoolean(ARG_OPEN_FROM_AGENDA_DETAIL)
            val openFromSpeakerAgendaDetail = bundle.getBoolean(ARG_OPEN_FROM_SPEAKER_AGENDA_DETAIL)
            // The `!!` makes a bundle without a title fail here. newInstance always stores one.
            this.toolbarTitle = bundle.getString(ARG_TOOLBAR_TITLE)!!

            // The pin argument is read only for the agenda-detail launch; showLocation later
            // selects it.
            if(openFromAgendaDetail){
                this.argPins = bundle.getParcelable(ARG_PINS) as PinsItem?
            }

        }

    }


    private fun setupSpinnerListener() {
        binding.locationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                AnalyticsTracker.trackClick(AnalyticsEvents.mapScreen(), AnalyticsEvents.spinnerClick())

                // The fixed first entry that setPinsData adds resets the map so that all pins are
                // shown again.
                if(parent.getItemAtPosition(position).equals("All locations")) {

                    tileView.clear()
                    pins?.let { setupTileView(it) }
                }else{
                    val name = parent.getItemAtPosition(position)
                    pins?.forEach {
                        // Takes the first pin whose name matches case-insensitively. The `return`
                        // leaves onItemSelected itself, so later pins with the same name are never
                        // checked.
                        if (it.name.equals(name.toString(), true)) {
                            selectPin(it)
                            setSelectedPin(it)
                            return
                        }
                    }
                }


            }
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        eventBus.unregister(this)
        (activity as DrawerLocker).setDrawerLocked(false)
        super.onDestroyView()
    }

    fun setupListeners() {
        binding.errorLayout.retryButton.setOnClickListener { onRetryClick(it) }
        setupSpinnerListener()
    }


    private fun onRetryClick(view: View) {
        binding.errorLayout.root.visibility = View.GONE
        mPresenter.loadLocation()
    }

    /**
     * Replaces the map with a new TileView on every call, and both selectPin and the spinner call
     * it. Markers and callouts placed earlier therefore vanish with the old view.
     */
    private fun setupTileView(pins: List<PinsItem>) {


        tileView = TileView(mBaseActivity)
        tileView = tileViewForLayout

        // larger screens get a higher zoom factor for the map image
        if (screenHeight >= 1920) {
            zoomScale = 5
            mapWidth = zoomScale * 1152
            mapHeight = zoomScale * 802
        }else{
            zoomScale = 3
            mapWidth = zoomScale * 1152
            mapHeight = zoomScale * 802
        }

        tileView.setSize(mapWidth, mapHeight)
        // The bounds equal the pixel size, so the coordinates passed to addMarker and
        // scrollToAndCenter are plain pixels in the scaled map.
        tileView.defineBounds(0.0, 0.0, mapWidth.toDouble(), mapHeight.toDouble())
        tileView.setMarkerAnchorPoints(-0.5f, -0.5f)
        tileView.setScale(0.5f)

        val view = ImageView(mBaseActivity)

        binding.mapProgressBar.visibility = View.VISIBLE

        // The spinner progress bar is hidden when loading ends, whether it succeeds or fails. A
        // failed load shows the logo drawable instead of the map.
        ImageLoader.load(mBaseActivity, "http://events.example/client/data/48/" + location?.image,
                view, R.drawable.ievent_logo, R.drawable.ievent_logo, object : ImageLoader.ImageCacheCallback {
            override fun onResourceReady(imageLastModified: String) {
                binding.mapProgressBar.visibility = View.GONE
            }

            override fun onLoadFailed() {
                binding.mapProgressBar.visibility = View.GONE
            }
        })


        // Index 0 puts the map image beneath every marker and callout added later.
        tileView.addView(view, 0)

        // The container holds only the newest TileView, so each rebuild drops the previous one
        // from the screen.
        binding.mapContainer.removeAllViews()
        binding.mapContainer.addView(tileView)
        addPinViews(pins)

    }

    private fun hideProgress() {
        binding.progressLayout.visibility = View.GONE
    }

    /**
     * scroll to center given x and y in tileview
     */
    private fun scrollToPoint(x: Double, y: Double) {
        tileView.scrollToAndCenter(x, y)
    }

    private fun onBackClick(view: View) {
        mBaseActivity.navigateBack()

        AnalyticsTracker.trackClick(AnalyticsEvents.mapScreen(), AnalyticsEvents.backClick())
    }

    /**
     * One shared listener for all markers. The flag is set before onPinClick so selectPin can tell
     * a tap apart from a spinner or argument selection.
     */
    private val pinClickListener = View.OnClickListener {
        pinTapped = true
        onPinClick(it)
    }

    private fun onPinClick(v: View) {
        // Every marker gets its PinsItem as its tag when it is created, which makes this cast
        // hold.
        val pinsItem = v.tag as PinsItem
        selectPin(pinsItem)
    }

    val tileViewForLayout: TileView
        get() = tileView

    fun setupToolbar() {

        binding.toolbarLayout.titleText.text = toolbarTitle
        binding.toolbarLayout.backButton.setOnClickListener { onBackClick(it) }
    }

    private fun setupPinsList(pins: List<PinsItem>) {
        // On the first call from setupViews, pins is still the initial empty list, and the list
        // stays hidden afterwards.
        adapter = MapAdapter(pins, appExecutors, mPresenter, null)
        binding.pinsRecyclerView.layoutManager = LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false)
        binding.pinsRecyclerView.adapter = adapter
    }

    fun setupViews() {

        val theme = ThemeManager.theme
        if(theme != null) {
            // The cast needs the spinner background drawable to be a GradientDrawable; only its
            // 1-pixel stroke takes the theme colour.
            val background = binding.spinnerBackground.getBackground()
            val shape = background as GradientDrawable
            shape.setStroke(1, Color.parseColor(ThemeManager.theme!!.sectionSeprationSecondary))
        }

        AnalyticsTracker.trackView(AnalyticsEvents.mapScreen(), AnalyticsEvents.mapView())

        // Must run before loadLocation, because setupTileView reads screenHeight to choose the
        // zoom.
        readScreenHeight(mBaseActivity)

        if(openFromAgendaDetail){
            binding.spinnerLayout.visibility = View.GONE
            binding.toolbarLayout.root.visibility = View.VISIBLE
            binding.headerLayout.visibility = View.GONE
            binding.headerDivider.visibility = View.GONE
            binding.topBar.visibility = View.GONE
        }

        animZoomIn = AnimationUtils.loadAnimation(mBaseActivity, R.anim.bounce)
        animZoomIn.setAnimationListener(this)
        setupListeners()
        binding.pinsRecyclerView.visibility = View.GONE
        binding.listContainer.visibility = View.GONE
        pins?.let { setupPinsList(it) }
        mPresenter.attachView(this)
        mPresenter.loadLocation()
    }

    override fun showContent() {
        binding.contentLayout.visibility = View.VISIBLE
    }

    override fun setLoading(pullToRefresh: Boolean) {
        // Only a pull-to-refresh load shows the progress layout. It is hidden by hideProgress,
        // showEmptyLocation or showError.
        if (pullToRefresh) binding.progressLayout.visibility = View.VISIBLE
    }

    override fun showLocation(locationItem: LocationItem) {
        // The field is replaced by the location's own pin list, which may be null. In that case no
        // map is built and the spinner is not filled.
        pins = ArrayList()
        pins = locationItem.pins
        location = locationItem
        val pins = locationItem.pins
        if (pins != null) {
            setupTileView(pins)
        }
        // The agenda-detail launch highlights its pin right away and keeps it as selectedPin. Its
        // spinner layout was already hidden in setupViews.
        if(openFromAgendaDetail){
            selectPin(argPins)
            selectedPin = argPins
        }else{
            this.pins?.let { setPinsData(it, "") }

        }
        val clientId = "48"
        // A new random session id is generated on every showLocation call, so each load reports a
        // separate map-view record.
        val sessionId = UUID.randomUUID().toString()
        val os = "android"
        val visitorId = DeviceUtils.getDeviceId(mBaseActivity)
        val type = "map_v"
        val analytics = Analytics(sessionId, clientId, "general", os, visitorId, type)
        mPresenter.sendAnalytics(analytics)
    }

    override fun showEmptyLocation() {
        binding.progressLayout.visibility = View.GONE
        binding.emptyText.visibility = View.VISIBLE
    }

    override fun isNetworkAvailable(): Boolean {
        return DeviceUtils.isNetworkAvailable(mBaseActivity)
    }

    @Subscribe
    fun closeSpinnerEvent(event: CloseSpinnerEvent) {
        DeviceUtils.closeSpinner(binding.locationSpinner)
    }

    override fun showError(message: String) {
        binding.progressLayout.visibility = View.GONE
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_SHORT).show()
        binding.errorLayout.root.visibility = View.VISIBLE
    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

    fun addPinViews(pins: List<PinsItem>) {


        for (pinsItem in pins) {

            // A pin with either coordinate exactly 0.0 gets no marker and no pinViews entry.
            if(pinsItem.xcoords != 0.0 && pinsItem.ycoords != 0.0){
                // pin coordinates are scaled by 1.5 and then by the zoom factor
                val xPos = (pinsItem.xcoords!! + pinsItem.xcoords!! * .5) * zoomScale
                val yPos = (pinsItem.ycoords!! + pinsItem.ycoords!! * .5) * zoomScale
                val pinView = ImageView(mBaseActivity)
                pinView.setImageResource(R.drawable.location_pin)
                pinView.setColorFilter(Color.parseColor(ThemeManager.theme!!.secondaryColor), PorterDuff.Mode.MULTIPLY)
                pinView.setOnClickListener(pinClickListener)
                pinView.animation = null
                pinView.tag = pinsItem
                tileView.addMarker(pinView, xPos, yPos, null, null)
                pinViews[pinsItem.id] = pinView
            }

        }

        // The progress layout stays up for one second after the markers are placed.
        val handler = Handler()
        handler.postDelayed({ this.hideProgress() }, 1000)
    }

    override fun selectPin(item: PinsItem?) {
        // Rebuilds the map with a fresh marker for every pin. The steps below then swap in new
        // marker views for the affected pins.
        tileView.clear()
        pins?.let { setupTileView(it) }
        binding.pinsRecyclerView.visibility = View.GONE
        binding.listContainer.visibility = View.GONE
        tileView.visibility = View.VISIBLE

        DeviceUtils.hideKeyboard(mBaseActivity)

        // When the item has no marker entry, for example because its coordinates are 0.0, null is
        // passed and nothing is removed.
        tileView.removeMarker(pinViews[item?.id])

        // replace the previously selected pin with a fresh marker
        if (pinTapped && selectedPin != null) {
            tileView.removeMarker(pinViews[selectedPin?.id])

            val prevPinView = ImageView(mBaseActivity)
            prevPinView.setImageResource(R.drawable.location_pin)
            prevPinView.setColorFilter(Color.parseColor(ThemeManager.theme!!.secondaryColor), PorterDuff.Mode.MULTIPLY)
            prevPinView.tag = selectedPin
            prevPinView.animation = animZoomIn
            val xPos = (selectedPin!!.xcoords!! + selectedPin!!.xcoords!! * .5) * zoomScale
            val yPos = (selectedPin!!.ycoords!! + selectedPin!!.ycoords!! * .5) * zoomScale
            tileView.addMarker(prevPinView, xPos, yPos, null, null)
            prevPinView.setOnClickListener(pinClickListener)
            pinViews[selectedPin?.id] = prevPinView
        }

        val pinView = ImageView(mBaseActivity)
        pinView.setImageResource(R.drawable.location_pin)
        pinView.setColorFilter(Color.parseColor(ThemeManager.theme!!.secondaryColor), PorterDuff.Mode.MULTIPLY)
        pinView.tag = item

        // A spinner or argument selection animates the chosen pin. A tap skips the animation and
        // clears the tap flag for the next selection.
        if (!pinTapped) {
            pinView.animation = animZoomIn
        } else {
            pinTapped = false
        }

        pinView.setOnClickListener(pinClickListener)
        pinViews[item?.id] = pinView

        // Only a non-null item gets a marker, a callout and a scroll. With null, the map is
        // rebuilt and nothing is highlighted.
        if (item != null) {
            val xPos = (item.xcoords!! + item.xcoords!! * .5) * zoomScale
            val yPos = (item.ycoords!! + item.ycoords!! * .5) * zoomScale
            tileView.addMarker(pinView, xPos, yPos, null, null)
            val callout = SampleCallout(mBaseActivity, item.name, ThemeManager.theme)
            // The callout anchors, -0.5 horizontally and -1.6 vertically, centre it over the pin
            // and lift it above the marker.
            tileView.addCallout(callout, xPos, yPos, -0.5f, -1.6f)
            callout.setupContent()
            val handler = Handler()
            // The 100 ms delay lets the new markers and callout settle before the map centres on
            // the pin.
            handler.postDelayed({ scrollToPoint(xPos, yPos) }, 100)
        }

    }

    fun setPinsData(pins: List<PinsItem>, text: String) {
        var sortedOptions: List<String> = emptyList()


       val filteredPins = mutableListOf<PinsItem>()

        for(pinsItem in pins){
            // An empty filter keeps every pin. Otherwise a pin stays when its name contains the
            // text, ignoring case. Every call in this class passes an empty text.
            if(text.isNotEmpty()){
                if(pinsItem.name!!.toLowerCase().contains(text.toLowerCase()))
                    filteredPins.add(pinsItem)
            }else{
                filteredPins.add(pinsItem)
            }
        }

        val namesList = mutableListOf<String>()
        for (pins in filteredPins) {
            pins.name?.let { namesList.add(it) }
        }

        if (namesList.size > 0) {
            // Names are sorted ignoring case, and pins without a name are left out. For example,
            // names "b" and "A" become "All locations", "A", "b".
            sortedOptions = namesList.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it })
        }
        namesList.clear()
        namesList.add("All locations")
        if (sortedOptions.size > 0) namesList.addAll(sortedOptions)

        val categoryAdapter = DropDownAdapter(mBaseActivity, R.layout.spinner_item, namesList)
        // Selection 0 is the fixed "All locations" entry. The adapter is set right after the
        // selection call.
        binding.locationSpinner.setSelection(0, false)
        binding.locationSpinner.adapter = categoryAdapter
        // a single entry leaves nothing to choose, so the spinner is disabled
        if (!(categoryAdapter.isEmpty || categoryAdapter.count > 1)) {
            binding.locationSpinner.isEnabled = false
            binding.spinnerLayout.visibility = View.GONE
        }


    }

    fun readScreenHeight(act: Activity) {
        // Resetting to 0 first means a missing display method leaves the height at 0, which later
        // selects zoom 3.
        screenHeight = 0
        try {
            val metrics = DisplayMetrics()
            act.windowManager.defaultDisplay.getMetrics(metrics)
            screenHeight = metrics.heightPixels
        } catch (e: NoSuchMethodError) {
            Log.i("error", "it can't work")
        }

    }

    fun setSelectedPin(pin: PinsItem?) {
        // Only the spinner path and the agenda-detail launch set this. A marker tap does not
        // update it.
        selectedPin = pin
    }

    companion object {

        private const val ARG_OPEN_FROM_AGENDA_DETAIL = "ARG_OPEN_FROM_AGENDA_DETAIL"
        private const val ARG_OPEN_FROM_SPEAKER_AGENDA_DETAIL = "ARG_OPEN_FROM_SPEAKER_AGENDA_DETAIL"
        private const val ARG_PINS = "ARG_PINS"
        private const val ARG_TOOLBAR_TITLE = "ARG_TOOLBAR_TITLE"

        /**
         * The pin item is always stored, but onCreate reads it back only when openFromAgendaDetail
         * is true.
         */
        fun newInstance(toolbarTitle: String, openFromSpeakerAgendaDetail: Boolean, openFromAgendaDetail: Boolean, item: PinsItem?): MapFragment {

            val mapFragment = MapFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARG_OPEN_FROM_AGENDA_DETAIL, openFromAgendaDetail)
            bundle.putBoolean(ARG_OPEN_FROM_SPEAKER_AGENDA_DETAIL, openFromSpeakerAgendaDetail)
            bundle.putParcelable(ARG_PINS,item)
            bundle.putString(ARG_TOOLBAR_TITLE,toolbarTitle)
            mapFragment.arguments = bundle
            return mapFragment
        }
    }
}
