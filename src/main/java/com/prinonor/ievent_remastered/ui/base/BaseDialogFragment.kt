package com.prinonor.ievent_remastered.ui.base

import android.content.Context
import androidx.fragment.app.DialogFragment
import dagger.android.support.AndroidSupportInjection

/**
 * Base of the app's dialogs, hosted by a BaseActivity and injected when they attach.
 */
abstract class BaseDialogFragment : DialogFragment() {
    lateinit var mBaseActivity: BaseActivity

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mBaseActivity = context as BaseActivity
    }

    open fun isActive() = isAdded
}
