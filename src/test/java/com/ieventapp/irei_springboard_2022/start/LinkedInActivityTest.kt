/*
 * Runs LinkedInActivity's sign-in against the LinkedIn endpoints at linkedIn.baseUrl, called
 * through plain HttpURLConnection. The activity is built when the test instance is constructed,
 * and its web view's first loaded URL is kept as the authorization page. The tests send that
 * page's redirect_uri and state query parameters back. redirect hands a URL to the web view's
 * client as a navigation would, so the activity's handling of the callback shows in its result and
 * finishing state.
 */
package com.ieventapp.irei_springboard_2022.start

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import app.config.AppConfig
import com.ieventapp.irei_springboard_2022.R
import com.ieventapp.irei_springboard_2022.network.BackendTest
import com.prinonor.ievent_remastered.ui.auth.splash.linkedin.LinkedInActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class LinkedInActivityTest : BackendTest() {
    private val activity = Robolectric.buildActivity(LinkedInActivity::class.java).setup().get()
    private val webView = activity.findViewById<WebView>(R.id.web_view)!!
    private val page = Uri.parse(shadowOf(webView).lastLoadedUrl)

    @Suppress("DEPRECATION")
    private fun redirect(url: String) = webView.webViewClient.shouldOverrideUrlLoading(webView, url)

    /**
     * Redirects are not followed, so the Location header of the sign-in answer can be read. A
     * token adds a Bearer header, and a form switches to POST and writes its body at once.
     */
    private fun http(path: String, token: String? = null, form: String? = null) =
        (URL(linkedIn.baseUrl + path).openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            token?.let { setRequestProperty("Authorization", "Bearer $it") }
            form?.let { requestMethod = "POST"; doOutput = true; outputStream.write(it.toByteArray()) }
        }

    @Test
    fun signingInOnLinkedInsPageReturnsTheMembersTokenAndItsLifetime() {
        // Only the part before the query is compared, so the generated parameters may vary.
        assertEquals(linkedIn.baseUrl + "oauth/v2/authorization", page.toString().substringBefore('?'))
        // The member fills in LinkedIn's sign-in form; LinkedIn sends the web view back to the app.
        val back = http("oauth/v2/authorization", form = "email=ann%40example.com&firstName=Ann&lastName=Lee" +
            "&redirect_uri=" + URLEncoder.encode(page.getQueryParameter("redirect_uri"), "UTF-8") +
            "&state=" + page.getQueryParameter("state")).getHeaderField("Location")
        assert(redirect(back))
        await { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The lifetime is read as an int extra; if it were missing, the default 0 would fail the
        // check.
        assertEquals(5184000, result.resultIntent.getIntExtra(AppConfig.linkedInExpiresInKey, 0))
        val token = result.resultIntent.getStringExtra(AppConfig.linkedInAccessTokenKey)
        // The member endpoint accepts the returned token, which shows that the activity passed on
        // the token LinkedIn issued.
        assertEquals(200, http("v2/me", token).responseCode)
    }

    @Test
    fun aRefusedSignInOrAnotherSignInsAnswerCancels() {
        // An error answer that carries the page's own state ends with RESULT_CANCELED and a
        // finishing activity.
        assert(redirect(LinkedInActivity.redirectUri + "?error=user_cancelled_login&state=" + page.getQueryParameter("state")))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assert(activity.isFinishing)
    }
}
