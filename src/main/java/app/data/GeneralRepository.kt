package app.data

/**
 * Log tag of the repositories that talk to the event backend.
 */
object GeneralRepository {
    val TAG: String = GeneralRepository::class.java.simpleName
}
