/*
 * Supplies a two-page pager of speaker lists that share one toolbar title: page 0 uses type "0"
 * and page 1 uses type "1".
 */
package com.prinonor.ievent_remastered.ui.main.speakers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.prinonor.ievent_remastered.ui.main.speakers.SpeakersList.SpeakersFragment

class SpeakersNavigationViewPagerAdapter(fm: FragmentManager, private val toolbarTitle: String) : FragmentPagerAdapter(fm)
{
    override fun getItem(position: Int): Fragment
    {
        // Any position other than 0 or 1 falls back to type "0".
        return when (position)
        {
            0 -> SpeakersFragment.newInstance(toolbarTitle, "0")
            1 -> SpeakersFragment.newInstance(toolbarTitle, "1")
            else -> SpeakersFragment.newInstance(toolbarTitle, "0")
        }
    }

    /**
     * Matches the two typed pages built in getItem.
     */
    override fun getCount(): Int
    {
        return 2
    }
}
