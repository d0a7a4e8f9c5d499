/*
 * Checks under Robolectric that the app's own resources start Firebase and that subscribing to a
 * topic then hands back a task.
 */
package com.prinonor.ievent_remastered

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingSetupTest {

    /** IEventApp.subscribeToTopics: the app's string resources and manifest registrars let both calls succeed. */
    @Test
    fun firebaseStartsFromTheAppsResources() {
        // Drops any app left by an earlier test, so initializeApp can create the default app again
        // instead of failing on a duplicate name.
        FirebaseApp.clearInstancesForTest()
        assertNotNull(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
        assertNotNull(FirebaseMessaging.getInstance().subscribeToTopic("survey"))
    }
}
