package com.ieventapp.irei_springboard_2022.surveys

import android.provider.Settings
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.ieventapp.irei_springboard_2022.network.BackendTest
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.QuestionsItem
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.repo.workers.SubmitPollsWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubmitWorkersTest : BackendTest() {

    /** With a stored profile the worker sends the answers under the device id, then again with the attendee id. */
    @Test
    fun pendingAnswersOfAnAttendeeAreRecordedForBoth() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "d1")
        onDisk {
            userProfileDao().insert(UserProfile().apply { id = "m1"; email = "a@x"; attendeeId = 201 })
            pollDao().insert(Poll().apply { pollId = "1"; pollStatus = "pending"; questionsToSubmit = arrayListOf(QuestionsItem(listOf("111"), "11")) })
        }
        val request = OneTimeWorkRequest.from(SubmitPollsWorker::class.java)
        WorkManager.getInstance(app).enqueue(request)
        await { WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state)
        assertEquals(setOf("u:d1", "a:201"), backend.store.answers["poll:1"]!!.keys)
    }
}
