package pb

import java.util.Random

/**
 * Callers never share a Random across threads.
 */
class b_2 : a_2() {
    // One Random instance per thread
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    /**
     * Returns the calling thread's instance, created on that thread's first call.
     */
    override fun c(): Random {
        return implStorage.get()
    }
}
