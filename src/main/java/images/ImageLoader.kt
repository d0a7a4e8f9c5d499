package images

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.concurrent.Executors

/**
 * Loads the app's images with Glide. The server's Last-Modified value of an image is its Glide
 * signature, so a cached picture is fetched again only when the server's copy changes. The value
 * comes from a HEAD request; when the server can't be reached, the last value seen is used, so
 * cached pictures still show offline while the app runs.
 */
object ImageLoader {
    private val cache: MutableMap<String, Any?> = Collections.synchronizedMap(HashMap())
    private val network = Executors.newSingleThreadExecutor()
    private val mainThread = Handler(Looper.getMainLooper())

    /** Reports the Last-Modified value an image was loaded under, or that it could not be loaded. */
    interface ImageCacheCallback {
        fun onResourceReady(imageLastModified: String)
        fun onLoadFailed()
    }

    /** The Last-Modified values known in this process, by url. */
    fun getCache() = cache

    /**
     * Shows the image under its known Last-Modified value. With a callback, the value is looked up
     * first and reported once the image shows.
     */
    fun load(context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int,
             @DrawableRes error: Int, callback: ImageCacheCallback? = null) {
        if (callback == null) {
            val request = Glide.with(context).load(url).placeholder(placeholder).error(error)
            (cache[url] as String?)?.let { request.signature(ObjectKey(it)) }
            request.into(imageView)
            return
        }
        lastModified(url) { value ->
            if (value == null) {
                imageView.setImageResource(error)
                callback.onLoadFailed()
            } else {
                load(context, url, value, imageView, placeholder, error, callback)
            }
        }
    }

    /** Shows the image stored under the given Last-Modified value. */
    fun load(context: Context, url: String?, signature: String, imageView: ImageView, @DrawableRes placeholder: Int,
             @DrawableRes error: Int, callback: ImageCacheCallback? = null) {
        Glide.with(context).load(url).signature(ObjectKey(signature)).placeholder(placeholder).error(error)
            .listener(callback?.let { listener(signature, it) }).into(imageView)
    }

    /** Downloads the image into Glide's cache under its current Last-Modified value. */
    fun cacheImage(context: Context, url: String?, callback: ImageCacheCallback? = null) {
        val appContext = context.applicationContext
        lastModified(url) { value ->
            if (value == null) {
                callback?.onLoadFailed()
            } else {
                Glide.with(appContext).load(url).signature(ObjectKey(value))
                    .listener(callback?.let { listener(value, it) }).preload()
            }
        }
    }

    /** Looks the value up on the network thread and hands it to [then] on the main thread. */
    private fun lastModified(url: String?, then: (String?) -> Unit) {
        network.execute {
            val value = url?.let { runCatching { head(it) }.getOrNull() }
            if (url != null && value != null) cache[url] = value
            val known = value ?: url?.let { cache[it] as String? }
            mainThread.post { then(known) }
        }
    }

    private fun head(url: String): String? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            return if (connection.responseCode in 200..299) connection.getHeaderField("Last-Modified") else null
        } finally {
            connection.disconnect()
        }
    }

    private fun listener(signature: String, callback: ImageCacheCallback) = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            callback.onLoadFailed()
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
                                     isFirstResource: Boolean): Boolean {
            callback.onResourceReady(signature)
            return false
        }
    }
}
