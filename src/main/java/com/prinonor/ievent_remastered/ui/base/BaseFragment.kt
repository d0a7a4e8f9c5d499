package com.prinonor.ievent_remastered.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * Base of the app's fragments, hosted by a BaseActivity. The fragment is injected when it attaches,
 * so its @Inject fields are set before onCreate.
 */
abstract class BaseFragment : Fragment() {
    lateinit var mBaseActivity: BaseActivity

    /** Whether back may leave this screen. */
    open val isBackAllowed = true

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mBaseActivity = context as BaseActivity
    }

    open fun isActive() = isAdded

    /** Sets the arguments, leaving them null when there are none. */
    fun withArguments(args: Bundle?): BaseFragment {
        if (args != null) arguments = args
        return this
    }

    /**
     * A screen added over another leaves the one below in place; a clickable root keeps taps from
     * reaching it.
     */
    fun bindRoot(root: View) {
        root.isClickable = true
    }
}
