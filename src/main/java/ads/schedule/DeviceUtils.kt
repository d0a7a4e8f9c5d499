package ads.schedule

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.Spinner
import java.text.SimpleDateFormat
import java.util.Locale

object DeviceUtils {

    /**
     * The device's ANDROID_ID, the id the server knows this device by (udid, analytics visitor,
     * poll and survey answers). Empty without a context.
     */
    fun getDeviceId(context: Context?): String =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }.orEmpty()

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Closes the spinner's open drop-down, which Spinner has no public call for. */
    fun closeSpinner(spinner: Spinner) {
        val popup = Spinner::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(spinner) ?: return
        popup.javaClass.getMethod("dismiss").apply { isAccessible = true }.invoke(popup)
    }

    /**
     * Rewrites a date from one pattern to another, for example "2022-05-10 09:30:00" with
     * "yyyy-MM-dd HH:mm:ss" and "h:mm a" gives "9:30 AM". A missing or unreadable date gives "".
     */
    fun formatDate(value: String?, inPattern: String, outPattern: String): String {
        val date = value?.let { runCatching { SimpleDateFormat(inPattern, Locale.US).parse(it) }.getOrNull() } ?: return ""
        return SimpleDateFormat(outPattern, Locale.US).format(date)
    }
}
