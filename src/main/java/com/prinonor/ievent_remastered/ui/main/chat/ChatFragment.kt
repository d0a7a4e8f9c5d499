/*
 * Shows a one-to-one chat screen. It reads a ChatHelperModel from its arguments and styles the
 * input from the current theme. It hands loading and sending to a ChatContract.Presenter, which
 * calls back into showChats, showLoading, showSending and showError. The presenter and executors
 * must be assigned before the view is created, because onCreateView attaches the view and starts
 * loading. Incoming messages are merged ahead of the adapter's list in a reversed RecyclerView,
 * and shared companion state records whether a chat screen is resumed and which attendee it shows.
 */
package com.prinonor.ievent_remastered.ui.main.chat

import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.prinonor.ievent_remastered.models.ChatModel
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.ieventapp.irei_springboard_2022.R
import databinding.FragmentChatBinding
import executors.AppExecutors
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager

class ChatFragment : BaseFragment(), ChatContract.View {
    /**
     * Reports whether the fragment is attached to an activity; the presenter checks this before
     * touching the view from send callbacks.
     */
    override fun isActive() = isAdded

    lateinit var binding: FragmentChatBinding

    /**
     * Shared by all instances: attendeeId is set in setupUi and reset to empty in onPause, and
     * isResumed exposes the resumed flag read-only to other code.
     */
    companion object {
        var attendeeId: String = ""
            get() {
                return field
            }
            private set

        private var resumed = false
        val isResumed: Boolean
            get() = resumed

        /**
         * Stores the helper under the "param1" key, which onCreate reads back into chatHelper.
         */
        fun newInstance(chatHelper: ChatHelperModel) =
            ChatFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("param1", chatHelper)
                }
            }
    }

    private var updatesEnabled = true

    /**
     * Switches the send button text between grey for empty input and white otherwise, matching the
     * grey that setupUi sets before any typing.
     */
    private var textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s.toString().isEmpty()) {
                binding.sendButton.setTextColor(Color.parseColor("#9E9E9E"))
            } else {
                binding.sendButton.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            Log.d("text watcher", s.toString())
        }

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            Log.d("text watcher", s.toString())
        }
    }

    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: ChatAdapter

    /**
     * Runs before onCreateView, so chatHelper is already set when setupUi and setupToolbar read
     * it; without arguments it stays null and is passed on as null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            chatHelper = it.getParcelable("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate<FragmentChatBinding>(inflater, R.layout.fragment_chat, container, false)

        // setupUi creates the adapter before it starts message loading, so the first showChats
        // call finds the adapter initialized.
        setupUi()
        setupToolbar()
        setupInput()

        return binding.root
    }


    /**
     * Puts incoming messages in front of the current list, then keeps only the first entry for
     * each created time, so an incoming copy replaces an older one with the same time. Example:
     * incoming [x(t2)] with current [a(t2), b(t1)] gives [x, a, b], then [x, b]. Nothing happens
     * before the adapter exists or while updatesEnabled is false.
     */
    override fun showChats(chatList: MutableList<ChatModel>) {
        if (this::adapter.isInitialized && updatesEnabled) {
            var newList: MutableList<ChatModel?> = mutableListOf()

            chatList.forEach {
                newList.add(it)
            }

            newList.addAll(adapter.newList)

            adapter.updateList(newList.distinctBy { it?.created })

            // The scroll is delayed so the adapter update has been applied first; with
            // reverseLayout, position 0 is the bottom item.
            Handler().postDelayed({
                layoutManager.scrollToPosition(0)
            }, 50)
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * Resets the shared state; attendeeId is refilled only in setupUi, when the view is created
     * again.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        attendeeId = ""
    }

    /**
     * Must be assigned before onCreateView, since setupUi and setupRecyclerView use it; reading it
     * earlier throws, because it is lateinit.
     */
    lateinit var mPresenter: ChatContract.Presenter
    /**
     * INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the sending bar.
     */
    override fun showLoading(show: Boolean) {
        if (show) binding.progressBar.visibility = View.VISIBLE
        else binding.progressBar.visibility = View.INVISIBLE
    }

    private var chatHelper: ChatHelperModel? = null

    override fun showSending(show: Boolean) {
        if (show) binding.sendingProgressBar.visibility = View.VISIBLE
        else {
            binding.sendingProgressBar.visibility = View.GONE
            // Reached after a message is sent, so the input is cleared.
            binding.messageEditText.text.clear()
        }
    }

    /**
     * Hides the sending bar without clearing the input, so showSending(false) is the only path
     * here that empties it.
     */
    override fun showError(message: String) {
        binding.sendingProgressBar.visibility = View.GONE
        Toast.makeText(mBaseActivity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Passed into ChatAdapter; like mPresenter, it must be set before the view is created.
     */
    lateinit var appExecutors: AppExecutors

    /**
     * Needs ThemeManager.theme to be non-null, and needs both the send button and input
     * backgrounds to be GradientDrawables, or it throws. The primary colour falls back to a fixed
     * hex value when the theme or its colour is missing.
     */
    fun setupUi() {
        AnalyticsTracker.trackClick(AnalyticsEvents.chatCategory(), AnalyticsEvents.openAction())
        mBaseActivity.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        attendeeId = chatHelper?.attendeeeId.toString()
        val drawable = binding.sendButton.background as GradientDrawable
        val theme = ThemeManager.theme
        drawable.setStroke(1, Color.parseColor(theme?.primaryColor ?: "#4567a3"))
        drawable.setColor(Color.parseColor(ThemeManager.theme?.primaryColor ?: "#4567a3"))
        binding.sendButton.setTextColor(Color.parseColor("#9E9E9E"))

        val inputDrawable = binding.messageEditText.background as GradientDrawable
        inputDrawable.setColor(Color.parseColor(ThemeManager.theme!!.sectionSeprationPrimary))

        // The adapter must exist before loadMessages runs, because its results go to showChats.
        setupRecyclerView()
        mPresenter.attachView(this)
        mPresenter.loadMessages(chatHelper)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(mBaseActivity)
        adapter = ChatAdapter(mutableListOf(), chatHelper, appExecutors, mPresenter, mBaseActivity, null)

        // With reverseLayout, item 0 is drawn at the bottom, so the head of the list built by
        // showChats sits next to the input.
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true
        binding.chatRecyclerView.layoutManager = layoutManager
        binding.chatRecyclerView.adapter = adapter
    }

    fun setupToolbar() {
        binding.toolbar.titleText.text = chatHelper?.attendeeName ?: ""
        binding.toolbar.backButton.setOnClickListener {
            mBaseActivity.onBackPressed()
            AnalyticsTracker.trackClick(AnalyticsEvents.chatCategory(), AnalyticsEvents.backAction())
        }
    }

    fun setupInput() {
        binding.messageEditText.addTextChangedListener(textWatcher)

        // Empty input is ignored; otherwise the sending spinner is shown before sendMessage checks
        // the network.
        binding.sendButton.setOnClickListener {
            //Send button Click
            if (!TextUtils.isEmpty(binding.messageEditText.text.toString())) {
                AnalyticsTracker
                    .trackClick(AnalyticsEvents.chatCategory(), AnalyticsEvents.sendAction())
                DeviceUtils.hideKeyboard(mBaseActivity)

                showSending(true)
                sendMessage(binding.messageEditText.text.toString())
            }
        }
    }


    /**
     * Without a network, only a toast is shown and the presenter is not called.
     */
    private fun sendMessage(message: String) {
        //Send message

        if (DeviceUtils.isNetworkAvailable(mBaseActivity))
            mPresenter.sendMessage(chatHelper, message)
        else
            Toast.makeText(
                mBaseActivity,
                "Please connect to the internet",
                Toast.LENGTH_LONG
            ).show()
    }

}
