/*
 * Attaches one throwable to another as suppressed. It uses Throwable.addSuppressed when the
 * Android API level is 19 or higher or cannot be read, and otherwise the PlatformSupport
 * implementation.
 */
package app.compat

import platform.PlatformSupport

open class SuppressedExceptions : PlatformSupport() {

    private fun isApiAtLeast(apiLevel: Int): Boolean {
        // Host devices are not guaranteed to run Android, so android.os.Build.VERSION can be absent.
        val sdkInt = SdkIntHolder.sdkInt
        return sdkInt == null || sdkInt >= apiLevel
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isApiAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}

private object SdkIntHolder {
    /**
     * Read once by reflection on first access; a missing class or field, or a value that is not a
     * positive Int, leaves it null.
     */
    val sdkInt: Int? = try {
        val versionClass = Class.forName("android.os.Build\$VERSION")
        val field = versionClass.getField("SDK_INT")
        val value = field.get(null)
        (value as? Int)?.takeIf { it > 0 }
    } catch (e: Throwable) {
        null
    }
}
