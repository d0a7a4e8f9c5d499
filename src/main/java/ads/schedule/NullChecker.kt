/*
 * Passes the value to Objects.requireNonNull, which throws a NullPointerException carrying the
 * given message when the value is null.
 */
package ads.schedule

import java.util.Objects

object NullChecker {

    fun <T> requireNotNull(`object`: T?, message: String): T? {
        return Objects.requireNonNull(`object`, message)
    }
}
