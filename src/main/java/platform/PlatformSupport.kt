package platform

open class PlatformSupport {

    /**
     * Attaches exception to cause through reflection, so a runtime without
     * Throwable.addSuppressed drops it instead of failing.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java).invoke(cause, exception)
        } catch (e: ReflectiveOperationException) {
        }
    }
}
