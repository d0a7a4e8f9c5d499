/*
 * Collects a passcode and reports the outcome over the injected EventBus rather than returning a
 * value. Submit posts the typed text in a PasscodeDialogEvent, and cancel clears the field,
 * dismisses the dialog and posts PassCodeDialogCloseEvent. The dialog registers on the bus in
 * onCreateView and unregisters in onStop, and while registered a ClearPasscodeEvent empties the
 * field.
 */
package com.prinonor.ievent_remastered.ui.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.prinonor.ievent_remastered.events.ClearPasscodeEvent
import com.prinonor.ievent_remastered.events.PassCodeDialogCloseEvent
import com.prinonor.ievent_remastered.events.PasscodeDialogEvent
import com.prinonor.ievent_remastered.ui.base.BaseDialogFragment
import com.ieventapp.irei_springboard_2022.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import databinding.PasscodeDialogBinding
import javax.inject.Inject

class PasscodeDialog : BaseDialogFragment() {

    @Inject
    lateinit var eventBus: EventBus

    lateinit var binding: PasscodeDialogBinding

    private fun setupListeners() {
        binding.r.setOnClickListener {
            onCancelClick(it)
        }

        binding.s.setOnClickListener {
            onSubmitClick(it)
        }
    }

    private fun onCancelClick(view: View) {
        binding.q.text.clear()
        this.dialog?.dismiss()
        eventBus.post(PassCodeDialogCloseEvent())
    }

    private fun onSubmitClick(view: View) {
        // Submitting neither clears the field nor dismisses the dialog; the text is posted as
        // typed, including when it is empty.
        eventBus.post(PasscodeDialogEvent(binding.q.text.toString()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.passcode_dialog, container, false)

        // Each onCreateView registration is paired with the unregister in onStop.
        eventBus.register(this)
        setupListeners()
        return binding.root
    }

    override fun onStop() {
        eventBus.unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onMessageEvent(eventClearPassCode: ClearPasscodeEvent) {
        binding.q.text.clear()
    }
}
