package ads.schedule

import android.view.View

// Returns false when called again within one second of the last accepted call on this view.
fun View.isDebounced(): Boolean {
    val now = System.currentTimeMillis()
    tag?.let { last ->
        if (last is Long) {
            if (now - last < 1000) {
                return false
            }
            tag = now
        }
    } ?: run {
        tag = now
    }
    return true
}
