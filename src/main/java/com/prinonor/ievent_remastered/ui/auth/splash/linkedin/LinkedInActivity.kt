package com.prinonor.ievent_remastered.ui.auth.splash.linkedin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import app.config.AppConfig
import com.google.gson.annotations.SerializedName
import com.ieventapp.irei_springboard_2022.R
import com.prinonor.ievent_remastered.IEventApp
import com.prinonor.ievent_remastered.network.JsonCallback
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import databinding.ActivityLinkedInBinding
import java.util.UUID

/**
 * Signs the member in with LinkedIn (OAuth 2.0): LinkedIn's sign-in page shows in a web view, and
 * the code it sends back to redirectUri is traded for an access token. The token and its lifetime
 * in seconds are returned with RESULT_OK under AppConfig.linkedInAccessTokenKey and
 * linkedInExpiresInKey; a refused or failed sign-in returns RESULT_CANCELED. LinkedIn is
 * "https://www.linkedin.com/" unless the system property "linkedin.baseUrl" names another.
 */
class LinkedInActivity : BaseActivity() {

    private class TokenResponse(
        @SerializedName("access_token") val accessToken: String? = null,
        @SerializedName("expires_in") val expiresIn: Int = 0
    )

    private lateinit var binding: ActivityLinkedInBinding

    /** Sent with the sign-in and checked on the way back, so only this sign-in's answer counts. */
    private val state = UUID.randomUUID().toString()

    private val authUrl: String get() = System.getProperty("linkedin.baseUrl") ?: "https://www.linkedin.com/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_linked_in)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.startsWith(redirectUri)) return false
                onRedirect(Uri.parse(url))
                return true
            }
        }
        binding.webView.loadUrl(Uri.parse(authUrl + "oauth/v2/authorization").buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", AppConfig.clientId)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("state", state)
            .appendQueryParameter("scope", "r_liteprofile r_emailaddress w_member_social")
            .build().toString())
    }

    private fun onRedirect(uri: Uri) {
        val code = uri.getQueryParameter("code")
        if (code == null || uri.getQueryParameter("state") != state) {
            finishWith(null)
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        val fields = mapOf(
            "grant_type" to "authorization_code",
            "code" to code,
            "redirect_uri" to redirectUri,
            "client_id" to AppConfig.clientId,
            "client_secret" to AppConfig.clientSecret
        )
        IEventApp.getApp().networkHandler.apiService.post(authUrl + "oauth/v2/accessToken", null, fields,
            JsonCallback(TokenResponse::class.java, { finishWith(it) }, { finishWith(null) }))
    }

    private fun finishWith(token: TokenResponse?) {
        if (token?.accessToken == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent()
                .putExtra(AppConfig.linkedInAccessTokenKey, token.accessToken)
                .putExtra(AppConfig.linkedInExpiresInKey, token.expiresIn))
        }
        finish()
    }

    companion object {
        /** Where LinkedIn sends the member back to; it is caught here and never loaded. */
        const val redirectUri = "https://ieventapp.example/linkedin/callback"
    }
}
