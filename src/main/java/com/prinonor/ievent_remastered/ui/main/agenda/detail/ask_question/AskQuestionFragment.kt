/*
 * Runs the screen where a user types a question about one agenda session and submits it.
 * newInstance stores the session in the arguments, and onCreate reads it back. onCreateView then
 * inflates the layout, locks the drawer, fills the header and calls setupTheme, which also
 * attaches this view to the presenter and installs the listeners. A send click checks the text and
 * passes it to the presenter, which reports back through showLoading and showMessage. While the
 * user types, a text watcher switches the send button between grey and the theme's primary colour.
 */
package com.prinonor.ievent_remastered.ui.main.agenda.detail.ask_question

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil

import com.prinonor.ievent_remastered.models.AgendaSessionsItem
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.prinonor.ievent_remastered.ui.main.DrawerLocker
import com.ieventapp.irei_springboard_2022.R

import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import ads.schedule.DeviceUtils
import ads.schedule.ThemeManager

import databinding.FragmentAskQuestionBinding

class AskQuestionFragment : BaseFragment(), AskQuestionContract.View {


    /**
     * Set only in onCreate from the arguments, so the fragment must be built through newInstance
     * before setupSessionHeader or a send click reads it.
     */
    private lateinit var session: AgendaSessionsItem
    private lateinit var binding: FragmentAskQuestionBinding
    /**
     * Not created here: it must be assigned from outside before onCreateView runs, because
     * setupTheme calls attachView on it.
     */
    lateinit var mPresenter: AskQuestionContract.Presenter

    companion object {
        fun newInstance(session: AgendaSessionsItem) =
            AskQuestionFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one onCreate reads; a missing session fails on the !!
                    // there.
                    putParcelable("ARG_SESSION", session)
                }
            }


    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            session = it.getParcelable<AgendaSessionsItem>("ARG_SESSION")!!

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned before setupSessionHeader and setupTheme run, since both read the binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ask_question, container, false)
        (activity as DrawerLocker).setDrawerLocked(true)
        setupSessionHeader()
        setupTheme()
        return binding?.root
    }

    /**
     * Beyond colouring, this uses pan mode so the keyboard shifts the screen rather than resizing
     * it. It also records the screen view, attaches the presenter and installs the listeners, so
     * it must run after the binding exists.
     */
    protected fun setupTheme() {
        mBaseActivity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        val theme = ThemeManager.theme!!
        binding!!.question.setTextColor(Color.parseColor(theme.primaryColor))
        binding!!.sendButton.setTextColor(Color.parseColor(ThemeManager.theme!!.textColorBg))
        // The cast requires the layout to give the field a shape background, and the same cast is
        // repeated in the listeners.
        val questionBackground = binding!!.question.background as GradientDrawable
            questionBackground.setStroke(1, ContextCompat.getColor(mBaseActivity,
                R.color.grey_300))

        val sendButtonBackground = binding!!.sendButton.background as GradientDrawable
            // The grey fill is the idle look for an empty field, the same one the text watcher's
            // empty branch restores.
            sendButtonBackground.setStroke(1, Color.parseColor("#ebebeb"))
            sendButtonBackground.setColor(Color.parseColor("#ebebeb"))


        val cursor: Drawable? = AppCompatResources.getDrawable(
            mBaseActivity,
            R.drawable.cursor
        )

        // Wrap the Drawable and tint it
        val wrappedDrawable = DrawableCompat.wrap(cursor!!)
        DrawableCompat.setTint(
            wrappedDrawable,
            Color.parseColor(
                ThemeManager.theme!!.primaryColor
            )
        )

        AnalyticsTracker.trackView(AnalyticsEvents.screenName(), AnalyticsEvents.questionScreenView())
        mPresenter.attachView(this)
        setupListeners()
    }

    fun setupSessionHeader()
    {
        // Long names are shortened to 24 characters plus "...": a 30-character name is shown as 27
        // characters, while a 25- or 26-character name is shown in full.
        if (session.name!!.length > 26) {
            binding!!.headerSession.sessionName.text =
                session.name!!.substring(0, 24) + "..."
        } else {
            binding!!.headerSession.sessionName.text = session.name
        }
        binding!!.headerSession.backButton.setOnClickListener { view ->
            mBaseActivity.navigateBack()
            AnalyticsTracker.trackClick(AnalyticsEvents.screenName(), AnalyticsEvents.sessionClickEvent())
        }

    }

    protected fun setupListeners() {

        // The click is tracked before validation, so empty submissions are counted too.
        binding!!.sendButton.setOnClickListener { v ->
            AnalyticsTracker.trackClick(AnalyticsEvents.screenName(), AnalyticsEvents.submitQuestionEvent())
            // An empty field turns the border and hint red. The message text must match the string
            // showMessage checks, so that this toast does not close the screen.
            if (binding!!.question.text.isNullOrEmpty()) {
                val questionBackground = binding!!.question.background as GradientDrawable
                questionBackground.setStroke(1, Color.RED)// for border width and color
                binding!!.question.setHintTextColor(Color.RED)
                showMessage("please enter your message")
            } else {
                // Only non-empty text reaches the presenter, with the session id passed as a
                // string.
                mPresenter.sendQuestion(binding!!.question.text.toString(),session.sessionId.toString())
            }
        }

        binding!!.question.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Typing undoes the red error border from a failed submit and colours the button
                // with the theme's primary colour.
                if (!s.isEmpty()) {
                    val questionBackground = binding!!.question.background as GradientDrawable
                        questionBackground.setStroke(1, ContextCompat.getColor(mBaseActivity,
                            R.color.grey_300))
                    val sendButtonBackground = binding!!.sendButton.background as GradientDrawable
                    sendButtonBackground.setStroke(1, Color.parseColor(ThemeManager.theme!!.primaryColor))
                    sendButtonBackground.setColor(Color.parseColor(ThemeManager.theme!!.primaryColor))

                } else {

                    // Clearing the field returns the button to grey and the hint from red to its
                    // normal grey.
                    val sendButtonBackground = binding!!.sendButton.background as GradientDrawable
                    sendButtonBackground.setStroke(1, Color.parseColor("#ebebeb"))
                    sendButtonBackground.setColor(Color.parseColor("#ebebeb"))

                    binding!!.question.setHintTextColor(
                        ContextCompat.getColor(
                            mBaseActivity,
                            R.color.grey1
                        )
                    )

                }

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * While loading, input is disabled, the button text is blanked and its background is swapped
     * for a grey drawable. Passing false restores the "Submit" label and the regular drawable.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            binding?.progressContainer?.visibility = View.VISIBLE
            binding?.question?.isEnabled = false
            binding?.question?.isFocusable = false
            binding?.sendButton?.isClickable = false
            binding?.sendButton?.text = ""
            binding?.sendButton?.background =
                mBaseActivity.getDrawable(R.drawable.button_bg_circular_grey)
        } else {
            binding?.progressContainer?.visibility = View.GONE
            binding?.question?.isEnabled = true
            binding?.question?.isFocusable = true
            binding?.sendButton?.isClickable = true
            binding?.sendButton?.text = "Submit"
            binding?.sendButton?.background = mBaseActivity.getDrawable(R.drawable.button_bg_circular)
        }
    }

    /**
     * The presenter calls this before any network work, and a false result stops the send.
     */
    override fun isNetworkAvailable(): Boolean {
        return DeviceUtils.isNetworkAvailable(mBaseActivity)
    }

    override fun showMessage(message: String) {
        Toast.makeText(mBaseActivity,message,Toast.LENGTH_SHORT).show()

        // Any message other than the validation and connection errors closes the screen shortly after
        if(message != "please enter your message" && message != "Please check your internet connection")
        {
            // For example, the result text from the presenter shows as a toast, and the screen
            // then navigates back after 1000 ms. Both excluded strings must stay identical to the
            // ones sent by setupListeners and the presenter.
            Handler().postDelayed({
                mBaseActivity.navigateBack()
            }, 1000)

        }
    }
}
