/*
 * Shows a login prompt whose two buttons report the user's answer by posting a LoginDialogEvent on
 * the injected EventBus, leaving the reaction to whoever subscribes. The layout is inflated
 * through data binding in onCreateView, and the click listeners are attached right after, the only
 * place the binding is assigned.
 */
package com.prinonor.ievent_remastered.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.prinonor.ievent_remastered.events.LoginDialogEvent
import com.prinonor.ievent_remastered.ui.base.BaseDialogFragment
import com.ieventapp.irei_springboard_2022.R

import databinding.LoginDialogBinding

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class LoginDialog : BaseDialogFragment() {

    @Inject
    lateinit var eventBus: EventBus
    lateinit var binding: LoginDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.login_dialog, container, false)

        // Must come after the inflate above, because the listeners read the lateinit binding,
        // which would throw if still unset.
        setupClickListeners()
        return binding.root
    }

    // Posts the user's choice; true means the user wants to log in.
    private fun setupClickListeners() {
        binding.btnDismiss.setOnClickListener { eventBus.post(LoginDialogEvent(false)) }
        binding.btnLogin.setOnClickListener { eventBus.post(LoginDialogEvent(true)) }
    }
}
