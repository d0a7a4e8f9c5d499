/*
 * Shows the pre-splash layout for one second, then replaces itself with the splash fragment inside
 * R.id.container. onCreateView inflates the binding and calls attachPresenter, which attaches this
 * view and posts a delayed runnable. onDestroyView removes that runnable, so no navigation happens
 * once the view is gone. mPresenter must be assigned before the view is created, and
 * mSplashFragment before the delay ends.
 */
package com.prinonor.ievent_remastered.ui.auth.preSplash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.prinonor.ievent_remastered.ui.auth.splash.SplashFragment
import com.prinonor.ievent_remastered.ui.base.BaseFragment
import com.ieventapp.irei_springboard_2022.R
import navigation.FragmentNavigator
import databinding.FragmentPreSplashBinding

class PreSplashFragment : BaseFragment(), PreSplashContract.View {
    private lateinit var binding: FragmentPreSplashBinding

    lateinit var mPresenter: PreSplashContract.Presenter
    lateinit var mSplashFragment: SplashFragment
    private val handler = Handler()

    /**
     * Kept as a single instance so that onDestroyView can remove the same object it posted.
     */
    private val navigateRunnable = Runnable {
        navigateToSplash()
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
        binding = DataBindingUtil.inflate<FragmentPreSplashBinding>(
            inflater,
            R.layout.fragment_pre_splash, container, false
        )

        attachPresenter()
        return binding.root
    }

    private fun navigateToSplash() {
        FragmentNavigator.replaceFragment(
            mBaseActivity,
            mSplashFragment.withArguments(Intent().extras),
            R.id.container,
            false,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(navigateRunnable)
    }

    /**
     * Called from every onCreateView, so each recreated view starts its own one-second wait.
     */
    override fun attachPresenter() {
        mPresenter.attachView(this)
        // Move on to the splash screen after a short delay
        handler.postDelayed(navigateRunnable, 1000)
    }

    companion object
}
