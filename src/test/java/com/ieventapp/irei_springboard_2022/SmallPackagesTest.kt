/*
 * Checks two helpers under Robolectric: a sequence made from an iterator is read once, and
 * PrefsStore returns the default for a key of another type.
 */
package com.ieventapp.irei_springboard_2022

import ads.schedule.PrefsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sequences.asSequence
import sequences.toList

@RunWith(RobolectricTestRunner::class)
class SmallPackagesTest {

    @Test
    fun sequenceFromIteratorIsConsumedOnce() {
        val seq = listOf(1, 2, 3).iterator().asSequence()
        assertEquals(listOf(1, 2, 3), seq.toList())
        // The first toList used up the iterator, so a second pass must throw
        // IllegalStateException.
        assertTrue(runCatching { seq.toList() }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun prefsStoreFallsBackWhenStoredTypeDiffers() {
        val prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication())
        prefs.putString("count", "three")
        // The stored value is a string, so the default 7 comes back.
        assertEquals(7, prefs.getInt("count", 7))
        prefs.putInt("count", 3)
        assertEquals(3, PrefsStore.getInstance(RuntimeEnvironment.getApplication()).getInt("count", 7))
    }
}
